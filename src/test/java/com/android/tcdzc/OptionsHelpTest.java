/*
 * Checks the options and help screens reached from the cover. Taps and drags on the two volume
 * bars set MediaObject's volumes and the bars drawn for them. The help arrows page through
 * game.index, which stays between 0 and 3. BACK or the corner at (452,27) returns to the cover,
 * state 2.
 */
package com.android.tcdzc;

import static com.android.tcdzc.Launcher.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.view.KeyEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w480dp-h320dp-land-mdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class OptionsHelpTest {

	static final int SOUND_BAR = 0xff30a030, MUSIC_BAR = 0xff3050d0, ARROW = 0xffffd040;

	@Test
	public void optionsBarsSetTheirOwnVolume() {
		MediaObject mo = Fresh.cover().canvas.game.mo;
		tap(332, 92);
		tick(20);
		assertEquals(9, Game.state);
		// a tap sets the tapped share of the bar, which shows it
		tap(210, 195);
		assertEquals(0.2f, mo.musicvolume, 0.01f);
		assertEquals(0.2f, shadowOf(mo.playerMusic).getLeftVolume(), 0.01f);
		tap(270, 125);
		assertEquals(0.5f, mo.soundvolume, 0.01f);
		tick(1);
		assertEquals(SOUND_BAR, screen.getPixel(260, 125));
		assertNotEquals(SOUND_BAR, screen.getPixel(280, 125));
		// a drag moves that bar's own volume from where it was
		drag(270, 125, 290, 125);
		assertTrue(mo.soundvolume > 0.5f);
		assertEquals(0.2f, mo.musicvolume, 0.01f);
		drag(210, 195, 190, 195);
		assertTrue(mo.musicvolume < 0.2f);
		assertTrue(mo.soundvolume > 0.5f);
		// silent effects leave the music bar shown
		tap(170, 125);
		assertEquals(0f, mo.soundvolume, 0.01f);
		// With the sound volume at 0, a music tap at x 300 still draws the music bar at x 200.
		tap(300, 195);
		tick(1);
		assertEquals(MUSIC_BAR, screen.getPixel(200, 195));
		key(KeyEvent.KEYCODE_BACK);
		tick(20);
		assertEquals(2, Game.state);
	}

	@Test
	public void helpPagesStopAtBothEndsAndBackReturnsToTheCover() {
		_Project project = Fresh.cover();
		Game game = project.canvas.game;
		tap(402, 92);
		tick(20);
		assertEquals(10, Game.state);
		assertNotEquals(ARROW, screen.getPixel(30, 160));
		tap(40, 160);
		assertEquals(0, game.index);
		// Four taps on the right arrow give index 1, 2, 3, 3, so the pages stop at 3.
		for (int i = 1; i <= 4; i++) {
			tap(440, 160);
			assertEquals(Math.min(i, 3), game.index);
		}
		tick(1);
		// On the last page only the left arrow is drawn; on the first page the left one was
		// missing.
		assertNotEquals(ARROW, screen.getPixel(450, 160));
		assertEquals(ARROW, screen.getPixel(30, 160));
		tap(40, 160);
		assertEquals(2, game.index);
		tick(1);
		assertEquals(ARROW, screen.getPixel(450, 160));
		tap(452, 27);
		tick(20);
		assertEquals(2, Game.state);
	}
}
