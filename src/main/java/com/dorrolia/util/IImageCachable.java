/*
 * The contract a view fulfils so ImageCache can set and read its image URL and hand it a bitmap.
 */
package com.dorrolia.util;

import android.content.Context;
import android.graphics.Bitmap;

public interface IImageCachable {

	void setBitmap(Bitmap bitmap, boolean isPost);
	
	void setUrl(String s);
	
	String getUrl();
	
	Context getViewContext();
}
