/*
 * Wraps one OkHttp client for the app's server calls: form or multipart POSTs that carry an
 * encrypted _secdata field, plus GET file downloads. getRequest or getPostFileRequest builds each
 * request and stores the relative path as its tag. sendSuccess reads that tag back to decide
 * whether the body must be inflated, and sendState parses the text with Gson into a ResultModel
 * and dispatches on its result code. Every listener and callback invocation is posted through one
 * Handler, so it runs on the looper of the thread that created the helper. init must set host
 * before any request, and the shared call field holds only the latest request.
 */
package basicinfo.http;

import android.accounts.NetworkErrorException;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.text.TextUtils;

import basicinfo.BaseApplication;
import basicinfo.R;
import basicinfo.model.CallBackEvent;
import basicinfo.model.ExtendModel;
import basicinfo.model.LoginOutEvent;
import basicinfo.model.ResultModel;
import basicinfo.model.Target;
import basicinfo.utils.BaseUtils;
import basicinfo.utils.Logger;
import basicinfo.utils.XXTEA;

import com.google.gson.Gson;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.zip.Inflater;
import java.util.zip.InflaterInputStream;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;

/**
 * 封装请求
 */
public class OkHttpHelper {

    /**
     * Logger tag, taken from the runtime simple class name.
     */
    private  final String TAG = getClass().getSimpleName();
    private OkHttpClient client;
    /**
     * The no-arg Handler binds to the looper of the constructing thread, so that thread must have
     * a looper, and every callback lands on it.
     */
    private Handler mHandler = new Handler();
    private static OkHttpHelper okHttpHelper;
    /**
     * Each request method overwrites this field, so cancel() reaches only the most recently
     * started call.
     */
    private Call call;
    private Gson mGson;

    private String scheme;
    /**
     * Prefix for every relative path; the URL is plain concatenation, so host must include the
     * scheme.
     */
    private String host;
    private String pathSegment;

    /**
     * User-Agent value, built once in the constructor and rebuilt in getRequest if it is empty.
     */
    private String makeAgent;

    /**
     * Builds the client and the User-Agent eagerly, so BaseApplication.getContext() must already
     * return a context when the first instance is made.
     */
    OkHttpHelper() {
        client = new OkHttpClient();
        client = client.newBuilder()
                .writeTimeout(30, TimeUnit.SECONDS)
                .readTimeout(30 , TimeUnit.SECONDS)
                .connectTimeout(10, TimeUnit.SECONDS)
                .retryOnConnectionFailure(true)
                .build();
        mGson = new Gson();
        makeAgent = getString();
    }

    public static OkHttpHelper getInstance() {
        if (okHttpHelper == null) {
            synchronized (OkHttpHelper.class) {
                okHttpHelper = new OkHttpHelper();
            }
        }
        return okHttpHelper;
    }

    /**
     * Must run before any request; with host still null, the URL becomes "null" plus the path, and
     * OkHttp's url() rejects it for lacking a scheme.
     */
    public void init(String scheme, String host, String pathSegment) {
        this.scheme = scheme;
        this.host = host;
        this.pathSegment = pathSegment;
    }

    /**
     * Appends the app version, then a parenthesised Android tag, the channel and the SDK level;
     * for example, version 2.1, channel c and SDK 29 end in "/2.1(Android;c;29)".
     */
    private String getString() {
        StringBuffer stringBuffer = new StringBuffer();
        stringBuffer.append("SportChina/")
                .append(BaseUtils.getVersionName(BaseApplication.getContext()))
                .append("(Android;" + BaseUtils.getChannel(BaseApplication.getContext(), "UMENG_CHANNEL"))
                .append(";" + Build.VERSION.SDK_INT + ")");
        return stringBuffer.toString();
    }

    /**
     * Returns null when the device is offline, after broadcasting the no-network notice; callers
     * treat null as a network failure.
     */
    private Request getRequest(String runUrl, Map<String, String> map) {
        if (!BaseUtils.isNetworkAvailable(BaseApplication.getContext())) {
            handleNetNoConnect();
            return null;
        }
        Request.Builder builder = new Request.Builder();
        builder.url(getBaseUrl(runUrl));
        FormBody.Builder formBody = new FormBody.Builder();
        // _secdata is always the first form field, added before any caller values.
        formBody.add("_secdata", XXTEA.encrypt(BaseUtils.getSign(BaseApplication.getContext())));
        if (map != null) {
            for (Map.Entry<String, String> entry : map.entrySet()) {
                String key = entry.getKey();
                String value = entry.getValue();
                // Entries with an empty key or value are dropped instead of being sent empty; a
                // null map sends only _secdata.
                if (!TextUtils.isEmpty(key) && !TextUtils.isEmpty(value)) {
                    formBody.add(key, value);
                }
            }
        }
        RequestBody requestBody = formBody.build();
        builder.post(requestBody);
        // sendSuccess reads this tag back to choose between inflating and plain reading, so it
        // must stay the raw runUrl.
        builder.tag(runUrl);
        // addHeader appends instead of replacing, so removing first keeps a single User-Agent
        // header.
        builder.removeHeader("User-Agent");
        if (TextUtils.isEmpty(makeAgent)) {
            makeAgent = getString();
        }
        builder.addHeader("User-Agent", makeAgent);
        Request build = builder.build();
        return build;
    }

