package com.priratix.sportschina.activity.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TabHost;

import basicinfo.utils.Base64;
import basicinfo.utils.SharedPreferencesUtils;

import com.priratix.sportschina.R;
import com.priratix.sportschina.TestServer;
import com.priratix.sportschina.utils.CommonUtils;
import com.priratix.sportschina.utils.Constant;
import com.priratix.sportschina.view.webView.RunWebLayout;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Job 28: a WEBVIEW schema opens its page in WebActivity; the 看看 tab shows news_url and opens its links in WebActivity. */
@RunWith(RobolectricTestRunner.class)
public class WebContentTest {

    @BeforeClass
    public static void startServer() throws Exception {
        TestServer.start();
    }

    @Test
    public void webviewSchemaOpensItsPage() {
        String article = "http://h5.example/article?id=7";
        String schema = "orun://WEBVIEW/" + Base64.encode(article.getBytes()).replace("/", "_");

        Intent intent = CommonUtils.getIntent(RuntimeEnvironment.getApplication(), schema);
        assertEquals(WebActivity.class.getName(), intent.getComponent().getClassName());
        WebActivity web = Robolectric.buildActivity(WebActivity.class, intent).setup().get();

        WebView page = ((RunWebLayout) web.findViewById(R.id.run_web_layout)).getWebView();
        assertEquals(article, shadowOf(page).getLastLoadedUrl());
    }

    @Test
    public void newsTabShowsNewsUrlAndOpensLinksInWebActivity() throws Exception {
        SharedPreferencesUtils.getUtils().saveStringValue(Constant.USERKEY, "{\"uid\":\"1\",\"token\":\"t\",\"nick\":\"n\"}");
        SharedPreferencesUtils.getUtils().saveStringValue("news_url", "http://news.example/");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION);
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        TabHost tabs = (TabHost) home.findViewById(android.R.id.tabhost);
        tabs.setCurrentTabByTag("KANKAN"); // Robolectric's TabHost keeps no tab views to tap
        shadowOf(Looper.getMainLooper()).idle();
        Fragment news = home.getSupportFragmentManager().findFragmentByTag("KANKAN");
        assertNotNull("the third tab is 看看", news);
        WebView page = ((RunWebLayout) news.getView().findViewById(R.id.line_web_layout)).getWebView();
        assertEquals("http://news.example/", shadowOf(page).getLastLoadedUrl());

        WebViewClient client = shadowOf(page).getWebViewClient();
        client.onPageFinished(page, "http://news.example/");
        while (shadowOf(home).getNextStartedActivity() != null) {
            // what the home page started on its own
        }
        client.shouldOverrideUrlLoading(page, "http://news.example/a/42");
        Intent next = shadowOf(home).getNextStartedActivity();
        assertNotNull("a link in the loaded news page opens a new screen", next);
        assertEquals(WebActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("http://news.example/a/42", next.getStringExtra(Constant.STRING));
        assertEquals("http://news.example/", shadowOf(page).getLastLoadedUrl());
    }
}
