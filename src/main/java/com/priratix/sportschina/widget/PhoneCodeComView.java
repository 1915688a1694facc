/*
 * A phone-number and SMS-code form that asks the SMSSDK service for a verification code, runs a
 * 60-second resend countdown on the button, and submits the typed code for checking. SDK callbacks
 * and countdown ticks both arrive on the handler, which updates the button and reports outcomes to
 * the OnMobMessage listener. registerSM and unregisterSM add or drop the SDK callback.
 * setOnMobMessage must be called before any SDK result arrives. An optional PhonenumInterface
 * hides the number row and supplies the number instead.
 */
package com.priratix.sportschina.widget;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.Toast;

import cn.smssdk.EventHandler;
import cn.smssdk.SMSSDK;

import com.priratix.sportschina.R;
import com.priratix.sportschina.util.RegexUtils;

import org.json.JSONObject;

public class PhoneCodeComView extends RelativeLayout {
    private LayoutInflater inflater;
    private Context mContext;
    private EditText edit_phonenum;
    private EditText edit_recapcha;
    private Button btn_getrecapcha;

    private boolean ishasshow = false;
    /**
     * This is the countdown length in seconds. The seconds field counts down from it and is reset
     * to it when the countdown ends.
     */
    private static final int Time_s = 60;
    private int seconds = Time_s;
    String phonenum = null;
    OnMobMessage onMobMessage;
    private PhonenumInterface phonenumInterface;
    private RelativeLayout phone_Relativelayout;

