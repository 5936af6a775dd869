/*
 * A scanner screen built on CaptureActivity with no title bar: when the base reports a decoded
 * code through onQRCodeDone, the text is stored and the activity finishes, returning it in the
 * "result" extra.
 */
package com.dorrolia.shared;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.SurfaceHolder;
import android.view.Window;

import com.dorrolia.util.StringUtil;
import com.zxing.activity.CaptureActivity;

public class BarCodeScanActivity extends CaptureActivity implements SurfaceHolder.Callback {
	
	String result = "";
	
	public static void show(Context context) {
		Intent itt = new Intent(context, BarCodeScanActivity.class);
		context.startActivity(itt);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Window features must be requested before any content is set, so this has to come before
		// the superclass's onCreate.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
	}

	@Override
	public void onQRCodeDone(String str) {
		result = str;
		done();
	}

	void done() {
		Intent resultIntent = new Intent();
		Bundle bundle = new Bundle();
		bundle.putString("result", result);
		resultIntent.putExtras(bundle);
		// An empty scan text is reported as cancelled; the "result" extra is attached either way.
		if (StringUtil.isEmpty(result))
			this.setResult(RESULT_CANCELED, resultIntent);
		else
			this.setResult(RESULT_OK, resultIntent);
		this.finish();
	}
}
