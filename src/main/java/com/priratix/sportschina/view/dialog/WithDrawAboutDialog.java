/*
 * Shows the outcome of a withdrawal in one dialog, filled in one of two ways. setupErrorView shows
 * the error icon, reason texts from the model and an action button styled with the model's colors.
 * setupSuccessView shows the success icon, the amount formatted as currency and a note. Both
 * reveal the confirm button, which only dismisses. The action button opens a screen from the
 * model's schema, then dismisses and finishes the host, so the context passed in must be an
 * Activity.
 */
package com.priratix.sportschina.view.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.annotation.StyleRes;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.priratix.sportschina.R;
import com.priratix.sportschina.model.WalletHeaderModel;
import com.priratix.sportschina.utils.CommonUtils;
import com.priratix.sportschina.utils.DrawableUtil;

import java.text.DecimalFormat;

/**
 * description : 提现过程中弹出框类型结果提示
 */

public class WithDrawAboutDialog extends Dialog {
    public static final String TAG = "WithDrawAboutDialog";


    /**
     * Used for inflation, string and color lookup, starting activities and, in destroyParent, as
     * the Activity to finish.
     */
    private Context mContext;
    private static final int TYPE_WITHDRAW_SUCCESS = 0x1010;
    private static final int TYPE_WITHDRAW_ERROR = 0x1001;

    @BindView(R.id.result_tag)
    ImageView resultTag;
    @BindView(R.id.result_des)
    TextView resultDes;
    @BindView(R.id.condition)
    TextView condition;
    @BindView(R.id.withdraw_sum)
    TextView withdrawSum;
    @BindView(R.id.to_make_money)
    TextView toMakeMoney;
    @BindView(R.id.sure)
    TextView sure;
    @BindView(R.id.ps)
    TextView ps;

    private int typeStatus;
    /**
     * Set only by setupErrorView; onClick reads it to decide whether to open the action target.
     */
    private WalletHeaderModel.ExtBtnBean ext_btn;


    public WithDrawAboutDialog(@NonNull Context context) {
        this(context, R.style.DialogCenterTheme);
    }

    private WithDrawAboutDialog(@NonNull Context context, @StyleRes int themeResId) {
        super(context, themeResId);
        mContext = context;
        View view = LayoutInflater.from(mContext).inflate(R.layout.dialog_withdraw_error, null, false);
        // The dialog is the screen width minus 60dp, with height following its content. For
        // example, 1080px minus 180px at density 3 gives 900px.
        int dialogWidth = CommonUtils.getScreenWidth(mContext) - CommonUtils.dip2px(60);
        ViewGroup.LayoutParams params = new LinearLayout.LayoutParams(dialogWidth,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        setContentView(view, params);
        // Binding after setContentView lets ButterKnife find the views in the layout just set.
        ButterKnife.bind(this);

    }

    public void setupErrorView(@NonNull WalletHeaderModel walletHeaderModel) {
        typeStatus = TYPE_WITHDRAW_ERROR;
        WalletHeaderModel.WithdrawErrorBean with_error = walletHeaderModel.withdraw_error;
        resultTag.setImageResource(R.mipmap.ic_withdraw_error);
        ext_btn = walletHeaderModel.ext_btn;
        // Without withdraw_error, the description and condition views keep their layout text.
        if (with_error != null) {
            String desc = with_error.desc;
            resultDes.setText(desc);
            String info = with_error.info;
            condition.setText(info);
        }
        if (ext_btn != null) {
            // Color.parseColor throws on a malformed or null color string. The catch leaves the
            // button with whatever text or color was applied before the failure.
            try {
                toMakeMoney.setText(ext_btn.txt);
                toMakeMoney.setTextColor(Color.parseColor(ext_btn.t_c));

                // The button's layout height is passed to the drawable helper together with the
                // model's background color.
                int height = toMakeMoney.getLayoutParams().height;
                Drawable cornerDrawable = DrawableUtil.getCornerDrawable(height, Color.parseColor(ext_btn.b_c));
                toMakeMoney.setBackground(cornerDrawable);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }


        // The confirm button gets a theme-colored FILL drawable built with a 0.8dp first argument.
        // The action button is made visible even when ext_btn is null.
        int height = sure.getLayoutParams().height;
        Drawable cornerDrawable1 = DrawableUtil.getCornerDrawable(
                CommonUtils.dip2px(0.8f), height, mContext.getResources().getColor(R.color.theme_color), 0f, Paint.Style.FILL);
        sure.setBackground(cornerDrawable1);
        sure.setVisibility(View.VISIBLE);
        toMakeMoney.setVisibility(View.VISIBLE);

    }

    public void setupSuccessView(double withdraw_sum) {
        typeStatus = TYPE_WITHDRAW_SUCCESS;
        // The pattern #0.00 keeps at least one integer digit and exactly two decimals. For
        // example, 12.5 becomes ￥12.50 and 0.5 becomes ￥0.50.
        DecimalFormat df = new DecimalFormat("#0.00");

        resultTag.setImageResource(R.mipmap.ic_withdraw_success);
        resultDes.setText(mContext.getString(R.string.withdraw_submit));
        condition.setText(mContext.getString(R.string.withdraw_sum));

        withdrawSum.setText("￥".concat(df.format(withdraw_sum)));
        withdrawSum.setVisibility(View.VISIBLE);

        ps.setText(mContext.getString(R.string.withdraw_success_ps));
        ps.setVisibility(View.VISIBLE);

        Drawable cornerDrawable = DrawableUtil.getCornerDrawable(
                sure.getLayoutParams().height, mContext.getResources().getColor(R.color.theme_color));
       sure.setBackground(cornerDrawable);
        sure.setTextColor(Color.WHITE);
        sure.setVisibility(View.VISIBLE);


    }

    @OnClick({R.id.to_make_money, R.id.sure})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.to_make_money:
                // A null ext_btn (in success mode, or an error model without it) skips navigation
                // but still closes the dialog and the Activity.
                if (ext_btn != null) {
                    String schema = ext_btn.schema;
                    Intent intent = CommonUtils.getIntent(mContext, schema);
                    mContext.startActivity(intent);
                }
                dismiss();
                destroyParent();
                break;
            case R.id.sure:
                dismiss();
                break;
        }
    }

    private void destroyParent() {
        // The cast fails if the dialog was created with a non-Activity context. The isDestroyed
        // check avoids finishing an Activity that is already torn down.
        Activity parent = (Activity) mContext;
        if (!parent.isDestroyed()) {
            parent.finish();
        }
    }
}
