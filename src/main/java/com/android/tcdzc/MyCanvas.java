/*
 * Hosts the game on an Android View. A Handler loop runs the input and state updates and requests
 * a redraw every 100 ms. onDraw scales the canvas so MyView always draws in 480×320 design pixels.
 * The constructor wires up the shared Paint, the Game, the saved data and MyView in that order
 * before the loop starts.
 */
package com.android.tcdzc;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Handler;
import android.view.View;

import com.android.engine.tools.Render;

/*
 * 游戏画布：480×320 的画面按屏幕缩放，每 100 毫秒走一次游戏循环
 */
public class MyCanvas extends View {

	public static Paint paint = new Paint();
	public MyView view;
	public Game game;
	/**  屏幕宽高与 480、320 之比  */
	public float scaleWidth = 1;
	public float scaleHeight = 1;

	private Handler handler = new Handler();
	private Runnable loop = new Runnable() {
		public void run() {
			view.inputUpdate();
			view.stateUpdate();
			// invalidate only schedules onDraw, so painting happens after this update on the UI
			// thread.
			invalidate();
			// Reposting at the end keeps a single pending run and starts each 100 ms interval
			// after the update finishes.
			handler.postDelayed(this, 100);
		}
	};

	public MyCanvas(Context context) {
		super(context);
		paint.setAntiAlias(true);
		// Render draws with this shared paint, which Game also uses to measure text.
		Render.setPaint(paint);
		game = new Game();
		// 存档在第一个画面之前读回
		game.mo.loadData();
		view = new MyView();
		view.init(game);
		// The loop is posted last, so its first run finds the view initialised.
		handler.postDelayed(loop, 100);
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		scaleWidth = w / 480f;
		// For a 960×640 view both scales are 2, so a touch at (480, 320) maps to design point
		// (240, 160).
		scaleHeight = h / 320f;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		canvas.save();
		canvas.scale(scaleWidth, scaleHeight);
		view.paintUpdate(canvas);
		canvas.restore();
	}

	public void keyPressed(int keyCode) {
		view.keyPressed(keyCode);
	}

	public void keyReleased(int keyCode) {
		view.keyReleased(keyCode);
	}

	/**  程序切到后台：暂停画面和音乐  */
	public void hideNotify() {
		view.isPause = true;
		game.mo.voicePause((byte) 1);
	}
}
