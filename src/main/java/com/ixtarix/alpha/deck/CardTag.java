package com.ixtarix.alpha.deck;

/**
 * Tag that a card view carries: its slot index, the sound and value it stands for, and for a card
 * with two faces the ids of the back and face views.
 */
public class CardTag {

	private int index;
	private int sound;
	private int value;
	private int imageViewId;
	private int textViewId;

	public CardTag(int index) {
		this.index = index;
	}

	public int getIndex() {
		return index;
	}

	public void setIndex(int index) {
		this.index = index;
	}

	public int getSound() {
		return sound;
	}

	public void setSound(int sound) {
		this.sound = sound;
	}

	public int getValue() {
		return value;
	}

	public void setValue(int value) {
		this.value = value;
	}

	public int getImageViewId() {
		return imageViewId;
	}

	public void setImageViewId(int imageViewId) {
		this.imageViewId = imageViewId;
	}

	public int getTextViewId() {
		return textViewId;
	}

	public void setTextViewId(int textViewId) {
		this.textViewId = textViewId;
	}
}
