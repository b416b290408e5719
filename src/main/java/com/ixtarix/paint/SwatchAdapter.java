/*
 * List adapter that shows each ColorPalette entry as a TextView whose background is the color its
 * resource id resolves to. getItem returns the palette's resource id and getItemId returns the
 * position, so list positions match the palette indices that ColorDialog's click handler looks up.
 */
package com.ixtarix.paint;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ixtarix.aralpha.R;
import com.ixtarix.paint.assets.ColorPalette;

public class SwatchAdapter extends BaseAdapter {
	private LayoutInflater inflater;
	ColorPalette colors = null;

	public SwatchAdapter(Context context) {
		inflater = LayoutInflater.from(context);
		colors = ColorPalette.getInstance();
	}

	@Override
	public int getCount() {
		return colors.getColorCount();
	}

	@Override
	public Object getItem(int position) {
		return colors.getColor(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;

		if (null == convertView) {
			convertView = inflater.inflate(R.layout.r_2t, null);
		}

		// A recycled view without a tag gets a new holder, which is stored back on the view at the
		// end so the next reuse finds it.
		if (null == convertView.getTag()) {
			holder = new ViewHolder();
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		TextView swatch = (TextView) convertView.findViewById(R.id.txtView);
		holder.swatch = swatch;

		int colorId = colors.getColor(position);
		int color = convertView.getResources().getColor(colorId);
		swatch.setBackgroundColor(color);
		convertView.setTag(holder);

		return convertView;
	}

	static class ViewHolder {
		View swatch;
	}
}
