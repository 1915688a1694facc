package com.priratix.sportschina.activity.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import backend.Backend;
import backend.Passport;
import backend.Store;

import com.google.gson.JsonObject;
import com.priratix.sportschina.R;
import com.priratix.sportschina.StandIn;
import com.priratix.sportschina.Views;
import com.priratix.sportschina.utils.Constant;

import java.util.Calendar;
import java.util.Map;

import basicinfo.utils.SharedPreferencesUtils;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

/** Edit the profile; the nickname and the introduction go to /passport/api/edit_userinfo and the stored user
 * follows; body data starts with the birthday. */
@RunWith(RobolectricTestRunner.class)
public class ProfileTest {
    /**
     * Every profile edit posts here; the tests wait on this path to know a save reached the
     * server.
     */
    private static final String EDIT = "/passport/api/edit_userinfo";
    private static Backend server;
    /**
     * Static because JUnit makes a new instance per test; each sign-in gets a new number:
     * "1380000000" + 0 gives "13800000000", the next test "13800000001".
     */
    private static int users;
    private JsonObject user;

    /**
     * One server for the whole class; each test clears its request log instead of starting it
     * again.
     */
    @BeforeClass
    public static void startServer() throws Exception {
        server = StandIn.start();
    }

    @Before
    public void loggedIn() {
        // Cleared first, so await and last see only this test's requests.
        server.requests.clear();
        user = StandIn.signIn(server, "1380000000" + users++, "secret1");
    }

    /** StandIn.await, given longer: the first request of a run can take over 5 s on a loaded machine. */
    private static Map<String, String> await(String path) throws Exception {
        // Up to three extra waits, stopping as soon as the request is there; the final call then
        // returns what StandIn.await gives.
        for (int i = 0; i < 3 && StandIn.last(server, path) == null; i++) {
            StandIn.await(server, path);
        }
        return StandIn.await(server, path);
    }

    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    private static void save(Activity editNick) {
        Views.tap(editNick.findViewById(R.id.comment_title_right_text));
        // The tap's work is posted to the main looper; idling runs it before the test looks at
        // requests or results.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void newNicknameAndIntroductionAreSavedAndTheNicknameShownOnTheProfile() throws Exception {
        String nick = Store.str(user, "nick");
        ActivityController<EditUserInfoActivity> profile = Robolectric.buildActivity(EditUserInfoActivity.class).setup();
        assertEquals(nick, text(profile.get(), R.id.nick));

        // The tap goes to the label's parent row; the real-name screen is only checked as started,
        // never built.
        Views.tap((View) Views.text(profile.get().getWindow().getDecorView(), "真实姓名").getParent());
        assertEquals(EditRealNameActivity.class.getName(),
                shadowOf(profile.get()).getNextStartedActivityForResult().intent.getComponent().getClassName());
        Views.tap((View) Views.text(profile.get().getWindow().getDecorView(), "昵称").getParent());
        shadowOf(Looper.getMainLooper()).idle();
        ShadowActivity.IntentForResult open = shadowOf(profile.get()).getNextStartedActivityForResult();
        assertEquals(EditNickActivity.class.getName(), open.intent.getComponent().getClassName());
        EditNickActivity editNick = Robolectric.buildActivity(EditNickActivity.class, open.intent).setup().get();
        assertEquals(nick, text(editNick, R.id.nickName));
        ((EditText) editNick.findViewById(R.id.nickName)).setText(" Swift ");
        save(editNick);

        await(EDIT);
        assertEquals("the server keeps the new nickname", "Swift", Store.str(user, "nick"));
        // The stored user follows the server; the plain text match expects no spaces around the
        // colon.
        assertTrue(SharedPreferencesUtils.getUtils().getString(Constant.USERKEY).contains("\"nick\":\"Swift\""));
        assertEquals(Activity.RESULT_OK, shadowOf(editNick).getResultCode());
        assertTrue(editNick.isFinishing());

        // The new nickname is checked only after a pause and resume, which stands for coming back
        // from the edit screen.
        profile.pause().resume();
        assertEquals("Swift", text(profile.get(), R.id.nick));

        Views.tap((View) Views.text(profile.get().getWindow().getDecorView(), "个人简介").getParent());
        shadowOf(Looper.getMainLooper()).idle();
        EditDecorationActivity introduce = Robolectric.buildActivity(EditDecorationActivity.class,
                shadowOf(profile.get()).getNextStartedActivityForResult().intent).setup().get();
        ((EditText) introduce.findViewById(R.id.decoration)).setText("Trail runner");
        // Cleared so await(EDIT) waits for the introduction's save, not the nickname request
        // already logged.
        server.requests.clear();
        save(introduce);
        await(EDIT);
        assertEquals("the introduction is saved", "Trail runner", Store.str(user, "introduce"));
        assertTrue(introduce.isFinishing());
    }

