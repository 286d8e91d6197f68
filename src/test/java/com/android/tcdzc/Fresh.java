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
		_Project project = game("");
		Launcher.tick(70);
		Launcher.tap(240, 160);
		Launcher.tick(20);
		return project;
	}
}
