/*
 * Runs a find-the-number game. Five picture buttons show cards chosen by a ShuffledIndexLayout,
 * and a spoken prompt names the target value. A tap on the slot that equals getTargetSlot turns
 * green and queues that card's sound plus a random congratulation, then shows its text and a
 * new-round button. A wrong tap turns red and plays the tapped card's sound. setupViews must tag
 * the buttons before startGame fills those tags. locked ignores answer taps after a correct one
 * until refreshCards starts the next round.
 */
package com.ixtarix.alpha.ui;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.sound.player.SoundCallback;
import com.ixtarix.alpha.deck.Card;
import com.ixtarix.alpha.deck.CardLibrary;
import com.ixtarix.alpha.game.ShuffledIndexLayout;
import com.ixtarix.aralpha.R;
import com.ixtarix.common.BaseActivity;

import java.util.Random;
import java.util.Vector;

public class NumFind extends BaseActivity implements SoundCallback
{
	/**
	 * Number of slots. startGame loops over cardCount but refreshCards loops over answerButtonIds,
	 * so the two must stay equal (5).
	 */
	private static int cardCount = 5; // number of items to find

	private ShuffledIndexLayout gameModel;

	int[] answerButtonIds;

	/**
	 * Sound ids passed to playSound as one sequence; every new sequence clears it first.
	 */
	private Vector<Integer> pendingSounds = new Vector<Integer>();

	private int[] congratsSounds = null;
	private int[] congratsTexts = null;

