package com.ixtarix.paint.assets;

/**
 * One tracing page: the glyph's picture, the images of its upper and lower rows and its sound.
 */
public class Glyph {

    private int imageRes;
    private int upperImageRes;
    private int lowerImageRes;
    private int soundRes;

    public Glyph ( int imageRes, int upperImageRes, int lowerImageRes, int soundRes ) {
        this.imageRes = imageRes;
        this.upperImageRes = upperImageRes;
        this.lowerImageRes = lowerImageRes;
        this.soundRes = soundRes;
    }

    public int getImageRes () {
        return imageRes;
    }

    public int getUpperImageRes () {
        return upperImageRes;
    }

    public int getLowerImageRes () {
        return lowerImageRes;
    }

    public int getSoundRes () {
        return soundRes;
    }
}
