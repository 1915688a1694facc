package com.priratix.sportschina.activity.way.corps;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import backend.Backend;
import backend.Passport;
import backend.Store;

import basicinfo.utils.SharedPreferencesUtils;
import basicinfo.view.CommonTitle;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.priratix.sportschina.R;
import com.priratix.sportschina.StandIn;
import com.priratix.sportschina.Views;
import com.priratix.sportschina.activity.base.MainFragmentActivity;
import com.priratix.sportschina.activity.way.run.NewLineDetailActivity;
import com.priratix.sportschina.activity.way.run.RunAccessActivity;
import com.priratix.sportschina.activity.way.team.EditTeamActivity;
import com.priratix.sportschina.db.SportChinaHelper;
import com.priratix.sportschina.model.TeamMemRankModel;
import com.priratix.sportschina.fragment.TeamJoinedMemFragment;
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
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Team up on the seeded team line 3 (teams of 3): a runner without a team creates one from the line and is let
 * into it; others join from its card until it is full; its leader starts the run; a member of another team is asked to
 * change teams and then quits from 我的战队 (MY_TEAM); my team's invite code offers to be saved and its name is edited;
 * the leader renames the team, which 我的战队 shows.
 */
@RunWith(RobolectricTestRunner.class)
public class TeamUpTest {
    private static Backend backend;

    @BeforeClass
    public static void startServer() throws Exception {
        backend = StandIn.start();
    }

    @Before
    public void forgetRequests() {
        backend.requests.clear();
    }

