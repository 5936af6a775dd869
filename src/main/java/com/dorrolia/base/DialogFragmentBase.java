/*
 * Adds only rootView, which stays null until a subclass assigns its inflated layout.
 */
package com.dorrolia.base;

import android.support.v4.app.DialogFragment;
import android.view.ViewGroup;

/**
 * Base of the dialog fragments; subclasses inflate their layout into rootView.
 */
public class DialogFragmentBase extends DialogFragment {
	protected ViewGroup rootView;
}
