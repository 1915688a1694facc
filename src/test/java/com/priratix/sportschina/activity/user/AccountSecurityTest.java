package com.priratix.sportschina.activity.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import backend.Backend;
import backend.Passport;
import backend.Store;

import com.google.gson.JsonObject;
import com.priratix.sportschina.R;
import com.priratix.sportschina.StandIn;
import com.priratix.sportschina.Views;
import com.priratix.sportschina.activity.setting.SettingActivity;
import com.priratix.sportschina.db.SportChinaHelper;
import com.priratix.sportschina.utils.Constant;

import java.time.Duration;
import java.util.Map;

import basicinfo.utils.SharedPreferencesUtils;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** From Settings, the shipping addresses (list, add through the area picker), the password change by SMS code and
 * the push switch. */
@RunWith(RobolectricTestRunner.class)
public class AccountSecurityTest {
    private static final String ADDRESSES = "/passport/api/address";
    private static final String ADD = "/passport/api/address_add";
    private static Backend server;
    /**
     * Counts sign-ups in this class so each test gets a new phone. The first is "1380000000" + 0,
     * that is 13800000000.
     */
    private static int users;
    private JsonObject user;

    @BeforeClass
    public static void startServer() throws Exception {
        server = StandIn.start();
    }

    @Before
    public void loggedIn() {
        // Requests left by an earlier test would otherwise answer this test's awaits.
        server.requests.clear();
        user = StandIn.signIn(server, "1380000000" + users++, "secret1");
    }

    /** StandIn.await, given longer: the first request of a run can take over 5 s on a loaded machine. */
    private static Map<String, String> await(String path) throws Exception {
        // Waits again only while no request at the path has arrived, so there are at most four
        // waits in all.
        for (int i = 0; i < 3 && StandIn.last(server, path) == null; i++) {
            StandIn.await(server, path);
        }
        return StandIn.await(server, path);
    }

    private static void click(Activity screen, int id) {
        Views.tap(screen.findViewById(id));
    }

