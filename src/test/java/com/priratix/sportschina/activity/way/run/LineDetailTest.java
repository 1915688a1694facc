package com.priratix.sportschina.activity.way.run;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import basicinfo.utils.Base64;
import basicinfo.utils.SharedPreferencesUtils;

import com.priratix.sportschina.R;
import com.priratix.sportschina.TestServer;
import com.priratix.sportschina.activity.login.LoginActivity;
import com.priratix.sportschina.activity.way.CompleteLineInfoActivity;
import com.priratix.sportschina.utils.Constant;

import java.util.Map;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

/** Job 9: the line detail shows the line and its action button; the button asks orun_check and opens the schema it returns. */
@RunWith(RobolectricTestRunner.class)
public class LineDetailTest {
    private static TestServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = TestServer.start();
    }

    @Before
    public void forgetRequests() {
        server.forms.clear();
    }

    private static NewLineDetailActivity openLine() throws Exception {
        server.ok("/place/api/orun_detail", "{\"title\":\"西湖定向赛\",\"city\":\"杭州\",\"distance\":\"5\",\"mark_num\":\"10\",\"price\":\"9.9\",\"show_style\":0,\"show_rank\":1,"
                + "\"button\":{\"txt\":\"立即报名\",\"t_c\":\"#ffffff\",\"b_c\":\"#ff6600\",\"status\":0}}");
        Intent intent = new Intent().putExtra(Constant.STRING, "12");
        NewLineDetailActivity detail = Robolectric.buildActivity(NewLineDetailActivity.class, intent).setup().get();
        assertEquals("12", server.await("/place/api/orun_detail").get("id"));
        return detail;
    }

    @Test
    public void actionButtonOpensTheSignUpTheServerNames() throws Exception {
        SharedPreferencesUtils.getUtils().saveStringValue(Constant.USERKEY, "{\"uid\":\"1\",\"token\":\"t\",\"nick\":\"n\"}");
        server.ok("/sport/api/orun_check", "{\"schema\":\"orun://ORUN_SIGNUP/" + Base64.encode("12".getBytes()) + "\"}");
        NewLineDetailActivity detail = openLine();
        assertEquals(View.VISIBLE, detail.findViewById(R.id.tv_rank).getVisibility());
        assertNotNull("the detail fragment is shown", detail.getSupportFragmentManager().findFragmentById(R.id.content_line));

        detail.findViewById(R.id.iv_action_status).performClick();
        Map<String, String> check = server.await("/sport/api/orun_check");
        assertEquals("12", check.get("id"));

        ShadowActivity.IntentForResult next = shadowOf(detail).getNextStartedActivityForResult();
        assertNotNull(next);
        assertEquals(CompleteLineInfoActivity.class.getName(), next.intent.getComponent().getClassName());
        assertEquals("12", next.intent.getStringExtra(Constant.STRING));
        assertEquals(1, next.intent.getIntExtra(Constant.TYPE, 0));
    }

    @Test
    public void actionButtonAsksToLogInFirst() throws Exception {
        NewLineDetailActivity detail = openLine();
        int requests = server.forms.size();

        detail.findViewById(R.id.iv_action_status).performClick();

        Intent next = shadowOf(detail).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        server.await("/sport/api/orun_check");
        assertEquals("nothing is checked before logging in", requests, server.forms.size());
    }
}
