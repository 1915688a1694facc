package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Results computed from the ended runs of all users: /sport/api/my_orun, my_orun_detail, orun_rank_v2;
 * /member/api/line_award (the medals a run earned), valid_line_reward (takes the run's reward token; the seeded lines
 * carry no gifts).
 */
public class Results {

    static void register(Backend b) {
        b.route("/sport/api/my_orun", Results::mine);
        b.route("/sport/api/my_orun_detail", Results::detail);
        b.route("/sport/api/orun_rank_v2", Results::rank);
        b.route("/member/api/line_award", Results::award);
        b.route("/member/api/valid_line_reward", Results::reward);
    }

    /** The caller's ended line runs, newest first: ended on the day `day` (yyyyMMdd), else in the last `mn` months. */
    static Object mine(Call c) throws Refusal {
        Calendar since = Calendar.getInstance();
        since.add(Calendar.MONTH, -c.num("mn", 24));
        JsonArray list = new JsonArray();
        List<JsonObject> runs = c.store.where("runs", "uid", c.uid());
        runs.sort((a, b) -> Long.compare((long) Store.num(b, "end_time"), (long) Store.num(a, "end_time")));
        for (JsonObject run : runs) {
            long end = (long) Store.num(run, "end_time");
            boolean shown = c.get("day").isEmpty() ? end >= since.getTimeInMillis() : format("yyyyMMdd", end).equals(c.get("day"));
            if (!"line".equals(Store.str(run, "kind")) || "running".equals(Store.str(run, "status")) || !shown) {
                continue;
            }
            JsonObject line = c.store.find("lines", "id", Store.str(run, "line_id"));
            boolean access = "0".equals(Store.str(line, "run_type"));
            JsonObject row = new JsonObject();
            row.addProperty("id", Store.str(run, "id"));
            row.addProperty("name", Store.str(line, "title"));
            row.addProperty("title", Store.str(line, "title"));
            row.addProperty("location", Store.str(line, "city"));
            row.addProperty("address", Store.str(line, "address"));
            row.addProperty("order_status", passed(run) ? 12 : 13);
            row.addProperty("order_status_txt", passed(run) ? "已完成" : "未完成");
            row.addProperty("run_type", play(line));
            JsonObject style = new JsonObject();
            style.addProperty("txt", play(line));
            row.add("run_type_style", style);
            row.addProperty("month", format("yyyy-MM", end));
            row.addProperty("act_time", format("yyyy-MM-dd", end));
            row.addProperty("complete_time", format("yyyy-MM-dd HH:mm", end));
            row.addProperty("distance", Store.str(run, "distance"));
            row.addProperty("join_type", Store.str(run, "team_id").isEmpty() ? "个人" : "团队");
            row.addProperty("total_time", access ? clockTime((long) Store.num(run, "total_time")) : (int) Store.num(run, "score") + "分");
            row.addProperty("point_num", run.getAsJsonArray("clocks").size());
            row.addProperty("schema", Backend.schema("MY_ORUN", Store.str(run, "id")));
            list.add(row);
        }
        return list;
    }

