/*
 * Shows a coupon code in a rounded, theme-coloured dialog with a copy button that puts the code on
 * the clipboard and closes the dialog. The constructor inflates the layout and styles the views at
 * once, so initData can fill in the code before the dialog is shown. The copy handler reads the
 * model that initData stored.
 */
package com.priratix.sportschina.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.priratix.sportschina.R;
import com.priratix.sportschina.model.CouponCodeModel;
import com.priratix.sportschina.utils.CommonUtils;
import com.priratix.sportschina.utils.DrawableUtil;

/**
 * @Desc 体验码展示dialog
 */
public class CouponCodeDialog extends Dialog {
    TextView mCouponCode;
    TextView mCouponCodeCopy;
    ImageView mQrCode;
    private Context mContext;
    LinearLayout mRootView;
    private CouponCodeModel mCouponCodeModel;

    public CouponCodeDialog(Context context) {
        this(context,R.style.DialogCenterTheme);
    }
    /**
     * Private, so callers always get DialogCenterTheme through the public constructor.
     */
    private CouponCodeDialog(Context context, int theme) {
        super(context, theme);
        mContext=context;
        init();
    }

    public void init(){
        setContentView(R.layout.dialog_coupon_detail);
        mCouponCode=findViewById(R.id.coupon_code_tv);
        mCouponCodeCopy=findViewById(R.id.copy_tv);
        mQrCode=findViewById(R.id.qr_code_iv);
        mRootView=findViewById(R.id.rootView);
        mCouponCodeCopy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reads the model stored by initData, so the copy click relies on initData having
                // received a non-null model first.
                CommonUtils.copy(mCouponCodeModel.getSn(),getContext());
                dismiss();
            }
        });
        setUpView();
    }

    private void setUpView(){
        // Both backgrounds use a 5dp corner radius converted to pixels.
        int radius= CommonUtils.dip2px(5);
        mRootView.setBackground(DrawableUtil.getCornerDrawable(radius,mContext.getResources().getColor(R.color.theme_color)));
        mCouponCodeCopy.setBackground(DrawableUtil.getCornerDrawable(radius,mContext.getResources().getColor(R.color.white)));
    }

    public void initData(CouponCodeModel couponCodeModel){
        // A null model is ignored and keeps any earlier model and text.
        if (couponCodeModel!=null){
            this.mCouponCodeModel=couponCodeModel;
            TextUtils.isEmpty(couponCodeModel.getQrcode());
            mCouponCode.setText(couponCodeModel.getSn());
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back dismisses the dialog and consumes the key; every other key is left to default
        // handling.
        if (event.getKeyCode()==KeyEvent.KEYCODE_BACK){
            dismiss();
            return true;
        }
        return false;
    }
}
