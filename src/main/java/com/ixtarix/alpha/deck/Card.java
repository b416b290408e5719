package com.ixtarix.alpha.deck;

/**
 * A number card: the number, its picture in one number format and its sound.
 */
public class Card {

	private int number;
	private int imageRes;
	private int soundRes;

	public Card(int number, int imageRes, int soundRes) {
		this.number = number;
		this.imageRes = imageRes;
		this.soundRes = soundRes;
	}

	public int getNumber() {
		return number;
	}

	public int getImageRes() {
		return imageRes;
	}

	public int getSoundRes() {
		return soundRes;
	}
}
