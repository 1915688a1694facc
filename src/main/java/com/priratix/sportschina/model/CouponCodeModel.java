package com.priratix.sportschina.model;

/**
 * 礼包电子码（/member/api/my_giftbox_detail）
 */
public class CouponCodeModel {

    private String sn;
    //二维码图片
    private String qrcode;

    public String getSn() {
        return sn;
    }

    public String getQrcode() {
        return qrcode;
    }
}
