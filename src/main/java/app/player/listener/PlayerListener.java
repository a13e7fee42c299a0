/*
 * Callbacks through which VideoPlayer reports its state codes, buffering on or off, video size,
 * errors, completion, readiness, buffering percent and raw info codes.
 */
package app.player.listener;

import android.media.MediaPlayer;

public interface PlayerListener {
	/**
	 * 状态改变
	 * @param state -1错误、0空闲、1准备中、2准备完成、3播放中、4暂停中、5播放完成
	 */
	void onStateChanged(int state);

	/**
	 * VideoPlayer sends true while preparing or on a buffering-start info code, and false on idle,
	 * error, prepared or buffering end.
	 */
	void onBuffering(boolean isBuffering);
	/**
	 * 视频大小改变
	 */
	void onVideoSizeChanged(MediaPlayer mp, int width, int height);

	/**
	 * 发生错误
	 */
	void onError(MediaPlayer mp, int what, int extra);

	/**
	 * 播放完毕
	 */
	void onCompletion(MediaPlayer mp);

	/**
	 * 完成准备
	 */
	void onPrepared(MediaPlayer mp);

	/**
	 * 缓冲更新
	 */
	void onBufferingUpdate(MediaPlayer mp, int percent);

	/**
	 * 一些信息
	 */
	void onInfo(int arg1);
}
