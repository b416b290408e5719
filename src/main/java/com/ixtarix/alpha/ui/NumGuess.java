/*
 * Runs a counting game. Each round fills a grid of 20 slots with one random picture, repeated as
 * many times as the number on the target card, and the player taps the matching card among four.
 * Each answer marks that card, adds a right or wrong score icon and queues spoken feedback. After
 * totalRounds answers, a dialog shows the score and offers to play again or leave. gameModel
 * chooses the answer cards and the target. busy allows one answer per round until newRound clears
 * it. roundIndex and correctCount carry across rounds and reset at the first newRound after a full
 * game.
 */
package com.ixtarix.alpha.ui;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.ImageButton;
import android.widget.ImageView;

import com.sound.player.SoundCallback;
import com.ixtarix.alpha.deck.Card;
import com.ixtarix.alpha.deck.CardLibrary;
import com.ixtarix.alpha.deck.NumberDeck;
import com.ixtarix.alpha.game.ShuffledIndexLayout;
import com.ixtarix.aralpha.R;
import com.ixtarix.common.BaseActivity;

import java.util.Random;
import java.util.Vector;

public class NumGuess extends BaseActivity implements SoundCallback
{

	/**
	 * Number of answer cards; the loops in newRound index answerViewIds up to this, so it must
	 * equal that array's length (4).
	 */
	protected final int answerCount = 4; // number of cards to guess

	/**
	 * Number of grid slots and the value range given to the layout. Each shown picture takes a
	 * separate slot, so the target card's number must not exceed this.
	 */
	protected final int gridSize = 20;
	protected int optionCount = gridSize;

	protected final int totalRounds = 5;
	protected final int lifeCount = 2;

	/**
	 * Answered rounds in the current game, also used as the index of the next score icon, so
	 * totalRounds must not exceed lifeViewIds.length (5).
	 */
	protected int roundIndex = 0;
	protected int correctCount = 0;
	protected int guessCount = 0;

	private ShuffledIndexLayout gameModel;

	protected int[] answerViewIds;
	protected int[] gridViewIds;
	protected int[] lifeViewIds;

	private Vector<Integer> pendingSounds = new Vector<Integer>();

	private int[] correctSounds = null;
	private int[] correctTexts = null;

