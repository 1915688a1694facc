package com.priratix.sportschina.view;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.SurfaceTexture;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Surface;
import android.view.TextureView;

import java.io.IOException;

/**
 * Video player drawn on a TextureView (so it can move, scale and sit under other views).
 * Plays one URL or file path with {@link MediaPlayer} and reports its life to an
 * {@link OnVideoPlayingListener}: loading, start, progress, pause, restart, end, errors.
 */
public class TextureVideoPlayer extends TextureView implements TextureView.SurfaceTextureListener,
        MediaPlayer.OnPreparedListener, MediaPlayer.OnCompletionListener, MediaPlayer.OnErrorListener,
        MediaPlayer.OnVideoSizeChangedListener {

    /** the video fills the whole view (may be stretched) */
    public static final int VIDEO_MODE_FILL = 1;
    /** the whole video is shown in the middle, keeping its proportions */
    public static final int VIDEO_MODE_CENTER = 2;

    private static final int STATE_IDLE = 0;
    private static final int STATE_PREPARING = 1;
    private static final int STATE_PLAYING = 2;
    private static final int STATE_PAUSED = 3;
    private static final int STATE_COMPLETED = 4;
    private static final int STATE_ERROR = -1;

    private static final long PROGRESS_INTERVAL = 500;

    public interface OnVideoPlayingListener {
        void onStart();

        void onPlaying(int duration, int current);

        void onPause();

        void onRestart();

        void onPlayingFinish();

        void onError(int what, int extra);

        void onVideoSizeChanged(int width, int height);

        void onTextureAvailable();

        void onTextureDestroy();

        void onLoading();
    }

    private final Handler handler = new Handler(Looper.getMainLooper());
    private MediaPlayer mediaPlayer;
    private Surface surface;
    private String url;
    private int state = STATE_IDLE;
    private boolean pendingStart;
    private boolean looping;
    private int videoMode = VIDEO_MODE_FILL;
    private int videoWidth;
    private int videoHeight;
    private OnVideoPlayingListener listener;

    private final Runnable progressTask = new Runnable() {
        @Override
        public void run() {
            if (state == STATE_PLAYING && mediaPlayer != null) {
                if (listener != null) {
                    listener.onPlaying(getDuration(), getCurrentPosition());
                }
                handler.postDelayed(this, PROGRESS_INTERVAL);
            }
        }
    };

    public TextureVideoPlayer(Context context) {
        this(context, null);
    }

    public TextureVideoPlayer(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TextureVideoPlayer(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setSurfaceTextureListener(this);
    }

    public void setOnVideoPlayingListener(OnVideoPlayingListener listener) {
        this.listener = listener;
    }

    /** A new source: whatever played before is dropped. */
    public void setUrl(String url) {
        if (!TextUtils.equals(this.url, url)) {
            reset();
        }
        this.url = url;
    }

    public void setLooping(boolean looping) {
        this.looping = looping;
        if (mediaPlayer != null) {
            mediaPlayer.setLooping(looping);
        }
    }

    /** {@link #VIDEO_MODE_FILL} or {@link #VIDEO_MODE_CENTER} */
    public void setVideoMode(int videoMode) {
        this.videoMode = videoMode;
        updateTransform();
    }

    /** The video's size when it is known before playing, to lay it out at once. */
    public void setVideoWidthHeight(int width, int height) {
        this.videoWidth = width;
        this.videoHeight = height;
        updateTransform();
    }

    public void start() {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        switch (state) {
            case STATE_PLAYING:
            case STATE_PREPARING:
                return;
            case STATE_PAUSED:
            case STATE_COMPLETED:
                if (mediaPlayer != null) {
                    mediaPlayer.start();
                    state = STATE_PLAYING;
                    startProgress();
                    if (listener != null) {
                        listener.onRestart();
                    }
                    return;
                }
                break;
            default:
                break;
        }
        if (surface == null) {
            // wait for the texture; onSurfaceTextureAvailable starts it
            pendingStart = true;
            return;
        }
        openVideo();
    }

    private void openVideo() {
        pendingStart = false;
        releasePlayer();
        mediaPlayer = new MediaPlayer();
        mediaPlayer.setOnPreparedListener(this);
        mediaPlayer.setOnCompletionListener(this);
        mediaPlayer.setOnErrorListener(this);
        mediaPlayer.setOnVideoSizeChangedListener(this);
        mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
        mediaPlayer.setLooping(looping);
        try {
            mediaPlayer.setDataSource(url);
            mediaPlayer.setSurface(surface);
            state = STATE_PREPARING;
            if (listener != null) {
                listener.onLoading();
            }
            mediaPlayer.prepareAsync();
        } catch (IOException | IllegalArgumentException | IllegalStateException | SecurityException e) {
            e.printStackTrace();
            onError(mediaPlayer, MediaPlayer.MEDIA_ERROR_UNKNOWN, MediaPlayer.MEDIA_ERROR_IO);
        }
    }

    public void pause() {
        if (state == STATE_PLAYING && mediaPlayer != null) {
            mediaPlayer.pause();
            state = STATE_PAUSED;
            stopProgress();
            if (listener != null) {
                listener.onPause();
            }
        } else if (state == STATE_PREPARING) {
            // paused before it could start: do not start when prepared
            pendingStart = false;
            releasePlayer();
            state = STATE_IDLE;
        }
    }

    /** Stops playing; the next {@link #start()} loads the video again. */
    public void stop() {
        stopProgress();
        if (mediaPlayer != null && (state == STATE_PLAYING || state == STATE_PAUSED || state == STATE_COMPLETED)) {
            mediaPlayer.stop();
        }
        releasePlayer();
        state = STATE_IDLE;
    }

    /** Drops the player and goes back to the start state (the url is kept). */
    public void reset() {
        stopProgress();
        pendingStart = false;
        releasePlayer();
        state = STATE_IDLE;
    }

    public void seekTo(int msec) {
        if (mediaPlayer != null && (state == STATE_PLAYING || state == STATE_PAUSED || state == STATE_COMPLETED)) {
            mediaPlayer.seekTo(msec);
        }
    }

    public boolean isPlaying() {
        return state == STATE_PLAYING;
    }

    /** ms; 0 until the video is loaded */
    public int getDuration() {
        if (mediaPlayer != null && state != STATE_IDLE && state != STATE_PREPARING && state != STATE_ERROR) {
            return mediaPlayer.getDuration();
        }
        return 0;
    }

    /** ms */
    public int getCurrentPosition() {
        if (mediaPlayer != null && state != STATE_IDLE && state != STATE_PREPARING && state != STATE_ERROR) {
            return mediaPlayer.getCurrentPosition();
        }
        return 0;
    }

    private void releasePlayer() {
        if (mediaPlayer != null) {
            mediaPlayer.setOnPreparedListener(null);
            mediaPlayer.setOnCompletionListener(null);
            mediaPlayer.setOnErrorListener(null);
            mediaPlayer.setOnVideoSizeChangedListener(null);
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }

    private void startProgress() {
        handler.removeCallbacks(progressTask);
        handler.post(progressTask);
    }

    private void stopProgress() {
        handler.removeCallbacks(progressTask);
    }

    private void updateTransform() {
        int viewWidth = getWidth();
        int viewHeight = getHeight();
        Matrix matrix = new Matrix();
        if (videoMode == VIDEO_MODE_CENTER && videoWidth > 0 && videoHeight > 0 && viewWidth > 0 && viewHeight > 0) {
            float scale = Math.min(viewWidth / (float) videoWidth, viewHeight / (float) videoHeight);
            float sx = videoWidth * scale / viewWidth;
            float sy = videoHeight * scale / viewHeight;
            matrix.setScale(sx, sy, viewWidth / 2F, viewHeight / 2F);
        }
        setTransform(matrix);
        invalidate();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        updateTransform();
    }

    // MediaPlayer callbacks

    @Override
    public void onPrepared(MediaPlayer mp) {
        if (mp != mediaPlayer) {
            return;
        }
        mp.start();
        state = STATE_PLAYING;
        startProgress();
        if (listener != null) {
            listener.onStart();
        }
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        if (looping) {
            return;
        }
        state = STATE_COMPLETED;
        stopProgress();
        if (listener != null) {
            listener.onPlayingFinish();
        }
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        state = STATE_ERROR;
        stopProgress();
        if (listener != null) {
            listener.onError(what, extra);
        }
        return true;
    }

    @Override
    public void onVideoSizeChanged(MediaPlayer mp, int width, int height) {
        if (width > 0 && height > 0) {
            videoWidth = width;
            videoHeight = height;
            updateTransform();
        }
        if (listener != null) {
            listener.onVideoSizeChanged(width, height);
        }
    }

    // TextureView callbacks

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surfaceTexture, int width, int height) {
        surface = new Surface(surfaceTexture);
        if (mediaPlayer != null) {
            mediaPlayer.setSurface(surface);
        }
        updateTransform();
        if (listener != null) {
            listener.onTextureAvailable();
        }
        if (pendingStart) {
            openVideo();
        }
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surfaceTexture, int width, int height) {
        updateTransform();
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surfaceTexture) {
        pause();
        if (mediaPlayer != null) {
            mediaPlayer.setSurface(null);
        }
        if (surface != null) {
            surface.release();
            surface = null;
        }
        if (listener != null) {
            listener.onTextureDestroy();
        }
        return true;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surfaceTexture) {
    }

    @Override
    protected void onDetachedFromWindow() {
        reset();
        super.onDetachedFromWindow();
    }
}
