/*
 * Plain JUnit tests, without Robolectric, of GlyphSet and ColorPalette. GlyphSet.getInstance
 * returns an object for a mode and sets the static count to that mode's glyph total. Repeated
 * calls with the same mode give the same object, and release makes the next call build a new one.
 */
package com.ixtarix.paint.assets;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;

import com.ixtarix.aralpha.R;

import org.junit.Test;

public class AssetsTest {

	@Test
	public void glyphSetSwitchesBetweenLettersAndBothNumberSets() {
		GlyphSet letters = GlyphSet.getInstance(2);
		assertSame(letters, GlyphSet.getInstance(2));
		// count is static and follows the latest getInstance call: 28 for letters and 11 for each
		// number set, which covers 0 to 10.
		assertEquals(28, GlyphSet.count);
		// Index 27 is the 28th letter; resource names start at 01, so index i uses suffix i plus
		// 1.
		Glyph last = letters.getGlyph(27);
		assertEquals(R.drawable.wr_28, last.getImageRes());
		assertEquals(R.drawable.wr_emp_28, last.getUpperImageRes());
		assertEquals(R.drawable.wr_dot_28, last.getLowerImageRes());
		assertEquals(R.raw.letter_28, last.getSoundRes());

		GlyphSet arabic = GlyphSet.getInstance(1);
		assertEquals(11, GlyphSet.count);
		assertEquals(R.drawable.num_wr_a_10, arabic.getGlyph(10).getImageRes());
		GlyphSet indian = GlyphSet.getInstance(3);
		assertNotSame(arabic, indian);
		assertEquals(R.drawable.num_wr_i_10, indian.getGlyph(10).getImageRes());
		assertEquals(R.raw.nmb_10, indian.getGlyph(10).getSoundRes());

		// After release, mode 3 yields a different object from the one returned before.
		GlyphSet.release();
		assertNotSame(indian, GlyphSet.getInstance(3));
		// An unknown mode has no glyphs and falls back to the letters.
		assertEquals(R.drawable.wr_01, GlyphSet.getInstance(7).getGlyph(0).getImageRes());
		assertEquals(28, GlyphSet.count);
	}

	@Test
	public void paletteHoldsThirtyTwoColoursAndWrapsPastTheEnd() {
		ColorPalette palette = ColorPalette.getInstance();
		assertEquals(32, palette.getColorCount());
		// Index 31 gives col_32, and indices past the end wrap: 32 gives col_1 and 33 gives col_2,
		// that is col_(i mod 32 plus 1).
		assertEquals(R.color.col_32, palette.getColor(31));
		assertEquals(R.color.col_1, palette.getColor(32));
		assertEquals(R.color.col_2, palette.getColor(33));
	}
}
