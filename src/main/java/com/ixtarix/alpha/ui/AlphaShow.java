/*
 * Shows the letter cards one at a time, each with its picture and sound. The next and previous
 * buttons, left and right swipes on the container or picture, and a tapped view carrying a CardTag
 * all lead to goToPage. goToPage wraps the index, stores it in currentIndex, sets the image, plays
 * the card's sound and hides or shows the arrows. The position survives recreation through saved
 * state under "AlphaID", and an intent extra under the same key can choose the starting card.
 * CardResources must load before the views are bound, and bindViews must run before any page is
 * shown, because goToPage uses the picture and both buttons.
 */
package com.ixtarix.alpha.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageSwitcher;
import android.widget.ImageView;

import com.sound.player.SoundPlayer;
import com.ixtarix.alpha.deck.CardResources;
import com.ixtarix.alpha.deck.CardTag;
import com.ixtarix.aralpha.R;
import com.ixtarix.common.BaseActivity;
import com.ixtarix.common.SwipeGestureListener;
import com.ixtarix.common.SwipeListener;

public class AlphaShow extends BaseActivity implements View.OnClickListener,
		SwipeListener
{

	/**
	 * Index of the card on screen. goToPage writes it only after its range check; the restore
	 * paths seed it before calling showPage.
	 */
	private int currentIndex = 0;
	ImageSwitcher imageSwitcher = null;

	private ImageView picture = null;
	private ImageButton nextButton = null;
	private ImageButton prevButton = null;
	private SoundPlayer player = null;

	private GestureDetector gestureDetector = null;
	/**
	 * Set while one tap or swipe is handled and cleared afterwards, so handlers skip work when it
	 * is already set.
	 */
	boolean busy = false;


	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		// Images and colors are loaded before the views are bound, so goToPage can look them up by
		// index.
		CardResources.loadImages();
		CardResources.loadColors();
		player = new SoundPlayer(this);
		setContentView(R.layout.alpha_show);
		bindViews();
		showAds();
	}

	protected void bindViews()
	{
		picture = (ImageView)findViewById(R.id.txt_a_pos);

		ViewGroup group = (ViewGroup)findViewById(R.id.ly_container);

		// Touches on both the container and the picture pass through this detector, which reports
		// swipes back to this activity's onSwipe methods.
		gestureDetector = new GestureDetector(new SwipeGestureListener(this));
		View.OnTouchListener gestureListener = new View.OnTouchListener()
		{
			@Override
			public boolean onTouch(View v, MotionEvent event)
			{
				return gestureDetector.onTouchEvent(event);
			}
		};
		group.setOnClickListener(this);
		group.setOnTouchListener(gestureListener);
		picture.setOnTouchListener(gestureListener);
		nextButton = (ImageButton)findViewById(R.id.btn_next);
		prevButton = (ImageButton)findViewById(R.id.btn_prev);
		nextButton.setOnClickListener(this);
		prevButton.setOnClickListener(this);
		picture.setOnClickListener(this);
		busy = false;
	}

	@Override
	public void onClick(View v)
	{
		if (!busy)
		{
			busy = true;
			// Tapping the container or the picture replays the current card's sound without
			// moving. The arrow buttons move one step, and any other view with a CardTag jumps to
			// that tag's index.
			switch (v.getId())
			{
			case R.id.ly_container:
			case R.id.txt_a_pos:
				playSound(currentIndex);
				break;
			case R.id.btn_next:
				goToPage(currentIndex + 1, true);
				break;
			case R.id.btn_prev:
				goToPage(currentIndex - 1, false);
				break;
			default:
			{
				Object o = v.getTag();
				if (o instanceof CardTag)
				{
					showPage(((CardTag)o).getIndex());
					break;
				}
			}
			}
			busy = false;

		}
	}

	@Override
	protected void onSaveInstanceState(Bundle outState)
	{
		// Same key that restoreFromIntent reads from the intent, so both restore paths agree.
		outState.putInt("AlphaID", currentIndex);
		super.onSaveInstanceState(outState);
	}

	@Override
	protected void onRestoreInstanceState(Bundle state)
	{
		// After this, onResume still calls restoreFromIntent, which shows currentIndex again
		// unless the intent still holds a positive extra.
		currentIndex = state.getInt("AlphaID");
		showPage(currentIndex);
		super.onRestoreInstanceState(state);
	}

	@Override
	protected void onPause()
	{
		super.onPause();
		// Sound stops while the screen is hidden; the player is released only in onDestroy.
		player.pause();
	}

	@Override
	protected void onResume()
	{
		super.onResume();
		restoreFromIntent();
	}

	@Override
	protected void onDestroy()
	{
		super.onDestroy();
		if (player != null)
		{
			player.release();
			player = null;
		}
	}

	@Override
	protected void savePreferences()
	{
		// using onSaveInstanceState instead
	}

	@Override
	public void onSwipeRight()
	{
		if (!busy)
		{
			busy = true;
			// A right swipe advances and a left swipe goes back, and both wrap around through
			// goToPage.
			goToPage(currentIndex + 1, true);
			busy = false;
		}
	}

	@Override
	public void onSwipeLeft()
	{
		if (!busy)
		{
			busy = true;
			goToPage(currentIndex - 1, true);
			busy = false;
		}

	}

	@Override
	public void onSwipeUp()
	{

	}

	@Override
	public void onSwipeDown()
	{
	}

	private void restoreFromIntent()
	{
		Intent intent = getIntent();
		Bundle bundle = intent.getExtras();
		if (bundle != null)
		{
			int idx = bundle.getInt("AlphaID");
			// Bundle.getInt returns 0 for a missing key, so only a positive extra counts, and an
			// extra of 0 leaves currentIndex as it is. The extra is then removed, so later resumes
			// keep the user's position.
			if (idx > 0)
			{
				currentIndex = idx;
				getIntent().removeExtra("AlphaID");
			}
		}
		showPage(currentIndex);
	}

	private void showPage(int index)
	{
		goToPage(index, true);
	}

	private void goToPage(int index, boolean animate)
	{
		int count = CardResources.getPairCount();
		// With 28 cards, index 28 becomes 0 and index -1 becomes 27. If the count is 0, the check
		// below fails and nothing changes.
		if (count <= index)
		{
			index = 0; // wrap around to the first
		}
		else if (index < 0)
		{
			index = count - 1; // wrap around to the last
		}

		if (index >= 0 && count > index)
		{
			currentIndex = index;
			int imageId = CardResources.getStatusImage(index);

			picture.setImageResource(imageId);
			playSound(currentIndex);
			updateArrows();
		}
	}

	protected void updateArrows()
	{
		int count = CardResources.getPairCount();
		// The arrows hide at the first and last card, but swipes still wrap past both ends.
		if (currentIndex == (count - 1))
		{
			nextButton.setVisibility(View.INVISIBLE);
		}
		else
		{
			nextButton.setVisibility(View.VISIBLE);
		}
		if (currentIndex == 0)
		{
			prevButton.setVisibility(View.INVISIBLE);
		}
		else
		{
			prevButton.setVisibility(View.VISIBLE);
		}
	}

	@Override
	protected void playSound(int index)
	{
		// The sound comes from the same index as the image, so the two lists in CardResources must
		// stay aligned.
		int soundId = CardResources.getLetterSound(index);
		player.play(soundId);
	}

	@Override
	protected void loadPreferences()
	{
		// using onSaveInstanceState instead
	}

}
