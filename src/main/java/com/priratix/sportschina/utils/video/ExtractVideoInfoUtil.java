package com.priratix.sportschina.utils.video;

import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.text.TextUtils;

import java.io.File;

/**
 * 读取视频信息(时长、宽高、旋转角度)和取帧
 */
public class ExtractVideoInfoUtil {

    private final MediaMetadataRetriever mMetadataRetriever;

    public ExtractVideoInfoUtil(String path) {
        mMetadataRetriever = new MediaMetadataRetriever();
        if (!TextUtils.isEmpty(path) && new File(path).exists()) {
            try {
                mMetadataRetriever.setDataSource(path);
            } catch (RuntimeException e) {
                // 不是可识别的视频: 各项信息为 0, 取帧为 null
                e.printStackTrace();
            }
        }
    }

    /**
     * 视频宽(编码宽, 未按旋转角度交换)
     */
    public int getVideoWidth() {
        return parseInt(extract(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH));
    }

    /**
     * 视频高(编码高, 未按旋转角度交换)
     */
    public int getVideoHeight() {
        return parseInt(extract(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT));
    }

    /**
     * 旋转角度 0/90/180/270
     */
    public int getVideoDegree() {
        return parseInt(extract(MediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION));
    }

    /**
     * 时长(毫秒)
     */
    public String getVideoLength() {
        String duration = extract(MediaMetadataRetriever.METADATA_KEY_DURATION);
        return TextUtils.isEmpty(duration) ? "0" : duration;
    }

    /**
     * 第一帧
     */
    public Bitmap extractFrame() {
        try {
            return mMetadataRetriever.getFrameAtTime();
        } catch (RuntimeException e) {
            return null;
        }
    }

    public void release() {
        try {
            mMetadataRetriever.release();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private String extract(int key) {
        try {
            return mMetadataRetriever.extractMetadata(key);
        } catch (RuntimeException e) {
            return null;
        }
    }

    private static int parseInt(String value) {
        if (TextUtils.isEmpty(value)) return 0;
        try {
            return Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
