/*
 * Uploads local files to Qiniu cloud storage through one shared UploadManager and reports the
 * outcome to a single static listener. The listener is stored statically through the instance
 * setter, so the most recently set listener receives every later upload result. Set it before
 * calling uploadFile.
 */
package com.priratix.sportschina.util;

import com.mumu.common.utils.LogUtil;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UploadManager;

import org.json.JSONObject;

public class QinNiuUtil{

    private static QinNiuUtil qinNiuUtil = new QinNiuUtil();
    private static UploadManager uploadManager = new UploadManager();
    private static UploadListener uploadListener;

    public static QinNiuUtil getInstance(){
            if(qinNiuUtil == null){
                qinNiuUtil =  new QinNiuUtil();
            }

        return qinNiuUtil;
    }

    public static UploadManager getUploadManager() {
        return uploadManager;
    }

    public void setUploadListener(UploadListener uploadListener) {
        QinNiuUtil.uploadListener = uploadListener;
    }

    public static void uploadFile(String filePath, String key, String token) {

        // Qiniu calls complete once per upload. When info.isOK() is true the key goes to
        // uploadSuccess, and otherwise uploadFiled is called. The final null passes no upload
        // options, so defaults apply.
        uploadManager.put(filePath, key, token,
                new UpCompletionHandler() {
                    @Override
                    public void complete(String key, ResponseInfo info, JSONObject res) {
                        if (info.isOK()) {
                            uploadListener.uploadSuccess(key);
                            LogUtil.logD("qiniu","Upload Success key--> " + key + " jsonObject-->"+res.toString());
                        } else {
                            uploadListener.uploadFiled();
                            LogUtil.logD("qiniu",  "Upload Fail");

                        }
                        LogUtil.logD("qiniu", key + ",\r\n " + info + ",\r\n " + res);

                    }
                }, null);
    }

   public interface UploadListener {
       void uploadSuccess(String fileName);
        void uploadFiled();
    }
}
