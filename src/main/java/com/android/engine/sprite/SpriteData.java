/*
 * Parses a text .sprite asset into actions made of frames made of cells, and draws one frame by
 * clipping cells out of a single shared bitmap. The constructor reads the whole file once and
 * packs it into a fixed int[][][], so later calls only index arrays. SpriteX then calls
 * getFrameNumber and paintFrame while it keeps its own playback position.
 */
package com.android.engine.sprite;

import android.graphics.Bitmap;
import android.graphics.Canvas;

import com.android.engine.tools.Render;
import com.android.tcdzc._Project;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.Vector;

/*
 * 精灵数据：动作、帧、切块
 * <p>
 * .sprite 为文本文件，每行一项，# 后为注释：
 * action 开始一个新动作；
 * frame sx sy w h dx dy [sx sy w h dx dy ...] 为当前动作加一帧，每6个数是一块：
 * 图中切块的位置和大小，以及它相对精灵坐标的偏移。
 */
public class SpriteData
{
	// [动作][帧][块*6]
	private int[][][] actions;
	private Bitmap img;

	public SpriteData(String spriteFile, Bitmap img)
	{
		this.img = img;
		Vector actionList = new Vector();
		Vector frameList = null;
		try
		{
			BufferedReader br = new BufferedReader(new InputStreamReader(_Project.mContext.getAssets().open(spriteFile)));
			String line;
			while ((line = br.readLine()) != null)
			{
				int comment = line.indexOf('#');
				if (comment >= 0)
				{
					line = line.substring(0, comment);
				}
				// A blank or comment-only line trims to "" and splits into a single empty word, so
				// neither branch matches and the line is skipped.
				String[] words = line.trim().split("\\s+");
				if (words[0].equals("action"))
				{
					frameList = new Vector();
					actionList.addElement(frameList);
				}
				else if (words[0].equals("frame"))
				{
					// The numbers after "frame" are kept in file order; for example "frame 0 0 20
					// 20 -10 -10" gives one cell of six numbers.
					int[] cells = new int[words.length - 1];
					for (int i = 0; i < cells.length; i++)
					{
						cells[i] = Integer.parseInt(words[i + 1]);
					}
					frameList.addElement(cells);
				}
			}
			br.close();
		}
		catch (IOException e)
		{
			e.printStackTrace();
		}
		// On a read error the lists hold whatever was parsed before it, so actions may be shorter
		// than the file or empty.
		actions = new int[actionList.size()][][];
		for (int a = 0; a < actions.length; a++)
		{
			Vector frames = (Vector) actionList.elementAt(a);
			actions[a] = new int[frames.size()][];
			frames.copyInto(actions[a]);
		}
	}

	// 动作的帧数
	int getFrameNumber(int action)
	{
		return actions[action].length;
	}

	// 绘制一帧
	void paintFrame(Canvas g, int action, int frame, int x, int y)
	{
		int[] cells = actions[action][frame];
		// The i + 5 bound stops at the last complete group of six, so trailing numbers are not
		// drawn. Each cell's source rectangle (sx, sy, w, h) is drawn at the sprite position plus
		// its offset: the cell above, painted at (240, 160), puts its 20×20 block at (230, 150).
		for (int i = 0; i + 5 < cells.length; i += 6)
		{
			Render.drawImageClip(g, img, x + cells[i + 4], y + cells[i + 5], cells[i], cells[i + 1], cells[i + 2], cells[i + 3], 0);
		}
	}
}
