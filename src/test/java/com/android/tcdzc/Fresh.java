package com.android.tcdzc;

import com.tencent.webnet.WebNetInterface;

/** Statics outlive a test in Robolectric's class loader: each test starts from a new install. */
class Fresh {

	static _Project game(String simOperator) {
		Game.state = 0;
		Game.stateNext = 0;
		Game.stateLast = 0;
		Game.isLogicOn = true;
		MyView.gold = 0;
		MyView.timebuy = 0;
		MyView.intfdj = 0;
		MyView.intxnz = 0;
		MyView.intzd = 0;
		MyView.intshan = 0;
		MyView.lasthour = 0;
		MyView.isPay = false;
		MyView.loadingindex = 0;
		MyView.loading2index = 0;
		MyView.loading2jindu = new int[] { 0, 0, 0, 0 };
		MyView.loading2xing = new int[4][10];
		MsgPay.result = 0;
		WebNetInterface.answerPaid(false);
		WebNetInterface.webRequests = 0;
		return Launcher.start(simOperator);
	}

	/** From the start to the cover. */
	static _Project cover() {
		return cover("");
	}

	static _Project cover(String simOperator) {
		_Project project = game(simOperator);
		Launcher.tick(70);
		Launcher.tap(240, 160);
		Launcher.tick(20);
		return project;
	}

	/** From the start to the first level of group 1, playing: the teaching overlay dismissed. */
	static _Project level() {
		return level("");
	}

	static _Project level(String simOperator) {
		_Project project = cover(simOperator);
		Launcher.tap(192, 92);
		Launcher.tick(20);
		Launcher.tap(240, 160);
		Launcher.tap(50, 120);
		Launcher.tick(20);
		Launcher.tap(240, 160);
		Launcher.tick(40);
		return project;
	}

	/** Finds every difference of the next pictures, waiting out the pause after each. */
	static void findPictures(MyView view, int pictures) {
		for (int pic = 0; pic < pictures; pic++) {
			Tu tu = field(view, "tu");
			for (int i = 0; i < tu.budingcount; i++) {
				Launcher.tap(tu.budingX[i] + 6, tu.budingY[i] + 38);
			}
			Launcher.tick(12);
		}
	}

	/** Finds every difference of the level's five pictures, then waits for the win's rating. */
	static void winLevel(MyView view) {
		findPictures(view, 5);
		Launcher.tick(40);
	}

	/** A private field of the game, for what the screen does not tell. */
	@SuppressWarnings("unchecked")
	static <T> T field(Object owner, String name) {
		try {
			java.lang.reflect.Field field = owner.getClass().getDeclaredField(name);
			field.setAccessible(true);
			return (T) field.get(owner);
		} catch (ReflectiveOperationException e) {
			throw new AssertionError(e);
		}
	}
}
