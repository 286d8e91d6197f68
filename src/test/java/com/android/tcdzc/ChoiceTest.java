/*
 * Robolectric tests of the group and level choice screens. They drive the game through Launcher's
 * tap, drag, touch, key and tick helpers and check screen pixels and the game's statics. Each test
 * starts from Fresh, so saved progress and payment flags begin as on a new install.
 */
package com.android.tcdzc;

import static com.android.tcdzc.Launcher.*;
import static org.junit.Assert.*;

import android.view.KeyEvent;
import android.view.MotionEvent;

import com.android.engine.sprite.SpriteX;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w480dp-h320dp-land-mdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ChoiceTest {

	/**
	 * Expected ARGB pixel values for the second group's picture, the lock, and the gold and silver
	 * crowns.
	 */
	static final int GROUP_2 = 0xffa0f0a0, LOCK = 0xff707070, CROWN_GOLD = 0xffffc020, CROWN_SILVER = 0xffc0c0c0;

	@Test
	public void groupChoiceSlidesBouncesAndOpensAGroup() {
		_Project project = Fresh.cover();
		MyView view = project.canvas.view;
		// With the third group's progress set to -1, the second slide shows the lock.
		MyView.loading2jindu[2] = -1;
		// This tap on the cover leads to state 16, the group choice.
		tap(192, 92);
		tick(20);
		assertEquals(16, Game.state);
		SpriteX board = Fresh.field(view, "sprbackboard");
		// a drag that starts in the top bar slides nothing
		drag(300, 20, 200, 20);
		assertEquals(0, project.canvas.game.index);
		drag(300, 150, 200, 150);
		assertEquals(1, board.getAction());
		// Ten ticks finish the slide, and the board's action moves from 1 to 2.
		tick(10);
		assertEquals(2, board.getAction());
		assertEquals(GROUP_2, screen.getPixel(200, 110));
		drag(300, 150, 200, 150);
		tick(10);
		assertEquals(LOCK, screen.getPixel(200, 110));
		// a locked group does not open
		tap(240, 160);
		assertEquals(16, Game.state);
		drag(300, 150, 200, 150);
		// Sliding past the locked group plays action 7, which settles as 3.
		assertEquals(7, board.getAction());
		tick(10);
		assertEquals(3, board.getAction());
		// past the last: a bounce
		touch(MotionEvent.ACTION_DOWN, 300, 150);
		tick(1);
		touch(MotionEvent.ACTION_MOVE, 250, 150);
		assertEquals(6, board.getAction());
		touch(MotionEvent.ACTION_UP, 250, 150);
		tick(10);
		assertEquals(3, MyView.loadingindex);
		drag(200, 150, 300, 150);
		drag(200, 150, 300, 150);
		tick(10);
		assertEquals(1, MyView.loadingindex);
		tap(240, 160);
		// State 12 is the level choice of the opened group.
		assertEquals(12, Game.state);
		assertEquals(1, MyView.loadingindex);
		key(KeyEvent.KEYCODE_BACK);
		tick(20);
		assertEquals(16, Game.state);
		// This top-right tap leaves the group choice for state 2.
		tap(452, 27);
		tick(20);
		assertEquals(2, Game.state);
	}

	@Test
	public void aLockedSlotStartsNothingAndAPlayableOneItsLevel() {
		Fresh.cover();
		// Progress is 3 in the first group and payment is made. The slot at (410, 120) and
		// second-row slot 5 start nothing, while slot 3 opens state 3.
		MyView.loading2jindu[0] = 3;
		MyView.isPay = true;
		tap(192, 92);
		tick(20);
		tap(240, 160);
		tick(1);
		assertEquals(CROWN_GOLD, screen.getPixel(300, 60));
		assertEquals(CROWN_SILVER, screen.getPixel(390, 60));
		tap(410, 120);
		tick(20);
		assertEquals(12, Game.state);
		// the top of a second-row slot is that slot's
		tap(50, 180);
		tick(20);
		assertEquals(12, Game.state);
		// loading2index follows the tapped slot even when that slot is locked.
		assertEquals(5, MyView.loading2index);
		tap(320, 120);
		tick(20);
		assertEquals(3, Game.state);
		assertEquals(3, MyView.loading2index);
	}
}