    /**
     * Broadcasts net_type_key 0 so that a receiver registered for this action learns the device is
     * offline; the caller still goes on to report a failure.
     */
    private void handleNetNoConnect() {
        Context context = BaseApplication.getContext();
        Intent mIntent = new Intent("com.priratix.sportschina.utils.netmonitor");
        mIntent.putExtra("net_type_key", 0);
        context.sendBroadcast(mIntent);
    }

    /**
     * Plain concatenation: host "H" and runUrl "/p" give "H/p", and no slash is inserted or
     * removed.
     */
    private String getBaseUrl(String runUrl) {
        return host + runUrl;
    }

    /**
     * Unlike getRequest, this has no offline check and never returns null.
     */
    private Request getPostFileRequest(String s, Map<String, String> map) {
        Request.Builder builder = new Request.Builder();
        builder.url(getBaseUrl(s));
        MultipartBody.Builder builder1 = new MultipartBody.Builder();
        builder1.setType(MultipartBody.FORM);
        builder1.addFormDataPart("_secdata",
                XXTEA.encrypt(BaseUtils.getSign(BaseApplication.getContext())));
        if (map != null) {
            for (Map.Entry<String, String> entry : map.entrySet()) {
                String key = entry.getKey();
                String value = entry.getValue();
                // The value is a local path; its contents go up under field name file, while
                // "ext_file" goes up under field name cover. Both use the file's own name and an
                // octet-stream type, and a path that cannot be read fails when the body is
                // written.
                if ("file".equals(key)) {
                    File file = new File(value);
                    RequestBody requestBody = RequestBody.create(
                            MediaType.parse("application/octet-stream"), file);
                    builder1.addFormDataPart(key, file.getName(), requestBody);
                } else if ("ext_file".equals(key)) {
                    File file = new File(value);
                    RequestBody requestBody = RequestBody.create(
                            MediaType.parse("application/octet-stream"), file);
                    builder1.addFormDataPart("cover", file.getName(), requestBody);
                } else {
                    // Other values are sent only when they are non-empty.
                    if (!TextUtils.isEmpty(value)) {
                        builder1.addFormDataPart(key, value);
                    }
                }
            }
        }
        Request build = builder.post(builder1.build()).tag(s).build();
        return build;
    }

    /**
     * Convenience overload that passes an empty map, so only _secdata is sent.
     */
    public void executeAsyncTask(final String runUrl, final HttpResultListener listener) {
        executeAsyncTask(runUrl, new HashMap<String, String>(), listener);
    }

    /**
     * Performs a GET of url into the external storage root under desFileName and hands the
     * resulting File to callBack on the handler thread.
     */
    public <T> void executeDownLoadFile(String url, final String desFileDir, final String desFileName, final ReqCallBack<T> callBack) {
        OkHttpClient mOkHttpClient = client;
        // Fails at once, through the handler, when external storage is not mounted.
        if (!Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            failedCallBack("sdcard  unmountable", callBack);
            return;
        }
        final File file = new File(new File(Environment.getExternalStorageDirectory().getAbsolutePath()), desFileName);
        // Any existing file with the same name is removed before the download starts.
        if (file.exists()) {
            file.delete();
        }
        final Request request = new Request.Builder().url(url).build();
        call = mOkHttpClient.newCall(request);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Logger.e(TAG, e.toString());
                failedCallBack("downloadFail", callBack);
            }

