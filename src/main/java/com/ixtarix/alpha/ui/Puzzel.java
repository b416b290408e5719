/*
 * Runs a memory game of face-down cards in pairs, dealt by PairDealer into a MatchState. A card
 * click asks the game to flip that index, then animates the card in two halves. The first half
 * turns it edge-on, a posted FlipRunnable swaps the back and face views, and the second half turns
 * it flat again, ending in onAnimationEnd. That final callback plays the sounds queued in
 * pendingSounds and clears busy, which blocks every click while a flip runs. A mismatched pair
 * stays face up until the next click, which turns both back.
 */
package com.ixtarix.alpha.ui;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixtarix.alpha.deck.CardResources;
import com.ixtarix.alpha.deck.CardTag;
import com.ixtarix.alpha.game.MatchState;
import com.ixtarix.alpha.game.PairDealer;
import com.ixtarix.aralpha.R;
import com.ixtarix.common.BaseActivity;
import com.sound.player.SoundPlayer;

import java.util.Vector;

public class Puzzel extends BaseActivity implements View.OnClickListener,Animation.AnimationListener {

	protected final int columns=3;
	protected final int shortDelay=20;
	protected final int mediumDelay=16;
	protected final int defaultCount=12;
	protected final int flipDuration=100;
	protected final float flipDepth=200;
	int[] imageIds;
	int[] textIds;
	int[] animIds;
	/**
	 * Must not exceed 12, the number of card views listed in setupViews; slots past cardCount are
	 * hidden.
	 */
	int cardCount=defaultCount;
	protected MatchState game=null;
	/**
	 * Set on a card click and cleared in onAnimationEnd after the second flip half, or right away
	 * when no flip starts.
	 */
	protected boolean busy=false;
	/**
	 * Congratulation sounds for a matched pair not ending the game, chosen by card index through
	 * congSoundFor.
	 */
	int[] congSounds=new int[] {R.raw.cong_1
			,R.raw.cong_3
			,R.raw.cong_2
			,R.raw.cong_4
			,R.raw.cong_1};
	/**
	 * Set when the second card of a pair does not match; the next card click turns both cards face
	 * down first.
	 */
	boolean pendingFlip=false;
	/**
	 * Sounds queued by checkMatch and played together when the flip animation ends.
	 */
	Vector<Integer> pendingSounds=new Vector<Integer>();
	
	/** Called when the activity is first created. */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Images must be loaded before newGame, since PairDealer takes CardResources.getImages().
		CardResources.loadImages();
		CardResources.loadColors();
		setContentView(R.layout.puzzel_mem);
		// onPause releases and nulls audioPlayer. Both playSound overloads recreate it on demand.
		audioPlayer=new SoundPlayer(this);
		// newGame runs before setupViews because setupViews reads game.getValue for each card.
		newGame();		
		setupViews();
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
	public void onClick(View v){
		// Clicks are dropped while a flip is running, including Start Over.
		if (busy)
			return ;
		else{
			switch(v.getId()){
				case R.id.btnStartOver :
					restart();
					break;
				default:
					onCardClicked( v);
					break;
			}			
		}
		
	}
	
	
	
	/**
	 * Index i in animIds, textIds and imageIds belongs to one card: the clickable container, the
	 * face view and the back view.
	 */
	public void setupViews (){
		findViewById(R.id.lyoutDone).setVisibility(View.GONE);
		animIds=new int[]{R.id.vAnim01,R.id.vAnim02,R.id.vAnim03,
				R.id.vAnim04,R.id.vAnim05,R.id.vAnim06,
				R.id.vAnim07,R.id.vAnim08,R.id.vAnim09,
				R.id.vAnim10,R.id.vAnim11,R.id.vAnim12};
		
		textIds=new int[]{R.id.txt01,R.id.txt02,R.id.txt03,
				R.id.txt04,R.id.txt05,R.id.txt06,
				R.id.txt07,R.id.txt08,R.id.txt09,
				R.id.txt10,R.id.txt11,R.id.txt12};
		
		imageIds=new int[]{R.id.img01,R.id.img02,R.id.img03,
				R.id.img04,R.id.img05,R.id.img06,
				R.id.img07,R.id.img08,R.id.img09,
				R.id.img10,R.id.img11,R.id.img12};
		
		// Each card starts with its face image set but hidden and its back visible.
		for(int i=0;i<this.cardCount;i++){
			int v=game.getValue(i);
			ImageView iv=((ImageView)findViewById(textIds[i]));
			iv.setImageResource(v);
			iv.setVisibility(View.INVISIBLE);
			findViewById(imageIds[i]).setVisibility(View.VISIBLE);
		}
		// The CardTag on each container lets click handlers and FlipRunnable find the card's index
		// and its two child views.
		for (	int i=0;i<this.cardCount;i++){
			CardTag ct=new CardTag(i);			
			ct.setIndex(i);
			ct.setImageViewId(imageIds[i]);
			ct.setTextViewId(textIds[i]);
			ViewGroup g=((ViewGroup)findViewById(animIds[i]));
			g.setTag(ct);
			g.setOnClickListener(this);
		}
		for(int i=this.cardCount;i<animIds.length;i++){
			ViewGroup g=((ViewGroup)findViewById(animIds[i]));
			g.setVisibility(View.GONE);
		}
		findViewById(R.id.btnStartOver).setOnClickListener(this);
	}
	
