package com.android.engine.tools;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Region;

// 图形
public class Render
{
	// ///////////////////////////////////////////////////////////////////////////
	// / <b>说明</b>: 图片变换，顺时针旋转为旋转
	// /////////////////////////////////////////////////////////////////////////
	// 无旋转变换
	public final static byte TRANSFORM_NONE = 0;
	// 顺时针旋转90度
	public final static byte TRANSFORM_ROT90 = 1;
	// 顺时针旋转180度
	public final static byte TRANSFORM_ROT180 = 2;
	// 顺时针旋转270度
	public final static byte TRANSFORM_ROT270 = 3;
	// 左右对称
	public final static byte TRANSFORM_MIRROR = 4;
	// 左右对称后顺时针旋转90度
	public final static byte TRANSFORM_MIRROR_ROT90 = 5;
	// 左右对称后顺时针旋转180度
	public final static byte TRANSFORM_MIRROR_ROT180 = 6;
	// 左右对称后顺时针旋转270度
	public final static byte TRANSFORM_MIRROR_ROT270 = 7;
	// 图片变换表
	public final static byte[][] TRANSFORM_TABLE = {
		// TRANSFORM_NONE
		{ TRANSFORM_NONE, TRANSFORM_ROT90, TRANSFORM_ROT180, TRANSFORM_ROT270, TRANSFORM_MIRROR, TRANSFORM_MIRROR_ROT90, TRANSFORM_MIRROR_ROT180, TRANSFORM_MIRROR_ROT270 },
		// TRANSFORM_ROT90
		{ TRANSFORM_ROT90, TRANSFORM_ROT180, TRANSFORM_ROT270, TRANSFORM_NONE, TRANSFORM_MIRROR_ROT270, TRANSFORM_MIRROR, TRANSFORM_MIRROR_ROT90, TRANSFORM_MIRROR_ROT180 },
		// TRANSFORM_ROT180
		{ TRANSFORM_ROT180, TRANSFORM_ROT270, TRANSFORM_NONE, TRANSFORM_ROT90, TRANSFORM_MIRROR_ROT180, TRANSFORM_MIRROR_ROT270, TRANSFORM_MIRROR, TRANSFORM_MIRROR_ROT90 },
		// TRANSFORM_ROT270
		{ TRANSFORM_ROT270, TRANSFORM_NONE, TRANSFORM_ROT90, TRANSFORM_ROT180, TRANSFORM_MIRROR_ROT90, TRANSFORM_MIRROR_ROT180, TRANSFORM_MIRROR_ROT270, TRANSFORM_MIRROR },
		// TRANSFORM_MIRROR
		{ TRANSFORM_MIRROR, TRANSFORM_MIRROR_ROT90, TRANSFORM_MIRROR_ROT180, TRANSFORM_MIRROR_ROT270, TRANSFORM_NONE, TRANSFORM_ROT90, TRANSFORM_ROT180, TRANSFORM_ROT270 },
		// TRANSFORM_MIRROR_ROT90
		{ TRANSFORM_MIRROR_ROT90, TRANSFORM_MIRROR_ROT180, TRANSFORM_MIRROR_ROT270, TRANSFORM_MIRROR, TRANSFORM_ROT270, TRANSFORM_NONE, TRANSFORM_ROT90, TRANSFORM_ROT180 },
		// TRANSFORM_MIRROR_ROT180
		{ TRANSFORM_MIRROR_ROT180, TRANSFORM_MIRROR_ROT270, TRANSFORM_MIRROR, TRANSFORM_MIRROR_ROT90, TRANSFORM_ROT180, TRANSFORM_ROT270, TRANSFORM_NONE, TRANSFORM_ROT90 },
		// TRANSFORM_MIRROR_ROT270
		{ TRANSFORM_MIRROR_ROT270, TRANSFORM_MIRROR, TRANSFORM_MIRROR_ROT90, TRANSFORM_MIRROR_ROT180, TRANSFORM_ROT90, TRANSFORM_ROT180, TRANSFORM_ROT270, TRANSFORM_NONE } };

