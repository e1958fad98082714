/*
 * Stand-in for the cocos2d-x engine's game activity (the engine is not rebuilt). It sits on
 * JniBrisatoActivity, which brings the controller service and the native callbacks, and puts the
 * view that onCreateView() makes into its content place. No renderer runs.
 */
package org.cocos2dx.lib;

import android.os.Bundle;
import android.widget.FrameLayout;

import cn.valritia.brisato.JniBrisatoActivity;

public abstract class Cocos2dxActivity extends JniBrisatoActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		FrameLayout frame = new FrameLayout(this);
		frame.addView(onCreateView());
		setContentView(frame);
	}

	public abstract Cocos2dxGLSurfaceView onCreateView();
}
