/*
 * Runs a game where twenty cells show numbered cards in shuffled order and the player taps them
 * from 1 upward. setupBoard tags each cell with a NumCell, and newGame fills those tags with
 * cards, resets lives and the expected number, and restores hidden views. onCardClick compares the
 * tapped number with nextExpected: a hit animates the cell away and queues its sound, while a miss
 * costs one of three lives and animates a life icon away. Passing 20 hits or losing all lives
 * locks the board until the new-game button is pressed.
 */
package com.ixtarix.alpha.ui;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import com.sound.player.SoundCallback;
import com.ixtarix.alpha.deck.Card;
import com.ixtarix.alpha.deck.CardLibrary;
import com.ixtarix.alpha.game.ShuffledIndexLayout;
import com.ixtarix.common.BaseActivity;
import com.ixtarix.aralpha.R;

import java.util.Random;
import java.util.Vector;

public class NumOrder extends BaseActivity implements SoundCallback{

	int[] congratsSounds = null;	
	private ShuffledIndexLayout deck;
	private final int maxTurns = 20; 

	/**
	 * Starts at 3, one per entry in lifeIds. After each miss, the new value is the index of the
	 * icon to hide, so icons disappear from last to first.
	 */
	private int livesLeft;
	private final int animDuration = 200;
	
	private Random random = null;
	private int[] cellIds = null;
	private int[] lifeIds = null;
	
	/**
	 * The number the next correct tap must show. newGame sets it to 1, and the game is won once it
	 * passes maxTurns, that is, after 20 hits.
	 */
	private int nextExpected = 0;
	/**
	 * Set when the game ends; onCardClick ignores every tap until newGame clears it.
	 */
	private boolean locked = false;
	
	private Vector<Integer> soundQueue = new Vector<Integer>();
	
