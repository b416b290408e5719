/*
 * Launcher screen: onCreate inflates the launcher layout, loads the word deck, registers this
 * activity as the click handler of every menu button, then shows the banner and decides whether to
 * load an interstitial. Clicks go through onClick to one small method per button, each starting
 * another activity or a store page. BaseActivity.onCreate calls loadPreferences before
 * setContentView here, so the override below has restored lastAdTime by the time showInterstitial
 * reads it. That time is written back on every pause and whenever showInterstitial resets it.
 */
package com.ixtarix.aralpha;

import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.View.OnClickListener;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.ixtarix.alpha.deck.CardResources;
import com.ixtarix.alpha.deck.ResourceCache;
import com.ixtarix.alpha.ui.AlphaShow;
import com.ixtarix.alpha.ui.Alphabet;
import com.ixtarix.alpha.ui.Num;
import com.ixtarix.alpha.ui.NumFind;
import com.ixtarix.alpha.ui.NumGuess;
import com.ixtarix.alpha.ui.NumMem;
import com.ixtarix.alpha.ui.NumOrder;
import com.ixtarix.alpha.ui.NumberFormatDialog;
import com.ixtarix.alpha.ui.Puzzel;
import com.ixtarix.alpha.ui.PuzzelFind;
import com.ixtarix.alpha.ui.Word;
import com.ixtarix.common.AVideoView;
import com.ixtarix.common.BaseActivity;
import com.ixtarix.common.DebugLog;
import com.ixtarix.paint.PaintAlpha;
import com.ixtarix.paint.PaintNum;

import java.util.Date;

/**
 * Implements FormatListener so the number format dialog reports the chosen format straight back to
 * this activity.
 */
