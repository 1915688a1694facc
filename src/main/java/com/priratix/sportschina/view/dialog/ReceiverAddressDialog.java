/*
 * Collects a gift recipient's contact name, phone and detailed address, shows them back for
 * confirmation, then posts them to the gift exchange endpoint. onCreate binds the views, gives the
 * dialog rounded corners and inflates the edit form. The form's submit button runs
 * checkReceiverInfo, which validates the input and swaps in the confirmation view. That view's
 * confirm button runs exchange, which sends the id stored by setGiftModel together with the text
 * still held in the hidden edit fields. On success an ExChangeDialog takes over; on failure the
 * server error is toasted; this dialog is dismissed in both cases.
 */
package com.priratix.sportschina.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewStub;
import android.widget.EditText;
import android.widget.TextView;

import basicinfo.http.OkHttpHelper;
import basicinfo.http.SimpleHttpListener;
import basicinfo.model.ResultModel;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.priratix.sportschina.R;
import com.priratix.sportschina.model.GiftModel;
import com.priratix.sportschina.utils.CommonUtils;
import com.priratix.sportschina.utils.DrawableUtil;

import java.util.HashMap;

/**
 * 收货地址编辑弹窗
 */

public class ReceiverAddressDialog extends Dialog implements View.OnClickListener {

    /**
     * Pixel value of 5dp, computed once in the constructor. It is used for the dialog's corners
     * and the submit button's corners.
     */
    private final int radius;
    private Context mContext;
    private String id;
    private GiftModel giftModel;
    private EditText mContactEt;
    private EditText mPhoneEt;
    private EditText mDetailAddressEt;
    private TextView mContactTv;
    private TextView mPhoneTv;
    private TextView mDetailAddressTv;
    private View mEditReceiverAddressRootView;


    /**
     * The only public way in; it always applies the CustomDialog style.
     */
    public ReceiverAddressDialog(Context context) {
        this(context, R.style.CustomDialog);
    }

    private ReceiverAddressDialog(Context context, int themeResId) {
        super(context, themeResId);
        mContext = context;
        radius = CommonUtils.dip2px(5);
    }

