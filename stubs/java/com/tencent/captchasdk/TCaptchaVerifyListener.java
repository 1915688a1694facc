/*
 * Stand-in for Tencent's captcha SDK (com.tencent.captchasdk), which no registry serves: the
 * listener that gets the captcha result, a JSON object with ret (0 = passed), ticket, randstr and
 * appid.
 */
package com.tencent.captchasdk;

import org.json.JSONObject;

public interface TCaptchaVerifyListener {

    void onVerifyCallback(JSONObject result);
}
