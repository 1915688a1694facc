package com.priratix.sportschina.activity.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import basicinfo.utils.Base64;

import com.priratix.sportschina.R;
import com.priratix.sportschina.TestServer;
import com.priratix.sportschina.activity.way.run.NewLineDetailActivity;
import com.priratix.sportschina.utils.CommonUtils;
import com.priratix.sportschina.utils.Constant;

import java.util.Map;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

/** Job 7: search shows hot words, sends the typed word, and shows the lines found; a share code opens its line at once. */
@RunWith(RobolectricTestRunner.class)
public class SearchTest {
    private static TestServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = TestServer.start();
    }

    @Before
    public void forgetRequests() {
        server.forms.clear();
    }

    private static TextView text(View root, String text) {
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) {
            return (TextView) root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                TextView found = text(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void typedWordFindsLinesShownInDetail() throws Exception {
        server.ok("/place/api/hot_search", "[\"西湖\",\"定向\"]");
        server.ok("/place/api/search", "{\"line\":[{\"title\":\"西湖定向赛\",\"location\":\"杭州\",\"schema\":\"orun://LINE_INFO/MTI=\"}],\"place\":[]}");
        SearchActivity search = Robolectric.buildActivity(SearchActivity.class).setup().get();
        server.await("/place/api/hot_search");
        View root = search.getWindow().getDecorView();
        assertNotNull("hot words are shown", text(root, "定向"));

        EditText input = search.findViewById(R.id.search_expanded_edit_text);
        input.setText("西湖");
        input.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        Map<String, String> form = server.await("/place/api/search");
        assertEquals("西湖", form.get("q"));
        assertEquals("all", form.get("type"));

        Intent detail = shadowOf(search).getNextStartedActivity();
        assertEquals(SearchDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("西湖", detail.getStringExtra(Constant.KEY_WORD));
        assertEquals("西湖", CommonUtils.getSearchHistory().get(0).getAsString());

        SearchDetailActivity result = Robolectric.buildActivity(SearchDetailActivity.class, detail).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        TextView line = text(result.getWindow().getDecorView(), "西湖定向赛");
        assertNotNull("the line found is listed", line);
        assertEquals(View.GONE, result.findViewById(R.id.emptyView).getVisibility());
    }

    @Test
    public void hotWordThatIsAShareCodeOpensItsLine() throws Exception {
        server.ok("/place/api/hot_search", "[\"AB12CD\"]");
        server.ok("/place/api/search", "{\"share_code\":{\"schema\":\"orun://ORUN_INFO/" + Base64.encode("12".getBytes()) + "\"}}");
        SearchActivity search = Robolectric.buildActivity(SearchActivity.class).setup().get();
        server.await("/place/api/hot_search");

        text(search.getWindow().getDecorView(), "AB12CD").performClick();
        assertEquals("AB12CD", server.await("/place/api/search").get("q"));

        Intent line = shadowOf(search).getNextStartedActivity();
        assertEquals(NewLineDetailActivity.class.getName(), line.getComponent().getClassName());
        assertEquals("12", line.getStringExtra(Constant.STRING));
    }
}