    /**
     * Sets the text directly; no key events are sent.
     */
    private static void type(Activity screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    /**
     * Gives null when the item starts no screen.
     */
    private static Intent fromSettings(String item) {
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        Views.tap(settings, item);
        return shadowOf(settings).getNextStartedActivity();
    }

    /** Taps the first row of one of the area picker's lists. */
    private static void pickFirst(Activity picker, int list) {
        RecyclerView rows = picker.findViewById(list);
        // Runs queued work so the list is filled and laid out; before that, getChildAt(0) is null.
        shadowOf(Looper.getMainLooper()).idle();
        Views.tap(rows.getChildAt(0));
    }

    @Test
    public void addressesAreListedAndANewOneIsAdded() throws Exception {
        SportChinaHelper areas = SportChinaHelper.getHelper();
        // Each row is parent code, code and name: a province, its city and its district. The first
        // row of each list therefore leads to the next.
        areas.insertArea("0", "110000", "北京市");
        areas.insertArea("110000", "110100", "北京城区");
        areas.insertArea("110100", "110101", "东城区");

        Intent open = fromSettings("收货地址");
        AddressActivity list = Robolectric.buildActivity(AddressActivity.class, open).setup().get();
        // Runs what is due within 500 ms, so the list request is sent before the await.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        await(ADDRESSES);
        assertEquals("a new user has no address yet", View.VISIBLE, list.findViewById(R.id.emptyView).getVisibility());

        click(list, R.id.comment_title_right_text);
        AddAddressActivity add = Robolectric.buildActivity(AddAddressActivity.class,
                shadowOf(list).getNextStartedActivity()).setup().get();
        type(add, R.id.addressee, "李四");
        type(add, R.id.mobile, "13900000000");
        click(add, R.id.address);
        AreaPickActivity picker = Robolectric.buildActivity(AreaPickActivity.class,
                shadowOf(add).getNextStartedActivity()).setup().get();
        pickFirst(picker, R.id.areaRecyclerView);
        pickFirst(picker, R.id.cityRecyclerView);
        pickFirst(picker, R.id.countryRecyclerView);
        // Picking the district closes the picker.
        assertTrue(picker.isFinishing());
        // The address field joins the three picked names.
        assertEquals("北京市北京城区东城区", text(add.getWindow().getDecorView(), R.id.address));
        type(add, R.id.detail_address, "王府井2号");
        // Drops the earlier requests so the await sees only this save.
        server.requests.clear();
        click(add, R.id.comment_title_right_text);

        await(ADD);
        JsonObject saved = server.store.find("addresses", "uid", user.get("uid").getAsInt());
        assertEquals("李四", Store.str(saved, "consignee"));
        assertEquals("13900000000", Store.str(saved, "mobile"));
        assertEquals("110000", Store.str(saved, "province"));
        assertEquals("110100", Store.str(saved, "city"));
        assertEquals("110101", Store.str(saved, "district"));
        assertEquals("王府井2号", Store.str(saved, "address"));
        assertEquals("the first address is the default one", "1", Store.str(saved, "is_default"));
        assertTrue(add.isFinishing());
        // The list reloads once the add screen finishes.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        await(ADDRESSES);
        RecyclerView.Adapter<?> adapter = ((com.handmark.pulltorefresh.library.PullToRefreshRecyclerView)
                list.findViewById(R.id.recyclerView)).getRefreshableView().getAdapter();
        assertEquals("the list reloads with it", 1, adapter.getItemCount());
    }

    @Test
    public void addressWithABadPhoneNumberIsNotSent() throws Exception {
        AddAddressActivity add = Robolectric.buildActivity(AddAddressActivity.class).setup().get();
        type(add, R.id.addressee, "李四");
        type(add, R.id.mobile, "12345");
        type(add, R.id.detail_address, "王府井2号");

        click(add, R.id.comment_title_right_text);
        // Gives the app time to send. It returns whether or not a request came, and the next lines
        // check that none did.
        StandIn.await(server, ADD);

        assertEquals(add.getString(R.string.error_phone_account), ShadowToast.getTextOfLatestToast());
        assertNull(StandIn.last(server, ADD));
        assertFalse(add.isFinishing());
    }

    @Test
    public void passwordIsChangedWithACodeSentToTheUsersPhone() throws Exception {
        String mobile = Store.str(user, "mobile");
        ModifyPasswordActivity modify = Robolectric.buildActivity(ModifyPasswordActivity.class,
                fromSettings("修改密码")).setup().get();

        Views.tap(modify, "获取验证码");
        Map<String, String> sms = await("/service/send/sms");
        assertEquals(mobile, sms.get("mobile"));
        assertEquals("0", sms.get("type"));
        assertEquals(View.VISIBLE, modify.findViewById(R.id.send_code_tip).getVisibility());
        // The phone is masked to its first three digits and its last one: 13800000000 shows as
        // 138*******0.
        assertTrue(text(modify.getWindow().getDecorView(), R.id.send_code_tip).contains(mobile.substring(0, 3) + "*******" + mobile.substring(10)));
        assertFalse(modify.findViewById(R.id.send_code).isEnabled());

        type(modify, R.id.newPwd, "fresh123"); // the new password first, then the code
        // The code the server sent, read from its sms store by phone.
        type(modify, R.id.code, server.store.object("sms").getAsJsonObject(mobile).get("code").getAsString());
        Views.tap(modify, "确认修改");
        await("/passport/api/reset_pwd_by_code");

        // The user object is the stored row, so the server's change shows in it.
        assertEquals("fresh123", Store.str(user, "pwd"));
        assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
        assertTrue(modify.isFinishing());
    }

    @Test
    public void passwordChangeNeedsABoundPhone() throws Exception {
        // A user with no phone becomes the signed-in one.
        StandIn.signIn(server, "", "secret1");

        assertNull(fromSettings("修改密码"));
        assertEquals("请先绑定手机号", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void pushSwitchShowsWhetherPushIsOnAndOnlyItChangesIt() throws Exception {
        user.addProperty("notice_unpush", 1); // push was turned off before this sign-in
        // Saved as the app keeps its signed-in user, so Settings reads push as off.
        SharedPreferencesUtils.getUtils().saveStringValue(Constant.USERKEY, Passport.view(user).toString());
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        assertFalse("push shows off", ((CompoundButton) settings.findViewById(R.id.pushNotification)).isChecked());

        click(settings, R.id.show_teach);
        click(settings, R.id.open_step_notification);
        StandIn.await(server, "/passport/api/edit_pushinfo");
        // The wait above gave the other switches time to send; none of them may reach this path.
        assertNull("the other switches leave push alone", StandIn.last(server, "/passport/api/edit_pushinfo"));

        click(settings, R.id.pushNotification);
        // "v" of 0 turns push on.
        assertEquals("0", await("/passport/api/edit_pushinfo").get("v"));
        assertEquals("push is on again", 0, user.get("notice_unpush").getAsInt());
    }

    @Test
    public void placeNamesComeFromTheAreaListTheAppShips() throws Exception {
        SportChinaHelper.getHelper().getDatabase().delete("areaTable", null, null); // as on a first run
        JsonObject address = new JsonObject(); // an address the user made on another device: ids only
        address.addProperty("uid", user.get("uid").getAsInt());
        address.addProperty("consignee", "王五");
        address.addProperty("province", "440000");
        address.addProperty("city", "440300");
        address.addProperty("district", "440305");
        address.addProperty("address", "科技园1号");
        server.store.add("addresses", address);
        AddressActivity list = Robolectric.buildActivity(AddressActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        await(ADDRESSES);
        RecyclerView rows = ((com.handmark.pulltorefresh.library.PullToRefreshRecyclerView)
                list.findViewById(R.id.recyclerView)).getRefreshableView();
        // Binds the rows before the first one is read.
        shadowOf(Looper.getMainLooper()).idle();
        // The ids show as names although the table was emptied, so the shipped list was loaded
        // again.
        assertEquals("广东省深圳市南山区科技园1号", text(rows.getChildAt(0), R.id.address));

        AreaPickActivity picker = Robolectric.buildActivity(AreaPickActivity.class).setup().get();
        RecyclerView provinces = picker.findViewById(R.id.areaRecyclerView);
        assertEquals("every province", 34, provinces.getAdapter().getItemCount());
    }
}
