/*
 * Numbers variant of the paint activity that reads its glyph format from the Number_Format
 * preference (default 1), reloaded with the other preferences, and shows one image per row.
 */
package com.ixtarix.paint;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;

public class PaintNum extends PaintAlpha {

	int numberFormat = 1;

	@Override
	protected void loadPreferences() {
		super.loadPreferences();
		SharedPreferences preferences = PreferenceManager
				.getDefaultSharedPreferences(this);
		numberFormat = preferences
				.getInt("Number_Format", 1);
	}

	@Override
	public int getFormat() {
		return this.numberFormat;
	}

	@Override
	public int getRowCount() {
		return 1;
	}
}
