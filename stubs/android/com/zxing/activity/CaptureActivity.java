// Stand-in for the zxing camera scanner (the camera is a device): what the camera "sees" is the launching intent's String extra "scan".
package com.zxing.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.SurfaceHolder;

public class CaptureActivity extends Activity implements SurfaceHolder.Callback {

	/** Hands the scanned text (null when nothing was scanned) to onQRCodeDone. */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		onQRCodeDone(getIntent().getStringExtra("scan"));
	}

	/** Called with the decoded text. */
	public void onQRCodeDone(String str) {
		finish();
	}

	// No camera preview surface in the stand-in, so these are never called.
	@Override
	public void surfaceCreated(SurfaceHolder holder) {
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
	}
}