	// ///////////////////////////////////////////////////////////////////////////
	// / <b>说明</b>: 文字对齐方式
	// /////////////////////////////////////////////////////////////////////////
	// 水平居中
	public final static int HCENTER = 1;
	// 垂直居中
	public final static int VCENTER = 2;
	// 左对齐
	public final static int LEFT = 4;
	// 顶对齐
	public final static int TOP = 16;
	// 右对齐
	public final static int RIGHT = 8;
	// 底对齐
	public final static int BOTTOM = 32;
	// 水平、垂直居中
	private final static int H_V = HCENTER | VCENTER;
	// 左对齐、垂直居中
	private final static int L_V = LEFT | VCENTER;
	// 右对齐、垂直居中
	private final static int R_V = RIGHT | VCENTER;
	// 居顶对齐、水平中
	private final static int H_T = HCENTER | TOP;
	// 底中对齐
	private final static int H_B = HCENTER | BOTTOM;
	// 左上角对齐
	private final static int L_T = LEFT | TOP;
	// 左底对齐
	private final static int L_B = LEFT | BOTTOM;
	// 右上角对齐
	private final static int R_T = RIGHT | TOP;
	// 右底对齐
	private final static int R_B = RIGHT | BOTTOM;

	/**
	 * 根据对齐点得到偏移
	 * 
	 * @param anchor
	 * @param w
	 * @param h
	 * @return
	 */
	private static int[] getAnchorOffset(int anchor, int w, int h)
	{
		// Returns the point inside a w by h box that the anchor names, as {x, y}. Halves round
		// down, e.g. H_V with w=5, h=7 gives {2, 3}. An unlisted anchor value gives {0, 0}.
		int temp[] = new int[2];
		switch (anchor)
		{
		case H_V: // 水平居中、垂直居中
			temp[0] = w >> 1;
			temp[1] = h >> 1;
			break;

		case L_V: // 左中
			temp[0] = 0;
			temp[1] = h >> 1;
			break;
		case R_V: // 右中
			temp[0] = w;
			temp[1] = h >> 1;
			break;

		case H_T: // 顶中
			temp[0] = w >> 1;
			temp[1] = 0;
			break;
		case H_B: // 底中
			temp[0] = w >> 1;
			temp[1] = h;
			break;

		case L_T: // 左上
			temp[0] = 0;
			temp[1] = 0;
			break;
		case L_B: // 左底
			temp[0] = 0;
			temp[1] = h;
			break;

		case R_T: // 右上
			temp[0] = w;
			temp[1] = 0;
			break;
		case R_B: // 右下
			temp[0] = w;
			temp[1] = h;
			break;
		}
		return temp;
	}

	// ///////////////////////////////////////////////////////////////////////////
	// / <b>说明</b>: 绘图
	// /
	// / <b>参数</b>:
	// /////////////////////////////////////////////////////////////////////////
	private static Paint paint;

	/**
	 * 画线
	 * 
	 * @param g
	 *            Graphics指针
	 * @param x1
	 *            起点x坐标
	 * @param y1
	 *            起点y坐标
	 * @param x2
	 *            终点x坐标
	 * @param y2
	 *            终点y坐标
	 * @param color
	 *            颜色值
	 * @return void 无返回值
	 */
	public static void drawLine(Canvas g, int x1, int y1, int x2, int y2, int color)
	{
		// Every draw method uses the shared static paint, so setPaint must run before any of them.
		// Colour and style set here stay on that paint for later calls.
		paint.setColor(color);
		g.drawLine(x1, y1, x2, y2, paint);
	}

	/**
	 * 绘制矩形边框
	 * 
	 * @param g
	 *            Graphics指针
	 * @param x
	 *            起点x坐标
	 * @param y
	 *            起点y坐标
	 * @param w
	 *            宽度
	 * @param h
	 *            高度
	 * @param color
	 *            颜色值
	 * @return void 无返回值
	 */
	public static void drawRect(Canvas g, int x, int y, int w, int h, int color)
	{
		paint.setColor(color);
		paint.setStyle(Paint.Style.STROKE);
		// The outline spans x to x+w-1 and y to y+h-1, one pixel short of the x+w edge that
		// drawFill and the round-rect methods use.
		g.drawRect(x, y, x + w - 1, y + h - 1, paint);
	}

