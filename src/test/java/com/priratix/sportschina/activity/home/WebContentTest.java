package com.priratix.sportschina.activity.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TabHost;
import android.widget.TextView;

import backend.Backend;

import basicinfo.utils.Base64;
import basicinfo.utils.SharedPreferencesUtils;

import com.handmark.pulltorefresh.library.PullToRefreshRecyclerView;
import com.priratix.sportschina.R;
import com.priratix.sportschina.StandIn;
import com.priratix.sportschina.Views;
import com.priratix.sportschina.utils.CommonUtils;
import com.priratix.sportschina.utils.Constant;
import com.priratix.sportschina.view.webView.RunWebLayout;

import java.time.Duration;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A WEBVIEW schema opens its page in WebActivity; the 看看 tab shows news_url and opens its links in
 * WebActivity; the found screen's news and shop lists come from the server's content and open their pages. */
@RunWith(RobolectricTestRunner.class)
public class WebContentTest {
    /**
     * One server serves the class, and the found lists are read from its store.
     */
    private static Backend backend;

    @BeforeClass
    public static void startServer() throws Exception {
        backend = StandIn.start();
    }

    @Test
    public void webviewSchemaOpensItsPage() {
        String article = "http://h5.example/article?id=7";
        // Base64 may contain "/", which would split the schema's path. It is sent as "_", and the
        // decoded article URL must come back unchanged.
        String schema = "orun://WEBVIEW/" + Base64.encode(article.getBytes()).replace("/", "_");

        // getIntent only resolves the schema; nothing is started here.
        Intent intent = CommonUtils.getIntent(RuntimeEnvironment.getApplication(), schema);
        assertEquals(WebActivity.class.getName(), intent.getComponent().getClassName());
        WebActivity web = Robolectric.buildActivity(WebActivity.class, intent).setup().get();

        WebView page = ((RunWebLayout) web.findViewById(R.id.run_web_layout)).getWebView();
        assertEquals(article, shadowOf(page).getLastLoadedUrl());
    }

    @Test
    public void newsTabShowsNewsUrlAndOpensLinksInWebActivity() throws Exception {
        // The stored user, the page address and the permissions are all set before HomeActivity is
        // built.
        SharedPreferencesUtils.getUtils().saveStringValue(Constant.USERKEY, "{\"uid\":\"1\",\"token\":\"t\",\"nick\":\"n\"}");
        SharedPreferencesUtils.getUtils().saveStringValue("news_url", "http://news.example/");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION);
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2)); // the home page settles on its default tab

        TabHost tabs = (TabHost) home.findViewById(android.R.id.tabhost);
        // Index 2 is the third tab.
        Views.tap(tabs.getTabWidget().getChildTabViewAt(2));
        shadowOf(Looper.getMainLooper()).idle();
        Fragment news = home.getSupportFragmentManager().findFragmentByTag("KANKAN");
        assertNotNull("the third tab is 看看", news);
        WebView page = ((RunWebLayout) news.getView().findViewById(R.id.line_web_layout)).getWebView();
        assertEquals("http://news.example/", shadowOf(page).getLastLoadedUrl());

        WebViewClient client = shadowOf(page).getWebViewClient();
        // The page is reported as loaded before a link is followed, because a link within the
        // loaded page is what this test covers.
        client.onPageFinished(page, "http://news.example/");
        // Drains the screens already started, so the next one read is the link's.
        while (shadowOf(home).getNextStartedActivity() != null) {
            // what the home page started on its own
        }
        client.shouldOverrideUrlLoading(page, "http://news.example/a/42");
        Intent next = shadowOf(home).getNextStartedActivity();
        assertNotNull("a link in the loaded news page opens a new screen", next);
        assertEquals(WebActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("http://news.example/a/42", next.getStringExtra(Constant.STRING));
        // The web view itself stays on the news page; the link goes to a new screen instead.
        assertEquals("http://news.example/", shadowOf(page).getLastLoadedUrl());
    }

    @Test
    public void newsAndShopListTheServersContentAndOpenTheirPages() throws Exception {
        // Each row holds the schema name, the list endpoint and the store table holding its items.
        String[][] lists = {{"CONTENT", "/content/api/content_list", "news"}, {"SHOP", "/shop/api/content_list", "shop"}};
        for (String[] list : lists) {
            Intent open = CommonUtils.getIntent(RuntimeEnvironment.getApplication(), "orun://" + list[0]);
            assertEquals(FoundActivity.class.getName(), open.getComponent().getClassName());
            // visible() attaches the window so the RecyclerView lays out and a view holder exists
            // for position 1.
            FoundActivity found = Robolectric.buildActivity(FoundActivity.class, open).setup().visible().get();
            // The first page is requested from start 0.
            assertEquals("0", StandIn.await(backend, list[1]).get("start"));

            RecyclerView items = ((PullToRefreshRecyclerView) found.findViewById(R.id.fragment_apply_list)).getRefreshableView();
            // The item count equals the table's row count, so adapter positions map one-to-one to
            // store rows.
            assertEquals(backend.store.rows(list[2]).size(), items.getAdapter().getItemCount());
            // Row 1 is checked, so the title, the tapped view and the url must all come from the
            // same store row.
            String title = backend.store.rows(list[2]).get(1).get("title").getAsString();
            View row = items.findViewHolderForAdapterPosition(1).itemView;
            assertTrue("the item is shown", shows(row, title));
            Views.tap(row);
            Intent page = shadowOf(found).getNextStartedActivity();
            assertEquals(WebActivity.class.getName(), page.getComponent().getClassName());
            assertEquals(backend.store.rows(list[2]).get(1).get("url").getAsString(), page.getStringExtra(Constant.STRING));
        }
    }

    /**
     * Searches depth-first and returns true if any TextView at or below view contains the text,
     * not only equals it.
     */
    private static boolean shows(View view, String text) {
        if (view instanceof TextView && ((TextView) view).getText().toString().contains(text)) {
            return true;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            if (shows(((ViewGroup) view).getChildAt(i), text)) {
                return true;
            }
        }
        return false;
    }
}
