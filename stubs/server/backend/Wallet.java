package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.priratix.sportschina.utils.Constant;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.Collections;
import java.util.List;
import java.util.UUID;

/**
 * The wallet and paying orders: /member/api/wallet_info, wallet_records, wallet_withdraw, /pay/api/app_pay. A user's
 * `balance` is in yuan; every pay from and withdrawal out of it is a `wallet_log` row. Wallet pay (pay_type 99) marks the
 * order paid; WeChat (2) and Alipay (1) get an order for their SDKs, which can't pay here, so the order stays unpaid.
 */
public class Wallet {
    /** The least withdrawal, and the amounts offered. */
    private static final BigDecimal LEAST = new BigDecimal(10);
    private static final String[] AMOUNTS = {"10", "20", "50", "100"};

    static void register(Backend b) {
        b.route("/member/api/wallet_info", Wallet::info);
        b.route("/member/api/wallet_records", Wallet::records);
        b.route("/member/api/wallet_withdraw", Wallet::withdraw);
        b.route("/pay/api/app_pay", Wallet::pay);
    }

    private static BigDecimal money(String yuan) {
        return new BigDecimal(yuan.isEmpty() ? "0" : yuan).setScale(2, RoundingMode.HALF_UP);
    }

    /** Takes amount (yuan, + in, - out) into the user's balance and logs it. */
    private static void book(Store store, JsonObject user, BigDecimal amount, String title) {
        user.addProperty("balance", money(Store.str(user, "balance")).add(amount));
        JsonObject log = new JsonObject();
        log.add("uid", user.get("uid"));
        log.addProperty("amount", amount);
        log.addProperty("title", title);
        log.addProperty("ctime", SignUp.now());
        store.add("wallet_log", log);
    }

    static Object info(Call c) throws Refusal {
        BigDecimal balance = money(Store.str(c.me(), "balance"));
        JsonObject info = new JsonObject();
        info.addProperty("balance", balance.toPlainString());
        info.addProperty("allow_withdraw", balance.compareTo(LEAST) >= 0 ? 1 : 0);
        JsonArray amounts = new JsonArray();
        for (String amount : AMOUNTS) {
            amounts.add(amount);
        }
        info.add("withdraw_amount", amounts);
        JsonObject why = new JsonObject();
        why.addProperty("desc", "暂不能提现");
        why.addProperty("info", "余额满" + LEAST + "元才能提现");
        info.add("withdraw_error", why);
        return info;
    }

    /** The caller's wallet_log, newest first (WalletRecordModel). */
    static Object records(Call c) throws Refusal {
        List<JsonObject> logs = c.store.where("wallet_log", "uid", c.uid());
        Collections.reverse(logs);
        JsonArray records = new JsonArray();
        for (JsonObject log : Places.page(logs, c)) {
            BigDecimal amount = money(Store.str(log, "amount"));
            JsonObject record = new JsonObject();
            record.addProperty("logid", Store.str(log, "id"));
            record.addProperty("type", amount.signum() > 0 ? "1" : "2");
            record.addProperty("money", (amount.signum() > 0 ? "+" : "") + amount.toPlainString());
            record.addProperty("status", "1");
            record.addProperty("bak", Store.str(log, "title"));
            record.addProperty("createtime", Store.str(log, "ctime"));
            records.add(record);
        }
        return records;
    }

    static Object withdraw(Call c) throws Refusal {
        JsonObject user = c.me();
        BigDecimal amount;
        try {
            amount = money(c.need("amount", "请选择提现金额"));
        } catch (NumberFormatException e) {
            throw new Refusal(1001, "提现金额有误");
        }
        if (amount.compareTo(LEAST) < 0) {
            throw new Refusal(6101, "最少提现" + LEAST + "元");
        }
        if (amount.compareTo(money(Store.str(user, "balance"))) > 0) {
            throw new Refusal(6102, "余额不足");
        }
        book(c.store, user, amount.negate(), "提现到微信");
        return null;
    }

    /** Pays the caller's order: wallet (99), WeChat (2) or Alipay (1); answers what the cashier hands on, with go = its line. */
    static Object pay(Call c) throws Refusal {
        JsonObject user = c.me();
        JsonObject order = c.store.find("orders", "order_sn", c.get("order_sn"));
        if (order == null || !Store.str(order, "uid").equals(Store.str(user, "uid"))) {
            throw new Refusal(6001, "订单不存在");
        }
        if ("paid".equals(Store.str(order, "status"))) {
            throw new Refusal(6002, "订单已支付");
        }
        JsonObject answer = new JsonObject();
        JsonObject go = new JsonObject();
        go.addProperty("schema", Backend.schema("ORUN_INFO", Store.str(order, "line_id")));
        answer.add("go", go);
        BigDecimal price = money(Store.str(order, "price"));
        switch (c.get("pay_type")) {
            case "99":
                if (price.compareTo(money(Store.str(user, "balance"))) > 0) {
                    throw new Refusal(6003, "钱包余额不足");
                }
                book(c.store, user, price.negate(), "报名：" + Store.str(order, "title"));
                order.addProperty("status", "paid");
                break;
            case "2":
                String nonce = UUID.randomUUID().toString().replace("-", "");
                String stamp = String.valueOf(System.currentTimeMillis() / 1000);
                answer.addProperty("appid", Constant.WXAPPID);
                answer.addProperty("prepay_id", "wx" + Store.str(order, "order_sn"));
                answer.addProperty("nonce_str", nonce);
                answer.addProperty("timestamp", stamp);
                answer.addProperty("trade_type", "APP");
                answer.addProperty("sign", Backend.sha1((Store.str(order, "order_sn") + nonce + stamp).getBytes()));
                break;
            case "1":
                answer.addProperty("order_url", "out_trade_no=" + Store.str(order, "order_sn") + "&total_amount=" + price);
                break;
            default:
                throw new Refusal(6004, "不支持的支付方式");
        }
        order.addProperty("pay_type", c.get("pay_type"));
        return answer;
    }
}
