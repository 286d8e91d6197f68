/*
 * Hosts the game in a full-screen Activity. onCreate loads two XML data sets from raw resources
 * and builds a MyCanvas, whose view gets both data sets. The canvas becomes the content view, and
 * the WebNetInterface SDK is initialised with a new Game. Key and touch events go on to the canvas
 * and its view. The static instance, mContext and pointer fields let other code reach the activity
 * and the last touch point.
 */
package com.android.tcdzc;

import android.app.Activity;
import android.content.Context;
import android.hardware.SensorListener;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.Window;
import android.view.WindowManager;

import com.tencent.webnet.WebNetInterface;

public class _Project extends Activity{

	public static _Project instance;
	public static Context mContext = null;
	public int SIMType;
	/**  当前坐标  */
	public static int pointerX, pointerY;
	public static boolean running;
	/**  加速计用  */
	SensorManager msm;
	private XmlData xmldata;
	private DataLoader dataloader;
	private XmlData xmldata1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mContext = this;
		// instance must be set before the canvas is built, because the setXmlData call below goes
		// through instance.canvas.
		instance = this;
		running = true;
		msm = (SensorManager) getSystemService(Context.SENSOR_SERVICE);
		dataloader = new DataLoader();
		xmldata = dataloader.loadData(getResources().openRawResource(R.raw.output));
		xmldata1 = dataloader.loadData(getResources().openRawResource(R.raw.output1));
		setTheme(android.R.style.Theme_Black_NoTitleBar_Fullscreen);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

		// Holds 10086, 10010 or 10000 for a recognised SIM operator code, otherwise 0.
		SIMType = getMobileType(mContext);

		canvas = new MyCanvas(mContext);
		instance.canvas.view.setXmlData(xmldata,xmldata1);
		setContentView(canvas);
		WebNetInterface.Init(this, new Game());
	}

	/**  加速计侦听器  */
	private SensorListener msl = new SensorListener() {
		public void onSensorChanged(int sensor, float[] values) {
			if (sensor == SensorManager.SENSOR_ACCELEROMETER) {
				ssX = values[0];
				ssY = values[1];
				ssZ = values[2];
			}
		}

		public void onAccuracyChanged(int sensor, int accuracy) {}
	};

	@Override
	protected void onDestroy() {	//程式结束  
		super.onDestroy();
		gameExit();
	}

	@Override
	protected void onPause() {
		super.onPause();
		canvas.hideNotify();
	}

	@Override
	protected void onResume() {	//恢复activity  
		// Tells the SDK which activity is current on every resume, not only at creation.
		WebNetInterface.SetCurActivity(this);
		super.onResume();

	}

	public boolean onKeyDown(int keyCode, KeyEvent event) {
		//处理按键事件  
		canvas.keyPressed(keyCode);
		return false;
	}

	public boolean onKeyUp(int keyCode, KeyEvent event) {
		//处理键盘事件  
		canvas.keyReleased(keyCode);
		return false;
	}

	/**  处理触控事件  */
	private int Xlast; //上次触点位置   
	private int Ylast; //同上  
	private boolean isMove;
	public MyCanvas canvas;
	public float ssX, ssY, ssZ;

	public boolean onTouchEvent(MotionEvent event) {
		instance.canvas.view.setMotionEvent(event);
		pointerX = (int) event.getX();
		pointerY = (int) event.getY();
		// Xlast and Ylast are recorded only on touch-down, so later move deltas are measured from
		// where the gesture began.
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			Xlast = (int) event.getX();
			Ylast = (int) event.getY();
			instance.canvas.view.pointerPressed(pointerX, pointerY);
			return true;
		} else if (event.getAction() == MotionEvent.ACTION_MOVE) {
			//条件判断,防所点击事件大于滑屏  
			if (Xlast - (int) event.getX() > 5 || Xlast - (int) event.getX() < -5) {
				isMove = true;
			}
			// Only gestures that start low enough scroll. With scaleWidth 2, a touch at y=80 gives
			// 40 and scrolls, while y=70 gives 35 and does not.
			if(Ylast/instance.canvas.scaleWidth >= 40){	
				// Passes the total horizontal offset since touch-down, positive when the finger
				// moved left.
				instance.canvas.view.move((Xlast - (int) event.getX()),event);
			}
		} else if (event.getAction() == MotionEvent.ACTION_UP) {
			// A release counts as a tap only if the gesture never became a drag; the flag is then
			// cleared for the next gesture.
			if (!isMove) {
				instance.canvas.view.up(event);
			}
			isMove = false;
		}
		return false;
	}

	public void gameExit() {
		// The billing SDK and the music are released first; when not finishing, System.exit then
		// ends the process.
		WebNetInterface.Destroy();
		// The player is released only when music is enabled and a player exists.
		if (canvas.game.mo.isMusicOn && canvas.game.mo.playerMusic != null) {
			canvas.game.mo.playerMusic.release();
		}
		if (!isFinishing()) {
			System.exit(0);
		}
	}

	/**  获取手机运营商  */
	private static int getMobileType(Context context) {
		TelephonyManager telephonyManager =
			(TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
		String simOperator = telephonyManager.getSimOperator();
		// An empty operator string, such as with no SIM, skips the checks and yields 0, as does
		// any unlisted code.
		if (simOperator.length() > 0) {
			if (simOperator.equals("46000") || simOperator.equals("46002")) {
				return 10086; //中国移动   
			} else if (simOperator.equals("46001")) {
				return 10010; //中国联通   
			} else if (simOperator.equals("46003")) {
				return 10000; //中国电信   
			}
		}
		return 0;
	}
}
