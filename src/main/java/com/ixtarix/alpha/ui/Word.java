/*
 * Shows one item at a time: an image, the word's first letter set apart from the rest, and a sound
 * list of letter then word. Buttons and swipes on the image step the index, which showItem keeps
 * inside 0 to wordCount()-1 and persists across recreation. onResume reloads the data and shows
 * the index, or one passed as an intent extra. The subclass hooks imageFor, wordFor, wordCount and
 * buildSoundList supply the content.
 */
package com.ixtarix.alpha.ui;

import android.os.Bundle;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import com.ixtarix.alpha.deck.CardResources;
import com.ixtarix.aralpha.R;
import com.ixtarix.common.BaseActivity;
import com.ixtarix.common.SwipeGestureListener;
import com.ixtarix.common.SwipeListener;
import com.sound.player.SoundPlayer;

import java.util.Vector;

public class Word extends BaseActivity  
	implements View.OnClickListener,
		   ViewSwitcher.ViewFactory,SwipeListener{
    /**
     * Item shown; saved under "ITEM_ind" and changed only by showItem for an in-range index.
     */
    protected int currentIndex=0;
    protected ImageView imageView=null;
    protected TextView firstLetterView=null;
    protected TextView wordView=null;
    private ImageButton nextButton=null;
    private ImageButton prevButton=null;
    private ImageButton soundButton=null;
    private SoundPlayer player=null; 
    private GestureDetector gestureDetector=null;
   /**
    * Set and cleared inside the same click or swipe handler, so it blocks re-entry only while
    * showItem or playSound runs.
    */
   volatile boolean busy=false;
    
    /** Called when the activity is first created. */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        prepareData();
        // Player is created before setupViews, and any showItem call plays through it.
        player=new SoundPlayer(this);
        setContentView(R.layout.word_show);
        setupViews();
        showAds();
    }
    
    protected void setupViews(){
        imageView=(ImageView)findViewById(R.id.img_data);
        gestureDetector=new GestureDetector(new SwipeGestureListener(this));
		
		View.OnTouchListener gestureListener=new View.OnTouchListener(){
			public boolean onTouch(View v, MotionEvent event){
				// Returning false when no gesture is detected leaves the touch to the image's own
				// handling, so a tap still reaches onClick.
				if (gestureDetector.onTouchEvent(event)){
					return true;
				}
				return false;
			}
		};
		
		imageView.setOnClickListener(this);
		imageView.setOnTouchListener(gestureListener);

        nextButton=(ImageButton)findViewById(R.id.btn_next);
        prevButton=(ImageButton)findViewById( R.id.btn_prev);
        firstLetterView=(TextView)findViewById(R.id.txt_first);       
        wordView=(TextView)findViewById(R.id.txt_word);       
        soundButton=(ImageButton)findViewById( R.id.btn_sound);
        nextButton.setOnClickListener(this);
        prevButton.setOnClickListener(this);
        soundButton.setOnClickListener(this);
        busy=false;
                
    }
    
    public void onClick(View v){
    	if (this.busy)
    		return;
    	busy=true;    	
        switch (v.getId()) {
            case R.id.btn_next:{//move to next
                 // Out-of-range targets are ignored by showItem, so Next on the last item does
                 // nothing.
                 showItem( currentIndex+1,true);
            	break;
            }
            case R.id.btn_prev:{//move back
            	showItem(currentIndex-1,false);
            	break;
            }
            case R.id.btn_sound:{//repeat the sound
            	playSound(currentIndex);
            	break;
            }
            case R.id.img_data:{//play the word
            	playSound(currentIndex);
            	break;
            }
           
            	
        }	
        this.busy=false;
    }
    
    @Override
   	protected void onSaveInstanceState(Bundle outState) {  
       	// Stored so recreation restores the same item through onRestoreInstanceState.
       	outState.putInt("ITEM_ind", currentIndex);  
       	super.onSaveInstanceState(outState);  
   	  }  
      
   	@Override  
   	protected void onRestoreInstanceState(Bundle savedInstanceState) {  
       	// Shows the restored item; onResume later shows currentIndex again through loadFromIntent.
       	currentIndex = savedInstanceState.getInt("ITEM_ind");  
       	showIndex(currentIndex);
       	super.onRestoreInstanceState(savedInstanceState);  
   	}  
 
    @Override
	protected void onPause() {
		super.onPause();		
		player.stop();
	}

    @Override
	protected void onResume(){
		super.onResume();
		// Reloads the data on each resume, then shows the intent's item or the current one.
		prepareData();
		loadFromIntent();
	}
    
    @Override
	protected void onDestroy() {
	    super.onDestroy();
	
	    if (player != null) {
		    player.release();
		    player = null;
		}
   }
    
    /**
     * A right swipe advances, a left swipe goes back, each guarded by busy like the buttons.
     */
    public void onSwipeRight(){	//swipe right shows the next item
    	if (!busy){
    		busy=true;
    		showItem(currentIndex+1,true);
    		busy=false;
    	}
    }
    
    public void onSwipeLeft(){
    	if (!busy){
    		busy=true;
    		showItem(currentIndex-1,true);
    		busy=false;
    	}
    }
    
    public void onSwipeDown(){
    	
    }
    
    public void onSwipeUp(){
    	
    }
    
    public View makeView(){
		ImageView imageView=new ImageView(this);
		imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
		imageView.setLayoutParams(new FrameLayout.LayoutParams(
						FrameLayout.LayoutParams.FILL_PARENT, 
						FrameLayout.LayoutParams.FILL_PARENT));
		return imageView;
	}
    
    private void loadFromIntent(){
    	Bundle extras=getIntent().getExtras();
    	
    	if (extras!=null){
    		int ind=extras.getInt("ITEM_ind");    		
    		// Only a positive extra moves the index, so 0 or a missing key keeps the current item.
    		// Removing the extra stops the next resume from jumping back.
    		if (ind>0 ){
    			currentIndex=ind;
    			getIntent().removeExtra("ITEM_ind");
    		}
    	}    	
    	showIndex(currentIndex);
    	
    }
    
    
    private void showIndex( int ind){
    	showItem(ind, true);
    }
    
    protected void showItem( int ind,boolean forward){
    	
    	((ImageView) findViewById(R.id.img_number)).setImageResource(0);
    	int cnt=wordCount();
    	// Indexes outside 0 to cnt-1 change nothing: with 26 items, ind = 26 or -1 is ignored.
    	if (cnt >ind  && ind>=0){
    		
    		currentIndex= ind;
    		int img= imageFor(ind);
    		String txt=wordFor(ind);
    		// Needs a non-empty word: "cat" splits into "c" for firstLetterView and "at" for
    		// wordView.
    		String firstLetter=""+txt.charAt(0);
    		String restOfWord=txt.substring(1,txt.length());
    		imageView.setImageResource(img);
    		if (firstLetter!=null){
    			firstLetterView.setText(firstLetter);
    		}
    		if (restOfWord!=null){
    			wordView.setText(restOfWord);
    		}
    		
			updateNavButtons();
			playSound(ind);
       	}
     }
    
    protected void updateNavButtons(){
		int cnt=wordCount();
		// Next hides on the last item and Prev on the first; with one item both hide.
		if (currentIndex== cnt-1){
			nextButton.setVisibility(View.INVISIBLE);
		}else{
			nextButton.setVisibility(View.VISIBLE);
		}
		if (currentIndex==0){
			prevButton.setVisibility(View.INVISIBLE);
		}else{
			prevButton.setVisibility(View.VISIBLE);
		}
    }
    
    
    
    @Override
	protected void playSound(int index){
		// Here index is the item index, not a resource id. It maps to the letter sound followed by
		// the word sound.
		Vector<Integer> sounds=buildSoundList(index);
		// Plays the item's letter sound, then its word sound.
		player.playAll(sounds);
	}
    
    protected Vector<Integer> buildSoundList(int index){
    	int letterSound=CardResources.getLetterSound(index);
		int wordSound=CardResources.getWordSound(index);
		Vector<Integer> sounds=new Vector<Integer>();
		sounds.add(letterSound);
		sounds.add(wordSound);
		return sounds;
    }
    @Override
 	 protected void loadPreferences() {
 		
 	  }
 	
 	  @Override
 	  protected void savePreferences() {
 		
 	}
 	  
 	  protected void prepareData(){
 		  CardResources.loadImages();
 		  CardResources.loadWords();
 	  }
 	  
 	  protected int imageFor(int index){
 		  return CardResources.getWordImage(index);
 	  }
 	  
 	  protected String wordFor(int index){
 		  return this.getString(CardResources.getWordName(index));
 	  }
 	  
 	  protected int wordCount(){
		 // The item count is the deck's pair count, so word indexes share the card resource index
		 // range.
		 return CardResources.getPairCount();
 	  }
    
}
