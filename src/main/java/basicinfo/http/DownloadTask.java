package basicinfo.http;

import android.os.Handler;
import android.os.Looper;

import basicinfo.utils.Logger;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * 单个文件的下载任务（okhttp，支持暂停后断点续传、取消）。
 * 下载中的数据写在 "文件名.tmp"，完成后改名为目标文件；回调都在主线程。
 */
public class DownloadTask implements Runnable {

    private static final String TAG = "DownloadTask";

    /**
     * 已登记，尚未开始（download 后才排队）
     */
    public static final int STATE_NEW = -1;
    public static final int STATE_WAIT = 0;
    public static final int STATE_DOWNLOADING = 1;
    public static final int STATE_PAUSE = 2;
    public static final int STATE_CANCEL = 3;
    public static final int STATE_SUCCESS = 4;
    public static final int STATE_ERROR = 5;

    /**
     * 错误码：网络请求失败
     */
    public static final int ERROR_NETWORK = 1;
    /**
     * 错误码：服务器返回非 2xx
     */
    public static final int ERROR_HTTP = 2;
    /**
     * 错误码：写文件失败
     */
    public static final int ERROR_FILE = 3;

    public interface DownloadListener {
        /**
         * 下载进度 0 ~ 100
         */
        void onProgress(float progress);

        void onPause();

        void onSuccess();

        void onCancel();

        void onError(int errorCode);
    }

    private final OkHttpClient client;
    private final String url;
    private final File file;
    private final File tempFile;
    private volatile DownloadListener listener;
    private final Handler handler = new Handler(Looper.getMainLooper());

    private volatile int state = STATE_NEW;
    private volatile Call call;
    /**
     * 暂停后立即续传时，新一轮下载等上一轮线程退出后再开始
     */
    private final Object runLock = new Object();

    public DownloadTask(OkHttpClient client, String url, String dirPath, String fileName, DownloadListener listener) {
        this.client = client;
        this.url = url;
        File dir = new File(dirPath);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        this.file = new File(dir, fileName);
        this.tempFile = new File(dir, fileName + ".tmp");
        this.listener = listener;
    }

    public String getUrl() {
        return url;
    }

    public File getFile() {
        return file;
    }

    public int getState() {
        return state;
    }

    public void setListener(DownloadListener listener) {
        this.listener = listener;
    }

    DownloadListener getListener() {
        return listener;
    }

    /**
     * 是否在排队或下载中
     */
    public boolean isRunning() {
        return state == STATE_WAIT || state == STATE_DOWNLOADING;
    }

    /**
     * 重新排队前调用
     */
    void prepare() {
        state = STATE_WAIT;
    }

    public void pause() {
        if (isRunning()) {
            state = STATE_PAUSE;
            cancelCall();
            post(STATE_PAUSE, 0, 0);
        }
    }

    public void cancel() {
        if (state == STATE_SUCCESS || state == STATE_CANCEL) {
            return;
        }
        boolean running = state == STATE_DOWNLOADING;
        state = STATE_CANCEL;
        cancelCall();
        if (!running) {
            tempFile.delete();
        }
        post(STATE_CANCEL, 0, 0);
    }

    private void cancelCall() {
        Call c = call;
        if (c != null) {
            c.cancel();
        }
    }

    @Override
    public void run() {
        synchronized (runLock) {
            if (state != STATE_WAIT) {
                return;
            }
            state = STATE_DOWNLOADING;
            download();
        }
    }

    private void download() {
        long downloaded = tempFile.exists() ? tempFile.length() : 0;
        Request.Builder builder = new Request.Builder().url(url);
        if (downloaded > 0) {
            builder.header("Range", "bytes=" + downloaded + "-");
        }
        Response response = null;
        RandomAccessFile out = null;
        InputStream in = null;
        try {
            call = client.newCall(builder.build());
            response = call.execute();
            if (!response.isSuccessful()) {
                if (response.code() == 416 && downloaded > 0) {
                    // 已下载完整
                    finish();
                    return;
                }
                fail(ERROR_HTTP);
                return;
            }
            ResponseBody body = response.body();
            if (body == null) {
                fail(ERROR_HTTP);
                return;
            }
            if (response.code() != 206) {
                // 服务器不支持断点续传，重新下载
                downloaded = 0;
            }
            long total = body.contentLength() > 0 ? body.contentLength() + downloaded : -1;
            out = new RandomAccessFile(tempFile, "rw");
            out.setLength(downloaded);
            out.seek(downloaded);
            in = body.byteStream();
            byte[] buf = new byte[8192];
            int len;
            long current = downloaded;
            int lastPercent = -1;
            while ((len = in.read(buf)) != -1) {
                if (state != STATE_DOWNLOADING) {
                    break;
                }
                out.write(buf, 0, len);
                current += len;
                if (total > 0) {
                    int percent = (int) (current * 100 / total);
                    if (percent != lastPercent) {
                        lastPercent = percent;
                        post(STATE_DOWNLOADING, current, total);
                    }
                }
            }
            out.close();
            out = null;
            if (state == STATE_DOWNLOADING) {
                finish();
            } else if (state == STATE_CANCEL) {
                tempFile.delete();
            }
        } catch (IOException e) {
            if (state == STATE_DOWNLOADING) {
                Logger.e(TAG, "" + e.getMessage());
                fail(ERROR_NETWORK);
            } else if (state == STATE_CANCEL) {
                tempFile.delete();
            }
        } finally {
            call = null;
            closeQuietly(in);
            if (out != null) {
                try {
                    out.close();
                } catch (IOException ignored) {
                }
            }
            if (response != null) {
                response.close();
            }
        }
    }

    private void finish() {
        if (file.exists()) {
            file.delete();
        }
        if (tempFile.renameTo(file)) {
            state = STATE_SUCCESS;
            post(STATE_SUCCESS, 0, 0);
        } else {
            fail(ERROR_FILE);
        }
    }

    private void fail(int code) {
        state = STATE_ERROR;
        post(STATE_ERROR, code, 0);
    }

    private void closeQuietly(InputStream in) {
        if (in != null) {
            try {
                in.close();
            } catch (IOException ignored) {
            }
        }
    }

    private void post(final int what, final long arg1, final long arg2) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                DownloadListener l = listener;
                if (l == null) {
                    return;
                }
                switch (what) {
                    case STATE_DOWNLOADING:
                        l.onProgress(arg2 > 0 ? arg1 * 100f / arg2 : 0f);
                        break;
                    case STATE_PAUSE:
                        l.onPause();
                        break;
                    case STATE_CANCEL:
                        l.onCancel();
                        break;
                    case STATE_SUCCESS:
                        l.onSuccess();
                        break;
                    case STATE_ERROR:
                        l.onError((int) arg1);
                        break;
                    default:
                        break;
                }
            }
        });
    }
}
