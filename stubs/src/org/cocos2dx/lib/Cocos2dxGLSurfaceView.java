// Stand-in for the Cocos2d-x engine's GL view: no GL thread here, so a queued event runs at once.
package org.cocos2dx.lib;

public class Cocos2dxGLSurfaceView {
	public static Cocos2dxGLSurfaceView getInstance() {
		return new Cocos2dxGLSurfaceView();
	}

	public void queueEvent(Runnable event) {
		event.run();
	}
}
