/*
 * A titled list of choices with a selected index, -1 for none; the getters return "" when the
 * index is out of range.
 */
package com.dorrolia.util;

public class ChoiceResult {

	public interface ChoiceListener {
		void onChoiceResult(ChoiceResult ret);
	}

	public ChoiceResult(String title, String[] nitems) {
		items = nitems;
		this.title = title;
		idx = -1;
	}

	public String title;
	public String[] items;
	public String[] keys;

	public int idx;

	public String getText() {
		if (idx >= 0 && idx < items.length) {
			return items[idx];
		} else {
			return "";
		}
	}

	/**
	 * The constructor does not set keys, so assign it before calling this.
	 */
	public String getKey() {
		if (idx >= 0 && idx < keys.length) {
			return keys[idx];
		} else {
			return "";
		}
	}

}
