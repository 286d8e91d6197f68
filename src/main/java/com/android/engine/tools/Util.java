/*
 * Static helpers shared by the engine and the game: loading PNG assets through the application
 * context, one shared random source, a half-open point-in-rectangle test, and width-based line
 * breaking for drawn text.
 */
package com.android.engine.tools;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Paint;

import com.android.tcdzc._Project;

import java.io.IOException;
import java.io.InputStream;
import java.util.Random;
import java.util.Vector;

// 工具
public class Util
{
	private static Random random = new Random();

	/**
	 * 读取图片，路径不含扩展名
	 * 
	 * @param path
	 *            assets中的路径
	 * @return 图片，读不到时为null
	 */
	public static Bitmap loadImage(String path)
	{
		try
		{
			// ".png" is appended here, so callers pass the asset path without an extension.
			InputStream is = _Project.mContext.getAssets().open(path + ".png");
			Bitmap img = BitmapFactory.decodeStream(is);
			is.close();
			return img;
		}
		catch (IOException e)
		{
			e.printStackTrace();
			return null;
		}
	}

	/**
	 * 随机数 0 到 n-1
	 */
	public static int getRandomInt(int n)
	{
		// Random.nextInt throws for n of zero or less.
		return random.nextInt(n);
	}

	/**
	 * 点是否在矩形内
	 */
	public static boolean isPointInclusionRect(int px, int py, int x, int y, int w, int h)
	{
		// The left and top edges are inside, the right and bottom edges are not: with x 10 and w
		// 5, px 10 hits and px 15 misses.
		return px >= x && px < x + w && py >= y && py < y + h;
	}

	/**
	 * 按宽度分行，换行符另起一行
	 */
	public static String[] getStringSub(Paint paint, String str, int width)
	{
		Vector lines = new Vector();
		StringBuffer line = new StringBuffer();
		for (int i = 0; i < str.length(); i++)
		{
			char c = str.charAt(i);
			if (c == '\r')
			{
				continue;
			}
			// Consecutive newlines yield empty lines, but a trailing newline adds no empty last
			// line because of the length check after the loop.
			if (c == '\n')
			{
				lines.addElement(line.toString());
				line.setLength(0);
				continue;
			}
			// A character moves to a new line only when the current line is non-empty, so a
			// character wider than width still gets a line of its own. With the width of
			// "abcdefghij", the text "abcdefghij abcdefghij\nxy" gives "abcdefghij", " abcdefghi",
			// "j", "xy".
			if (line.length() > 0 && paint.measureText(line.toString() + c) > width)
			{
				lines.addElement(line.toString());
				line.setLength(0);
			}
			line.append(c);
		}
		if (line.length() > 0)
		{
			lines.addElement(line.toString());
		}
		String[] result = new String[lines.size()];
		lines.copyInto(result);
		return result;
	}
}
