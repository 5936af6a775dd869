/*
 * Tracks a vertical drag that starts while the header row is visible and relabels the header as
 * the drag crosses the threshold. Released past the threshold, it enters the refreshing state and
 * calls the listener once. The refreshing flag blocks new triggers until the owner calls
 * onRefreshComplete, and every touch still goes on to ListView so normal scrolling continues.
 */
package com.dorrolia.client.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.widget.ListView;
import android.widget.TextView;

/**
 * A ListView with a header row (so item positions shift by one). Pulled down past the header
 * from the top of the list and let go, it turns to refreshing and calls the listener; the owner
 * ends it with onRefreshComplete.
 */
public class DragRefreshListView extends ListView {

	public interface OnRefreshListener {
		void onRefresh();
	}

	/**
	 * Pull needed, in px, while the header has not been measured.
	 */
	private static final int PULL_THRESHOLD = 80;

	private TextView header;
	private OnRefreshListener listener;
	private boolean refreshing = false;
	/**
	 * Set on ACTION_DOWN when the list is at its top, so only a pull from there counts.
	 */
	private boolean pulling = false;
	private float startY;

	public DragRefreshListView(Context context) {
		super(context);
		init(context);
	}

	public DragRefreshListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public DragRefreshListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	private void init(Context context) {
		header = new TextView(context);
		header.setGravity(Gravity.CENTER);
		header.setPadding(0, 20, 0, 20);
		header.setText("下拉刷新");
		// The header is added as not selectable, so taps on it give no item click; it always stays
		// at position 0.
		addHeaderView(header, null, false);
	}

	public void setonRefreshListener(OnRefreshListener listener) {
		this.listener = listener;
	}

	public void onRefreshComplete() {
		refreshing = false;
		header.setText("下拉刷新");
	}

	private boolean pastHeader(float distance) {
		// Before layout the height is 0, so the fixed threshold is used. With a measured height of
		// 60 px, a pull of 61 px or more counts.
		int threshold = header.getHeight() > 0 ? header.getHeight() : PULL_THRESHOLD;
		return distance > threshold;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			startY = ev.getY();
			// Position 0 is the header, so the pull is tracked only if the header row is on screen
			// when the finger goes down.
			pulling = getFirstVisiblePosition() == 0;
			break;
		case MotionEvent.ACTION_MOVE:
			if (pulling && !refreshing) {
				header.setText(pastHeader(ev.getY() - startY) ? "松开刷新" : "下拉刷新");
			}
			break;
		case MotionEvent.ACTION_UP:
			if (pulling && !refreshing) {
				if (pastHeader(ev.getY() - startY)) {
					refreshing = true;
					header.setText("正在刷新...");
					if (listener != null) {
						listener.onRefresh();
					}
				} else {
					header.setText("下拉刷新");
				}
			}
			pulling = false;
			break;
		default:
			break;
		}
		// Passing every event on to ListView keeps scrolling and flinging working during a pull.
		return super.onTouchEvent(ev);
	}
}
