package backend;

import basicinfo.utils.XXTEA;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.imageio.ImageIO;

/**
 * Line runs: /sport/api/orun_resource, server_time, orun_status_check, sync_run_type, orun_clock, valid_steal, orun_finish,
 * orun_cancel, team_info; /run/api/sync_points_status, sync_team_points_status; /log/api/report_v2, report_task;
 * /message/api/get_chatroom, send_to_run.
 * <p>
 * Rows of `runs` (orun_check makes a line's) get besides: `passed` (1 when every checkpoint was clocked),
 * `reward_token` (issued at the finish, taken by valid_line_reward), `reason` (why it was cancelled); clock times are
 * the app's (ms). A runner's error report and a task's photo or video are `reports` rows (Manage) of log_type 1 and 10
 * (with `data`, or `filetype` and `fileurl`), status 0 until an admin decides.
 * <p>
 * Seeded points: `type` 1 start, 2 checkpoint, 3 finish (served as the app reads it: 1 start, 0 checkpoint, 2 finish),
 * `clock_type` (0 GPS, 1 QR code with `qrcode`), `alias_type` (the map guide's kind), `pic` (a picture the run downloads:
 * made at start and served under /files/), `pos_info` {x, y} (the point's place on the line's scene picture `bg_url`, a
 * treasure hunt's map, made and served as `pic` is).
 */
public class Runs {
    static final String[] CANCEL_REASONS = {"身体不适", "天气原因", "时间不够"};
    /**
     * A line's (or training level's) run settings and what it has when its seed entry names none: the points to clock
     * before the finish (0: none) and its message, the score taken per minute over the limit, and the messages of a
     * clock, a clock refused, a point clocked out of order, the finish and a stopped run.
     */
    static final String[][] SETTINGS = {{"limit_point", "0"}, {"failed_limit_point_msg", ""}, {"deduct_score", "0"},
            {"succ_msg", "打卡成功"}, {"failed_msg", "不在打卡范围内"}, {"failed_order_msg", "请按顺序打卡"}, {"finish_msg", ""},
            {"stop_msg", ""}};

    static void register(Backend b) {
        b.route("/sport/api/orun_resource", Runs::resource);
        b.route("/sport/api/server_time", c -> System.currentTimeMillis());
        b.route("/sport/api/orun_status_check", Runs::statusCheck);
        b.route("/sport/api/sync_run_type", Runs::syncRunType);
        b.route("/sport/api/orun_clock", Runs::clock);
        b.route("/sport/api/valid_steal", Runs::validSeal);
        b.route("/sport/api/orun_finish", Runs::finish);
        b.route("/sport/api/orun_cancel", Runs::cancel);
        b.route("/sport/api/team_info", Runs::teamInfo);
        b.route("/run/api/sync_points_status", Runs::pointsStatus);
        b.route("/run/api/sync_team_points_status", Runs::teamPointsStatus);
        b.route("/log/api/report_v2", Runs::report);
        b.route("/log/api/report_task", Runs::reportTask);
        b.route("/message/api/get_chatroom", Runs::chatroom);
        b.route("/message/api/send_to_run", c -> {
            c.me();
            return null;
        });
        for (JsonObject line : b.store.rows("lines")) {
            if (line.has("bg_url")) {
                b.files.put(Store.str(line, "bg_url"), picture(Store.str(line, "bg_url")));
            }
            for (JsonElement point : points(line)) {
                String pic = Store.str(point.getAsJsonObject(), "pic");
                if (!pic.isEmpty()) {
                    b.files.put(pic, picture(pic));
                }
            }
        }
    }

    /** A new running run of the user on the line (orun_check's; the fid an ORUN schema carries). */
    public static JsonObject start(Store store, int uid, Object lineId, String teamId) {
        JsonObject run = new JsonObject();
        run.addProperty("uid", uid);
        run.addProperty("line_id", Integer.parseInt(String.valueOf(lineId)));
        run.addProperty("team_id", teamId == null ? "" : teamId);
        run.addProperty("kind", "line");
        run.addProperty("status", "running");
        run.addProperty("start_time", System.currentTimeMillis());
        run.add("clocks", new JsonArray());
        return store.add("runs", run);
    }

