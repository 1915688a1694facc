/*
 * Wraps the Qiniu upload SDK in a lazily created singleton. The constructor builds one shared
 * Configuration with a file-based resume recorder. Each uploadFile call creates an UploadManager
 * from that configuration and forwards completion and progress to the listener passed in.
 * uploadCancel sets a flag that the cancellation signal of running uploads reads, and uploadFile
 * clears that flag when it starts.
 */
package com.priratix.sportschina.controler;

import basicinfo.http.UploadListener;
import basicinfo.utils.Logger;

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

import org.json.JSONObject;

public class UploadHelper {

    private String TAG = getClass().getSimpleName();

    private static UploadHelper uploadHelper;

    private Configuration config;

    private boolean isCancel;

    private UploadListener uploadListener;

    private UploadHelper() {
        init();
    }

    /**
     * Null is checked outside and again inside the lock so that only the first callers synchronize
     * and at most one instance is built.
     */
    public static UploadHelper getInstance() {
        if (uploadHelper == null)
            synchronized (UploadListener.class) {
                if (uploadHelper == null)
                    uploadHelper = new UploadHelper();
            }
        return uploadHelper;
    }


    private Recorder recorder = null;

    public void init() {
        try {
            // The temp file only serves to find the system temp directory, where the recorder
            // keeps resume state; on failure recorder stays null.
            File f = File.createTempFile(
                    "uploadRecorderFile", ".tmp");
            String dir = f.getParent();
            recorder = new FileRecorder(dir);
            Logger.e(TAG, f.getAbsolutePath());
        } catch (Exception e) {
            e.printStackTrace();
        }
        KeyGenerator keyGen = new KeyGenerator() {
            @Override
            public String gen(String key, File file) {
                // Record key is the upload key joined to the reversed absolute path, e.g. key "a"
                // and file "/x/y" give "a_._y/x/", so the same file under the same key maps to the
                // same record.
                String path = key + "_._" + new StringBuffer(file.getAbsolutePath()).reverse();
                return path;
            }
        };

        // Files over 512 KB are sent in 256 KB chunks; the zone comes from the basicinfo helper.
        config = new Configuration.Builder()
                .chunkSize(256 * 1024)
                .putThreshhold(512 * 1024)
                .connectTimeout(10)
                .responseTimeout(60)
                .recorder(recorder)
                .recorder(recorder, keyGen)
                .zone(basicinfo.http.UploadHelper.uploadZone())
                .build();
    }

    public void uploadFile(final String filePath, final String fileName, String token, final UploadListener uploadListener) {

        UploadManager uploadManager = new UploadManager(config);

        // Cleared here so an earlier cancel doesn't stop this upload; the flag is shared, so a
        // later cancel affects every upload still running.
        isCancel = false;

        uploadManager.put(filePath, fileName, token,
                new UpCompletionHandler() {
                    @Override
                    public void complete(String key, ResponseInfo info,
                                         JSONObject response) {
                        // Exactly one of onSuccess or onFailure fires first, then onComplete
                        // always receives the raw key, info and response.
                        if (info.isOK()) {
                            uploadListener.onSuccess(key);
                        } else {
                            uploadListener.onFailure(info.error);
                        }
                        uploadListener.onComplete(key, info, response);

                    }

                }, new UploadOptions(null, null, false,
                        new UpProgressHandler() {
                            public void progress(String key, double percent) {
                                uploadListener.onProgress(key, percent);
                            }

                        }, new UpCancellationSignal() {
                    // Polled by the SDK during the upload; returns true once uploadCancel has been
                    // called.
                    public boolean isCancelled() {
                        return isCancel;
                    }
                }));
    }

    public void uploadCancel() {
        isCancel = true;
    }

}