    public PhoneCodeComView(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.view_phonerecapcha2, this);
        mContext = context;
        findView();
        initSMSSDK();
    }



    /**
     * Each call registers a new handler that copies event, result and data into a Message whose
     * what stays 0. Results therefore land in the handler's default branch, on the thread that
     * created the view.
     */
    private void initSMSSDK() {
        EventHandler eventHandler = new EventHandler() {
            @Override
            public void afterEvent(int event, int result, Object data) {
                Message msg = new Message();
                msg.arg1 = event;
                msg.arg2 = result;
                msg.obj = data;
                handler.sendMessage(msg);
            }
        };
        //注册回调监听接口
        SMSSDK.registerEventHandler(eventHandler);
    }

    /**
     * Removes every registered SMSSDK handler, not only this view's; registerSM adds one back.
     */
    public void unregisterSM(){
        //销毁回调监听接口
        SMSSDK.unregisterAllEventHandler();
    }
    public void registerSM(){
        initSMSSDK();
    }

    public String getPhonenum() {
        return edit_phonenum.getText().toString();
    }

    public void setPhonenum(String phonenum) {
        this.phonenum = phonenum;
    }


    /**
     * A non-null interface hides the phone row, so the number then comes from setPhonenum instead
     * of from edit_phonenum.
     */
    public void setPhonenumInterface(PhonenumInterface phonenumInterface) {
        this.phonenumInterface = phonenumInterface;
        if (phonenumInterface != null) {
            phone_Relativelayout.setVisibility(GONE);
        }
    }

    private void findView() {
        phone_Relativelayout = (RelativeLayout) findViewById(R.id.phone_Relativelayout);
        edit_phonenum = (EditText) findViewById(R.id.edit_phonenum);
        edit_recapcha = (EditText) findViewById(R.id.edit_recapcha);
        btn_getrecapcha = (Button) findViewById(R.id.btn_getrecapcha);
        btn_getrecapcha.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {

                // Without an interface the number is read from the field. With one, setphonenum()
                // is called and phonenum keeps whatever setPhonenum last stored.
                if (phonenumInterface == null) {
                    phonenum = edit_phonenum.getText().toString();
                } else {
                    phonenumInterface.setphonenum();
                }
                // Only a number that passes judgePhoneNums triggers a request and the countdown;
                // otherwise nothing changes.
                if (RegexUtils.judgePhoneNums(mContext, phonenum)) {
                    SMSSDK.getVerificationCode("86", phonenum);

                    btn_getrecapcha.setClickable(false);
                    btn_getrecapcha.setText("重发(" + seconds + ")");
                    // The thread posts -9 once per second, then -8 at the end. Starting from 60,
                    // the button shows 60, 59 and so on down to 1; after about 60 seconds it is
                    // re-enabled and seconds is reset to 60.
                    new Thread(new Runnable() {

                        @Override
                        public void run() {
                            for (; seconds > 0; ) {
                                handler.sendEmptyMessage(-9);
                                if (seconds <= 0) {
                                    break;
                                }
                                try {
                                    Thread.sleep(1000);
                                } catch (InterruptedException e) {
                                    e.printStackTrace();
                                }
                                // seconds is shared with the handler, which reads it for the label
                                // and resets it on -8.
                                seconds--;
                            }
                            handler.sendEmptyMessage(-8);
                        }
                    }).start();

                }
            }
        });
    }

    Handler handler = new Handler(){

        @Override
        public void handleMessage(android.os.Message msg) {
            // -9 and -8 are countdown messages; anything else is an SMSSDK callback.
            switch (msg.what) {
                case -9:
                    btn_getrecapcha.setEnabled(false);
                    btn_getrecapcha.setText("重新发送(" + seconds + ")");
                    btn_getrecapcha.setBackgroundResource(R.drawable.roundcorner_gray_solid_r15px);
                    break;

                case -8:
                    btn_getrecapcha.setEnabled(true);
                    btn_getrecapcha.setText("获取验证码");
                    btn_getrecapcha.setClickable(true);
                    btn_getrecapcha.setBackgroundResource(R.drawable.roundcorner_green_solid_r15px);
                    // After resetting, -8 continues into the default branch with arg1, arg2 and
                    // obj at their defaults.
                    seconds = Time_s;
                    // falls through to default

                default:
                    int event = msg.arg1;
                    int result = msg.arg2;
                    Object data = msg.obj;
                    Log.e("event", "event=" + event);
                    // For a completed submit, the listener gets true. For a completed get, only a
                    // toast is shown. Any other completed event reports false.
                    if (result == SMSSDK.RESULT_COMPLETE) {
                        //验证成功
                        if (event == SMSSDK.EVENT_SUBMIT_VERIFICATION_CODE) {

                            onMobMessage.CheckRecapcha(true);

                        } else if (event == SMSSDK.EVENT_GET_VERIFICATION_CODE) {

                            Toast.makeText(mContext, "已发送", Toast.LENGTH_SHORT).show();
                        } else {
                            onMobMessage.CheckRecapcha(false);
                            Toast.makeText(mContext, "验证码错误", Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        if (result == SMSSDK.RESULT_ERROR) {
                            // The error's message is parsed as JSON. Status 468 shows the
                            // wrong-code toast, and any other positive status shows the detail
                            // text.
                            try {
                                Throwable throwable = (Throwable) data;
                                JSONObject object = new JSONObject(throwable.getMessage());
                                String des = object.optString("detail");//错误描述
                                int status = object.optInt("status");//错误码
                                if (status > 0) {
                                    if(status == 468){
                                        Toast.makeText(mContext, "验证码错误", Toast.LENGTH_SHORT).show();
                                    }else {
                                        Toast.makeText(mContext, des, Toast.LENGTH_SHORT).show();
                                    }
                                }
                            } catch (Exception e) {
                                // If the data is not a Throwable with JSON text, break leaves the
                                // switch, so the code field is kept and Error() is not called.
                                break;
                            }
                            // After a parsed error, the typed code is cleared and the listener's
                            // Error() runs.
                            edit_recapcha.setText("");
                            onMobMessage.Error();
                        }
                    }
                    break;
            }
        }
    };

    /**
     * 检查验证码长度并提交验证
     *
     * @return true 已提交验证， false 验证码不是4位
     */
    public boolean CheckRecapcha() {
        boolean isShow = false;

        String recapcha = edit_recapcha.getText().toString();
        // Exactly four characters are required. For example, "123" only shows a toast and returns
        // false, while "1234" is submitted with the stored phonenum, and the answer arrives later
        // through the handler.
        if (recapcha.length() != 4) {
            Toast.makeText(mContext, "请输入4位有效验证码", Toast.LENGTH_SHORT).show();
        } else {
            SMSSDK.submitVerificationCode("86", phonenum, recapcha);
            isShow = true;
        }
        return isShow;
    }

    public void setOnMobMessage(OnMobMessage onMobMessage) {
        this.onMobMessage = onMobMessage;
    }

    public interface OnMobMessage {
        void CheckRecapcha(boolean result);

        void Error();
    }

    /**
     * Lets a host supply the number: setphonenum() is called on each button press, before phonenum
     * is validated.
     */
    public interface PhonenumInterface {
        void setphonenum();
    }
}
