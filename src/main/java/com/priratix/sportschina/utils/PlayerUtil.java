/*
 * Plays a queue of audio items one after another through a single MediaPlayer field, reached
 * through a lazily created singleton. Each entry is either a raw resource id written as decimal
 * text, which is played straight away, or a URL or path, which is prepared asynchronously and
 * started when ready. When an item ends, its listener releases the player, removes that entry from
 * the list and starts the new first entry, so the list shrinks until it is empty.
 */
package com.priratix.sportschina.utils;

import android.media.MediaPlayer;
import android.text.TextUtils;

import com.priratix.sportschina.SportsChinaApplication;

import java.util.ArrayList;

/**
 * 音频播放工具类
 */
public class PlayerUtil {

    private static PlayerUtil instance;
    /**
     * This is the list object the caller passed to playAudioList, not a copy, so finished entries
     * are also removed from the caller's list.
     */
    private ArrayList<String> audioArray;
    private MediaPlayer mediaPlayer = new MediaPlayer();

    //几个resources播放完毕后的回调
    class AudioOnCompletionListener
            implements MediaPlayer.OnCompletionListener {

        /**
         * The queue entry this listener removes when playback ends. It must equal the string held
         * in audioArray for remove to match it.
         */
        String resourcesId = "";

        public AudioOnCompletionListener(String resourcesId) {
            this.resourcesId = resourcesId;
        }

        @Override
        public void onCompletion(MediaPlayer mp) {
            // The finished player is released and dropped because startAudio gives every item a
            // fresh player.
            mediaPlayer.reset();
            mediaPlayer.release();
            mediaPlayer = null;
            if (audioArray != null)
                audioArray.remove(resourcesId);
            if (audioArray != null && !audioArray.isEmpty()) {
                startAudio(audioArray.get(0));
            }
        }

    }

    //播放错误时对应的回调
    class AudioErrorInfoListener
            implements MediaPlayer.OnErrorListener {

        String resourcesId = "";

        public AudioErrorInfoListener(String resourcesId) {
            this.resourcesId = resourcesId;
        }

        @Override
        public boolean onError(MediaPlayer mp, int what, int extra) {
            mediaPlayer.reset();
            mediaPlayer.release();
            mediaPlayer = null;
            if (audioArray != null)
                audioArray.remove(resourcesId);
            if (audioArray != null && !audioArray.isEmpty()) {
                startAudio(audioArray.get(0));
            }
            return false;
        }

    }

    public static synchronized PlayerUtil getInstance() {
        if (instance == null)
            instance = new PlayerUtil();
        return instance;
    }

    /**
     * 传入一个语音数组
     *
     * @param array 包含语音资源id
     */
    public void playAudioList(ArrayList<String> array) {
        // Releasing the old player first means a new list replaces any playback in progress.
        // Passing null or an empty list therefore just stops playback.
        if (mediaPlayer != null) {
            mediaPlayer.reset();
            if (mediaPlayer.isPlaying())
                mediaPlayer.stop();
            mediaPlayer.release();
            mediaPlayer = null;
        }
        if (array == null || array.isEmpty())
            return;
        audioArray = array;
        startAudio(audioArray.get(0));
    }

    /**
     * 播放音频
     */
    private void startAudio(String res) {
        if (res.startsWith("http") || res.contains("."))
            playNetAudio(res);
        else
            startAudio(Integer.parseInt(res));
    }

    private void startAudio(int res) {
        // MediaPlayer.create returns a player that is already prepared, so start can be called
        // right after it.
        mediaPlayer = MediaPlayer.create(SportsChinaApplication.getContext(), res);
        mediaPlayer.setOnCompletionListener(new AudioOnCompletionListener(String.valueOf(res)));
        mediaPlayer.setOnErrorListener(new AudioErrorInfoListener(String.valueOf(res)));
        mediaPlayer.start();
    }


    /**
     * 播放音频的准备工作完成后的回调函数
     */
    private MediaPlayer.OnPreparedListener mOnPreparedListener = new MediaPlayer.OnPreparedListener() {

        @Override
        public void onPrepared(MediaPlayer mp) {
            // Starts the player that playNetAudio has just assigned to the field, not the player
            // passed in as the callback argument.
            mediaPlayer.start();
        }
    };

    /**
     * 播放网络语音
     */
    private void playNetAudio(String url) {
        try {
            mediaPlayer = new MediaPlayer();
            if (!TextUtils.isEmpty(url)) {
                mediaPlayer.setDataSource(url);
                mediaPlayer.setOnPreparedListener(mOnPreparedListener);
                mediaPlayer.setOnCompletionListener(new AudioOnCompletionListener(url));
                // Preparation runs in the background, and playback begins in mOnPreparedListener.
                mediaPlayer.prepareAsync();
            }
        } catch (Exception e) {
            e.printStackTrace();
            // If setDataSource or prepareAsync throws, the partly built player is released and
            // mediaPlayer is left null.
            if (mediaPlayer != null) {
                mediaPlayer.reset();
                if (mediaPlayer.isPlaying())
                    mediaPlayer.stop();
                mediaPlayer.release();
                mediaPlayer = null;
            }

        }
    }

    /**
     * 释放资源
     */
    public void destroy() {
        // The list cleared here is the caller's own object.
        if (audioArray != null)
            audioArray.clear();
        if (mediaPlayer != null) {
            if (mediaPlayer.isPlaying())
                mediaPlayer.stop();
            mediaPlayer.reset();
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }

}
