package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Medals: /member/api/get_medal_status, medal_wall, medal_list, medal_wall_set, medal_get, medal_share. The seed's
 * medals (medalid, group, name, desc, rule {kind "line"|"training", count, line_id}) are earned by the caller's passed
 * runs; users get `medals` {medalid: the day received}, `medal_wall` (the medal their wall shows) and `medals_told`
 * [medalid] (earned medals the home page has announced).
 */
public class Medals {

    static void register(Backend b) {
        b.route("/member/api/get_medal_status", Medals::status);
        b.route("/member/api/medal_wall", Medals::wall);
        b.route("/member/api/medal_list", Medals::list);
        b.route("/member/api/medal_wall_set", Medals::wallSet);
        b.route("/member/api/medal_get", Medals::get);
        b.route("/member/api/medal_share", c -> {
            received(c);
            return null;
        });
    }

    /** Whether the user's passed runs, leaving out `without`, meet the medal's rule. */
    static boolean earned(Store store, int uid, JsonObject medal, JsonObject without) {
        JsonObject rule = medal.getAsJsonObject("rule");
        int count = 0;
        for (JsonObject run : store.where("runs", "uid", uid)) {
            if (run != without && Results.passed(run) && Store.str(run, "kind").equals(Store.str(rule, "kind"))
                    && (!rule.has("line_id") || Store.str(run, "line_id").equals(Store.str(rule, "line_id")))) {
                count++;
            }
        }
        return count >= Store.num(rule, "count");
    }

    /** A medal as the app reads it (HonerModel) for the user. */
    static JsonObject view(Store store, JsonObject user, JsonObject medal) {
        String id = Store.str(medal, "medalid");
        JsonObject view = new JsonObject();
        for (String field : new String[]{"medalid", "name", "desc", "cover", "gray_cover"}) {
            view.addProperty(field, Store.str(medal, field));
        }
        view.addProperty("allow_acquire", earned(store, user.get("uid").getAsInt(), medal, null) ? 1 : 0);
        view.addProperty("acquire", mine(user).has(id) ? 1 : 0);
        view.addProperty("acquire_time", Store.str(mine(user), id));
        return view;
    }

    static JsonObject mine(JsonObject user) {
        if (!user.has("medals")) {
            user.add("medals", new JsonObject());
        }
        return user.getAsJsonObject("medals");
    }

    /** The first earned medal not yet announced to the user (announced once), or none. */
    static Object status(Call c) throws Refusal {
        JsonObject user = c.me();
        if (!user.has("medals_told")) {
            user.add("medals_told", new JsonArray());
        }
        JsonArray told = user.getAsJsonArray("medals_told");
        for (JsonObject medal : c.store.rows("medals")) {
            JsonElement id = medal.get("medalid");
            if (!told.contains(id) && earned(c.store, c.uid(), medal, null)) {
                told.add(id);
                return view(c.store, user, medal);
            }
        }
        return null;
    }

    static Object wall(Call c) throws Refusal {
        JsonObject user = c.me();
        JsonObject onWall = c.store.find("medals", "medalid", Store.str(user, "medal_wall"));
        JsonObject data = new JsonObject();
        data.addProperty("title", Store.str(user, "nick") + "的勋章墙");
        data.addProperty("acquire_num", String.valueOf(mine(user).size()));
        data.addProperty("total_num", String.valueOf(c.store.rows("medals").size()));
        data.addProperty("medal_wall_cover", Store.str(onWall, "cover"));
        data.addProperty("qrcode", "");
        return data;
    }

    /** The medals by group, in the seed's order (HonerListModel). */
    static Object list(Call c) throws Refusal {
        JsonObject user = c.me();
        Map<String, JsonArray> groups = new LinkedHashMap<>();
        for (JsonObject medal : c.store.rows("medals")) {
            groups.computeIfAbsent(Store.str(medal, "group"), g -> new JsonArray()).add(view(c.store, user, medal));
        }
        JsonArray list = new JsonArray();
        for (Map.Entry<String, JsonArray> group : groups.entrySet()) {
            JsonObject row = new JsonObject();
            row.addProperty("name", group.getKey());
            row.add("data", group.getValue());
            list.add(row);
        }
        return list;
    }

    static Object wallSet(Call c) throws Refusal {
        JsonObject medal = received(c);
        c.me().addProperty("medal_wall", Store.str(medal, "medalid"));
        return null;
    }

    /** Receives an earned medal; one whose rule the runs don't meet is refused. */
    static Object get(Call c) throws Refusal {
        JsonObject user = c.me();
        JsonObject medal = medal(c);
        if (!earned(c.store, c.uid(), medal, null)) {
            throw new Refusal(4003, "条件未达到");
        }
        if (!mine(user).has(Store.str(medal, "medalid"))) {
            mine(user).addProperty(Store.str(medal, "medalid"), Results.format("yyyy-MM-dd", System.currentTimeMillis()));
        }
        return view(c.store, user, medal);
    }

    static JsonObject medal(Call c) throws Refusal {
        JsonObject medal = c.store.find("medals", "medalid", c.need("mid", "请选择勋章"));
        if (medal == null) {
            throw new Refusal(4004, "没有这枚勋章");
        }
        return medal;
    }

    /** The asked medal, when the caller has received it. */
    static JsonObject received(Call c) throws Refusal {
        JsonObject medal = medal(c);
        if (!mine(c.me()).has(Store.str(medal, "medalid"))) {
            throw new Refusal(4003, "还没有获得这枚勋章");
        }
        return medal;
    }
}
