/*
 * Wraps a navigation bar view. init looks up the back, right-image, right-text and title children
 * by id and keeps the bar. The other methods act on those references and do nothing while they are
 * still null, which happens before init runs or after it was given a null view.
 */
package com.dorrolia.base;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

public class NavBar
{
	public ImageView ivNavbarBack;
	public ImageView ivNavbarRight1;
	public TextView tvNavbarRight1;
	public TextView tvNavbarTitle;
	View bar;
	public boolean isHide = false;
	
	public void init(View navbar)
	{
		if (navbar != null)
		{
			ivNavbarBack = (ImageView)navbar.findViewById(R.id.navbarBack);
			ivNavbarRight1 = (ImageView)navbar.findViewById(R.id.navbarRightImageView);
			
			tvNavbarRight1 = (TextView)navbar.findViewById(R.id.navbarRighTextView);
			tvNavbarTitle = (TextView)navbar.findViewById(R.id.navbarTextViewTitle);
			// hide() may be called before init, while bar is still null. isHide records that
			// request, so the bar is hidden as soon as it is attached here.
			if (isHide == true)
			{
				navbar.setVisibility(View.GONE);
			}
			bar = navbar;
		}
	}
	
	public void setTitle(String title)
	{
		if (tvNavbarTitle != null)
		{
			tvNavbarTitle.setText(title);
		}
	}
	
	public void hideBack()
	{
		if (ivNavbarBack != null)
		{
			ivNavbarBack.setVisibility(View.GONE);
		}
	}
	
	public void hide()
	{
		isHide = true;
		if (bar != null)
		{
			bar.setVisibility(View.GONE);
		}
	}

}
