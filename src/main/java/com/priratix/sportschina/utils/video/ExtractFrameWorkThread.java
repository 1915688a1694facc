package com.priratix.sportschina.utils.video;

import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.priratix.sportschina.model.VideoEditModel;
import com.priratix.sportschina.utils.BitmapUtils;

import java.io.File;

/**
 * 后台按等间隔从视频中取缩略图, 存成 jpg, 每取到一张向 handler 发一条 what=0、obj=VideoEditModel 的消息
 */
public class ExtractFrameWorkThread extends Thread {

    private static final int MSG_SAVE_SUCCESS = 0;

    private final int mExtractW;
    private final int mExtractH;
    private final Handler mHandler;
    private final String mVideoPath;
    private final String mOutPutDir;
    private final long mStartPosition;
    private final long mEndPosition;
    private final int mThumbnailsCount;

    private volatile boolean mStop;

    /**
     * @param startPosition   开始时间(毫秒)
     * @param endPosition     结束时间(毫秒)
     * @param thumbnailsCount 缩略图个数
     */
    public ExtractFrameWorkThread(int extractW, int extractH, Handler handler, String videoPath, String outPutDir,
                                  long startPosition, long endPosition, int thumbnailsCount) {
        mExtractW = extractW;
        mExtractH = extractH;
        mHandler = handler;
        mVideoPath = videoPath;
        mOutPutDir = outPutDir;
        mStartPosition = startPosition;
        mEndPosition = endPosition;
        mThumbnailsCount = thumbnailsCount;
    }

    @Override
    public void run() {
        if (TextUtils.isEmpty(mVideoPath) || TextUtils.isEmpty(mOutPutDir) || mThumbnailsCount <= 0) return;
        File dir = new File(mOutPutDir);
        if (!dir.exists()) dir.mkdirs();
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(mVideoPath);
            long interval = (mEndPosition - mStartPosition) / Math.max(1, mThumbnailsCount - 1);
            for (int i = 0; i < mThumbnailsCount && !mStop; i++) {
                long time = mStartPosition + interval * i;
                if (i == mThumbnailsCount - 1 && mThumbnailsCount > 1) {
                    time = mEndPosition;
                }
                Bitmap frame = retriever.getFrameAtTime(time * 1000, MediaMetadataRetriever.OPTION_CLOSEST_SYNC);
                if (frame == null) continue;
                Bitmap scaled = scale(frame);
                String path = new File(dir, System.currentTimeMillis() + "_" + i + ".jpg").getAbsolutePath();
                if (!BitmapUtils.saveJPGE_After(scaled, path, 80)) path = null;
                if (scaled != frame) scaled.recycle();
                frame.recycle();
                if (path != null && !mStop && mHandler != null) {
                    VideoEditModel model = new VideoEditModel();
                    model.path = path;
                    model.time = time;
                    Message msg = mHandler.obtainMessage(MSG_SAVE_SUCCESS, model);
                    mHandler.sendMessage(msg);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                retriever.release();
            } catch (Exception ignored) {
            }
        }
    }

    /**
     * 停止取帧
     */
    public void stopExtract() {
        mStop = true;
    }

    private Bitmap scale(Bitmap frame) {
        if (mExtractW <= 0 || mExtractH <= 0) return frame;
        // 按宽高中较大的比例缩放后居中裁剪
        float scale = Math.max(mExtractW * 1f / frame.getWidth(), mExtractH * 1f / frame.getHeight());
        int w = Math.max(1, Math.round(frame.getWidth() * scale));
        int h = Math.max(1, Math.round(frame.getHeight() * scale));
        Bitmap scaled = Bitmap.createScaledBitmap(frame, w, h, true);
        int x = Math.max(0, (w - mExtractW) / 2);
        int y = Math.max(0, (h - mExtractH) / 2);
        Bitmap cropped = Bitmap.createBitmap(scaled, x, y, Math.min(mExtractW, w), Math.min(mExtractH, h));
        if (cropped != scaled && scaled != frame) scaled.recycle();
        return cropped;
    }
}
