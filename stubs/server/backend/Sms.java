package backend;

import basicinfo.utils.XXTEA;

import com.google.gson.JsonObject;

import java.security.SecureRandom;
import java.util.HashMap;
import java.util.Map;

/**
 * /service/send/sms: a random four-digit code per number, printed on the server's output. The same number asking again
 * within a minute without a captcha ticket is refused with error 7001 and the captcha appId (settings.captcha_appid).
 * Codes are kept in the object "sms" ({mobile: {code, time}}) for ten minutes; {@link #use} spends one.
 */
public class Sms {
    private static final long AGAIN_MS = 60_000;
    private static final long VALID_MS = 600_000;
    private static final SecureRandom RANDOM = new SecureRandom();

    static void register(Backend b) {
        b.route("/service/send/sms", Sms::send);
    }

    /** mobile, type, from, sign (XXTEA of "mobile=..&device=..&time=.."); on the captcha's retry method=tcapt, ticket, randstr. */
    static Object send(Call c) throws Refusal {
        String mobile = Passport.mobile(c, "mobile");
        Map<String, String> sign = new HashMap<>();
        try {
            Backend.form(XXTEA.decrypt(c.get("sign")), sign);
        } catch (RuntimeException e) {
            sign.clear();
        }
        if (!mobile.equals(sign.get("mobile"))) {
            throw new Refusal(1001, "短信签名无效");
        }
        JsonObject last = c.store.object("sms").getAsJsonObject(mobile);
        boolean passed = "tcapt".equals(c.get("method")) && !c.get("ticket").isEmpty() && !c.get("randstr").isEmpty();
        if (last != null && System.currentTimeMillis() - last.get("time").getAsLong() < AGAIN_MS && !passed) {
            throw new Refusal(7001, "请先完成安全验证", Store.str(c.store.object("settings"), "captcha_appid"));
        }
        JsonObject sent = new JsonObject();
        sent.addProperty("code", String.format("%04d", RANDOM.nextInt(10000)));
        sent.addProperty("time", System.currentTimeMillis());
        c.store.object("sms").add(mobile, sent);
        System.out.println("SMS to " + mobile + ": code " + sent.get("code").getAsString());
        return null;
    }

    /** Spends the code sent to mobile; error 1002 when it is not the one sent there in the last ten minutes. */
    static void use(Store store, String mobile, String code) throws Refusal {
        JsonObject sent = store.object("sms").getAsJsonObject(mobile);
        if (sent == null || code.isEmpty() || !code.equals(Store.str(sent, "code"))
                || System.currentTimeMillis() - sent.get("time").getAsLong() > VALID_MS) {
            throw new Refusal(1002, "验证码错误");
        }
        store.object("sms").remove(mobile);
    }
}
