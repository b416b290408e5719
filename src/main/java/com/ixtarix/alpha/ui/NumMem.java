/*
 * Runs a memory game on twelve face-down cards. createLogic deals pairs into a CardMatchState,
 * setupBoard binds each card's views, and onCardClick asks that state what each tap means. Every
 * visible turn has two halves: flipView rotates the container from 0 to 90 degrees, then
 * FlipEndListener posts a FlipInRunnable, which swaps the visible image and rotates from -90 back
 * to 0. The busy flag blocks clicks from the start of a handled tap until a second half ends in
 * onAnimationEnd. Sounds chosen during a tap wait in soundQueue and play once the flip finishes.
 */
package com.ixtarix.alpha.ui;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.sound.player.SoundPlayer;
import com.ixtarix.alpha.deck.Card;
import com.ixtarix.alpha.deck.CardLibrary;
import com.ixtarix.alpha.game.CardMatchState;
import com.ixtarix.alpha.game.CardPairDealer;
import com.ixtarix.common.BaseActivity;
import com.ixtarix.aralpha.R;

import java.util.Random;
import java.util.Vector;

public class NumMem extends BaseActivity implements View.OnClickListener, Animation.AnimationListener {
	
	protected final int lives = 3;

	protected final int maxTurns = 20;

	protected final int gridSize = 16;
	protected final int boardSize = 12;
	/**
	 * Length of each half of a flip in milliseconds, so a full turn takes about 200 ms.
	 */
	protected final int flipDuration = 100;
	protected final float cameraDepth = 200.0f;

	/**
	 * Number of cards dealt and bound. The three view id arrays built in setupBoard hold twelve
	 * entries each, so a larger value would index past them.
	 */
	int cardCount = boardSize;
	/**
	 * Parallel arrays indexed by card position: textViewIds holds the face image, imageViewIds the
	 * back image, and animViewIds the container that is rotated and clicked.
	 */
	int[] textViewIds;
	int[] imageViewIds;
	int[] animViewIds;
	
	protected CardMatchState logic = null;
	/**
	 * Set by selectCard when the second card of a pair does not match. The next tap turns both
	 * cards down before it does anything else.
	 */
	boolean mismatch;
	/**
	 * True from the start of a handled tap until a flip's second half ends. While it is set,
	 * onClick drops every click, including restart.
	 */
	protected boolean busy = false;
	
	private Random random = null;
	private int[] congratsSounds = null;
	private int[] congratsTexts = null;
	
	int[] backgrounds = new int[]{
			R.drawable.ic_mem_bg01,
			R.drawable.ic_mem_bg02,
			R.drawable.ic_mem_bg03,
			R.drawable.ic_mem_bg04,
			R.drawable.ic_mem_bg05,
			R.drawable.ic_mem_bg06,
			R.drawable.ic_mem_bg07,
			R.drawable.ic_mem_bg08,
			R.drawable.ic_mem_bg09,
			R.drawable.ic_mem_bg10,
			R.drawable.ic_mem_bg11};
	
	/**
	 * Runs when the first half of a flip ends and hands the view to FlipInRunnable. An index of -1
	 * ends the flip face down; 0 or more ends it face up.
	 */
	private final class FlipEndListener implements Animation.AnimationListener {
		private final int index;
		private ViewGroup group;

		private FlipEndListener(int index, ViewGroup group) {
			this.index = index;
			this.group = group;
		}

		@Override
		public void onAnimationStart(Animation animation) {}

		@Override
		public void onAnimationEnd(Animation animation) {
			// Posting runs the second half on a later pass of the UI thread instead of inside the
			// first animation's end callback.
			group.post(new FlipInRunnable(index, group));
		}

		@Override
		public void onAnimationRepeat(Animation animation) {}
	}

	private final class FlipInRunnable implements Runnable {
		private final int index;
		private ViewGroup group;

		public FlipInRunnable(int index, ViewGroup group) {
			this.index = index;
			this.group = group;
		}

