/*
 * Full-screen dialog that announces a received gift over a rotating light effect. The constructor
 * inflates and binds the layout, sizes the window, offsets the light views and starts the
 * rotation. setData then fills the title, subtitle and thumbnail. Gift type 99 selects the coin
 * layout; any other type selects the card layout and also starts a celebration sound. dismiss
 * stops the rotation.
 */
package com.priratix.sportschina.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import basicinfo.view.RoundedImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.priratix.sportschina.R;
import com.priratix.sportschina.model.GiftInfoModel;
import com.priratix.sportschina.utils.CommonUtils;
import com.priratix.sportschina.view.imageview.SquaredImageView;

import java.util.ArrayList;

/**
 * describe: 获取红包的弹窗
 */

public class RedPacketsDialog extends Dialog {
    @BindView(R.id.rotateAnim)
    ImageView rotateAnimView;
    @BindView(R.id.gift_card)
    ImageView giftCard;
    @BindView(R.id.card_icon)
    RoundedImageView cardIcon;
    @BindView(R.id.gif_card)
    RelativeLayout gifCard;
    @BindView(R.id.card_icon_coin)
    RoundedImageView cardIconCoin;
    @BindView(R.id.coin_type)
    RelativeLayout coinType;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.describe)
    TextView describe;
    @BindView(R.id.knowInfo)
    TextView knowInfo;
    @BindView(R.id.rootview)
    RelativeLayout rootview;
    @BindView(R.id.light_View)
    SquaredImageView light_View;
    private Context mContext;

    /**
     * All setup happens here, so setData can be called right after construction, before show.
     */
    public RedPacketsDialog(@NonNull Context context) {
        super(context, R.style.Dialog_Fullscreen);
        this.mContext = context;
        setContentView(R.layout.dialog_red_packets);
        ButterKnife.bind(this);
        setGravity();
        // Once started, the rotation keeps running on rotateAnimView until dismiss clears it.
        Animation animation = AnimationUtils.loadAnimation(mContext, R.anim.rotate_light_anim);
        if (animation != null) {
            rotateAnimView.startAnimation(animation);
        } else {
            rotateAnimView.setAnimation(animation);
            rotateAnimView.startAnimation(animation);
        }
    }

    @OnClick(R.id.knowInfo)
    public void onViewClicked() {
        dismiss();
    }


    private ArrayList<String> rawList = null;

    public void setData(GiftInfoModel info) {
        if (info != null) {
            int type = info.getGift_type();
            // Type 99 shows the coin block and later loads the thumbnail into cardIconCoin. Every
            // other type shows the card block, loads into cardIcon and queues the sound.
            if (type == 99) {
                coinType.setVisibility(View.VISIBLE);
                gifCard.setVisibility(View.GONE);
            } else {
                gifCard.setVisibility(View.VISIBLE);
                coinType.setVisibility(View.GONE);
                rawList = new ArrayList<>();
                // The raw resource id is passed to the play service as its decimal string form
                // inside a one-item list.
                String str = String.valueOf(R.raw.congratulations_gift);
                rawList.add(str);
                CommonUtils.startPlayService(rawList, getContext());
            }
            title.setText(info.getTitle());
            describe.setText(info.getSub_title());
            // The same type check picks the target image view, so the thumbnail always lands in
            // the visible block.
            Glide.with(mContext)
                    .load(info.getThumb())
                    .asBitmap()
                    .centerCrop()
                    .into(type == 99 ? cardIconCoin : cardIcon);
        }
    }

    private void setGravity() {
        Window mWindow = getWindow();
        WindowManager wm = mWindow.getWindowManager();
        int mScreenWidth = CommonUtils.getScreenWidth(mContext);
        int mScreenHeight = wm.getDefaultDisplay().getHeight();
        // Top margin for the light views: a quarter of the screen width minus 15dp. For example,
        // with a width of 1080px and dip2px(15) returning 45, the margin is 270 - 45 = 225px.
        int margin = mScreenWidth / 4 - CommonUtils.dip2px(15);
        mWindow.setGravity(Gravity.CENTER);
        WindowManager.LayoutParams lp = mWindow.getAttributes();
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        // The window fills the width and takes the display's full height, and is shifted 20px on y
        // from its centered position.
        lp.height = mScreenHeight;
        lp.y = 20; // 新位置Y坐标
        mWindow.setAttributes(lp);
        // Starts from rotateAnimView's existing params and gives both light views the same object,
        // so both get the same top margin.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(rotateAnimView.getLayoutParams());
        params.setMargins(0, margin, 0, 0);
        rotateAnimView.setLayoutParams(params);
        light_View.setLayoutParams(params);
    }

    @Override
    public void dismiss() {
        // The animation is cleared after the window is dismissed, so a later show starts with no
        // rotation running.
        super.dismiss();
        rotateAnimView.clearAnimation();
    }
}
