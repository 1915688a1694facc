package basicinfo.http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.io.ByteArrayOutputStream;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.zip.DeflaterOutputStream;

import basicinfo.model.ResultModel;
import basicinfo.utils.SharedPreferencesUtils;
import basicinfo.utils.XXTEA;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import okio.Buffer;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Every request goes to the configured server as a form that starts with the caller's sign, and its answer reaches the listener. */
@RunWith(RobolectricTestRunner.class)
public class OkHttpHelperTest {
    private static MockWebServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = new MockWebServer();
        server.start();
        System.setProperty("sportschina.server", server.url("").toString().replaceAll("/$", ""));
    }

    @AfterClass
    public static void stopServer() throws Exception {
        server.shutdown();
        System.clearProperty("sportschina.server");
    }

    private static MockResponse deflated(String json) throws Exception {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (DeflaterOutputStream out = new DeflaterOutputStream(bytes)) {
            out.write(json.getBytes("UTF-8"));
        }
        return new MockResponse().setBody(new Buffer().write(bytes.toByteArray()));
    }

    private static Map<String, String> form(RecordedRequest request) throws Exception {
        Map<String, String> fields = new java.util.LinkedHashMap<>();
        for (String pair : request.getBody().readUtf8().split("&")) {
            String[] kv = pair.split("=", 2);
            fields.put(URLDecoder.decode(kv[0], "UTF-8"), URLDecoder.decode(kv[1], "UTF-8"));
        }
        return fields;
    }

    private static ResultModel[] call(String url, Map<String, String> params) throws Exception {
        final ResultModel[] got = new ResultModel[2];
        OkHttpHelper.getInstance().executeAsyncTask(url, params, new SimpleHttpListener() {
            @Override
            public void onSuccess(ResultModel model) {
                got[0] = model;
            }

            @Override
            public void onFailure(Exception e, ResultModel model) {
                got[1] = model;
            }
        });
        for (int i = 0; i < 100 && got[0] == null && got[1] == null; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return got;
    }

    @Test
    public void signedFormReachesServerAndAnswerReachesListener() throws Exception {
        SharedPreferencesUtils.getUtils().saveStringValue("user", "{\"uid\":\"42\",\"token\":\"t0k\"}");
        server.enqueue(deflated("{\"result\":1,\"data\":{\"is_collect\":1}}"));
        Map<String, String> params = new HashMap<>();
        params.put("id", "7");
        params.put("empty", "");

        ResultModel[] got = call("/passport/api/is_collect", params);

        RecordedRequest request = server.takeRequest(5, TimeUnit.SECONDS);
        assertEquals("POST", request.getMethod());
        assertEquals("/passport/api/is_collect", request.getPath());
        Map<String, String> fields = form(request);
        assertEquals("_secdata", fields.keySet().iterator().next());
        assertEquals("7", fields.get("id"));
        assertFalse(fields.containsKey("empty"));
        String sign = XXTEA.decrypt(fields.get("_secdata"));
        assertTrue(sign, sign.startsWith("uid=42&token=t0k&"));
        assertTrue(request.getHeader("User-Agent").startsWith("SportChina/"));
        assertEquals(1, got[0].getResult());
    }

    @Test
    public void refusedAnswerGoesToFailure() throws Exception {
        server.enqueue(deflated("{\"result\":0,\"error_no\":1001,\"error_msg\":\"no such line\"}"));

        ResultModel[] got = call("/place/api/orun_detail", null);

        server.takeRequest(5, TimeUnit.SECONDS);
        assertEquals(null, got[0]);
        assertEquals("no such line", got[1].getError_msg());
    }
}