	/**
	 * Set by revealAnswer and cleared when a round is ready, so only the first correct tap counts.
	 */
	private boolean locked = false;
	private boolean resultShown = false;

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.find_num_gm);
		setupViews();
		showAds();
	}

	protected void setupViews()
	{
		// congratsSounds and congratsTexts are parallel: revealAnswer uses one random position for
		// both, so they must keep the same length and order.
		congratsSounds = new int[] { R.raw.cong_1, R.raw.cong_2, R.raw.cong_3,
				R.raw.cong_4, R.raw.cong_5, R.raw.cong_6 };
		congratsTexts = new int[] { R.string.cong_1, R.string.cong_2,
				R.string.cong_3, R.string.cong_4, R.string.cong_5,
				R.string.cong_6 };

		answerButtonIds = new int[] { R.id.btn_alpha_01, R.id.btn_alpha_02,
				R.id.btn_alpha_03, R.id.btn_alpha_04, R.id.btn_alpha_05 };
		for (int i = 0; i < answerButtonIds.length; i++)
		{
			View view = findViewById(answerButtonIds[i]);
			FindTag tag = new FindTag();
			// The slot number stored here is what onAnswerTapped compares with
			// gameModel.getTargetSlot().
			tag.index = i;
			view.setTag(tag);
			view.setOnClickListener(this);
		}
		findViewById(R.id.btn_sound).setOnClickListener(this);
		View view = findViewById(R.id.btn_new);
		view.setOnClickListener(this);
		// The new-round button stays hidden until a correct answer.
		view.setVisibility(View.GONE);

		findViewById(R.id.txtWin).setVisibility(View.INVISIBLE);
		startGame();
	}

	@Override
	public void onClick(View v)
	{
		switch (v.getId())
		{
		case R.id.btn_sound:
			playPrompt();
			break;
		case R.id.btn_new:
			resetRound();
			break;
		default:
			onAnswerTapped(v);
			break;
		}
	}

	private void onAnswerTapped(View v)
	{
		ImageView view;
		if (locked)
			return;
		if (v instanceof ImageView)
		{
			view = (ImageView)v;
			Object o = view.getTag();
			// Each tap starts a new sequence, so a wrong tap plays only the card it touched.
			pendingSounds.clear(); // clean up the previously added list
			if (o != null && o instanceof FindTag)
			{
				FindTag tag = (FindTag)o;
				int targetSlot = gameModel.getTargetSlot();
				// A tap is correct when the tapped slot equals gameModel.getTargetSlot(). playPrompt
				// speaks the card at getTargetValue().
				if (tag.index == targetSlot)
				{
					view.setBackgroundColor(getResources().getColor(
							R.color.c_correct));
					view.startAnimation(AnimationUtils.loadAnimation(this,
							R.anim.shakeup));
					revealAnswer(tag);

				}
				else
				{
					view.setBackgroundColor(getResources().getColor(
							R.color.c_error));
					int soundId = tag.card.getSoundRes(); // sound Id
					view.startAnimation(AnimationUtils.loadAnimation(this,
							R.anim.shake));
					playSound(soundId);
				}
			}
			else
			{
				resultShown = false;
			}
			return;
		}

	}

	private Random random = null;

	/**
	 * add congratulations text and sound to play queue
	 */
	private void revealAnswer(FindTag tag)
	{
		locked = true;
		resultShown = true;
		pendingSounds.clear();
		int sound = tag.card.getSoundRes();
		pendingSounds.add(sound);

		if (random == null)
		{
			random = new Random(System.currentTimeMillis());
		}
		// One position picks both the sound and the text; for example, 2 gives cong_3 and the
		// cong_3 string.
		int pos = random.nextInt(congratsSounds.length);
		pendingSounds.add(congratsSounds[pos]);
		playSound(pendingSounds);

		findViewById(R.id.btn_new).setVisibility(View.VISIBLE);
		try
		{
			TextView txt = (TextView)findViewById(R.id.txtWin);
			txt.setText(congratsTexts[pos]);
			txt.setVisibility(View.VISIBLE);
		}
		catch (Exception e)
		{
			// If the win text cannot be shown, the sound-playing state is reset.
			resetSoundPlaying();
		}

	}

	private void resetRound()
	{
		// The same layout is reshuffled, and refreshCards then puts the new cards into the
		// existing tags.
		gameModel.shuffle();
		refreshCards();
	}

	class FindTag
	{
		int index;
		Card card;
	}

	private void startGame()
	{
		// numberFormat picks both the library instance and the style of each card it returns.
		CardLibrary cardSet = CardLibrary.getInstance(numberFormat);
		// Builds a layout of cardCount slots over CardLibrary.CARD_COUNT values.
		gameModel = new ShuffledIndexLayout(cardCount, CardLibrary.CARD_COUNT);
		gameModel.shuffle();

		for (int iter = 0; iter < cardCount; iter++)
		{
			Card card = cardSet.getCard(gameModel.getValue(iter), numberFormat);
			ImageView view = (ImageView)findViewById(answerButtonIds[iter]);
			FindTag tag = (FindTag)view.getTag();
			tag.card = card;
			view.setImageResource(card.getImageRes());
		}
		playPrompt();
		locked = false;
	}

	private void refreshCards()
	{
		CardLibrary cardSet = CardLibrary.getInstance(numberFormat);
		for (int iter = 0; iter < answerButtonIds.length; iter++)
		{
			ImageView view = (ImageView)findViewById(answerButtonIds[iter]);
			FindTag tag = (FindTag)view.getTag();
			tag.card = cardSet.getCard(gameModel.getValue(iter), numberFormat);
			view.setImageResource(tag.card.getImageRes());
			// Clears the green or red marks from the last round.
			view.setBackgroundColor(Color.TRANSPARENT);
		}
		findViewById(R.id.btn_new).setVisibility(View.GONE);
		findViewById(R.id.txtWin)
				.setVisibility(View.INVISIBLE);
		locked = false;
		playPrompt();
	}

	private void playPrompt()
	{
		resultShown = true;
		pendingSounds.clear();
		// The prompt is a fixed lead-in sound followed by the target card's own sound.
		pendingSounds.add(R.raw.sen_find_num);
		CardLibrary cards = CardLibrary.getInstance(numberFormat);
		int idx = gameModel.getTargetValue();
		Card prompt = cards.getCard(idx, numberFormat);
		pendingSounds.add(prompt.getSoundRes());
		playSound(pendingSounds);
	}

}