    static Object resource(Call c) throws Refusal {
        JsonObject line = line(c.store, c.need("id", "请选择线路"));
        JsonObject info = info(c, line, "line-" + Store.str(line, "id"), line.get("radius"), (int) Store.num(line, "limit_time") / 60);
        info.addProperty("run_type", Store.str(line, "run_type"));
        if (line.has("env_type")) {
            info.add("env_type", line.get("env_type"));
        }
        if (line.has("bg_url")) {
            info.addProperty("bg_url", c.backend.fileUrl(Store.str(line, "bg_url")));
        }
        info.addProperty("is_team", (int) Store.num(line, "is_team"));
        info.addProperty("im_gid", chatroomId(line));
        JsonArray points = new JsonArray();
        for (JsonElement p : points(line)) {
            JsonObject point = p.getAsJsonObject();
            points.add(point(c, point, Store.str(line, "id"), Store.str(point, "lat"), Store.str(point, "lng")));
        }
        JsonObject data = new JsonObject();
        data.add("info", info);
        data.add("points", points);
        return data;
    }

    /**
     * The run information the run screens read (RunSourceInfoModel); limit in minutes; the voice read out at the start;
     * the run settings (SETTINGS) as the source's seed entry has them.
     */
    static JsonObject info(Call c, JsonObject source, String voice, JsonElement radius, int limitMinutes) {
        c.backend.files.computeIfAbsent(voice + ".wav", name -> silence());
        JsonObject info = new JsonObject();
        info.addProperty("ad_voice", c.backend.fileUrl(voice + ".wav"));
        info.addProperty("title", Store.str(source, source.has("title") ? "title" : "name"));
        info.addProperty("env_type", "0");
        info.add("radius", radius);
        info.addProperty("limit_time", String.valueOf(limitMinutes));
        for (String[] setting : SETTINGS) {
            info.addProperty(setting[0], source.has(setting[0]) ? Store.str(source, setting[0]) : setting[1]);
        }
        info.addProperty("show_sns", 1);
        JsonArray reasons = new JsonArray();
        for (String reason : CANCEL_REASONS) {
            reasons.add(reason);
        }
        info.add("cancel_reason", reasons);
        return info;
    }

    /** A seeded point as the app reads it (OrunPointModel), at the given position. */
    static JsonObject point(Call c, JsonObject seed, String lineId, String lat, String lng) {
        JsonObject point = new JsonObject();
        point.addProperty("id", Store.str(seed, "id"));
        point.addProperty("lineid", lineId);
        point.addProperty("order", Store.str(seed, "order"));
        String type = Store.str(seed, "type");
        point.addProperty("type", "1".equals(type) ? "1" : "3".equals(type) ? "2" : "0");
        point.addProperty("title", Store.str(seed, "title"));
        point.addProperty("lat", lat);
        point.addProperty("lng", lng);
        point.addProperty("radius", Store.str(seed, "radius"));
        point.addProperty("score", Store.str(seed, "score"));
        point.addProperty("clock_type", seed.has("clock_type") ? Store.str(seed, "clock_type") : "0");
        point.addProperty("must_pass", "0");
        point.addProperty("alt", "0");
        for (String field : new String[]{"qrcode", "alias_type", "pos_info"}) {
            if (seed.has(field)) {
                point.add(field, seed.get(field));
            }
        }
        if (seed.has("pic")) {
            point.addProperty("pic", c.backend.fileUrl(Store.str(seed, "pic")));
        }
        return point;
    }

    /** fid 0 is a training run, which has nothing registered to check. */
    static Object statusCheck(Call c) throws Refusal {
        String fid = c.get("fid");
        if (!fid.isEmpty() && !"0".equals(fid) && !"running".equals(Store.str(myRun(c, fid), "status"))) {
            throw new Refusal(4001, "本次活动已结束");
        }
        return null;
    }

    static Object syncRunType(Call c) throws Refusal {
        JsonObject run = myRun(c, c.need("fid", "没有这次报名"));
        run.addProperty("run_type", Store.str(line(c.store, Store.str(run, "line_id")), "run_type"));
        return null;
    }

