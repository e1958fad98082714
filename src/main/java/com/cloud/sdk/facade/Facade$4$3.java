/*
 * Key listener for the billing dialog that consumes only the search key; returning false for every
 * other key leaves their default handling in place.
 */
package com.cloud.sdk.facade;

import android.content.DialogInterface;
import android.view.KeyEvent;

class Facade$4$3 implements DialogInterface.OnKeyListener {
	final Facade$4 outer;

	Facade$4$3(Facade$4 outer) {
		this.outer = outer;
	}

	public boolean onKey(final DialogInterface dialog, final int keyCode,
			final KeyEvent event) {
		return KeyEvent.KEYCODE_SEARCH == keyCode;
	}
}
