package basicinfo.http;

import android.text.TextUtils;

import basicinfo.utils.BaseFileUtils;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

/**
 * 文件下载管理：按 url 登记下载任务，download 开始（或暂停后继续），pause 暂停，cancel 取消。
 * 同时最多下载 {@link #MAX_TASKS} 个文件。
 */
public class DownloadManager {

    public static final int MAX_TASKS = 3;

    private static DownloadManager sManager;

    private final OkHttpClient client;
    private final ExecutorService executor;
    private final Map<String, DownloadTask> tasks = new HashMap<>();

    private DownloadManager() {
        client = new OkHttpClient.Builder()
                .connectTimeout(10, TimeUnit.SECONDS)
                .readTimeout(30, TimeUnit.SECONDS)
                .writeTimeout(30, TimeUnit.SECONDS)
                .retryOnConnectionFailure(true)
                .build();
        executor = Executors.newFixedThreadPool(MAX_TASKS);
    }

    public static DownloadManager getInstance() {
        if (sManager == null) {
            synchronized (DownloadManager.class) {
                if (sManager == null) {
                    sManager = new DownloadManager();
                }
            }
        }
        return sManager;
    }

    /**
     * 登记下载任务，文件名取自 url（{@link BaseFileUtils#getFileName(String)}）
     *
     * @param url      下载地址
     * @param dirPath  保存目录
     * @param listener 回调
     */
    public void addDownTask(String url, String dirPath, DownloadTask.DownloadListener listener) {
        add(url, dirPath, BaseFileUtils.getFileName(url), listener);
    }

    /**
     * 登记下载任务
     *
     * @param url      下载地址
     * @param dirPath  保存目录
     * @param fileName 保存文件名
     * @param listener 回调
     */
    public synchronized void add(String url, String dirPath, String fileName, DownloadTask.DownloadListener listener) {
        if (TextUtils.isEmpty(url) || TextUtils.isEmpty(dirPath) || TextUtils.isEmpty(fileName)) {
            if (listener != null) {
                listener.onError(DownloadTask.ERROR_FILE);
            }
            return;
        }
        DownloadTask task = tasks.get(url);
        if (task != null && task.isRunning()) {
            // 正在下载：只换回调
            task.setListener(listener);
            return;
        }
        tasks.put(url, new DownloadTask(client, url, dirPath, fileName, listener));
    }

    /**
     * 开始（或继续）下载已登记的 url
     */
    public synchronized void download(String url) {
        DownloadTask task = tasks.get(url);
        if (task == null || task.isRunning()) {
            return;
        }
        if (task.getState() == DownloadTask.STATE_SUCCESS || task.getState() == DownloadTask.STATE_CANCEL) {
            // 已结束的任务重新下载
            task = new DownloadTask(client, url, task.getFile().getParent(), task.getFile().getName(),
                    task.getListener());
            tasks.put(url, task);
        }
        task.prepare();
        executor.execute(task);
    }

    /**
     * 暂停，已下载部分保留，download 时续传
     */
    public synchronized void pause(String url) {
        DownloadTask task = tasks.get(url);
        if (task != null) {
            task.pause();
        }
    }

    /**
     * 取消并删除未完成的数据
     */
    public synchronized void cancel(String url) {
        DownloadTask task = tasks.remove(url);
        if (task != null) {
            task.cancel();
        }
    }
}
