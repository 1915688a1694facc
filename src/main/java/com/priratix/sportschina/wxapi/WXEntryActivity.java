package com.priratix.sportschina.wxapi;

import com.priratix.sportschina.event.WeiXinAuthorEvent;
import com.priratix.sportschina.event.WeiXinShareEvent;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import org.greenrobot.eventbus.EventBus;

/**
 * 微信回调页: 授权登录(SendAuth)的结果发 WeiXinAuthorEvent, 分享成功发 WeiXinShareEvent, 然后关闭
 */
public class WXEntryActivity extends WXCallbackActivity {

    @Override
    public void onResp(BaseResp resp) {
        if (resp.getType() == ConstantsAPI.COMMAND_SENDAUTH) {
            SendAuth.Resp authResp = (SendAuth.Resp) resp;
            if (resp.errCode == BaseResp.ErrCode.ERR_OK) {
                EventBus.getDefault().post(new WeiXinAuthorEvent(WeiXinAuthorEvent.AUTHORSUCCESS,
                        authResp.code, authResp.state));
            } else {
                EventBus.getDefault().post(new WeiXinAuthorEvent(WeiXinAuthorEvent.AUTHORFAILURE,
                        null, authResp.state));
            }
        } else if (resp.getType() == ConstantsAPI.COMMAND_SENDMESSAGE_TO_WX) {
            if (resp.errCode == BaseResp.ErrCode.ERR_OK) {
                EventBus.getDefault().post(new WeiXinShareEvent());
            }
        }
        finish();
    }
}
