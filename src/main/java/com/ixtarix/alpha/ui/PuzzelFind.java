/*
 * Runs a quiz round. Five cards show shuffled images, a prompt sound names the target, and the
 * player taps the card in the target slot. refresh, called on every resume and each new round,
 * loads the images into the buttons and their tags, hides the win controls and plays the prompt. A
 * correct tap marks the round won, so only the New button responds, and queues the target and
 * congratulation sounds. A wrong tap colours the card and plays that card's own sound.
 */
package com.ixtarix.alpha.ui;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixtarix.alpha.deck.CardResources;
import com.ixtarix.alpha.deck.CardTag;
import com.ixtarix.alpha.game.ShuffledLayout;
import com.ixtarix.aralpha.R;
import com.ixtarix.common.BaseActivity;
import com.sound.player.SoundCallback;
import com.sound.player.SoundPlayer;

import java.util.Vector;

/**
 * Pick the card at game.getTargetSlot() among five. busy is set while sounds play and cleared
 * by onSoundFinished, or by resetSoundPlaying when playback or the win text throws.
 */
public class PuzzelFind extends BaseActivity implements View.OnClickListener
,SoundCallback{
	
  
   /**
    * Matches the five ids in buttonIds; refresh reads a game value for each button.
    */
   private int cardCount=5;
   private ShuffledLayout game;
   int[] buttonIds;
   Vector<Integer> pendingSounds=new Vector<Integer>();
   private int[] congSounds=null;
   private int[] congTexts=null;
   /**
    * Once set, onClick ignores every view except btn_new until refresh clears it.
    */
   private boolean roundWon=false;
   private boolean busy=false;
   
   
   /** Called when the activity is first created. */
   @Override
   public void onCreate(Bundle savedInstanceState) {
       super.onCreate(savedInstanceState);
       CardResources.loadImages();
       CardResources.loadColors();
       setContentView(R.layout.puzzel_find);
       // onCreate builds the game and button tags; refresh runs later in onResume, which the
       // lifecycle calls after onCreate.
       newGame();
       setupViews();
       showAds();
       
   }
   
   @Override
	protected void onDestroy() {
	    super.onDestroy();
   }
   
   
   @Override
	protected void onResume() {
		super.onResume();
		refresh();
   }
  
   public void setupViews(){	 
	 
	   // Congratulation sound per target slot, taken modulo the array length in onCorrect.
	   congSounds= new int[]{R.raw.cong_1,
				R.raw.cong_2 ,
				R.raw.cong_3,
				R.raw.cong_4,
				R.raw.cong_1};
	   // Win text per target slot, indexed directly by getTargetSlot.
	   congTexts=new int[]{R.string.cong_1,
				R.string.cong_2,
				R.string.cong_3,
				R.string.cong_4,
				R.string.cong_1};
	   
	   buttonIds=new int []{ R.id.btn_a_01,
			   R.id.btn_a_02,R.id.btn_a_03,
			   R.id.btn_a_04,R.id.btn_a_05 };
	   for(int i=0;i<buttonIds.length;i++){
		   CardTag tag=new CardTag(i);
		   tag.setIndex(i);
		   ImageView v=(ImageView)findViewById(buttonIds[i]);
		   v.setTag(tag);
		   v.setOnClickListener(this);
	   }
	   findViewById(R.id.btn_new).setOnClickListener(this);
	   findViewById(R.id.btn_sound).setOnClickListener(this);
   }
   
   
   private void refresh(){
	   for(int i=0;i<buttonIds.length;i++){
		   int v=game.getValue(i);
		   ImageView iv=(ImageView)findViewById(buttonIds[i]);
		   CardTag tag=(CardTag) iv.getTag();
		   // The image id stored in the tag lets a wrong tap play that card's sound.
		   tag.setValue(v);
		   iv.setImageResource(v);
		   iv.setBackgroundColor(Color.TRANSPARENT);
	   }
	   
	   findViewById(R.id.btn_new).setVisibility(View.INVISIBLE);
	   findViewById(R.id.txtWin).setVisibility(View.INVISIBLE);
	   roundWon=false;
	   playIntro();
	 }
   
   
   protected void newGame(){
	   game=new ShuffledLayout(cardCount, CardResources.getImages());
	   game.shuffle();
	   this.roundWon=false;
   }
   
   
   @Override
	public void onClick(View v){
		if (busy)
			return ;
		// After a win only btn_new gets through, so the cards and the replay button do nothing.
		if(roundWon){
			if( v.getId()!= R.id.btn_new)
				return;
		}
		
		switch(v.getId()){
			case R.id.btn_sound :
				playIntro();				
				break;
			case R.id.btn_new:
				onNewClicked();
				break;
			default:
				onCardClicked( v);
				break;
		}
	}
   
   private void playIntro(){
	   // Clicks stay blocked until playback reports finished through onSoundFinished.
	   busy=true;
	   pendingSounds.clear();	   
	   pendingSounds.add(R.raw.sen_find_alpha);
	   // The prompt pairs a fixed phrase with the target image's sound.
	   int s=CardResources.getSoundForImage(game.getTargetValue());
	   pendingSounds.add(s);
	   
	   
	   this.playSound(pendingSounds);
   }
   //cards handlers
	private void onCardClicked(View card) {
		// Clicks from views other than ImageView change nothing.
		if (card instanceof ImageView){
			Object tag=card.getTag();
			pendingSounds.clear();
			if (tag !=null && tag instanceof CardTag ){
				CardTag tg=(CardTag) tag;
				int targetSlot=game.getTargetSlot();
				// The correct card is the one whose index equals game.getTargetSlot(). The prompt
				// sound comes from game.getTargetValue().
				if ( tg.getIndex()==targetSlot){
					card.setBackgroundColor(this.getResources().getColor(R.color.c_correct));
					onCorrect();
				}
				else{
					card.setBackgroundColor(this.getResources().getColor(R.color.c_error));
					// Playing one sound leaves busy as it was, so the player can tap again at
					// once.
					this.playSound(CardResources.getSoundForImage(tg.getValue()));
				}
			}
			else 
				busy=false;
			
		}	
		
	}
	
	private void onCorrect() {
		roundWon=true;
		busy=true;
		pendingSounds.clear();	
		int s=CardResources.getSoundForImage(this.game.getTargetValue());
		pendingSounds.add(s);
		// Slot 3 gives 3 % 5 = 3, which is R.raw.cong_4.
		pendingSounds.add(congSounds[game.getTargetSlot() % congSounds.length]);
		this.playSound(pendingSounds);
		findViewById(R.id.btn_new).setVisibility(View.VISIBLE);
		try{
			TextView txt=((TextView)findViewById(R.id.txtWin));
			// Indexed without modulo. An exception here is caught, and resetSoundPlaying clears
			// busy.
			txt.setText(congTexts[this.game.getTargetSlot()]);
			txt.setVisibility(View.VISIBLE);
		}catch (Exception e) {
			resetSoundPlaying();
		}
		
	}

	private void onNewClicked() {
		// Reshuffles the existing layout; refresh then redraws it and replays the prompt.
		game.shuffle();
		refresh();
	}
	
	@Override
	protected void playSound(int id){
		try{
			if (audioPlayer == null){
				audioPlayer=new SoundPlayer(this);
				// The callback is registered when the player is created here, so onSoundFinished
				// can clear busy.
				audioPlayer.setCallback(this);
			}
			if (id>0)
				audioPlayer.play(id);
		}catch (Exception e) {
			resetSoundPlaying();
		}
	}
	
	@Override
	protected void playSound(Vector<Integer> ids){
		try{
			if(audioPlayer==null){
				audioPlayer=new SoundPlayer(this);
				audioPlayer.setCallback(this);
			}
			audioPlayer.playAll(ids);
		}catch (Exception e) {
			resetSoundPlaying();
		}
	}
	
	@Override
	public void onSoundFinished(Object source, boolean result){
		// Playback end, with either result, reopens the board to clicks.
		busy=false;
	}
	
	@Override
	protected void resetSoundPlaying(){
		busy=false;
		
	}
	
	@Override
	 protected void loadPreferences() {
		
	  }
	
	  @Override
	  protected void savePreferences() {
		
	}

}
