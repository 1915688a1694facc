package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * /member/api/ my_points, today_signin, points_list, gift_*, my_giftbox*: gold (users.points), the daily sign-in,
 * gifts bought with gold and the gift box.
 * Seed `gifts` {id, title, sub_title, cover, type (0 physical, needs an address; 1 e-code), points, stock, desc, note,
 * exp_time}. Tables: `points_log` {id (logid), uid, points (+ in, - out), bak, ctime, kind "signin"|"exchange"};
 * `giftbox` {id, uid, gift_id, way (0 exchanged, 1 given), status (0 to use, 1 used), sn, consignee, mobile, address, ctime}.
 */
public class Gifts {
    static final int SIGNIN_POINTS = 5;

    static void register(Backend b) {
        b.route("/member/api/my_points", Gifts::myPoints);
        b.route("/member/api/today_signin", Gifts::signIn);
        b.route("/member/api/points_list", Gifts::pointsList);
        b.route("/member/api/gift_list", Gifts::giftList);
        b.route("/member/api/gift_detail", c -> gift(c, gift(c, c.get("id"))));
        b.route("/member/api/gift_exchange", Gifts::exchange);
        b.route("/member/api/my_giftbox", Gifts::giftBox);
        b.route("/member/api/my_giftbox_info", Gifts::boxInfo);
        b.route("/member/api/my_giftbox_detail", Gifts::boxCode);
    }

    static Object myPoints(Call c) throws Refusal {
        JsonObject me = c.me();
        boolean signed = signedToday(c);
        JsonObject points = new JsonObject();
        points.addProperty("points", String.valueOf((int) Store.num(me, "points")));
        points.addProperty("signin_status", signed);
        points.addProperty("signin_tips", signed ? "今日已签到" : "签到领" + SIGNIN_POINTS + "金币");
        return points;
    }

    /** Once a day: SIGNIN_POINTS more gold. */
    static Object signIn(Call c) throws Refusal {
        JsonObject me = c.me();
        if (signedToday(c)) {
            throw new Refusal(1006, "今天已经签到过了");
        }
        JsonObject log = log(c, me, SIGNIN_POINTS, "每日签到", "signin");
        JsonObject result = new JsonObject();
        result.addProperty("points", SIGNIN_POINTS);
        result.addProperty("tips", "+" + SIGNIN_POINTS);
        result.addProperty("desc", "签到成功");
        result.addProperty("createtime", Circle.time(log.get("ctime").getAsLong()));
        return result;
    }

    static Object pointsList(Call c) throws Refusal {
        JsonArray list = new JsonArray();
        List<JsonObject> logs = Circle.newestFirst(c.store.where("points_log", "uid", c.uid()));
        for (JsonObject log : Common.page(c, logs)) {
            int points = log.get("points").getAsInt();
            JsonObject gold = new JsonObject();
            gold.addProperty("logid", log.get("id").getAsString());
            gold.add("bak", log.get("bak"));
            gold.addProperty("createtime", Circle.time(log.get("ctime").getAsLong()));
            gold.addProperty("points", (points > 0 ? "+" : "") + points);
            list.add(gold);
        }
        return list;
    }

    static Object giftList(Call c) {
        JsonArray list = new JsonArray();
        for (JsonObject gift : Common.page(c, c.store.rows("gifts"))) {
            list.add(gift(c, gift));
        }
        return list;
    }

    /** Costs the gift's points: refused when the caller has too few or none is left; a physical gift needs the address. */
    static Object exchange(Call c) throws Refusal {
        JsonObject me = c.me();
        JsonObject gift = gift(c, c.get("id"));
        int price = gift.get("points").getAsInt();
        if (gift.get("stock").getAsInt() <= 0) {
            throw new Refusal(1008, "礼品已兑完");
        }
        if (Store.num(me, "points") < price) {
            throw new Refusal(1007, "金币不足");
        }
        JsonObject box = new JsonObject();
        if (gift.get("type").getAsInt() == 0) {
            box.addProperty("consignee", c.need("consignee", "请填写联系人"));
            box.addProperty("mobile", c.need("mobile", "请填写手机号码"));
            box.addProperty("address", c.need("address", "请填写详细地址"));
        }
        gift.addProperty("stock", gift.get("stock").getAsInt() - 1);
        log(c, me, -price, "兑换" + Store.str(gift, "title"), "exchange");
        box.addProperty("uid", me.get("uid").getAsInt());
        box.addProperty("gift_id", gift.get("id").getAsInt());
        box.addProperty("way", 0);
        box.addProperty("status", 0);
        box.addProperty("sn", String.format("SC%08d", c.store.nextId("giftbox", "id") * 7919));
        box.addProperty("ctime", Circle.now());
        c.store.add("giftbox", box);
        JsonObject result = new JsonObject();
        result.addProperty("title", "查看礼包");
        result.addProperty("schema", Backend.schema("MY_GIFT", box.get("id").getAsString()));
        return result;
    }

