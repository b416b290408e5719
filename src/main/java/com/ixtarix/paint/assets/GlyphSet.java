/*
 * Keeps one shared set of glyph entries for one of three modes: 28 entries for mode 2, and 11 each
 * for modes 1 and 3. Each entry is built from three drawable ids and one raw resource id.
 * getInstance rebuilds the set whenever the requested mode differs from the last one loaded. load
 * writes the static count and mode, so callers can read the size of the current set. release
 * clears both the set and the remembered mode, so the next getInstance call builds a new set.
 * getGlyph falls back to mode 2 when the set holds no array.
 */
package com.ixtarix.paint.assets;

import com.ixtarix.aralpha.R;


public class GlyphSet {



    /**
     * Size of the most recently loaded set, public so callers can bound their loops. It starts at
     * 28 and each matching load overwrites it, while a load with an unmatched mode leaves it
     * unchanged.
     */
    public static int count = 28;

    private static GlyphSet instance = null;

    /**
     * Mode of the current set, compared by getInstance to decide whether to rebuild; release sets
     * it to 0, which matches no loading branch.
     */
    private static int mode = 0;

    /**
     * Entry i of the loaded set; stays null when the mode matched none of the branches in load.
     */
    Glyph[] glyphs;

    private GlyphSet( int mode ) {
        load ( mode );
    }

    /**
     * Must only be called after getInstance has created the set, since it dereferences instance.
     * Resetting mode to 0 makes any later getInstance call with a loadable mode build a new set.
     */
    public static void release (){
        mode = 0;
        instance.glyphs = null;
        instance = null;
    }