    /** rundata (XXTEA): point_id, point_order, ctime, latitude, longitude, ...; a clock off the point's radius is refused. */
    static Object clock(Call c) throws Refusal {
        JsonObject run = running(c, c.need("fid", "没有这次报名"));
        JsonObject line = line(c.store, Store.str(run, "line_id"));
        Map<String, String> data = new HashMap<>();
        Backend.form(XXTEA.decrypt(c.need("rundata", "没有打卡数据")), data);
        JsonObject point = null;
        for (JsonElement p : points(line)) {
            if (Store.str(p.getAsJsonObject(), "id").equals(data.get("point_id"))) {
                point = p.getAsJsonObject();
            }
        }
        if (point == null) {
            throw new Refusal(4004, "线路没有这个点位");
        }
        double lat = number(data.get("latitude"));
        double lng = number(data.get("longitude"));
        long off = Math.round(meters(lat, lng, Store.num(point, "lat"), Store.num(point, "lng")));
        double radius = Store.num(point, "radius") > 0 ? Store.num(point, "radius") : Store.num(line, "radius");
        if (off > radius) {
            throw new Refusal(7050, "距离" + Store.str(point, "title") + off + "米，不在打卡范围内", off);
        }
        if (clockOf(run, Store.str(point, "id")) == null) {
            long ctime = (long) number(data.get("ctime"));
            run.getAsJsonArray("clocks").add(clock(point, ctime, lat, lng));
            if ("1".equals(Store.str(point, "type"))) {
                run.addProperty("start_time", ctime);
            }
            if (!c.get("team_id").isEmpty()) {
                run.addProperty("team_id", c.get("team_id"));
            }
        }
        return null;
    }

    /** The first and the last clock time of the run (0 and 0 without clocks). */
    static long[] clockSpan(JsonObject run) {
        long first = Long.MAX_VALUE;
        long last = 0;
        for (JsonElement clock : run.getAsJsonArray("clocks")) {
            first = Math.min(first, clock.getAsJsonObject().get("ctime").getAsLong());
            last = Math.max(last, clock.getAsJsonObject().get("ctime").getAsLong());
        }
        return last == 0 ? new long[]{0, 0} : new long[]{first, last};
    }

    static JsonObject clock(JsonObject point, long ctime, double lat, double lng) {
        JsonObject clock = new JsonObject();
        clock.addProperty("point_id", Store.str(point, "id"));
        clock.addProperty("order", Store.str(point, "order"));
        clock.addProperty("ctime", ctime);
        clock.addProperty("latitude", lat);
        clock.addProperty("longitude", lng);
        return clock;
    }

    /** An electronic seal's serial: answered when a seeded point's seal lists it. */
    static Object validSeal(Call c) throws Refusal {
        c.me();
        String serial = c.need("data", "没有印章数据");
        for (JsonObject line : c.store.rows("lines")) {
            for (JsonElement p : points(line)) {
                JsonObject seal = p.getAsJsonObject().getAsJsonObject("seal");
                if (seal != null && seal.getAsJsonArray("serial").toString().contains("\"" + serial + "\"")) {
                    return serial;
                }
            }
        }
        throw new Refusal(4004, "印章无效");
    }

    /** The result from the recorded clocks: time from the first to the last clock, the score of the clocked points. */
    static Object finish(Call c) throws Refusal {
        JsonObject run = running(c, c.need("fid", "没有这次报名"));
        JsonObject line = line(c.store, Store.str(run, "line_id"));
        long[] span = clockSpan(run);
        close(run, points(line), span[1] - span[0], c);
        JsonObject report = new JsonObject();
        report.addProperty("run_type", Store.str(line, "run_type"));
        report.addProperty("total_time", Results.clockTime((long) Store.num(run, "total_time")));
        report.addProperty("score", (int) Store.num(run, "score"));
        JsonObject data = new JsonObject();
        data.addProperty("fid", run.get("id").getAsInt());
        data.add("result_report", report);
        return data;
    }

    /**
     * Finishes a run: its figures from the form (distance, steps, calories, pace, high), its time, the score of its
     * clocks, passed when every point was clocked.
     */
    static void close(JsonObject run, JsonArray points, long totalTime, Call c) {
        int score = 0;
        int clocked = 0;
        for (JsonElement p : points) {
            if (clockOf(run, Store.str(p.getAsJsonObject(), "id")) != null) {
                score += (int) Store.num(p.getAsJsonObject(), "score");
                clocked++;
            }
        }
        run.addProperty("status", "finished");
        run.addProperty("end_time", System.currentTimeMillis());
        run.addProperty("total_time", totalTime);
        run.addProperty("distance", c.dbl("distance", 0));
        run.addProperty("steps", c.num("steps", 0));
        run.addProperty("calories", c.dbl("calories", 0));
        run.addProperty("pace", c.get("pace"));
        run.addProperty("high", c.dbl("high", 0));
        run.addProperty("score", score);
        run.addProperty("passed", clocked == points.size() ? 1 : 0);
        run.addProperty("reward_token", java.util.UUID.randomUUID().toString());
    }

