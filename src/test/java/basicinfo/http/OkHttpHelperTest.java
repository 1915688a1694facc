package basicinfo.http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.HashMap;
import java.util.Map;

import basicinfo.model.ResultModel;
import basicinfo.utils.SharedPreferencesUtils;
import basicinfo.utils.XXTEA;

import com.priratix.sportschina.TestServer;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Every request goes to the configured server as a form that starts with the caller's sign, and its answer reaches the listener. */
@RunWith(RobolectricTestRunner.class)
public class OkHttpHelperTest {
    private static TestServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = TestServer.start();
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
        server.await(url);
        return got;
    }

    @Test
    public void signedFormReachesServerAndAnswerReachesListener() throws Exception {
        SharedPreferencesUtils.getUtils().saveStringValue("user", "{\"uid\":\"42\",\"token\":\"t0k\"}");
        server.ok("/passport/api/is_collect", "{\"is_collect\":1}");
        Map<String, String> params = new HashMap<>();
        params.put("id", "7");
        params.put("empty", "");

        ResultModel[] got = call("/passport/api/is_collect", params);

        Map<String, String> form = server.last("/passport/api/is_collect");
        assertEquals("_secdata", form.keySet().iterator().next());
        assertEquals("7", form.get("id"));
        assertFalse(form.containsKey("empty"));
        String sign = XXTEA.decrypt(form.get("_secdata"));
        assertTrue(sign, sign.startsWith("uid=42&token=t0k&"));
        assertEquals(1, got[0].getResult());
    }

    @Test
    public void refusedAnswerGoesToFailure() throws Exception {
        server.refuse("/place/api/orun_detail", 1001, "no such line");

        ResultModel[] got = call("/place/api/orun_detail", null);

        assertNull(got[0]);
        assertEquals("no such line", got[1].getError_msg());
    }
}
