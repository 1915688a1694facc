package backend;

import basicinfo.utils.Base64;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Finding a line to join and the caller's sign-ups: /member/api/line_verify (a line's invite or activity code, seeded or
 * of a user's line), /sport/api/match_recommend (the lines taking sign-ups the caller has not signed up for),
 * match_list (the matches: the lines taking sign-ups), /member/api/enter_list (the caller's orders), reg_card_list (the paid ones).
 */
public class Joining {

    static void register(Backend b) {
        b.route("/member/api/line_verify", Joining::verify);
        b.route("/sport/api/match_recommend", Joining::recommend);
        b.route("/sport/api/match_list", Joining::matches);
        b.route("/member/api/enter_list", Joining::entries);
        b.route("/member/api/reg_card_list", Joining::cards);
    }

    /** code_str: the code in base64; answers {title, schema} of its line. */
    static Object verify(Call c) throws Refusal {
        String code = new String(Base64.decode(c.need("code_str", "请输入口令")), StandardCharsets.UTF_8).trim();
        for (JsonObject line : c.store.rows("lines")) {
            if (!code.isEmpty() && code.equalsIgnoreCase(Store.str(line, "code"))) {
                JsonObject found = new JsonObject();
                found.addProperty("title", Store.str(line, "title"));
                found.addProperty("schema", Backend.schema("ORUN_INFO", Store.str(line, "id")));
                return found;
            }
        }
        throw new Refusal(1004, "口令无效，请确认后重新输入");
    }

    static Object recommend(Call c) {
        List<JsonObject> lines = new ArrayList<>();
        for (JsonObject line : Places.listed(c.store)) {
            if (!Places.free(line) && (c.user == null
                    || SignUp.order(c.store, Store.str(c.user, "uid"), Store.str(line, "id")) == null)) {
                lines.add(line);
            }
        }
        return Places.cards(lines);
    }

    static Object matches(Call c) {
        List<JsonObject> lines = Places.listed(c.store);
        lines.removeIf(Places::free);
        return Places.cards(Places.page(lines, c));
    }

    /** The caller's orders, newest first. */
    private static List<JsonObject> orders(Call c) throws Refusal {
        List<JsonObject> orders = c.store.where("orders", "uid", c.uid());
        Collections.reverse(orders);
        return orders;
    }

    /** MyApplyModel: an unpaid order leads to the cashier, a paid one to its line. */
    static Object entries(Call c) throws Refusal {
        JsonArray entries = new JsonArray();
        for (JsonObject order : orders(c)) {
            boolean paid = "paid".equals(Store.str(order, "status"));
            JsonObject entry = new JsonObject();
            entry.addProperty("order_sn", Store.str(order, "order_sn"));
            entry.addProperty("title", Store.str(order, "title"));
            entry.addProperty("desc", Store.str(order, "ctime"));
            entry.addProperty("type", paid ? "已报名" : "待支付");
            entry.addProperty("package", "¥" + Store.str(order, "price"));
            entry.addProperty("schema", paid ? Backend.schema("ORUN_INFO", Store.str(order, "line_id")) : SignUp.cashier(order));
            entries.add(entry);
        }
        return entries;
    }

    /** OrunInfoModel: the lines of the caller's paid orders. */
    static Object cards(Call c) throws Refusal {
        List<JsonObject> paid = orders(c);
        paid.removeIf(order -> !"paid".equals(Store.str(order, "status")));
        JsonArray cards = new JsonArray();
        for (JsonObject order : Places.page(paid, c)) {
            JsonObject line = c.store.find("lines", "id", Store.str(order, "line_id"));
            if (line != null) {
                JsonObject card = Places.card(line);
                card.addProperty("name", Store.str(order, "name"));
                card.addProperty("sn", Store.str(order, "order_sn"));
                card.addProperty("act_time", Store.str(line, "active_time"));
                cards.add(card);
            }
        }
        return cards;
    }
}
