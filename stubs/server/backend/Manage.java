package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.List;

/**
 * /manage/api/*: the admin console of a line, for its admins only (the line's `admins` [uid] or its `owner`).
 * Reads `runs` (runners and their clocks) and `reports` {id, uid, line_id, fid, point_id, point_order, log_type
 * (1 error report, 10 task review), reason (the runner's), data (an error report's, JSON with its screenshot) or
 * filetype (0 photo, 1 video) and fileurl (a task's), status (0 open, 1 passed, -1 refused), ctime}, which report_deal
 * decides (audit_reason, why it was refused; score, the point's when passed); keeps `line_notices`
 * {id, line_id, uid, content, ctime} and `timelogs` {id, line_id, uid, starttime, endtime, ctime}. A line's seed entry
 * gives the reasons to refuse a report (`refuse_reasons`, "名称/id").
 */
public class Manage {

    static void register(Backend b) {
        b.route("/manage/api/menu", Manage::menu);
        b.route("/manage/api/get_line_code", Manage::lineCode);
        b.route("/manage/api/get_line_info", Manage::lineInfo);
        b.route("/manage/api/report_list", Manage::reports);
        b.route("/manage/api/report_deal", Manage::deal);
        b.route("/manage/api/remote_clock", Manage::remoteClock);
        b.route("/manage/api/data_list", Manage::runners);
        b.route("/manage/api/notice", Manage::notice);
        b.route("/manage/api/timelogs", Manage::timelogs);
        b.route("/manage/api/timelog_set", Manage::setTime);
    }

    /** The console's items, each a schema for the line (the time setting opens inside the console). */
    static Object menu(Call c) throws Refusal {
        String id = Store.str(line(c, c.get("line_id")), "id");
        int open = 0;
        for (JsonObject report : c.store.where("reports", "line_id", id)) {
            open += Store.str(report, "status").equals("0") ? 1 : 0;
        }
        JsonArray menu = new JsonArray();
        menu.add(item("报错审核", Backend.schema("MANAGE_REPORT", id), open));
        menu.add(item("运动数据", Backend.schema("MANAGE_ORUN_DATA", id), 0));
        menu.add(item("发布通知", Backend.schema("MANAGE_NOTICE", id), 0));
        menu.add(item("远程打卡", Backend.schema("MANAGE_REMOTE_CLOCK", id), 0));
        menu.add(item("活动码", Backend.schema("MANAGE_LINE_CODE", id), 0));
        menu.add(item("时间设置", Backend.schema("MANAGE_LINE_SETTING", id).replace("orun://", "ORUN://"), 0));
        return menu;
    }

    static Object lineCode(Call c) throws Refusal {
        JsonObject line = line(c, c.get("id"));
        JsonObject code = new JsonObject();
        code.addProperty("share_code", Store.str(line, "code"));
        code.addProperty("qrcode", Store.str(line, "code"));
        return code;
    }

    /** The line's points and the reasons its reports may be refused for. */
    static Object lineInfo(Call c) throws Refusal {
        JsonObject line = line(c, c.get("line_id"));
        JsonObject info = new JsonObject();
        info.add("report_reaspn", line.has("refuse_reasons") ? line.get("refuse_reasons") : new JsonArray());
        JsonObject answer = new JsonObject();
        answer.add("points", line.has("points") ? line.get("points") : new JsonArray());
        answer.add("info", info);
        return answer;
    }

