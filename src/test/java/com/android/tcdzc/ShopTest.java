/*
 * Checks the shop, the three level items (magnifier, time item and bomb) and the gift. Gold and
 * item counts are MyView statics, each also saved under its own name in the "tcdzc" preferences,
 * so they outlast a restart. Purchases go through buy: a tap on a row, then one on the buy button.
 * The action of sprchenggong gives the outcome: 0 bought, 1 too little gold, 2 refused at a limit.
 */
package com.android.tcdzc;

import static com.android.tcdzc.Launcher.*;
import static org.junit.Assert.*;

import android.content.Context;
import android.content.SharedPreferences;

import com.android.engine.sprite.SpriteX;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w480dp-h320dp-land-mdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ShopTest {

	static SharedPreferences saved() {
		return activity.getSharedPreferences("tcdzc", Context.MODE_PRIVATE);
	}

	/**
	 * Rows are 41 px apart from y 95, so row 0 is at 95 and row 3 at 218; the checks below use row
	 * 0 for time, row 1 for the bomb and row 3 for the magnifier.
	 */
	static void buy(int row) {
		tap(118, 95 + 41 * row);
		tap(445, 275);
	}

	@Test
	public void shopSellsForGoldAndRefusesWithout() {
		_Project project = Fresh.level();
		MyView view = project.canvas.view;
		Tu tu = Fresh.field(view, "tu");
		MyView.gold = 150;
		tap(452, 297);
		tick(20);
		assertEquals(4, Game.state);
		SpriteX said = Fresh.field(view, "sprchenggong");
		// Starting with 150 gold, the bomb costs 50 (leaving 100) and the time row costs the other
		// 100; the magnifier then fails with 0 gold.
		buy(1);
		assertEquals(0, said.getAction());
		assertEquals(100, MyView.gold);
		assertEquals(1, MyView.intzd);
		assertEquals(1, saved().getInt("intzd", 0));
		buy(0);
		assertEquals(1, MyView.timebuy);
		assertEquals(0, MyView.gold);
		buy(3);
		assertEquals(1, said.getAction());
		assertEquals(0, MyView.intfdj);
		buy(0);
		assertEquals(1, said.getAction());
		assertEquals(1, MyView.timebuy);
		// With timebuy at 5 the time row is refused even with 1000 gold; timebuy is set back to 1
		// afterwards.
		MyView.timebuy = 5;
		MyView.gold = 1000;
		buy(0);
		assertEquals(2, said.getAction());
		assertEquals(1000, MyView.gold);
		MyView.timebuy = 1;
		// back to the level as it was, with its music
		tap(452, 27);
		tick(20);
		assertEquals(3, Game.state);
		assertSame(tu, Fresh.field(view, "tu"));
		assertTrue(project.canvas.game.mo.playerMusic.isPlaying());
		// the next level has the longer time
		tap(235, 30);
		tick(10);
		tap(170, 247);
		tick(20);
		// One time purchase gives the next level a timemax of 450.
		assertEquals(450, ((Tu) Fresh.field(view, "tu")).timemax);
	}

	@Test
	public void itemsAndGoldAreThereAfterARestart() {
		Fresh.level();
		MyView.gold = 100;
		tap(452, 297);
		tick(20);
		// The magnifier costs 30, so 100 gold becomes 70; both gold and intfdj come back after the
		// restart.
		buy(3);
		restart("");
		assertEquals(70, MyView.gold);
		assertEquals(2, MyView.intfdj);
	}

	@Test
	public void magnifierShowsOneDifferenceAndNoneLeftAsksToBuy() {
		_Project project = Fresh.level();
		MyView view = project.canvas.view;
		Tu tu = Fresh.field(view, "tu");
		SpriteX prompt = Fresh.field(view, "sprtishi");
		MyView.intfdj = 1;
		// (350,297) uses the magnifier: one difference is found and shown, and the count, saved
		// too, drops to 0. With none left, a second tap finds nothing and shows the buy prompt
		// (action 1), which (315,170) closes.
		tap(350, 297);
		assertEquals(1, tu.R);
		int shown = 0;
		for (SpriteX found : tu.sprRight) {
			shown += found.getVisible() ? 1 : 0;
		}
		assertEquals(1, shown);
		assertEquals(0, MyView.intfdj);
		assertEquals(0, saved().getInt("intfdj", -1));
		tap(350, 297);
		assertEquals(1, tu.R);
		tick(4);
		assertTrue(prompt.getVisible());
		assertEquals(1, prompt.getAction());
		tap(315, 170);
		tick(4);
		assertFalse(prompt.getVisible());
		// the time item fills the bar
		MyView.intxnz = 1;
		tick(10);
		// (385,297) is the time item; with none left, the prompt's button at (170,170) leads to
		// the shop, state 4.
		tap(385, 297);
		assertTrue(tu.time >= tu.timemax - 2);
		assertEquals(0, MyView.intxnz);
		tap(385, 297);
		tick(4);
		tap(170, 170);
		tick(25);
		assertEquals(4, Game.state);
	}

	@Test
	public void bombShowsEveryDifferenceAfterItsBlastAndFlash() {
		_Project project = Fresh.level();
		MyView view = project.canvas.view;
		Tu tu = Fresh.field(view, "tu");
		MyView.intzd = 1;
		// (415,297) fires the bomb: nothing is found at first, a white flash follows within 8
		// ticks, and by 23 ticks every difference is found and shown.
		tap(415, 297);
		assertTrue(((SpriteX) Fresh.field(view, "sprzhadan")).getVisible());
		assertEquals(0, MyView.intzd);
		assertEquals(0, tu.R);
		tick(8);
		assertTrue(view.whitetime > 0);
		tick(15);
		assertEquals(tu.budingcount, tu.R);
		for (SpriteX found : tu.sprRight) {
			assertTrue(found.getVisible());
		}
	}

	@Test
	public void giftRollsARewardThatIsAddedAndSaved() {
		_Project project = Fresh.level();
		SpriteX reward = Fresh.field(project.canvas.view, "sprjiangli");
		// The gift at (450,70) rolls action 0 to 3 for magnifier, time item, bomb or gold. The won
		// number goes to that counter only, since the sum of all four equals it, and it is saved
		// under the matching key.
		tap(450, 70);
		assertTrue(reward.getVisible());
		assertEquals(4, reward.getAction());
		tick(14);
		assertNotEquals(4, reward.getAction());
		int won = Fresh.field(project.canvas.view, "jianglinumber");
		int[] kept = { MyView.intfdj, MyView.intxnz, MyView.intzd, MyView.gold };
		assertEquals(won, kept[reward.getAction()]);
		assertEquals(won, MyView.intfdj + MyView.intxnz + MyView.intzd + MyView.gold);
		String[] keys = { "intfdj", "intxnz", "intzd", "gold" };
		assertEquals(won, saved().getInt(keys[reward.getAction()], 0));
		tick(14);
		assertFalse(reward.getVisible());
		// the gift comes back only after 6000 ticks
		tap(450, 70);
		assertFalse(reward.getVisible());
	}
}
