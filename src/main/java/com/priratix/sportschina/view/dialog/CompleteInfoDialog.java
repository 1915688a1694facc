/*
 * Shows a dialog that either collects the missing name and/or phone number, or asks for a command
 * string. The caller picks the mode with setCompleteType, and that call must come after the dialog
 * is shown, because the view stubs are bound in onCreate. In the info modes the input is checked
 * locally before anything is sent. The phone flow first requests an SMS code, which starts a
 * 60-second countdown on the send button, and then submits the fields to the completion endpoint.
 * The command mode passes the typed text straight to the listener. All errors are shown in one
 * shared text view that hides itself again after a delay.
 */
package com.priratix.sportschina.view.dialog;

import android.animation.ValueAnimator;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewStub;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import basicinfo.http.OkHttpHelper;
import basicinfo.http.SimpleHttpListener;
import basicinfo.model.ResultModel;
import basicinfo.utils.SharedPreferencesUtils;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.priratix.sportschina.R;
import com.priratix.sportschina.controler.CommonNetHelper;
import com.priratix.sportschina.utils.CommonUtils;
import com.priratix.sportschina.utils.Constant;

import java.util.HashMap;
import java.util.Map;

/**
 * Handles the clicks for the commit, send-code and verify buttons in one place, switching on the
 * view id.
 */
public class CompleteInfoDialog extends Dialog implements View.OnClickListener {

    /**
     * Mode codes for setCompleteType. The first three reveal parts of the info form; INPUT_TYPE
     * shows the command form instead.
     */
    public static final int NAME_PHONE_ERROR = 0x01;
    public static final int PHONE_ERROR = 0x02;
    public static final int NAME_ERROR = 0x03;
    public static final int INPUT_TYPE = 0x04;
    /**
     * Each ViewStub can be inflated only once, so the dialog supports a single setCompleteType
     * call per instance.
     */
    @BindView(R.id.complete_info_vs)
    ViewStub mCompleteInfoVs;
    @BindView(R.id.input_command_vs)
    ViewStub mInputCommandVs;
    @BindView(R.id.error_info_tv)
    TextView mErrorMsgTv;
    private Context mContext;
    /**
     * The mode last passed to setCompleteType; checkInfo reads it to decide which fields to check
     * and send.
     */
    private int curType;
    /**
     * Holds the inflated info form; the layout setup methods search inside it, so it must be set
     * before they run.
     */
    private View mCompleteInfoRootView;
    private EditText mNameInputEt;
    private EditText mPhoneInputEt;
    private EditText mIdentityInputEt;
    private TextView mIdentitySendAction;
    private EditText mCommandInputEt;

    /**
     * Callback used when the dialog finishes. It must be registered before the user can commit or
     * verify, because both paths call it without a null check.
     */
    public interface AfterCompleteInfoListener {
        void afterCompleteInfo();

        void afterCommandInput(String command);
    }

    private AfterCompleteInfoListener mAfterCompleteInfoListener;
    /**
     * Countdown for resending the SMS code. It is created in onCreate and set to null in dismiss,
     * so a late network reply cannot restart it.
     */
    private Timer mTimer;
    private ProgressDialog mProgressDialog;
    /**
     * Posts the delayed hiding of the error text on the thread that ran onCreate.
     */
    private Handler mHandler;

    public CompleteInfoDialog(Context context) {
        this(context, R.style.CustomDialog);
    }

