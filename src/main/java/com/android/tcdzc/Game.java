/*
 * Holds the screen state machine in statics, the text pages for help-style screens, and the
 * payment flow. setState records the previous state and resets the per-screen counters. createText
 * splits a text asset into pages sized to the text area. payMessageSend sends the billing SMS, and
 * payNext applies a successful payment to MyView's statics and saves it through MediaObject.
 */
package com.android.tcdzc;

import android.app.PendingIntent;
import android.content.Intent;
import android.telephony.SmsManager;

import com.android.engine.tools.ToolFile;
import com.android.engine.tools.Util;
import com.tencent.webnet.WebNetCallback;

/*
 * 游戏状态、文字和计费
 */
public class Game implements WebNetCallback {

	/**  计费短信的号码和内容，由计费方提供  */
	public static final String PAY_SMS_NUMBER = "10658000";
	public static final String PAY_SMS_TEXT = "TCDZC";
	/**  payType 1 买到的金币，够最贵的一次升级  */
	public static final int PAY_GOLD = 500;

	public static byte state;
	public static byte stateNext;
	public static byte stateLast;
	public static boolean isLogicOn = true;

	public MediaObject mo;
	public int count;
	public int index;
	public int menuIndex;
	public int menuItemNumber;
	public String[] strMenu;
	/**  0 激活游戏，1 购买金币  */
	public int payType;

	// 文字页
	public String[][] strText;
	public int textPageIndex;
	public int textPageNumber;
	public int textDrawX = 60;
	public int textDrawY = 96;
	public int textDrawAreaY = 96;
	public int textDrawAreaH = 144;

	public Game() {
		mo = new MediaObject();
	}

	public void setState(byte s) {
		// stateLast keeps the state being left, so a later screen can return to it.
		stateLast = state;
		state = s;
		// count and index restart at zero for every new state.
		count = 0;
		index = 0;
		switch (s) {
		case 10: // 四页帮助
		case 16: // 四组关卡
			menuItemNumber = 3;
			break;
		default:
			menuItemNumber = 0;
			break;
		}
	}

	/**  1 帮助，2 关于，3 计费说明  */
	public void createText(byte type) {
		// menuIndex keeps the menu position that was in use when the text opened.
		menuIndex = index;
		String str = null;
		try {
			str = ToolFile.readFileUnicode("text/text" + type + ".txt");
		} catch (Exception e) {
			e.printStackTrace();
		}
		// A read failure returns here and leaves the previous pages untouched.
		if (str == null) {
			return;
		}
		// 360 is the wrapping width in the 480×320 design pixels.
		String[] lines = Util.getStringSub(MyCanvas.paint, str, 360);
		// With an area height of 144 and 12 pixels per line, a page holds 12 lines.
		int pageLines = textDrawAreaH / 12;
		// This rounds up: 30 lines give (30 + 11) / 12 = 3 pages, the last holding 30 - 24 = 6
		// lines; empty text gives no pages.
		textPageNumber = (lines.length + pageLines - 1) / pageLines;
		strText = new String[textPageNumber][];
		for (int i = 0; i < textPageNumber; i++) {
			strText[i] = new String[Math.min(pageLines, lines.length - i * pageLines)];
			System.arraycopy(lines, i * pageLines, strText[i], 0, strText[i].length);
		}
		textPageIndex = 0;
	}

	public void releaseText() {
		strText = null;
		textPageIndex = 0;
		textPageNumber = 0;
	}

	/**  付费成功  */
	public void payNext() {
		// payType 0 unlocks the game and saves that flag; any other type adds PAY_GOLD gold and
		// saves the goods record.
		if (payType == 0) {
			MyView.isPay = true;
			mo.saveData((byte) 2, this);
		} else {
			MyView.gold += PAY_GOLD;
			mo.saveData((byte) 1, this);
		}
	}

	/**  付费未成功，不给任何东西  */
	public void payLast() {
	}

	/**  发送计费短信，结果由 MsgPay 收到  */
	public void payMessageSend() {
		Intent sent = new Intent(MsgPay.ACTION_SENT);
		sent.setClass(_Project.mContext, MsgPay.class);
		PendingIntent sentIntent = PendingIntent.getBroadcast(_Project.mContext, 0, sent, PendingIntent.FLAG_IMMUTABLE);
		// Only a sent-status intent is passed, so MsgPay learns whether the message left the
		// device, not whether it was delivered.
		SmsManager.getDefault().sendTextMessage(PAY_SMS_NUMBER, null, PAY_SMS_TEXT, sentIntent, null);
	}

	/**  计费SDK的结果  */
	public void onSMSBillingResult(int point, boolean isPaid) {
		// point is not read; the values 1 and 2 match the codes MsgPay sets on the SMS path.
		MsgPay.result = isPaid ? 1 : 2;
	}
}
