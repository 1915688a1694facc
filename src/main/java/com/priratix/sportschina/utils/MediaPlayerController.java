/*
 * Wraps one MediaPlayer behind MediaController's control interface and adds progress callbacks.
 * setDataSource prepares asynchronously, so start belongs after the prepared listener fires, as
 * MediaPlayer requires a prepared state. start begins a RunTimer whose callback reports the
 * current position to the progress listener, and pause and reset stop it. release tears down both
 * the player and the timer and nulls the player field, which the null checks in the other methods
 * test. The playing flag is tracked here rather than read from the player.
 */
package com.priratix.sportschina.utils;

import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;
import android.widget.MediaController;

import java.io.IOException;

public class MediaPlayerController implements MediaController.MediaPlayerControl{

    private boolean playing;
    private Context mContext;
    private MediaPlayer mediaPlayer;

    /**
     * Runs between startTiming and stopTiming and invokes the callback registered in config().
     */
    private RunTimer mRunTimer;

    public MediaPlayerController(Context context) {
        this.mContext = context;
        this.mediaPlayer = new MediaPlayer();
        mRunTimer = new RunTimer(null);
        config();
    }

    private void config(){
        // The callback reads the player position in milliseconds and passes it to the progress
        // listener, or passes 0 once the player has been released.
        mRunTimer.setTimingAfterBack(new RunTimer.TimingAfterBack<Long>() {
            @Override
            public void timingAfter(Long time) {
                if(mOnProgressUdListener != null){
                    int mCurrentPosition = mediaPlayer == null ? 0 : mediaPlayer.getCurrentPosition();
                    mOnProgressUdListener.onProgress(mCurrentPosition);
                }
            }
        });
    }

    private OnProgressUdListener mOnProgressUdListener;
    public void setOnProgressUdListener(OnProgressUdListener onProgressUd){
        this.mOnProgressUdListener = onProgressUd;
    }

    /**
     * Receives the playback position in milliseconds.
     */
    public interface OnProgressUdListener{
        void onProgress(int progress);
    }


    /**
     * These listener setters forward to the player and do nothing after release.
     */
    public void setOnBufferingUpdateListener(MediaPlayer.OnBufferingUpdateListener l){
        if(mediaPlayer != null){
            mediaPlayer.setOnBufferingUpdateListener(l);
        }
    }

    public void setOnCompletionListener(MediaPlayer.OnCompletionListener l){
        if(mediaPlayer != null){
            mediaPlayer.setOnCompletionListener(l);
        }
    }

    public void setOnSeekCompleteListener(MediaPlayer.OnSeekCompleteListener l){
        if(mediaPlayer != null){
            mediaPlayer.setOnSeekCompleteListener(l);
        }
    }

    public void setPreparedListener(MediaPlayer.OnPreparedListener l){
        if(mediaPlayer != null){
            mediaPlayer.setOnPreparedListener(l);
        }
    }

    /**
     * Stops the progress timer and rewinds to position 0; it does not call pause on the player,
     * and only the playing flag is cleared.
     */
    public void reset(){
        this.playing = false;
        mRunTimer.stopTiming();
        mediaPlayer.seekTo(0);
    }

    public MediaPlayerController setDataSource(String url){
        try {
            // Uri.parse accepts both remote URLs and local URIs; prepareAsync returns at once, and
            // readiness arrives through the prepared listener.
            mediaPlayer.setDataSource(mContext, Uri.parse(url));
            mediaPlayer.prepareAsync();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return this;
    }

    public void release() {
        if(mediaPlayer!=null){
            mediaPlayer.stop();
            mediaPlayer.reset();
            mediaPlayer.release();
            // Nulling the field lets the other methods detect the released state.
            mediaPlayer = null;
        }
        if(mRunTimer != null){
            mRunTimer.destroy();
        }
    }

    @Override
    public void start() {
        if(mediaPlayer!=null){
            this.playing = true;
            mediaPlayer.start();
        }
        if(mRunTimer != null){
            // The timer restarts on every start, so progress reports resume after a pause.
            mRunTimer.startTiming(0L);
        }
    }

    @Override
    public void pause() {
        if(mediaPlayer!=null){
            this.playing = false;
            mediaPlayer.pause();
        }
        if(mRunTimer != null){
            mRunTimer.stopTiming();
        }
    }

    @Override
    public int getDuration() {
        return mediaPlayer == null ? 0 : mediaPlayer.getDuration();
    }

    @Override
    public int getCurrentPosition() {
        return mediaPlayer == null ? 0 : mediaPlayer.getCurrentPosition();
    }

    @Override
    public void seekTo(int pos) {
        if(mediaPlayer != null){
            mediaPlayer.seekTo(pos);
        }
    }

    @Override
    public boolean isPlaying() {
        // Reflects the last start, pause or reset call, not the player itself, so it stays true
        // when playback ends unless a listener calls pause or reset.
        return playing;
    }

    @Override
    public int getBufferPercentage() {
        // Buffering progress is not tracked here; it reaches only the listener given to
        // setOnBufferingUpdateListener.
        return 0;
    }

    @Override
    public boolean canPause() {
        return false;
    }

    @Override
    public boolean canSeekBackward() {
        return false;
    }

    @Override
    public boolean canSeekForward() {
        return false;
    }

    @Override
    public int getAudioSessionId() {
        return 0;
    }
}