    /** way 0 exchanged | 1 given; status p0 to use | p1 used. */
    static Object giftBox(Call c) throws Refusal {
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject box : Circle.newestFirst(c.store.where("giftbox", "uid", c.uid()))) {
            if (Store.str(box, "way").equals(c.get("way")) && ("p1".equals(c.get("status")) == (box.get("status").getAsInt() != 0))) {
                found.add(box);
            }
        }
        JsonArray list = new JsonArray();
        for (JsonObject box : Common.page(c, found)) {
            JsonObject gift = c.store.find("gifts", "id", Store.str(box, "gift_id"));
            JsonObject coupon = new JsonObject();
            coupon.add("title", gift.get("title"));
            coupon.add("sub_title", gift.get("sub_title"));
            coupon.add("thumb", gift.get("cover"));
            coupon.addProperty("price", Store.str(gift, "points"));
            coupon.add("exp_time", gift.get("exp_time"));
            coupon.addProperty("date", Circle.time(box.get("ctime").getAsLong()));
            coupon.add("status", box.get("status"));
            coupon.addProperty("schema", Backend.schema("MY_GIFT", box.get("id").getAsString()));
            list.add(coupon);
        }
        return list;
    }

    static Object boxInfo(Call c) throws Refusal {
        JsonObject box = box(c);
        JsonObject gift = c.store.find("gifts", "id", Store.str(box, "gift_id"));
        JsonObject info = new JsonObject();
        info.add("title", gift.get("title"));
        info.add("sub_title", gift.get("sub_title"));
        info.add("thumb", gift.get("cover"));
        info.add("content", gift.get("desc"));
        info.add("exp_time", gift.get("exp_time"));
        info.addProperty("get_time", Circle.time(box.get("ctime").getAsLong()));
        info.add("note", gift.get("note"));
        info.add("sn", box.get("sn"));
        info.add("show_type", gift.get("type"));
        info.add("status", box.get("status"));
        if (gift.get("type").getAsInt() != 0) {
            JsonObject button = new JsonObject();
            button.addProperty("txt", "查看电子码");
            button.addProperty("t_c", "#FFFFFF");
            button.addProperty("b_c", "#1BB96B");
            info.add("button", button);
            JsonObject target = new JsonObject();
            target.addProperty("t", 2);
            target.addProperty("m", "GIFT_CODE");
            target.addProperty("v", box.get("id").getAsString());
            info.add("target", target);
        }
        return info;
    }

    static Object boxCode(Call c) throws Refusal {
        JsonObject box = box(c);
        JsonObject code = new JsonObject();
        code.add("sn", box.get("sn"));
        code.add("qrcode", box.get("sn"));
        return code;
    }

    /** A gift as the app reads it (GiftModel); enable 1 when the caller can exchange it now. */
    static JsonObject gift(Call c, JsonObject gift) {
        JsonObject view = gift.deepCopy();
        boolean enable = gift.get("stock").getAsInt() > 0 && c.user != null
                && Store.num(c.user, "points") >= gift.get("points").getAsInt();
        view.addProperty("points", gift.get("points").getAsString());
        view.addProperty("stock", gift.get("stock").getAsString());
        view.addProperty("enable", enable ? 1 : 0);
        view.addProperty("schema", Backend.schema("GIFT", gift.get("id").getAsString()));
        JsonObject button = new JsonObject();
        button.addProperty("txt", gift.get("stock").getAsInt() <= 0 ? "已兑完" : enable ? "立即兑换" : "金币不足");
        button.addProperty("t_c", "#FFFFFF");
        button.addProperty("b_c", enable ? "#1BB96B" : "#CCCCCC");
        view.add("button", button);
        return view;
    }

    static JsonObject gift(Call c, String id) throws Refusal {
        return Circle.row(c, "gifts", id, "礼品不存在");
    }

    /** A gift box row of the caller's (form id). */
    static JsonObject box(Call c) throws Refusal {
        JsonObject box = c.store.find("giftbox", "id", c.get("id"));
        if (box == null || box.get("uid").getAsInt() != c.uid()) {
            throw new Refusal(1001, "礼包不存在");
        }
        return box;
    }

    /** Adds points to the user's gold, with a line in the points log. */
    static JsonObject log(Call c, JsonObject user, int points, String bak, String kind) {
        user.addProperty("points", (int) Store.num(user, "points") + points);
        JsonObject log = new JsonObject();
        log.add("uid", user.get("uid"));
        log.addProperty("points", points);
        log.addProperty("bak", bak);
        log.addProperty("kind", kind);
        log.addProperty("ctime", Circle.now());
        return c.store.add("points_log", log);
    }

    private static boolean signedToday(Call c) throws Refusal {
        SimpleDateFormat day = new SimpleDateFormat("yyyyMMdd", Locale.CHINA);
        String today = day.format(new Date());
        for (JsonObject log : c.store.where("points_log", "uid", c.uid())) {
            if ("signin".equals(Store.str(log, "kind")) && today.equals(day.format(new Date(log.get("ctime").getAsLong() * 1000)))) {
                return true;
            }
        }
        return false;
    }
}
