/*
 * Uploads a local file to Qiniu storage in two stages. First, uploadFile asks the given server
 * URL, through OkHttpHelper, for upload credentials. Then startUpload may compress the file, and
 * send hands it to a Qiniu UploadManager. One shared instance from getInstance holds a
 * Configuration that is built once in the constructor and reused by every send. Failures go
 * through sendError, which moves the callback onto the main thread when needed. Success, progress
 * and completion callbacks are called straight from the Qiniu handlers.
 */
package basicinfo.http;

import android.os.Handler;
import android.os.Looper;

import basicinfo.BaseApplication;
import basicinfo.model.ResultModel;
import basicinfo.model.UploadTokenModel;
import basicinfo.utils.BaseFileUtils;
import basicinfo.utils.ISaveCompleteListener;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.qiniu.android.common.AutoZone;
import com.qiniu.android.common.FixedZone;
import com.qiniu.android.common.Zone;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.Configuration;
import com.qiniu.android.storage.KeyGenerator;
import com.qiniu.android.storage.Recorder;
import com.qiniu.android.storage.UpCancellationSignal;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UpProgressHandler;
import com.qiniu.android.storage.UploadManager;
import com.qiniu.android.storage.UploadOptions;
import com.qiniu.android.storage.persistent.FileRecorder;

import java.io.File;
import java.io.FileNotFoundException;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * 上传帮助类
 */
public class UploadHelper {


    public static final String TAG = "UploadHelper";

    /**
     * 上传域名的系统属性（如 -Dsportschina.upload=127.0.0.1:8080），未设置时按凭证自动选择区域
     */
    public static final String UPLOAD_HOST_PROPERTY = "sportschina.upload";

    /**
     * 上传区域：设置了 {@link #UPLOAD_HOST_PROPERTY} 时只用该域名，否则按凭证自动选择（controler.UploadHelper 也用它）
     */
    public static Zone uploadZone() {
        // The property is read on every call, but the constructor calls this only once, so a later
        // change to the property does not reach an existing instance's config.
        String uploadHost = System.getProperty(UPLOAD_HOST_PROPERTY);
        return uploadHost == null ? AutoZone.autoZone : new FixedZone(new String[]{uploadHost});
    }

    //singlton
    private static UploadHelper uploadHelper;

    //recorder
    private Recorder recorder = null;
    private Configuration config;