    /**
     * One of the caller's runs: its figures (pace, kept as ms per km, as m'ss" per km), its rank on the line, each checkpoint's clock; the scale of the points' bars:
     * ref_score the line's points' scores summed, ref_costtime the run's time.
     */
    static Object detail(Call c) throws Refusal {
        JsonObject run = Runs.myRun(c, c.need("id", "没有这次成绩"));
        JsonObject line = Runs.line(c.store, Store.str(run, "line_id"));
        long[] span = Runs.clockSpan(run);
        long start = span[0];
        double hours = Store.num(run, "total_time") / 3600000.0;
        JsonObject result = new JsonObject();
        result.addProperty("title", Store.str(line, "title"));
        result.addProperty("status", passed(run) ? "1" : "0");
        result.addProperty("run_type", Store.str(line, "run_type"));
        result.addProperty("total_score", Store.str(run, "score"));
        result.addProperty("run_score", Store.str(run, "score"));
        result.addProperty("rank", passed(run) ? String.valueOf(rankOf(c.store, line, run)) : "");
        result.addProperty("costtime", clockTime((long) Store.num(run, "total_time")));
        result.addProperty("distance", Store.str(run, "distance"));
        result.addProperty("speed", hours > 0 ? String.format(Locale.US, "%.2f", Store.num(run, "distance") / hours) : "0");
        result.addProperty("steps", Store.str(run, "steps"));
        result.addProperty("calories", Store.str(run, "calories"));
        long pace = (long) Store.num(run, "pace") / 1000;
        result.addProperty("pace", String.format(Locale.US, "%d'%02d\"", pace / 60, pace % 60));
        result.addProperty("high", Store.str(run, "high"));
        int clocks = run.getAsJsonArray("clocks").size();
        result.addProperty("avg_costtime", clockTime(clocks > 1 ? (span[1] - start) / (clocks - 1) : 0));
        result.addProperty("ref_costtime", result.get("costtime").getAsString());
        int refScore = 0;
        JsonObject form = new JsonObject();
        form.addProperty("lineid", Store.str(line, "id"));
        form.addProperty("id", run.get("id").getAsInt());
        form.addProperty("fid", Store.str(run, "id"));
        form.addProperty("title", Store.str(line, "title"));
        form.addProperty("run_type", Store.str(line, "run_type"));
        form.addProperty("play_mode", "0");
        form.addProperty("show_rank", 1);
        form.addProperty("show_share", 1);
        JsonArray points = new JsonArray();
        for (JsonElement p : Runs.points(line)) {
            JsonObject clock = Runs.clockOf(run, Store.str(p.getAsJsonObject(), "id"));
            JsonObject point = new JsonObject();
            point.addProperty("title", Store.str(p.getAsJsonObject(), "title"));
            point.addProperty("ctime", clock == null ? "" : format("HH:mm:ss", clock.get("ctime").getAsLong()));
            point.addProperty("costtime", clock == null ? "" : clockTime(clock.get("ctime").getAsLong() - start));
            point.addProperty("score", clock == null ? "0" : Store.str(p.getAsJsonObject(), "score"));
            points.add(point);
            refScore += (int) Store.num(p.getAsJsonObject(), "score");
        }
        result.addProperty("ref_score", refScore);
        JsonObject share = new JsonObject();
        share.addProperty("title", Store.str(line, "title"));
        share.addProperty("content", "我在" + Store.str(line, "title") + "用时" + result.get("costtime").getAsString());
        JsonObject data = new JsonObject();
        data.add("result_info", result);
        data.add("form_info", form);
        data.add("result_points", points);
        data.add("shareinfo", share);
        if (run.has("reward_token")) {
            data.add("reward_token", run.get("reward_token"));
        }
        return data;
    }

    /** The name of the line's play as the app shows it: run_type 0 is a challenge (挑战赛), any other a score run (积分赛). */
    static String play(JsonObject line) {
        return "0".equals(Store.str(line, "run_type")) ? "挑战赛" : "积分赛";
    }

    /** Better runs first: the shorter time, on a score line the higher score. */
    static Comparator<JsonObject> order(JsonObject line) {
        boolean access = "0".equals(Store.str(line, "run_type"));
        return (a, b) -> access ? Double.compare(Store.num(a, "total_time"), Store.num(b, "total_time"))
                : Double.compare(Store.num(b, "score"), Store.num(a, "score"));
    }

    /** The place of a passed run among the best runs of the other users on the line. */
    static int rankOf(Store store, JsonObject line, JsonObject run) {
        List<JsonObject> best = best(store, line);
        best.removeIf(other -> Store.str(other, "uid").equals(Store.str(run, "uid")));
        best.add(run);
        best.sort(order(line));
        return best.indexOf(run) + 1;
    }

    /** The best passed run of each user on the line, best first. */
    static List<JsonObject> best(Store store, JsonObject line) {
        return best(store, line, 0);
    }

    /** The best passed run of each user on the line among those that ended since `since` (ms), best first. */
    static List<JsonObject> best(Store store, JsonObject line, long since) {
        List<JsonObject> runs = new ArrayList<>();
        for (JsonObject run : store.where("runs", "line_id", Store.str(line, "id"))) {
            if (passed(run) && "line".equals(Store.str(run, "kind")) && Store.num(run, "end_time") >= since) {
                runs.add(run);
            }
        }
        runs.sort(order(line));
        List<JsonObject> best = new ArrayList<>();
        List<String> users = new ArrayList<>();
        for (JsonObject run : runs) {
            if (!users.contains(Store.str(run, "uid"))) {
                users.add(Store.str(run, "uid"));
                best.add(run);
            }
        }
        return best;
    }

