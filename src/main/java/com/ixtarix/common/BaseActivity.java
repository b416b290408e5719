/*
 * Common base for the app's activities: it loads preferences in onCreate, releases ads, the
 * resource cache and shared resources in onDestroy, and keeps a lazily created SoundPlayer that is
 * released on every pause. Subclasses call showAds after setting their content view, since it
 * looks up the ad container, and may override loadPreferences and savePreferences; onPause here
 * does not save. Sound completion arrives through SoundCallback and clears soundPlaying.
 */
package com.ixtarix.common;

import android.app.Activity;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.ixtarix.alpha.deck.ResourceCache;
import com.ixtarix.alpha.deck.SharedResources;
import com.ixtarix.aralpha.R;
import com.sound.player.SoundCallback;
import com.sound.player.SoundPlayer;

import java.util.Vector;

public abstract class BaseActivity extends Activity implements OnClickListener, SoundCallback{
	

	static public String bannerAdUnitId = "YOUR_BANNER_AD_UNIT_ID";
	static public String fullAdUnitId = "YOUR_FULL_AD_UNIT_ID";
	static public String interstitialAdUnitId = "YOUR_INTERSTITIAL_AD_UNIT_ID";
	protected AdView adView; // banner ad
	protected long lastAdTime = 0;
	/**
	 * Stored under Number_Format. savedNumberFormat mirrors the last value written, so
	 * savePreferences writes the key only when the two differ: loading 3 then choosing 5 writes 5
	 * once, and later saves skip it.
	 */
	protected int numberFormat = 3;
	protected int savedNumberFormat = 3;

	protected SoundPlayer audioPlayer = null;
	protected boolean soundPlaying = false;

	@Override
	protected void onDestroy() {
		destroyAds();
		ResourceCache.clear();
		SharedResources.release();

		super.onDestroy();
	}
	protected void loadPreferences()
	{
		SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(this);
		try
		{
			numberFormat = preferences.getInt("Number_Format", 3);
		}
		catch( Exception e )
		{
			// getInt throws if the key was stored with another type, so the fallback is 3.
			numberFormat = 3;
		}
		savedNumberFormat = numberFormat;

	}
	protected void savePreferences()
	{
	    try {		
	    	Editor edit = PreferenceManager.getDefaultSharedPreferences(this).edit();
			edit.putLong("LAST_AD", lastAdTime);	                
			if( savedNumberFormat != numberFormat )
			{
				edit.putInt("Number_Format", numberFormat);
				savedNumberFormat = numberFormat;
			}
			edit.commit();
		    
	    } catch (Exception e){ }

	}
	@Override
	protected void onPause() {
		if (adView != null) {
			adView.b();
		}
		super.onPause();
		// The player is released and cleared on every pause, so playSound builds a new one next
		// time.
		if (audioPlayer != null) {
			audioPlayer.release();
			audioPlayer = null;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		loadPreferences();
	}
	protected void showAds() {
		try {
			DebugLog.log("showads: " + bannerAdUnitId);
	    	// The current layout must contain ly_adv; if it does not, addView throws after the
	    	// request is made, the exception is swallowed and no banner is shown.
	    	ViewGroup adLayout = (ViewGroup) findViewById(R.id.ly_adv);
	    	if( !bannerAdUnitId.equals(""))
	    	{
		    	adView = new AdView(this);
		    	adView.setAdSize(AdSize.a);
		    	adView.setAdUnitId(bannerAdUnitId);
		        AdRequest adRequest = new AdRequest.Builder().b(AdRequest.a_4)
		                .a();
		    	adView.loadAd(adRequest);
				adLayout.addView(adView);
	    	}
		} catch (Exception e ) { }
	}


	/**
	 * adView is null when showAds created no banner; the resulting exception is caught, so
	 * onDestroy carries on.
	 */
	protected void destroyAds() {
		try {
			adView.a();
		}
		catch (Exception e) { }
	}

	/**
	 * Creates the player on first use after a pause; an id of 0 or below only creates it without
	 * playing. Any failure clears soundPlaying.
	 */
	protected void playSound(int id) {
		try {

			if( audioPlayer == null ) 
			{
				audioPlayer = new SoundPlayer(this);
				audioPlayer.setCallback(this);
			}
			
			if( id > 0 )
				audioPlayer.play(id);

		} catch (Exception e) {
			resetSoundPlaying();
		}
	}

	protected void playSound(Vector<Integer> ids) {
		try {
			// audioPlayer may be null here; stopping then fails silently.
			audioPlayer.stop();
		} catch (Exception e1) {
		}
		try {
			// Plays a copy, so the caller may change its Vector while the sequence plays.
			Vector<Integer> copy = (Vector<Integer>) ids.clone();

			if( audioPlayer == null ) 
			{
				audioPlayer = new SoundPlayer(this);
				audioPlayer.setCallback(this);
			}
			audioPlayer.playAll(copy);
		} catch (Exception e) {
			resetSoundPlaying();
		}
	}

	protected void resetSoundPlaying() {
		soundPlaying = false;
		
	}

	@Override
	public void onSoundFinished(Object source, boolean result) {
		 
		// Called by the player when playback ends; result is not used.
		soundPlaying = false;
	}
	public void onMessage(String msg) {   }
}
