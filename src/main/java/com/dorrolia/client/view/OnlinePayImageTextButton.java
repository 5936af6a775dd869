/*
 * A pay method button with the online-payment label and a fixed opaque colour; layouts inflate it
 * through the two-argument constructor.
 */
package com.dorrolia.client.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 在线支付 button of the pay method screen.
 */
public class OnlinePayImageTextButton extends ImageTextButton {

	public OnlinePayImageTextButton(Context context, AttributeSet attrs) {
		super(context, attrs, "在线支付", 0xff2196f3);
	}
}