    public UploadHelper() {

        // 设置断点记录文件的保存目录
        try {
            // Only the directory of a freshly made temp file is used. If creating it or the
            // recorder throws, recorder stays null and the config gets null.
            String recorderFilePath = File.createTempFile("uploadRecorderFile", ".tmp").getParent();
            recorder = new FileRecorder(recorderFilePath);
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        // 默认转换规则
        KeyGenerator keyGen = new KeyGenerator() {
            // The record key is the upload key, then "_._", then the reversed absolute path. Key
            // "k" with file /a/b.jpg gives "k_._gpj.b/a/", so one key used for different files
            // keeps separate records.
            public String gen(String key, File file) {
                // 不必使用“.”连接，此处仅为示例代码
                return key + "_._" + new StringBuffer(file.getAbsolutePath()).reverse();
            }
        };

        //get a config
        config = new Configuration.Builder()
                .chunkSize(256 * 1024)  //分片上传时，每片的大小
                .putThreshhold(512 * 1024)  // 启用分片上传阀值
                .connectTimeout(10) // 链接超时
                .responseTimeout(60) // 服务器响应超时
                .recorder(recorder)  // recorder分片上传时，已上传片记录器
                .recorder(recorder, keyGen)  // keyGen 分片上传时，生成标识符，用于片记录器区分是那个文件的上传记录
                .zone(uploadZone()) // 设置区域，指定不同区域的上传域名、备用域名、备用IP
                .build();

    }

    //singlton
    public static UploadHelper getInstance() {
        // The inner null check stops two threads that both passed the outer check from each
        // building an instance.
        if (uploadHelper == null) {
            synchronized (UploadHelper.class) {
                if (uploadHelper == null) {
                    uploadHelper = new UploadHelper();
                }
            }
        }
        return uploadHelper;
    }

    /**
     * 上传文件,type 为 -1 时按文件后缀确定类型
     *
     * @param base_url 地址
     * @param file     文件
     * @param uploadListener   回调
     */
    public void uploadFile(final String base_url, final File file, final UploadListener uploadListener) {
        // -1 fails the type > -1 test in getUploadToken, so the type sent is the one derived from
        // the file suffix.
        uploadFile(base_url, -1, file, uploadListener);
    }

    /**
     * 上传文件
     *
     * @param base_url 地址
     * @param type     指定文件类型
     * @param file     文件
     * @param uploadListener   回调
     */
    public void uploadFile(final String base_url, final int type, final File file, final UploadListener uploadListener) {

        getUploadToken(base_url, type, file, new SimpleHttpListener() {
            @Override
            public void onSuccess(ResultModel model) {
                super.onSuccess(model);
                if (model.getData() != null) {
                    //解析数据,转成二维
                    Type listType = new TypeToken<ArrayList<UploadTokenModel>>() {
                    }.getType();
                    // data must be a JSON array of credential objects. Only element 0 is uploaded
                    // with.
                    List<UploadTokenModel> lists = new Gson().fromJson(model.getData(), listType);
                    if (lists != null) {
                        startUpload(file, lists.get(0), uploadListener);
                    } else {
                        sendError(uploadListener, "上传凭证获取失败");
                    }
                }
            }

            @Override
            public void onFailure(Exception e, ResultModel model) {
                // Every token failure, including a missing file or a null suffix, reaches the
                // listener as the same fixed message, and the exception is dropped.
                sendError(uploadListener, "上传凭证获取失败");
            }
        });
    }


    /**
     * 发送错误
     */
    private void sendError(final UploadListener uploadListener, final String msg) {
        // myLooper is null on a thread without a looper, which also differs from the main looper,
        // so such a callback is posted to the main thread.
        Looper threadLooper = Looper.myLooper();
        Looper mainLooper = BaseApplication.getContext().getMainLooper();
        if (threadLooper != mainLooper) {
            Handler handler = new Handler(mainLooper);
            handler.post(new Runnable() {
                @Override
                public void run() {
                    if (uploadListener != null) {
                        uploadListener.onFailure(msg);
                    }
                }
            });
        } else {
            if (uploadListener != null) {
                uploadListener.onFailure(msg);
            }
        }

    }

    /**
     * 获取file上传token
     *
     * @param base_url 地址
     * @param type     指定文件类型
     * @param file     文件
     * @param callBack 回调
     */
    private void getUploadToken(String base_url, int type, File file, final OkHttpHelper.HttpResultListener callBack) {

        // These early failures are reported synchronously on the caller's thread, before any
        // network call.
        if (file == null || !file.exists()) {
            if (callBack != null) {
                callBack.onFailure(new FileNotFoundException("file not found"), null);
            }
            return;
        }

        final String fileSuffix = BaseFileUtils.getFileSuffix(file);
        int bucketType = BaseFileUtils.getFileType(fileSuffix);
        if (fileSuffix == null) {
            if (callBack != null) {
                callBack.onFailure(new Exception("token get fail"), null);
            }
            return;
        }
        // For suffix ".jpg" the request carries ext=jpg, because the first character of the suffix
        // is dropped.
        Map<String, String> params = new HashMap<>();
        params.put("type", bucketType + "");
        params.put("ext", fileSuffix.substring(1, fileSuffix.length()));
        // An explicit type of 0 or more overwrites the derived value under the same key. For
        // example, type 3 sends type=3 whatever the suffix.
        if (type > -1) {
            params.put("type", String.valueOf(type));
        }

        OkHttpHelper.getInstance().executeAsyncTask(base_url, params, new SimpleHttpListener() {
            @Override
            public void onSuccess(ResultModel model) {

                if (callBack != null) {
                    callBack.onSuccess(model);
                }

            }

            @Override
            public void onProgress(long percent, long total) {
                super.onProgress(percent, total);
                if (callBack != null) {
                    callBack.onProgress(percent, total);
                }
            }

            @Override
            public void onFailure(Exception e, ResultModel model) {
                super.onFailure(e, model);
                if (callBack != null) {
                    callBack.onFailure(e, model);
                }
            }
        });
    }


    /**
     * 开始进行上传，图片先压缩
     *
     * @param file       文件
     * @param tokenModel tokenModel
     * @param listener   回调
     */
    private void startUpload(File file, UploadTokenModel tokenModel, UploadListener listener) {
        String filePath = file.getAbsolutePath();
        // The type is recomputed from the original file. Type 1 is compressed first, and the
        // compressed file's path is what gets uploaded.
        int bucketType = BaseFileUtils.getFileType(BaseFileUtils.getFileSuffix(file));
        if (bucketType == 1) {
            BaseFileUtils.compressImage(filePath, new ISaveCompleteListener() {
                @Override
                public void saveComplete(File file) {
                    send(file.getAbsolutePath(), tokenModel, listener);
                }

                @Override
                public void onError() {
                    sendError(listener, "上传失败");
                }
            });
        } else {
            send(filePath, tokenModel, listener);
        }
    }


    /**
     * 七牛上传
     *
     * @param savePath   文件本地地址
     * @param tokenModel
     * @param listener
     */
    void send(String savePath, final UploadTokenModel tokenModel, final UploadListener listener) {
        // A new manager is made per upload, and all of them share config, and with it the
        // recorder, zone and chunk settings.
        UploadManager uploadManager = new UploadManager(config);

        uploadManager.put(savePath, tokenModel.getKey(), tokenModel.getUploadtoken(),
                new UpCompletionHandler() {
                    @Override
                    public void complete(String key, ResponseInfo info, JSONObject response) {
                        // On success the listener gets the key, then the whole token model through
                        // the generic onSuccess. onComplete follows either branch, so if sendError
                        // posts, onFailure may arrive after onComplete.
                        if (info.isOK()) {
                            listener.onSuccess(key);
                            listener.onSuccess(tokenModel);
                        } else {
                            sendError(listener, info.error);
                        }
                        listener.onComplete(key, info, response);
                    }
                }, new UploadOptions(null, null, false,
                new UpProgressHandler() {
                    public void progress(String key, double percent) {
                        listener.onProgress(key, percent);
                    }
                }, new UpCancellationSignal() {
            public boolean isCancelled() {
                return false;
            }
        }));

    }


}
