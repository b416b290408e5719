/*
 * Shows a grid of 28 letter buttons, and each tap plays that letter's sound. bindLetterButtons
 * gives every button a CardTag holding its index and its sound from CardResources. onClick passes
 * the view to playLetter, which reads the tag and plays the sound through audioPlayer. The player
 * is released in onPause and created again on the next tap, so the screen works after returning
 * without a new onCreate.
 */
package com.ixtarix.alpha.ui;

import android.os.Bundle;
import android.view.View;

import com.sound.player.SoundPlayer;
import com.ixtarix.alpha.deck.CardResources;
import com.ixtarix.alpha.deck.CardTag;
import com.ixtarix.aralpha.R;
import com.ixtarix.common.BaseActivity;

public class Alphabet extends BaseActivity implements View.OnClickListener
{

	/**
	 * Sound resource ids indexed like the buttons, filled in onCreate before bindLetterButtons
	 * reads them.
	 */
	int[] letterSounds = null;

	boolean busy = false;

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		CardResources.loadImages();
		letterSounds = CardResources.getLetterSounds();
		audioPlayer = new SoundPlayer(this);
		setContentView(R.layout.alpha);
		bindLetterButtons();
		showAds();
	}

	@Override
	protected void onDestroy()
	{
		super.onDestroy();
		letterSounds = null;
	}

	@Override
	protected void onPause()
	{
		super.onPause();
		// Released here rather than in onDestroy; playLetter creates a new player when it finds
		// null.
		if (audioPlayer != null)
		{
			audioPlayer.release();
			audioPlayer = null;
		}
	}

	public void bindLetterButtons()
	{
		// Button i plays letterSounds[i], so this order must match CardResources.getLetterSounds().
		// That array needs at least as many entries as there are buttons.
		int[] btnIds = { R.id.btn_a_01, R.id.btn_a_02, R.id.btn_a_03,
				R.id.btn_a_04, R.id.btn_a_05, R.id.btn_a_06, R.id.btn_a_07,
				R.id.btn08, R.id.btn09, R.id.btn10, R.id.btn11, R.id.btn12,
				R.id.btn13, R.id.btn14, R.id.btn15, R.id.btn16, R.id.btn17,
				R.id.btn18, R.id.btn19, R.id.btn20, R.id.btn21, R.id.btn22,
				R.id.btn23, R.id.btn24, R.id.btn25, R.id.btn26, R.id.btn27,
				R.id.btn28 };
		for (int i = 0; i < btnIds.length; i++)
		{
			CardTag tag = new CardTag(i);
			tag.setSound(letterSounds[i]);
			tag.setIndex(i);
			View v = findViewById(btnIds[i]);
			v.setTag(tag);
			v.setOnClickListener(this);
		}
	}

	@Override
	public void onClick(View v)
	{
		if (!busy)
		{
			busy = true;
			playLetter(v);
			busy = false;
		}
	}

	protected void playLetter(View v)
	{
		// Any exception during playback is swallowed, so a failed tap plays nothing and the screen
		// keeps running.
		try
		{
			Object tag = v.getTag();
			if (tag instanceof CardTag)
			{
				CardTag cardTag = (CardTag)tag;
				if (audioPlayer == null)
					audioPlayer = new SoundPlayer(this);
				audioPlayer.play(cardTag.getSound());
			}
		}
		catch (Exception e)
		{
		}
	}

	@Override
	protected void loadPreferences()
	{
	}

	@Override
	protected void savePreferences()
	{
	}



}
