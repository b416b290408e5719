/*
 * Number version of the Word screen. It takes images, names, sounds and the count from the number
 * lists in CardResources, and it shows a second picture of the numeral in a chosen style.
 * prepareData loads the numbers and then the preferences, so numberFormat2 is set before showItem
 * picks a CardLibrary and a card format with it. Each item plays a single sound.
 */
package com.ixtarix.alpha.ui;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.widget.ImageView;

import com.ixtarix.alpha.deck.CardResources;
import com.ixtarix.alpha.deck.CardLibrary;
import com.ixtarix.aralpha.R;

import java.util.Vector;

public class Num extends Word
{

	/**
	 * Numeral style, 3 until loadPreferences reads "Number_Format"; displayFormat copies it.
	 */
	protected int numberFormat2 = 3;
	protected int displayFormat = numberFormat2;

	@Override
	protected void loadPreferences()
	{
		int nf = 3;
		// Any failure while reading preferences falls back to style 3.
		try
		{
			SharedPreferences settings = PreferenceManager
					.getDefaultSharedPreferences(this);
			nf = settings.getInt("Number_Format", 3);
		}
		catch (Exception e)
		{
			nf = 3;
		}
		numberFormat2 = nf;
		displayFormat = numberFormat2;
		System.out.println("Load settings numberFormat=" + numberFormat2);
	}

	@Override
	protected void prepareData()
	{
		CardResources.loadNumbers();
		loadPreferences();
	}

	@Override
	protected Vector<Integer> buildSoundList(int index)
	{
		int soundId = CardResources.getNumberSound(index);
		Vector<Integer> list = new Vector<Integer>();
		// A number has exactly one sound, so the list always has one element.
		list.add(soundId);
		return list;
	}

	@Override
	protected void showItem(int index, boolean doAnimate)
	{
		CardLibrary cardSet = CardLibrary.getInstance(numberFormat2);
		int count = wordCount();
		// An index outside the range is ignored; this screen does not wrap.
		if (count > index && index >= 0)
		{
			currentIndex = index;
			int imageId = imageFor(index);
			String word = wordFor(index);
			imageView.setImageResource(imageId);
			// use another number image view for num/word list
			ImageView numberView = (ImageView)findViewById(R.id.img_number);
			int numberImage = cardSet.getCard(index, numberFormat2).getImageRes();
			numberView.setImageResource(numberImage);

			// The first-letter label stays empty for numbers.
			firstLetterView.setText("");

			if (word != null)
			{
				wordView.setText(word);
			}
			updateNavButtons();
			playSound(index);
		}
	}

	@Override
	protected int imageFor(int i)
	{
		return CardResources.getNumberImage(i);
	}

	@Override
	protected String wordFor(int i)
	{
		// The name is padded with one space on each side, so "five" becomes " five ".
		String word = " " + getString(CardResources.getNumberName(i)) + " ";
		return word;
	}

	@Override
	protected int wordCount()
	{
		return CardResources.getNumberCount();
	}
}