	/**
	 * Set by the first answer of a round and cleared only by newRound.
	 */
	private boolean busy = false;

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.guess_num_gm);
		setupViews();
		showAds();
		// setupViews has already run newRound, which creates its own Random when this is still
		// null; this line then replaces it.
		random = new Random(System.currentTimeMillis());
	}

	@Override
	public void onClick(View v)
	{
		switch (v.getId())
		{
		case R.id.btn_sound: // currently not used
			break;
		case R.id.btn_new:
			newRound();
		default:
			checkAnswer(v);
			break;
		}
	}

	protected void setupViews()
	{
		correctSounds = new int[] { R.raw.cong_1, R.raw.cong_2, R.raw.cong_3,
				R.raw.cong_4, R.raw.cong_5, R.raw.cong_6 };
		correctTexts = new int[] { R.string.cong_1, R.string.cong_2,
				R.string.cong_3, R.string.cong_4, R.raw.cong_5, R.raw.cong_6 };

		lifeViewIds = new int[] { R.id.imgLife01, R.id.imgLife02,
				R.id.imgLife03, R.id.imgScore04, R.id.imgScore05 };
		// The score icons start hidden; recordResult shows one per answered round.
		for (int i = 0; i < lifeViewIds.length; i++)
		{
			findViewById(lifeViewIds[i]).setVisibility(View.INVISIBLE);
		}

		this.answerViewIds = new int[] { R.id.img_ans_00, R.id.img_ans_01,
				R.id.img_ans_02, R.id.img_ans_03 };
		for (int i = 0; i < answerViewIds.length; i++)
		{
			View view = findViewById(answerViewIds[i]);
			GuessTag tag = new GuessTag();
			tag.index = i;
			tag.revealed = false;
			tag.card = null;
			view.setTag(tag);
			view.setOnClickListener(this);
		}

		findViewById(R.id.btn_new).setOnClickListener(this);

		gridViewIds = new int[gridSize];
		gridViewIds[0] = R.id.img_01;
		gridViewIds[1] = R.id.img_02;
		gridViewIds[2] = R.id.img_03;
		gridViewIds[3] = R.id.img_04;
		gridViewIds[4] = R.id.img_05;
		gridViewIds[5] = R.id.img_06;
		gridViewIds[6] = R.id.img_07;
		gridViewIds[7] = R.id.img_08;
		gridViewIds[8] = R.id.img_09;
		gridViewIds[9] = R.id.img_10;
		gridViewIds[10] = R.id.img_11;
		gridViewIds[11] = R.id.img_12;
		gridViewIds[12] = R.id.img_13;
		gridViewIds[13] = R.id.img_14;
		gridViewIds[14] = R.id.img_15;
		gridViewIds[15] = R.id.img_16;
		gridViewIds[16] = R.id.img_17;
		gridViewIds[17] = R.id.img_18;
		gridViewIds[18] = R.id.img_19;
		gridViewIds[19] = R.id.img_20;
		newRound();
	}

	protected void newRound()
	{
		busy = false;
		onMessage("number format=" + numberFormat);
		CardLibrary cardSet = CardLibrary.getInstance(numberFormat);
		NumberDeck cardDeck = NumberDeck.instance();
		if (gameModel == null)
		{
			// Created once, with answerCount slots over optionCount values, and reshuffled every
			// round.
			gameModel = new ShuffledIndexLayout(answerCount, optionCount, 1);
		}
		gameModel.shuffle();

		for (int iter = 0; iter < answerCount; iter++)
		{
			Card card = cardSet.getCard(gameModel.getValue(iter), numberFormat);
			ImageView view = (ImageView)findViewById(answerViewIds[iter]);
			GuessTag tag = (GuessTag)view.getTag();
			tag.card = card;
			// Clearing revealed lets each card be answered again in the new round.
			tag.revealed = false;
			view.setImageResource(card.getImageRes());
			view.setBackgroundColor(Color.TRANSPARENT);
		}

		// getTargetValue() picks the target card, and its count sets how many grid pictures are
		// shown.
		int targetValue = gameModel.getTargetValue();
		Card targetCard = cardSet.getCard(targetValue, numberFormat);
		int count = targetCard.getNumber();

		if (random == null)
		{
			random = new Random(System.currentTimeMillis());
		}

		// A random deck entry picks the picture that every visible grid slot shares.
		int guessType = random.nextInt(43);
		int id = cardDeck.getEntry(guessType).imageId;
		// use of random, add index to vector, remove them as they are used
		Vector<Integer> indexes = new Vector<Integer>(gridSize);
		for (int i = 0; i < gridSize; i++)
		{
			indexes.add(i);
			View v = findViewById(gridViewIds[i]);
			v.setVisibility(View.INVISIBLE);
		}

		// Each pass takes a random remaining slot and removes it, so the slots never repeat. For a
		// count of 3, it picks from 20, then 19, then 18 slots.
		for (int i = 0; i < count; i++)
		{
			int size = indexes.size();
			int pos = random.nextInt(size);
			int valueIndex = indexes.get(pos);

			indexes.remove(pos);

			ImageView view = (ImageView)findViewById(gridViewIds[valueIndex]);
			view.setVisibility(View.VISIBLE);
			view.setImageResource(id);
		}

		ImageButton button = (ImageButton)findViewById(R.id.btn_new);
		button.setVisibility(View.GONE);

		// When the last game is finished, the next round clears the score icons and both counters
		// and starts a new game.
		if (roundIndex >= totalRounds)
		{
			for (int i = 0; i < lifeViewIds.length; i++)
			{
				findViewById(lifeViewIds[i]).setVisibility(View.INVISIBLE);
			}
			roundIndex = 0;
			correctCount = 0;
		}
	}

	protected void checkAnswer(View view)
	{
		if (busy)
			return;

		Object o = view.getTag();
		if (o != null && o instanceof GuessTag)
		{
			GuessTag tag = (GuessTag)o;
			if (tag.revealed)
				return;
			tag.revealed = true;
			// Once one card is answered, busy makes every other card tap return early until
			// newRound.
			busy = true;
			guessCount++;

			// clean up previous audio
			pendingSounds.clear();

			int targetSlot = gameModel.getTargetSlot();
			if (tag.index == targetSlot)
			{
				view.setBackgroundColor(getResources().getColor(
						R.color.c_correct));
				view.startAnimation(AnimationUtils.loadAnimation(this,
						R.anim.shakeup));

				recordResult(true);
				queueCorrectFeedback(tag);
			}
			else
			{
				view.setBackgroundColor(getResources().getColor(
						R.color.c_error));
				view.startAnimation(AnimationUtils.loadAnimation(this,
						R.anim.shake));

				recordResult(false);
				queueWrongFeedback(tag);
			}

			// recordResult has already advanced roundIndex, so after the fifth answer it equals
			// totalRounds. showEndDialog then adds its closing sound before the queue plays.
			if (roundIndex >= totalRounds)
			{
				showEndDialog();
			}
			playSound(pendingSounds);
			return;
		}
	}

	private void showEndDialog()
	{
		// With 5 rounds, 4 or 5 correct add answer_all, 0 or 1 add answer_bad1, and 2 or 3 add no
		// closing sound.
		if (correctCount > (totalRounds - 2))
		{
			pendingSounds.add(R.raw.answer_all);
		}
		else if (correctCount <= 1)
		{
			pendingSounds.add(R.raw.answer_bad1);
		}
		// Removing the managed dialog first makes onCreateDialog build it again, so the title
		// shows the current score instead of a cached one.
		removeDialog(1);
		showDialog(1);

	}

	private void recordResult(boolean isCorrect)
	{
		// Uses roundIndex before it is incremented, so the first answer fills the first icon.
		ImageView view = (ImageView)findViewById(lifeViewIds[roundIndex]);
		view.setVisibility(View.VISIBLE);
		if (isCorrect)
		{
			view.setImageResource(R.drawable.ic_correct_answer);
			correctCount++;
		}
		else
		{
			view.setImageResource(R.drawable.ic_bad_answer);
		}
		roundIndex++;

		ImageButton button = (ImageButton)findViewById(R.id.btn_new);
		button.setVisibility(View.VISIBLE);
	}

	private void queueCorrectFeedback(GuessTag tag)
	{
		busy = true;
		soundPlaying = true;
		int sound = tag.card.getSoundRes(); 
		pendingSounds.add(sound);

		// On the final round roundIndex already equals totalRounds, so no congratulation is
		// queued, only the card's sound and the closing sound.
		if (roundIndex < totalRounds)
		{
			if (random == null)
			{
				random = new Random(System.currentTimeMillis());
			}
			int pos = random.nextInt(correctSounds.length);
			pendingSounds.add(correctSounds[pos]);
		}
	}

	private void queueWrongFeedback(GuessTag tag)
	{
		busy = true;
		soundPlaying = true;
		int sound = tag.card.getSoundRes(); 
		pendingSounds.add(sound);

		// Same final-round rule as queueCorrectFeedback: the answer_bad sound is queued only
		// before the last round.
		if (roundIndex < totalRounds)
		{
			pendingSounds.add(R.raw.answer_bad);
		}
	}

	Random random = null;

	class GuessTag
	{
		int index;
		Card card;
		boolean revealed = false;
	}

	@Override
	protected Dialog onCreateDialog(int id)
	{
		final Dialog dialog;
		switch (id)
		{
		case 1:
			int imageResId = R.drawable.ic_sm_smile;
			// totalRounds - 4 is 1, so the sad icon appears only with 0 correct.
			if (correctCount < (totalRounds - 4))
			{
				imageResId = R.drawable.ic_sm_sad;
			}

			// With 3 correct, the title starts " 3/5", followed by three spaces and the "again"
			// string.
			String title = " " + correctCount + "/" + totalRounds;

			String fullTitle = title + "   " + getString(R.string.again);
			dialog = new AlertDialog.Builder(NumGuess.this)
					.setIcon(imageResId)
					.setTitle(fullTitle)
					.setPositiveButton(android.R.string.yes,
							new DialogInterface.OnClickListener()
							{
								@Override
								public void onClick(DialogInterface dialog,
										int whichButton)
								{
									// roundIndex has reached totalRounds here, so newRound also
									// resets the score for a new game.
									newRound();
									dialog.dismiss();
								}
							})
					.setNegativeButton(android.R.string.no,
							new DialogInterface.OnClickListener()
							{
								@Override
								public void onClick(DialogInterface dialog,
										int whichButton)
								{
									// Declining closes the activity.
									exitGame();
								}
							}).create();
			return dialog;
		}
		return null;
	}

	protected void exitGame()
	{
		finish();
	}
}