		@Override
		public void run() {
			final float centerX = group.getWidth() / 2.0f;
			final float centerY = group.getHeight() / 2.0f;
			CardTag tag = (CardTag)group.getTag();
			
			FlipAnimation rotation;
			final View cardBack = findViewById(tag.getImageId());
			final View cardFace= findViewById(tag.getTextId());
			
			// Both branches rotate from -90 to 0 and differ only in the visibility swap. The image
			// is changed while the card is edge-on at 90 degrees and cannot be seen.
			if (index > -1) {
	
				rotation = new FlipAnimation(-90.0f, 0.0f, centerX, centerY,
						cameraDepth, false);
				cardBack.setVisibility(View.INVISIBLE);
				cardFace.setVisibility(View.VISIBLE);
			} else {
				
				rotation = new FlipAnimation(-90.0f, 0.0f, centerX, centerY,
						cameraDepth, false);
				cardFace.setVisibility(View.INVISIBLE);
				cardBack.setVisibility(View.VISIBLE);
			}
	
			rotation.setDuration(flipDuration);
			rotation.setFillAfter(true);
			rotation.setInterpolator(new DecelerateInterpolator());
			// The activity itself hears the end of this second half, which flushes the sound queue
			// and clears busy.
			rotation.setAnimationListener(NumMem.this);
	
			group.startAnimation(rotation);
		}
	}
	/**
	 * Sounds gathered while handling one tap. selectCard clears the queue before adding to it, and
	 * onAnimationEnd plays and empties it after the flip.
	 */
	Vector<Integer> soundQueue = new Vector<Integer>();
	
