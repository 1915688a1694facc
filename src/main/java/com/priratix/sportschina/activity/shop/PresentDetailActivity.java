/*
 * Shows one gift-box item. initData reads the gift id and title from the Intent extras, getGifInfo
 * fetches the item's detail, and setGifData fills the card, colors, thumbnail and action button
 * from it. The action button first tries to open the item's schema as an Intent. If that gives no
 * component and a target is set, getGifDetailInfo fetches a code record for the target's value and
 * shows it in a CouponCodeDialog. The copy buttons put the card number and password kept from the
 * detail on the clipboard, and server colors go through parseColor, which falls back to white.
 */
package com.priratix.sportschina.activity.shop;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import basicinfo.http.OkHttpHelper;
import basicinfo.http.SimpleHttpListener;
import basicinfo.model.ResultModel;
import basicinfo.model.Target;
import basicinfo.view.CommonTitle;
import basicinfo.view.RoundedImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.priratix.sportschina.R;
import com.priratix.sportschina.activity.base.BaseActivity;
import com.priratix.sportschina.model.CardModel;
import com.priratix.sportschina.model.CouponCodeModel;
import com.priratix.sportschina.model.CouponDetailModel;
import com.priratix.sportschina.model.FlagModel;
import com.priratix.sportschina.utils.BitmapUtils;
import com.priratix.sportschina.utils.CommonUtils;
import com.priratix.sportschina.utils.Constant;
import com.priratix.sportschina.view.dialog.CouponCodeDialog;
import com.priratix.sportschina.view.layout.CouponView;

import java.util.HashMap;
import java.util.Map;

