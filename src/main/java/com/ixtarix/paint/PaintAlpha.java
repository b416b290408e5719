/*
 * Activity that pages through glyphs from GlyphSet for the format given by getFormat(). It shows a
 * main image and rows of smaller upper and lower images over a DrawView where the user traces.
 * Color and thickness are kept in default SharedPreferences, and one shared Paint reflects them
 * and the eraser toggle. Buttons and swipes both go through showPage, which optionally clears the
 * canvas, checks the index range, updates the images and nav buttons, and optionally plays the
 * glyph sound. Subclasses change the format and the images per row by overriding getFormat and
 * getRowCount.
 */
package com.ixtarix.paint;

import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.sound.player.SoundPlayer;
import com.ixtarix.aralpha.R;
import com.ixtarix.common.BaseActivity;
import com.ixtarix.common.SwipeGestureListener;
import com.ixtarix.common.SwipeListener;
import com.ixtarix.paint.assets.Glyph;
import com.ixtarix.paint.assets.GlyphSet;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Vector;

public class PaintAlpha extends BaseActivity implements View.OnClickListener,
		SwipeListener, ColorDialog.PickListener {

	DrawView drawView;
	private Paint paint;
	private ImageView[] topImages;
	private ImageView[] bottomImages;

	/**
	 * Zero-based index into GlyphSet; restoreFromIntent converts the one-based index passed in the
	 * intent.
	 */
	int pageIndex = 0;
	/**
	 * Same defaults that loadPreferences uses when the keys are missing.
	 */
	int color = Color.RED;
	int thickness = 12;
	boolean erasing = false;
	private SoundPlayer soundPlayer = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// load preferences
		loadPreferences();

		// init sound player
		soundPlayer = new SoundPlayer(this);

		// create draw view
		drawView = new DrawView(this);
		drawView.setBackgroundColor(Color.WHITE);

		// initialize the layout
		setContentView(R.layout.paint);
		// Order matters: initPaint creates the paint that updateEraseMode and onPicked use, and
		// buildImageRows fills the arrays that showPage reads.
		initPaint();
		bindButtons();
		buildImageRows();
		// At this point the view has not been laid out, so DrawView's size guard makes this clear
		// do nothing.
		clearCanvas();
		updateNavButtons();
		updateEraseMode();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Reloaded before restoreFromIntent so an overriding loadPreferences can refresh the
		// format that showPage passes to GlyphSet.
		loadPreferences();
		restoreFromIntent();
	}

	@Override
	protected void onPause() {
		super.onPause();
		soundPlayer.stop();
		// Saved on every pause so a later resume or a new instance sees the last picks.
		savePreferences();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();

		// destroy glyphs
		GlyphSet.release();

		// destroy sounds
		if (soundPlayer != null) {
			soundPlayer.release();
			soundPlayer = null;
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		MenuInflater inflater = getMenuInflater();
		inflater.inflate(R.menu.finger_paint, menu);
		return true;
	}

	// handle the menu commands
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean result = true;
		switch (item.getItemId()) {
		case R.id.mn_save:
			saveImage();
			break;
		default:
			result = super.onOptionsItemSelected(item);
		}
		return result;
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		outState.putInt("Current_IND", pageIndex);
		super.onSaveInstanceState(outState);
	}

	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		// Shows the saved page without clearing or sound; onResume then runs restoreFromIntent,
		// which shows the page again.
		pageIndex = 0;
		if (savedInstanceState.containsKey("Current_IND")) {
			pageIndex = savedInstanceState.getInt("Current_IND");
		}
		// no canvas cleaning, no sound playback
		showPage(pageIndex, false, false);
		super.onRestoreInstanceState(savedInstanceState);
	}

	@Override
	protected void savePreferences() {
		try {
			SharedPreferences preferences = PreferenceManager
					.getDefaultSharedPreferences(this);
			SharedPreferences.Editor editor = preferences.edit();
			editor.putInt("CURRENT_COLOR", color);
			editor.putInt("CURRENT_THICK", thickness);
			// Any failure while saving is swallowed, so pausing cannot fail because of
			// preferences.
			editor.commit();
		} catch (Exception e) {

		}
	}

	@Override
	protected void loadPreferences() {
		SharedPreferences preferences = PreferenceManager
				.getDefaultSharedPreferences(this);
		color = preferences.getInt("CURRENT_COLOR", Color.RED);
		thickness = preferences.getInt("CURRENT_THICK", 12);
	}

	private void initPaint() {
		FrameLayout frmLayout = (FrameLayout) findViewById(R.id.ly_paint);
		FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
				FrameLayout.LayoutParams.MATCH_PARENT,
				FrameLayout.LayoutParams.MATCH_PARENT);
		// The draw view fills the frame; the image rows added later in buildImageRows are drawn
		// above it because FrameLayout draws later children on top.
		frmLayout.addView(drawView, params);

		// init paint
		paint = new Paint();
		paint.setAntiAlias(true);
		paint.setDither(true);
		paint.setColor(color);
		// Stroke style with round caps and joins makes the 2-pixel line that DrawView draws for a
		// tap show as a round dot of stroke width.
		paint.setStyle(Paint.Style.STROKE);
		paint.setStrokeJoin(Paint.Join.ROUND);
		paint.setStrokeCap(Paint.Cap.ROUND);
		paint.setStrokeWidth(thickness);
		drawView.setPaint(paint);
	}

	private void buildImageRows() {
		FrameLayout frmLayout = (FrameLayout) findViewById(R.id.ly_paint);
		LinearLayout linLayout = new LinearLayout(this);
		linLayout.setOrientation(LinearLayout.VERTICAL);
		LinearLayout upRow = new LinearLayout(this);
		upRow.setOrientation(LinearLayout.HORIZONTAL);
		upRow.setGravity(Gravity.CENTER_HORIZONTAL);
		LinearLayout downRow = new LinearLayout(this);
		downRow.setOrientation(LinearLayout.HORIZONTAL);
		downRow.setGravity(Gravity.CENTER_HORIZONTAL);
		linLayout.addView(upRow);
		linLayout.addView(downRow);
		frmLayout.addView(linLayout);

		// number of images in each row
		int rowCount = getRowCount();

		// build images
		topImages = new ImageView[rowCount];
		for (int i = 0; i < topImages.length; i++) {
			topImages[i] = new ImageView(this);
			upRow.addView(topImages[i]);
		}
		bottomImages = new ImageView[rowCount];
		for (int i = 0; i < bottomImages.length; i++) {
			bottomImages[i] = new ImageView(this);
			downRow.addView(bottomImages[i]);
		}
	}

	private void bindButtons() {
		findViewById(R.id.btn_next).setOnClickListener(this);
		findViewById(R.id.btn_prev).setOnClickListener(this);

		findViewById(R.id.btn_sound).setOnClickListener(this);
		findViewById(R.id.btn_clear).setOnClickListener(this);
		findViewById(R.id.btn_color).setOnClickListener(this);
		findViewById(R.id.btn_erase).setOnClickListener(this);

		View alpha = findViewById(R.id.img_alpha);
		alpha.setOnClickListener(this);

		// swipe gestures on the main image
		final GestureDetector gestureDetector = new GestureDetector(this,
				new SwipeGestureListener(this));
		// Touches on the main image go to the gesture detector, and its result decides whether the
		// event is consumed.
		alpha.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				return gestureDetector.onTouchEvent(event);
			}
		});
	}

	@Override
	public void onPicked(int color, int thick) {
		this.color = color;
		this.thickness = thick;
		// In erase mode the paint stays white; the picked color is applied when updateEraseMode
		// leaves erase mode.
		paint.setColor(erasing ? Color.WHITE : this.color);
		paint.setStrokeWidth(this.thickness);
	}

	@Override
	public void onClick(View pView) {
		switch (pView.getId()) {
		case R.id.btn_next:
			goToPage(pageIndex + 1);
			break;
		case R.id.btn_prev:
			goToPage(pageIndex - 1);
			break;
		case R.id.btn_sound:
			playPage(pageIndex);
			break;
		case R.id.btn_erase:
			toggleEraser();
			break;
		case R.id.btn_color:
			showColorDialog();
			break;
		case R.id.btn_clear:
			clearCanvas();
			break;
		case R.id.img_alpha:
			playPage(pageIndex);
			break;
		}
	}

	private void restoreFromIntent() {
		Bundle bundle = getIntent().getExtras();
		if (null != bundle) {
			int index = bundle.getInt("Current_IND");
			// The extra is one-based, and a missing key reads as 0, which leaves pageIndex as it
			// is; an extra of 3 gives page 2. Removing it stops a later resume from jumping back.
			if (index > 0) {
				pageIndex = index - 1;
				// remove it from extra
				getIntent().removeExtra("Current_IND");
			}
		}
		showPage(pageIndex, false, false);
	}

	protected void playPage(int id) {
		// Plays the sound of the current glyph as a one-item list.
		Glyph glyph = GlyphSet.getInstance(this.getFormat()).getGlyph(pageIndex);
		Vector<Integer> list = new Vector<Integer>();
		list.add(glyph.getSoundRes());
		soundPlayer.playAll(list);
	}

	private void updateNavButtons() {
		View next = findViewById(R.id.btn_next);
		// Next is hidden on the last page (count - 1), and prev is hidden on the first.
		if (pageIndex >= GlyphSet.count - 1) {
			next.setVisibility(View.INVISIBLE);
		} else {
			next.setVisibility(View.VISIBLE);
		}

		View prev = findViewById(R.id.btn_prev);
		if (pageIndex <= 0) {
			prev.setVisibility(View.INVISIBLE);
		} else {
			prev.setVisibility(View.VISIBLE);
		}
	}

	private void updateEraseMode() {
		ImageView btnErase = (ImageView) findViewById(R.id.btn_erase);
		drawView.setDeleting(erasing);
		if (erasing) {
			btnErase.setImageResource(R.drawable.ic_erase);
			// DrawView applies CLEAR only when it commits a stroke, so white is what the live
			// stroke shows while the finger moves.
			paint.setColor(Color.WHITE);
		} else {
			btnErase.setImageResource(R.drawable.ic_draw);
			// Going back to drawing also resets transfer mode and alpha, so the paint is fully
			// opaque in the chosen color.
			paint.setXfermode(null);
			paint.setAlpha(0xFF);
			paint.setColor(color);
		}
	}

	private void goToPage(int index) {
		showPage(index, true, true);
	}

	private void showPage(int index, boolean clean, boolean playSound) {
		// The canvas is cleared before the range check, so going past either end still wipes the
		// drawing while the page stays the same.
		if (clean) {
			clearCanvas();
		}

		if (index < 0 || index >= GlyphSet.count) {
			return;
		}

		pageIndex = index;
		// navigate
		updateNavButtons();
		// get the current glyph
		Glyph glyph = GlyphSet.getInstance(this.getFormat()).getGlyph(pageIndex);
		// set main image
		((ImageView) findViewById(R.id.img_alpha))
				.setImageResource(glyph.getImageRes());
		// set local images
		int rowCount = getRowCount();
		for (int i = 0; i < rowCount; i++) {
			topImages[i].setImageResource(glyph.getUpperImageRes());
			bottomImages[i].setImageResource(glyph.getLowerImageRes());
		}

		if (playSound)
			playPage(pageIndex);
	}

	@Override
	public void onSwipeRight() {
		goToPage(pageIndex - 1);
	}

	@Override
	public void onSwipeLeft() {
		goToPage(pageIndex + 1);
	}

	@Override
	public void onSwipeDown() {
	}

	@Override
	public void onSwipeUp() {
	}

	private void clearCanvas() {
		drawView.clearBitmap();
	}

	private void saveImage() {
		// Captures the whole frame, including the drawing and the glyph image rows; the bitmap is
		// copied before the cache is turned off.
		ViewGroup view = (ViewGroup) findViewById(R.id.ly_paint);
		view.setDrawingCacheEnabled(true);
		view.buildDrawingCache(true);
		// make a new bitmap that is copy of the view.
		Bitmap bitmap = Bitmap.createBitmap(view.getDrawingCache());
		// turn the cache off.
		view.setDrawingCacheEnabled(false);
		if (bitmap != null) {
			try {
				// set the folder path.
				String path = Environment.getExternalStorageDirectory()
						.toString() + "/arabic_write_photos";

				File dir = new File(path);
				boolean create = false;
				// check if the directory exists.
				if (!dir.exists()) {
					try {
						create = dir.mkdir();
					} catch (Exception e) {
						create = false;
					}
				} else {
					create = true;
				}

				if (create) {
					Date date = new Date();
					SimpleDateFormat sdf = new SimpleDateFormat(
							"yyyy_MM_dd_HH_mm_ss");
					// The name has a one-second resolution, so two saves in the same second write
					// to the same file.
					String fileName = sdf.format(date) + ".jpg";
					File file = new File(path, fileName);
					OutputStream fout = new FileOutputStream(file);
					try {
						// JPEG at quality 85; the finally block closes the stream even if
						// compressing throws, and the outer catch then shows the failure toast.
						bitmap.compress(Bitmap.CompressFormat.JPEG, 85, fout);
						// writes the bitmap data.
						fout.flush();
					} finally {
						fout.close();
					}
					Toast.makeText(this, "image saved: "+file.getCanonicalPath(),
							Toast.LENGTH_LONG).show();
				} else {
					Toast.makeText(this, "image not saved", Toast.LENGTH_LONG).show();
				}
			} catch (Exception e) {
				Toast.makeText(this, "image not saved", Toast.LENGTH_LONG).show();
			}
		}
	}

	private void showColorDialog() {
		// The activity acts as the listener, so a pick in the dialog calls onPicked with the new
		// color and thickness.
		ColorDialog dialog = new ColorDialog(this, this, this.color,
				this.thickness);
		dialog.show();
	}

	private void toggleEraser() {
		erasing = !erasing;
		updateEraseMode();
	}

	public int getFormat() {
		return 2;
	}

	public int getRowCount() {
		return 2;
	}
}
