/*
 * Plays a level of the game under Robolectric through Launcher's helpers: each test taps and ticks
 * the shared activity, then checks game fields read by Fresh.field, the static Game.state and
 * pixels of the screen bitmap drawn at each tick. The tests cover finding differences, running out
 * of time, a wrong tap, the level menu and the locked challenge mode. The helpers keep the
 * activity and screen in static fields, so each test builds its own game first and works on that
 * one.
 */
package com.android.tcdzc;

import static com.android.tcdzc.Launcher.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.media.SoundPool;
import android.view.KeyEvent;

import com.android.engine.sprite.SpriteX;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w480dp-h320dp-land-mdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LevelTest {

	/**
	 * Colours read back from the drawn screen: the duck at (20,298) is DUCK_EMPTY before a find
	 * and DUCK after one, EYES_PLEASED shows at (218,306) after a right tap, and POP marks a wrong
	 * tap's spot.
	 */
	static final int DUCK = 0xffffd020, DUCK_EMPTY = 0xff808080, EYES_PLEASED = 0xffffd040, POP = 0xffff8000;

	/**
	 * Red means a red channel above 200 and a green channel below 90, with blue ignored; for
	 * example, 0xffe03020 has red 0xe0 = 224 and green 0x30 = 48, so it counts.
	 */
	static boolean isRed(int colour) {
		return (colour >> 16 & 0xff) > 200 && (colour >> 8 & 0xff) < 90;
	}

	@Test
	public void levelIsWonByFindingEveryDifferenceOfFivePictures() {
		_Project project = Fresh.level();
		MyView view = project.canvas.view;
		SoundPool sounds = Fresh.field(project.canvas.game.mo, "soundPool");
		Tu tu = Fresh.field(view, "tu");
		assertEquals(2, tu.budingcount);
		tick(1);
		assertEquals(DUCK_EMPTY, screen.getPixel(20, 298));
		// 38 is the 32 px picture offset (see cy below) plus 6, so this tap lands 6 px inside the
		// first difference on the left picture.
		tap(tu.budingX[0] + 6, tu.budingY[0] + 38);
		tick(1);
		assertEquals(1, tu.R);
		assertTrue(shadowOf(sounds).wasResourcePlayed(R.raw.sound_right));
		assertEquals(DUCK, screen.getPixel(20, 298));
		assertEquals(EYES_PLEASED, screen.getPixel(218, 306));
		// The first difference's centre on screen is its x plus half its image width, and its y
		// plus the 32 px offset plus half its height.
		int cx = tu.budingX[0] + tu.imgs[0].getWidth() / 2, cy = tu.budingY[0] + 32 + tu.imgs[0].getHeight() / 2;
		// The red mark is drawn 15 px left of that centre on the left picture and again 240 px
		// further right, so one find shows on both halves.
		assertTrue(isRed(screen.getPixel(cx - 15, cy)));
		assertTrue(isRed(screen.getPixel(cx + 240 - 15, cy)));
		// The second difference is tapped on the right picture, 240 px over, and it counts the
		// same as a tap on the left one.
		tap(tu.budingX[1] + 240 + 6, tu.budingY[1] + 38);
		assertEquals(2, tu.R);
		int left = tu.time;
		tick(12);
		// After 12 ticks of 100 ms the picture counts as done: time is back within 5 of timemax,
		// and timecount keeps the time that was left at the last find.
		assertEquals(1, tu.right);
		assertTrue(tu.time > tu.timemax - 5);
		assertEquals(left, tu.timecount);
		// The other four pictures are found here, five in all, and that wins the level.
		Fresh.findPictures(view, 4);
		assertTrue(tu.isOver && tu.isWin);
		// well inside the time: the win animation adds all three stars, then the rating shows
		tick(40);
		SpriteX win = Fresh.field(view, "sprwin");
		assertEquals(7, win.getAction());
		assertTrue(((SpriteX) Fresh.field(view, "sprwin2")).getVisible());
		// Tapping the rating stores three stars for group 0, slot 0, both in loading2xing and in
		// the "xing0_0" preference, and loading2jindu stays 0.
		tap(240, 120);
		assertEquals(3, MyView.loading2xing[0][0]);
		assertEquals(0, MyView.loading2jindu[0]);
		assertEquals(3, project.getSharedPreferences("tcdzc", Context.MODE_PRIVATE).getInt("xing0_0", 0));
		// cover: the curtain closes, then the cover
		tap(197, 225);
		tick(30);
		assertEquals(2, Game.state);
	}

	@Test
	public void levelIsLostWhenTheTimeRunsOutAndRetryStartsAgain() {
		_Project project = Fresh.level();
		MyView view = project.canvas.view;
		Tu tu = Fresh.field(view, "tu");
		// Running timemax ticks is enough to use up the level's time; the level ends lost.
		tick(tu.timemax);
		assertTrue(tu.isOver);
		assertFalse(tu.isWin);
		tick(10);
		assertEquals(1, ((SpriteX) Fresh.field(view, "sprfail")).getAction());
		// Retry at (287,225) goes back to state 3 after the curtain, with a new Tu that is not
		// over.
		tap(287, 225);
		tick(30);
		assertEquals(3, Game.state);
		Tu again = Fresh.field(view, "tu");
		assertNotSame(tu, again);
		assertFalse(again.isOver);
	}

	@Test
	public void aWrongTapPops() {
		_Project project = Fresh.level();
		Tu tu = Fresh.field(project.canvas.view, "tu");
		SoundPool sounds = Fresh.field(project.canvas.game.mo, "soundPool");
		// the picture's label, where no difference lies
		tap(120, 32 + 215);
		assertEquals(POP, screen.getPixel(120, 247));
		assertEquals(0, tu.R);
		assertTrue(shadowOf(sounds).wasResourcePlayed(R.raw.sound_wrong));
		// the bars round the pictures are no part of them
		tap(120, 20);
		// y 20 lies on the bar above the pictures, which start 32 px down, so a tap there draws no
		// pop.
		assertNotEquals(POP, screen.getPixel(120, 20));
	}

	@Test
	public void levelMenuTurnsMusicShowsHelpRestartsAndLeaves() {
		_Project project = Fresh.level();
		MyView view = project.canvas.view;
		MediaObject mo = project.canvas.game.mo;
		Tu tu = Fresh.field(view, "tu");
		SpriteX curtain = Fresh.field(view, "sprmubu");
		// Curtain action 6 is play with the menu closed; (235,30) opens it to action 2, and the
		// music button at (115,247) switches between 7 (music off) and 2.
		assertEquals(6, curtain.getAction());
		tap(235, 30);
		tick(10);
		assertEquals(2, curtain.getAction());
		tap(115, 247);
		assertFalse(mo.playerMusic.isPlaying());
		assertEquals(7, curtain.getAction());
		tap(115, 247);
		assertTrue(mo.playerMusic.isPlaying());
		assertEquals(2, curtain.getAction());
		// help, and back to the level as it was
		tap(297, 247);
		tick(20);
		assertEquals(10, Game.state);
		tap(452, 27);
		tick(20);
		assertEquals(3, Game.state);
		// Coming back from help gives the same Tu, so the level keeps its progress.
		assertSame(tu, Fresh.field(view, "tu"));
		assertEquals(2, curtain.getAction());
		// resume, then any key brings the menu back
		tap(232, 247);
		tick(12);
		assertEquals(6, curtain.getAction());
		key(KeyEvent.KEYCODE_MENU);
		tick(10);
		assertEquals(2, curtain.getAction());
		// Restart at (170,247) builds a new Tu; (240,160) starts it, and the menu's (360,247) then
		// leaves for the cover, state 2.
		tap(170, 247);
		tick(20);
		assertEquals(3, Game.state);
		assertNotSame(tu, Fresh.field(view, "tu"));
		tap(240, 160);
		tick(40);
		tap(235, 30);
		tick(10);
		tap(360, 247);
		tick(20);
		assertEquals(2, Game.state);
	}

	@Test
	public void challengeModeIsLockedWhileUnpaid() {
		Fresh.cover();
		// (262,92) is the challenge button; while unpaid it flashes a red notice (0xffc02020) that
		// is gone 6 ticks later, and the game stays on the cover.
		tap(262, 92);
		assertEquals(0xffc02020, screen.getPixel(120, 130));
		tick(6);
		assertNotEquals(0xffc02020, screen.getPixel(120, 130));
		tick(20);
		assertEquals(2, Game.state);
	}
}
