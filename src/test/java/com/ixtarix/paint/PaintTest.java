/*
 * Robolectric tests of the PaintAlpha and PaintNum tracing screens, run with native graphics so
 * that drawing into a bitmap yields real pixel colours. Each test starts with Sounds.record and
 * calls Sounds.settle before checking sounds or reading dialog widgets. Helpers read which
 * drawable resource an ImageView shows, drag a horizontal stroke across a view, and sample one
 * pixel of its rendering.
 */
package com.ixtarix.paint;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Environment;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Spinner;

import com.ixtarix.Sounds;
import com.ixtarix.aralpha.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PaintTest {

	private SharedPreferences prefs() {
		return PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
	}

	@Before
	public void recordSounds() {
		Sounds.record();
	}

	/**
	 * getCreatedFromResId gives the resource id the drawable was loaded from. The cast requires
	 * the view to be an ImageView.
	 */
	private static int shown(View view) {
		return shadowOf(((ImageView) view).getDrawable()).getCreatedFromResId();
	}

	/**
	 * One stroke is a down at x 20, ten moves from 30 to 120 in steps of 10, and an up at 120, all
	 * on row y. The sampled x of 70 therefore lies inside every stroke.
	 */
	private static void stroke(View view, int y) {
		long t = SystemClock.uptimeMillis();
		view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 20, y, 0));
		for (int x = 30; x <= 120; x += 10) {
			view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, x, y, 0));
		}
		view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 120, y, 0));
	}

	/**
	 * Draws the whole view into a new bitmap of its laid-out size and returns one ARGB pixel. A
	 * view with zero width or height makes createBitmap throw.
	 */
	private static int pixel(View view, int x, int y) {
		Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
		view.draw(new Canvas(bitmap));
		return bitmap.getPixel(x, y);
	}

	@Test
	public void letterPagesChangeAndSayTheLetter() {
		PaintAlpha screen = Robolectric.buildActivity(PaintAlpha.class).setup().get();
		// The first page shows wr_01 and Next moves to wr_02.
		assertEquals(R.drawable.wr_01, shown(screen.findViewById(R.id.img_alpha)));
		screen.findViewById(R.id.btn_next).performClick();
		assertEquals(R.drawable.wr_02, shown(screen.findViewById(R.id.img_alpha)));
		screen.findViewById(R.id.img_alpha).performClick();
		Sounds.settle();
		// Tapping the image on the second page is expected to play letter_02 twice, in that
		// recorded order.
		Sounds.assertPlayed(R.raw.letter_02, R.raw.letter_02);
		screen.findViewById(R.id.btn_prev).performClick();
		assertEquals(R.drawable.wr_01, shown(screen.findViewById(R.id.img_alpha)));
		// Back on the first page, the Prev button is hidden.
		assertEquals(View.INVISIBLE, screen.findViewById(R.id.btn_prev).getVisibility());
	}

	@Test
	public void strokesMarkTheCanvasTheEraserAndClearWipeIt() {
		PaintAlpha screen = Robolectric.buildActivity(PaintAlpha.class).setup().get();
		DrawView canvas = screen.drawView;
		// Two strokes at rows 100 and 150 must both paint red with the starting paint.
		stroke(canvas, 100);
		stroke(canvas, 150);
		assertEquals(Color.RED, pixel(canvas, 70, 100));
		// Erase mode shows the ic_erase icon. A stroke at row 100 then turns only that row white
		// and leaves row 150 red; Clear whitens the rest.
		screen.findViewById(R.id.btn_erase).performClick();
		assertEquals(R.drawable.ic_erase, shown(screen.findViewById(R.id.btn_erase)));
		stroke(canvas, 100);
		assertEquals(Color.WHITE, pixel(canvas, 70, 100));
		assertEquals(Color.RED, pixel(canvas, 70, 150));
		screen.findViewById(R.id.btn_clear).performClick();
		assertEquals(Color.WHITE, pixel(canvas, 70, 150));
	}

	@Test
	public void aPickedColourAndThicknessReachThePaintAndTheSettings() {
		// A stored thickness of 10 must appear as the first spinner entry.
		prefs().edit().putInt("CURRENT_THICK", 10).commit();
		ActivityController<PaintAlpha> controller = Robolectric.buildActivity(PaintAlpha.class).setup();
		PaintAlpha screen = controller.get();
		screen.findViewById(R.id.btn_color).performClick();
		ListView list = ShadowDialog.getLatestDialog().findViewById(R.id.listColor);
		Sounds.settle();
		// List position 4 selects col_5, because colour ids are numbered from 1.
		list.performItemClick(list.getChildAt(4), 4, 4);
		int picked = screen.getColor(R.color.col_5);
		assertEquals(picked, screen.drawView.getPaint().getColor());

		screen.findViewById(R.id.btn_color).performClick();
		Spinner widths = ShadowDialog.getLatestDialog().findViewById(R.id.spnWidth);
		Sounds.settle();
		assertEquals(0, widths.getSelectedItemPosition());
		// Spinner position 5 sets a stroke width of 32.
		widths.setSelection(5);
		Sounds.settle();
		assertEquals(32f, screen.drawView.getPaint().getStrokeWidth(), 0f);
		// After the pause, both the picked colour and the width must be found in the preferences.
		controller.pause();
		assertEquals(picked, prefs().getInt("CURRENT_COLOR", 0));
		assertEquals(32, prefs().getInt("CURRENT_THICK", 0));
	}

	@Test
	public void saveWritesTheDrawingAsAJpeg() {
		PaintAlpha screen = Robolectric.buildActivity(PaintAlpha.class).setup().get();
		stroke(screen.drawView, 100);
		shadowOf(screen).clickMenuItem(R.id.mn_save);
		// listFiles gives null when the folder does not exist, so a failed save ends in an
		// exception rather than a length mismatch.
		File[] saved = new File(Environment.getExternalStorageDirectory(), "arabic_write_photos").listFiles();
		assertEquals(1, saved.length);
		assertTrue(saved[0].getName().endsWith(".jpg"));
		assertNotEquals(0, saved[0].length());
	}

	@Test
	public void numberTracingFollowsTheStoredFormat() {
		// Format 3 selects the num_wr_i images and format 1 selects num_wr_a. The first screen is
		// finished before the format changes.
		prefs().edit().putInt("Number_Format", 3).commit();
		PaintNum screen = Robolectric.buildActivity(PaintNum.class).setup().get();
		assertEquals(R.drawable.num_wr_i_00, shown(screen.findViewById(R.id.img_alpha)));
		screen.finish();
		prefs().edit().putInt("Number_Format", 1).commit();
		screen = Robolectric.buildActivity(PaintNum.class).setup().get();
		assertEquals(R.drawable.num_wr_a_00, shown(screen.findViewById(R.id.img_alpha)));
		// On the first number page, the sound button plays nmb_0 once.
		screen.findViewById(R.id.btn_sound).performClick();
		Sounds.settle();
		Sounds.assertPlayed(R.raw.nmb_0);
	}
}
