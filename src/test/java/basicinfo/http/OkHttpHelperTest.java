package basicinfo.http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.HashMap;
import java.util.Map;

import basicinfo.model.ResultModel;
import basicinfo.utils.XXTEA;

import backend.Backend;
import backend.Store;

import com.google.gson.JsonObject;
import com.priratix.sportschina.StandIn;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Every request goes to the configured server as a form that starts with the caller's sign, and its answer reaches the listener. */
@RunWith(RobolectricTestRunner.class)
public class OkHttpHelperTest {
    private static Backend server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = StandIn.start();
    }

    private static ResultModel[] call(String url, Map<String, String> params) throws Exception {
        // Slot 0 takes the model from onSuccess and slot 1 the model from onFailure. A slot left
        // null means that callback never ran.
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
        // The listener runs on the main looper. Until await has run it past the answer, both slots
        // stay empty.
        StandIn.await(server, url);
        return got;
    }

    @Test
    public void signedFormReachesServerAndAnswerReachesListener() throws Exception {
        JsonObject user = StandIn.signIn(server, "13800000000", "secret1");
        Map<String, String> params = new HashMap<>();
        params.put("module", "3");
        params.put("id", "7");
        params.put("empty", "");

        ResultModel[] got = call("/passport/api/is_collect", params);

        Map<String, String> form = StandIn.last(server, "/passport/api/is_collect");
        // The sign comes first in the form the server recorded, before any of the caller's
        // parameters.
        assertEquals("_secdata", form.keySet().iterator().next());
        assertEquals("7", form.get("id"));
        // A parameter with an empty value is left out of the form, not sent as an empty field.
        assertFalse(form.containsKey("empty"));
        // Decrypting the sign gives a query string that begins with the signed-in user's uid and
        // token.
        String sign = XXTEA.decrypt(form.get("_secdata"));
        assertTrue(sign, sign.startsWith("uid=" + user.get("uid").getAsInt() + "&token=" + Store.str(user, "token") + "&"));
        assertEquals("the server knew the caller", 1, got[0].getResult());
        assertEquals(0, got[0].getData().getAsInt());
    }

    @Test
    public void refusedAnswerGoesToFailure() throws Exception {
        Map<String, String> params = new HashMap<>();
        params.put("user", "13900000000");
        params.put("pwd", "secret1");

        ResultModel[] got = call("/passport/api/login", params);

        // A refused answer reaches only onFailure, so the success slot stays null. This mobile was
        // never signed up here.
        assertNull(got[0]);
        assertEquals("手机号或密码错误", got[1].getError_msg());
    }
}
