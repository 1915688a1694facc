package com.priratix.sportschina.activity.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import backend.Backend;

import com.google.gson.JsonObject;
import com.handmark.pulltorefresh.library.PullToRefreshRecyclerView;
import com.priratix.sportschina.R;
import com.priratix.sportschina.StandIn;
import com.priratix.sportschina.Views;
import com.priratix.sportschina.fragment.CollectShopFragment;

import java.util.ArrayList;
import java.util.Map;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** On the stand-in server: my collections (收藏); the goods tab lists the goods I collected and takes one back. */
@RunWith(RobolectricTestRunner.class)
public class CollectTest {
    private static Backend backend;

    @BeforeClass
    public static void startServer() throws Exception {
        backend = StandIn.start();
    }

    /** Runs the main looper until the user's collections of the module have been asked for and answered. */
    private static void awaitCollects(String module) throws Exception {
        // 250 rounds of 20 ms give about five seconds. After that it returns without failing, and
        // the lookups below fail instead.
        for (int i = 0; i < 250; i++) {
            // Reads a copy, since the server adds requests while this loop runs.
            for (Map<String, String> form : new ArrayList<>(backend.requests)) {
                if ("/passport/api/collects".equals(form.get("path")) && module.equals(form.get("module"))) {
                    StandIn.await(backend, "/passport/api/collects");
                    return;
                }
            }
            Thread.sleep(20);
            // Lets the app's callbacks for answers run between checks.
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void goodsTabListsMyCollectedGoodsAndTakesOneBack() throws Exception {
        JsonObject me = StandIn.signIn(backend, "13810000001", "pw123456");
        JsonObject collected = new JsonObject(); // as /passport/api/do_collect keeps a collected item of the shop (module 2)
        collected.add("uid", me.get("uid"));
        collected.addProperty("module", "2");
        collected.addProperty("objectid", "2");
        backend.store.add("collects", collected);

        // opened as the Me tab's 收藏 opens it
        CollectActivity collect = Robolectric.buildActivity(CollectActivity.class).setup().visible().get();
        // The tab strip is the TabLayout's first child, and index 2 in it is the goods tab.
        TabLayout tabs = collect.findViewById(R.id.collect_indicator);
        Views.tap(((ViewGroup) tabs.getChildAt(0)).getChildAt(2));
        Views.frames(collect.getWindow().getDecorView()); // the page slides in
        assertEquals(2, ((ViewPager) collect.findViewById(R.id.collect_viewpager)).getCurrentItem());
        awaitCollects("2");

        View page = null;
        // Ends with the shop fragment's view, or null if there is none, which then fails below.
        for (Fragment fragment : collect.getSupportFragmentManager().getFragments()) {
            page = fragment instanceof CollectShopFragment ? fragment.getView() : page;
        }
        RecyclerView goods = ((PullToRefreshRecyclerView) page.findViewById(R.id.recyclerView)).getRefreshableView();
        View row = goods.findViewHolderForAdapterPosition(0).itemView;
        // The goods name comes from the server's shop data for objectid "2".
        assertEquals("定向指北针", ((TextView) row.findViewById(R.id.shopName)).getText().toString());

        // So the await below sees only the take-back.
        backend.requests.clear();
        Views.tap(row.findViewById(R.id.collect));
        Views.tap(ShadowDialog.getLatestDialog().findViewById(R.id.btn_ok));
        // A method of -1 takes a collection back.
        assertEquals("-1", StandIn.await(backend, "/passport/api/do_collect").get("method"));
        assertNull("the collection is taken back", backend.store.find("collects", "uid", me.get("uid").getAsInt()));
        shadowOf(Looper.getMainLooper()).idle();
    }
}