    private CompleteInfoDialog(Context context, int theme) {
        super(context, theme);
        mContext = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_complete_info);
        ButterKnife.bind(this);
        // 60000 ms total with a 1000 ms tick gives about sixty button label updates, one per
        // second.
        mTimer = new Timer(60000, 1000);
        mHandler = new Handler();
    }

    /**
     * Any type outside the four codes is ignored and leaves both stubs uninflated. In that case
     * prepare finds no field to focus.
     */
    public void setCompleteType(int type, String errorMsg) {
        curType = type;
        switch (type) {
            case NAME_PHONE_ERROR:
            case PHONE_ERROR:
            case NAME_ERROR:
                setUpCompleteInfoView(type);
                break;
            case INPUT_TYPE:
                setUpInputCommandView(errorMsg);
                break;
            default:
                break;
        }
    }

    public void setAfterCompleteInfoListener(AfterCompleteInfoListener listener) {
        if (listener == null) throw new IllegalArgumentException("listener must not be null");
        mAfterCompleteInfoListener = listener;
    }

    /**
     * Always wires the commit button. The type then decides which field groups become visible:
     * NAME_PHONE_ERROR shows both the name group and the phone group.
     */
    private void setUpCompleteInfoView(int type) {
        mCompleteInfoRootView = mCompleteInfoVs.inflate();
        TextView commit = (TextView) mCompleteInfoRootView.findViewById(R.id.commit_action);
        commit.setOnClickListener(this);
        switch (type) {
            case NAME_ERROR:
                setUpNameLayout();
                break;
            case PHONE_ERROR:
                setUpPhoneLayout();
                break;
            case NAME_PHONE_ERROR:
                setUpNameLayout();
                setUpPhoneLayout();
                break;
            default:
                break;
        }
    }

    /**
     * The text passed in as errorMsg becomes the prompt inside the command form, not the shared
     * error line.
     */
    private void setUpInputCommandView(String errorMsg) {
        View rootView = mInputCommandVs.inflate();
        mCommandInputEt = (EditText) rootView.findViewById(R.id.command_input_et);
        TextView tips = (TextView) rootView.findViewById(R.id.error_msg);
        TextView verifyAction = (TextView) rootView.findViewById(R.id.verify_action);
        tips.setText(errorMsg);
        verifyAction.setOnClickListener(this);
    }

    /**
     * Only assigns mNameInputEt in modes that show the name field. checkName would fail on null if
     * it were called in phone-only mode, but checkInfo avoids that.
     */
    private void setUpNameLayout() {
        mNameInputEt = (EditText) mCompleteInfoRootView.findViewById(R.id.name_input_et);
        View baseLine = mCompleteInfoRootView.findViewById(R.id.name_base_line);
        mNameInputEt.setVisibility(View.VISIBLE);
        baseLine.setVisibility(View.VISIBLE);
    }

    /**
     * Reveals the phone row, which holds the number, the SMS code input and the send button.
     */
    private void setUpPhoneLayout() {
        LinearLayout phoneLl = (LinearLayout) mCompleteInfoRootView.findViewById(R.id.phone_ll);
        mPhoneInputEt = (EditText) mCompleteInfoRootView.findViewById(R.id.phone_input_et);
        mIdentityInputEt = (EditText) mCompleteInfoRootView.findViewById(R.id.identify_input);
        mIdentitySendAction = (TextView) mCompleteInfoRootView.findViewById(R.id.identify_send);
        phoneLl.setVisibility(View.VISIBLE);
        mIdentitySendAction.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.commit_action:
                checkInfo();
                break;
            case R.id.identify_send:
                // The SMS code is requested only for a number that passes checkPhone. The first
                // argument, 0, is sent as the string "0".
                if (checkPhone()) {
                    //获取验证码
                    getCode(0, mPhoneInputEt.getText().toString());
                }
                break;
            case R.id.verify_action:
                // On a non-empty command, the listener gets the raw text and the dialog closes. No
                // network call happens in this mode.
                if (checkCommand()) {//检验命令
                    mAfterCompleteInfoListener.afterCommandInput(mCommandInputEt.getText().toString());
                    dismiss();
                }
                break;
        }
    }

    /**
     * Fills the request with only the fields shown in the current mode. For example, NAME_ERROR
     * sends just "truename". Any failed check returns early and shows its message without sending
     * anything.
     */
    private void checkInfo() {
        Map<String, String> map = new HashMap<>();
        switch (curType) {
            case NAME_PHONE_ERROR:
                if (!checkName() || !checkPhoneAndIdentifyCode()) return;
                map.put("truename", mNameInputEt.getText().toString());
                map.put("mobile", mPhoneInputEt.getText().toString());
                map.put("code", mIdentityInputEt.getText().toString());
                break;
            case PHONE_ERROR:
                if (!checkPhoneAndIdentifyCode()) return;
                map.put("mobile", mPhoneInputEt.getText().toString());
                map.put("code", mIdentityInputEt.getText().toString());
                break;
            case NAME_ERROR:
                if (!checkName()) return;
                map.put("truename", mNameInputEt.getText().toString());
                break;
            default:
                break;
        }
        modifyUserInfo(map);
    }

    /**
     * Reuses one error line. If it is already visible, the pending hide is cancelled so each new
     * message gets a full 2000 ms. If it is hidden, it is first animated in.
     */
    private void updateErrorMsg(String msg) {
        mErrorMsgTv.setText(msg);
        if (mErrorMsgTv.getVisibility() == View.VISIBLE) {
            mHandler.removeCallbacks(dismissErrorTv);
        } else {
            showErrorTv();
        }
        mHandler.postDelayed(dismissErrorTv, 2000);
    }

    /**
     * Makes the error line INVISIBLE, not GONE, so it keeps its space and its height stays
     * available for the next slide-in.
     */
    private Runnable dismissErrorTv = new Runnable() {
        @Override
        public void run() {
            mErrorMsgTv.setVisibility(View.INVISIBLE);
            if (null != mHandler)
                mHandler.removeCallbacks(this);
        }
    };

    /**
     * Animates translationY from the view's own height down to 0 over 300 ms, so the message
     * slides up into its laid-out place. For example, a 40 px tall line starts 40 px lower.
     */
    private void showErrorTv() {
        final ValueAnimator animator = ValueAnimator.ofInt(mErrorMsgTv.getHeight(), 0);
        animator.setInterpolator(new AccelerateDecelerateInterpolator());
        mErrorMsgTv.setVisibility(View.VISIBLE);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int curValue = (int) animation.getAnimatedValue();
                mErrorMsgTv.setTranslationY(curValue);
            }
        });
        animator.setRepeatCount(0);
        animator.setDuration(300);
        animator.start();
    }

    /**
     * Only an empty name is rejected; whitespace-only input passes, because TextUtils.isEmpty
     * checks length alone.
     */
    private boolean checkName() {
        if (TextUtils.isEmpty(mNameInputEt.getText().toString())) {
            updateErrorMsg("请输入您的真实姓名");
            return false;
        }
        return true;
    }

    /**
     * Runs the phone check first so the user sees its message, and only then checks that a code
     * was typed.
     */
    private boolean checkPhoneAndIdentifyCode() {
        if (!checkPhone()) {
            return false;
        } else if (TextUtils.isEmpty(mIdentityInputEt.getText().toString())) {
            updateErrorMsg("请输入验证码");
        } else {
            return true;
        }
        return false;
    }

    /**
     * An empty number and a number rejected by CommonUtils.isMobile each get their own message.
     * Only a number that passes both returns true.
     */
    private boolean checkPhone() {
        if (TextUtils.isEmpty(mPhoneInputEt.getText().toString())) {
            updateErrorMsg("请输入您的手机号码");
        } else if (!CommonUtils.isMobile(mPhoneInputEt.getText().toString())) {
            updateErrorMsg("该手机号码不存在");
        } else {
            return true;
        }
        return false;
    }

    private boolean checkCommand() {
        if (TextUtils.isEmpty(mCommandInputEt.getText().toString())) {
            updateErrorMsg(getContext().getString(R.string.input_command_title));
        } else {
            return true;
        }
        return false;
    }

    /**
     * Disables the send button before the request so repeated taps cannot fire duplicate SMS
     * requests. Success hands control of the button to the countdown; failure gives it back right
     * away.
     */
    private void getCode(int error_type, String mobile) {
        mIdentitySendAction.setEnabled(false);
        mIdentitySendAction.setBackgroundResource(R.drawable.bg_complete_info_send_identify_disable);
        CommonNetHelper.smsNetReq(getContext(), mobile, error_type + "", null, new SimpleHttpListener() {
            @Override
            public void onSuccess(ResultModel resultModel) {
                super.onSuccess(resultModel);
                if (null != mTimer) {
                    mTimer.start();
                }
                CommonUtils.showToast(getContext(), "短信已发送");
                // Two toasts can appear in a row: a fixed "sent" text, then the server message
                // when a result model is present.
                if (null != resultModel) {
                    CommonUtils.showToast(getContext(), resultModel.getMsg());
                }
            }

            @Override
            public void onFailure(Exception e, ResultModel resultModel) {
                super.onFailure(e, resultModel);
                mIdentitySendAction.setBackgroundResource(R.drawable.bg_login);
                mIdentitySendAction.setText(mContext.getResources().getString(R.string.send_identity));
                mIdentitySendAction.setEnabled(true);
                if (null != resultModel) {
                    updateErrorMsg(resultModel.getError_msg());
                }
            }
        });
    }

    /**
     * Shows a progress dialog while the request runs. Both callbacks dismiss it, so it never stays
     * on screen after a reply.
     */
    private void modifyUserInfo(Map<String, String> map) {
        mProgressDialog = new ProgressDialog(mContext);
        mProgressDialog.show();
        OkHttpHelper.getInstance().executeAsyncTask("/passport/api/completion_userinfo", map, new SimpleHttpListener() {
            @Override
            public void onSuccess(ResultModel resultModel) {
                // On success, the returned data is stored under Constant.USERKEY as its toString()
                // form. The listener is then notified and the dialog closes, even when the data is
                // null.
                if (null != resultModel && null != resultModel.getData()) {
                    SharedPreferencesUtils.getUtils().saveStringValue(Constant.USERKEY, resultModel.getData().toString());
                    CommonUtils.showToast(getContext(), resultModel.getMsg());
                }
                mProgressDialog.dismiss();
                mAfterCompleteInfoListener.afterCompleteInfo();
                dismiss();
            }

            @Override
            public void onFailure(Exception e, ResultModel errorModel) {
                super.onFailure(e, errorModel);
                mProgressDialog.dismiss();
                if (null != errorModel) {
                    updateErrorMsg(errorModel.getError_msg());
                }
            }
        });
    }

    /**
     * Back closes the dialog through this class's dismiss, which also stops the countdown. Every
     * other key returns false without calling the superclass.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            dismiss();
            return true;
        }
        return false;
    }

    /**
     * Opens the keyboard for the first field that exists, checking name, then phone, then command.
     * Call it after setCompleteType, because those fields are null until then.
     */
    public void prepare() {
        InputMethodManager manager = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (mNameInputEt != null) {
            manager.showSoftInput(mNameInputEt, InputMethodManager.SHOW_FORCED);
        } else if (mPhoneInputEt != null) {
            manager.showSoftInput(mPhoneInputEt, InputMethodManager.SHOW_FORCED);
        } else if (mCommandInputEt != null) {
            manager.showSoftInput(mCommandInputEt, InputMethodManager.SHOW_FORCED);
        }
    }

    /**
     * Cancels the countdown before closing so its ticks stop touching the button afterward.
     */
    @Override
    public void dismiss() {
        if (null != mTimer) {
            mTimer.cancel();
            mTimer = null;
        }
        super.dismiss();
    }

    /**
     * Shows the remaining seconds on the send button and re-enables the button when the countdown
     * ends.
     */
    private class Timer extends CountDownTimer {
        public Timer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Whole seconds are cut off by integer division; for example, 45500 ms left shows 45.
            mIdentitySendAction.setText(String.format(mContext.getResources().getString(R.string.left_time), String.valueOf(millisUntilFinished / 1000)));
        }

        @Override
        public void onFinish() {
            mIdentitySendAction.setBackgroundResource(R.drawable.bg_login);
            mIdentitySendAction.setText(mContext.getResources().getString(R.string.send_identity));
            mIdentitySendAction.setEnabled(true);
        }
    }
}
