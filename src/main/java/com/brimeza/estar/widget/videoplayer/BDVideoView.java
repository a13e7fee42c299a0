/*
 * Plays one video URL at a time into a TextureView that fills this frame, through the VideoPlayer
 * wrapper, and reports to a single PlayerListener. Player state callbacks pass through
 * onPlayerStateChanged, which starts or stops a one-second position task before forwarding the
 * state. Surface callbacks move the player between an offscreen surface and the on-screen one, and
 * pause it when the texture goes away. The videoUrl, newVideo and pausedByNetwork fields hold the
 * current request so that resume() and onNetworkChanged() can continue or restart it.
 */
package com.brimeza.estar.widget.videoplayer;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.media.MediaPlayer;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.Surface;
import android.view.TextureView;
import android.view.View;
import android.widget.FrameLayout;

import app.player.VideoPlayer;
import app.player.listener.PlayerListenerAdapter;

/**
 * 视频播放控件：TextureView 显示画面，app.player.VideoPlayer（MediaPlayer）负责播放。
 * 状态值同 VideoPlayer：-1错误、0空闲、1准备中、2准备完成、3播放中、4暂停中、5播放完成。
 * 准备完成后自动开始播放；播放中每秒回调一次播放位置（新视频开始播放时先回调 0）；点击画面暂停/继续。
 */
public class BDVideoView extends FrameLayout implements TextureView.SurfaceTextureListener {

    public interface PlayerListener {
        void onStateChanged(int status);

        void onPositionChanged(long currentPosition);

        void onComplete();

        void onError();
    }

    public static final long POSITION_INTERVAL = 1000;

    public TextureView textureView;
    public Surface surface;
    public VideoPlayer player;
    public PlayerListener playerListener;
    public String videoUrl;
    /**
     * 视频条目的 noDrag 值（随 play 传入）
     */
    public int noDrag;
    /**
     * Set by play() and cleared at the first playing state, so the listener sees position 0 once
     * per video before the timed reports begin.
     */
    public boolean newVideo;
    /**
     * True only when onNetworkChanged paused a playing video; it decides whether a returning
     * network resumes playback, and play() and stop() clear it.
     */
    public boolean pausedByNetwork;

    /**
     * Reports the position and queues itself again only while the player is playing, so the chain
     * ends by itself after a pause, completion or error.
     */
    public Runnable positionTask = new Runnable() {
        @Override
        public void run() {
            if (player != null && player.isPlaying()) {
                if (playerListener != null) {
                    playerListener.onPositionChanged(player.getCurrentPosition());
                }
                postDelayed(this, POSITION_INTERVAL);
            }
        }
    };

    public BDVideoView(Context context) {
        this(context, null);
    }

