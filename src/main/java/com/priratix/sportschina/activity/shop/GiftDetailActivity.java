/*
 * Shows the detail screen for one gift. The gift id comes in as an intent string extra and is
 * posted to the gift detail endpoint. The JSON data is parsed into a GiftModel that fills the
 * cover, the text fields and a styled action button. The parsed model is kept in a field shared
 * with the click handler, so the button does nothing until a response has been parsed and marks
 * the gift as enabled. On click, type 0 opens the receiver-address dialog and any other type opens
 * the exchange dialog, and both get the same model and id.
 */
package com.priratix.sportschina.activity.shop;

import android.graphics.Color;
import android.graphics.Paint;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import basicinfo.http.OkHttpHelper;
import basicinfo.http.SimpleHttpListener;
import basicinfo.model.ResultModel;
import basicinfo.view.CommonTitle;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.priratix.sportschina.R;
import com.priratix.sportschina.activity.base.BaseActivity;
import com.priratix.sportschina.model.FlagModel;
import com.priratix.sportschina.model.GiftModel;
import com.priratix.sportschina.utils.CommonUtils;
import com.priratix.sportschina.utils.Constant;
import com.priratix.sportschina.utils.DrawableUtil;
import com.priratix.sportschina.view.dialog.ExChangeDialog;
import com.priratix.sportschina.view.dialog.ReceiverAddressDialog;

import java.util.HashMap;

/**
 * 礼品详情页面
 */

public class GiftDetailActivity extends BaseActivity {

    @BindView(R.id.gift_title_bar)
    CommonTitle commonTitle;

    @BindView(R.id.gift_cover)
    ImageView giftCover;

    @BindView(R.id.gift_title)
    TextView giftTitle;

    @BindView(R.id.gift_gold)
    TextView giftGold;

    @BindView(R.id.pro_info_des)
    TextView proInfoDes;

    @BindView(R.id.exp_time)
    TextView expTime;

    @BindView(R.id.note)
    TextView note;

    @BindView(R.id.gift_button)
    TextView giftButton;

    /**
     * Gift id from the intent. It is sent as the "id" request parameter and passed to whichever
     * dialog the button opens.
     */
    String fid;

    /**
     * Null until the first response with data parses, so taps that come before that are ignored by
     * onClick.
     */
    GiftModel giftModel;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_gift_detail;
    }

    @Override
    protected void setEvent() {
        commonTitle.setTitleBarClickListener(barClickListener);
    }

    @Override
    protected void initData() {
        // TextUtils.isEmpty covers both a missing extra (null) and an empty string. Either one
        // ends the screen with an error toast instead of sending a request with no id.
        fid = getIntent().getStringExtra(Constant.STRING);
        if (!TextUtils.isEmpty(fid)) {
            //存在礼品ID
            getValue();
        } else {
            CommonUtils.showToast(getContext(), R.string.error_msg);
            finish();
        }
    }

    @OnClick(R.id.gift_button)
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.gift_button:
                // Enable must be exactly 1. Any other value, or a model that is not loaded yet,
                // leaves the button without effect.
                if (giftModel != null && giftModel.getEnable() == 1) {//可兑换
                    if (giftModel.getType() == 0) {//实物
                        ReceiverAddressDialog dialog = new ReceiverAddressDialog(getContext());
                        dialog.show();
                        dialog.setGiftModel(giftModel, fid);
                    } else {
                        ExChangeDialog dialog = new ExChangeDialog(getContext());
                        dialog.show();
                        dialog.setGiftModel(giftModel, fid);
                    }
                }
                break;
            default:
                break;
        }
    }

    private void getValue() {
        // The progress dialog opened here is dismissed in both callbacks, so every path of the
        // request closes it.
        showProgressDialog();
        final HashMap<String, String> map = new HashMap<>();
        map.put("id", fid);
        OkHttpHelper.getInstance().executeAsyncTask("/member/api/gift_detail", map, new SimpleHttpListener() {
            @Override
            public void onSuccess(ResultModel resultModel) {
                super.onSuccess(resultModel);
                // With null data, giftModel is not reassigned and the views keep their layout
                // defaults.
                if (resultModel.getData() != null) {
                    //有数据
                    giftModel = gson.fromJson(resultModel.getData(), GiftModel.class);
                    // Skipping the view updates once the activity is finishing keeps Glide and the
                    // setters off a screen that is closing.
                    if (giftModel != null && !isFinishing()) {
                        // Color.parseColor throws on a malformed colour string. The catch stops
                        // the rest of this block. For example, a bad t_c leaves the button text
                        // set but its text colour and background unchanged.
                        try {
                            Glide.with(getContext()).load(giftModel.getCover()).asBitmap().into(giftCover);
                            giftTitle.setText(giftModel.getTitle());// 标题
                            giftGold.setText(giftModel.getPoints());// 金币数
                            proInfoDes.setText(giftModel.getDesc());
                            expTime.setText(giftModel.getExp_time());
                            note.setText(giftModel.getNote());
                            FlagModel flagModel = giftModel.getButton();
                            if (flagModel != null) {
                                giftButton.setText(flagModel.getTxt()); // 按钮文字
                                giftButton.setTextColor(Color.parseColor(flagModel.getT_c()));
                                // 5dp converted to pixels. Both arrays hold this same radius eight
                                // times, and the fill colour comes from the model's b_c.
                                int radius = CommonUtils.dip2px(5);
                                giftButton.setBackground(DrawableUtil.getCornerDrawable(
                                        new float[]{radius, radius, radius, radius, radius, radius, radius, radius},
                                        new float[]{radius, radius, radius, radius, radius, radius, radius, radius},
                                        Color.parseColor(flagModel.getB_c()), Paint.Style.FILL));
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
                // Runs whether data was present, absent, or the try block failed, so the progress
                // dialog always closes on success.
                dismissDialog();
            }

            @Override
            public void onFailure(Exception e, ResultModel result) {
                super.onFailure(e, result);
                dismissDialog();
                // The dialog is dismissed before the error result is shown.
                showErrorResult(result);
            }
        });
    }
}
