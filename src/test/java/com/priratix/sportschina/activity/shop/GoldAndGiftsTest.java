package com.priratix.sportschina.activity.shop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import basicinfo.utils.SharedPreferencesUtils;

import com.handmark.pulltorefresh.library.PullToRefreshRecyclerView;
import com.priratix.sportschina.R;
import com.priratix.sportschina.TestServer;
import com.priratix.sportschina.utils.Constant;

import java.util.Base64;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** Job 25: my gold (points, daily sign-in, gifts to exchange) and my gift box. */
@RunWith(RobolectricTestRunner.class)
public class GoldAndGiftsTest {
    private static TestServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = TestServer.start();
    }

    /** Runs what the last clicks left queued (ButterKnife re-enables its clicks, app-wide, by a post). */
    @After
    public void settle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Before
    public void logIn() {
        server.forms.clear();
        SharedPreferencesUtils.getUtils().saveStringValue(Constant.USERKEY, "{\"uid\":\"1\",\"token\":\"t\",\"nick\":\"n\"}");
        server.ok("/member/api/gift_list", "[{\"title\":\"Cap\",\"points\":\"300\",\"schema\":\"" + schema("GIFT", "5") + "\"}]");
    }

    private static String schema(String action, String value) {
        return "orun://" + action + "/" + Base64.getEncoder().encodeToString(value.getBytes());
    }

    private static RecyclerView list(Activity activity, int id) {
        return ((PullToRefreshRecyclerView) activity.findViewById(id)).getRefreshableView();
    }

    @Test
    public void signingInAddsTodaysPointsAndAGiftOpensItsDetail() throws Exception {
        server.ok("/member/api/my_points", "{\"points\":\"120\",\"signin_tips\":\"Sign in for 5\",\"signin_status\":false}");
        MyGoldActivity gold = Robolectric.buildActivity(MyGoldActivity.class).setup().get();
        server.await("/member/api/my_points");
        server.await("/member/api/gift_list");
        TextView points = gold.findViewById(R.id.header_my_gold_text);
        assertEquals("120", points.getText().toString());

        server.ok("/member/api/today_signin", "{\"points\":5,\"tips\":\"+5\",\"desc\":\"3 days in a row\"}");
        TextView sign = gold.findViewById(R.id.header_sign_text);
        sign.performClick();
        assertTrue(server.await("/member/api/today_signin") != null);
        assertEquals("125", points.getText().toString());
        assertFalse("one sign-in a day", sign.isEnabled());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());

        View gift = list(gold, R.id.my_gold_list).findViewHolderForAdapterPosition(1).itemView;
        assertTrue("the gift's points show", ((TextView) gift.findViewById(R.id.item_gift_need)).getText().toString().contains("300"));
        gift.performClick();
        Intent detail = shadowOf(gold).getNextStartedActivity();
        assertEquals(GiftDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("5", detail.getStringExtra(Constant.STRING));
    }

    @Test
    public void signedInAlreadyTodayCannotSignAgain() throws Exception {
        server.ok("/member/api/my_points", "{\"points\":\"125\",\"signin_tips\":\"Done\",\"signin_status\":true}");
        MyGoldActivity gold = Robolectric.buildActivity(MyGoldActivity.class).setup().get();
        server.await("/member/api/my_points");
        TextView sign = gold.findViewById(R.id.header_sign_text);
        assertEquals(gold.getString(R.string.sign_today), sign.getText().toString());
        assertFalse(sign.isEnabled());
    }

    @Test
    public void giftBoxListsMyPresentsAndOpensOne() throws Exception {
        server.ok("/member/api/my_giftbox", "[{\"title\":\"Water bottle\",\"status\":0,\"schema\":\"" + schema("MY_GIFT", "88") + "\"}]");
        MineGifPackageActivity box = Robolectric.buildActivity(MineGifPackageActivity.class).setup().get();
        Map<String, String> form = server.await("/member/api/my_giftbox");
        assertEquals("1", form.get("way"));
        assertEquals("0", form.get("start"));

        list(box, R.id.recyclerView).findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent present = shadowOf(box).getNextStartedActivity();
        assertEquals(PresentDetailActivity.class.getName(), present.getComponent().getClassName());
        assertEquals("88", present.getStringExtra(Constant.STRING));
        assertEquals("Water bottle", present.getStringExtra(Constant.TITLE));

        server.forms.clear();
        box.findViewById(R.id.mine_exchange).performClick();
        assertEquals("0", server.await("/member/api/my_giftbox").get("way"));
    }
}
