package com.priratix.sportschina.event;

/*** 微信支付回执事件
 */
public class WeiXinPayEvent {

    private String state;//Constant.WXPAYSUCCESS / WXPAYFAIL / WXPAYCANCEL

    public WeiXinPayEvent(String state) {
        this.state = state;
    }

    public String getState() {
        return state;
    }
}
