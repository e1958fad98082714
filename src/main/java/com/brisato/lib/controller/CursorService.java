/*
 * Shows an ImageView added over the activity's content as a cursor; BaseControllerService moves it
 * to each mouse position and Unity's cursor state shows or hides it. Until createCursor adds the
 * view, moveTo and setVisible do nothing.
 */
package com.brisato.lib.controller;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

/**
 * A cursor image over the activity, moved by the mouse.
 */
public class CursorService {
	private final Activity activity;
	private ImageView cursor;

	CursorService(Activity activity) {
		this.activity = activity;
	}

	public void createCursor(int resId) {
		if (cursor == null) {
			cursor = new ImageView(activity);
			activity.addContentView(cursor, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
					ViewGroup.LayoutParams.WRAP_CONTENT));
		}
		setCursorResource(resId);
	}

	public void setCursorResource(int resId) {
		// A resId of 0 or below is ignored, keeping the current image.
		if (cursor != null && resId > 0) {
			cursor.setImageResource(resId);
		}
	}

	void moveTo(float x, float y) {
		if (cursor != null) {
			cursor.setX(x);
			cursor.setY(y);
		}
	}

	void setVisible(boolean visible) {
		if (cursor != null) {
			cursor.setVisibility(visible ? View.VISIBLE : View.GONE);
		}
	}
}
