/*
 * Connects SharePicActivity's annotated fields and its click handler to views in a layout, and
 * undoes that on unbind. The one-argument constructor uses the activity window's decor view as the
 * lookup root, while the second constructor does the work. It stores each clickable view so that
 * unbind can detach its listener. All seven clickable views send their clicks to the same
 * onViewClicked method, which switches on the view id.
 */
package com.priratix.sportschina.activity.way;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.priratix.sportschina.R;
import com.priratix.sportschina.view.imageview.SquaredImageView;

public class SharePicActivity_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind; a null here marks the bindings as already released.
     */
    private SharePicActivity target;

    /**
     * These view references are kept only so unbind can remove the click listeners.
     */
    private View popupShareWxView;
    private View popupShareWxcView;
    private View popupShareQqView;
    private View popupShareWeiboView;
    private View shareCompleteView;
    private View takePhotoAgainView;
    /**
     * The relay button has no field on the activity, so this is the only reference to it.
     */
    private View popupShareRelayView;

    @UiThread
    public SharePicActivity_ViewBinding(SharePicActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public SharePicActivity_ViewBinding(final SharePicActivity target, View source) {
        this.target = target;

        View view;
        // Each lookup throws if the id is missing under source, with the quoted description in the
        // message, so a layout lacking any of these views fails at bind time rather than on first
        // use.
        target.squareImageView = Utils.findRequiredViewAsType(source, R.id.squareImageView, "field 'squareImageView'", SquaredImageView.class);
        view = Utils.findRequiredView(source, R.id.popup_share_wx, "field 'popupShareWx' and method 'onViewClicked'");
        // castView fails in the same way if the found view is not a Button.
        target.popupShareWx = Utils.castView(view, R.id.popup_share_wx, "field 'popupShareWx'", Button.class);
        popupShareWxView = view;
        // The debouncing listener drops a repeat tap that arrives before the previous tap's
        // dispatch has reset, so a quick double tap does not start two shares.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.popup_share_wxc, "field 'popupShareWxc' and method 'onViewClicked'");
        target.popupShareWxc = Utils.castView(view, R.id.popup_share_wxc, "field 'popupShareWxc'", Button.class);
        popupShareWxcView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.popup_share_qq, "field 'popupShareQq' and method 'onViewClicked'");
        target.popupShareQq = Utils.castView(view, R.id.popup_share_qq, "field 'popupShareQq'", Button.class);
        popupShareQqView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.popup_share_weibo, "field 'popupShareWeibo' and method 'onViewClicked'");
        target.popupShareWeibo = Utils.castView(view, R.id.popup_share_weibo, "field 'popupShareWeibo'", Button.class);
        popupShareWeiboView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // This container is bound as a field only, with no click handler.
        target.shareDialogShareIcon = Utils.findRequiredViewAsType(source, R.id.share_dialog_share_icon, "field 'shareDialogShareIcon'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.share_complete, "field 'shareComplete' and method 'onViewClicked'");
        target.shareComplete = Utils.castView(view, R.id.share_complete, "field 'shareComplete'", TextView.class);
        shareCompleteView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.take_photo_again, "field 'takePhotoAgain' and method 'onViewClicked'");
        target.takePhotoAgain = Utils.castView(view, R.id.take_photo_again, "field 'takePhotoAgain'", TextView.class);
        takePhotoAgainView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // The relay button is needed only for its click, so it is looked up without a cast or
        // field assignment.
        view = Utils.findRequiredView(source, R.id.popup_share_relay, "method 'onViewClicked'");
        popupShareRelayView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        SharePicActivity target = this.target;
        // A second unbind throws here because target was already cleared on the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // After this, the activity's bound view fields read as null.
        target.squareImageView = null;
        target.popupShareWx = null;
        target.popupShareWxc = null;
        target.popupShareQq = null;
        target.popupShareWeibo = null;
        target.shareDialogShareIcon = null;
        target.shareComplete = null;
        target.takePhotoAgain = null;

        // Each listener holds the activity through target, so it is removed before the stored view
        // is dropped.
        popupShareWxView.setOnClickListener(null);
        popupShareWxView = null;
        popupShareWxcView.setOnClickListener(null);
        popupShareWxcView = null;
        popupShareQqView.setOnClickListener(null);
        popupShareQqView = null;
        popupShareWeiboView.setOnClickListener(null);
        popupShareWeiboView = null;
        shareCompleteView.setOnClickListener(null);
        shareCompleteView = null;
        takePhotoAgainView.setOnClickListener(null);
        takePhotoAgainView = null;
        popupShareRelayView.setOnClickListener(null);
        popupShareRelayView = null;
    }
}
