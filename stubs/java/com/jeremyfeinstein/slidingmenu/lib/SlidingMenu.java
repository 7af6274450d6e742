/*
 * Stand-in for the SlidingMenu library (com.jeremyfeinstein.slidingmenu.lib), which no registry
 * here serves: a small working replacement with only the members the app calls. The content and
 * the menu both stand in the activity's view tree; the menu lies over the content's left part
 * while it is open, and toggle() opens and closes it.
 */
package com.jeremyfeinstein.slidingmenu.lib;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.FrameLayout;

public class SlidingMenu extends FrameLayout {

	/** Draws the menu as it opens; percentOpen runs from 0 (closed) to 1 (open). */
	public interface CanvasTransformer {
		void transformCanvas(Canvas canvas, float percentOpen);
	}

	private final FrameLayout content;
	private final FrameLayout menu;
	private CanvasTransformer transformer;
	private Drawable shadow;
	private int shadowWidth;

	public SlidingMenu(Context context) {
		super(context);
		content = new FrameLayout(context);
		menu = new FrameLayout(context) {
			@Override
			protected void dispatchDraw(Canvas canvas) {
				if (transformer != null) {
					canvas.save();
					transformer.transformCanvas(canvas, 1f);
					super.dispatchDraw(canvas);
					canvas.restore();
				} else {
					super.dispatchDraw(canvas);
				}
				if (shadow != null) {
					shadow.setBounds(getWidth() - shadowWidth, 0, getWidth(), getHeight());
					shadow.draw(canvas);
				}
			}
		};
		menu.setVisibility(View.GONE);
		addView(content, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		addView(menu, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
	}

	public void setContent(View view) {
		content.removeAllViews();
		content.addView(view);
	}

	public void setMenu(View view) {
		menu.removeAllViews();
		menu.addView(view);
	}

	public boolean isMenuShowing() {
		return menu.getVisibility() == View.VISIBLE;
	}

	public void toggle() {
		menu.setVisibility(isMenuShowing() ? View.GONE : View.VISIBLE);
	}

	/** Swiping is not rebuilt here: the menu opens with toggle() alone. */
	public void setTouchModeAbove(int mode) {
	}

	public void setShadowWidthRes(int resId) {
		shadowWidth = getResources().getDimensionPixelSize(resId);
	}

	public void setShadowDrawable(int resId) {
		shadow = getResources().getDrawable(resId, null);
	}

	/** The menu opens at once, with no slide to fade or scroll along. */
	public void setFadeDegree(float degree) {
	}

	public void setBehindScrollScale(float scale) {
	}

	public void setBehindCanvasTransformer(CanvasTransformer canvasTransformer) {
		transformer = canvasTransformer;
	}

	/** The menu is as wide as the screen less this offset, where the content stays in sight. */
	public void setBehindOffset(int offset) {
		LayoutParams params = (LayoutParams) menu.getLayoutParams();
		params.rightMargin = offset;
		menu.setLayoutParams(params);
	}
}