            @Override
            public void onResponse(Call call, Response response) {
                InputStream inputStream = null;
                FileOutputStream fos = null;
                try {
                    // A non-2xx status is reported as downloadFail, and the body is closed without
                    // being read.
                    if (!response.isSuccessful()) {
                        response.close();
                        failedCallBack("downloadFail", callBack);
                        return;
                    }
                    byte[] buf = new byte[2048];
                    int len;
                    inputStream = response.body().byteStream();
                    fos = new FileOutputStream(file);
                    while ((len = inputStream.read(buf)) != -1) {
                        fos.write(buf, 0, len);
                    }
                    fos.flush();
                    // The unchecked cast hands over a File, so callers should declare T as File.
                    successCallBack((T) file, callBack);
                } catch (IOException e) {
                    Logger.e(TAG, e.toString());
                    failedCallBack("downloadFail", callBack);
                } finally {
                    // Runs on success and failure alike, so both streams are closed whenever they
                    // were opened.
                    try {
                        if (inputStream != null) {
                            inputStream.close();
                        }
                        if (fos != null) {
                            fos.close();
                        }
                    } catch (IOException e) {
                        Logger.e(TAG, e.toString());
                    }
                }

            }
        });
    }

    /**
     * Posting keeps callbacks off OkHttp's worker thread; a null callBack is ignored.
     */
    private <T> void failedCallBack(final String errorMsg, final ReqCallBack<T> callBack) {
        if (callBack != null) {
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    callBack.onReqFailed(errorMsg);
                }
            });
        }
    }

    private <T> void successCallBack(final T result, final ReqCallBack<T> callBack) {
        if (callBack != null) {
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    callBack.onReqSuccess(result);
                }
            });
        }
    }


    /**
     * Offline requests fail at once with a NetworkErrorException. Otherwise the call is queued,
     * and any HTTP status reaches sendSuccess, since onResponse does not check isSuccessful.
     */
    public void executeAsyncTask(final String runUrl, final Map<String, String> map, final HttpResultListener listener) {
        Request request = getRequest(runUrl, map);
        if (request != null) {
            call = client.newCall(request);
            if (!call.isExecuted()) {
                call.enqueue(new Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                        sendFailure(e, listener, e.getMessage());
                    }

                    @Override
                    public void onResponse(Call call, Response response) {
                        sendSuccess(response, listener);
                    }
                });
            }
        } else {
            sendFailure(new NetworkErrorException(), listener, "网络异常");
        }
    }

    /**
     * Blocks the calling thread on call.execute(), so it must not run on the main thread. Unlike
     * the async variant, a non-2xx status fails with "Request error" before the body is read.
     */
    public void executeTask(final String runUrl, final Map<String, String> map, final HttpResultListener listener) {
        Response response = null;
        try {
            Request request = getRequest(runUrl, map);
            if (request != null) {
                call = client.newCall(request);
                response = call.execute();
                if (response.isSuccessful()) {
                    sendSuccess(response, listener);
                } else {
                    sendFailure(new Exception(), listener, "Request error");
                }
            } else {
                sendFailure(new NetworkErrorException(), listener, "网络异常");
            }
        } catch (IOException e) {
            e.printStackTrace();
            sendFailure(e, listener, e.getMessage());
        }
    }

    /**
     * Multipart upload whose response follows the same parsing path as executeAsyncTask.
     */
    public void postFile(final String runUrl, Map<String, String> map, final HttpResultListener listener) {
        Request request = getPostFileRequest(runUrl, map);
        call = client.newCall(request);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                sendFailure(e, listener, e.getMessage());
            }

            @Override
            public void onResponse(Call call, Response response) {
                sendSuccess(response, listener);
            }
        });
    }

    /**
     * Decodes the body to a UTF-8 string and hands it to sendState; with a null listener it does
     * nothing.
     */
    private void sendSuccess(Response response, HttpResultListener listener) {
        if (listener != null) {
            String msg = null;
            String runUrl = "";
            try {
                runUrl = response.request().tag().toString();
                // responses outside "/service" arrive deflate-compressed
                if (!runUrl.startsWith("/service")) {
                    // The default Inflater expects a zlib header, so a body that is not zlib data
                    // throws here and ends in onFailure with the exception message.
                    Inflater dc = new Inflater();
                    InputStream inputStream = new InflaterInputStream(
                            response.body().byteStream(), dc);
                    ByteArrayOutputStream baos = new ByteArrayOutputStream();
                    byte[] b = new byte[1024];
                    int len;
                    while ((len = inputStream.read(b)) != -1) {
                        baos.write(b, 0, len);
                    }
                    baos.flush();
                    baos.close();
                    inputStream.close();
                    // All bytes are collected before decoding, so a multibyte UTF-8 character
                    // split across reads stays intact.
                    msg = new String(baos.toByteArray(), "UTF-8");
                } else {
                    msg = response.body().string();
                }
                sendState(runUrl, msg, listener);
            } catch (Exception e) {
                e.printStackTrace();
                sendFailure(e, listener, e.getMessage());
            } finally {
                // Closes the body on the success, decode-error and failure paths alike.
                if (response.body() != null)
                    response.body().close();
            }
        }
    }

    /**
     * Rejects empty bodies, and any body lacking the substring "result", before parsing; a Gson
     * syntax error is caught below and reported with its message.
     */
    private void sendState(final String runUrl, final String msg, final HttpResultListener listener) {
        try {
            if (!TextUtils.isEmpty(msg)) {
                if (msg.contains("result")) {
                    final ResultModel resultModel = getResultModel(msg);
                    // Posted so that the listener calls and EventBus posts happen on the handler
                    // thread.
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (resultModel != null) {
                                Logger.e(TAG, "---------success: " + resultModel.toString());
                                // Only result 1 counts as success; any other value, such as 0 or
                                // -1, goes to onFailure with the server's own model, so its error
                                // text reaches the listener.
                                if (resultModel.getResult() == 1) {
                                    listener.onSuccess(resultModel);
                                } else {
                                    // sendFailure posts again, so onFailure runs on a later turn
                                    // of the loop, after the events below have already been
                                    // posted.
                                    sendFailure(new Exception(), listener, resultModel);
                                    // Error numbers 9000 and 9001 also post a LoginOutEvent
                                    // carrying the server's error message.
                                    switch (resultModel.getError_no()) {
                                        case 9000:
                                        case 9001:
                                            EventBus.getDefault().post(new LoginOutEvent(resultModel.getError_msg()));
                                            break;
                                        default:
                                            break;
                                    }
                                }
                                // A non-null callback field is forwarded together with runUrl
                                // whether or not the result was a success.
                                if (resultModel.getCallback() != null) {
                                    EventBus.getDefault().post(new CallBackEvent(resultModel.getCallback().toString(), runUrl));
                                }
                            } else {
                                sendFailure(new Exception(), listener, "MSG ERROR");
                            }
                        }
                    });
                } else {
                    sendFailure(new Exception(), listener, "MSG ERROR");
                }
            } else {
                sendFailure(new Exception(), listener, "MSG ERROR");
            }
        } catch (Exception e) {
            e.printStackTrace();
            sendFailure(e, listener, e.getMessage());
        }
    }

    /**
     * Throws Gson's JsonSyntaxException on malformed JSON; callers outside sendState must handle
     * it themselves.
     */
    public ResultModel getResultModel(String response) {
        ResultModel resultModel = mGson.fromJson(response, ResultModel.class);
        return resultModel;
    }

    /**
     * Every failure path ends here, and onFailure is posted to the handler thread.
     */
    private void sendFailure(Exception e, HttpResultListener listener, ResultModel resultModel) {
        if (listener != null) {
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    listener.onFailure(e, resultModel);
                }
            });
        }
    }

    /**
     * Wraps a local error into a ResultModel shaped like a server failure: result and error_no are
     * -1, error_msg is the given text, and the extend block carries a description, a target with m
     * set to "refresh" and a button label taken from resources.
     */
    private void sendFailure(Exception e, HttpResultListener listener, String msg) {
        ResultModel resultModel = new ResultModel();
        resultModel.setResult(-1);
        resultModel.setError_no(-1);
        resultModel.setError_msg(msg);
        ExtendModel extendModel = new ExtendModel();
        extendModel.setDesc(BaseApplication.getContext().getResources().getString(R.string.error_msg));
        Target target = new Target();
        target.setM("refresh");
        extendModel.setTarget(target);
        extendModel.setBtn(BaseApplication.getContext().getString(R.string.base_refresh));
        resultModel.setExtend(extendModel);
        sendFailure(e, listener, resultModel);
    }

    /**
     * onSuccess and onFailure are invoked on the handler thread.
     */
    public interface HttpResultListener {
        void onSuccess(ResultModel resultModel);

        void onFailure(Exception msg, ResultModel resultModel);

        void onFinish(String msg);

        void onProgress(long current, long total);
    }

    /**
     * Cancels only the latest call; a cancelled queued call reaches onFailure with an IOException,
     * which is passed on to the listener.
     */
    public void cancel() {
        if (call != null) {
            call.cancel();
        }
    }

    /**
     * Used by executeDownLoadFile; both methods are invoked on the handler thread.
     */
    public interface ReqCallBack<T> {
        void onReqSuccess(T result);

        void onReqFailed(String errorMsg);
    }

    /**
     * Takes total before current, the reverse of the order in HttpResultListener.onProgress.
     */
    public interface ReqProgressCallBack<T> extends ReqCallBack<T> {
        void onProgress(long total, long current);
    }
}
