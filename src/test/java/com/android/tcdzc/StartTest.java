/*
 * Checks how the game starts: the black logo lead-in that ignores taps, the cover reached with
 * music playing, the quit panel on the cover and the pause screen. Fresh.game gives a game at its
 * start, and Fresh.cover gives one already on the cover.
 */
package com.android.tcdzc;

import static com.android.tcdzc.Launcher.*;
import static org.junit.Assert.*;

import android.view.KeyEvent;

import com.tencent.webnet.WebNetInterface;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w480dp-h320dp-land-mdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartTest {

	@Test
	public void startFadesThroughTheLogoToTheCover() {
		_Project project = Fresh.game("");
		MyView view = project.canvas.view;
		tick(20);
		// After 20 ticks (2 s) the centre of the screen is still black.
		assertEquals(0xff000000, screen.getPixel(240, 160));
		// a tap during the 6-second lead-in does nothing
		tap(240, 160);
		tick(20);
		assertEquals(0, Game.state);
		tick(10);
		assertTrue(project.canvas.game.mo.playerMusic.isPlaying());
		tick(20);
		// blacktime reaches 60 by tick 50, and after that a tap moves to the cover, state 2.
		assertTrue(view.blacktime >= 60);
		tap(240, 160);
		tick(20);
		assertEquals(2, Game.state);
		assertTrue(project.canvas.game.mo.playerMusic.isPlaying());
		// the community corner asks the billing SDK for its page
		tap(20, 290);
		assertEquals(1, WebNetInterface.webRequests);
	}

	@Test
	public void quitPanelOpensAndNoClosesIt() {
		_Project project = Fresh.cover();
		// The colour at (240,110) is taken before the panel opens, to tell whether the quit panel
		// covers that spot.
		int quitColour = screen.getPixel(240, 110);
		tap(452, 27);
		assertNotEquals(quitColour, screen.getPixel(240, 110));
		// the type buttons stop answering while the panel shows
		tap(192, 92);
		tick(10);
		assertEquals(2, Game.state);
		// "No" at (380,190) closes the panel; BACK opens it again without finishing the activity.
		tap(380, 190);
		tick(1);
		assertEquals(quitColour, screen.getPixel(240, 110));
		key(KeyEvent.KEYCODE_BACK);
		assertNotEquals(quitColour, screen.getPixel(240, 110));
		assertFalse(project.isFinishing());
	}

	@Test
	public void pauseShowsThePauseScreenAndATapResumes() {
		_Project project = Fresh.cover();
		controller.pause();
		tick(1);
		assertTrue(project.canvas.view.isPause);
		assertFalse(project.canvas.game.mo.playerMusic.isPlaying());
		// The pause screen shows 0xffffb400 at (10,10) until a tap resumes the game.
		assertEquals(0xffffb400, screen.getPixel(10, 10));
		controller.resume();
		tap(240, 160);
		assertFalse(project.canvas.view.isPause);
		assertTrue(project.canvas.game.mo.playerMusic.isPlaying());
		assertNotEquals(0xffffb400, screen.getPixel(10, 10));
	}
}
