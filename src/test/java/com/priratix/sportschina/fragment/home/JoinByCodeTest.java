package com.priratix.sportschina.fragment.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.widget.EditText;
import android.widget.TabHost;

import basicinfo.utils.Base64;
import basicinfo.utils.SharedPreferencesUtils;

import com.priratix.sportschina.R;
import com.priratix.sportschina.TestServer;
import com.priratix.sportschina.activity.home.HomeActivity;
import com.priratix.sportschina.activity.way.run.NewLineDetailActivity;
import com.priratix.sportschina.utils.Constant;

import java.util.Map;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Job 8: on the 参与 tab the user types a line's code; the app checks it and opens the line the server names, or says why not. */
@RunWith(RobolectricTestRunner.class)
public class JoinByCodeTest {
    private static TestServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = TestServer.start();
    }

    @Before
    public void forgetRequests() {
        server.forms.clear();
    }

    @Before
    public void logIn() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION);
        SharedPreferencesUtils.getUtils().saveStringValue(Constant.USERKEY, "{\"uid\":\"1\",\"token\":\"t\",\"nick\":\"n\"}");
    }

    /** Opens the 参与 tab, taps "enter a code" and types the code into the pop-up; returns the home screen. */
    private static HomeActivity typeCode(String code) throws Exception {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, new Intent()).setup().get();
        ((TabHost) home.findViewById(android.R.id.tabhost)).setCurrentTab(1);
        shadowOf(Looper.getMainLooper()).idle();
        JoinFragment join = (JoinFragment) home.getSupportFragmentManager().findFragmentByTag("DISCOVERY");
        ParticipateFragment participate = (ParticipateFragment) join.getChildFragmentManager().getFragments().get(0);
        participate.getView().findViewById(R.id.tv_input_line_code).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        DialogFragment pop = (DialogFragment) participate.getChildFragmentManager().findFragmentByTag("GameFragment");
        ((EditText) pop.getDialog().findViewById(R.id.command_number)).setText(code);
        return home;
    }

    @Test
    public void typedCodeOpensTheLineTheServerNames() throws Exception {
        server.ok("/member/api/line_verify", "{\"title\":\"西湖\",\"schema\":\"orun://ORUN_INFO/" + Base64.encode("12".getBytes()) + "\"}");
        HomeActivity home = typeCode("AB12CD");

        Map<String, String> form = server.await("/member/api/line_verify");
        assertEquals(Base64.encode("AB12CD".getBytes()), form.get("code_str"));
        Intent line = shadowOf(home).getNextStartedActivity();
        assertNotNull(line);
        assertEquals(NewLineDetailActivity.class.getName(), line.getComponent().getClassName());
        assertEquals("12", line.getStringExtra(Constant.STRING));
    }

    @Test
    public void wrongCodeShowsTheServersReason() throws Exception {
        server.refuse("/member/api/line_verify", 7001, "口令错误");
        HomeActivity home = typeCode("ZZZZZZ");

        server.await("/member/api/line_verify");
        assertEquals("口令错误", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(home).getNextStartedActivity());
    }
}