    public BDVideoView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BDVideoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        textureView = new TextureView(context);
        textureView.setSurfaceTextureListener(this);
        addView(textureView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.CENTER));
        player = new VideoPlayer();
        player.setListener(new PlayerListenerAdapter() {
            @Override
            public void onStateChanged(int state) {
                onPlayerStateChanged(state);
            }

            @Override
            public void onBuffering(boolean isBuffering) {
            }

            @Override
            public void onError(MediaPlayer mp, int what, int extra) {
                removeCallbacks(positionTask);
                if (playerListener != null) {
                    playerListener.onError();
                }
            }

            @Override
            public void onCompletion(MediaPlayer mp) {
                removeCallbacks(positionTask);
                if (playerListener != null) {
                    playerListener.onComplete();
                }
            }

            @Override
            public void onPrepared(MediaPlayer mp) {
                player.start();
            }

            @Override
            public void onInfo(int arg1) {
            }
        });
        // Tapping the frame pauses a playing video; otherwise resume() either starts the prepared
        // player or replays the remembered URL.
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (player.isPlaying()) {
                    pause();
                } else {
                    resume();
                }
            }
        });
    }

    /**
     * Removing the task before posting at state 3 keeps a single tick chain when playing starts
     * again after a pause. State 2 leaves any pending task alone because onPrepared starts
     * playback at once; every other state stops the reports.
     */
    public final void onPlayerStateChanged(int state) {
        if (state == 3) {
            removeCallbacks(positionTask);
            if (newVideo) {
                newVideo = false;
                if (playerListener != null) {
                    playerListener.onPositionChanged(0);
                }
            }
            postDelayed(positionTask, POSITION_INTERVAL);
        } else if (state != 2) {
            removeCallbacks(positionTask);
        }
        if (playerListener != null) {
            playerListener.onStateChanged(state);
        }
    }

    public void setPlayerListener(PlayerListener playerListener) {
        this.playerListener = playerListener;
    }

    /**
     * 播放视频
     *
     * @param url    视频地址
     * @param noDrag 视频条目的 noDrag 值
     */
    public void play(String url, int noDrag) {
        // Resetting these fields marks a fresh request: the next playing state reports position 0,
        // and a returning network will not resume an earlier video.
        this.videoUrl = url;
        this.noDrag = noDrag;
        this.newVideo = true;
        this.pausedByNetwork = false;
        if (surface == null) {
            // 画面尚未就绪时先解码到一个离屏的 SurfaceTexture，onSurfaceTextureAvailable 后换成画面的 Surface
            surface = new Surface(new SurfaceTexture(false));
        }
        player.setSurface(surface);
        player.setVideoPath(url);
    }

    /**
     * 继续播放
     */
    public void resume() {
        // A player that is not ready restarts from the remembered URL through play(), which
        // reports position 0 again; after release() the URL is null and nothing happens.
        if (player.isReady()) {
            player.start();
        } else if (videoUrl != null) {
            play(videoUrl, noDrag);
        }
    }

    public void pause() {
        player.pause();
    }

    public void stop() {
        removeCallbacks(positionTask);
        player.stop();
        pausedByNetwork = false;
    }

    /**
     * 释放播放器
     */
    public void release() {
        removeCallbacks(positionTask);
        player.reset();
        player.mediaPlayer = null;
        // With no URL, neither resume() nor a new surface can restart playback until play() is
        // called again.
        videoUrl = null;
    }

    public boolean isPlaying() {
        return player.isPlaying();
    }

    /**
     * 当前播放位置（毫秒）
     */
    public int getCurrentPosition() {
        return player.getCurrentPosition();
    }

    public int getDuration() {
        return player.getDuration();
    }

    public int getNoDrag() {
        return noDrag;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    /**
     * 网络变化：无网络（type 小于0）时暂停，网络恢复后继续因断网暂停的播放
     */
    public void onNetworkChanged(int type) {
        // Only a playing video is paused and flagged, so a video the user paused stays paused when
        // the network returns. Example: type -1 while playing pauses and sets the flag; a later
        // type of 0 or more clears it and calls resume().
        if (type < 0) {
            if (player.isPlaying()) {
                player.pause();
                pausedByNetwork = true;
            }
        } else if (pausedByNetwork) {
            pausedByNetwork = false;
            resume();
        }
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surfaceTexture, int width, int height) {
        // The on-screen surface replaces any offscreen one from play(). A ready player also gets
        // it on its MediaPlayer so the current video draws onto the new texture; a player that is
        // not ready but has a URL is prepared again.
        surface = new Surface(surfaceTexture);
        player.setSurface(surface);
        if (player.isReady()) {
            // 画面重建后把新的 Surface 交给正在使用的播放器
            player.mediaPlayer.setSurface(surface);
        } else if (videoUrl != null) {
            player.prepare();
        }
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surfaceTexture, int width, int height) {
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surfaceTexture) {
        // Dropping the Surface makes play() fall back to an offscreen one until a new texture
        // appears; returning true lets the TextureView release the SurfaceTexture itself.
        removeCallbacks(positionTask);
        player.pause();
        if (surface != null) {
            surface.release();
            surface = null;
        }
        player.setSurface(null);
        return true;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surfaceTexture) {
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(positionTask);
        super.onDetachedFromWindow();
    }
}
