package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * Teams of a team line: /member/api/team_create, team_info, get_team_info, team_join, vaild_team_invite_code,
 * team_set_leader, team_kick, team_dissolve, team_quit, team_start, team_change, team_edit, team_me, and the team step
 * of orun_check ({@link #enter}). `teams` rows as in Store; limit_num is the line's team_limit; status "forming",
 * "started" or "dissolved". Only the leader kicks, hands over, dissolves, starts or edits, and only a full team starts;
 * a full team takes no one. team_me is the caller's latest team (not dissolved), the one team_quit leaves when it names none.
 */
public class Teams {
    private static final Random RANDOM = new Random();

    static void register(Backend b) {
        b.route("/member/api/team_create", Teams::create);
        b.route("/member/api/team_info", Teams::card);
        b.route("/member/api/get_team_info", Teams::info);
        b.route("/member/api/team_join", Teams::join);
        b.route("/member/api/vaild_team_invite_code", Teams::byCode);
        b.route("/member/api/team_set_leader", Teams::setLeader);
        b.route("/member/api/team_kick", Teams::kick);
        b.route("/member/api/team_dissolve", Teams::dissolve);
        b.route("/member/api/team_quit", Teams::quit);
        b.route("/member/api/team_start", Teams::start);
        b.route("/member/api/team_change", Teams::change);
        b.route("/member/api/team_edit", Teams::edit);
        b.route("/member/api/team_me", Teams::me);
    }

    /** The team the form field names (not dissolved), else error 8001. */
    private static JsonObject team(Call c, String field) throws Refusal {
        JsonObject team = c.store.find("teams", "id", c.get(field).trim());
        if (team == null || "dissolved".equals(Store.str(team, "status"))) {
            throw new Refusal(8001, "队伍不存在或已解散");
        }
        return team;
    }

    /** The user's team on the line, or null. */
    private static JsonObject mine(Store store, int uid, String lineId) {
        for (JsonObject team : store.where("teams", "line_id", lineId)) {
            if (!"dissolved".equals(Store.str(team, "status")) && has(team, uid)) {
                return team;
            }
        }
        return null;
    }

    private static boolean has(JsonObject team, int uid) {
        return team.getAsJsonArray("members").contains(new JsonPrimitive(uid));
    }

    private static boolean leads(JsonObject team, int uid) {
        return uid == team.get("leader").getAsInt();
    }

    /** The caller's team, which the caller must lead, else error 8002. */
    private static JsonObject led(Call c) throws Refusal {
        JsonObject team = team(c, "team_id");
        if (!leads(team, c.uid())) {
            throw new Refusal(8002, "只有队长可以这样做");
        }
        return team;
    }

    /** A member of the team named by to_uid, else error 8003. */
    private static int member(Call c, JsonObject team) throws Refusal {
        int uid = c.num("to_uid", 0);
        if (!has(team, uid)) {
            throw new Refusal(8003, "该用户不在队伍中");
        }
        return uid;
    }

    private static void add(JsonObject team, int uid) throws Refusal {
        if (has(team, uid)) {
            return;
        }
        if (!"forming".equals(Store.str(team, "status"))) {
            throw new Refusal(8004, "队伍已开赛");
        }
        if (team.getAsJsonArray("members").size() >= team.get("limit_num").getAsInt()) {
            throw new Refusal(8005, "队伍已满");
        }
        team.getAsJsonArray("members").add(uid);
    }

    /**
     * orun_check's team step: the caller's team on the line; with a team_id, the caller joins that team, unless already in
     * another (8089 as its leader, 8090 as a member: data {current_team, join_team}); no team at all is 7088.
     */
    static JsonObject enter(Call c, JsonObject line) throws Refusal {
        int uid = c.uid();
        JsonObject mine = mine(c.store, uid, Store.str(line, "id"));
        if (c.get("team_id").isEmpty() || mine != null && Store.str(mine, "id").equals(c.get("team_id"))) {
            if (mine == null) {
                throw new Refusal(7088, "请先创建或加入一支队伍");
            }
            return mine;
        }
        JsonObject team = team(c, "team_id");
        if (!Store.str(team, "line_id").equals(Store.str(line, "id"))) {
            throw new Refusal(8001, "队伍不属于该线路");
        }
        if (mine != null) {
            JsonObject data = new JsonObject();
            data.addProperty("current_team", Store.str(mine, "id"));
            data.addProperty("join_team", Store.str(team, "id"));
            throw leads(mine, uid)
                    ? new Refusal(8089, "你是队伍「" + Store.str(mine, "name") + "」的队长，解散后才能加入新队伍", data)
                    : new Refusal(8090, "你已在队伍「" + Store.str(mine, "name") + "」中，是否更换队伍？", data);
        }
        add(team, uid);
        return team;
    }

    static Object create(Call c) throws Refusal {
        int uid = c.uid();
        JsonObject line = Places.line(c, "lineid");
        if (!"1".equals(Store.str(line, "is_team"))) {
            throw new Refusal(8006, "该线路不是团队赛");
        }
        if (mine(c.store, uid, Store.str(line, "id")) != null) {
            throw new Refusal(8007, "你已在该线路的一支队伍中");
        }
        String code;
        do {
            code = String.valueOf(100000 + RANDOM.nextInt(900000));
        } while (c.store.find("teams", "invite_code", code) != null);
        JsonObject team = new JsonObject();
        team.addProperty("line_id", Store.str(line, "id"));
        team.addProperty("name", c.need("title", "名称不能为空"));
        team.addProperty("cover", c.get("cover"));
        team.addProperty("leader", uid);
        team.add("members", new JsonArray());
        team.getAsJsonArray("members").add(uid);
        team.addProperty("invite_code", code);
        team.addProperty("limit_num", Store.num(line, "team_limit") > 0 ? (int) Store.num(line, "team_limit") : 3);
        team.addProperty("status", "forming");
        c.store.add("teams", team);
        JsonObject created = new JsonObject();
        created.addProperty("team_id", Store.str(team, "id"));
        return created;
    }

    /** A team's card (TeamInfoModel). */
    static Object card(Call c) throws Refusal {
        return view(team(c, "team_id"));
    }

    private static JsonObject view(JsonObject team) {
        JsonObject card = new JsonObject();
        card.addProperty("team_id", Store.str(team, "id"));
        card.addProperty("title", Store.str(team, "name"));
        card.addProperty("name", Store.str(team, "name"));
        card.addProperty("cover", Store.str(team, "cover"));
        card.addProperty("limit_num", Store.str(team, "limit_num"));
        card.addProperty("invite_code", Store.str(team, "invite_code"));
        card.addProperty("qrcode_str", Store.str(team, "invite_code"));
        card.addProperty("total", team.getAsJsonArray("members").size());
        return card;
    }

    /** A team as its waiting room reads it (TeamInfoBean): members, leader, the caller's place; my_status 99 once started. */
    static Object info(Call c) throws Refusal {
        int uid = c.uid();
        JsonObject team = c.store.find("teams", "id", c.get("team_id").trim());
        if (team == null) {
            throw new Refusal(8001, "队伍不存在或已解散");
        }
        JsonObject info = view(team);
        info.addProperty("team_id_ori", Store.str(team, "id"));
        info.addProperty("leader", team.get("leader").getAsInt());
        info.addProperty("in_team", has(team, uid) && !"dissolved".equals(Store.str(team, "status")) ? 1 : 0);
        info.addProperty("my_status", "started".equals(Store.str(team, "status")) ? 99 : 0);
        info.addProperty("limit_num", team.get("limit_num").getAsInt());
        info.addProperty("current_num", team.getAsJsonArray("members").size());
        JsonArray members = new JsonArray();
        for (JsonElement id : team.getAsJsonArray("members")) {
            JsonObject user = c.store.find("users", "uid", id.getAsInt());
            JsonObject member = new JsonObject();
            member.addProperty("uid", id.getAsString());
            member.addProperty("nick", Store.str(user, "nick"));
            member.addProperty("headface", Store.str(user, "headface"));
            member.addProperty("leader", leads(team, id.getAsInt()) ? 1 : 0);
            members.add(member);
        }
        info.add("member_list", members);
        return info;
    }

    /** Joining a team from its card: not while in another team of the same line. */
    static Object join(Call c) throws Refusal {
        JsonObject team = team(c, "team_id");
        JsonObject mine = mine(c.store, c.uid(), Store.str(team, "line_id"));
        if (mine != null && mine != team) {
            throw new Refusal(8090, "你已在队伍「" + Store.str(mine, "name") + "」中");
        }
        add(team, c.uid());
        return null;
    }

    /** A team's invite code opens its line with the team (TEAM_INVITE lineId|teamId). */
    static Object byCode(Call c) throws Refusal {
        JsonObject team = c.store.find("teams", "invite_code", c.need("code", "请输入邀请码"));
        if (team == null || "dissolved".equals(Store.str(team, "status"))
                || !c.get("lineid").isEmpty() && !c.get("lineid").equals(Store.str(team, "line_id"))) {
            throw new Refusal(8008, "邀请码无效");
        }
        JsonObject invite = new JsonObject();
        invite.addProperty("schema", Backend.schema("TEAM_INVITE", Store.str(team, "line_id") + "|" + Store.str(team, "id")));
        return invite;
    }

    static Object setLeader(Call c) throws Refusal {
        JsonObject team = led(c);
        team.addProperty("leader", member(c, team));
        return null;
    }

    static Object kick(Call c) throws Refusal {
        JsonObject team = led(c);
        int uid = member(c, team);
        if (uid == c.uid()) {
            throw new Refusal(8003, "不能踢出自己");
        }
        team.getAsJsonArray("members").remove(new JsonPrimitive(uid));
        return null;
    }

    static Object dissolve(Call c) throws Refusal {
        led(c).addProperty("status", "dissolved");
        return null;
    }

    /** A member leaves the team team_id names, else the caller's latest team; the leader hands over or dissolves instead. */
    static Object quit(Call c) throws Refusal {
        JsonObject team = c.get("team_id").trim().isEmpty() ? latest(c) : team(c, "team_id");
        if (team == null) {
            throw new Refusal(8001, "你还没有加入战队");
        }
        if (leads(team, c.uid())) {
            throw new Refusal(8002, "队长请先转让队长或解散队伍");
        }
        team.getAsJsonArray("members").remove(new JsonPrimitive(c.uid()));
        return null;
    }

    static Object start(Call c) throws Refusal {
        JsonObject team = led(c);
        if (team.getAsJsonArray("members").size() < team.get("limit_num").getAsInt()) {
            throw new Refusal(8009, "队伍满员才能开赛");
        }
        team.addProperty("status", "started");
        return null;
    }

    /** The leader renames the team (title) and, when given, changes its cover. */
    static Object edit(Call c) throws Refusal {
        JsonObject team = led(c);
        team.addProperty("name", c.need("title", "名称不能为空"));
        if (!c.get("cover").isEmpty()) {
            team.addProperty("cover", c.get("cover"));
        }
        return null;
    }

    /** The caller's latest team (TeamMemRankModel): its card and scores, and its members from start; none: no data. */
    static Object me(Call c) throws Refusal {
        JsonObject team = latest(c);
        if (team == null) {
            return null;
        }
        JsonObject scores = Runs.scores(c, team);
        JsonObject info = view(team);
        info.add("score", scores.getAsJsonObject("info").get("score"));
        List<JsonElement> list = new ArrayList<>();
        for (JsonElement member : scores.getAsJsonArray("list")) {
            list.add(member);
        }
        JsonArray members = new JsonArray();
        for (JsonElement member : Common.page(c, list)) {
            members.add(member);
        }
        JsonObject data = new JsonObject();
        data.add("info", info);
        data.add("members", members);
        return data;
    }

    /** The caller's latest team (not dissolved), or null. */
    private static JsonObject latest(Call c) throws Refusal {
        JsonObject team = null;
        for (JsonObject row : c.store.rows("teams")) {
            team = !"dissolved".equals(Store.str(row, "status")) && has(row, c.uid()) ? row : team;
        }
        return team;
    }

    /** A member moves from old_team_id to team_id: {team_id}. */
    static Object change(Call c) throws Refusal {
        JsonObject old = team(c, "old_team_id");
        JsonObject team = team(c, "team_id");
        if (leads(old, c.uid())) {
            throw new Refusal(8089, "队长请先解散原队伍");
        }
        add(team, c.uid());
        old.getAsJsonArray("members").remove(new JsonPrimitive(c.uid()));
        JsonObject changed = new JsonObject();
        changed.addProperty("team_id", Store.str(team, "id"));
        return changed;
    }
}
