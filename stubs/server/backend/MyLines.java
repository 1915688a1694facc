package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

/**
 * /member/api/ lines, line_del, line_info, line_share, line_edit, line_switch_share: the lines a user owns.
 * They are rows of `lines` with `owner` (uid) and `admins` ([uid]), plus starttime, endtime, address, cover, radius,
 * distance, mark_num, code, is_share, share_code, is_submit (a submitted line is locked).
 */
public class MyLines {
    private static final String[] FIELDS = {"title", "cover", "code", "starttime", "endtime", "distance", "radius", "mark_num"};

    static void register(Backend b) {
        b.route("/member/api/lines", MyLines::lines);
        b.route("/member/api/line_del", MyLines::delete);
        b.route("/member/api/line_info", MyLines::info);
        b.route("/member/api/line_share", MyLines::share);
        b.route("/member/api/line_edit", MyLines::edit);
        b.route("/member/api/line_switch_share", MyLines::switchShare);
    }

    static Object lines(Call c) throws Refusal {
        JsonArray lines = new JsonArray();
        for (JsonObject line : Common.page(c, Circle.newestFirst(c.store.where("lines", "owner", c.uid())))) {
            lines.add(view(line));
        }
        return lines;
    }

    static Object delete(Call c) throws Refusal {
        c.store.remove("lines", mine(c, c.get("id")));
        return null;
    }

    static Object info(Call c) throws Refusal {
        JsonObject line = mine(c, c.get("id"));
        JsonObject info = new JsonObject();
        info.add("info", view(line));
        info.add("points", line.has("points") ? line.get("points") : new JsonArray());
        info.addProperty("locked", "1".equals(Store.str(line, "is_submit")) ? 1 : 0);
        return info;
    }

    /** The text to send others: the line's share code. */
    static Object share(Call c) throws Refusal {
        JsonObject line = mine(c, c.get("id"));
        String code = Store.str(line, "share_code");
        if (code.isEmpty()) {
            throw new Refusal(1001, "线路未开启分享");
        }
        JsonObject share = new JsonObject();
        share.addProperty("code", code);
        share.addProperty("text", "在运动中国输入线路口令" + code + "参加「" + Store.str(line, "title") + "」");
        share.addProperty("demo_text", "口令已生成：" + code);
        return share;
    }

    /** Creates (no id) or changes a line of the caller's, who owns and administers it; a locked line stays as it is. */
    static Object edit(Call c) throws Refusal {
        int uid = c.uid();
        c.need("title", "请填写线路名称");
        JsonObject line;
        if (c.get("id").isEmpty()) {
            line = new JsonObject();
            line.addProperty("owner", uid);
            JsonArray admins = new JsonArray();
            admins.add(uid);
            line.add("admins", admins);
            line.addProperty("is_share", 0);
            line.addProperty("share_code", "");
            line.add("points", new JsonArray());
            c.store.add("lines", line);
        } else {
            line = mine(c, c.get("id"));
            if ("1".equals(Store.str(line, "is_submit"))) {
                throw new Refusal(1011, "线路已提交，不能修改");
            }
        }
        for (String field : FIELDS) {
            if (c.form.containsKey(field)) {
                line.addProperty(field, c.get(field));
            }
        }
        if (c.form.containsKey("location")) {
            line.addProperty("address", c.get("location"));
        }
        line.addProperty("is_submit", c.num("is_submit", 0));
        line.addProperty("active_time", Store.str(line, "starttime") + " - " + Store.str(line, "endtime"));
        JsonObject answer = new JsonObject();
        answer.add("id", line.get("id"));
        return answer;
    }

    /** is_share 1 gives the line a share code, 0 takes it away. */
    static Object switchShare(Call c) throws Refusal {
        JsonObject line = mine(c, c.get("id"));
        boolean on = "1".equals(c.get("is_share"));
        line.addProperty("is_share", on ? 1 : 0);
        line.addProperty("share_code", on ? String.format("%06d", line.get("id").getAsInt() * 7331 % 1000000) : "");
        JsonObject answer = new JsonObject();
        answer.add("share_code", line.get("share_code"));
        return answer;
    }

    /** The line as the app's TakeLineModel. */
    static JsonObject view(JsonObject line) {
        JsonObject view = new JsonObject();
        String id = line.get("id").getAsString();
        view.addProperty("id", id);
        for (String field : new String[]{"title", "cover", "code", "starttime", "endtime", "distance", "radius", "mark_num",
                "address", "share_code", "is_share", "is_submit"}) {
            view.addProperty(field, Store.str(line, field));
        }
        view.addProperty("run_type", Results.play(line));
        view.addProperty("schema", Backend.schema("MY_LINE_INFO", id));
        return view;
    }

    /** A line the caller owns. */
    static JsonObject mine(Call c, String id) throws Refusal {
        JsonObject line = c.store.find("lines", "id", id);
        if (line == null || !String.valueOf(c.uid()).equals(Store.str(line, "owner"))) {
            throw new Refusal(1001, "线路不存在");
        }
        return line;
    }
}