    static Object cancel(Call c) throws Refusal {
        JsonObject run = running(c, c.need("fid", "没有这次报名"));
        run.addProperty("status", "cancelled");
        run.addProperty("end_time", System.currentTimeMillis());
        run.addProperty("reason", c.get("reason"));
        return null;
    }

    /** A team's members and their runs on the team's line (TeamMemRankModel). */
    static Object teamInfo(Call c) throws Refusal {
        c.me();
        JsonObject team = c.store.find("teams", "id", c.need("id", "没有这支队伍"));
        if (team == null) {
            throw new Refusal(8089, "队伍不存在");
        }
        return scores(c, team);
    }

    /** {info, list}: the team's total and each member's best score and state on the team's line. */
    static JsonObject scores(Call c, JsonObject team) {
        JsonArray list = new JsonArray();
        int total = 0;
        for (JsonElement member : team.getAsJsonArray("members")) {
            JsonObject user = c.store.find("users", "uid", member.getAsString());
            JsonObject row = new JsonObject();
            row.addProperty("team_id", Store.str(team, "id"));
            row.addProperty("uid", member.getAsString());
            row.addProperty("nick", Store.str(user, "nick"));
            row.addProperty("headface", Store.str(user, "headface"));
            int score = 0;
            String status = "未开始";
            for (JsonObject run : c.store.where("runs", "uid", member.getAsString())) {
                if (Store.str(run, "line_id").equals(Store.str(team, "line_id"))) {
                    score = Math.max(score, (int) Store.num(run, "score"));
                    status = "finished".equals(Store.str(run, "status")) ? "已完成" : "running".equals(Store.str(run, "status")) ? "进行中" : "已退出";
                }
            }
            total += score;
            row.addProperty("score", String.valueOf(score));
            row.addProperty("format_status", status);
            list.add(row);
        }
        JsonObject info = new JsonObject();
        info.addProperty("team_id", Store.str(team, "id"));
        info.addProperty("name", Store.str(team, "name"));
        info.addProperty("title", Store.str(team, "name"));
        info.addProperty("invite_code", Store.str(team, "invite_code"));
        info.addProperty("limit_num", Store.str(team, "limit_num"));
        info.addProperty("score", String.valueOf(total));
        info.addProperty("total", list.size());
        JsonObject data = new JsonObject();
        data.add("info", info);
        data.add("list", list);
        return data;
    }

    /** The review state of the run's task files for the asked points (AuditResultBean). */
    static Object pointsStatus(Call c) throws Refusal {
        String fid = Store.str(myRun(c, c.need("fid", "没有这次报名")), "id");
        List<String> asked = Arrays.asList(c.get("point_id").split(","));
        JsonArray states = new JsonArray();
        for (JsonObject task : c.store.where("reports", "fid", fid)) {
            if ("10".equals(Store.str(task, "log_type")) && asked.contains(Store.str(task, "point_id"))) {
                JsonObject state = new JsonObject();
                for (String field : new String[]{"id", "point_id", "status", "score"}) {
                    state.addProperty(field, Store.str(task, field));
                }
                state.addProperty("reason", Store.str(task, "audit_reason"));
                state.addProperty("type", Store.str(task, "filetype"));
                states.add(state);
            }
        }
        return states;
    }

    /** Of the asked points, those a member of the team has clocked on the line. */
    static Object teamPointsStatus(Call c) throws Refusal {
        c.me();
        List<String> asked = Arrays.asList(c.get("points").split(","));
        JsonArray clocked = new JsonArray();
        for (JsonObject run : c.store.where("runs", "team_id", c.need("team_id", "没有这支队伍"))) {
            for (JsonElement clock : run.getAsJsonArray("clocks")) {
                String id = Store.str(clock.getAsJsonObject(), "point_id");
                if (Store.str(run, "line_id").equals(c.get("line_id")) && asked.contains(id) && !clocked.toString().contains("\"" + id + "\"")) {
                    clocked.add(id);
                }
            }
        }
        return clocked;
    }

