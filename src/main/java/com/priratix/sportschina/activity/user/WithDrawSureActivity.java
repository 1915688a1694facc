/*
 * Shows a confirmation screen for a withdrawal and, on confirm, posts the amount to the wallet
 * withdraw endpoint. The details come from a SureWithdrawModel passed in the launching intent
 * under "wr_params". initData reads the intent before filling the views, so setupView sees the
 * model already set and closes the screen when it is absent. A one-second guard in onClick drops
 * repeated taps before they reach finish or the request. On success it posts an event on the
 * default EventBus and shows a success dialog whose dismissal closes the screen; if the amount
 * does not parse as a number it shows a toast and closes at once instead.
 */
package com.priratix.sportschina.activity.user;

import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import basicinfo.http.OkHttpHelper;
import basicinfo.http.SimpleHttpListener;
import basicinfo.model.ResultModel;
import basicinfo.view.CommonTitle;

import butterknife.BindView;
import butterknife.OnClick;

import com.priratix.sportschina.R;
import com.priratix.sportschina.activity.base.BaseActivity;
import com.priratix.sportschina.model.SureWithdrawModel;
import com.priratix.sportschina.utils.DrawableUtil;
import com.priratix.sportschina.utils.SingleToastUtils;
import com.priratix.sportschina.view.dialog.WithDrawAboutDialog;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class WithDrawSureActivity extends BaseActivity {
    public static final String TAG = "WithDrawSureActivity";

    @BindView(R.id.title)
    CommonTitle title;
    @BindView(R.id.withdraw_channel)
    TextView withdrawChannel;
    @BindView(R.id.withdraw_account)
    TextView withdrawAcount;
    @BindView(R.id.withdraw_sum)
    TextView withdrawSum;
    @BindView(R.id.withdraw_sure)
    TextView withdrawSure;
    @BindView(R.id.withdraw_back)
    TextView withdrawBack;

    /**
     * Time in milliseconds of the last accepted tap; it starts at 0, so the first tap always
     * passes the one-second check.
     */
    private long lastClickTime;
    /**
     * Null when the intent carried no "wr_params" extra, in which case setupView shows an error
     * toast and finishes.
     */
    private SureWithdrawModel mSureWithdrawModel;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_withdraw_sure;
    }

    @Override
    protected void initData() {
        // Order matters: setupView reads mSureWithdrawModel, which handleIntent sets.
        handleIntent();
        setupView();
    }

    @Override
    protected void setEvent() {
        title.setTitleBarClickListener(barClickListener);
    }

    private void handleIntent() {
        mSureWithdrawModel = getIntent().getParcelableExtra("wr_params");
    }

    private void setupView() {
        int dynamicColor = getResources().getColor(R.color.theme_color);
        withdrawSum.setTextColor(dynamicColor);
        // The button's layout height from its params is passed with the theme color to build its
        // rounded background; the back button below gets the same shape in gray.
        withdrawSure.setBackground(DrawableUtil.getCornerDrawable(withdrawSure.getLayoutParams().height, dynamicColor));
        int grayColor = getResources().getColor(R.color.color_e5e5e5);
        withdrawBack.setBackground(
                DrawableUtil.getCornerDrawable(withdrawBack.getLayoutParams().height, grayColor));
        if (mSureWithdrawModel != null) {
            String channel = mSureWithdrawModel.channel;
            // payChannel is never reassigned, so the channel line always shows this wallet string
            // whatever the channel value is.
            String payChannel = getString(R.string.wx_wallet);
            switch (channel) {
                case "5":
                    break;
            }

            withdrawChannel.setText(payChannel);
            // Account and uid are joined with the uid in parentheses, e.g. account "abc" and uid
            // "42" show "abc(42)".
            withdrawAcount.setText(mSureWithdrawModel.account.concat("(")
                    .concat(mSureWithdrawModel.uid)
                    .concat(")"));
            // The amount string is shown as given after a yuan sign, e.g. "10.5" shows "￥10.5".
            withdrawSum.setText("￥".concat(mSureWithdrawModel.sum));
        } else {
            SingleToastUtils.showToast(getApplicationContext(), getString(R.string.withdraw_user_error));
            finish();
        }
    }

    @OnClick({R.id.withdraw_back, R.id.withdraw_sure})
    public void onClick(View view) {
        // Taps within 1000 ms of the last accepted tap are ignored, e.g. a tap at t=5000 is
        // accepted, one at 5600 dropped, one at 6100 accepted; dropped taps do not move
        // lastClickTime.
        if (System.currentTimeMillis() - lastClickTime < 1000) {
            return;
        }
        lastClickTime = System.currentTimeMillis();
        switch (view.getId()) {
            case R.id.withdraw_back:
                finish();
                break;
            case R.id.withdraw_sure:
                // The amount sent is the string from the model, not the text shown in withdrawSum.
                reqWithDraw(mSureWithdrawModel.sum);
                break;
        }
    }

    private synchronized void reqWithDraw(final String amount) {
        // The progress dialog is shown before validation, so the empty-amount branch must dismiss
        // it before returning.
        showProgressDialog();
        if (TextUtils.isEmpty(amount)) {
            dismissDialog();
            SingleToastUtils.showToast(getContext(), getString(R.string.please_select_need_withdraw));
            return;
        }
        Map<String, String> map = new HashMap<>();
        // The amount is the only request parameter and is sent as the unparsed string.
        map.put("amount", amount);

        OkHttpHelper.getInstance().executeAsyncTask("/member/api/wallet_withdraw", map, new SimpleHttpListener() {
            @Override
            public void onSuccess(ResultModel result) {
                super.onSuccess(result);
                dismissDialog();
                // Posts the plain string "WithDrawActivity" to the default bus, reaching
                // subscribers that take String events.
                EventBus.getDefault().post("WithDrawActivity");
                try {
                    // The amount is parsed only to show it in the success dialog; the request has
                    // already succeeded, so a parse failure falls back to a toast and finish.
                    double withdrawValue = Double.valueOf(amount);
                    handleWithdrawSuccess(withdrawValue);
                } catch (NumberFormatException e) {
                    SingleToastUtils.showToast(getApplicationContext(), getContext().getString(R.string.withdraw_submit));
                    finish();
                    e.printStackTrace();
                }

            }

            @Override
            public void onFailure(Exception e, ResultModel result) {
                super.onFailure(e, result);
                // The failure path passes the server result to showErrorResult and keeps the
                // screen open.
                showErrorResult(result);
            }
        });
    }

    /**
     * Builds the success dialog for the parsed amount; dismissing it by any route finishes the
     * activity.
     */
    private void handleWithdrawSuccess(double withdrawValue) {
        WithDrawAboutDialog withDrawSuccessDialog = new WithDrawAboutDialog(getContext());
        withDrawSuccessDialog.setupSuccessView(withdrawValue);
        withDrawSuccessDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                finish();
            }
        });
        // Skips showing the dialog when the activity is already finishing, since it could no
        // longer be displayed.
        if (!isFinishing()) {
            withDrawSuccessDialog.show();
        }
    }
}