	/**
	 * 绘制圆角矩形边框
	 * 
	 * @param g
	 *            Graphics指针
	 * @param x
	 *            起点x坐标
	 * @param y
	 *            起点y坐标
	 * @param w
	 *            宽度
	 * @param h
	 *            高度
	 * @param arcWidth
	 *            水平圆弧的直径
	 * @param arcHeight
	 *            垂直圆弧的直径
	 * @param color
	 *            颜色值
	 * @return void 无返回值
	 */
	public static void drawRoundRect(Canvas g, int x, int y, int w, int h, int arcWidth, int arcHeight, int color)
	{
		// arcWidth and arcHeight go to Canvas.drawRoundRect as its x and y corner radii.
		RectF rectF = new RectF(x, y, x + w, y + h);
		paint.setColor(color);
		paint.setStyle(Paint.Style.STROKE);
		g.drawRoundRect(rectF, arcWidth, arcHeight, paint);
	}

	/**
	 * 绘制一个填充矩形
	 * 
	 * @param g
	 *            Graphics指针
	 * @param x
	 *            起点x坐标
	 * @param y
	 *            起点y坐标
	 * @param w
	 *            宽度
	 * @param h
	 *            高度
	 * @param color
	 *            颜色值
	 * @return void 无返回值
	 */
	public static void drawFill(Canvas g, int x, int y, int w, int h, int color)
	{
		paint.setColor(color);
		paint.setStyle(Paint.Style.FILL);
		g.drawRect(x, y, x+w, y+h, paint);
	}

	/**
	 * 绘制圆角填充矩形
	 * 
	 * @param g
	 *            Graphics指针
	 * @param x
	 *            起点x坐标
	 * @param y
	 *            起点y坐标
	 * @param w
	 *            宽度
	 * @param h
	 *            高度
	 * @param arcWidth
	 *            水平圆弧的直径
	 * @param arcHeight
	 *            垂直圆弧的直径
	 * @param color
	 *            颜色值
	 * @return void 无返回值
	 */
	public static void drawFillRoundRect(Canvas g, int x, int y, int w, int h, int arcWidth, int arcHeight, int color)
	{
		RectF rectF = new RectF(x, y, x + w, y + h);
		paint.setColor(color);
		paint.setStyle(Paint.Style.FILL);
		g.drawRoundRect(rectF, arcWidth, arcHeight, paint);
	}

	/**
	 * 绘制字符串
	 * 
	 * @param g
	 *            Graphics指针
	 * @param str
	 *            要绘制的字符串
	 * @param x
	 *            字符串起点x坐标
	 * @param y
	 *            字符串起点y坐标
	 * @param color
	 *            字符串颜色值
	 * @param anchor
	 *            字符串对齐方式
	 * @return void 无返回值
	 */
	public static void drawString(Canvas g, String str, int x, int y, int color, int anchor)
	{
		paint.setColor(color);
		// Text is filled, whatever style drawRect left on the shared paint.
		paint.setStyle(Paint.Style.FILL);
		// Only H_B, R_T, H_T, R_B and L_T move the text. Any other anchor, including the
		// vertical-centre ones, draws with x, y as the baseline start. Top anchors push the
		// baseline 12 pixels below y.
		switch (anchor)
		{
		case H_B:
			// The cast binds before the shift, so the measured width is truncated and then halved,
			// e.g. 41.7 becomes 41 and then 20.
			x -= (int) paint.measureText(str) >> 1;
			break;
		case R_T:
			x -= paint.measureText(str);
			y += 12;
			break;
		case H_T:
			x -= (int) paint.measureText(str) >> 1;
			y += 12;
			break;
		case R_B:
			x -= paint.measureText(str);
			break;

		case L_T:
			y += 12;
			break;
		}
		g.drawText(str, x, y, paint);
	}