    /**
     * These fields are filled by ButterKnife.bind in onCreate, so they are null before the dialog
     * is first created.
     */
    @BindView(R.id.title)
    TextView mTitle;
    @BindView(R.id.rootview)
    View mRootView;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_receiver_address);
        // Binding must follow setContentView because the bound views only exist once the layout is
        // inflated.
        ButterKnife.bind(this);
        Drawable cornerDrawable = DrawableUtil.getCornerDrawable(radius, getContext().getResources().getColor(R.color.white));
        mRootView.setBackground(cornerDrawable);
        setupEditAddressView();
    }

    /**
     * Both values are read only inside exchange and its success callback. If this is never called,
     * id and giftModel are still null when the request is built.
     */
    public void setGiftModel(GiftModel giftModel,String id){
        this.id = id;
        this.giftModel = giftModel;
    }

    @BindView(R.id.edit_receiver_address_vs)
    ViewStub mEditReceiverAddressVs;
    @BindView(R.id.ensure_receiver_address_vs)
    ViewStub mEnsureReceiverAddressVs;

    /**
     * Inflates the edit-form stub and caches its fields. A ViewStub can be inflated once, so this
     * runs only from onCreate.
     */
    private void setupEditAddressView(){
        mTitle.setText(mContext.getString(R.string.receiver_info));
        mEditReceiverAddressRootView = mEditReceiverAddressVs.inflate();
        mContactEt = mEditReceiverAddressRootView.findViewById(R.id.contact_et);
        mPhoneEt = mEditReceiverAddressRootView.findViewById(R.id.phone_et);
        mDetailAddressEt = mEditReceiverAddressRootView.findViewById(R.id.detail_address_et);
        TextView submit = mEditReceiverAddressRootView.findViewById(R.id.exchange);
        submit.setOnClickListener(this);
        // Eight radius values: the first four are zero and the last four are the 5dp radius, so
        // only the corners mapped to the last four entries are rounded.
        float[] border = {
                0.0f, 0.0f,
                0.0f, 0.0f,
                radius,radius,
                radius,radius
        };
        submit.setBackground(DrawableUtil.getCornerDrawable(border,border,getContext().getResources().getColor(R.color.theme_color), Paint.Style.FILL));
    }

    /**
     * Reached only after checkReceiverInfo passes. It hides the edit form rather than removing it,
     * so its EditTexts keep the text that exchange reads later.
     */
    private void setupEnsureAddressView(){
        if (mEditReceiverAddressRootView != null){
            mEditReceiverAddressRootView.setVisibility(View.GONE);
        }
        mTitle.setText(mContext.getString(R.string.ensure_receiver_address));
        View ensureReceiverRootView = mEnsureReceiverAddressVs.inflate();
        mContactTv = ensureReceiverRootView.findViewById(R.id.contact_tv);
        mPhoneTv = ensureReceiverRootView.findViewById(R.id.phone_tv);
        mDetailAddressTv = ensureReceiverRootView.findViewById(R.id.detail_address_tv);
        TextView considerTv = ensureReceiverRootView.findViewById(R.id.consider_more);
        TextView confirmTv = ensureReceiverRootView.findViewById(R.id.confirm_exchange);
        considerTv.setOnClickListener(this);
        confirmTv.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // exchange comes from the edit form; consider_more and confirm_exchange exist only after
        // the confirmation stub is inflated.
        switch (v.getId()){
            case R.id.exchange:
                checkReceiverInfo();
                break;
            case R.id.consider_more:
                dismiss();
                break;
            case R.id.confirm_exchange:
                exchange();
                break;
        }
    }

    /**
     * The checks run in order and the first failure shows a toast and stops. For example, contact
     * "A", phone "12345" and a non-empty address pass the emptiness checks but fail the length
     * check, because 5 < 6. Only the phone's length is checked, not its characters.
     */
    private void checkReceiverInfo(){
        String contact = mContactEt.getText().toString();
        String phone = mPhoneEt.getText().toString();
        String detailAddress = mDetailAddressEt.getText().toString();
        if (TextUtils.isEmpty(contact)){
            CommonUtils.showToast(mContext,"请填写联系人");
            return;
        }
        if (TextUtils.isEmpty(phone)){
            CommonUtils.showToast(mContext,"请填写手机号码");
            return;
        }
        if (TextUtils.isEmpty(detailAddress)){
            CommonUtils.showToast(mContext,"请填写详细地址");
            return;
        }
        if (phone.length() < 6){
            CommonUtils.showToast(mContext,"请输入正确的联系方式");
            return;
        }
        // Must come before the setText calls, because the three TextViews are assigned during this
        // inflation.
        setupEnsureAddressView();
        mContactTv.setText(contact);
        mPhoneTv.setText(phone);
        mDetailAddressTv.setText(detailAddress);
    }

    private void exchange(){
        HashMap<String,String> params = new HashMap<>();
        params.put("id",id);
        params.put("consignee",mContactEt.getText().toString());
        params.put("mobile",mPhoneEt.getText().toString());
        params.put("address",mDetailAddressEt.getText().toString());
        // The request is asynchronous, so the dialog stays open until one of the callbacks
        // dismisses it.
        OkHttpHelper.getInstance().executeAsyncTask("/member/api/gift_exchange", params, new SimpleHttpListener() {

            @Override
            public void onSuccess(ResultModel result) {
                super.onSuccess(result);
                // The result dialog is shown before this one is dismissed, and it receives the
                // same gift model, id and server result.
                ExChangeDialog dialog = new ExChangeDialog(getContext());
                dialog.show();
                dialog.setGiftModel(giftModel, id);
                dialog.setShowResult(result);
                dismiss();
            }

            @Override
            public void onFailure(Exception e, ResultModel result) {
                super.onFailure(e,result);
                // On failure result can be null, and then no message is shown. The dialog is still
                // dismissed.
                if (result != null){
                    CommonUtils.showToast(getContext(),result.getError_msg());
                }
                dismiss();
            }
        });
    }
}