public class PresentDetailActivity extends BaseActivity {
    @BindView(R.id.titlebar)
    CommonTitle titlebar;
    @BindView(R.id.roundView)
    RoundedImageView roundView;
    @BindView(R.id.gif_title)
    TextView gifTitle;
    @BindView(R.id.gif_desc)
    TextView gifDesc;
    @BindView(R.id.available_date)
    TextView availableDate;
    @BindView(R.id.gif_get_time)
    TextView gifGetTime;
    @BindView(R.id.note)
    TextView note;
    @BindView(R.id.sn)
    TextView snView;
    @BindView(R.id.rl_code)
    RelativeLayout rlCode;
    @BindView(R.id.card_code_title)
    TextView cardCodeTitle;
    @BindView(R.id.card_code)
    TextView cardCode;
    @BindView(R.id.card_available_date)
    TextView cardAvailableDate;
    @BindView(R.id.copy_card_code)
    TextView copyCardCode;
    @BindView(R.id.password_title)
    TextView passwordTitle;
    @BindView(R.id.password)
    TextView password;
    @BindView(R.id.copy_password)
    TextView copyPassword;
    @BindView(R.id.present_code_title)
    TextView presentCodeTitle;
    @BindView(R.id.present_code)
    TextView presentCode;
    @BindView(R.id.use_type)
    TextView useType;
    @BindView(R.id.desc)
    TextView desc;
    /**
     * Sent as "id" to the info request; taken from the Constant.STRING extra.
     */
    private String giftId;
    private String giftTitle;
    private String gifType;
    /**
     * Kept from the card so the copy buttons work after the views are filled; null until a card
     * arrives.
     */
    private String mCardNum;
    private String mPassword;
    private CouponCodeDialog mCouponCodeDialog;
    @BindView(R.id.gif_type_zero)
    CouponView gifTypeZero;
    @BindView(R.id.gif_type_one)
    CouponView gifTypeOne;
    @BindView(R.id.gif_type_two)
    CouponView gifTypeTwo;
    private CouponDetailModel couponDetailModel;
    private String couponId;
    private CouponCodeModel couponCodeModel;
    /**
     * Schema and target from the detail response, used by the action button; both are null until
     * getGifInfo succeeds.
     */
    private String mSchema;
    private Target mTarget;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_present_detail;
    }

    @Override
    protected void initData() {
        giftId = getIntent().getStringExtra(Constant.STRING);
        giftTitle = getIntent().getStringExtra(Constant.TITLE);
        gifType = getIntent().getStringExtra(Constant.GIF_TYPE);
        // With no title extra, the layout's default title stays.
        if (!TextUtils.isEmpty(giftTitle)) {
            titlebar.setTitleText(giftTitle);
        }
        getGifInfo();
    }

    private void getGifInfo() {
        showProgressDialog();
        Map<String, String> params = new HashMap<>();
        params.put("id", giftId);
        OkHttpHelper.getInstance().executeAsyncTask("/member/api/my_giftbox_info",
                params, new SimpleHttpListener() {
                    @Override
                    public void onSuccess(ResultModel model) {
                        super.onSuccess(model);
                        dismissDialog();
                        // Only a null model is checked here; setGifData returns early when parsing
                        // gives null.
                        if (model != null) {
                            couponDetailModel = gson.fromJson(model.getData(), CouponDetailModel.class);
                            setGifData(couponDetailModel);
                        }
                    }

                    @Override
                    public void onFailure(Exception e, ResultModel model) {
                        super.onFailure(e, model);
                        dismissDialog();
                        showErrorResult(model);
                    }

                });
    }

    private void setGifData(CouponDetailModel couponDetailModel) {
        if (couponDetailModel == null) return;
        // Exactly one of the three coupon layouts is shown for show_type 0, 1 or 2; any other
        // value hides all three.
        int showType = couponDetailModel.getShow_type();
        gifTypeZero.setVisibility(showType == 0 ? View.VISIBLE : View.GONE);
        gifTypeOne.setVisibility(showType == 1 ? View.VISIBLE : View.GONE);
        gifTypeTwo.setVisibility(showType == 2 ? View.VISIBLE : View.GONE);
        gifTitle.setText(couponDetailModel.getTitle());
        String sub_title = couponDetailModel.getSub_title();
        gifDesc.setText(sub_title);
        // An empty subtitle hides its line instead of leaving a blank row.
        gifDesc.setVisibility(TextUtils.isEmpty(sub_title) ? View.GONE : View.VISIBLE);
        availableDate.setText(couponDetailModel.getExp_time());
        gifGetTime.setText(couponDetailModel.getGet_time());
        note.setText(couponDetailModel.getNote());
        snView.setText("电子码：" + couponDetailModel.getSn());
        cardAvailableDate.setText(couponDetailModel.getExp_time());
        // Content is HTML and is set only when present, so an empty value leaves the existing text
        // in place.
        if (!TextUtils.isEmpty(couponDetailModel.getContent()))
        desc.setText(Html.fromHtml(couponDetailModel.getContent()));
        CardModel cardModel = couponDetailModel.getCard();
        // Without a card, the code, password and present code views keep their previous text and
        // the copy buttons do nothing.
        if (null != cardModel) {
            mPassword = cardModel.getPwd();
            mCardNum = cardModel.getCode();
            cardCode.setText(cardModel.getCode());
            password.setText(cardModel.getPwd());
            presentCode.setText(cardModel.getCode());
        }
        // Status -1 greys the three coupon backgrounds and shows the thumbnail in black and white.
        // The bitmap goes into a SimpleTarget so it can be converted before it is set; other
        // statuses load straight into the image view.
        if (couponDetailModel.getStatus() == -1) {
            int color = getResources().getColor(R.color.color_e5e5e5);
            gifTypeZero.setBackgroundColor(color);
            gifTypeTwo.setBackgroundColor(color);
            gifTypeOne.setBackgroundColor(color);
            Glide.with(getActivity())
                    .load(couponDetailModel.getThumb())
                    .asBitmap()
                    .centerCrop()
                    .into(new SimpleTarget<Bitmap>() {

                        @Override
                        public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> gifImageViewble) {
                            Bitmap roundBitmap = BitmapUtils.convertToBlackWhite(resource);
                            roundView.setImageBitmap(roundBitmap);
                        }
                    });
        } else {
            Glide.with(getActivity())
                    .load(couponDetailModel.getThumb())
                    .asBitmap()
                    .centerCrop()
                    .into(roundView);
        }
        // Runs after the status block, so when a style is present its background color replaces
        // the grey set above. The style's text color applies to the title, subtitle, card code and
        // password.
        FlagModel style = couponDetailModel.getStyle();
        if (style != null) {
            gifTypeZero.setBackgroundColor(parseColor(style.getB_c()));
            gifTypeTwo.setBackgroundColor(parseColor(style.getB_c()));
            gifTypeOne.setBackgroundColor(parseColor(style.getB_c()));
            int tColor = parseColor(style.getT_c());
            gifTitle.setTextColor(tColor);
            gifDesc.setTextColor(tColor);
            cardCode.setTextColor(tColor);
            password.setTextColor(tColor);

        }
        // The action button's text and colors come from the server; without a button object it
        // keeps its layout look.
        FlagModel button = couponDetailModel.getButton();
        if (button != null) {
            useType.setText(button.getTxt());
            useType.setTextColor(parseColor(button.getT_c()));
            useType.setBackgroundColor(parseColor(button.getB_c()));
        }
        mSchema = couponDetailModel.getSchema();
        mTarget = couponDetailModel.getTarget();
    }

    /**
     * Converts a server color string with Color.parseColor, so "#FF0000" gives red. Any exception,
     * as with null or "abc", gives white instead of ending the screen.
     */
    public int parseColor(String colorS) {
        int color;
        try {
             color = Color.parseColor(colorS);
        } catch (Exception e) {
            e.printStackTrace();
            color = Color.WHITE;
        }
        return color;
    }

    @Override
    protected void setEvent() {
        titlebar.setTitleBarClickListener(barClickListener);
    }

    @OnClick({R.id.copy_card_code, R.id.copy_password, R.id.use_type})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.use_type:
                // The schema wins when CommonUtils builds an Intent with a component; only
                // otherwise is the target used.
                Intent intent = CommonUtils.getIntent(getContext(), mSchema);
                if (intent != null && intent.getComponent() != null) {
                    startActivity(intent);
                } else {
                    if (null != mTarget) {
                        // A target whose m starts with "__" does nothing.
                        if (mTarget.getM().startsWith("__")) return;
                        // The target's v becomes the id for the code request.
                        couponId = mTarget.getV();
                        getGifDetailInfo();
                    }
                }
                break;
            case R.id.copy_card_code:
                // Copy is skipped while the value is empty, as before the detail loads or when
                // there is no card.
                if (!TextUtils.isEmpty(mCardNum))
                    CommonUtils.copy(mCardNum, getContext(), true);
                break;
            case R.id.copy_password:
                if (!TextUtils.isEmpty(mPassword))
                    CommonUtils.copy(mPassword, getContext(), true);
                break;
        }
    }

    /**
     * Fetches the code record for couponId and, on success, shows it in a dialog.
     */
    private void getGifDetailInfo() {
        showProgressDialog();
        Map<String, String> params = new HashMap<>();
        params.put("id", couponId);
        OkHttpHelper.getInstance().executeAsyncTask("/member/api/my_giftbox_detail",
                params, new SimpleHttpListener() {
                    @Override
                    public void onSuccess(ResultModel model) {
                        super.onSuccess(model);
                        dismissDialog();
                        if (model != null) {
                            couponCodeModel = gson.fromJson(model.getData(), CouponCodeModel.class);
                            showCopyDialog();
                        }
                    }

                    @Override
                    public void onFailure(Exception e, ResultModel model) {
                        super.onFailure(e, model);
                        dismissDialog();
                        showErrorResult(model);
                    }

                });
    }

    private void showCopyDialog() {
        // A null parse result leaves nothing to show, so no dialog opens.
        if (null == couponCodeModel) return;
        // A new dialog is built on each tap, and the field keeps only the latest one.
        mCouponCodeDialog = new CouponCodeDialog(getContext());
        mCouponCodeDialog.initData(couponCodeModel);
        mCouponCodeDialog.show();
    }
}
