package com.priratix.sportschina.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;

import basicinfo.model.VersionModel;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * 应用更新: 创建即开始下载新版安装包, 进度回调到主线程, 下载完成后调起安装
 */
public class UpdateManager {

    private static final String FILE_PROVIDER = "com.priratix.sportschina.fileProvider";

    private final Context mContext;
    private final VersionModel mVersionModel;
    private final Handler mHandler = new Handler(Looper.getMainLooper());

    private DownloadListener mDownloadListener;
    private Call mCall;
    private volatile boolean mCanceled;
    private volatile int mMaxLength;

    public UpdateManager(Context context, VersionModel versionModel) {
        mContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        mVersionModel = versionModel;
        startDownload();
    }

    public void setDownloadListener(DownloadListener listener) {
        mDownloadListener = listener;
    }

    /**
     * 安装包总长度(字节); 未知时为 0
     */
    public int getMaxLength() {
        return mMaxLength;
    }

    /**
     * 取消下载并删除未完成的文件
     */
    public void cancelDownload() {
        mCanceled = true;
        if (mCall != null) {
            mCall.cancel();
        }
        File apk = getApkFile();
        if (apk.exists()) {
            apk.delete();
        }
    }

    /**
     * 不再回调进度(下载继续)
     */
    public void cancelUpdateProcessListener() {
        mDownloadListener = null;
    }

    private File getApkFile() {
        String version = mVersionModel == null || TextUtils.isEmpty(mVersionModel.getVersion())
                ? "latest" : mVersionModel.getVersion();
        File dir = new File(FileUtils.getCacheDirectory(mContext), "apk");
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return new File(dir, "sportschina_" + version + ".apk");
    }

    private void startDownload() {
        if (mVersionModel == null || TextUtils.isEmpty(mVersionModel.getUrl())) {
            postError();
            return;
        }
        Request request;
        try {
            request = new Request.Builder().url(mVersionModel.getUrl()).build();
        } catch (IllegalArgumentException e) {
            postError();
            return;
        }
        OkHttpClient client = new OkHttpClient.Builder()
                .connectTimeout(20, TimeUnit.SECONDS)
                .readTimeout(60, TimeUnit.SECONDS)
                .build();
        mCall = client.newCall(request);
        mCall.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                if (!mCanceled) postError();
            }

            @Override
            public void onResponse(Call call, Response response) {
                saveApk(response);
            }
        });
    }

    private void saveApk(Response response) {
        ResponseBody body = response.body();
        if (!response.isSuccessful() || body == null) {
            response.close();
            if (!mCanceled) postError();
            return;
        }
        File apk = getApkFile();
        InputStream in = null;
        FileOutputStream out = null;
        try {
            long contentLength = body.contentLength();
            mMaxLength = contentLength > 0 ? (int) Math.min(Integer.MAX_VALUE, contentLength) : 0;
            in = body.byteStream();
            out = new FileOutputStream(apk);
            byte[] buffer = new byte[8192];
            int len;
            long total = 0;
            long lastPost = 0;
            while ((len = in.read(buffer)) != -1) {
                if (mCanceled) {
                    return;
                }
                out.write(buffer, 0, len);
                total += len;
                long now = System.currentTimeMillis();
                if (now - lastPost > 100) {
                    lastPost = now;
                    postProgress((int) Math.min(Integer.MAX_VALUE, total));
                }
            }
            out.flush();
            if (mMaxLength == 0) {
                mMaxLength = (int) Math.min(Integer.MAX_VALUE, total);
            }
            postProgress((int) Math.min(Integer.MAX_VALUE, total));
            postFinish(apk);
        } catch (IOException e) {
            if (!mCanceled) postError();
        } finally {
            try {
                if (in != null) in.close();
                if (out != null) out.close();
            } catch (IOException ignored) {
            }
            response.close();
            if (mCanceled && apk.exists()) {
                apk.delete();
            }
        }
    }

    private void postProgress(final int progress) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                DownloadListener listener = mDownloadListener;
                if (listener != null && !mCanceled) listener.onDownloading(progress);
            }
        });
    }

    private void postError() {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                DownloadListener listener = mDownloadListener;
                if (listener != null) listener.onError();
            }
        });
    }

    private void postFinish(final File apk) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                DownloadListener listener = mDownloadListener;
                if (listener != null) listener.onFinish();
                installApk(apk);
            }
        });
    }

    private void installApk(File apk) {
        if (apk == null || !apk.exists()) return;
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Uri uri;
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                uri = FileProvider.getUriForFile(mContext, FILE_PROVIDER, apk);
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            } else {
                uri = Uri.fromFile(apk);
            }
            intent.setDataAndType(uri, "application/vnd.android.package-archive");
            mContext.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public interface DownloadListener {
        void onFinish();

        void onError();

        void onDownloading(int progress);
    }
}