public class ActAlpha extends BaseActivity implements OnClickListener,
		NumberFormatDialog.FormatListener {

	String tag = "ActArAlpha";
	private InterstitialAd interstitialAd; // interstitial (non-banner) ad for launch screen

    /** Called when the activity is first created. */
    @Override
    public void onCreate(Bundle savedInstanceState) {
    	
        super.onCreate(savedInstanceState);

        setContentView(R.layout.launcher);
        CardResources.loadWords();
        
        bindClickListeners();
        showAds();
        showInterstitial();
    }
	/**
	 * Adds LAST_AD, the hour count of the last interstitial, to the base load; the field's current
	 * value is the default, so a missing key leaves 0 and a read error leaves the field unchanged.
	 */
	@Override
	protected void loadPreferences()
	{
		super.loadPreferences();
		try {
			SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(this);
			lastAdTime = preferences.getLong("LAST_AD", lastAdTime);
		} catch (Exception e ) { }

	}
	/**
	 * Called from onPause and from showInterstitial, so each reset of lastAdTime is stored at once
	 * rather than at the next pause.
	 */
	@Override
	protected void savePreferences()
	{
		super.savePreferences();
	    try {		
	    	Editor edit = PreferenceManager.getDefaultSharedPreferences(this).edit();
			edit.putLong("LAST_AD", lastAdTime);	                
			edit.commit();
		    
	    } catch (Exception e){ }

	}

	/**
	 * Limits interstitials by whole hours since the epoch. On first run lastAdTime is 0, so it
	 * becomes the current hour and is saved, giving diff 0 and no ad. With lastAdTime 480000 and
	 * now 480002, diff is 2 and an ad is requested. Both values are truncated hours, so a last ad
	 * at 10:59 and a launch at 12:00 also give diff 2, after only 61 minutes.
	 */
	private void showInterstitial()
	{
    	 // check time:
    	long now = new Date().getTime() / (1000 * 3600);
    	if( lastAdTime == 0)
    	{
    		lastAdTime = now;
    		savePreferences();
    	}
    	long diff = now - lastAdTime;
    	DebugLog.log("in displayInterstitial: current time " + now + " lasttime=" + lastAdTime + "  diff=" + diff);
     	if( diff >= 2 )
    	{
    		// 2 hours passed - show ads
    		lastAdTime = now;
    		// The timestamp is saved before the ad loads, so an ad that fails or never shows still
    		// starts a new two-hour window.
    		savePreferences();
    		if( !bannerAdUnitId.equals(""))
    		{
		        interstitialAd = new InterstitialAd(this);
		        interstitialAd.setAdUnitId(interstitialAdUnitId);
		        interstitialAd.setAdListener(new AdListener() {
		            @Override
		            public void a() {
		              interstitialAd.a();
		            }
		          });
		        AdRequest adRequest = new AdRequest.Builder().b(AdRequest.a_4)
	                       .a();
		        interstitialAd.loadAd(adRequest);

    		}
    	}
	}
	
	/**
	 * BaseActivity.onPause does not save, so this override stores lastAdTime and any changed
	 * number format each time the launcher leaves the foreground.
	 */
	@Override
	protected void onPause() {
		super.onPause();
		savePreferences();
	}
    /** Dispatches button clicks to the matching screen.
     */
	@Override
	public void onClick(View v) {
		// Ids without a case are ignored; each case here has a matching registration in
		// bindClickListeners.
		switch (v.getId()) {
		case R.id.btn_alpha:
			openAlphabet();
			break;
		case R.id.btn_paint_alpha:
			openPaintAlpha();
			break;
		case R.id.btn_paint_num:
			openPaintNum();
			break;
		case R.id.btn_show_alpha:
			openAlphaShow();
			break;
		case R.id.btn_word:
			openWord();
			break;
		case R.id.btn_num:
			openNum();
			break;
		case R.id.btn_alpha_mem:
			openPuzzel();
			break;
		case R.id.btn_alpha_find:
			openPuzzelFind();
			break;
		case R.id.btn_vid_num:
			playNumVideo();
			break;
		case R.id.btn_vid_alph:
			playAlphaVideo();
			break;
		case R.id.btn_num_order:
			openNumOrder();
			break;
		case R.id.btnnum_mem:
			openNumMem();
			break;
		case R.id.btn_num_guess:
			openNumGuess();
			break;
		case R.id.btn_num_find:
			openNumFind();
			break;
		case R.id.btn_market:
			openMarket();
			break;
		case R.id.btn_full_version:
			openFullVersion();
			break;
		case R.id.v_change_format:
			showNumberFormatDialog();
			break;
		}
	}
	/**
	 * Opens the dialog with the in-memory format; the choice comes back through onFormatChosen
	 * because this activity is set as its listener.
	 */
	private void showNumberFormatDialog()
	{
		NumberFormatDialog numDlg = new NumberFormatDialog(ActAlpha.this, numberFormat);
		numDlg.setListener(this);
		numDlg.show();
	}
    private void openAlphabet() {
        Intent intent = new Intent(ActAlpha.this, Alphabet.class);
        ActAlpha.this.startActivity(intent);
	}
    private void openPaintAlpha() {
        Intent intent = new Intent(ActAlpha.this, PaintAlpha.class);
        ActAlpha.this.startActivity(intent);
	}
    private void openPaintNum() {
        Intent intent = new Intent(ActAlpha.this, PaintNum.class);
        ActAlpha.this.startActivity(intent);
	}
	private void openAlphaShow() {
        Intent intent = new Intent(ActAlpha.this, AlphaShow.class);
        ActAlpha.this.startActivity(intent);
	}

	private void openWord() {
        Intent intent = new Intent(ActAlpha.this, Word.class);
        intent.putExtra("ITEM_ind", 0); // start from the first letter
        ActAlpha.this.startActivity(intent);
	}
	private void openNum() {
        Intent intent = new Intent(ActAlpha.this, Num.class);
        ActAlpha.this.startActivity(intent);
	}
	private void openPuzzel() {
        Intent intent = new Intent(ActAlpha.this, Puzzel.class);
        ActAlpha.this.startActivity(intent);
	}
	private void openPuzzelFind() {
        Intent intent = new Intent(ActAlpha.this, PuzzelFind.class);
        ActAlpha.this.startActivity(intent);
	}

	
	/**
	 * Builds an android.resource URI from the package name and raw resource id and passes it to
	 * AVideoView under EXTRA_PATH; if the activity cannot start, the exception is swallowed and
	 * the click does nothing.
	 */
	void playNumVideo() {

		try {
			String path = "android.resource://" + this.getPackageName()
					+ "/" + R.raw.nums_intro;

			// Launch AVideoView to play the video:
			Intent intent = new Intent(ActAlpha.this, AVideoView.class);
			intent.putExtra(AVideoView.EXTRA_PATH, path);
			ActAlpha.this.startActivity(intent);
		} catch (Exception e) {
		}
		
	}
    /**
     * Same flow as playNumVideo, using the alphabet intro resource.
     */
    void playAlphaVideo() {

    	
    	try {
    		String path = "android.resource://" + this.getPackageName()
    				+ "/" + R.raw.alphabeth_intro;
    		
    		// Launch AVideoView to play the video:
    		Intent intent = new Intent(ActAlpha.this, AVideoView.class);
    		intent.putExtra(AVideoView.EXTRA_PATH, path);
    		ActAlpha.this.startActivity(intent);
    	} catch (Exception e) {
    	}
		
	}
	private void openNumGuess() {
        Intent intent = new Intent(ActAlpha.this, NumGuess.class);
        ActAlpha.this.startActivity(intent);
	}
	private void openNumFind() {
        Intent intent = new Intent(ActAlpha.this, NumFind.class);
        ActAlpha.this.startActivity(intent);
	}
	private void openNumOrder() {
        Intent intent = new Intent(ActAlpha.this, NumOrder.class);
        ActAlpha.this.startActivity(intent);
	}
	private void openNumMem() {
        Intent intent = new Intent(ActAlpha.this, NumMem.class);
        ActAlpha.this.startActivity(intent);
	}
	/**
	 * Opens the developer page in whatever app handles the https link; if none can, the exception
	 * is caught and nothing happens.
	 */
	void openMarket()
	{
		try {
			Intent myIntent = new Intent(Intent.ACTION_VIEW);
			myIntent.setData(Uri.parse("https://play.google.com/store/apps/developer?id=Example+Apps"));
			startActivity(myIntent);
		} catch (Exception e) 
		{			
		}

	}
	/**
	 * Uses the market scheme, which needs an installed store app to resolve; without one
	 * startActivity throws and the click is silently dropped.
	 */
	void openFullVersion()
	{
		try {
			Intent myIntent = new Intent(Intent.ACTION_VIEW);
			myIntent.setData(Uri.parse("market://details?id=com.example.aralpha.full"));
			startActivity(myIntent);
		} catch (Exception e) 
		{			
		}

	}

	@Override
	public void onFormatChosen(Object oldFormat, Object newFormat) {
		// newFormat must be an Integer or the cast throws. The value is held only in memory
		// until the next pause. savePreferences writes it then, because it differs from
		// savedNumberFormat.
		numberFormat = ((Integer) newFormat).intValue();
		// ResourceCache is also cleared in BaseActivity.onDestroy; clearing it here too means
		// nothing cached before the format change is reused after it.
		ResourceCache.clear();
		
	}
	/**
	 * Every id looked up here must exist in the launcher layout: findViewById returns null for a
	 * missing one, and the setOnClickListener call would then throw inside onCreate. All buttons
	 * share this activity as their listener, and onClick tells them apart by id.
	 */
	protected void bindClickListeners() {
		
		View homeButton = findViewById(R.id.btn_alpha);
		View showButton = findViewById(R.id.btn_show_alpha);
		View wordButton = findViewById(R.id.btn_word);
		View numButton = findViewById(R.id.btn_num);
		View alphaMemButton = findViewById(R.id.btn_alpha_mem);
		View alphaFindButton = findViewById(R.id.btn_alpha_find);
		View numVidButton = findViewById(R.id.btn_vid_num);
		View alphaVidButton = findViewById(R.id.btn_vid_alph);

		homeButton.setOnClickListener(this);
		showButton.setOnClickListener(this);
		wordButton.setOnClickListener(this);
		numButton.setOnClickListener(this);
		alphaMemButton.setOnClickListener(this);
		alphaFindButton.setOnClickListener(this);
		numVidButton.setOnClickListener(this);
		alphaVidButton.setOnClickListener(this);

		findViewById(R.id.btn_market).setOnClickListener(this);
		findViewById(R.id.btn_full_version).setOnClickListener(this);
		findViewById(R.id.v_change_format).setOnClickListener(this);
		findViewById(R.id.btn_num_order).setOnClickListener(this);
		findViewById(R.id.btn_num_guess).setOnClickListener(this);
		findViewById(R.id.btn_num_find).setOnClickListener(this);
		findViewById(R.id.btnnum_mem).setOnClickListener(this);
		findViewById(R.id.btn_paint_num).setOnClickListener(this);
		findViewById(R.id.btn_paint_alpha).setOnClickListener(this);
	}

 }
