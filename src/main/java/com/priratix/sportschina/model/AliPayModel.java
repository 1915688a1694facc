package com.priratix.sportschina.model;

/**
 * 支付宝支付参数（/pay/api/app_pay, pay_type=1）
 */
public class AliPayModel {

    /** 支付成功后的跳转 */
    public GoModel go;

    /** 交给支付宝 SDK 的订单串 */
    private String order_url;

    public String getOrder_url() {
        return order_url;
    }
}
