package basicinfo.http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.util.Base64;

import basicinfo.model.UploadTokenModel;

import com.priratix.sportschina.TestServer;
import com.qiniu.android.common.AutoZone;
import com.qiniu.android.common.FixedZone;
import com.qiniu.android.http.ResponseInfo;

import java.io.File;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Map;

import org.json.JSONObject;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Media upload: UploadHelper asks /common/api/get_up_info for a token, then the Qiniu SDK sends the file.
 * Qiniu finds its upload host by asking uc.qbox.me for the token's bucket (AutoZone); the test puts the answer for the
 * test bucket into AutoZone's cache, naming the local server, so the SDK's own form upload runs against it.
 */
@RunWith(RobolectricTestRunner.class)
public class UploadHelperTest {
    private static TestServer server;
    private static final String TOKEN = "testak:c2lnbg==:" + Base64.encodeToString(
            "{\"scope\":\"sportschina\",\"deadline\":2000000000}".getBytes(StandardCharsets.UTF_8),
            Base64.URL_SAFE | Base64.NO_WRAP);

    @BeforeClass
    public static void startServer() throws Exception {
        server = TestServer.start();
    }

    /** AutoZone's cache: bucket of TOKEN -> the local server as upload host. */
    private static void qiniuHostIsLocal() throws Exception {
        Class<?> index = Class.forName("com.qiniu.android.common.AutoZone$ZoneIndex");
        Constructor<?> make = index.getDeclaredConstructor(String.class, String.class);
        make.setAccessible(true);
        Field zones = AutoZone.class.getDeclaredField("zones");
        zones.setAccessible(true);
        @SuppressWarnings("unchecked")
        Map<Object, Object> cache = (Map<Object, Object>) zones.get(AutoZone.autoZone);
        String host = server.server.getHostName() + ":" + server.server.getPort();
        cache.put(make.newInstance("testak", "sportschina"), FixedZone.createZoneInfo(new String[]{host}));
    }

    private static File video(String content) throws Exception {
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "clip.mp4");
        Files.write(file.toPath(), content.getBytes(StandardCharsets.UTF_8));
        return file;
    }

    private static Object[] upload(File file) throws Exception {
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
        for (int i = 0; i < 250 && got[1] == null && got[2] == null; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return got;
    }

    @Test
    public void tokenThenQiniuUploadOfTheFile() throws Exception {
        qiniuHostIsLocal();
        server.ok("/common/api/get_up_info", "[{\"uploadtoken\":\"" + TOKEN + "\",\"key\":\"v/clip1.mp4\","
                + "\"save_key\":\"v/clip1.mp4\",\"domain\":\"http://cdn.example/\"}]");
        server.raw("/", "{\"hash\":\"Fh1\",\"key\":\"v/clip1.mp4\"}");

        Object[] got = upload(video("FRAMES-0001"));

        Map<String, String> tokenForm = server.last("/common/api/get_up_info");
        assertEquals("3", tokenForm.get("type"));
        assertEquals("mp4", tokenForm.get("ext"));
        String body = server.last("/").get("body");
        assertNotNull("the file goes to the upload host as a multipart form", body);
        assertTrue(body, body.contains(TOKEN));
        assertTrue(body, body.contains("v/clip1.mp4"));
        assertTrue(body, body.contains("FRAMES-0001"));
        assertNull(got[2]);
        assertEquals("v/clip1.mp4", got[0]);
        assertEquals("http://cdn.example/", ((UploadTokenModel) got[1]).getDomain());
    }

    @Test
    public void refusedTokenFailsTheUpload() throws Exception {
        server.refuse("/common/api/get_up_info", 500, "busy");
        int before = server.forms.size();

        Object[] got = upload(video("FRAMES-0002"));

        assertEquals("上传凭证获取失败", got[2]);
        assertNull(got[0]);
        assertTrue("nothing is sent to the upload host",
                server.forms.stream().skip(before).noneMatch(f -> "/".equals(f.get("path"))));
    }
}
