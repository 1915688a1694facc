/*
 * Receives one upload's outcome: key or token model on success, failure text, progress,
 * completion.
 */
package basicinfo.http;

import com.qiniu.android.http.ResponseInfo;

import org.json.JSONObject;

public interface UploadListener {
    <T> void onSuccess(T n);

    void onSuccess(String url);

    void onFailure(String msg);

    void onProgress(String key, double percent);

    void onComplete(String key, ResponseInfo info, JSONObject response);
}
