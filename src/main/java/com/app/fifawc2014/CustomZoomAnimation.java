package com.app.fifawc2014;

import android.graphics.Canvas;

import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu;

/**
 * The main screen: BaseActivity with a menu that zooms in from three quarters of its size as it
 * opens.
 */
public class CustomZoomAnimation extends BaseActivity {

	public CustomZoomAnimation() {
		super(new SlidingMenu.CanvasTransformer() {
			@Override
			public void transformCanvas(Canvas canvas, float percentOpen) {
				float scale = 0.75f + 0.25f * percentOpen;
				canvas.scale(scale, scale, canvas.getWidth() / 2, canvas.getHeight() / 2);
			}
		});
	}
}
