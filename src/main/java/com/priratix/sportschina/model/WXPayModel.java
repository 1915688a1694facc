package com.priratix.sportschina.model;

/**
 * 微信支付参数（/pay/api/app_pay, pay_type=2）
 */
public class WXPayModel {

    /** 支付成功后的跳转 */
    public GoModel go;

    private String appid;
    private String mch_id;
    private String prepay_id;
    private String nonce_str;
    private String timestamp;
    private String sign;
    private String trade_type;

    public String getAppid() {
        return appid;
    }

    public String getMch_id() {
        return mch_id;
    }

    public String getPrepay_id() {
        return prepay_id;
    }

    public String getNonce_str() {
        return nonce_str;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public String getSign() {
        return sign;
    }

    public String getTrade_type() {
        return trade_type;
    }
}