	/**
	 * 绘制字符串(双色)
	 * 
	 * @param g
	 *            Graphics指针
	 * @param str
	 *            要绘制的字符串
	 * @param x
	 *            字符串起点x坐标
	 * @param y
	 *            字符串起点y坐标
	 * @param mainColor
	 *            主色
	 * @param subColor
	 *            子色
	 * @param offsetX
	 *            子色x坐标偏移
	 * @param offsetY
	 *            子色y坐标偏移
	 * @param anchor
	 *            对齐
	 * @return void 无返回值
	 */
	public static void drawStringEffectDouble(Canvas g, String str, int x, int y, int offsetX, int offsetY, int mainColor, int subColor, int anchor)
	{
		// measureText does not depend on colour, so aligning before any setColor gives the same
		// offsets as in drawString.
		switch (anchor)
		{
		case H_B:
			x -= (int) paint.measureText(str) >> 1;
			break;
		case R_T:
			x -= paint.measureText(str);
			y += 12;
			break;
		case H_T:
			x -= (int) paint.measureText(str) >> 1;
			y += 12;
			break;
		case R_B:
			x -= paint.measureText(str);
			break;

		case L_T:
			y += 12;
			break;
		}
		// The offset copy is drawn first so the main colour ends up on top.
		paint.setStyle(Paint.Style.FILL);
		paint.setColor(subColor);
		g.drawText(str, x + offsetX, y + offsetY, paint);

		paint.setColor(mainColor);
		g.drawText(str, x, y, paint);
	}

	/**
	 * 绘制字符串(描边)
	 * 
	 * @param g
	 *            Graphics指针
	 * @param str
	 *            要绘制的字符串
	 * @param x
	 *            字符串起点x坐标
	 * @param y
	 *            字符串起点y坐标
	 * @param mainColor
	 *            字体色
	 * @param strokeColor
	 *            描边色
	 * @param anchor
	 *            对齐
	 * @return void 无返回值
	 */
	public static void drawStringEffectStroke(Canvas g, String str, int x, int y, int mainColor, int strokeColor, int anchor)
	{
		switch (anchor)
		{
		case H_B:
			x -= (int) paint.measureText(str) >> 1;
			break;
		case R_T:
			x -= paint.measureText(str);
			y += 12;
			break;
		case H_T:
			x -= (int) paint.measureText(str) >> 1;
			y += 12;
			break;
		case R_B:
			x -= paint.measureText(str);
			break;

		case L_T:
			y += 12;
			break;
		}
		// 描边
		paint.setStyle(Paint.Style.FILL);
		paint.setColor(strokeColor);
		// Four copies one pixel left, right, up and down form the outline. The main text is drawn
		// last so it covers their middle.
		g.drawText(str, x + 1, y, paint);
		g.drawText(str, x - 1, y, paint);
		g.drawText(str, x, y + 1, paint);
		g.drawText(str, x, y - 1, paint);
		paint.setColor(mainColor);
		g.drawText(str, x, y, paint);
	}

	/**
	 * 绘制图像
	 * 
	 * @param g
	 *            Graphics指针
	 * @param img
	 *            绘制的图片
	 * @param x
	 *            图片起点x坐标
	 * @param y
	 *            图片起点y坐标
	 * @param anchor
	 *            图片对齐方式
	 * @return void 无返回值
	 */
	public static void drawImage(final Canvas g, final Bitmap img, int x, int y, final int anchor)
	{
		// A null bitmap draws nothing. L_T and any unlisted anchor draw with x, y as the top-left
		// corner.
		if (img != null)
		{
			switch (anchor)
			{
			case H_B:
				x -= img.getWidth() >> 1;
				y -= img.getHeight();
				break;
			case R_T:
				x -= img.getWidth();
				break;
			case H_T:
				x -= img.getWidth() >> 1;
				break;
			case R_B:
				x -= img.getWidth();
				y -= img.getHeight();
				break;

			case H_V:
				x -= img.getWidth() >> 1;
				y -= img.getHeight() >> 1;
				break;
			case L_V:
				y -= img.getHeight() >> 1;
				break;
			case R_V:
				x -= img.getWidth();
				y -= img.getHeight() >> 1;
				break;
			case L_B:
				y -= img.getHeight();
				break;
			}
			g.drawBitmap(img, x, y, paint);
		}
	}

