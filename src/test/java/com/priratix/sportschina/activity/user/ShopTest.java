package com.priratix.sportschina.activity.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.webkit.WebView;
import android.widget.PopupWindow;
import android.widget.TextView;

import basicinfo.utils.SharedPreferencesUtils;
import basicinfo.view.CommonTitle;

import com.handmark.pulltorefresh.library.PullToRefreshRecyclerView;
import com.priratix.sportschina.R;
import com.priratix.sportschina.TestServer;
import com.priratix.sportschina.activity.home.WebActivity;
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

/** Job 26: my orders (/passport/api/order_list) and the shop page in WebActivity, whose JS bridge sets up collecting. */
@RunWith(RobolectricTestRunner.class)
public class ShopTest {
    private static TestServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = TestServer.start();
    }

    @Before
    public void loggedIn() {
        SharedPreferencesUtils.getUtils().saveStringValue(Constant.USERKEY, "{\"uid\":\"1\",\"token\":\"t\",\"nick\":\"n\"}");
    }

    @Test
    public void ordersAreListedAndAnOrderOpensItsPage() throws Exception {
        server.ok("/passport/api/order_list", "[{\"order_sn\":\"SN20190001\",\"status\":\"2\",\"goods_num\":1,"
                + "\"order_amount\":\"59.00\",\"shipping_fee\":\"0.00\",\"schema\":\"http://shop.example/order/1\","
                + "\"flag\":{\"txt\":\"已发货\",\"t_c\":\"#FF6600\",\"b_c\":\"#FF6600\"},"
                + "\"goods\":[{\"name\":\"Compass\",\"cover\":\"\",\"nums\":1}]}]");
        Intent intent = CommonUtils.getIntent(RuntimeEnvironment.getApplication(), "orun://MY_ORDER");
        OrderActivity orders = Robolectric.buildActivity(OrderActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));

        assertEquals("0", server.await("/passport/api/order_list").get("start"));
        RecyclerView list = ((PullToRefreshRecyclerView) orders.findViewById(R.id.my_order_list)).getRefreshableView();
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        RecyclerView.ViewHolder row = list.findViewHolderForAdapterPosition(0);
        assertNotNull("the order is shown", row);
        assertEquals("order num SN20190001", ((TextView) row.itemView.findViewById(R.id.order_num)).getText().toString());
        assertEquals("已发货", ((TextView) row.itemView.findViewById(R.id.order_state)).getText().toString());

        row.itemView.findViewById(R.id.order_container).performClick();
        Intent next = shadowOf(orders).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("http://shop.example/order/1", next.getStringExtra(Constant.STRING));
    }

    @Test
    public void shopPageSetsUpCollectingThroughTheBridge() throws Exception {
        server.ok("/passport/api/do_collect", "{}");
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

        Map<String, String> first = collectFromMenu(title);
        assertEquals("1", first.get("method"));
        assertEquals("6", first.get("module"));
        assertEquals("88", first.get("id"));
        assertEquals(web.getString(R.string.collect_success), ShadowToast.getTextOfLatestToast());

        Map<String, String> second = collectFromMenu(title);
        assertEquals("a second tap takes the collection back", "-1", second.get("method"));
        assertEquals(web.getString(R.string.dis_collect), ShadowToast.getTextOfLatestToast());
    }

    /** Opens the title's "more" menu, taps collect, and returns the request the server got. */
    private static Map<String, String> collectFromMenu(CommonTitle title) throws Exception {
        int before = server.forms.size();
        title.getRightImageView().performClick();
        PopupWindow menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertNotNull("the more menu opens", menu);
        menu.getContentView().findViewById(R.id.more_collect).performClick();
        for (int i = 0; i < 250 && server.forms.size() == before; i++) {
            Thread.sleep(20);
        }
        return server.await("/passport/api/do_collect");
    }
}
