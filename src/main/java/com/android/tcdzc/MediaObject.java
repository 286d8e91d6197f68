/*
 * Owns the app's audio and its save data. Music uses one MediaPlayer at a time: voiceCreate makes
 * a new one for each track, and voiceStart, voicePause and voiceRelease drive it. Short effects
 * come from a SoundPool that voiceCreateSound fills once. saveData and loadData map MyView's
 * statics to SharedPreferences keys, and loadData must run before anything reads those statics.
 */
package com.android.tcdzc;

import android.content.Context;
import android.content.SharedPreferences;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.SoundPool;

/*
 * 音乐、音效和存档
 */
public class MediaObject {

	public boolean isMusicOn = true;
	public MediaPlayer playerMusic;
	public float soundvolume = 1;
	public float musicvolume = 1;
	private SoundPool soundPool;
	/**  voiceStartSound(n) 的音效，n 从 1 起  */
	private final int[] soundRes = { R.raw.sound_ready, R.raw.sound_win, R.raw.sound_fdj, R.raw.sound_xnz,
			R.raw.sound_right, R.raw.sound_wrong, R.raw.sound_clear, R.raw.sound_mubu, R.raw.sound_button,
			R.raw.sound_zhadan };
	/**
	 * soundId[i] is the pool's id for soundRes[i], filled in by voiceCreateSound.
	 */
	private int[] soundId = new int[soundRes.length];

	public void setsoundvolume(float volume) {
		soundvolume = volume;
	}

	public void setmusicvolume(float volume) {
		musicvolume = volume;
		if (playerMusic != null) {
			// The volume applies at once to a playing track; later players pick it up in
			// voiceCreate.
			playerMusic.setVolume(volume, volume);
		}
	}

	/**  为该资源建立音乐播放器，先释放原有的  */
	public void voiceCreate(byte type, byte id, int rawId, boolean isLoop) {
		// Releasing first keeps at most one player holding native resources.
		voiceRelease(id);
		playerMusic = MediaPlayer.create(_Project.mContext, rawId);
		// MediaPlayer.create returns null when the resource cannot be prepared; playerMusic then
		// stays null and the other voice calls do nothing.
		if (playerMusic != null) {
			playerMusic.setLooping(isLoop);
			playerMusic.setVolume(musicvolume, musicvolume);
		}
	}

	public void voiceStart(byte id) {
		// With music off, start is skipped but the player is kept, so it can be started once music
		// is turned on.
		if (isMusicOn && playerMusic != null) {
			playerMusic.start();
		}
	}

	public void voicePause(byte id) {
		if (playerMusic != null && playerMusic.isPlaying()) {
			playerMusic.pause();
		}
	}

	public void voiceRelease(byte id) {
		if (playerMusic != null) {
			playerMusic.release();
			playerMusic = null;
		}
	}

	public void voiceCreateSound() {
		// A second call keeps the existing pool and its loaded sounds.
		if (soundPool != null) {
			return;
		}
		// Up to 4 effects can sound at once.
		soundPool = new SoundPool(4, AudioManager.STREAM_MUSIC, 0);
		for (int i = 0; i < soundRes.length; i++) {
			// SoundPool loads asynchronously, so a sound played right after this call may be
			// silent until its loading ends.
			soundId[i] = soundPool.load(_Project.mContext, soundRes[i], 1);
		}
	}

	public void voiceStartSound(int n) {
		if (soundPool != null) {
			// n counts from 1, so voiceStartSound(1) plays soundRes[0]; it plays at priority 1,
			// with no repeat and at normal rate.
			soundPool.play(soundId[n - 1], soundvolume, soundvolume, 1, 0, 1);
		}
	}

	private SharedPreferences getData() {
		return _Project.mContext.getSharedPreferences("tcdzc", Context.MODE_PRIVATE);
	}

	/**  1 金币和道具，2 是否已激活，3 关卡进度和星级  */
	public void saveData(byte type, Game game) {
		SharedPreferences.Editor editor = getData().edit();
		// Each type writes only its own group of keys; other saved values stay as they were.
		switch (type) {
		case 1:
			editor.putInt("gold", MyView.gold);
			editor.putInt("timebuy", MyView.timebuy);
			editor.putInt("intfdj", MyView.intfdj);
			editor.putInt("intxnz", MyView.intxnz);
			editor.putInt("intzd", MyView.intzd);
			editor.putInt("lasthour", MyView.lasthour);
			break;
		case 2:
			editor.putBoolean("isPay", MyView.isPay);
			break;
		case 3:
			for (int i = 0; i < MyView.loading2jindu.length; i++) {
				editor.putInt("jindu" + i, MyView.loading2jindu[i]);
				for (int j = 0; j < MyView.loading2xing[i].length; j++) {
					// Keys are built per group and slot, so group 2 slot 7 becomes "xing2_7".
					editor.putInt("xing" + i + "_" + j, MyView.loading2xing[i][j]);
				}
			}
			break;
		}
		// commit writes synchronously before it returns.
		editor.commit();
	}

	/**  读回存档，没有的项保留原值  */
	public void loadData() {
		SharedPreferences data = getData();
		// Each default is the current static, so a key that was never saved leaves the in-memory
		// value as it is; on a new install the initial statics survive.
		MyView.gold = data.getInt("gold", MyView.gold);
		MyView.timebuy = data.getInt("timebuy", MyView.timebuy);
		MyView.intfdj = data.getInt("intfdj", MyView.intfdj);
		MyView.intxnz = data.getInt("intxnz", MyView.intxnz);
		MyView.intzd = data.getInt("intzd", MyView.intzd);
		MyView.lasthour = data.getInt("lasthour", MyView.lasthour);
		MyView.isPay = data.getBoolean("isPay", MyView.isPay);
		for (int i = 0; i < MyView.loading2jindu.length; i++) {
			MyView.loading2jindu[i] = data.getInt("jindu" + i, MyView.loading2jindu[i]);
			for (int j = 0; j < MyView.loading2xing[i].length; j++) {
				MyView.loading2xing[i][j] = data.getInt("xing" + i + "_" + j, MyView.loading2xing[i][j]);
			}
		}
	}
}