	/**
	 * 绘制图像剪辑
	 * 
	 * @param img
	 *            被绘制的图像
	 * @param x
	 *            被绘制图像起点x坐标
	 * @param y
	 *            被绘制图像起点y坐标
	 * @param cx
	 *            被绘制图像剪辑起点x坐标
	 * @param cy
	 *            被绘制图像剪辑起点y坐标
	 * @param cw
	 *            被绘制图像剪辑宽度
	 * @param ch
	 *            被绘制图像剪辑高度
	 * @param anchor
	 *            被绘制图像的对齐方式
	 */
	public static void drawImageClip(Canvas canvas, Bitmap img, int x, int y, int cx, int cy, int cw, int ch, int anchor)
	{
		if (img != null)
		{
			// The cell size is checked only against the whole bitmap. cx and cy are not checked.
			boolean bolWid = cw <= img.getWidth(), bolHei = ch <= img.getHeight();
			// 绘图对齐
			switch (anchor)
			{
			case H_B:
				x -= cw >> 1;
				y -= ch;
				break;
			case R_T:
				x -= cw;
				break;
			case H_T:
				x -= cw >> 1;
				break;
			case R_B:
				x -= cw;
				y -= ch;
				break;

			case H_V:
				x -= cw >> 1;
				y -= ch >> 1;
				break;
			case L_V:
				y -= ch >> 1;
				break;
			case R_V:
				x -= cw;
				y -= ch >> 1;
				break;
			case L_B:
				y -= ch;
				break;
			}
			if (bolWid && bolHei)
			{
				// The clip limits output to the cw by ch cell. Shifting the bitmap by cx and cy
				// puts that cell's pixels inside it. For example, digit 3 with w=10 uses cx=30.
				// restore() brings back the clip saved here, such as one set through setClip.
				canvas.save();
				canvas.clipRect(x, y, x + cw, y + ch);
				canvas.drawBitmap(img, x - cx, y - cy, paint);
				canvas.restore();
			}
		}
	}

	/**
	 * 绘制变换图像
	 * 
	 * @param x_dest
	 *            变换后x坐标
	 * @param y_dest
	 *            变换后y坐标
	 * @param transform
	 *            变换类型
	 * @param anchor
	 *            对齐方式
	 * @return void
	 */
	public static void drawImageTransform(Canvas canvas, //
			Bitmap img, int x_dest, int y_dest, int transform, int anchor)
	{
		// img must not be null. Alignment uses the unrotated width and height even for the 90 and
		// 270 cases, where the drawn footprint is h wide and w tall.
		canvas.save();
		// 绘制对齐
		int tempHeight = img.getHeight();
		int tempWidth = img.getWidth();
		switch (anchor)
		{
		case H_B:
			x_dest -= tempWidth >> 1;
			y_dest -= tempHeight;
			break;
		case R_T:
			x_dest -= tempWidth;
			break;
		case H_T:
			x_dest -= tempWidth >> 1;
			break;
		case R_B:
			x_dest -= tempWidth;
			y_dest -= tempHeight;
			break;

		case H_V:
			x_dest -= tempWidth >> 1;
			y_dest -= tempHeight >> 1;
			break;
		case L_V:
			y_dest -= tempHeight >> 1;
			break;
		case R_V:
			x_dest -= tempWidth;
			y_dest -= tempHeight >> 1;
			break;
		case L_B:
			y_dest -= tempHeight;
			break;
		}
		// 校正
		int ix = 0, iy = 0;
		// Each case pivots on x_dest, y_dest, and ix, iy move the bitmap so the transformed result
		// still has its top-left at x_dest, y_dest. For ROT90, drawing at y_dest-h and turning 90
		// degrees clockwise fills x_dest..x_dest+h by y_dest..y_dest+w.
		switch (transform)
		{
		case TRANSFORM_NONE: // 无旋转变换
			break;
		case TRANSFORM_ROT90: // 顺时针旋转90度
			ix = 0;
			iy = tempHeight;
			canvas.rotate(90, x_dest, y_dest);
			break;
		case TRANSFORM_ROT180: // 顺时针旋转180度
			ix = tempWidth;
			iy = tempHeight;
			canvas.rotate(180, x_dest, y_dest);
			break;
		case TRANSFORM_ROT270: // 顺时针旋转270度
			ix = tempWidth;
			iy = 0;
			canvas.rotate(270, x_dest, y_dest);
			break;
		case TRANSFORM_MIRROR: // 左右对称
			ix = tempWidth;
			iy = 0;
			canvas.scale(-1, 1, x_dest, y_dest);
			break;
		case TRANSFORM_MIRROR_ROT90: // 左右对称后顺时针旋转90度
			ix = tempWidth;
			iy = tempHeight;
			canvas.scale(-1, 1, x_dest, y_dest);
			// Scaling x by -1 reverses the sense of a later rotation, so scale then rotate(270)
			// means mirror then turn 90 degrees clockwise. The same holds for rotate(90) under
			// MIRROR_ROT270.
			canvas.rotate(270, x_dest, y_dest);
			break;
		case TRANSFORM_MIRROR_ROT180: // 左右对称后顺时针旋转180度
			ix = 0;
			iy = tempHeight;
			canvas.scale(-1, 1, x_dest, y_dest);
			canvas.rotate(180, x_dest, y_dest);
			break;
		case TRANSFORM_MIRROR_ROT270: // 左右对称后顺时针旋转270度
			ix = 0;
			iy = 0;
			canvas.scale(-1, 1, x_dest, y_dest);
			canvas.rotate(90, x_dest, y_dest);
			break;
		}
		// 绘制
		canvas.drawBitmap(img, x_dest - ix, y_dest - iy, paint);
		// 复原
		canvas.restore();
	}