	/** Called when the activity is first created. */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);
		setContentView(R.layout.order_num_gm);
		
		setupBoard();
		
		showAds();
		random = new Random(System.currentTimeMillis());
	}
	
	@Override
	public void onClick(View v)
	{
		switch (v.getId()) {
		// btn_sound breaks out of the switch without any action.
		case R.id.btn_sound:
			break;
		case R.id.btn_new:
			// newGame has already set lives to 3 and the next number to 1 when onCardClick runs
			// with the button, so its end-of-game check does not lock the board again.
			newGame();
			// falls through
		default:
			onCardClick(v); 
		}
	}
	
	protected void setupBoard(){
		
		congratsSounds = new int[]{R.raw.cong_1, R.raw.cong_2, R.raw.cong_3, R.raw.cong_4, R.raw.cong_5, R.raw.cong_6};
		
		lifeIds = new int[]{R.id.imgLife01, R.id.imgLife02, R.id.imgLife03};		
		cellIds = new int[]{
			R.id.imgNum01, R.id.imgNum02, R.id.imgNum03, R.id.imgNum04, R.id.imgNum05, R.id.imgNum06, R.id.imgNum07, R.id.imgNum08, R.id.imgNum09, R.id.imgNum10,
			R.id.imgNum11, R.id.imgNum12, R.id.imgNum13, R.id.imgNum14, R.id.imgNum15, R.id.imgNum16, R.id.imgNum17, R.id.imgNum18, R.id.imgNum19, R.id.imgNum20};
		
		// Each cell gets a NumCell tag holding its position. The card is filled in by newGame,
		// which setupBoard calls last.
		for(int idx=0; idx < cellIds.length; ++idx){
			NumCell numCell = new NumCell();
			numCell.position = idx;
			numCell.card = null;
			
			View cell = findViewById(cellIds[idx]);
			cell.setOnClickListener(this);
			cell.setTag(numCell);
			cell.setBackgroundColor(Color.WHITE);
		}
		
		newGame();
	}
	
	protected void newGame(){
		
		nextExpected = 1;
		livesLeft = 3;
		locked = false;

		CardLibrary cards = CardLibrary.getInstance(numberFormat);
		
		if (deck == null){
			// The layout is created once and reshuffled for every game.
			deck = new ShuffledIndexLayout(20, CardLibrary.CARD_COUNT, 1);
		}
		
		deck.shuffle();
		
		for (int i = 0; i < cellIds.length; i++){
			// deck.getValue(i) chooses which library card appears in cell i.
			Card card = cards.getCard(deck.getValue(i), numberFormat);
			
			ImageView cell = (ImageView) findViewById(cellIds[i]);
			// Cells hidden in the last game are shown again. A hide animation still running is
			// stopped first, so its end does not hide the cell again.
			cell.clearAnimation();
			cell.setVisibility(View.VISIBLE);
			cell.setImageResource(card.getImageRes());
			
			((NumCell)cell.getTag()).card = card;
		}
		
		// Life icons hidden by misses are shown again, with any running hide animation stopped
		// first.
		for (int i = 0; i < lifeIds.length; i++){
			View cell = findViewById(lifeIds[i]);
			cell.clearAnimation();
			cell.setVisibility(View.VISIBLE);
		}
		
		View btnNew = findViewById(R.id.btn_new);
		btnNew.setVisibility(View.GONE);
		btnNew.setOnClickListener(this);
		
		View tv = findViewById(R.id.txtWin);
		tv.setVisibility(View.GONE);
	
		// The background image comes from a randomly chosen library card. Any failure here is
		// printed, and the game still starts.
		try{
			ImageView bg = (ImageView)findViewById(R.id.imgBG);
			
			random = new Random();
			int num = random.nextInt(33);
			
			bg.setImageResource(cards.getCardAt(num).getImageRes());
		} 
		catch(Exception ex){
			ex.printStackTrace();
		}
	}
	
	class NumCell{
		Card card;
		int position;
	}
	
	protected void onCardClick(View v){
		
		if (locked)
			return;
		
		if (v instanceof ImageView){
			Object tag = v.getTag();
			
			// Each tap starts a new queue, which is passed to playSound at the end of this method.
			soundQueue.clear();
			if (tag != null && tag instanceof NumCell){	
			
				NumCell numCell = (NumCell)tag;
				final int cardValue = numCell.card.getNumber();
	
				Animation animation = AnimationUtils.loadAnimation(this, R.anim.hyperspace_out);
				// A hit advances nextExpected at once rather than when the hide animation ends, so
				// the next number can be tapped immediately.
				if (cardValue == nextExpected){
					animation.setAnimationListener(new HideOnEndListener(v));
					nextExpected++;
					queueCardNumber(numCell);
					v.startAnimation(animation);
				} else{
					soundQueue.add(R.raw.answer_bad);
					livesLeft--;
					
					// Keeps the lifeIds index in range; at zero lives the board is locked, so no
					// further miss reaches this point.
					if (livesLeft >= 0){
						View lifeView = findViewById(lifeIds[livesLeft]);
	
						animation.setAnimationListener(new HideOnEndListener(lifeView));
						animation.setDuration(animDuration);
						lifeView.startAnimation(animation);
					}
				}
			}
		}
		
		
		// Checked on every call, even for a view that is not a cell. On a loss, the queued miss
		// sound is replaced by answer_bad1. On a win, a random congratulation and answer_all
		// follow the last number's sound.
		if (livesLeft == 0 || nextExpected > maxTurns){
			locked = true;
			findViewById(R.id.btn_new).setVisibility(View.VISIBLE);
			if (livesLeft == 0){
				soundQueue.clear();
				if (random == null) {
					random = new Random(System.currentTimeMillis());
				}
				
				soundQueue.add(R.raw.answer_bad1);	
			} else{
				int i = random.nextInt(congratsSounds.length);
				soundQueue.add(congratsSounds[i]);
				soundQueue.add(R.raw.answer_all);
			}
		}
		
		playSound(soundQueue);
	}

	private void queueCardNumber(NumCell numCell){
		
		int cardSound = numCell.card.getSoundRes();
		soundQueue.add(cardSound);
	}

	/**
	 * Sets its view invisible when the animation ends, so a cell or life icon stays gone after it
	 * has animated out. The two-argument form can leave the view visible.
	 */
	class HideOnEndListener implements Animation.AnimationListener{
		View view;
		boolean hideOnEnd;

		public HideOnEndListener(View view){
			this(view, true);
		}

		public HideOnEndListener(View view, boolean hideOnEnd) {
			this.view = view;
			this.hideOnEnd = hideOnEnd;
		}

		@Override
		public void onAnimationEnd(Animation animation) {
			if(hideOnEnd){
				view.setVisibility(View.INVISIBLE);
			}
		}

		@Override
		public void onAnimationRepeat(Animation animation) {}
		@Override
		public void onAnimationStart(Animation animation) {}
	}
	
	@Override
	public void onSoundFinished(Object source, boolean result) {
	}	
}
