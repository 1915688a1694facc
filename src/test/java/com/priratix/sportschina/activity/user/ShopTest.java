package com.priratix.sportschina.activity.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.webkit.WebView;
import android.widget.PopupWindow;
import android.widget.TextView;

import backend.Backend;
import backend.Passport;

import basicinfo.view.CommonTitle;

import com.google.gson.JsonObject;
import com.handmark.pulltorefresh.library.PullToRefreshRecyclerView;
import com.priratix.sportschina.R;
import com.priratix.sportschina.StandIn;
import com.priratix.sportschina.Views;
import com.priratix.sportschina.activity.home.WebActivity;
import com.priratix.sportschina.activity.way.PayChooseActivity;
import com.priratix.sportschina.utils.CommonUtils;
import com.priratix.sportschina.utils.Constant;
import com.priratix.sportschina.view.webView.RunWebLayout;

import java.time.Duration;
import java.util.Map;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** My orders (/passport/api/order_list) and the shop page in WebActivity, whose JS bridge sets up collecting. */
@RunWith(RobolectricTestRunner.class)
public class ShopTest {
    private static Backend server;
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
        server.requests.clear();
        // Each test signs in a new number, so orders and collections of earlier tests belong to
        // other accounts.
        user = StandIn.signIn(server, "1380000000" + users++, "secret1");
    }

    /** An order as the sign-up makes one for a line that costs money (line 2 of the seed). */
    private static void order(JsonObject owner, String sn) {
        // Put straight into the server's store; status "unpaid" is what the list must show as
        // pending and what leads to the cashier.
        JsonObject order = new JsonObject();
        order.addProperty("order_sn", sn);
        order.addProperty("uid", owner.get("uid").getAsInt());
        order.addProperty("line_id", 2);
        order.addProperty("title", "钱塘江夜跑");
        order.addProperty("price", 9.9);
        order.addProperty("status", "unpaid");
        order.addProperty("pay_type", "");
        order.addProperty("ctime", "2026-03-01 09:00");
        server.store.add("orders", order);
    }

    @Test
    public void ordersAreListedAndAnOrderOpensItsPage() throws Exception {
        order(user, "SN20260001");
        // Another account's order, to prove the list holds only the signed-in user's.
        order(Passport.create(server.store, "13900000000", "secret1"), "SN20260002");
        Intent intent = CommonUtils.getIntent(RuntimeEnvironment.getApplication(), "orun://MY_ORDER");
        OrderActivity orders = Robolectric.buildActivity(OrderActivity.class, intent).setup().get();
        // Advances the main looper one second so posted and slightly delayed work has run before
        // the list is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));

        // The first page is asked from offset 0.
        assertEquals("0", StandIn.await(server, "/passport/api/order_list").get("start"));
        RecyclerView list = ((PullToRefreshRecyclerView) orders.findViewById(R.id.my_order_list)).getRefreshableView();
        RecyclerView.ViewHolder row = list.findViewHolderForAdapterPosition(0);
        assertNotNull("the order is shown", row);
        // Two orders stored, one listed.
        assertEquals("only the user's own order", 1, list.getAdapter().getItemCount());
        assertEquals("订单号：SN20260001", ((TextView) row.itemView.findViewById(R.id.order_num)).getText().toString());
        assertEquals("待支付", ((TextView) row.itemView.findViewById(R.id.apply_state)).getText().toString());

        Views.tap(row.itemView);
        Intent next = shadowOf(orders).getNextStartedActivity();
        assertEquals("an unpaid order leads to the cashier", PayChooseActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("1|SN20260001|9.90|2", next.getStringExtra(Constant.STRING));
    }

    @Test
    public void shopPageSetsUpCollectingThroughTheBridge() throws Exception {
        // Only checked as loaded; the page's behaviour is driven through the bridge below.
        String shopUrl = "http://shop.example/mall";
        WebActivity web = Robolectric.buildActivity(WebActivity.class,
                CommonUtils.getIntent(RuntimeEnvironment.getApplication(), shopUrl)).setup().get();
        WebView page = ((RunWebLayout) web.findViewById(R.id.run_web_layout)).getWebView();
        assertEquals(shopUrl, shadowOf(page).getLastLoadedUrl());

        // the page calls the bridge's webview_set handler (a "yy://" message, as the bridge's page side sends it)
        String message = "{\"handlerName\":\"webview_set\",\"data\":{\"id\":\"88\",\"module\":6,\"collect\":1,"
                + "\"is_collect\":0,\"title\":\"Mall\"}}";
        shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, "yy://" + Uri.encode(message));
        shadowOf(Looper.getMainLooper()).idle();
        CommonTitle title = (CommonTitle) web.findViewById(R.id.web_top);
        assertEquals("Mall", title.getTitleText().getText().toString());

        // The same menu item toggles: method 1 collects, -1 takes the collection back.
        assertEquals("1", collectFromMenu(title).get("method"));
        // Collected under the message's id and module, "88" and 6.
        JsonObject collected = server.store.find("collects", "uid", user.get("uid").getAsInt());
        assertEquals("the server keeps the collection", "88", collected.get("objectid").getAsString());
        assertEquals("6", collected.get("module").getAsString());
        assertEquals(web.getString(R.string.collect_success), ShadowToast.getTextOfLatestToast());

        Map<String, String> second = collectFromMenu(title);
        assertEquals("a second tap takes the collection back", "-1", second.get("method"));
        assertNull(server.store.find("collects", "uid", user.get("uid").getAsInt()));
        assertEquals(web.getString(R.string.dis_collect), ShadowToast.getTextOfLatestToast());
    }

    /** Opens the title's "more" menu, taps collect, and returns the request the server got. */
    private static Map<String, String> collectFromMenu(CommonTitle title) throws Exception {
        // Cleared so the await returns this tap's request, not the one of an earlier tap.
        server.requests.clear();
        Views.tap(title.getRightImageView());
        PopupWindow menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertNotNull("the more menu opens", menu);
        Views.tap(Views.text(menu.getContentView(), "收藏"));
        return StandIn.await(server, "/passport/api/do_collect");
    }
}