    @Test
    public void emptyNicknameIsRefusedOnTheSpot() throws Exception {
        // Kept to show that a refused save leaves the stored user as it was.
        String stored = SharedPreferencesUtils.getUtils().getString(Constant.USERKEY);
        EditNickActivity editNick = Robolectric.buildActivity(EditNickActivity.class).setup().get();

        ((EditText) editNick.findViewById(R.id.nickName)).setText("  ");
        save(editNick);
        // Waits the usual time for a request that must not come; last is then still null.
        StandIn.await(server, EDIT);

        assertEquals(editNick.getString(R.string.empty_nick), ShadowToast.getTextOfLatestToast());
        assertNull(StandIn.last(server, EDIT));
        assertFalse(editNick.isFinishing());
        assertEquals(stored, SharedPreferencesUtils.getUtils().getString(Constant.USERKEY));
    }

    @Test
    public void bodyDataStartsFromADefaultBirthdayThatThePickerSets() throws Exception {
        ActivityController<EditUserInfoActivity> profile = Robolectric.buildActivity(EditUserInfoActivity.class).setup();
        Views.tap(profile.get(), "修改信息");
        shadowOf(Looper.getMainLooper()).idle();
        SupplyFirstStepActivity first = Robolectric.buildActivity(SupplyFirstStepActivity.class,
                shadowOf(profile.get()).getNextStartedActivityForResult().intent).setup().get();
        // The default is January 1 of 27 years before the current year, shown with two spaces
        // between parts: in 2026, "1999  01  01".
        int year = Calendar.getInstance().get(Calendar.YEAR) - 27;
        assertEquals(year + "  01  01", text(first, R.id.birthday_tv));

        Views.tap(first.findViewById(R.id.birthday_tv));
        shadowOf(Looper.getMainLooper()).idle();
        PopupWindow picker = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue("the date picker shows", picker.isShowing());
        Views.tap(picker.getContentView().findViewById(R.id.btn_confirm));
        shadowOf(Looper.getMainLooper()).idle();
        Views.tap(first, "下一步");
        // Confirming the picker unchanged passes the date on unpadded: "1999  01  01" becomes
        // "1999-1-1".
        assertEquals(year + "-1-1", shadowOf(first).getNextStartedActivity().getStringExtra("birthday"));

        // A stored birthday replaces the default; it is shown padded, "1965  03  08", and sent
        // unpadded, "1965-3-8".
        user.addProperty("birthday", "1965-03-08");
        SharedPreferencesUtils.getUtils().saveStringValue(Constant.USERKEY, Passport.view(user).toString());
        // A new screen, so the birthday is read from the user just saved.
        first = Robolectric.buildActivity(SupplyFirstStepActivity.class).setup().get();
        assertEquals("1965  03  08", text(first, R.id.birthday_tv));
        Views.tap(first.findViewById(R.id.birthday_tv));
        shadowOf(Looper.getMainLooper()).idle();
        Views.tap(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.btn_confirm));
        shadowOf(Looper.getMainLooper()).idle();
        Views.tap(first, "下一步");
        shadowOf(Looper.getMainLooper()).idle(); // ButterKnife re-enables clicks, app-wide, by a post
        assertEquals("a year before 1970 is offered", "1965-3-8", shadowOf(first).getNextStartedActivity().getStringExtra("birthday"));
    }
}