    /**
     * Builds the intent the app's schema router makes for an action and its value.
     */
    private static Intent route(String action, String value) {
        return CommonUtils.getIntent(RuntimeEnvironment.getApplication(), Backend.schema(action, value));
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** The app's signed-in user becomes this one again. */
    private static void use(JsonObject user) {
        // Both keys are rewritten because each later signIn in a test replaces the current user.
        SharedPreferencesUtils.getUtils().saveIntValue(Constant.USERID, user.get("uid").getAsInt());
        SharedPreferencesUtils.getUtils().saveStringValue(Constant.USERKEY, Passport.view(user).toString());
    }

    /** The signed-in user names a new team on the create-team screen; the team on the server. */
    private static JsonObject createTeam(Intent intent, String name) throws Exception {
        // Cleared so the await matches this team's create request.
        backend.requests.clear();
        EditTeamActivity edit = Robolectric.buildActivity(EditTeamActivity.class, intent).setup().get();
        ((EditText) edit.findViewById(R.id.crops_name)).setText(name);
        Views.tap(((CommonTitle) edit.findViewById(R.id.title_bar)).getRightTextView());
        StandIn.await(backend, "/member/api/team_create");
        assertTrue(edit.isFinishing());
        // The new team is found on the server by the id the screen returns as its result.
        return backend.store.find("teams", "id", shadowOf(edit).getResultIntent().getStringExtra(Constant.STRING));
    }

    /** The signed-in user joins the team from its card (TEAM_JOIN); the card. */
    private static CorpsInfoActivity joinByCard(JsonObject team) throws Exception {
        // Cleared so the awaits match this card's own requests.
        backend.requests.clear();
        CorpsInfoActivity card = Robolectric.buildActivity(CorpsInfoActivity.class, route("TEAM_JOIN", Store.str(team, "id"))).setup().get();
        StandIn.await(backend, "/member/api/team_info");
        assertEquals(Store.str(team, "name"), text(card, R.id.corps_name));
        Views.tap(Views.text(card.getWindow().getDecorView(), "加入队伍"));
        StandIn.await(backend, "/member/api/team_join");
        return card;
    }

    /**
     * The stored array itself, so joins and quits made later show up in it.
     */
    private static JsonArray members(JsonObject team) {
        return team.getAsJsonArray("members");
    }

    /** The user's run of line 3 on the server. */
    private static JsonObject run(JsonObject user) {
        for (JsonObject run : backend.store.where("runs", "uid", Store.str(user, "uid"))) {
            if ("3".equals(Store.str(run, "line_id"))) {
                return run;
            }
        }
        return null;
    }

    @Test
    public void runnerWithoutATeamCreatesOneFromTheLineAndIsLetIn() throws Exception {
        // Every test signs in a different mobile, because teams and runs stay on the shared server
        // between tests.
        JsonObject leader = StandIn.signIn(backend, "13400000001", "pw");
        NewLineDetailActivity line = Robolectric.buildActivity(NewLineDetailActivity.class,
                new Intent().putExtra(Constant.STRING, "3")).setup().get();
        StandIn.await(backend, "/place/api/orun_detail");
        Views.tap(line.findViewById(R.id.iv_action_status));
        StandIn.await(backend, "/sport/api/orun_check");
        assertNull("no run without a team", run(leader));

        DialogFragment pick = (DialogFragment) line.getSupportFragmentManager().findFragmentByTag("LineGroup");
        assertNotNull("the app offers to create or join a team", pick);
        // Walks the sheet to its first row's first text; the label check below fails if the layout
        // moves.
        ViewGroup sheet = (ViewGroup) ((ViewGroup) pick.getDialog().findViewById(android.R.id.content)).getChildAt(0);
        TextView create = (TextView) ((ViewGroup) sheet.getChildAt(0)).getChildAt(0);
        assertEquals(line.getString(R.string.create_team), create.getText().toString());
        Views.tap(create);
        ShadowActivity.IntentForResult edit = shadowOf(line).getNextStartedActivityForResult();
        assertEquals(EditTeamActivity.class.getName(), edit.intent.getComponent().getClassName());

        JsonObject team = createTeam(edit.intent, "Wolves");
        assertEquals("3", Store.str(team, "line_id"));
        assertEquals(Store.str(leader, "uid"), Store.str(team, "leader"));
        // Invite codes are six characters long.
        assertEquals(6, Store.str(team, "invite_code").length());

        backend.requests.clear();
        // The editor's result, the new team id, is handed to the line by hand.
        shadowOf(line).receiveResult(edit.intent, Activity.RESULT_OK, new Intent().putExtra(Constant.STRING, Store.str(team, "id")));
        // Advances the clock 600 ms so main-looper tasks posted up to that delay run before the
        // check is awaited.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        assertEquals(Store.str(team, "id"), StandIn.await(backend, "/sport/api/orun_check").get("team_id"));
        assertEquals("the leader's run is the team's", Store.str(team, "id"), Store.str(run(leader), "team_id"));
    }

    @Test
    public void fullTeamTakesNoOneMoreAndItsLeaderStartsTheRun() throws Exception {
        JsonObject leader = StandIn.signIn(backend, "13400000002", "pw");
        JsonObject team = createTeam(new Intent().putExtra(Constant.MODEL, "3"), "Bears");
        StandIn.signIn(backend, "13400000003", "pw");
        CorpsInfoActivity card = joinByCard(team);
        // The first joiner gets the toast, and the card closes.
        assertEquals("加入成功", ShadowToast.getTextOfLatestToast());
        assertTrue(card.isFinishing());
        StandIn.signIn(backend, "13400000004", "pw");
        joinByCard(team);
        // The leader and two joiners fill the team of 3.
        assertEquals(3, members(team).size());

        StandIn.signIn(backend, "13400000005", "pw");
        // A fourth joiner is sent to the result page instead and the member count stays 3.
        CorpsInfoActivity full = joinByCard(team);
        Intent refused = shadowOf(full).getNextStartedActivity();
        assertEquals(CorpsJoinResultActivity.class.getName(), refused.getComponent().getClassName());
        CorpsJoinResultActivity page = Robolectric.buildActivity(CorpsJoinResultActivity.class, refused).setup().get();
        assertEquals("队伍已满", text(page, R.id.join_corps_desc));
        assertEquals(3, members(team).size());

        // The run is started by the leader, so the app's user is switched back.
        use(leader);
        // the line's resource, saved when the line detail downloaded it, tells the run's type
        SportChinaHelper.getHelper().saveRunSourceInfo("3", "{\"run_type\":\"0\",\"env_type\":\"0\"}");
        backend.requests.clear();
        MainFragmentActivity room = Robolectric.buildActivity(MainFragmentActivity.class,
                route("TEAM_WAITING", Store.str(team, "id") + "|3|99")).setup().get();
        assertEquals(Store.str(team, "id"), StandIn.await(backend, "/member/api/get_team_info").get("team_id"));
        assertEquals("Bears", text(room, R.id.tv_team_name));
        // Members over the team size: "3/3人".
        assertEquals("3/3人", text(room, R.id.tv_team_status));
        assertEquals(room.getString(R.string.start_challenge), text(room, R.id.tv_status_action));

        Views.tap(room.findViewById(R.id.tv_status_action));
        assertEquals("3", StandIn.await(backend, "/member/api/team_start").get("lineid"));
        // Starting moves the team from "forming" to "started".
        assertEquals("started", Store.str(team, "status"));
        Intent run = shadowOf(room).getNextStartedActivity();
        assertEquals(RunAccessActivity.class.getName(), run.getComponent().getClassName());
        // The run string begins with the route's "3|99".
        assertEquals("3|99|0|0|0", run.getStringExtra(Constant.STRING));
        assertEquals(Store.str(team, "id"), run.getStringExtra(Constant.TEAM_ID));
        // The waiting room closes once the run is started.
        assertTrue("the waiting room closes", room.isFinishing());
    }

    @Test
    public void leaderRenamesTheTeamInItsWaitingRoomAndMyTeamShowsIt() throws Exception {
        StandIn.signIn(backend, "13400000010", "pw");
        MineCorpsActivity none = Robolectric.buildActivity(MineCorpsActivity.class, route("MY_TEAM", "")).setup().get();
        StandIn.await(backend, "/member/api/team_me");
        // The "unjoin" fragment stands for having no team.
        assertEquals("no team yet", "unjoin", none.getSupportFragmentManager().findFragmentById(R.id.content_frame).getTag());

        JsonObject team = createTeam(new Intent().putExtra(Constant.MODEL, "3"), "Lions");
        MainFragmentActivity room = Robolectric.buildActivity(MainFragmentActivity.class,
                route("TEAM_WAITING", Store.str(team, "id") + "|3|99")).setup().get();
        StandIn.await(backend, "/member/api/get_team_info");
        // Tapping the team symbol opens the team editor for this team.
        Views.tap(room.findViewById(R.id.iv_team_symbol));
        Intent next = shadowOf(room).getNextStartedActivity();
        assertEquals(EditTeamActivity.class.getName(), next.getComponent().getClassName());
        EditTeamActivity edit = Robolectric.buildActivity(EditTeamActivity.class, next).setup().get();
        assertEquals("Lions", text(edit, R.id.crops_name));
        ((EditText) edit.findViewById(R.id.crops_name)).setText("Tigers");
        Views.tap(((CommonTitle) edit.findViewById(R.id.title_bar)).getRightTextView());
        assertEquals(Store.str(team, "id"), StandIn.await(backend, "/member/api/team_edit").get("team_id"));
        assertEquals("Tigers", Store.str(team, "name"));
        assertTrue(edit.isFinishing());

        backend.requests.clear();
        MineCorpsActivity mine = Robolectric.buildActivity(MineCorpsActivity.class, route("MY_TEAM", "")).setup().get();
        StandIn.await(backend, "/member/api/team_me");
        assertEquals("Tigers", text(mine, R.id.corps_name));
        // The leader is the only member: "(1)".
        assertEquals("战队成员(1)", text(mine, R.id.corps_count));
        Views.tap(((CommonTitle) mine.findViewById(R.id.title_bar)).getRightTwoImageView());
        ShadowActivity.IntentForResult editCard = shadowOf(mine).getNextStartedActivityForResult();
        assertEquals(CorpsInfoEditActivity.class.getName(), editCard.intent.getComponent().getClassName());
        // The info editor gets the team as a TeamMemRankModel whose info.team_id is this team's
        // id.
        assertEquals(Store.str(team, "id"), ((TeamMemRankModel) editCard.intent.getParcelableExtra(Constant.STRING)).info.team_id);
    }

    @Test
    public void teamThatIsNotFullCannotStart() throws Exception {
        JsonObject owner = StandIn.signIn(backend, "13400000006", "pw");
        JsonObject team = createTeam(new Intent().putExtra(Constant.MODEL, "3"), "Owls");
        backend.requests.clear();
        MainFragmentActivity room = Robolectric.buildActivity(MainFragmentActivity.class,
                route("TEAM_WAITING", Store.str(team, "id") + "|3|99")).setup().get();
        StandIn.await(backend, "/member/api/get_team_info");
        assertEquals("1/3人", text(room, R.id.tv_team_status));

        Views.tap(room.findViewById(R.id.tv_status_action));
        // The full-team check stops the tap before any request, so await finds none.
        assertNull("no start request", StandIn.await(backend, "/member/api/team_start"));
        assertEquals("队伍满员才能开赛!", ShadowToast.getTextOfLatestToast());
        // The team stays "forming".
        assertEquals("forming", Store.str(team, "status"));

        backend.requests.clear();
        Views.tap(room.findViewById(R.id.tv_team_status)); // the team's members
        StandIn.await(backend, "/member/api/get_team_info");
        // The members list is the fragment with TeamJoinedMemFragment's routing tag.
        View members = room.getSupportFragmentManager().findFragmentByTag(TeamJoinedMemFragment.Companion.get_ROUTING()).getView();
        assertEquals(Store.str(owner, "nick"), ((TextView) members.findViewById(R.id.tv_member_nick)).getText().toString());
    }

    @Test
    public void memberOfAnotherTeamInvitedIsAskedToChangeTeamsAndQuitsFromMyTeam() throws Exception {
        StandIn.signIn(backend, "13400000007", "pw");
        JsonObject first = createTeam(new Intent().putExtra(Constant.MODEL, "3"), "Foxes");
        StandIn.signIn(backend, "13400000008", "pw");
        JsonObject second = createTeam(new Intent().putExtra(Constant.MODEL, "3"), "Hawks");
        JsonObject member = StandIn.signIn(backend, "13400000009", "pw");
        // The member is in the first team before being invited to the second.
        joinByCard(first);

        backend.requests.clear();
        Robolectric.buildActivity(NewLineDetailActivity.class,
                route("TEAM_INVITE", "3|" + Store.str(second, "id"))).setup().get();
        assertEquals(Store.str(second, "id"), StandIn.await(backend, "/sport/api/orun_check").get("team_id"));
        assertNull("not while in another team", run(member));
        backend.requests.clear();
        Views.tap(ShadowDialog.getLatestDialog().findViewById(R.id.btn_ok));
        // Changing teams names the team being left.
        assertEquals(Store.str(first, "id"), StandIn.await(backend, "/member/api/team_change").get("old_team_id"));
        // The member moves: the first team drops to 1 and the second grows to 2.
        assertEquals(1, members(first).size());
        assertEquals(2, members(second).size());

        // After the change the app checks the line again with the new team.
        StandIn.await(backend, "/sport/api/orun_check");
        assertEquals("let into the new team", Store.str(second, "id"), Store.str(run(member), "team_id"));

        MineCorpsActivity mine = Robolectric.buildActivity(MineCorpsActivity.class, route("MY_TEAM", "")).setup().get();
        StandIn.await(backend, "/member/api/team_me");
        Views.tap(mine.findViewById(R.id.comment_title_right));
        // Runs the posted tasks so the menu dialog exists before it is looked up.
        shadowOf(Looper.getMainLooper()).idle();
        // The menu belongs to the content fragment's child manager, under the tag "corp".
        DialogFragment menu = (DialogFragment) mine.getSupportFragmentManager().findFragmentById(R.id.content_frame)
                .getChildFragmentManager().findFragmentByTag("corp");
        Views.tap(Views.text(menu.getDialog().getWindow().getDecorView(), "退出战队"));
        Views.tap(ShadowDialog.getLatestDialog().findViewById(R.id.btn_ok));
        StandIn.await(backend, "/member/api/team_quit");
        assertEquals(1, members(second).size());
        StandIn.await(backend, "/member/api/team_me");
        // After quitting, the page reloads team_me and shows the no-team fragment again.
        assertEquals("unjoin", mine.getSupportFragmentManager().findFragmentById(R.id.content_frame).getTag());
    }

    /** My team's page (MY_TEAM) hands its team on to the invite code (its menu's 邀请队员) and to the info editor.
     * (Saving the code's picture is left out: Robolectric's ImageDecoder can't read it back for the gallery.) */
    @Test
    public void myTeamsInviteCodeOffersToBeSavedAndItsNameIsEdited() throws Exception {
        JsonObject leader = StandIn.signIn(backend, "13400000009", "pw");
        JsonObject team = new JsonObject();
        team.addProperty("name", "Foxes");
        team.addProperty("line_id", "3");
        team.add("leader", leader.get("uid"));
        JsonArray members = new JsonArray();
        members.add(leader.get("uid"));
        team.add("members", members);
        team.addProperty("invite_code", "FOX123");
        // The store gives the team its id, which is read back below.
        backend.store.add("teams", team);
        JsonObject info = new JsonObject();
        info.addProperty("team_id", Store.str(team, "id"));
        info.addProperty("title", "Foxes");
        info.addProperty("qrcode_str", "FOX123");
        JsonObject page = new JsonObject();
        page.add("info", info);
        // The same model, holding only info, is handed to both the code screen and the info
        // editor.
        Intent hand = new Intent().putExtra(Constant.STRING, new Gson().fromJson(page, TeamMemRankModel.class));

        // visible() attaches the window so the views are laid out before the QR code is drawn.
        CorpsJoinCodeActivity code = Robolectric.buildActivity(CorpsJoinCodeActivity.class, hand).setup().visible().get();
        ImageView qr = code.findViewById(R.id.corps_code);
        // Polls for at most 250 × 20 ms = 5 s. Sleeping only helps work done on another thread,
        // and idling lets the result posted to the main thread land.
        for (int i = 0; i < 250 && qr.getDrawable() == null; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertNotNull("the invite QR code is drawn", qr.getDrawable());
        Views.tap(code.findViewById(R.id.comment_title_right));
        shadowOf(Looper.getMainLooper()).idle();
        DialogFragment menu = (DialogFragment) code.getSupportFragmentManager().findFragmentByTag("join");
        assertNotNull("the menu offers to save the code", Views.text(menu.getDialog().getWindow().getDecorView(), "保存图片"));

        CorpsInfoEditActivity edit = Robolectric.buildActivity(CorpsInfoEditActivity.class, hand).setup().visible().get();
        ((EditText) edit.findViewById(R.id.crops_name)).setText("Red Foxes");
        Views.tap(edit.findViewById(R.id.comment_title_right_text));
        Map<String, String> form = StandIn.await(backend, "/member/api/team_edit");
        assertEquals(Store.str(team, "id"), form.get("team_id"));
        // The new name goes out in the "title" field.
        assertEquals("Red Foxes", form.get("title"));
    }

}