	/**
	 * Turns every card face down with an animation instead of setting visibility directly.
	 * FlipRunnable then hides each face and shows its back, for the new values set in the first
	 * loop.
	 */
	void resetBoard(){
	
		findViewById(R.id.lyoutDone).setVisibility(View.GONE);
		//first - set contents and visibility
		for(int i=0;i<this.cardCount;i++){
			int v=game.getValue(i);
			ImageView iv=((ImageView)findViewById(textIds[i]));
			iv.setImageResource(v);
			iv.setVisibility(View.INVISIBLE);
		}
		//second, flip card
		for (	int i=0;i<this.cardCount;i++){
			CardTag ct=new CardTag(i);			
			ct.setIndex(i);
			ct.setImageViewId(imageIds[i]);
			ct.setTextViewId(textIds[i]);
			ViewGroup g=((ViewGroup)findViewById(animIds[i]));
			g.setTag(ct);
			// A position of -1 makes FlipRunnable end with the back showing.
			flipCard(g, -1, 0, 90);
		}			
		//hide extra
		for(int i=this.cardCount;i<animIds.length;i++){
			ViewGroup g=((ViewGroup)findViewById(animIds[i]));
			g.setVisibility(View.GONE);
		}
	}
	protected void newGame(){
		game=new PairDealer(CardResources.getImages(), cardCount).dealPairs();
	}

	private void restart(){
		
		// Cleared so a mismatch left from the old deal does not flip cards on the new board.
		pendingFlip=false;
		newGame();
		resetBoard();
	}
	
	//cards handlers
	protected void onCardClicked(View card) {
		int visibleCard=-1;
		boolean flipping=false;
		if(game.isComplete() )
			return;
		busy=true;	
		if (card instanceof ViewGroup ){
			int i= ((CardTag)card.getTag()).getIndex();
			// Index of the second selected card, or -1 when none; checkMatch tests the same value
			// against -1.
			visibleCard=game.getSecondIndex();
			// A waiting mismatch is turned face down first, then the clicked card is handled,
			// unless it is the one just flipped back as the second card.
			if (this.pendingFlip){
				pendingFlip=false;
				int cd1=game.getFirstIndex();
				int cd2=game.getSecondIndex();
				flipCardAt(cd1,false);
				flipCardAt(cd2,false);
				game.clearSelection();
				flipping=true;
			}
			
			if (visibleCard!=i){
				// A result equal to i turns the card face up and updates the match state. Any
				// other non-zero result clears the selection and turns it face down. Zero starts
				// no flip.
				int r=game.flip(i);
				if (r==i){
					checkMatch(i);
					flipCardAt(i,true);
					flipping=true;
				}else if ( r!=0){
						game.clearSelection();
						flipCardAt(i,false);
						flipping=true;
					}
			}
		}
		// without an animation nothing else would clear the busy flag
		if (!flipping)
			busy=false;
		
	}

	/**
	 * flipCard reads only the sign of its second argument: 0 ends face up, -1 face down.
	 */
	private void flipCardAt(int index,boolean faceUp){
		ViewGroup g1=((ViewGroup)findViewById(animIds[index]));
		if(faceUp)
			flipCard(g1, 0, 0, 90);
		else
			flipCard(g1, -1, 0, 90);
	}
	
	private void showCongrats(){
		findViewById(R.id.lyoutDone).setVisibility(View.VISIBLE);
		TextView txtRes2=(TextView)findViewById(R.id.txtRes02);
		txtRes2.setText("!!"+ this.getString(R.string.cong_1)+ " ");
	}
	
	/**
	 * Queues the clicked card's sound. With two cards selected, a match adds a congratulation, or
	 * the final sounds plus the win panel when the game is complete. A mismatch sets pendingFlip.
	 */
	private boolean checkMatch(int index){
		int sound=CardResources.getSoundForImage(game.getValue(index));
		pendingSounds.clear();
		if (game.getSecondIndex()!=-1){
			pendingSounds.add(sound);
			if (game.checkPair()){
				
				if (game.isComplete()){
					pendingSounds.add(R.raw.cong_1);
					pendingSounds.add(R.raw.answer_all);
					showCongrats();
					return true;
				}
				else{//not complete				
					pendingSounds.add(congSoundFor(index));
					return true;					
				}
			}
			else{//no match
				pendingFlip=true;				
			}
		}	
		else{//first click
			pendingSounds.add(sound);	
		}
		return false;
	}
	
