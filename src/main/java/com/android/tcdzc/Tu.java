/*
 * Runs one round of spot-the-difference. load reads a data row's picture and difference patches;
 * paint draws the picture twice side by side with the patches only on the right copy; pointerTu
 * checks taps; logic runs the timer and moves to the next picture. The eyes and miss sprites
 * belong to the caller, and this class only changes their action, position and visibility. When
 * moshi is 0, five pictures make a win and their remaining times add up in timecount; otherwise a
 * random row follows each cleared picture.
 */
package com.android.tcdzc;

import android.graphics.Bitmap;
import android.graphics.Canvas;

import com.android.engine.sprite.SpriteData;
import com.android.engine.sprite.SpriteX;
import com.android.engine.tools.Render;
import com.android.engine.tools.Util;

/*
 * 一轮找不同：两份图片左右并排，不同之处只画在右边一份上
 */
public class Tu {

	/**  每次时间升级后的时间，timebuy 为下标  */
	public int[] timeup = { 400, 450, 500, 550, 600, 650, 700 };
	public int timemax;
	public int time;
	public boolean istimecount;
	public boolean isOver;
	public boolean isWin;
	/**  关卡模式：五张图剩余时间之和  */
	public int timecount;
	/**  已完成的图数  */
	public int right;
	/**  本图全部找到后的计数  */
	public int clearcount;
	public boolean ismusicright;
	public boolean ismusicwrong;
	/**  已找到的个数  */
	public int R;
	public int budingcount;
	public Bitmap[] imgs;
	public int[] budingX;
	public int[] budingY;
	public SpriteX[] sprRight;

	private Bitmap imgTu;
	private XmlData data;
	private int moshi;
	private SpriteX spreyes;
	private SpriteX sprpeng;
	private SpriteData sprRightData;

	public Tu(int row, int budingcount, XmlData data, int moshi, int timebuy, SpriteX spreyes, SpriteX sprpeng) {
		this.budingcount = budingcount;
		this.data = data;
		this.moshi = moshi;
		this.spreyes = spreyes;
		this.sprpeng = sprpeng;
		// timebuy indexes timeup, so 0 gives 400 logic steps.
		timemax = timeup[timebuy];
		time = timemax;
		sprRightData = new SpriteData("image/standard/right.sprite", Util.loadImage("image/standard/right"));
		load(row);
	}

	/**  读入一行数据的图片和不同之处  */
	private void load(int row) {
		// Column 0 is the picture's file number; columns 2 + 2i and 3 + 2i give difference i's
		// offset inside the picture.
		String fileName = "image/tu/" + data.getIntData(0, row);
		MyView view = _Project.instance.canvas.view;
		// The previous picture's bitmap is recycled before the next one is loaded.
		Render.recycle(imgTu);
		imgTu = view.createImageFromFile(fileName, "tu");
		imgs = new Bitmap[budingcount];
		budingX = new int[budingcount];
		budingY = new int[budingcount];
		sprRight = new SpriteX[budingcount];
		for (int i = 0; i < budingcount; i++) {
			imgs[i] = view.createImageFromFile(fileName, "" + i);
			budingX[i] = data.getIntData(2 + i * 2, row);
			budingY[i] = data.getIntData(3 + i * 2, row);
			sprRight[i] = new SpriteX(sprRightData);
			// A hidden check mark means difference i is still unfound.
			sprRight[i].setVisible(false);
		}
		R = 0;
		clearcount = 0;
	}

	public void pointerTu(int x, int y) {
		// Taps are ignored once all differences are found, or when they fall outside the picture
		// band that starts at y 32.
		if (R == budingcount || y < 32 || y >= 32 + imgTu.getHeight()) {
			return;
		}
		// Either half maps to picture coordinates: a tap at x 300 becomes 60, the same spot on the
		// left copy.
		int px = x < 240 ? x : x - 240;
		for (int i = 0; i < budingcount; i++) {
			if (!sprRight[i].getVisible()
					&& Util.isPointInclusionRect(px, y - 32, budingX[i], budingY[i], imgs[i].getWidth(), imgs[i].getHeight())) {
				sprRight[i].setVisible(true);
				R++;
				ismusicright = true;
				// Action 1 on the eyes sprite plays once; logic sets it back to 0 after its last
				// frame.
				spreyes.setAction(1);
				return;
			}
		}
		// No unfound difference was hit, so the miss sprite replays at the tap.
		ismusicwrong = true;
		sprpeng.setVisible(true);
		sprpeng.setAction(0);
		sprpeng.setPosition(x, y);
	}

	public void logic() {
		if (spreyes.getAction() == 1 && spreyes.getActionPlayOver()) {
			spreyes.setAction(0);
		}
		if (isOver) {
			return;
		}
		// Once all differences are found the timer stops, and clearcount holds the picture for 11
		// logic calls before the next one.
		if (R == budingcount) {
			// 稍停片刻再换下一张
			clearcount++;
			if (clearcount > 10) {
				right++;
				if (moshi == 0) {
					// The time left on the cleared picture is added before the timer resets for
					// the next picture.
					timecount += time;
					if (right == 5) {
						isOver = true;
						isWin = true;
						return;
					}
					// MyView.endindex lists the data rows of the level's pictures, indexed by how
					// many pictures are done.
					load(MyView.endindex[right]);
					time = timemax;
				} else {
					// Other modes pick any data row at random.
					load(Util.getRandomInt(data.getIntDataArray(0).length));
				}
			}
		} else if (istimecount) {
			time--;
			// Running out of time ends the round without a win.
			if (time <= 0) {
				time = 0;
				isOver = true;
			}
		}
	}

	public void paint(Canvas g) {
		Render.drawImage(g, imgTu, 0, 32, 0);
		Render.drawImage(g, imgTu, 240, 32, 0);
		for (int i = 0; i < budingcount; i++) {
			// Difference patches are drawn on the right copy only; the left copy shows the plain
			// picture.
			Render.drawImage(g, imgs[i], 240 + budingX[i], 32 + budingY[i], 0);
		}
		for (int i = 0; i < budingcount; i++) {
			if (sprRight[i].getVisible()) {
				// Marks are centred on the patch. Each paint call advances the mark's frame, so
				// drawing it on both halves steps its animation twice per frame.
				int x = budingX[i] + imgs[i].getWidth() / 2;
				int y = budingY[i] + 32 + imgs[i].getHeight() / 2;
				sprRight[i].paint(g, x, y);
				sprRight[i].paint(g, x + 240, y);
			}
		}
	}
}
