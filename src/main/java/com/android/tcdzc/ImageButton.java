/*
 * A touch button drawn from two bitmaps. setMotionEvent tracks a press that starts inside the
 * button and sets isOver when that press is released inside. paint shows the select image while
 * the button is pressed. The owner reads isOver and clears it.
 */
package com.android.tcdzc;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.MotionEvent;

import com.android.engine.tools.Render;
import com.android.engine.tools.Util;

/*
 * 图片按钮：按下显示选中图，在按钮内抬起即为点击
 */
public class ImageButton {

	public int Id;
	/**  已点击，由使用者清除  */
	public boolean isOver;
	private Bitmap imgWait;
	private Bitmap imgSelect;
	private int x, y, anchor;
	private boolean isVisible;
	private boolean isClick = true;
	private boolean isPressed;

	public ImageButton(int id, Bitmap wait, Bitmap select, int x, int y, int anchor, boolean visible) {
		Id = id;
		imgWait = wait;
		imgSelect = select;
		this.x = x;
		this.y = y;
		this.anchor = anchor;
		isVisible = visible;
	}

	public void paint(Canvas g) {
		if (isVisible) {
			Render.drawImage(g, isPressed ? imgSelect : imgWait, x, y, anchor);
		}
	}

	public void setMotionEvent(MotionEvent event) {
		if (!isVisible || !isClick) {
			return;
		}
		// Touch coordinates come in screen pixels; dividing by MyCanvas's scale gives the 480×320
		// design space the button lives in.
		int px = (int) (event.getX() / _Project.instance.canvas.scaleWidth);
		int py = (int) (event.getY() / _Project.instance.canvas.scaleHeight);
		// The hit box takes x, y as its top-left corner and uses the waiting image's size,
		// whatever anchor is used for drawing.
		boolean isIn = Util.isPointInclusionRect(px, py, x, y, imgWait.getWidth(), imgWait.getHeight());
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			// A press that begins outside leaves isPressed false, so sliding in before release
			// does not click.
			isPressed = isIn;
			break;
		case MotionEvent.ACTION_UP:
			if (isPressed && isIn) {
				isOver = true;
			}
			// Every release clears the pressed look, inside or not.
			isPressed = false;
			break;
		}
	}

	public void setVisible(boolean visible) {
		isVisible = visible;
	}

	public void setClick(boolean click) {
		isClick = click;
		// Clearing isPressed keeps a disabled button from staying drawn as pressed.
		isPressed = false;
	}
}
