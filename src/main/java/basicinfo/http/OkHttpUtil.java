package basicinfo.http;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * okHttpUtil ,全局使用的一个okHttpClient
 * 简单封装，okhttp的get请求最后都是doAsync或者doSync来请求的
 */
public class OkHttpUtil {
    /** 超时长 */
    private static final long READ_TIMEOUT = 30;
    private static final long CONNECT_TIMEOUT = 30;
    private static final long WRITE_TIMEOUT = 30;


    /** 单例对象 */
    private static OkHttpUtil mInstance;
    /** okhttpClient */
    private OkHttpClient mOkHttpClient;

    /**
     * 构造方法
     */
    private OkHttpUtil() {
        // Built once, so every request shares one pool and 30-second timeouts.
        mOkHttpClient = new OkHttpClient.Builder()
                .connectTimeout(CONNECT_TIMEOUT, TimeUnit.SECONDS)
                .readTimeout(READ_TIMEOUT, TimeUnit.SECONDS)
                .writeTimeout(WRITE_TIMEOUT, TimeUnit.SECONDS)
                .build();
    }

    /**
     * 获取单例对象
     *
     * @return OkHttpUtil
     */
    public static OkHttpUtil getInstance() {
        if (mInstance == null) {
            synchronized (OkHttpUtil.class) {
                // Second check stops two threads that both saw null from each building its own
                // client.
                if (mInstance == null) {
                    mInstance = new OkHttpUtil();
                }
            }
        }
        return mInstance;
    }


    /**
     * 断点下载文件时用到range
     *
     * @param url                     请求地址
     * @param rangeStart              rangeStart
     * @param rangeEnd                rangeEnd
     * @throws IOException IOException
     */
    public void downloadFileByRange(String url, long rangeStart, long rangeEnd, Callback callback) throws IOException {

        // Both ends are inclusive under HTTP byte ranges, so rangeStart 0 and rangeEnd 99 give
        // "bytes=0-99", which is 100 bytes.
        String range = "bytes=" + rangeStart + "-" + rangeEnd;
        Request request = new Request.Builder()
                .header("RANGE", range)
                .url(url)
                .build();

        doAsync(request, callback);
    }

    /**
     * 获取要下载文件的长度
     *
     * @param url                     url
     * @throws IOException IOException
     */
    public void getContentLength(String url, Callback callback) throws IOException {
        Request request = new Request.Builder().url(url).build();
        // A plain GET; the length has to be read from the response inside the callback.
        doAsync(request, callback);
    }

    /**
     * 同步的get请求
     *
     * @param url url
     * @throws IOException IOException
     */
    public void doGetSync(String url) throws IOException {

        Request request = new Request.Builder().url(url).build();
        // The body is discarded; closing hands the connection back to the client's pool.
        doSync(request).close();
    }

    /**
     * 异步请求
     *
     * @param request  request
     * @param callback 回调
     */
    public void doAsync(Request request, Callback callback) {
        // Returns at once; the callback runs on OkHttp's dispatcher thread, not the caller's.
        mOkHttpClient.newCall(request).enqueue(callback);
    }


    /**
     * 同步的请求
     *
     * @param request request
     * @return Response
     * @throws IOException IOException
     */
    private Response doSync(Request request) throws IOException {
        return mOkHttpClient.newCall(request).execute();
    }


}
