/*
 * Stand-in for the cocos2d-x engine's GL view (the engine is not rebuilt): a plain GLSurfaceView
 * that keeps the config asked of it; no renderer is set, so nothing is drawn.
 */
package org.cocos2dx.lib;

import android.content.Context;
import android.opengl.GLSurfaceView;

public class Cocos2dxGLSurfaceView extends GLSurfaceView {

	public Cocos2dxGLSurfaceView(Context context) {
		super(context);
	}
}
