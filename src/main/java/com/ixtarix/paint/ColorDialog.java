/*
 * Shows a dialog where the user picks a drawing color from a list of palette swatches and a stroke
 * thickness from a spinner filled with the labels in R.array.thicks. Either pick passes the
 * current color and thickness together to the PickListener and then closes the dialog. setupViews
 * preselects the list row and spinner entry that match the values given to the constructor. The
 * initialized flag makes the spinner's first onItemSelected callback, which comes from that
 * preselection, count as setup rather than as a user pick.
 */
package com.ixtarix.paint;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.Spinner;

import com.ixtarix.aralpha.R;
import com.ixtarix.paint.assets.ColorPalette;

public class ColorDialog extends Dialog {
	private PickListener listener;
	/**
	 * Stays false until the spinner's first onItemSelected call; only callbacks after that one
	 * report a thickness.
	 */
	private boolean initialized = false;
	/**
	 * Starts as the caller's color and is overwritten by each pick, so every callback sends the
	 * latest value of both settings.
	 */
	private int initialColor;
	private int initialThickness;
	/**
	 * Filled from the same array resource as the spinner adapter, so a spinner position indexes
	 * the matching label here.
	 */
	String[] thicknessLabels;
	Context context;

	public ColorDialog(Context context, PickListener listener, int initialColor,
			int initialThickness) {
		super(context);
		this.context = context;
		this.listener = listener;
		this.initialColor = initialColor;
		this.initialThickness = initialThickness;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.list_cst);
		setupViews();
	}

	private void setupViews() {
		ColorItemClickListener itemClickListener = new ColorItemClickListener();

		// Reset here because the spinner's selection during setup must be swallowed again whenever
		// the views are rebuilt.
		this.initialized = false;

		// read from resource
		this.thicknessLabels = this.context.getResources().getStringArray(
				R.array.thicks);

		// drawing colors
		SwatchAdapter adapter = new SwatchAdapter(getContext());
		ListView listColor = (ListView) findViewById(R.id.listColor);
		listColor.setAdapter(adapter);

		ColorPalette palette = ColorPalette.getInstance();
		int[] colors = palette.getColors();
		int ind = 0;
		// Compares resolved color values, not resource ids, with initialColor; if nothing matches,
		// the loop leaves ind equal to colors.length.
		for (int colorId : colors) {
			int color = context.getResources().getColor(colorId);
			Log.i("AR", " "+ ind +" tmp ="+color + " init = "+this.initialColor);
			if (color == this.initialColor) {
				break;
			}
			ind++;
		}
		// color not found: select the first one
		if (ind >= colors.length) {
			ind = 0;
		}
		listColor.setSelection(ind);
		listColor.setOnItemClickListener(itemClickListener);

		Spinner spinner = (Spinner) findViewById(R.id.spnWidth);
		ArrayAdapter<CharSequence> thickAdapter = ArrayAdapter
				.createFromResource(context, R.array.thicks,
						android.R.layout.simple_spinner_item);
		thickAdapter
				.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		spinner.setAdapter(thickAdapter);
		// thickness not found: select the first one
		ind = 0;
		// Labels that do not parse as integers are skipped, and ind stays 0 when no label matches;
		// for labels "4","8","12" and an initial thickness of 12, ind becomes 2.
		for (int i = 0; i < thicknessLabels.length; i++) {
			try {
				int val = Integer.parseInt(thicknessLabels[i]);
				if (val == this.initialThickness) {
					ind = i;
					break;
				}
			} catch (Exception e) {

			}
		}
		spinner.setSelection(ind);
		spinner.setOnItemSelectedListener(new ThicknessSelectListener());
	}

	/**
	 * Keeps the current thickness, reports both values and dismisses, so any single pick closes
	 * the dialog.
	 */
	public void selectColor(int color) {
		this.initialColor = color;
		listener.onPicked(this.initialColor, this.initialThickness);
		dismiss();
	}

	public void selectThickness(int thickness) {
		this.initialThickness = thickness;
		listener.onPicked(this.initialColor, this.initialThickness);
		dismiss();
	}

	public interface PickListener {
		public void onPicked(int color, int thickness);
	}

	class ThicknessSelectListener implements AdapterView.OnItemSelectedListener {

		@Override
		public void onItemSelected(AdapterView<?> parent, View view, int pos,
				long id) {
			// skip the selection made while the dialog is set up
			if (ColorDialog.this.initialized) {
				// Turns the selected spinner position into its label text, and that text into the
				// thickness number.
				int val = Integer
						.parseInt(ColorDialog.this.thicknessLabels[pos]);
				selectThickness(val);
			}
			// Set after the check, so the first callback only arms the flag and does not report a
			// pick.
			ColorDialog.this.initialized = true;
		}

		@Override
		public void onNothingSelected(AdapterView<?> parent) {
			// Do nothing.
		}
	}

	class ColorItemClickListener implements AdapterView.OnItemClickListener {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int pos,
				long id) {
			// The clicked row position is used as a palette index and resolved to a color through
			// resources; any exception is swallowed, which leaves the dialog open without calling
			// the listener.
			try {
				ColorPalette palette = ColorPalette.getInstance();
				int colorId = palette.getColor(pos);
				int color = context.getResources().getColor(colorId);
				selectColor(color);
			} catch (Exception e) {
			}
		}
	}
}