	private int congSoundFor(int position){
		// Wraps the index around the array: index 7 gives 7 % 5 = 2, which is R.raw.cong_2, the
		// third entry.
		return congSounds[position % congSounds.length];
	}
	
	@Override
	protected void playSound(int id){
		try{
			if (audioPlayer == null){
	    		audioPlayer=new SoundPlayer(this);					
			}
			if (id>0){
				audioPlayer.play(id);
			}
		}catch (Exception e) {
			
		}
	}
	
	@Override
	protected void playSound(Vector<Integer> ids){
		try{	    		
			if (audioPlayer==null){
	    		audioPlayer=new SoundPlayer(this);		    		
	    	}
			audioPlayer.playAll(ids);
		}catch (Exception e) {
			
		}
    }

	/**
	 * First half of a flip: 0 to 90 degrees with acceleration, reverse true, so the card moves
	 * away as it turns edge-on. The FlipEndListener then starts the second half.
	 */
	private void flipCard(ViewGroup card, int i, float from, float to){
		
		// Find the center of the container.
		final float centerX = card.getWidth() / 2.0f;
		final float centerY = card.getHeight() / 2.0f;

		// Create a new 3D rotation with the supplied parameter.
		// The animation listener is used to trigger the next animation.
		FlipAnimation rotation = new FlipAnimation(
			from,
			to,
			centerX,
			centerY,
			flipDepth,
			true);
		rotation.setDuration(flipDuration);
		// fillAfter holds the card edge-on at 90 degrees until the second half replaces the
		// animation.
		rotation.setFillAfter(true);
		rotation.setInterpolator(new AccelerateInterpolator());
		rotation.setAnimationListener(new FlipEndListener( i,card, this));

		card.startAnimation(rotation);
		
	}
	
	private final class FlipEndListener implements Animation.AnimationListener {
		private final int position;
		private ViewGroup card=null;
		private Puzzel owner=null;

		private FlipEndListener( int position, ViewGroup card, Puzzel owner) {
			this.position = position;
			this.card=card;
			this.owner=owner;
		}

		public void onAnimationStart(Animation animation) {
		}

		public void onAnimationEnd(Animation animation) {		
			// Posting defers the second half until after this callback returns, instead of
			// starting a new animation on the card inside the end callback of its current one.
			card.post(new FlipRunnable(position, card, owner));
		}

		public void onAnimationRepeat(Animation animation) {
		}
	}
	
	/**
	 * Ends the second flip half. The queue is copied before playSound so that clearing
	 * pendingSounds cannot change the list being played.
	 */
	public void onAnimationEnd(Animation a){		
		if(pendingSounds!=null && pendingSounds.size()>0){
			Vector<Integer> sounds=new Vector<Integer>();
			sounds.addAll(this.pendingSounds);
			playSound(sounds);
			pendingSounds.clear();
		}
		busy=false;		
	}
	
	public void onAnimationRepeat(Animation a){
		
	}
	
	public void onAnimationStart(Animation a){
		
	}
	
	@Override
	 protected void loadPreferences() {
		
	  }
	
	  @Override
	  protected void savePreferences() {
		
	}
	  
	private final class FlipRunnable implements Runnable {
		private final int position;
		private ViewGroup card=null;
		private Puzzel owner=null;

		public FlipRunnable(int position,ViewGroup card,Puzzel owner) {
			this.position = position;
			this.card=card;
			this.owner=owner;
		}

		/**
		 * Swaps the views at the edge-on point, then turns the card from -90 to 0 degrees with
		 * deceleration. Reverse is false, so depth shrinks back to 0. Both branches build the same
		 * animation and differ only in which view ends visible.
		 */
		public void run() {
			// Find the center of the container
			final float centerX = card.getWidth() / 2.0f;
			final float centerY = card.getHeight() / 2.0f;
			CardTag t=(CardTag)card.getTag();
			View imageView=findViewById(t.getImageViewId());
			View textView=findViewById(t.getTextViewId());
			FlipAnimation rotation=null;
			// Create a new 3D rotation with the supplied parameter
			// The animation listener is used to trigger new animation.
			if (position>-1){
				rotation = new FlipAnimation(
						-90,
						0,
						centerX,
						centerY,
						flipDepth,
						false);
				imageView.setVisibility(View.INVISIBLE);
				textView.setVisibility(View.VISIBLE);
			}
			else{
				rotation = new FlipAnimation(
						-90,
						0,
						centerX,
						centerY,
						flipDepth,
						false);
				textView.setVisibility(View.INVISIBLE);
				imageView.setVisibility(View.VISIBLE);
			}
			rotation.setDuration(flipDuration);
			rotation.setFillAfter(true);
			rotation.setInterpolator(new DecelerateInterpolator());
			 // Sets the activity as listener, so its onAnimationEnd plays the queued sounds and
			 // clears busy.
			 rotation.setAnimationListener(owner);

			card.startAnimation(rotation);
		}
	}
	


}