    // mode 2: letters, mode 1: numbers (set a), mode 3: numbers (set i)
    private void load ( int mo ) {
        // Stored before the branch, so an unmatched mode such as 5 is still recorded even though
        // no array is built.
        mode = mo;
        // Mode 2: entry i is built from the wr, wr_emp and wr_dot drawables numbered i + 1 and the
        // raw resource letter numbered i + 1.
        if ( mo == 2 ){
            count = 28;
            glyphs = new Glyph[count];


            glyphs[0] = new Glyph(R.drawable.wr_01, R.drawable.wr_emp_01, R.drawable.wr_dot_01, R.raw.letter_01);
            glyphs[1] = new Glyph(R.drawable.wr_02, R.drawable.wr_emp_02, R.drawable.wr_dot_02, R.raw.letter_02);
            glyphs[2] = new Glyph(R.drawable.wr_03, R.drawable.wr_emp_03, R.drawable.wr_dot_03, R.raw.letter_03);
            glyphs[3] = new Glyph(R.drawable.wr_04,R.drawable.wr_emp_04,R.drawable.wr_dot_04,R.raw.letter_04);
            glyphs[4] = new Glyph(R.drawable.wr_05,R.drawable.wr_emp_05,R.drawable.wr_dot_05,R.raw.letter_05);
            glyphs[5] = new Glyph(R.drawable.wr_06,R.drawable.wr_emp_06,R.drawable.wr_dot_06,R.raw.letter_06);
            glyphs[6] = new Glyph(R.drawable.wr_07,R.drawable.wr_emp_07,R.drawable.wr_dot_07,R.raw.letter_07);
            glyphs[7] = new Glyph(R.drawable.wr_08,R.drawable.wr_emp_08,R.drawable.wr_dot_08,R.raw.letter_08);
            glyphs[8] = new Glyph(R.drawable.wr_09,R.drawable.wr_emp_09,R.drawable.wr_dot_09,R.raw.letter_09);
            glyphs[9] = new Glyph(R.drawable.wr_10,R.drawable.wr_emp_10,R.drawable.wr_dot_10,R.raw.letter_10);
            glyphs[10] = new Glyph(R.drawable.wr_11,R.drawable.wr_emp_11,R.drawable.wr_dot_11,R.raw.letter_11);
            glyphs[11] = new Glyph(R.drawable.wr_12,R.drawable.wr_emp_12,R.drawable.wr_dot_12,R.raw.letter_12);
            glyphs[12] = new Glyph(R.drawable.wr_13,R.drawable.wr_emp_13,R.drawable.wr_dot_13,R.raw.letter_13);
            glyphs[13] = new Glyph(R.drawable.wr_14,R.drawable.wr_emp_14,R.drawable.wr_dot_14,R.raw.letter_14);
            glyphs[14] = new Glyph(R.drawable.wr_15,R.drawable.wr_emp_15,R.drawable.wr_dot_15,R.raw.letter_15);
            glyphs[15] = new Glyph(R.drawable.wr_16,R.drawable.wr_emp_16,R.drawable.wr_dot_16,R.raw.letter_16);
            glyphs[16] = new Glyph(R.drawable.wr_17,R.drawable.wr_emp_17,R.drawable.wr_dot_17,R.raw.letter_17);
            glyphs[17] = new Glyph(R.drawable.wr_18,R.drawable.wr_emp_18,R.drawable.wr_dot_18,R.raw.letter_18);
            glyphs[18] = new Glyph(R.drawable.wr_19,R.drawable.wr_emp_19,R.drawable.wr_dot_19,R.raw.letter_19);
            glyphs[19] = new Glyph(R.drawable.wr_20,R.drawable.wr_emp_20,R.drawable.wr_dot_20,R.raw.letter_20);
            glyphs[20] = new Glyph(R.drawable.wr_21,R.drawable.wr_emp_21,R.drawable.wr_dot_21,R.raw.letter_21);
            glyphs[21] = new Glyph(R.drawable.wr_22,R.drawable.wr_emp_22,R.drawable.wr_dot_22,R.raw.letter_22);
            glyphs[22] = new Glyph(R.drawable.wr_23,R.drawable.wr_emp_23,R.drawable.wr_dot_23,R.raw.letter_23);
            glyphs[23] = new Glyph(R.drawable.wr_24,R.drawable.wr_emp_24,R.drawable.wr_dot_24,R.raw.letter_24);
            glyphs[24] = new Glyph(R.drawable.wr_25,R.drawable.wr_emp_25,R.drawable.wr_dot_25,R.raw.letter_25);
            glyphs[25] = new Glyph(R.drawable.wr_26,R.drawable.wr_emp_26,R.drawable.wr_dot_26,R.raw.letter_26);
            glyphs[26] = new Glyph(R.drawable.wr_27,R.drawable.wr_emp_27,R.drawable.wr_dot_27,R.raw.letter_27);
            glyphs[27] = new Glyph(R.drawable.wr_28,R.drawable.wr_emp_28,R.drawable.wr_dot_28,R.raw.letter_28);

        } else if ( mo == 1 ){
            // Mode 1: entry i pairs the num_wr_a drawables numbered i with raw resource nmb_i, for
            // i from 0 to 10.
            count = 11;
            glyphs = new Glyph[count];
            glyphs[0] = new Glyph(R.drawable.num_wr_a_00, R.drawable.num_wr_a_emp_00, R.drawable.num_wr_a_dot_00, R.raw.nmb_0);
            glyphs[1] = new Glyph(R.drawable.num_wr_a_01, R.drawable.num_wr_a_emp_01, R.drawable.num_wr_a_dot_01, R.raw.nmb_1);
            glyphs[2] = new Glyph(R.drawable.num_wr_a_02, R.drawable.num_wr_a_emp_02, R.drawable.num_wr_a_dot_02, R.raw.nmb_2);
            glyphs[3] = new Glyph(R.drawable.num_wr_a_03, R.drawable.num_wr_a_emp_03, R.drawable.num_wr_a_dot_03, R.raw.nmb_3);
            glyphs[4] = new Glyph(R.drawable.num_wr_a_04, R.drawable.num_wr_a_emp_04, R.drawable.num_wr_a_dot_04, R.raw.nmb_4);
            glyphs[5] = new Glyph(R.drawable.num_wr_a_05, R.drawable.num_wr_a_emp_05, R.drawable.num_wr_a_dot_05, R.raw.nmb_5);
            glyphs[6] = new Glyph(R.drawable.num_wr_a_06, R.drawable.num_wr_a_emp_06, R.drawable.num_wr_a_dot_06, R.raw.nmb_6);
            glyphs[7] = new Glyph(R.drawable.num_wr_a_07, R.drawable.num_wr_a_emp_07, R.drawable.num_wr_a_dot_07, R.raw.nmb_7);
            glyphs[8] = new Glyph(R.drawable.num_wr_a_08, R.drawable.num_wr_a_emp_08, R.drawable.num_wr_a_dot_08, R.raw.nmb_8);
            glyphs[9] = new Glyph(R.drawable.num_wr_a_09, R.drawable.num_wr_a_emp_09, R.drawable.num_wr_a_dot_09, R.raw.nmb_9);
            glyphs[10] = new Glyph(R.drawable.num_wr_a_10, R.drawable.num_wr_a_emp_10, R.drawable.num_wr_a_dot_10, R.raw.nmb_10);

        } else if ( mo == 3 ){

            // Mode 3 differs from mode 1 only in its drawables and reuses the same nmb_0 to nmb_10
            // raw resources.
            count = 11;
            glyphs = new Glyph[count];
            glyphs[0] = new Glyph(R.drawable.num_wr_i_00, R.drawable.num_wr_i_emp_00, R.drawable.num_wr_i_dot_00, R.raw.nmb_0);
            glyphs[1] = new Glyph(R.drawable.num_wr_i_01, R.drawable.num_wr_i_emp_01, R.drawable.num_wr_i_dot_01, R.raw.nmb_1);
            glyphs[2] = new Glyph(R.drawable.num_wr_i_02, R.drawable.num_wr_i_emp_02, R.drawable.num_wr_i_dot_02, R.raw.nmb_2);
            glyphs[3] = new Glyph(R.drawable.num_wr_i_03, R.drawable.num_wr_i_emp_03, R.drawable.num_wr_i_dot_03, R.raw.nmb_3);
            glyphs[4] = new Glyph(R.drawable.num_wr_i_04, R.drawable.num_wr_i_emp_04, R.drawable.num_wr_i_dot_04, R.raw.nmb_4);
            glyphs[5] = new Glyph(R.drawable.num_wr_i_05, R.drawable.num_wr_i_emp_05, R.drawable.num_wr_i_dot_05, R.raw.nmb_5);
            glyphs[6] = new Glyph(R.drawable.num_wr_i_06, R.drawable.num_wr_i_emp_06, R.drawable.num_wr_i_dot_06, R.raw.nmb_6);
            glyphs[7] = new Glyph(R.drawable.num_wr_i_07, R.drawable.num_wr_i_emp_07, R.drawable.num_wr_i_dot_07, R.raw.nmb_7);
            glyphs[8] = new Glyph(R.drawable.num_wr_i_08, R.drawable.num_wr_i_emp_08, R.drawable.num_wr_i_dot_08, R.raw.nmb_8);
            glyphs[9] = new Glyph(R.drawable.num_wr_i_09, R.drawable.num_wr_i_emp_09, R.drawable.num_wr_i_dot_09, R.raw.nmb_9);
            glyphs[10] = new Glyph(R.drawable.num_wr_i_10, R.drawable.num_wr_i_emp_10, R.drawable.num_wr_i_dot_10, R.raw.nmb_10);
        }
    }

    /**
     * Example: getInstance(2) twice returns the same object. getInstance(1) next builds an
     * 11-entry set and replaces the singleton. Any reference still held to the old set keeps its
     * 28 entries, while count now reads 11.
     */
    public  static GlyphSet getInstance( int mode ) {
        if ( instance ==  null || mode != GlyphSet.mode )
            instance = new GlyphSet( mode );

        return instance;
    }

    public Glyph getGlyph( int i ){
        // Handles a set whose mode matched no branch by loading the letters in place. This also
        // sets the static mode to 2 and count to 28, so a later getInstance with the original
        // unmatched mode rebuilds again. Index i is not checked and must lie in 0 to count - 1.
        if ( glyphs == null )
            load( 2 );

        return glyphs[i];
    }

}
