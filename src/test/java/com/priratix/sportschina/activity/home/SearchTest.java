package com.priratix.sportschina.activity.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.RadioButton;

import backend.Backend;

import com.google.gson.JsonObject;

import com.priratix.sportschina.R;
import com.priratix.sportschina.StandIn;
import com.priratix.sportschina.Views;
import com.priratix.sportschina.activity.way.run.NewLineDetailActivity;
import com.priratix.sportschina.model.SearchModel;
import com.priratix.sportschina.utils.CommonUtils;
import com.priratix.sportschina.utils.Constant;

import java.util.Map;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Search shows the hot words, finds lines and places by the typed word, and a line's code opens its line at once. */
@RunWith(RobolectricTestRunner.class)
public class SearchTest {
    private static Backend backend;

    @BeforeClass
    public static void startServer() throws Exception {
        backend = StandIn.start();
    }

    @Before
    public void forgetRequests() {
        backend.requests.clear();
    }

    private static SearchActivity search(String word) throws Exception {
        SearchActivity search = Robolectric.buildActivity(SearchActivity.class).setup().get();
        StandIn.await(backend, "/place/api/hot_search");
        EditText input = search.findViewById(R.id.search_expanded_edit_text);
        input.setText(word);
        input.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        Map<String, String> form = StandIn.await(backend, "/place/api/search");
        assertEquals(word, form.get("q"));
        assertEquals("all", form.get("type"));
        return search;
    }

    @Test
    public void typedWordFindsLinesAndPlacesShownInDetail() throws Exception {
        SearchActivity search = search("西湖");
        assertNotNull("hot words are shown", Views.text(search.getWindow().getDecorView(), "夜跑"));

        Intent detail = shadowOf(search).getNextStartedActivity();
        assertEquals(SearchDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("西湖", CommonUtils.getSearchHistory().get(0).getAsString());
        SearchModel found = detail.getParcelableExtra(Constant.STRING);
        assertEquals("the line titled 西湖, not the river's", 1, found.line.size());
        assertEquals("西湖风景区", found.place.get(0).getTitle());

        SearchDetailActivity result = Robolectric.buildActivity(SearchDetailActivity.class, detail).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull("the line found is listed", Views.text(result.getWindow().getDecorView(), "西湖定向赛"));
        assertEquals(View.GONE, result.findViewById(R.id.emptyView).getVisibility());
    }

    @Test
    public void placesFoundWithNoLineOfferThePlacesTab() throws Exception {
        for (String title : new String[]{"北山公园", "南山公园", "东湖公园"}) {
            JsonObject place = new JsonObject();
            place.addProperty("title", title);
            place.addProperty("city", "宁波");
            backend.store.add("places", place);
        }
        SearchActivity search = search("公园");
        SearchDetailActivity result = Robolectric.buildActivity(SearchDetailActivity.class,
                shadowOf(search).getNextStartedActivity()).setup().visible().get();
        Views.tap(result, "查看更多地点");
        assertTrue(((RadioButton) result.findViewById(R.id.rb_place)).isChecked());
    }

    @Test
    public void aLinesCodeOpensItsLine() throws Exception {
        SearchActivity search = search("qtj2026");

        Intent line = shadowOf(search).getNextStartedActivity();
        assertEquals(NewLineDetailActivity.class.getName(), line.getComponent().getClassName());
        assertEquals("2", line.getStringExtra(Constant.STRING));
    }
}
