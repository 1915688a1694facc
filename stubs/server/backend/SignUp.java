package backend;

import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Signing up for a line and being let onto it: /sport/api/line_detail, orun_signup, orun_check. orun_signup makes the
 * caller's `orders` row for the line (with name, sex, mobile; order_source 3). orun_check answers from the caller's state
 * for the line: the line's code asked (7031), the sign-up, the cashier, the team (Teams.enter), else it opens a `runs` row
 * {id, uid, line_id, team_id, kind "line", status "running", ctime, clocks []} (or goes on with the running one) and
 * answers the run schema ORUN lineId|fid|0|run_type|env_type, or a team's waiting room TEAM_WAITING teamId|lineId|fid.
 */
public class SignUp {

    static void register(Backend b) {
        b.route("/sport/api/line_detail", Places::detail);
        b.route("/sport/api/orun_signup", SignUp::signUp);
        b.route("/sport/api/orun_check", SignUp::check);
    }

    /** The caller's latest order for the line, or null. */
    static JsonObject order(Store store, String uid, String lineId) {
        JsonObject found = null;
        for (JsonObject order : store.where("orders", "uid", uid)) {
            if (lineId.equals(Store.str(order, "line_id"))) {
                found = order;
            }
        }
        return found;
    }

    static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    /** The cashier's value: order_source|order_sn|price|line id. */
    static String cashier(JsonObject order) {
        return Backend.schema("CASHIER", "3|" + Store.str(order, "order_sn") + "|" + Store.str(order, "price")
                + "|" + Store.str(order, "line_id"));
    }

    static Object signUp(Call c) throws Refusal {
        JsonObject line = Places.line(c, "id");
        String uid = String.valueOf(c.uid());
        JsonObject order = order(c.store, uid, Store.str(line, "id"));
        if (order != null && "paid".equals(Store.str(order, "status"))) {
            throw new Refusal(7040, "你已报名该活动");
        }
        if (order == null) {
            order = new JsonObject();
            order.addProperty("uid", Integer.parseInt(uid));
            order.addProperty("line_id", Store.str(line, "id"));
            order.addProperty("title", Store.str(line, "title"));
            order.addProperty("price", Store.str(line, "price"));
            order.addProperty("status", Places.free(line) ? "paid" : "unpaid");
            order.addProperty("pay_type", "");
            order.addProperty("ctime", now());
            c.store.add("orders", order);
            order.addProperty("order_sn", String.format("SC%08d", order.get("id").getAsInt()));
        }
        order.addProperty("name", c.need("name", "请填写姓名"));
        order.addProperty("sex", c.get("sex"));
        order.addProperty("mobile", c.need("mobile", "请填写手机号"));
        JsonObject pay = new JsonObject();
        for (String field : new String[]{"order_sn", "title", "price"}) {
            pay.addProperty(field, Store.str(order, field));
        }
        pay.addProperty("money", Store.str(order, "price"));
        pay.addProperty("order_source", "3");
        pay.addProperty("schema", Places.free(line) ? Backend.schema("ORUN_INFO", Store.str(line, "id")) : cashier(order));
        return pay;
    }

    static Object check(Call c) throws Refusal {
        JsonObject line = Places.line(c, "id");
        String uid = String.valueOf(c.uid());
        String lineId = Store.str(line, "id");
        JsonObject run = null;
        for (JsonObject mine : c.store.where("runs", "uid", uid)) {
            if (lineId.equals(Store.str(mine, "line_id")) && "running".equals(Store.str(mine, "status"))) {
                run = mine;
            }
        }
        if (run == null && "1".equals(Store.str(line, "need_code"))) {
            String code = c.get("code").trim();
            if (code.isEmpty() || !code.equalsIgnoreCase(Store.str(line, "code"))) {
                throw new Refusal(7031, code.isEmpty() ? "请输入活动口令" : "口令错误，请重新输入");
            }
        }
        JsonObject answer = new JsonObject();
        JsonObject order = order(c.store, uid, lineId);
        if (!Places.free(line) && (order == null || !"paid".equals(Store.str(order, "status")))) {
            answer.addProperty("schema", order == null ? Backend.schema("ORUN_SIGNUP", lineId) : cashier(order));
            return answer;
        }
        JsonObject team = "1".equals(Store.str(line, "is_team")) ? Teams.enter(c, line) : null;
        if (run == null) {
            run = Runs.start(c.store, Integer.parseInt(uid), lineId, "");
        }
        String fid = Store.str(run, "id");
        run.addProperty("team_id", team == null ? "" : Store.str(team, "id"));
        answer.addProperty("schema", team != null
                ? Backend.schema("TEAM_WAITING", Store.str(team, "id") + "|" + lineId + "|" + fid)
                : Backend.schema("ORUN", lineId + "|" + fid + "|0|" + Store.str(line, "run_type") + "|" + Store.str(line, "env_type")));
        return answer;
    }
}
