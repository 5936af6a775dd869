/*
 * A pay method button with the cash-payment label and a fixed opaque colour; layouts inflate it
 * through the two-argument constructor.
 */
package com.dorrolia.client.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 现金支付 button of the pay method screen.
 */
public class RmbImageTextButton extends ImageTextButton {

	public RmbImageTextButton(Context context, AttributeSet attrs) {
		super(context, attrs, "现金支付", 0xffe53935);
	}
}
