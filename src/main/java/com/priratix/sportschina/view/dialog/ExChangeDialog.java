/*
 * Lets the user redeem a gift for points. setGiftModel shows the gift and remembers its id. The
 * confirm button either requests the exchange or, once a result with a schema is known, opens that
 * schema's screen. The exchange response or setShowResult parses the server data into
 * ExchangeResult, whose title becomes the button text. The result field is the state that switches
 * the button from exchanging to navigating.
 */
package com.priratix.sportschina.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import basicinfo.http.OkHttpHelper;
import basicinfo.http.SimpleHttpListener;
import basicinfo.model.ResultModel;
import basicinfo.model.Target;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.priratix.sportschina.R;
import com.priratix.sportschina.model.GiftModel;
import com.priratix.sportschina.utils.CommonUtils;
import com.priratix.sportschina.utils.Constant;
import com.google.gson.Gson;

import java.util.HashMap;

/**
 * 兑换dialog
 */
public class ExChangeDialog extends Dialog implements View.OnClickListener {
    @BindView(R.id.dialog_exchange_cover)
    ImageView giftCover;
    @BindView(R.id.dialog_exchange_gold)
    TextView giftGold;
    @BindView(R.id.dialog_exchange_title)
    TextView giftTitle;
    @BindView(R.id.dialog_exchange_confirm)
    TextView confirm;
    @BindView(R.id.exchange_title)
    TextView titleView;
    @BindView(R.id.dialog_exchange_see)
    TextView exchangeSee;
    @BindView(R.id.dialog_exchange_confirm_des)
    TextView confirmDes;
    private GiftModel giftModel;
    private String id;

    public ExChangeDialog(@NonNull Context context) {
        super(context, R.style.DialogCenterTheme);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_exchange);
        ButterKnife.bind(this);
        confirm.setOnClickListener(this);
    }

    /**
     * 设置礼品信息
     */
    public void setGiftModel(GiftModel giftModel, String id) {
        // Views are bound in onCreate, so call this after the dialog has been shown. The stored id
        // is what exchange() sends.
        this.id = id;
        this.giftModel = giftModel;
        if (giftModel != null) {
            Glide.with(getContext()).load(giftModel.getCover()).asBitmap().into(giftCover);
            giftTitle.setText(giftModel.getTitle());
            giftGold.setText(giftModel.getPoints());
        }
    }

    public void setShowResult(ResultModel model) {
        titleView.setText(R.string.exchange_success);
        // GONE here removes the description's space, unlike the INVISIBLE set after a live
        // exchange.
        confirmDes.setVisibility(View.GONE);
        if (model != null && model.getData() != null) {
            result = new Gson().fromJson(model.getData(), ExchangeResult.class);
            confirm.setText(result.title);
        }
    }

    /**
     * Null until a response is parsed. A result without a schema keeps the button sending exchange
     * requests.
     */
    ExchangeResult result;

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.dialog_exchange_confirm) {
            if (result == null || result.schema == null) {
                exchange();
            } else {
                Intent intent = CommonUtils.getIntent(getContext(), result.schema);
                // If the schema yields no intent or no resolvable component, the tap does nothing
                // and the dialog stays open.
                if (intent != null && intent.getComponent() != null) {
                    intent.putExtra(Constant.TITLE, giftModel.getTitle());
                    getContext().startActivity(intent);
                    dismiss();
                }
            }
        }
    }

    /**
     * 兑换
     */
    private void exchange() {
        HashMap<String, String> params = new HashMap<>();
        // Sends the stored gift id asynchronously to /member/api/gift_exchange.
        params.put("id", id);
        OkHttpHelper.getInstance().executeAsyncTask("/member/api/gift_exchange", params, new SimpleHttpListener() {
            @Override
            public void onSuccess(ResultModel model) {
                super.onSuccess(model);
                if (model.getData() != null) {
                    // Skips the update when the dialog was closed before the response arrived.
                    if (!isShowing()) return;
                    result = new Gson().fromJson(model.getData(), ExchangeResult.class);
                    if (result != null) {
                        confirm.setText(result.title);
                        confirmDes.setVisibility(View.INVISIBLE);
                    }
                }
            }

            @Override
            public void onFailure(Exception e, ResultModel result) {
                super.onFailure(e, result);
                // Here result is the callback's ResultModel, not the field; its error_msg is shown
                // as a toast.
                if (result != null) {
                    CommonUtils.showToast(getContext(), result.getError_msg());
                }
            }
        });
    }

    /**
     * Filled by Gson from the response data, which matches the JSON keys target, schema and title
     * to these fields by name.
     */
    class ExchangeResult {
        Target target;
        String schema, title;
    }
}