	/**
	 * 绘制变换图像剪辑
	 * 
	 * @param canvas
	 * @param img
	 * @param x_dest
	 *            变换后x坐标
	 * @param y_dest
	 *            变换后y坐标
	 * @param x_src
	 *            剪裁起点x坐标
	 * @param y_src
	 *            剪裁起点y坐标
	 * @param width
	 *            剪裁宽度
	 * @param height
	 *            剪裁高度
	 * @param transform
	 *            变换类型
	 * @param anchor
	 *            对齐方式
	 * @return void
	 */
	public static void drawImageTransformClip(Canvas canvas, Bitmap img,//
			int x_dest, int y_dest, int x_src, int y_src, int width, int height, int transform, int anchor)
	{
		// This follows the same alignment and pivot rules as drawImageTransform, using the cell
		// size width by height. The clip is set after the transform, so it covers the cell in the
		// rotated frame. restore() at the end brings back the matrix and the clip saved at entry.
		canvas.save();
		// 绘制对齐
		switch (anchor)
		{
		case H_B:
			x_dest -= width >> 1;
			y_dest -= height;
			break;
		case R_T:
			x_dest -= width;
			break;
		case H_T:
			x_dest -= width >> 1;
			break;
		case R_B:
			x_dest -= width;
			y_dest -= height;
			break;

		case H_V:
			x_dest -= width >> 1;
			y_dest -= height >> 1;
			break;
		case L_V:
			y_dest -= height >> 1;
			break;
		case R_V:
			x_dest -= width;
			y_dest -= height >> 1;
			break;
		case L_B:
			y_dest -= height;
			break;
		}
		// 校正
		int ix = 0, iy = 0;
		switch (transform)
		{
		case TRANSFORM_NONE: // 无旋转变换
			break;
		case TRANSFORM_ROT90: // 顺时针旋转90度
			ix = 0;
			iy = height;
			canvas.rotate(90, x_dest, y_dest);
			break;
		case TRANSFORM_ROT180: // 顺时针旋转180度
			ix = width;
			iy = height;
			canvas.rotate(180, x_dest, y_dest);
			break;
		case TRANSFORM_ROT270: // 顺时针旋转270度
			ix = width;
			iy = 0;
			canvas.rotate(270, x_dest, y_dest);
			break;
		case TRANSFORM_MIRROR: // 左右对称
			ix = width;
			iy = 0;
			canvas.scale(-1, 1, x_dest, y_dest);
			break;
		case TRANSFORM_MIRROR_ROT90: // 左右对称后顺时针旋转90度
			ix = width;
			iy = height;
			canvas.scale(-1, 1, x_dest, y_dest);
			canvas.rotate(270, x_dest, y_dest);
			break;
		case TRANSFORM_MIRROR_ROT180: // 左右对称后顺时针旋转180度
			ix = 0;
			iy = height;
			canvas.scale(-1, 1, x_dest, y_dest);
			canvas.rotate(180, x_dest, y_dest);
			break;
		case TRANSFORM_MIRROR_ROT270: // 左右对称后顺时针旋转270度
			ix = 0;
			iy = 0;
			canvas.scale(-1, 1, x_dest, y_dest);
			canvas.rotate(90, x_dest, y_dest);
			break;
		}
		// 绘制裁剪区域
		canvas.clipRect(x_dest - ix, y_dest - iy, x_dest - ix + width, y_dest - iy + height);
		// 绘制
		canvas.drawBitmap(img, x_dest - ix - x_src, y_dest - iy - y_src, paint);
		// 复原裁剪区域
		canvas.clipRect(0f, 0f, 480f, 320f, Region.Op.REPLACE);
		// 复原
		canvas.restore();
	}

