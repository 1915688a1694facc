/*
 * Connects a RewardHolder to its item view. The constructor finds the cover image, the name text,
 * the coupon view and the rounded image by id and stores them in the holder, and unbind clears
 * them.
 */
package com.priratix.sportschina.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import basicinfo.view.RoundedImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.priratix.sportschina.R;
import com.priratix.sportschina.view.layout.CouponView;

public class RewardAdapter$RewardHolder_ViewBinding implements Unbinder {
    private RewardAdapter.RewardHolder target;

    @UiThread
    public RewardAdapter$RewardHolder_ViewBinding(RewardAdapter.RewardHolder target, View source) {
        this.target = target;

        target.rewardCover = Utils.findRequiredViewAsType(source, R.id.reward_cover, "field 'rewardCover'", ImageView.class);
        target.rewardName = Utils.findRequiredViewAsType(source, R.id.reward_name, "field 'rewardName'", TextView.class);
        // The coupon view is looked up under id cardType and the rounded image under id cardInfo.
        // A missing id or a wrong view type makes findRequiredViewAsType throw, naming the field.
        target.couponView = Utils.findRequiredViewAsType(source, R.id.cardType, "field 'couponView'", CouponView.class);
        target.roundedImageView = Utils.findRequiredViewAsType(source, R.id.cardInfo, "field 'roundedImageView'", RoundedImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        RewardAdapter.RewardHolder target = this.target;
        // Fails on a second unbind, because the first one set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rewardCover = null;
        target.rewardName = null;
        target.couponView = null;
        target.roundedImageView = null;
    }
}
