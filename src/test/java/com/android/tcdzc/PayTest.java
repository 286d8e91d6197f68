/*
 * Checks the two billing points, unlock and gold, on both pay paths. With the operator "46000" the
 * request goes through WebNetInterface, and in the other tests it goes through an SMS to
 * Game.PAY_SMS_NUMBER. A refused or failed payment leaves gold, isPay and the unlocked slots
 * unchanged. A paid one adds them, saves them and keeps them over a restart. The action of paySpx
 * numbers the dialog's steps.
 */
package com.android.tcdzc;

import static com.android.tcdzc.Launcher.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.telephony.SmsManager;

import com.android.engine.sprite.SpriteX;
import com.tencent.webnet.WebNetInterface;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w480dp-h320dp-land-mdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PayTest {

	/**
	 * The pay dialog's confirm and cancel buttons share one row.
	 */
	static final int CONFIRM_X = 160, CANCEL_X = 320, BUTTON_Y = 200;

	/** A level of group 1 won with the given SIM, the rating shown. */
	static MyView wonLevel(String simOperator) {
		Fresh.level(simOperator);
		MyView view = activity.canvas.view;
		Fresh.winLevel(view);
		return view;
	}

	static int payAction(MyView view) {
		return ((SpriteX) Fresh.field(view, "paySpx")).getAction();
	}

	static boolean dialogShown(MyView view) {
		return Fresh.field(view, "showPayInfo");
	}

	/**
	 * Opens the shop from (452,297) and picks row 4 (95 + 41 * 4 = 259) for gold, then taps buy at
	 * (445,275), which opens the pay dialog for gold.
	 */
	static void shopGoldRow() {
		tap(452, 297);
		tick(20);
		tap(118, 259);
		tap(445, 275);
		tick(4);
	}

	@Test
	public void unlockUnpaidThroughTheSdkGrantsNothing() {
		MyView view = wonLevel("46000");
		tap(245, 265);
		assertTrue(dialogShown(view));
		tick(4);
		// Action 1 is the SDK's unlock offer.
		assertEquals(1, payAction(view));
		tap(CANCEL_X, BUTTON_Y);
		assertFalse(dialogShown(view));
		tap(245, 265);
		tick(4);
		tap(CONFIRM_X, BUTTON_Y);
		// Confirming sends the request, giving action 4 with MsgPay.result 4; SMSBillingPoint
		// answers 1000 ms later, so 12 ticks of 100 ms bring the answer, action 5.
		assertEquals(4, payAction(view));
		assertEquals(4, MsgPay.result);
		tick(12);
		assertEquals(5, payAction(view));
		tap(CANCEL_X, BUTTON_Y);
		assertFalse(dialogShown(view));
		// Nothing was granted: isPay stays false, loading2jindu stays 0, and next shows the pay
		// dialog again in state 3.
		assertFalse(MyView.isPay);
		assertEquals(0, MyView.loading2jindu[0]);
		tap(245, 265);
		assertTrue(dialogShown(view));
		assertEquals(3, Game.state);
	}

	@Test
	public void goldUnpaidThroughSmsGrantsNothing() {
		Fresh.level();
		MyView view = activity.canvas.view;
		shopGoldRow();
		assertEquals(3, payAction(view));
		tap(CONFIRM_X, BUTTON_Y);
		// Action 7 waits for the SMS result, and unlike the SDK no answer comes with time alone:
		// 12 ticks later it is still 7.
		assertEquals(7, payAction(view));
		assertEquals(Game.PAY_SMS_NUMBER, shadowOf(SmsManager.getDefault()).getLastSentTextMessageParams().getDestinationAddress());
		tick(12);
		assertEquals(7, payAction(view));
		// Firing the sent intent with a generic failure gives action 8.
		assertTrue(smsAnswerFailed());
		tick(1);
		assertEquals(8, payAction(view));
		tap(CONFIRM_X, BUTTON_Y);
		assertFalse(dialogShown(view));
		assertEquals(0, MyView.gold);
	}

	/**
	 * Lets a test use Launcher.smsAnswer without a throws clause; an exception from sending the
	 * intent fails the test as an AssertionError.
	 */
	static boolean smsAnswerFailed() {
		try {
			return smsAnswer(SmsManager.RESULT_ERROR_GENERIC_FAILURE);
		} catch (Exception e) {
			throw new AssertionError(e);
		}
	}

	@Test
	public void goldPaidThroughTheSdkIsAdded() {
		Fresh.level("46000");
		// The SDK now answers paid; its answer 1000 ms after the request falls within the 12
		// ticks, giving action 9 and adding PAY_GOLD to gold and to the saved "gold".
		WebNetInterface.answerPaid(true);
		MyView view = activity.canvas.view;
		shopGoldRow();
		tap(CONFIRM_X, BUTTON_Y);
		tick(12);
		assertEquals(9, payAction(view));
		tap(CONFIRM_X, BUTTON_Y);
		assertEquals(Game.PAY_GOLD, MyView.gold);
		assertEquals(Game.PAY_GOLD, ShopTest.saved().getInt("gold", 0));
	}

	@Test
	public void unlockPaidThroughSmsOpensTheNextSlotAndOutlivesARestart() throws Exception {
		MyView view = wonLevel("");
		tap(245, 265);
		tick(4);
		// With no operator the unlock offer is action 11; confirming sends PAY_SMS_TEXT (action
		// 12), and an OK result gives action 14.
		assertEquals(11, payAction(view));
		tap(CONFIRM_X, BUTTON_Y);
		assertEquals(12, payAction(view));
		assertEquals(Game.PAY_SMS_TEXT, shadowOf(SmsManager.getDefault()).getLastSentTextMessageParams().getText());
		smsAnswer(Activity.RESULT_OK);
		tick(1);
		assertEquals(14, payAction(view));
		tap(CONFIRM_X, BUTTON_Y);
		assertTrue(MyView.isPay);
		// next: the next slot, from the full picture set
		tap(245, 265);
		assertEquals(1, MyView.loading2jindu[0]);
		tick(30);
		assertEquals(3, Game.state);
		assertEquals(1, MyView.loading2index);
		// isPay still being true after the restart shows the unlock was kept with the saved data,
		// not only in the static.
		restart("");
		assertTrue(MyView.isPay);
	}

	@Test
	public void challengeOncePaidRunsToItsPassScreenWithItsGold() {
		Fresh.cover();
		// Setting isPay opens challenge mode without paying.
		MyView.isPay = true;
		MyView view = activity.canvas.view;
		tap(262, 92);
		tick(20);
		assertEquals(3, Game.state);
		tap(240, 160);
		tick(40);
		// A challenge level has 5 differences per picture; after seven pictures and the time
		// running out (time + 15 ticks), the pass screen shows and 2 gold are added.
		assertEquals(5, ((Tu) Fresh.field(view, "tu")).budingcount);
		Fresh.findPictures(view, 7);
		Tu tu = Fresh.field(view, "tu");
		assertEquals(5, tu.budingcount);
		assertEquals(7, tu.right);
		tick(tu.time + 15);
		assertTrue(tu.isOver);
		assertEquals(1, ((SpriteX) Fresh.field(view, "sprpass")).getAction());
		assertEquals(2, MyView.gold);
		tap(197, 225);
		tick(30);
		assertEquals(2, Game.state);
	}
}