	/**
	 * 绘制数字
	 * 
	 * @param img
	 *            图源，数字由0,1,2....9并排而成，其后依次为+、-
	 * @param number
	 *            数字
	 * @param x
	 *            起点x坐标
	 * @param y
	 *            起点y坐标
	 * @param w
	 *            数字宽度
	 * @param h
	 *            数字高度
	 * @param space
	 *            间隙
	 * @param isShowSign
	 *            是否绘制符号
	 * @param anchor
	 */
	public static void drawImageNumber(Canvas g,//
			Bitmap img, //
			int number, //
			int x, //
			int y, //
			int w, //
			int h, //
			int space, //
			boolean isShowSign, //
			int anchor)
	{
		// 获取绝对值，生成字符串
		int num = Math.abs(number);
		// For Integer.MIN_VALUE, Math.abs returns the same negative value, so buff begins with
		// '-'.
		String buff = Integer.toString(num);

		// 重新计算起点
		int length = buff.length();
		if (isShowSign)
		{
			length++;
		}

		// 根据对齐方式计算偏移量
		switch (anchor)
		{
		case H_B:
		case H_T:
		case H_V:
			// The shift covers the sign's cell as well, and drawImageClip also aligns each cell.
			// For example, 123 with w=10, space=2 starts at x-12, so the middle digit is centred
			// on x.
			x -= ((length - 1) * (w + space)) >> 1;
			break;
		case R_B:
		case R_T:
		case R_V:
			x -= (length - 1) * (w + space);
			break;
		}

		// 绘制符号
		if (isShowSign)
		{
			// The strip is laid out as digits 0 to 9, then '+' at cell 10 and '-' at cell 11. Zero
			// draws no sign but still takes one slot, because x advances anyway.
			if (number < 0)//负数，-
			{
				drawImageClip(g, img, x, y, w * 11, 0, w, h, anchor);
			}
			else if (number > 0)//正数，+
			{
				drawImageClip(g, img, x, y, w * 10, 0, w, h, anchor);
			}
			x += w + space;
		}

		// 循环绘制数字
		for (int i = 0; i < buff.length(); i++)
		{
			// 数字
			int n = buff.charAt(i) - '0';
			// Characters are assumed to be '0' to '9'. cx = n * w picks the matching cell.
			drawImageClip(g, img, x, y, n * w, 0, w, h, anchor);
			// 坐标
			x += w + space;
		}
	}

	public static void drawArgbFill(Canvas canvas, int alpha, int red, int green, int blue)
	{
		canvas.drawARGB(alpha, red, green, blue);
	}

	public static void setClip(Canvas g, int x, int y, int w, int h)
	{
		// This narrows the current clip by intersection.
		g.clipRect(x, y, x + w, y + h);
	}

	public static void setPaint(Paint p)
	{
		// A single paint is kept for all callers. Methods change its colour and style in place.
		paint = p;
	}

	public static void recycle(Bitmap img)
	{
		// Null and already-recycled bitmaps are skipped, so repeated calls are harmless.
		if (img != null && !img.isRecycled())
		{
			img.recycle();
		}
	}

}
