/*
 * Holds one shared table of 32 colour resource ids, built once on the first getInstance call and
 * then handed to callers as the whole array, as a count, or one at a time by index. Indices past
 * the end wrap around, so a caller can cycle through the palette with a counter that keeps
 * growing.
 */
package com.ixtarix.paint.assets;

import com.ixtarix.aralpha.R;

public class ColorPalette {

    /**
     * Stays null until the first getInstance call; if the constructor throws, it stays null and
     * getInstance returns null.
     */
    static ColorPalette instance = null;

    private int colors[] = null;

    private ColorPalette() throws Exception {
        initColors();
    }

    public static ColorPalette getInstance() {
        if (instance == null)
            try {
                instance = new ColorPalette();
            } catch (Exception e) {
            }
        return instance;
    }


    private void initColors() {

       colors = new int[] {
               R.color.col_1,
               R.color.col_2,
               R.color.col_3,
               R.color.col_4,
               R.color.col_5,
               R.color.col_6,
               R.color.col_7,
               R.color.col_8,
               R.color.col_9,
               R.color.col_10,
               R.color.col_11,
               R.color.col_12,
               R.color.col_13,
               R.color.col_14,
               R.color.col_15,
               R.color.col_16,
               R.color.col_17,
               R.color.col_18,
               R.color.col_19,
               R.color.col_20,
               R.color.col_21,
               R.color.col_22,
               R.color.col_23,
               R.color.col_24,
               R.color.col_25,
               R.color.col_26,
               R.color.col_27,
               R.color.col_28,
               R.color.col_29,
               R.color.col_30,
               R.color.col_31,
               R.color.col_32
        };
    }

    /**
     * Returns the internal array itself, so a caller's writes to it change what getColor returns.
     */
    public int[] getColors() {
        return colors;
    }

    public int getColorCount (){
        return colors.length;
    }

    /**
     * Only indices at or past the end are wrapped: with 32 colours, index 35 becomes 35 % 32 = 3.
     * The index must be non-negative, since negative values are passed through unchanged.
     */
    public int getColor ( int index ){
        if ( index >= colors.length )
            index = index % colors.length;

        return colors[index];
    }
}
