package com.priratix.sportschina.wxapi;

import com.priratix.sportschina.event.WeiXinPayEvent;
import com.priratix.sportschina.utils.Constant;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseResp;

import org.greenrobot.eventbus.EventBus;

/**
 * 微信支付回调页: 支付结果发 WeiXinPayEvent(Constant.WXPAYSUCCESS / WXPAYCANCEL / WXPAYFAIL), 然后关闭
 */
public class WXPayEntryActivity extends WXCallbackActivity {

    @Override
    public void onResp(BaseResp resp) {
        if (resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
            String state;
            if (resp.errCode == BaseResp.ErrCode.ERR_OK) {
                state = Constant.WXPAYSUCCESS;
            } else if (resp.errCode == BaseResp.ErrCode.ERR_USER_CANCEL) {
                state = Constant.WXPAYCANCEL;
            } else {
                state = Constant.WXPAYFAIL;
            }
            EventBus.getDefault().post(new WeiXinPayEvent(state));
        }
        finish();
    }
}
