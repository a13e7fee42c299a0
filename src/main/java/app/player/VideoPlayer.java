/*
 * Drives one MediaPlayer through an integer state, kept in the state field and passed to a
 * PlayerListener with buffering hints. prepare() needs both a video path and a Surface; it
 * releases any earlier player, wires every callback, and prepares asynchronously, going to state 1
 * and then to 2 in onPrepared. Queries and controls check isReady(), so calls before preparation
 * finishes, after an error, or after reset or stop return defaults or do nothing. The playback
 * speed lives in a field and is reapplied after start and after preparation.
 */
package app.player;

import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.PlaybackParams;
import android.view.Surface;

import app.player.listener.PlayerListener;
import app.util.LogUtils;

public class VideoPlayer {

	public MediaPlayer mediaPlayer;
	//状态，-1错误、0空闲、1准备中、2准备完成、3播放中、4暂停中、5播放完成
	public int    state   = 0;
	public float speed    = 1.0f;
	public Surface        surface;
	/**
	 * Last percent from the buffering callback; reset to 0 on every prepare and reported as 0
	 * while no player exists.
	 */
	public int            bufferPercent = 0;
	public  String         videoPath;
	public PlayerListener listener;

	public VideoPlayer () {
		// The listener is still null here, so this only sets the field without notifying anyone.
		setState(0);
	}

	public int getBufferPercent () {
		if(mediaPlayer == null){
			return 0;
		}
		return bufferPercent;
	}

	public int getCurrentPosition () {
		if(!isReady()){
			return 0;
		}
		return (int) mediaPlayer.getCurrentPosition();
	}

	public int getDuration () {
		if(!isReady()){
			// -1 distinguishes an unknown duration from a real value while not ready.
			return -1;
		}
		return (int) mediaPlayer.getDuration();
	}

	public boolean isReady () {
		// Ready means a player exists and the state is 2 to 5: prepared, playing, paused or
		// completed.
		return mediaPlayer != null && !(state == -1 || state == 0 || state == 1);
	}

	public boolean isPlaying () {
		return isReady() && mediaPlayer.isPlaying();
	}

	public void prepare () {
		// setVideoPath prepares immediately, so setSurface must be called first or this returns
		// without doing anything.
		if((videoPath==null)||(surface==null)){
			return;
		}

		// Releases the previous player so only one MediaPlayer is held at a time.
		reset();
		try {
			mediaPlayer = new MediaPlayer();
			mediaPlayer.setOnBufferingUpdateListener(new MediaPlayer.OnBufferingUpdateListener() {

				@Override
				public void onBufferingUpdate (MediaPlayer mplayer, int percent) {
					bufferPercent = percent;
					if (listener != null) {
						listener.onBufferingUpdate(mplayer, percent);
					}
				}
			});
			mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {

				@Override
				public void onCompletion (MediaPlayer mplayer) {
					setState(5);
					if (listener != null) {
						listener.onCompletion(mplayer);
					}
				}
			});
			mediaPlayer.setOnInfoListener(new MediaPlayer.OnInfoListener() {

				@Override
				public boolean onInfo (MediaPlayer mplayer, int arg1, int arg2) {
					if (listener != null) {
						listener.onInfo(arg1);
                        if (arg1 == MediaPlayer.MEDIA_INFO_BUFFERING_START) {
							listener.onBuffering(true);
                        } else if (arg1 == MediaPlayer.MEDIA_INFO_BUFFERING_END) {
							listener.onBuffering(false);
                        }
                    }
					return false;
				}
			});
			// The same errorListener instance also handles failures caught below.
			mediaPlayer.setOnErrorListener(errorListener);
			mediaPlayer.setOnVideoSizeChangedListener(new MediaPlayer.OnVideoSizeChangedListener() {

				@Override
				public void onVideoSizeChanged (MediaPlayer mp, int width, int height) {
					if (listener != null) {
						listener.onVideoSizeChanged(mp, width, height);
					}
				}
			});
			mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {

				@Override
				public void onPrepared (MediaPlayer mplayer) {
					// The speed is only stored here and applied by start(), because setting playback
					// params on a prepared player starts it; a speed chosen before preparation is kept.
					setState(2);
					if (listener != null) {
						listener.onPrepared(mplayer);
					}
					setSpeed(speed);
				}
			});

