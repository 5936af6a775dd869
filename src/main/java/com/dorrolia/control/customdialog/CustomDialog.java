/*
 * A title-less dialog that its Builder makes from one inflated layout. The Builder holds the
 * title, message, sound flag and two optional button labels with their listeners, and create()
 * copies them onto a new dialog. show() displays the dialog and, when the flag was set, plays the
 * device's default notification sound once per show.
 */
package com.dorrolia.control.customdialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.dorrolia.base.R;

/**
 * 标题、内容、确认/取消按钮的对话框，可在显示时播放系统通知音
 */
public class CustomDialog extends Dialog {
	/**
	 * Set only by the Builder before the dialog is returned, and read again on every show.
	 */
	private boolean isSound;

	public CustomDialog(Context context) {
		super(context);
		// The window feature has to be requested before any content is set, which create() does
		// afterwards.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
	}

	@Override
	public void show() {
		super.show();
		if (isSound) {
			Ringtone ringtone = RingtoneManager.getRingtone(getContext(),
					RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION));
			// No ringtone when the device has no default notification sound.
			if (ringtone != null)
				ringtone.play();
		}
	}

	/**
	 * Every setter returns the Builder for chaining. Every field starts as null or false, so an
	 * unset title or message shows as empty text and an unset button is hidden.
	 */
	public static class Builder {
		private Context context;
		private String title;
		private String message;
		private boolean isSound;
		private String positiveButtonText;
		private String negativeButtonText;
		private DialogInterface.OnClickListener positiveButtonClickListener;
		private DialogInterface.OnClickListener negativeButtonClickListener;

		public Builder(Context context) {
			this.context = context;
		}

		public Builder setMessage(String message) {
			this.message = message;
			return this;
		}

		public Builder setTitle(String title) {
			this.title = title;
			return this;
		}

		public Builder setIsSound(boolean isSound) {
			this.isSound = isSound;
			return this;
		}

		public Builder setPositiveButton(String positiveButtonText, DialogInterface.OnClickListener listener) {
			this.positiveButtonText = positiveButtonText;
			this.positiveButtonClickListener = listener;
			return this;
		}

		public Builder setNegativeButton(String negativeButtonText, DialogInterface.OnClickListener listener) {
			this.negativeButtonText = negativeButtonText;
			this.negativeButtonClickListener = listener;
			return this;
		}

		/**
		 * 按钮没有监听时点击只关闭对话框；没有设置取消按钮时不显示
		 */
		public CustomDialog create() {
			final CustomDialog dialog = new CustomDialog(context);
			dialog.isSound = isSound;
			// Inflated with no parent; setContentView below attaches it to the dialog.
			View layout = LayoutInflater.from(context).inflate(R.layout.dialog_custom, null);
			((TextView) layout.findViewById(R.id.dialog_title)).setText(title);
			((TextView) layout.findViewById(R.id.dialog_message)).setText(message);
			// Both buttons go through the same binding, so the positive button is hidden just like
			// the negative one when its text is null.
			bindButton(dialog, (Button) layout.findViewById(R.id.dialog_positive), positiveButtonText,
					positiveButtonClickListener, DialogInterface.BUTTON_POSITIVE);
			bindButton(dialog, (Button) layout.findViewById(R.id.dialog_negative), negativeButtonText,
					negativeButtonClickListener, DialogInterface.BUTTON_NEGATIVE);
			dialog.setContentView(layout);
			return dialog;
		}

		private void bindButton(final CustomDialog dialog, Button button, String text,
				final DialogInterface.OnClickListener listener, final int which) {
			if (text == null) {
				button.setVisibility(View.GONE);
				return;
			}
			button.setText(text);
			button.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// A listener receives this dialog and the BUTTON_POSITIVE or BUTTON_NEGATIVE
					// code, but the dialog is not dismissed for it. A listener that wants the
					// dialog closed calls dismiss itself.
					if (listener != null) {
						listener.onClick(dialog, which);
					} else {
						dialog.dismiss();
					}
				}
			});
		}
	}
}
