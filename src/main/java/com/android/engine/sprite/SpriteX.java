/*
 * Plays one action of a SpriteData that several sprites can share. Each paint draws the current
 * frame at the sprite's position and then steps to the next frame, so playback runs at one frame
 * per paint call. The setters change position, action, pause and visibility. getActionPlayOver
 * reports that the last frame has been drawn since the latest setAction.
 */
package com.android.engine.sprite;

import android.graphics.Canvas;

/*
 * 精灵：一份SpriteData可供多个SpriteX共用，播放状态各自保存
 */
public class SpriteX
{
	private SpriteData data;
	private int x, y;
	private int action;
	private int sequence;
	private boolean isVisible = true;
	private boolean isPause;
	private boolean isPlayOver;

	public SpriteX(SpriteData data)
	{
		this.data = data;
	}

	public void setPosition(int x, int y)
	{
		this.x = x;
		this.y = y;
	}

	// 从第一帧重新播放动作
	public void setAction(int action)
	{
		this.action = action;
		sequence = 0;
		isPlayOver = false;
	}

	public int getAction()
	{
		return action;
	}

	// 停在当前帧或继续播放
	public void setActionPlayPause(boolean isPause)
	{
		this.isPause = isPause;
	}

	public void setVisible(boolean isVisible)
	{
		this.isVisible = isVisible;
	}

	public boolean getVisible()
	{
		return isVisible;
	}

	// 动作的最后一帧已绘制过
	public boolean getActionPlayOver()
	{
		return isPlayOver;
	}

	public int getSequence()
	{
		return sequence;
	}

	public int getSequenceFrameNumber()
	{
		return data.getFrameNumber(action);
	}

	public void paint(Canvas g)
	{
		paint(g, x, y);
	}

	// 绘制当前帧，然后走到下一帧，循环播放
	public void paint(Canvas g, int x, int y)
	{
		// A hidden sprite neither draws nor advances.
		if (!isVisible)
		{
			return;
		}
		data.paintFrame(g, action, sequence, x, y);
		// With 3 frames, painting sequence 2 sets isPlayOver and the step below wraps to 0; the
		// flag stays true until setAction clears it.
		if (sequence == data.getFrameNumber(action) - 1)
		{
			isPlayOver = true;
		}
		if (!isPause)
		{
			sequence = (sequence + 1) % data.getFrameNumber(action);
		}
	}
}