	FlipEndListener endListener = null;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.puzzel_mem);
		// onPause releases this player and sets it to null. playSound creates a new one when needed.
		audioPlayer = new SoundPlayer(this);
	
		// createLogic must run before setupBoard, because setupBoard reads each dealt card from
		// logic.
		createLogic();
		setupBoard();
		showAds();
		
		audioPlayer.play(R.raw.sen_mem);
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		if (audioPlayer != null) {
			audioPlayer.release();
			audioPlayer = null;
		}
	}
	
	@Override
	public void onClick(View v) {
		if (!busy){
			switch (v.getId()) {
				case R.id.btnStartOver:
					restart();
					break;
				default:
					onCardClick(v);
			}
		}
	}
	
	protected void setupBoard() {
	
		congratsSounds = new int[]{R.raw.cong_1, R.raw.cong_2, R.raw.cong_3, R.raw.cong_4, R.raw.cong_5, R.raw.cong_6};
		congratsTexts = new int[]{R.string.cong_1, R.string.cong_2, R.string.cong_3, R.string.cong_4, R.string.cong_5, R.string.cong_6};
		
		ViewGroup resultsBar = (ViewGroup) findViewById(R.id.lyoutDone);
		resultsBar.setVisibility(View.GONE);

		animViewIds = new int[]{
				R.id.vAnim01, R.id.vAnim02, R.id.vAnim03,
				R.id.vAnim04, R.id.vAnim05, R.id.vAnim06,
				R.id.vAnim07, R.id.vAnim08, R.id.vAnim09,
				R.id.vAnim10, R.id.vAnim11, R.id.vAnim12
			};

		textViewIds = new int[]{
				R.id.txt01, R.id.txt02, R.id.txt03,
				R.id.txt04, R.id.txt05, R.id.txt06,
				R.id.txt07, R.id.txt08, R.id.txt09,
				R.id.txt10, R.id.txt11, R.id.txt12
			};
		
		imageViewIds = new int[]{
				R.id.img01, R.id.img02, R.id.img03,
				R.id.img04, R.id.img05, R.id.img06,
				R.id.img07, R.id.img08, R.id.img09,
				R.id.img10, R.id.img11, R.id.img12
			};
		
		if (random == null) {
			random = new Random(System.currentTimeMillis());
		}
		
		// One background is picked per game and used for every card back, so all backs look the
		// same.
		final int randomBackIndex = random.nextInt(backgrounds.length);

		Card card;
		// Faces start hidden and backs shown, so every card begins face down without animating.
		for (int j = 0; j < cardCount; j++) {
			card = logic.getCard(j);
			
			ImageView tv = (ImageView) findViewById(textViewIds[j]);
			tv.setImageResource(card.getImageRes());
				
			tv.setVisibility(View.INVISIBLE);
			
			ImageView imageView = (ImageView) findViewById(imageViewIds[j]);
			imageView.setVisibility(View.VISIBLE);
			imageView.setImageResource(backgrounds[randomBackIndex]);
		}

		for (int i = 0; i < cardCount; i++) {
			// Each container's tag carries its position and the ids of its two images.
			// FlipInRunnable reads the ids to swap visibility, and onCardClick reads the index.
			CardTag tag = new CardTag(i);
			
			tag.setIndex(i);
			tag.setImageId(imageViewIds[i]);
			tag.setTextId(textViewIds[i]);

			ViewGroup g = (ViewGroup) findViewById(animViewIds[i]);
			g.setTag(tag);
			g.setOnClickListener(this);
		}
		
		// Containers beyond cardCount are removed from the layout; with cardCount at 12 this loop
		// does nothing.
		for (int i = cardCount; i < animViewIds.length; i++) {
			ViewGroup g = (ViewGroup) findViewById(animViewIds[i]);
			g.setVisibility(View.GONE);
		}
		
		ImageButton restart = (ImageButton) findViewById(R.id.btnStartOver);
		restart.setOnClickListener(this);
	}
	
	/**
	 * Lays out a freshly dealt board face down for a restart. Unlike setupBoard, it animates every
	 * card to its back and does not reattach click listeners.
	 */
	void resetBoard(){
		
		ViewGroup resultsBar = (ViewGroup) findViewById(R.id.lyoutDone);
		resultsBar.setVisibility(View.GONE);

		Card card;
		for (int j = 0; j < cardCount; j++) {
			card = logic.getCard(j);
			
			ImageView tv = (ImageView) findViewById(textViewIds[j]);
			tv.setImageResource(card.getImageRes());
			tv.setVisibility(View.INVISIBLE);
		}
		
		if (random == null) {
			random = new Random(System.currentTimeMillis());
		}
		
		final int randomBackIndex = random.nextInt(backgrounds.length);

		for (int i = 0; i < cardCount; i++) {
			CardTag tag = new CardTag(i);
			
			tag.setIndex(i);
			tag.setImageId(imageViewIds[i]);
			tag.setTextId(textViewIds[i]);
			
			ImageView imageView = (ImageView) findViewById(imageViewIds[i]);
			imageView.setImageResource(backgrounds[randomBackIndex]);

			ViewGroup g = (ViewGroup) findViewById(animViewIds[i]);
			g.setTag(tag);
			// An index of -1 makes the second half show the back image.
			flipView(g, -1, 0, 90);
		}
		
		for (int i = cardCount; i < animViewIds.length; i++) {
			ViewGroup g = (ViewGroup) findViewById(animViewIds[i]);
			g.setVisibility(View.GONE);
		}
	}
	
	protected void createLogic() {
		CardLibrary cards = CardLibrary.getInstance(this.numberFormat);
		// A new CardMatchState replaces the old one, discarding any selection and match progress.
		logic = new CardPairDealer(cards.getCards(), cardCount).dealPairs();
	}

	private void restart() {
		// Cleared so the first tap of the new game does not try to turn down a pair from the old
		// one.
		mismatch = false;
		createLogic();
		resetBoard();
	}
	
	class CardTag {
		public CardTag(int index){
			this.index = index;
		}
		
		public int getIndex() {
			return index;
		}
		
		public void setIndex(int index) {
			this.index = index;
		}
		
		public int getImageId() {
			return imageId;
		}
		
		public void setImageId(int imageId) {
			this.imageId = imageId;
		}
		
		public int getTextId() {
			return textId;
		}
		
		public void setTextId(int textId) {
			this.textId = textId;
		}
	
		private int index;
		private int imageId;
		private int textId;
	}
	
	
	protected void onCardClick(View v) {
		
		// Once every pair is found, taps change nothing and busy is left as it was.
		if (logic.isComplete())
			return;
	
		if (v instanceof ViewGroup){

			CardTag tag = (CardTag)v.getTag();
			int currentlyShowing = -1;
			boolean needsAnim=false;
			int selectedIndex = tag.getIndex();
			
			busy = true;
			
			// Read before a pending mismatch is cleared. Tapping the card that was second in the
			// unmatched pair therefore only turns the pair down; that card is not turned up again.
			int index = logic.getSecondIndex();
			
			// An unmatched pair stays face up until this next tap. Both cards are turned down and
			// the selection is cleared before the new card is judged.
			if (mismatch) {
				mismatch = false;
				flipCard(logic.getFirstIndex(), false);
				flipCard(logic.getSecondIndex(), false);
				logic.clearSelection();
				needsAnim = true;
			}
			
			if (index != selectedIndex) {
				
				// The return value decides the outcome. If it equals the tapped index, the card
				// was turned up, so its sounds are queued and it flips to its face. Any other
				// nonzero value clears the selection and turns the tapped card down. Zero leaves
				// the board untouched.
				currentlyShowing = logic.flip(selectedIndex);
				
				// The selected card was turned face up.
				if (currentlyShowing == selectedIndex) {
					selectCard(selectedIndex);
					flipCard(selectedIndex, true);
					needsAnim = true;
					
				} else if (currentlyShowing != 0) {
					logic.clearSelection();
					flipCard(selectedIndex, false);
					needsAnim = true;
				}
			}
			
			// With no animation started, nothing would call onAnimationEnd, so busy is cleared
			// here instead.
			if (!needsAnim){
				busy = false;
			}
		}
	}
	
	/**
	 * Maps a card position to its container and starts a face-up flip when show is true, or a
	 * face-down flip otherwise.
	 */
	private void flipCard(int index, boolean show){
		ViewGroup g = (ViewGroup) findViewById(animViewIds[index]);
		if (show){
			flipView(g, 0, 0, 90);
		} else {
			flipView(g, -1, 0, 90);
		}
	}
	
	/**
	 * Queues a random congratulation followed by answer_all and shows the results bar. The bar
	 * text uses the string at the same random index, so the sound and text agree.
	 */
	private void showWin() {
		
		if (random == null) {
			random = new Random(System.currentTimeMillis());
		}
		
		final int randomIndex = random.nextInt(congratsSounds.length);
		soundQueue.add(congratsSounds[randomIndex]);
		soundQueue.add(R.raw.answer_all);

		ViewGroup resultsBar = (ViewGroup) findViewById(R.id.lyoutDone);
		resultsBar.setVisibility(View.VISIBLE);
		
		TextView result = (TextView)findViewById(R.id.txtRes);
		result.setText("!!" + this.getString(congratsTexts[randomIndex]) + " ");
	}
	
	/**
	 * Rebuilds soundQueue for the card just turned up. If a second card is selected, its sound is
	 * followed by a congratulation on a match, or by the win sequence if that match completes the
	 * board. A non-match only sets the mismatch flag. With only one card up, just its sound is
	 * queued. Returns true only for a match.
	 */
	private boolean selectCard(int index) {
		
		int cardSound = logic.getCard(index).getSoundRes();
		soundQueue.clear();
		
		if (logic.getSecondIndex() != -1) {
						
			soundQueue.add(cardSound);
			if (logic.checkPair()) {
				
				if (logic.isComplete()) {
					showWin();
					return true;
				}
						
				int congratsSound = pickCongratsSound(index);
				soundQueue.add(congratsSound);
				return true;
			} else {
				mismatch = true;
			}
			
		} else {
			soundQueue.add(cardSound);
		}

		return false;
	}

	/**
	 * Picks one of the congratulation sounds at random, creating the shared Random if needed.
	 */
	private int pickCongratsSound(int i) {
		if (random == null) {
			random = new Random(System.currentTimeMillis());
		}
		
		final int randomIndex = random.nextInt(congratsSounds.length);
		
		return congratsSounds[randomIndex];
	}
		
	@Override
	protected void playSound(int id) {
		try{
			// onPause releases the player and sets it to null, so it is rebuilt here on demand.
			// Ids of 0 or below are ignored, and any exception from playback is caught so a sound
			// problem does not interrupt the turn.
			if (audioPlayer == null) {
				audioPlayer = new SoundPlayer(this);
			}
			if (id > 0){
				audioPlayer.play(id);
			}
		} catch(Exception ex){
			
		}
	}

	@Override
	protected void playSound(Vector<Integer> ids) {
		try{
			// Same on-demand rebuild as the single-id version; the whole list is handed to
			// playAll.
			if (audioPlayer == null) {
				audioPlayer = new SoundPlayer(this);
			}
			
			audioPlayer.playAll(ids);
		} catch(Exception ex){
			
		}
	}
	
	/**
	 * Starts the first half of a flip, turning v from start to end degrees around its centre at an
	 * accelerating pace. The index travels to FlipEndListener to choose which image shows
	 * afterwards; callers pass 0 and 90.
	 */
	private void flipView(ViewGroup v, int index, float start, float end) {
		final float centerX = v.getWidth() / 2.0f;
		final float centerY = v.getHeight() / 2.0f;
		FlipAnimation rotation = new FlipAnimation(start, end, centerX,
				centerY, cameraDepth, true);

		rotation.setDuration(flipDuration);
		rotation.setFillAfter(true);
		rotation.setInterpolator(new AccelerateInterpolator());
		rotation.setAnimationListener(new FlipEndListener(index, v));
		
		v.startAnimation(rotation);
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		// The queue is copied first, so clearing it afterwards does not empty the list handed to
		// the player.
		if (soundQueue != null && soundQueue.size() > 0) {
			Vector<Integer> list = new Vector<Integer>();
			
			list.addAll(soundQueue);
			playSound(list);
			
			soundQueue.clear();
		}
		
		// Any second-half end clears busy. When several cards turn at once, the first to finish
		// unlocks clicks.
		busy = false;
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
	}

	@Override
	public void onAnimationStart(Animation animation) {
	}
}
