package com.android.tcdzc;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Handler;
import android.os.SystemClock;
import android.telephony.SmsManager;
import android.telephony.TelephonyManager;
import android.view.KeyEvent;
import android.view.MotionEvent;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;

/**
 * Starts the game under Robolectric, the host, and plays a script (-Dscript=FILE) against it: the
 * host's part only, as a device would do it. Not part of the suite; the tests share its helpers.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w480dp-h320dp-land-mdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Launcher {

	static ActivityController<_Project> controller;
	static _Project activity;
	/** What the screen showed at the last tick. */
	static Bitmap screen;

	/** Builds the activity with the given SIM operator ("" for none). */
	static _Project start(String simOperator) {
		// MediaPlayer.create answers null unless the host knows the media. A long one: at the end
		// of a short looping media, Robolectric's player kept the looper busy without end.
		ShadowMediaPlayer.setMediaInfoProvider(dataSource -> new ShadowMediaPlayer.MediaInfo(600000, 0));
		Context context = RuntimeEnvironment.getApplication();
		shadowOf((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).setSimOperator(simOperator);
		controller = Robolectric.buildActivity(_Project.class).setup();
		activity = controller.get();
		screen = Bitmap.createBitmap(480, 320, Bitmap.Config.ARGB_8888);
		return activity;
	}

	/** Runs the game n ticks of 100 ms, drawing the screen at each. */
	static void tick(int n) {
		for (int i = 0; i < n; i++) {
			ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
			activity.canvas.draw(new Canvas(screen));
		}
	}

	static void touch(int action, int x, int y) {
		long now = SystemClock.uptimeMillis();
		MotionEvent event = MotionEvent.obtain(now, now, action, x, y, 0);
		activity.dispatchTouchEvent(event);
		event.recycle();
	}

	static void tap(int x, int y) {
		touch(MotionEvent.ACTION_DOWN, x, y);
		tick(1);
		touch(MotionEvent.ACTION_UP, x, y);
		tick(1);
	}

	static void drag(int x1, int y1, int x2, int y2) {
		touch(MotionEvent.ACTION_DOWN, x1, y1);
		tick(1);
		for (int k = 1; k <= 4; k++) {
			touch(MotionEvent.ACTION_MOVE, x1 + (x2 - x1) * k / 4, y1 + (y2 - y1) * k / 4);
			tick(1);
		}
		touch(MotionEvent.ACTION_UP, x2, y2);
		tick(1);
	}

	static void key(int keyCode) {
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, keyCode));
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, keyCode));
		tick(1);
	}

	/**
	 * As a player leaving and coming back: the saved data stays, the old loop and the statics go
	 * with the process.
	 */
	static _Project restart(String simOperator) {
		activity.finish();
		controller.pause().stop().destroy();
		Fresh.<Handler>field(activity.canvas, "handler").removeCallbacksAndMessages(null);
		return Fresh.game(simOperator);
	}

	/** The carrier's answer to the last SMS sent: the given result code. */
	static boolean smsAnswer(int resultCode) throws Exception {
		SmsManager sms = SmsManager.getDefault();
		if (shadowOf(sms).getLastSentTextMessageParams() == null) {
			return false;
		}
		shadowOf(sms).getLastSentTextMessageParams().getSentIntent().send(activity, resultCode, null);
		ShadowLooper.idleMainLooper();
		return true;
	}

	static void shot(String name) throws Exception {
		File file = new File("target/play/" + name + ".png");
		file.getParentFile().mkdirs();
		FileOutputStream out = new FileOutputStream(file);
		screen.compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();
	}

	@Test
	public void play() throws Exception {
		String sim = System.getProperty("sim", "");
		start(sim);
		BufferedReader script = new BufferedReader(new FileReader(System.getProperty("script", "play/start.txt")));
		String line;
		while ((line = script.readLine()) != null) {
			String[] w = line.trim().split("\\s+");
			String note = "";
			switch (w[0]) {
			case "wait":
				tick(Integer.parseInt(w[1]));
				break;
			case "tap":
				tap(Integer.parseInt(w[1]), Integer.parseInt(w[2]));
				break;
			case "drag":
				drag(Integer.parseInt(w[1]), Integer.parseInt(w[2]), Integer.parseInt(w[3]), Integer.parseInt(w[4]));
				break;
			case "key":
				key(KeyEvent.keyCodeFromString("KEYCODE_" + w[1]));
				break;
			case "shot":
				shot(w[1]);
				note = " (target/play/" + w[1] + ".png)";
				break;
			case "pause":
				controller.pause();
				tick(1);
				break;
			case "resume":
				controller.resume();
				tick(1);
				break;
			case "restart":
				restart(sim);
				break;
			case "sms":
				if (!smsAnswer(SmsManager.RESULT_ERROR_GENERIC_FAILURE)) {
					note = " (no SMS was sent)";
				}
				tick(1);
				break;
			default:
				// blank lines and comments
				continue;
			}
			System.out.println(line.trim() + note + "  -> state " + Game.state);
		}
		script.close();
	}
}