			bufferPercent = 0;
			mediaPlayer.setDataSource(videoPath);
			mediaPlayer.setSurface(surface);
			mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
			mediaPlayer.setScreenOnWhilePlaying(true);
			mediaPlayer.prepareAsync();
			setState(1);
		} catch (Exception e) {
			LogUtils.logError("打开视频失败Unable to open content: " + e + " /videoPath:"+videoPath);
			setState(-1);
			// The catch path ends in the same error handling, so the listener gets
			// onStateChanged(-1) and onError with MEDIA_ERROR_UNKNOWN.
			errorListener.onError(mediaPlayer, MediaPlayer.MEDIA_ERROR_UNKNOWN, 0);
		}
	}

	public void pause () {
		// Pausing only a running player keeps state 4 meaning that playback was actually paused.
		if (isReady() && mediaPlayer.isPlaying()) {
			mediaPlayer.pause();
			setState(4);
		}
	}

    /**
     * 重置
     */
	public void reset () {
		// Exceptions from reset or release are logged and swallowed; state 0 is only set when
		// release completes.
		try {
			if (mediaPlayer != null) {
				mediaPlayer.reset();
				mediaPlayer.release();
				mediaPlayer = null;
				setState(0);
			}
		}catch (Exception e){
			LogUtils.logError("mediaPlayer重置异常："+e);
		}
	}

	public void restart () {
		LogUtils.logError("restart");
		// Builds a new player from the stored path and surface rather than rewinding the old one.
		prepare();
	}
	public void seekTo (int msec) {
		if (isReady()) {
			mediaPlayer.seekTo(msec);
		}
	}

	public final void setState (int state) {
		this.state = state;
		if (listener != null) {
			listener.onStateChanged(state);
			// States -1, 0 and 2 turn the buffering indicator off and 1 turns it on; 3, 4 and 5
			// only report the state change.
			if((state==-1)||(state==0)){
				listener.onBuffering(false);
			}else if(state==1){
				listener.onBuffering(true);
			}else if(state==2){
				listener.onBuffering(false);
			}
		}
	}

	public void setSurface (Surface surface) {
		this.surface = surface;
	}

	/**
	 * The speed is stored even without a playing player, so the next start() applies it.
	 */
	public void setSpeed(float speed) {
		this.speed = speed;

		// Applied only while playing; otherwise start() or onPrepared applies the stored value
		// later.
		if(isPlaying()) {
			PlaybackParams playbackParams = new PlaybackParams();
			playbackParams.setSpeed(speed);
			mediaPlayer.setPlaybackParams(playbackParams);
		}
	}

	public void setListener (PlayerListener listener) {
		this.listener = listener;
	}

	public void setVideoPath (String videoPath) {
		this.videoPath = videoPath;
		prepare();
	}

	public void start () {
		if (isReady()) {
			mediaPlayer.start();
			setState(3);
			// Called after start(), when isPlaying() holds, so the stored speed is actually set on
			// the player.
			setSpeed(speed);
		}
	}

	public void stop(){
		if(mediaPlayer != null) {
			// In the error state only release() is called on the player.
			if (state != -1) {
				mediaPlayer.stop();
			}
			mediaPlayer.release();
			mediaPlayer = null;
			// The surface is dropped too, so a new setSurface is needed before the next prepare.
			surface = null;
			setState(0);
		}
	}

    public MediaPlayer.OnErrorListener errorListener = new MediaPlayer.OnErrorListener() {

        @Override
        public boolean onError (MediaPlayer mplayer, int what, int extra) {
			LogUtils.logError("Error: " + what + "," + extra);
			setState(-1);
            if (listener != null) {
                listener.onError(mediaPlayer, what, extra);
            }
            // Returning true marks the error handled, so MediaPlayer does not also call the
            // completion listener.
            return true;
        }
    };
}