    static Object rank(Call c) throws Refusal {
        JsonObject line = Runs.line(c.store, c.need("id", "请选择线路"));
        boolean access = "0".equals(Store.str(line, "run_type"));
        List<JsonObject> best = best(c.store, line, since(c.get("sort")));
        JsonArray rank = new JsonArray();
        int start = c.num("start", 0);
        for (int i = start; i < Math.min(best.size(), start + c.num("limit", 20)); i++) {
            JsonObject run = best.get(i);
            JsonObject user = c.store.find("users", "uid", Store.str(run, "uid"));
            JsonObject row = new JsonObject();
            row.addProperty("uid", Store.str(run, "uid"));
            row.addProperty("nick", Store.str(user, "nick"));
            row.addProperty("headface", Store.str(user, "headface"));
            row.addProperty("rank", i + 1);
            row.addProperty("order", i + 1);
            row.addProperty("total_time", clockTime((long) Store.num(run, "total_time")));
            row.addProperty("score", Store.str(run, "score"));
            row.addProperty("value", access ? row.get("total_time").getAsString() : Store.str(run, "score"));
            row.addProperty("ctime", format("yyyy-MM-dd", (long) Store.num(run, "end_time")));
            rank.add(row);
        }
        JsonObject data = new JsonObject();
        data.addProperty("show_person", 1);
        data.addProperty("show_team", (int) Store.num(line, "is_team"));
        data.addProperty("run_type", Store.str(line, "run_type"));
        data.add("rank", rank);
        return data;
    }

    /** The start (ms) of the current week, month or day for `sort` "w", "m" or "d"; 0 (all time) for any other. */
    static long since(String sort) {
        Calendar from = Calendar.getInstance(Locale.CHINA);
        from.set(Calendar.HOUR_OF_DAY, 0);
        from.set(Calendar.MINUTE, 0);
        from.set(Calendar.SECOND, 0);
        from.set(Calendar.MILLISECOND, 0);
        if ("w".equals(sort)) {
            from.set(Calendar.DAY_OF_WEEK, from.getFirstDayOfWeek());
        } else if ("m".equals(sort)) {
            from.set(Calendar.DAY_OF_MONTH, 1);
        } else if (!"d".equals(sort)) {
            return 0;
        }
        return from.getTimeInMillis();
    }

    /** The medals the run earned: their rule holds with it and not without it (RewardModel). */
    static Object award(Call c) throws Refusal {
        JsonObject run = Runs.myRun(c, c.need("fid", "没有这次成绩"));
        JsonArray awards = new JsonArray();
        for (JsonObject medal : c.store.rows("medals")) {
            if (Medals.earned(c.store, c.uid(), medal, null) && !Medals.earned(c.store, c.uid(), medal, run)) {
                JsonObject award = new JsonObject();
                award.addProperty("type", 1);
                award.addProperty("title", Store.str(medal, "name"));
                award.addProperty("cover", Store.str(medal, "cover"));
                award.addProperty("schema", Backend.schema("MEDAL", Store.str(medal, "medalid")));
                awards.add(award);
            }
        }
        return awards;
    }

    static Object reward(Call c) throws Refusal {
        String token = c.need("token", "没有奖励");
        for (JsonObject run : c.store.where("runs", "uid", c.uid())) {
            if (token.equals(Store.str(run, "reward_token"))) {
                run.remove("reward_token");
                return null;
            }
        }
        throw new Refusal(4004, "奖励已领取或无效");
    }

    static boolean passed(JsonObject run) {
        return "finished".equals(Store.str(run, "status")) && Store.num(run, "passed") == 1;
    }

    /** ms as H:mm:ss (hours from 00). */
    static String clockTime(long ms) {
        long s = Math.max(0, ms / 1000);
        return String.format(Locale.US, "%02d:%02d:%02d", s / 3600, s / 60 % 60, s % 60);
    }

    static String format(String pattern, long time) {
        return new SimpleDateFormat(pattern, Locale.CHINA).format(new Date(time));
    }
}
