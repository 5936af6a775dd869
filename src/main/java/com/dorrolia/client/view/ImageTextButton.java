/*
 * A horizontal, centred, clickable row: a square filled with one solid colour, then the label set
 * a little apart from it.
 */
package com.dorrolia.client.view;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorrolia.util.SDUtil;

/**
 * A clickable row of a small image and a word; the subclasses give the word and the colour.
 */
public class ImageTextButton extends LinearLayout {

	public ImageTextButton(Context context, AttributeSet attrs, String text, int color) {
		super(context, attrs);
		setOrientation(HORIZONTAL);
		setGravity(Gravity.CENTER);
		setClickable(true);
		// The square is 24 dp on each side, converted to pixels for this screen's density. The 8
		// dp gap before the label is converted the same way.
		int size = SDUtil.dip2px(context, 24);
		ImageView image = new ImageView(context);
		image.setImageDrawable(new ColorDrawable(color));
		addView(image, new LayoutParams(size, size));
		TextView textView = new TextView(context);
		textView.setText(text);
		textView.setPadding(SDUtil.dip2px(context, 8), 0, 0, 0);
		addView(textView);
	}
}
