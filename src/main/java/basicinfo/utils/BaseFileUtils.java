/*
 * Provides static file helpers: asynchronous image compression through Luban with results reported
 * to an ISaveCompleteListener, file-name and suffix extraction from paths, URLs and files,
 * suffix-to-category mapping, and saving a bitmap as a JPEG. getUrlSuffix and getFileSuffix return
 * a suffix with its leading dot, which is the form getFileType matches against.
 */
package basicinfo.utils;

import android.graphics.Bitmap;
import android.text.TextUtils;

import basicinfo.BaseApplication;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.regex.Pattern;

import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

/**
 * 文件处理
 */
public class BaseFileUtils {
    /**
     * Returned by getFileType for an empty suffix or one outside the known lists; the other
     * constants are the categories it can return.
     */
    public static final int FILE_TYPE_NONE = -1;
    public static final int FILE_TYPE_TXT = 0;
    public static final int FILE_TYPE_PIC = 1;
    public static final int FILE_TYPE_VOICE = 2;
    public static final int FILE_TYPE_VIDEO = 3;
    public static final int FILE_TYPE_COMPRESSED = 4;

    /**
     * 压缩图片
     */
    public static void compressImage(String path, ISaveCompleteListener listener) {
        // Luban runs the compression asynchronously and reports through the callbacks, so this
        // method returns before the result exists; ignoreBy(30) sets the size threshold below
        // which Luban leaves an image uncompressed.
        Luban.with(BaseApplication.getContext()).load(path).ignoreBy(30).setCompressListener(new OnCompressListener() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(File file) {
                Logger.e("f" + file.getAbsolutePath());
                // A null listener is allowed, in which case the compressed file is only logged.
                if (listener != null)
                    listener.saveComplete(file);
            }

            @Override
            public void onError(Throwable e) {
                // The listener gets no detail about the failure, only the notification.
                if (listener != null)
                    listener.onError();
            }
        }).launch();
    }


    /**
     * 获取视频或图片的 文件名字(后缀合并)
     */
    public static String getFileName(String path) {
        // Empty or null input yields an empty string rather than an exception.
        if (TextUtils.isEmpty(path)) return "";
        String str = "";
        if (path.contains(".zip")) {
            String[] split = path.split("[.]zip");
            if (split.length > 1) {
                // Any text after ".zip" is moved in front of the suffix: "a/b/name.zip?x=1" splits
                // into "a/b/name" and "?x=1", giving "name?x=1.zip".
                str = split[0].substring(split[0].lastIndexOf("/") + 1) + split[1] + ".zip";
            } else {
                // split drops trailing empty strings, so a path ending in ".zip" such as
                // "a/name.zip" gives one element and returns "name.zip".
                str = split[0].substring(split[0].lastIndexOf("/") + 1) + ".zip";
            }
        } else {
            // With no slash, lastIndexOf returns -1, so the substring starts at 0 and the whole
            // path is returned.
            str = path.substring(path.lastIndexOf("/") + 1);
        }
        return str;
    }

    // 根据URL获取文件的后缀名
    public static String getUrlSuffix(String url) throws IllegalArgumentException {
        if (TextUtils.isEmpty(url)) {
            throw new IllegalArgumentException("url must not be null");
        }
        // The pattern is compiled on every call, and find() only requires that a matching
        // scheme-and-host part appears somewhere in the string.
        Pattern pattern = Pattern.compile(
                "((http|ftp|https)://)(([a-zA-Z0-9\\._-]+\\.[a-zA-Z]{2,6})|([0-9]{1,3}\\.[0-9]{1,3}\\.[0-9]{1,3}\\.[0-9]{1,3}))(:[0-9]{1,4})*(/[a-zA-Z0-9\\&%_\\./-~-]*)?",
                Pattern.CASE_INSENSITIVE);
        if (!pattern.matcher(url).find()) {
            throw new IllegalArgumentException("url is not illegal");
        }
        String suffix;
        int end = url.lastIndexOf(".");
        if (end < 0) {
            return null;
        }
        String[] strings = url.split("\\.");
        suffix = "." + strings[strings.length - 1];
        return suffix;
    }

    /**
     * 获取文件的后缀名
     *
     * @param file 需要读取的文件
     * @return 文件的后缀名
     * @throws IllegalArgumentException 文件为空或不存在时
     */
    public static String getFileSuffix(File file) throws IllegalArgumentException {
        String suffix;
        // Unlike getUrlSuffix, the file must exist on disk; a null or missing file throws instead
        // of returning null.
        if (file == null || !file.exists()) {
            throw new IllegalArgumentException("file not found");
        }
        String path = file.getAbsolutePath();
        int end = path.lastIndexOf(".");
        if (end < 0) {
            return null;
        }
        String[] strings = path.split("\\.");
        suffix = "." + strings[strings.length - 1];
        return suffix;
    }

    /**
     * 获取文件类型
     */
    public static int getFileType(String suffix) {
        // Matching ignores case but expects the leading dot: ".JPG" lowercases to ".jpg" and maps
        // to FILE_TYPE_PIC, while "jpg" maps to FILE_TYPE_NONE.
        if (TextUtils.isEmpty(suffix)) return FILE_TYPE_NONE;
        suffix = suffix.toLowerCase();
        if (suffix.equals(".txt")) {
            return FILE_TYPE_TXT;
        } else if (suffix.equals(".jpg") || suffix.equals(".png") || suffix.equals(".jpeg")
                || suffix.equals(".pic") || suffix.equals(".gif") || suffix.equals(".bmp")
                || suffix.equals(".jpeg")) {
            return FILE_TYPE_PIC;
        } else if (suffix.equals(".mp3") || suffix.equals(".wav") || suffix.equals(".aac")
                || suffix.equals(".flac") || suffix.equals(".wma") || suffix.equals(".m4a")
                || suffix.equals(".cda")) {
            return FILE_TYPE_VOICE;
        } else if (suffix.equals(".mp4") || suffix.equals(".avi") || suffix.equals(".mkv")
                || suffix.equals(".flv") || suffix.equals(".rmvb") || suffix.equals(".wmv")) {
            return FILE_TYPE_VIDEO;
        } else if (suffix.equals(".zip") || suffix.equals(".rar")) {
            return FILE_TYPE_COMPRESSED;
        }
        return FILE_TYPE_NONE;
    }

    private static float MAX_W = 1080;
    private static final float MAX_H = 1920;
    private static int MAX_SIZE = 2048;

    /**
     * 保存截图
     */
    public static boolean saveScreenShot(Bitmap bmp, String absolutePath) {
        // Returns false for a null bitmap, an empty path, or an IOException such as a missing
        // parent directory; an existing file is overwritten.
        try {
            if (bmp == null) return false;
            if (TextUtils.isEmpty(absolutePath)) return false;
            File file = new File(absolutePath);
            if (!file.exists()) {
                file.createNewFile();
            }
            FileOutputStream fos = new FileOutputStream(file);
            // The bitmap is always written as JPEG at quality 100, whatever extension the path
            // carries.
            bmp.compress(Bitmap.CompressFormat.JPEG, 100, fos);
            fos.flush();
            fos.close();
            return true;
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return false;
    }
}