    /** The line's reports, newest first, by status, type and point. */
    static Object reports(Call c) throws Refusal {
        JsonObject line = line(c, c.get("line_id"));
        String id = Store.str(line, "id");
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject report : Circle.newestFirst(c.store.where("reports", "line_id", id))) {
            if (Store.str(report, "status").equals(c.get("filter_status").isEmpty() ? "0" : c.get("filter_status"))
                    && (c.get("filter_type").isEmpty() || c.get("filter_type").equals(Store.str(report, "log_type")))
                    && (c.get("filter_pts").isEmpty() || (c.get("filter_pts") + ",").contains(Store.str(report, "point_id") + ","))) {
                found.add(report);
            }
        }
        JsonArray list = new JsonArray();
        for (JsonObject report : Common.page(c, found)) {
            JsonObject view = new JsonObject();
            view.addProperty("id", Store.str(report, "id"));
            view.addProperty("title", (Store.str(point(line, Store.str(report, "point_id")), "title")
                    + ("10".equals(Store.str(report, "log_type")) ? " 任务审核" : " 报错处理")).trim());
            view.addProperty("uid", Store.str(report, "uid"));
            view.add("name", runner(c, Store.str(report, "uid")).get("nick"));
            view.addProperty("point_id", Store.str(report, "point_id"));
            view.addProperty("reason", Store.str(report, "reason"));
            view.addProperty("log_type", Store.str(report, "log_type"));
            view.addProperty("audit", Store.str(report, "status"));
            view.addProperty("ctime", Circle.time((long) Store.num(report, "ctime")));
            JsonObject flag = new JsonObject();
            flag.addProperty("txt", "0".equals(Store.str(report, "status")) ? "待处理" : "1".equals(Store.str(report, "status")) ? "已通过" : "已驳回");
            flag.addProperty("t_c", "#FF6600");
            flag.addProperty("status", "0".equals(Store.str(report, "status")) ? 0 : 1);
            view.add("flag", flag);
            view.add("data", content(report));
            list.add(view);
        }
        return list;
    }

    /** What the runner sent: a task's photo or video, or an error report's data with its screenshot as the file to show. */
    private static JsonObject content(JsonObject report) {
        if ("10".equals(Store.str(report, "log_type"))) {
            JsonObject data = new JsonObject();
            data.addProperty("filetype", Store.str(report, "filetype"));
            data.addProperty("fileurl", Store.str(report, "fileurl"));
            return data;
        }
        JsonObject data = Store.str(report, "data").startsWith("{") ? JsonParser.parseString(Store.str(report, "data")).getAsJsonObject() : new JsonObject();
        data.addProperty("filetype", "0");
        data.addProperty("fileurl", Store.str(data, "screenshot"));
        data.addProperty("reason", Store.str(report, "reason"));
        return data;
    }

    /** An open report of a line the caller administers passed (method 1) or refused (method -1, with the reason). */
    static Object deal(Call c) throws Refusal {
        JsonObject report = Circle.row(c, "reports", c.get("id"), "记录不存在");
        JsonObject line = line(c, Store.str(report, "line_id"));
        if (!"0".equals(Store.str(report, "status"))) {
            throw new Refusal(1011, "该记录已处理");
        }
        if ("1".equals(c.get("method"))) {
            report.addProperty("score", Store.str(point(line, Store.str(report, "point_id")), "score"));
        } else if ("-1".equals(c.get("method"))) {
            report.addProperty("audit_reason", c.need("reason", "请选择原因"));
        } else {
            throw new Refusal(1001, "参数错误");
        }
        report.addProperty("status", c.get("method"));
        return null;
    }

    /** The line's point of that id, or null. */
    private static JsonObject point(JsonObject line, String id) {
        for (JsonElement p : line.has("points") ? line.getAsJsonArray("points") : new JsonArray()) {
            if (Store.str(p.getAsJsonObject(), "id").equals(id)) {
                return p.getAsJsonObject();
            }
        }
        return null;
    }

    /** Clocks the point of order point_order for the runner uid in their running run of the line. */
    static Object remoteClock(Call c) throws Refusal {
        JsonObject line = line(c, c.get("line_id"));
        JsonObject point = null;
        for (JsonElement p : line.has("points") ? line.getAsJsonArray("points") : new JsonArray()) {
            point = Store.str(p.getAsJsonObject(), "order").equals(c.get("point_order")) ? p.getAsJsonObject() : point;
        }
        if (point == null) {
            throw new Refusal(1001, "没有这个点位");
        }
        for (JsonObject run : c.store.where("runs", "uid", c.get("uid"))) {
            if (Store.str(run, "line_id").equals(Store.str(line, "id")) && "running".equals(Store.str(run, "status"))) {
                JsonObject clock = new JsonObject();
                clock.add("point_id", point.get("id"));
                clock.add("order", point.get("order"));
                clock.addProperty("ctime", System.currentTimeMillis());
                clock.add("latitude", point.get("lat"));
                clock.add("longitude", point.get("lng"));
                if (!run.has("clocks")) {
                    run.add("clocks", new JsonArray());
                }
                run.getAsJsonArray("clocks").add(clock);
                return null;
            }
        }
        throw new Refusal(1010, "该用户不在跑这条线路");
    }

    /** The line's runners (one per run, newest first) with their clocks; k finds by name, mobile or uid. */
    static Object runners(Call c) throws Refusal {
        JsonObject line = line(c, c.get("line_id"));
        int points = line.has("points") ? line.getAsJsonArray("points").size() : 0;
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject run : Circle.newestFirst(c.store.where("runs", "line_id", Store.str(line, "id")))) {
            JsonObject user = runner(c, Store.str(run, "uid"));
            String k = c.get("k");
            if (k.isEmpty() || Store.str(user, "nick").contains(k) || Store.str(user, "mobile").contains(k) || Store.str(run, "uid").equals(k)) {
                JsonObject flag = new JsonObject();
                int clocks = run.has("clocks") ? run.getAsJsonArray("clocks").size() : 0;
                boolean running = "running".equals(Store.str(run, "status"));
                flag.addProperty("txt", clocks + "/" + points + " " + (running ? "进行中" : "已结束"));
                flag.addProperty("t_c", running ? "#1BB96B" : "#999999");
                flag.addProperty("status", -1);
                JsonObject view = new JsonObject();
                view.add("name", user.get("nick"));
                view.addProperty("uid", Store.str(run, "uid"));
                view.add("mobile", user.get("mobile"));
                view.add("flag", flag);
                found.add(view);
            }
        }
        return Common.page(c, found);
    }

    static Object notice(Call c) throws Refusal {
        JsonObject line = line(c, c.get("line_id"));
        JsonObject notice = new JsonObject();
        notice.add("line_id", line.get("id"));
        notice.addProperty("uid", c.uid());
        notice.addProperty("content", c.need("data", "请输入通知内容"));
        notice.addProperty("ctime", Circle.now());
        c.store.add("line_notices", notice);
        return null;
    }

    static Object timelogs(Call c) throws Refusal {
        JsonArray list = new JsonArray();
        for (JsonObject log : Circle.newestFirst(c.store.where("timelogs", "line_id", Store.str(line(c, c.get("line_id")), "id")))) {
            JsonObject view = new JsonObject();
            view.add("starttime", log.get("starttime"));
            view.add("endtime", log.get("endtime"));
            view.addProperty("createtime", Circle.time(log.get("ctime").getAsLong()));
            list.add(view);
        }
        return list;
    }

    /** Sets the line's open time (starttime - endtime), kept in its time log; active_time keeps their days. */
    static Object setTime(Call c) throws Refusal {
        JsonObject line = line(c, c.get("line_id"));
        JsonObject log = new JsonObject();
        log.add("line_id", line.get("id"));
        log.addProperty("uid", c.uid());
        log.addProperty("starttime", c.need("starttime", "请选择开始时间"));
        log.addProperty("endtime", c.need("endtime", "请选择结束时间"));
        log.addProperty("ctime", Circle.now());
        c.store.add("timelogs", log);
        line.addProperty("active_time", c.get("starttime").split(" ")[0] + " - " + c.get("endtime").split(" ")[0]);
        return null;
    }

    /** A line the caller administers; refused for anyone else. */
    static JsonObject line(Call c, String id) throws Refusal {
        String uid = String.valueOf(c.uid());
        JsonObject line = Circle.row(c, "lines", id, "线路不存在");
        boolean admin = uid.equals(Store.str(line, "owner"));
        for (JsonElement admitted : line.has("admins") ? line.getAsJsonArray("admins") : new JsonArray()) {
            admin |= uid.equals(admitted.getAsString());
        }
        if (!admin) {
            throw new Refusal(1009, "你不是该线路的管理员");
        }
        return line;
    }

    private static JsonObject item(String title, String schema, int badge) {
        JsonObject item = new JsonObject();
        item.addProperty("title", title);
        item.addProperty("icon", "");
        item.addProperty("schema", schema);
        item.addProperty("badge", badge);
        return item;
    }

    private static JsonObject runner(Call c, String uid) {
        JsonObject user = c.store.find("users", "uid", uid);
        return user != null ? user : Circle.author(c, Integer.parseInt(uid));
    }
}
