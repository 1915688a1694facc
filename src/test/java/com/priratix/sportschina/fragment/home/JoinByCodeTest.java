package com.priratix.sportschina.fragment.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TabHost;
import android.widget.TextView;

import backend.Backend;

import basicinfo.utils.Base64;
import basicinfo.view.CommonTitle;

import com.handmark.pulltorefresh.library.PullToRefreshRecyclerView;

import com.priratix.sportschina.R;
import com.priratix.sportschina.StandIn;
import com.priratix.sportschina.Views;
import com.priratix.sportschina.activity.home.FoundActivity;
import com.priratix.sportschina.activity.home.HomeActivity;
import com.priratix.sportschina.activity.home.HotActiveListActivity;
import com.priratix.sportschina.activity.way.ThemeActiveListActivity;
import com.priratix.sportschina.activity.way.run.NewLineDetailActivity;
import com.priratix.sportschina.utils.CommonUtils;
import com.priratix.sportschina.utils.Constant;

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

/**
 * On the 参与 tab the user types a line's code; the server finds its line and the app opens it, or says why not.
 * The lists: a theme opens the lines it gathers, the match tab the lines taking sign-ups.
 */
@RunWith(RobolectricTestRunner.class)
public class JoinByCodeTest {
    /**
     * One backend serves every test in this class; only its request record is reset between tests.
     */
    private static Backend backend;

    @BeforeClass
    public static void startServer() throws Exception {
        backend = StandIn.start();
    }

    @Before
    public void forgetRequests() {
        // Requests recorded during earlier tests are dropped, so each test begins with an empty
        // record.
        backend.requests.clear();
    }

    @Before
    public void logIn() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION);
        StandIn.signIn(backend, "13700000001", "pw");
    }

    /** Opens the 参与 tab, taps "enter a code" and types the code into the pop-up; returns the home screen. */
    private static HomeActivity typeCode(String code) throws Exception {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, new Intent()).setup().get();
        // Advances the main looper's clock by 2 s, running whatever the home screen posted with a
        // delay up to then.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2)); // the home page settles on its default tab
        // Tab index 1 is the 参与 tab.
        Views.tap(((TabHost) home.findViewById(android.R.id.tabhost)).getTabWidget().getChildTabViewAt(1));
        shadowOf(Looper.getMainLooper()).idle();
        // DISCOVERY is the tag of the 参与 tab's fragment; its first child fragment is the
        // participate page.
        JoinFragment join = (JoinFragment) home.getSupportFragmentManager().findFragmentByTag("DISCOVERY");
        ParticipateFragment participate = (ParticipateFragment) join.getChildFragmentManager().getFragments().get(0);
        Views.tap(Views.text(participate.getView(), "输入线路口令"));
        shadowOf(Looper.getMainLooper()).idle();
        // The code pop-up is registered under the tag GameFragment.
        DialogFragment pop = (DialogFragment) participate.getChildFragmentManager().findFragmentByTag("GameFragment");
        ((EditText) pop.getDialog().findViewById(R.id.command_number)).setText(code);
        return home;
    }

    @Test
    public void typedCodeOpensItsLine() throws Exception {
        // Typed in lower case, while the seeded line's code is LY2026.
        HomeActivity home = typeCode("ly2026");

        // No button is tapped after typing: setting the text alone is expected to send the
        // request.
        Map<String, String> form = StandIn.await(backend, "/member/api/line_verify");
        // The code goes out as Base64 of its bytes as typed, case kept: "ly2026" gives "bHkyMDI2".
        assertEquals(Base64.encode("ly2026".getBytes()), form.get("code_str"));
        // Robolectric only records the started screen; nothing opens it.
        Intent line = shadowOf(home).getNextStartedActivity();
        assertNotNull(line);
        assertEquals(NewLineDetailActivity.class.getName(), line.getComponent().getClassName());
        assertEquals("the seeded line with code LY2026", "3", line.getStringExtra(Constant.STRING));
    }

    /** The rows of a list screen's recycler, as the screen lays them out. */
    private static RecyclerView rows(View list) {
        // Runs the posted layout so the adapter's rows exist before they are read.
        shadowOf(Looper.getMainLooper()).idle();
        // The pull-to-refresh wrapper holds the RecyclerView, and the rows live in that inner
        // view.
        return ((PullToRefreshRecyclerView) list).getRefreshableView();
    }

    @Test
    public void aThemeOpensItsLines() throws Exception {
        Intent open = CommonUtils.getIntent(RuntimeEnvironment.getApplication(), "orun://THEME_ACTIVITY");
        ThemeActiveListActivity themes = Robolectric.buildActivity(ThemeActiveListActivity.class, open).setup().get();
        StandIn.await(backend, "/place/api/theme_list");
        RecyclerView list = rows(themes.findViewById(R.id.recyclerView));
        assertEquals("the seed's two themes", 2, list.getAdapter().getItemCount());
        // This gives null for a row that isn't laid out, which is why rows() idles first.
        View first = list.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("西湖周边", ((TextView) first.findViewById(R.id.item_theme_title)).getText().toString());
        Views.tap(first);

        // The tap only recorded the intent, so the next screen is built from it by hand.
        HotActiveListActivity special = Robolectric.buildActivity(HotActiveListActivity.class,
                shadowOf(themes).getNextStartedActivity()).setup().get();
        // The tapped theme's id, 1, is sent as the list request's id.
        assertEquals("1", StandIn.await(backend, "/place/api/special_list").get("id"));
        assertEquals("西湖周边", ((CommonTitle) special.findViewById(R.id.title_bar)).getTitleText().getText().toString());
        RecyclerView lines = rows(special.findViewById(R.id.pullRefresh));
        assertEquals("its three lines", 3, lines.getAdapter().getItemCount());
        // Position 1 is the second of the three lines.
        View line = lines.findViewHolderForAdapterPosition(1).itemView;
        assertEquals("灵隐寺团队赛", ((TextView) line.findViewById(R.id.active_title)).getText().toString());
        Views.tap(line);
        Intent detail = shadowOf(special).getNextStartedActivity();
        assertEquals(NewLineDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("3", detail.getStringExtra(Constant.STRING));
    }

    @Test
    public void theMatchTabListsTheLinesTakingSignUps() throws Exception {
        Intent open = CommonUtils.getIntent(RuntimeEnvironment.getApplication(), "orun://MATCH");
        // visible() attaches the window so the list is measured and its rows get view holders.
        FoundActivity found = Robolectric.buildActivity(FoundActivity.class, open).setup().visible().get();
        StandIn.await(backend, "/sport/api/match_list");
        RecyclerView list = rows(found.findViewById(R.id.fragment_apply_list));
        // Position 0 is the slider, so the paid line sits at position 1.
        assertEquals("the recommended slider and the one paid line", 2, list.getAdapter().getItemCount());
        View match = list.findViewHolderForAdapterPosition(1).itemView;
        assertEquals("钱塘江夜跑", ((TextView) match.findViewById(R.id.item_apply_title)).getText().toString());
        Views.tap(match);
        Intent detail = shadowOf(found).getNextStartedActivity();
        assertEquals(NewLineDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("2", detail.getStringExtra(Constant.STRING));
    }

    @Test
    public void unknownCodeShowsTheServersReason() throws Exception {
        HomeActivity home = typeCode("ZZZZZZ");

        StandIn.await(backend, "/member/api/line_verify");
        // The toast shows the server's message as it came.
        assertEquals("口令无效，请确认后重新输入", ShadowToast.getTextOfLatestToast());
        // A refused code opens no screen.
        assertNull(shadowOf(home).getNextStartedActivity());
    }
}
