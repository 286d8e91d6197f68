/*
 * Robolectric tests of the sprite engine, the archive and text readers, the drawing helpers, text
 * paging and the level data. They draw onto an offscreen 480×320 bitmap whose pixels they then
 * read.
 */
package com.android.tcdzc;

import static org.junit.Assert.*;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;

import com.android.engine.sprite.SpriteData;
import com.android.engine.sprite.SpriteX;
import com.android.engine.tools.Render;
import com.android.engine.tools.ToolFile;
import com.android.engine.tools.Util;

import java.io.DataInputStream;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w480dp-h320dp-land-mdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class EngineTest {

	Bitmap screen = Bitmap.createBitmap(480, 320, Bitmap.Config.ARGB_8888);
	Canvas canvas = new Canvas(screen);

	@Before
	public void assets() {
		// Asset and resource lookups go through _Project.mContext, so it must be set before any
		// loader runs.
		_Project.mContext = RuntimeEnvironment.getApplication();
		// Render needs the shared paint before it can draw.
		Render.setPaint(MyCanvas.paint);
	}

	@Test
	public void spritePlaysItsActionToTheLastFrameThenLoopsPausesAndHides() {
		SpriteData data = new SpriteData("image/standard/ready.sprite", Util.loadImage("image/standard/ready"));
		// Both sprites share one SpriteData, which checks that playback state is kept per sprite.
		SpriteX ready = new SpriteX(data), other = new SpriteX(data);
		int frames = ready.getSequenceFrameNumber();
		assertTrue(frames > 1);
		// Painting frames - 1 times draws every frame but the last.
		for (int i = 0; i < frames - 1; i++) {
			ready.paint(canvas, 240, 160);
		}
		assertFalse(ready.getActionPlayOver());
		// Drawing the last frame sets the flag and wraps the sequence to 0, while the other sprite
		// has not moved.
		ready.paint(canvas, 240, 160);
		assertTrue(ready.getActionPlayOver());
		assertEquals(0, ready.getSequence());
		assertEquals(0, other.getSequence());
		ready.paint(canvas, 240, 160);
		// After one more paint the sequence is 1; setAction brings it back to 0 and clears the
		// flag.
		ready.setAction(0);
		assertEquals(0, ready.getSequence());
		assertFalse(ready.getActionPlayOver());
		ready.setActionPlayPause(true);
		// A paused sprite draws without stepping.
		ready.paint(canvas, 240, 160);
		assertEquals(0, ready.getSequence());
		ready.setActionPlayPause(false);
		ready.setVisible(false);
		// A hidden sprite neither draws nor steps.
		ready.paint(canvas, 240, 160);
		assertEquals(0, ready.getSequence());
	}

	@Test
	public void spriteDrawsItsCellsAroundItsPosition() {
		SpriteX pause = new SpriteX(new SpriteData("image/pause/pause.sprite", Util.loadImage("image/pause/pause")));
		pause.setPosition(240, 160);
		// The no-argument paint uses the stored position. The pixels check that a cell lands at
		// its offset from that position and that nothing is drawn just left of it.
		pause.paint(canvas);
		assertEquals(0xffffffff, screen.getPixel(125, 120));
		assertEquals(0, screen.getPixel(115, 120));
		pause.paint(canvas, 100, 100);
		assertEquals(0xffffffff, screen.getPixel(10, 60));
	}

	@Test
	public void archiveEntriesAreFoundByNameAndUnknownNamesGiveNothing() {
		ToolFile file = new ToolFile();
		// fileReadData opens the archive by asset path and returns one named entry's bytes, here a
		// 240×232 picture; an unknown entry name gives null.
		byte[] tu = file.fileReadData("image/tu/1.bmi", "tu.png");
		Bitmap picture = BitmapFactory.decodeByteArray(tu, 0, tu.length);
		assertEquals(240, picture.getWidth());
		assertEquals(232, picture.getHeight());
		assertNull(file.fileReadData("image/tu/1.bmi", "5.png"));
		// read in turn from one open stream
		DataInputStream dis = file.fileOpen("image/tu/1.bmi");
		byte[] first = file.fileReadData(dis, "1.png");
		byte[] later = file.fileReadData(dis, "3.png");
		// and back to an earlier entry
		assertArrayEquals(first, file.fileReadData(dis, "1.png"));
		file.fileClose(dis);
		assertArrayEquals(file.fileReadData("image/tu/1.bmi", "1.png"), first);
		assertArrayEquals(file.fileReadData("image/tu/1.bmi", "3.png"), later);
	}

	@Test
	public void drawingKeepsAnEarlierClipFillsTextAndCentresASignWithItsDigits() {
		// a strip of 12 cells: digits 0 to 9, '+', '-'
		Bitmap strip = Bitmap.createBitmap(120, 10, Bitmap.Config.ARGB_8888);
		for (int cell = 0; cell < 12; cell++) {
			// Each 10-pixel cell gets its own shade, so a screen pixel tells which cell was drawn.
			Render.drawFill(new Canvas(strip), cell * 10, 0, 10, 10, 0xff000000 | (cell + 1) * 0x10);
		}
		// The number 12 with its '+' sign takes three 10-pixel cells centred on x 100, spanning 85
		// to 115. So x 88 shows '+', x 98 shows '1' and x 108 shows '2'.
		Render.drawImageNumber(canvas, strip, 12, 100, 0, 10, 10, 0, true, Render.HCENTER | Render.TOP);
		assertEquals(strip.getPixel(105, 5), screen.getPixel(88, 5));
		assertEquals(strip.getPixel(15, 5), screen.getPixel(98, 5));
		assertEquals(strip.getPixel(25, 5), screen.getPixel(108, 5));
		// a cell's clip does not undo one set before
		Render.setClip(canvas, 0, 0, 50, 50);
		Render.drawImageClip(canvas, strip, 0, 0, 0, 0, 10, 10, 0);
		// The fill at (60, 60) lies outside the 50×50 clip, so a blank pixel there shows the clip
		// still holds after a cell is drawn.
		Render.drawFill(canvas, 60, 60, 10, 10, 0xffffffff);
		assertEquals(0, screen.getPixel(65, 65));
		// text is filled after an outline
		Bitmap filled = Bitmap.createBitmap(40, 20, Bitmap.Config.ARGB_8888);
		Bitmap afterRect = Bitmap.createBitmap(40, 20, Bitmap.Config.ARGB_8888);
		MyCanvas.paint.setStyle(Paint.Style.FILL);
		Render.drawString(new Canvas(filled), "WM", 0, 15, 0xffffffff, 0);
		Render.drawRect(canvas, 0, 0, 10, 10, 0xffffffff);
		// drawRect uses the shared paint, yet the string must render exactly as it does with the
		// fill style set.
		Render.drawString(new Canvas(afterRect), "WM", 0, 15, 0xffffffff, 0);
		assertTrue(afterRect.sameAs(filled));
	}

	@Test
	public void unicodeTextIsReadFromTheAppsFilesOnlyWithItsMark() throws Exception {
		// text1.txt carries the mark and reads as Unicode; a sprite file has no mark and gives
		// null.
		assertTrue(ToolFile.readFileUnicode("text/text1.txt").startsWith("找不同"));
		assertNull(ToolFile.readFileUnicode("image/pause/pause.sprite"));
		Game game = new Game();
		game.createText((byte) 1);
		assertTrue(game.textPageNumber >= 1);
		for (String[] page : game.strText) {
			// A page holds at most 144 / 12 = 12 lines, and every line fits the 360-pixel width
			// that createText uses.
			assertTrue(page.length <= game.textDrawAreaH / 12);
			for (String line : page) {
				assertTrue(MyCanvas.paint.measureText(line) <= 360);
			}
		}
	}

	@Test
	public void textIsCutToTheWidthAndAtNewLines() {
		Paint paint = new Paint();
		// The width is that of ten letters. So the space starts the second line, the eleventh
		// letter is pushed to a third line, and the newline starts "xy".
		String[] lines = Util.getStringSub(paint, "abcdefghij abcdefghij\nxy", (int) paint.measureText("abcdefghij"));
		assertArrayEquals(new String[] { "abcdefghij", " abcdefghi", "j", "xy" }, lines);
		// The rectangle is half-open: its corner is inside, while x + w and y + h are outside.
		assertTrue(Util.isPointInclusionRect(10, 20, 10, 20, 5, 5));
		assertFalse(Util.isPointInclusionRect(15, 20, 10, 20, 5, 5));
		assertFalse(Util.isPointInclusionRect(10, 25, 10, 20, 5, 5));
	}

	@Test
	public void levelDataHasFiveRowsOfEveryTypeItServes() {
		DataLoader loader = new DataLoader();
		XmlData full = loader.loadData(_Project.mContext.getResources().openRawResource(R.raw.output));
		XmlData free = loader.loadData(_Project.mContext.getResources().openRawResource(R.raw.output1));
		int[] fullTypes = new int[10], freeTypes = new int[10];
		// Column 1 holds the row's type; each type must be below 10 to be counted here.
		for (int type : full.getIntDataArray(1)) {
			fullTypes[type]++;
		}
		for (int type : free.getIntDataArray(1)) {
			freeTypes[type]++;
		}
		for (int type = 0; type < 10; type++) {
			// The full table needs at least five rows of every type from 0 to 9; the free table
			// needs them only for types 1, 5, 0 and 6.
			assertTrue(fullTypes[type] >= 5);
		}
		for (int type : new int[] { 1, 5, 0, 6 }) {
			assertTrue(freeTypes[type] >= 5);
		}
		// Column 0 numbers the first rows consecutively, and row 0 has at least 12 columns.
		assertEquals(full.getIntData(0, 0) + 1, full.getIntData(0, 1));
		assertTrue(full.getIntData(11, 0) >= 0);
	}
}