    static Object report(Call c) throws Refusal {
        return report(c, "1", "reason", "data");
    }

    static Object reportTask(Call c) throws Refusal {
        myRun(c, c.need("fid", "没有这次报名"));
        c.need("fileurl", "没有文件");
        return report(c, "10", "filetype", "fileurl");
    }

    /** A `reports` row of the caller's for the line's admins (Manage), with the given fields of the form. */
    static Object report(Call c, String logType, String... fields) throws Refusal {
        JsonObject report = new JsonObject();
        report.addProperty("uid", c.uid());
        for (String field : new String[]{"fid", "line_id", "point_id", "point_order"}) {
            report.addProperty(field, c.get(field));
        }
        for (String field : fields) {
            report.addProperty(field, c.get(field));
        }
        report.addProperty("log_type", logType);
        report.addProperty("status", "0");
        report.addProperty("ctime", Circle.now());
        c.store.add("reports", report);
        return null;
    }

    static Object chatroom(Call c) throws Refusal {
        c.me();
        JsonObject data = new JsonObject();
        data.addProperty("gid", String.valueOf(chatroomId(line(c.store, c.need("line_id", "请选择线路")))));
        return data;
    }

    /** The line's JMessage chat room. */
    static long chatroomId(JsonObject line) {
        return 900000L + (long) Store.num(line, "id");
    }

    static JsonObject line(Store store, String id) throws Refusal {
        JsonObject line = store.find("lines", "id", id);
        if (line == null) {
            throw new Refusal(4004, "线路不存在");
        }
        return line;
    }

    static JsonArray points(JsonObject line) {
        return line.has("points") ? line.getAsJsonArray("points") : new JsonArray();
    }

    /** The caller's run with this fid. */
    static JsonObject myRun(Call c, String fid) throws Refusal {
        JsonObject run = c.store.find("runs", "id", fid);
        if (run == null || !Store.str(run, "uid").equals(String.valueOf(c.uid()))) {
            throw new Refusal(4001, "没有这次报名");
        }
        return run;
    }

    static JsonObject running(Call c, String fid) throws Refusal {
        JsonObject run = myRun(c, fid);
        if (!"running".equals(Store.str(run, "status"))) {
            throw new Refusal(4001, "本次活动已结束");
        }
        return run;
    }

    static JsonObject clockOf(JsonObject run, String pointId) {
        for (JsonElement clock : run.getAsJsonArray("clocks")) {
            if (Store.str(clock.getAsJsonObject(), "point_id").equals(pointId)) {
                return clock.getAsJsonObject();
            }
        }
        return null;
    }

    /** Metres between two positions (haversine). */
    static double meters(double lat1, double lng1, double lat2, double lng2) {
        double dLat = Math.toRadians(lat2 - lat1);
        double dLng = Math.toRadians(lng2 - lng1);
        double a = Math.pow(Math.sin(dLat / 2), 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.pow(Math.sin(dLng / 2), 2);
        return 6371000 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }

    static double number(String value) {
        try {
            return Double.parseDouble(value);
        } catch (RuntimeException e) {
            return 0;
        }
    }

    /** Half a second of silence (8 kHz, 8-bit mono WAV): the voice a run plays while it has none recorded. */
    static byte[] silence() {
        int samples = 4000;
        java.nio.ByteBuffer wav = java.nio.ByteBuffer.allocate(44 + samples).order(java.nio.ByteOrder.LITTLE_ENDIAN);
        wav.put("RIFF".getBytes()).putInt(36 + samples).put("WAVEfmt ".getBytes()).putInt(16).putShort((short) 1).putShort((short) 1)
                .putInt(8000).putInt(8000).putShort((short) 1).putShort((short) 8).put("data".getBytes()).putInt(samples);
        for (int i = 0; i < samples; i++) {
            wav.put((byte) 128);
        }
        return wav.array();
    }

    /** A small picture named after the point (its colour from the name). */
    static byte[] picture(String name) {
        BufferedImage image = new BufferedImage(16, 16, BufferedImage.TYPE_INT_RGB);
        java.awt.Graphics g = image.getGraphics();
        g.setColor(new Color(name.hashCode() & 0xffffff));
        g.fillRect(0, 0, 16, 16);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            ImageIO.write(image, "png", out);
        } catch (IOException e) {
            throw new IllegalStateException(name, e);
        }
        return out.toByteArray();
    }
}
