package com.priratix.sportschina.utils;

import android.content.Context;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Base64;

import basicinfo.BaseApplication;
import basicinfo.utils.BaseConstants;
import basicinfo.utils.BaseFileUtils;

import java.io.BufferedInputStream;
import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * 文件处理(应用层)
 */
public class FileUtils extends BaseFileUtils {

    /**
     * 轨迹文件目录名
     */
    private static final String LOCUS_DIR = "locus";

    /**
     * 应用缓存目录: 外部缓存优先, 否则内部缓存
     */
    public static File getCacheDirectory(Context context) {
        File dir = null;
        if (context != null) {
            if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
                try {
                    dir = context.getExternalCacheDir();
                } catch (Exception e) {
                    dir = null;
                }
            }
            if (dir == null) {
                dir = context.getCacheDir();
            }
        }
        if (dir == null) {
            dir = new File(System.getProperty("java.io.tmpdir"), BaseConstants.CACHE);
        }
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir;
    }

    /**
     * 相册目录(以分隔符结尾)
     */
    public static String getDCIMPath(Context context) {
        File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM);
        if (dir == null) {
            dir = getCacheDirectory(context);
        }
        File camera = new File(dir, "Camera");
        if (!camera.exists() && !camera.mkdirs()) {
            camera = dir;
            camera.mkdirs();
        }
        return camera.getAbsolutePath() + File.separator;
    }

    /**
     * 拍照临时文件
     */
    public static File createTmpFile(Context context) throws IOException {
        File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        if (dir == null || !(dir.exists() || dir.mkdirs())) {
            dir = getCacheDirectory(context);
        }
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.CHINA).format(new Date());
        File file = new File(dir, "multi_image_" + timeStamp + ".jpg");
        if (!file.exists() && !file.createNewFile()) {
            file = File.createTempFile("multi_image_" + timeStamp, ".jpg", getCacheDirectory(context));
        }
        return file;
    }

    public static boolean fileExists(String path) {
        if (TextUtils.isEmpty(path)) return false;
        return new File(path).exists();
    }

    /**
     * 目录 dirPath 下是否有名为 fileName 的文件
     */
    public static boolean fileExistsInPath(String fileName, String dirPath) {
        if (TextUtils.isEmpty(fileName) || TextUtils.isEmpty(dirPath)) return false;
        File file = new File(dirPath, fileName);
        return file.exists() && file.isFile() && file.length() > 0;
    }

    /**
     * 资源在本地目录中的路径: dirPath/文件名
     */
    public static String getPathByName(String url, String dirPath) {
        String name = getFileName(url);
        if (TextUtils.isEmpty(dirPath)) return name;
        if (dirPath.endsWith(File.separator)) {
            return dirPath + name;
        }
        return dirPath + File.separator + name;
    }

    public static boolean deleteFile(String path) {
        if (TextUtils.isEmpty(path)) return false;
        return deleteFile(new File(path));
    }

    public static boolean deleteFile(File file) {
        if (file == null || !file.exists()) return false;
        if (file.isDirectory()) {
            return deleteDir(file);
        }
        return file.delete();
    }

    /**
     * 删除目录及其内容
     */
    public static boolean deleteDir(String path) {
        if (TextUtils.isEmpty(path)) return false;
        return deleteDir(new File(path));
    }

    private static boolean deleteDir(File dir) {
        if (dir == null || !dir.exists()) return false;
        File[] children = dir.listFiles();
        if (children != null) {
            for (File child : children) {
                if (child.isDirectory()) {
                    deleteDir(child);
                } else {
                    child.delete();
                }
            }
        }
        return dir.delete();
    }

    /**
     * 把文件移到目标处; target 为目录(已存在或以分隔符结尾)时保留原文件名
     */
    public static boolean moveFile(String srcPath, String targetPath) {
        if (TextUtils.isEmpty(srcPath) || TextUtils.isEmpty(targetPath)) return false;
        File src = new File(srcPath);
        if (!src.exists() || !src.isFile()) return false;
        File target = new File(targetPath);
        if (targetPath.endsWith(File.separator) || target.isDirectory()) {
            target.mkdirs();
            target = new File(target, src.getName());
        } else if (target.getParentFile() != null) {
            target.getParentFile().mkdirs();
        }
        if (src.renameTo(target)) return true;
        try {
            copyFile(new FileInputStream(src), target.getAbsolutePath());
            src.delete();
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * 把流写到文件(关闭流)
     */
    public static void copyFile(InputStream in, String targetPath) throws IOException {
        File target = new File(targetPath);
        if (target.getParentFile() != null && !target.getParentFile().exists()) {
            target.getParentFile().mkdirs();
        }
        OutputStream out = null;
        try {
            out = new FileOutputStream(target);
            byte[] buffer = new byte[8192];
            int len;
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
            out.flush();
        } finally {
            closeQuietly(in);
            if (out != null) {
                out.close();
            }
        }
    }

    /**
     * base64 数据写到文件
     */
    public static boolean base64ToFile(String base64, String filePath) {
        if (TextUtils.isEmpty(base64) || TextUtils.isEmpty(filePath)) return false;
        byte[] bytes;
        try {
            bytes = Base64.decode(base64, Base64.DEFAULT);
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
        File file = new File(filePath);
        if (file.getParentFile() != null) file.getParentFile().mkdirs();
        return writeBytes(file, bytes);
    }

    /**
     * 把数据写到文件(覆盖), 成功返回 true
     */
    private static boolean writeBytes(File file, byte[] bytes) {
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(file);
            out.write(bytes);
            out.flush();
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        } finally {
            closeQuietly(out);
        }
    }

    /**
     * 关闭流, 忽略关闭时的异常
     */
    static void closeQuietly(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException ignored) {
            }
        }
    }

    /**
     * 轨迹文件目录
     */
    private static File getLocusDir() {
        File dir = new File(getCacheDirectory(BaseApplication.getContext()), LOCUS_DIR);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir;
    }

    /**
     * 把文本保存为轨迹目录下名为 name 的文件, 返回路径; 失败返回 null
     */
    public static String saveFile(String data, String name) {
        if (data == null || TextUtils.isEmpty(name)) return null;
        File file = new File(getLocusDir(), name);
        return writeBytes(file, data.getBytes(StandardCharsets.UTF_8)) ? file.getAbsolutePath() : null;
    }

    /**
     * 由 {@link #saveFile(String, String)} 保存的轨迹文件
     */
    public static File getLocusFile(String name) {
        if (TextUtils.isEmpty(name)) return null;
        return new File(getLocusDir(), name);
    }

    /**
     * 解压 zip 到目录 outDir
     */
    public static boolean unZip(String zipPath, String outDir) {
        if (TextUtils.isEmpty(zipPath) || TextUtils.isEmpty(outDir)) return false;
        File root = new File(outDir);
        if (!root.exists()) root.mkdirs();
        ZipInputStream zis = null;
        try {
            String rootPath = root.getCanonicalPath() + File.separator;
            zis = new ZipInputStream(new BufferedInputStream(new FileInputStream(zipPath)));
            ZipEntry entry;
            byte[] buffer = new byte[8192];
            while ((entry = zis.getNextEntry()) != null) {
                String name = entry.getName();
                File out = new File(root, name);
                // 防止目录穿越
                if (!out.getCanonicalPath().startsWith(rootPath)) {
                    continue;
                }
                if (entry.isDirectory()) {
                    out.mkdirs();
                    continue;
                }
                if (out.getParentFile() != null) out.getParentFile().mkdirs();
                FileOutputStream fos = new FileOutputStream(out);
                try {
                    int len;
                    while ((len = zis.read(buffer)) != -1) {
                        fos.write(buffer, 0, len);
                    }
                } finally {
                    fos.close();
                }
            }
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        } finally {
            closeQuietly(zis);
        }
    }

    /**
     * 设置页可清理的缓存: 应用缓存目录下的内容
     */
    public static File[] getNeedClearFiles(Context context) {
        List<File> files = new ArrayList<>();
        File cache = getCacheDirectory(context);
        File[] children = cache.listFiles();
        if (children != null) {
            for (File child : children) {
                files.add(child);
            }
        }
        if (context != null) {
            File inner = context.getCacheDir();
            if (inner != null && !inner.equals(cache)) {
                File[] innerChildren = inner.listFiles();
                if (innerChildren != null) {
                    for (File child : innerChildren) {
                        files.add(child);
                    }
                }
            }
        }
        return files.toArray(new File[0]);
    }

    /**
     * 文件(含目录)总大小, 格式化为 B/KB/MB/GB
     */
    public static String getCacheSize(File[] files) {
        long size = 0;
        if (files != null) {
            for (File file : files) {
                size += getFolderSize(file);
            }
        }
        return formatSize(size);
    }

    private static long getFolderSize(File file) {
        if (file == null || !file.exists()) return 0;
        if (file.isFile()) return file.length();
        long size = 0;
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                size += getFolderSize(child);
            }
        }
        return size;
    }

    private static String formatSize(long size) {
        DecimalFormat df = new DecimalFormat("0.00");
        if (size < 1024) {
            return size + "B";
        } else if (size < 1024 * 1024) {
            return df.format(size / 1024.0) + "KB";
        } else if (size < 1024L * 1024 * 1024) {
            return df.format(size / (1024.0 * 1024)) + "MB";
        }
        return df.format(size / (1024.0 * 1024 * 1024)) + "GB";
    }

    /**
     * 清理给定文件/目录
     */
    public static void cleanCustomCache(File[] files) {
        if (files == null) return;
        for (File file : files) {
            deleteFile(file);
        }
    }

    /**
     * 清空目录内容(保留目录本身)
     */
    public static void cleanCustomCache(String dirPath) {
        if (TextUtils.isEmpty(dirPath)) return;
        File dir = new File(dirPath);
        if (!dir.exists()) return;
        if (dir.isFile()) {
            dir.delete();
            return;
        }
        cleanCustomCache(dir.listFiles());
    }
}
