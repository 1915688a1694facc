package com.priratix.sportschina.utils.video;

import android.content.Context;

import com.priratix.sportschina.utils.FileUtils;

import java.io.File;

/**
 * 视频剪辑缩略图的存放
 */
public class PictureUtils {

    private static final String EDIT_THUMBNAIL_DIR = "edit_thumbnails";

    /**
     * 剪辑缩略图目录(每次新建一个), 用完由调用方删除
     */
    public static String getSaveEditThumbnailDir(Context context) {
        File root = new File(FileUtils.getCacheDirectory(context), EDIT_THUMBNAIL_DIR);
        File dir = new File(root, String.valueOf(System.currentTimeMillis()));
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir.getAbsolutePath();
    }
}
