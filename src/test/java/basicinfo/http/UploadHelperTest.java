package basicinfo.http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import backend.Backend;

import basicinfo.model.UploadTokenModel;

import com.google.gson.JsonObject;
import com.priratix.sportschina.StandIn;
import com.qiniu.android.http.ResponseInfo;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Map;

import basicinfo.utils.SharedPreferencesUtils;

import org.json.JSONObject;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Media upload: UploadHelper asks /common/api/get_up_info for a token, then the Qiniu SDK sends the file to the upload
 * host the app's setting names (sportschina.upload: the stand-in backend), which then serves it at domain + key.
 */
@RunWith(RobolectricTestRunner.class)
public class UploadHelperTest {
    private static Backend server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = StandIn.start();
    }

    private static File video(String content) throws Exception {
        // Every call writes to the same cache file, and each test gives it its own content, so the
        // bytes served show which upload arrived.
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "clip.mp4");
        Files.write(file.toPath(), content.getBytes(StandardCharsets.UTF_8));
        return file;
    }

    private static Object[] upload(File file) throws Exception {
        // Slot 0 takes the URL from onSuccess(String), slot 1 the token model from the generic
        // onSuccess, and slot 2 the failure message.
        final Object[] got = new Object[3];
        UploadHelper.getInstance().uploadFile("/common/api/get_up_info", file, new UploadListener() {
            @Override
            public <T> void onSuccess(T n) {
                got[1] = n;
            }

            @Override
            public void onSuccess(String url) {
                got[0] = url;
            }

            @Override
            public void onFailure(String msg) {
                got[2] = msg;
            }

            @Override
            public void onProgress(String key, double percent) {
            }

            @Override
            public void onComplete(String key, ResponseInfo info, JSONObject response) {
            }
        });
        // This waits at most 250 × 20 ms = 5 s. It stops as soon as the token or a failure has
        // arrived.
        for (int i = 0; i < 250 && got[1] == null && got[2] == null; i++) {
            Thread.sleep(20);
            // Listener callbacks are posted to the main looper, so they only run while it idles.
            shadowOf(Looper.getMainLooper()).idle();
        }
        return got;
    }

    @Test
    public void tokenThenQiniuUploadOfTheFile() throws Exception {
        JsonObject user = StandIn.signIn(server, "13800000000", "secret1");

        Object[] got = upload(video("FRAMES-0001"));

        Map<String, String> tokenForm = StandIn.last(server, "/common/api/get_up_info");
        assertEquals("3", tokenForm.get("type"));
        // The extension in the token request comes from the file's name.
        assertEquals("mp4", tokenForm.get("ext"));
        assertNull(got[2]);
        UploadTokenModel token = (UploadTokenModel) got[1];
        assertEquals(token.getKey(), got[0]);
        // The key lies under the signed-in user's uid and keeps the file's extension.
        assertTrue(token.getKey(), token.getKey().startsWith("u" + user.get("uid").getAsInt() + "/") && token.getKey().endsWith(".mp4"));
        // Reading domain + save_key back over HTTP proves the bytes reached the upload host, not
        // only that a key was handed out.
        try (InputStream served = new URL(token.getDomain() + token.getSave_key()).openStream()) {
            assertEquals("the server serves the file at domain + key", "FRAMES-0001", new String(served.readAllBytes(), StandardCharsets.UTF_8));
        }
    }

    @Test
    public void refusedTokenFailsTheUpload() throws Exception {
        // With no stored user, the token request goes without a session and the server refuses it.
        SharedPreferencesUtils.getUtils().saveStringValue("user", ""); // no one is signed in
        // The count of stored files is taken first, so a refused token can be shown to stop the
        // upload before anything is sent.
        int before = server.files.size();

        Object[] got = upload(video("FRAMES-0002"));

        assertNotNull("the server refused the token", StandIn.last(server, "/common/api/get_up_info"));
        assertEquals("上传凭证获取失败", got[2]);
        assertNull(got[0]);
        assertEquals("nothing is sent to the upload host", before, server.files.size());
    }
}
