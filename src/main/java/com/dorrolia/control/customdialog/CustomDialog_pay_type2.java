/*
 * A title-less dialog shows one order's code, time and amount with two choices. Picking either
 * choice dismisses the dialog and reports SDOrder's online or cash pay-method constant to the
 * listener. The Builder inflates its layout at construction, fills the text into it and hands that
 * same view to the dialog.
 */
package com.dorrolia.control.customdialog;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.dorrolia.base.R;
import com.dorrolia.base.bean.SDOrder;

/**
 * 显示订单号、时间、金额，选择在线支付或现金支付
 */
public class CustomDialog_pay_type2 extends Dialog {

	/**
	 * 选中的支付方式：SDOrder.PayMethod_Online 或 SDOrder.PayMethod_Cash
	 */
	public interface PayTypeDialogLisener {
		void onPayTypeSelected(int payMethod);
	}

	public CustomDialog_pay_type2(Context context) {
		super(context);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
	}

	public static class Builder {
		private Context context;
		private View layout;
		private PayTypeDialogLisener listener;

		public Builder(Context context) {
			this.context = context;
			// There is one layout per Builder, so each Builder makes one dialog: create() sets
			// this view as the dialog's content, and a view can have only one parent.
			layout = LayoutInflater.from(context).inflate(R.layout.dialog_pay_type2, null);
		}

		public Builder setPositiveButton(PayTypeDialogLisener listener) {
			this.listener = listener;
			return this;
		}

		/**
		 * Also works after create(): the dialog shows this same layout.
		 */
		public Builder setContent(String orderCode, String time, String money) {
			((TextView) layout.findViewById(R.id.dialog_pay_content))
					.setText("订单号：" + orderCode + "\n时间：" + time + "\n金额：" + money + "元");
			return this;
		}

		public CustomDialog_pay_type2 create() {
			final CustomDialog_pay_type2 dialog = new CustomDialog_pay_type2(context);
			layout.findViewById(R.id.dialog_pay_online).setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// The dialog is dismissed before the callback, so a listener that opens
					// another dialog or screen does so with this one already closed. With a null
					// listener the click only closes the dialog.
					dialog.dismiss();
					if (listener != null)
						listener.onPayTypeSelected(SDOrder.PayMethod_Online);
				}
			});
			layout.findViewById(R.id.dialog_pay_cash).setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					dialog.dismiss();
					if (listener != null)
						listener.onPayTypeSelected(SDOrder.PayMethod_Cash);
				}
			});
			dialog.setContentView(layout);
			return dialog;
		}
	}
}
