/*
 * Displays one HonerModel at the bottom of the screen, filled in by setHonerData, and reports taps
 * through a CallBack. The constructor builds the whole view tree at once, so setHonerData can run
 * before show. An acquired item starts a delayed blur and explosion animation, which dismiss
 * clears. The show button opens a MessageDialog, and its confirm reaches CallBack.setHonerIcon
 * through onOkClick.
 */
package com.priratix.sportschina.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.priratix.sportschina.R;
import com.priratix.sportschina.model.HonerModel;
import com.priratix.sportschina.utils.BlurTransformation;
import com.priratix.sportschina.view.explosionfield.ExplosionField;
import com.priratix.sportschina.view.imageview.SquaredImageView;
import com.priratix.sportschina.view.layout.SquareRelativeLayout;

/**
 * 勋章
 */
public class HonerDialog extends Dialog implements View.OnClickListener, MessageDialog.MessageCallBack {

    private final View inflate;
    private CallBack callback;
    private final ViewGroup honerContainer;
    private final ImageView blurImage;
    /**
     * Last model passed to setHonerData. showSetHonerDialog returns early while it is null, and
     * onOkClick passes it on as is.
     */
    private HonerModel mHonerModel;
    ImageView honerIcon;
    ImageView closeHoner;
    TextView honerName;
    TextView lockTime;
    TextView honerDesc;
    TextView shareHoner;
    TextView showHoner;
    /**
     * Overlay added over honerContainer by initAnim. It draws the explosion of honerIcon until
     * dismiss clears it.
     */
    private ExplosionField explosionField;
    /**
     * accquire is applied in the allow_acquire branch; unAccquire is applied to a not-yet-acquired
     * item outside that branch.
     */
    private final Drawable unAccquire;
    private final Drawable accquire;
    SquaredImageView honerLight;
    SquareRelativeLayout honerLayout;
    /**
     * Created on the constructing thread, so startAnim's delayed task runs on that thread's
     * looper.
     */
    private Handler handler;

    public HonerDialog(@NonNull Context context) {
        super(context, R.style.DialogBottomTheme);
        inflate = View.inflate(context, R.layout.dialog_honer, null);
        setContentView(inflate);

        honerIcon = (ImageView) findViewById(R.id.honer);
        honerContainer = (ViewGroup) findViewById(R.id.honer_container);
        closeHoner = (ImageView) findViewById(R.id.close_honer);
        blurImage = (ImageView) findViewById(R.id.blurImage);
        honerName = (TextView) findViewById(R.id.honerName);
        lockTime = (TextView) findViewById(R.id.lock_time);
        honerDesc = (TextView) findViewById(R.id.honerDesc);
        shareHoner = (TextView) findViewById(R.id.shareHoner);
        showHoner = (TextView) findViewById(R.id.showHoner);
        honerLight = (SquaredImageView) findViewById(R.id.honerLight);
        honerLayout = (SquareRelativeLayout) findViewById(R.id.honerLayout);
        unAccquire = context.getResources().getDrawable(R.drawable.shape_honer_unaccquire);
        accquire = context.getResources().getDrawable(R.drawable.shape_honer_sure);
        // initAnim needs honerContainer, so it must stay after the lookups. setGravity only needs
        // the window, which exists once the Dialog is built.
        initAnim();
        handler = new Handler();
        setGravity();
        closeHoner.setOnClickListener(this);
        showHoner.setOnClickListener(this);
    }

    /**
     * 弹窗背景模糊
     */
    private void blurImage() {
        // Blurs a fixed bundled image and center-crops it into the background view.
        Glide.with(getContext()).load(R.mipmap.icon_blure).bitmapTransform(new BlurTransformation(getContext()), new CenterCrop(getContext())).into(blurImage);
    }

    /**
     * 填充数据
     *
     * @param honerModel
     */
    public void setHonerData(final HonerModel honerModel) {
        // A null model is ignored, leaving the previous data and mHonerModel in place.
        if (honerModel == null) return;
        this.mHonerModel = honerModel;
        // 1 means acquired; any other value counts as not acquired.
        final int acquire = honerModel.getAcquire();
        //判断是否是勋章
        if (honerModel.getAllow_acquire() == 1) {
            //[0 未获得，1 已获得]
            showHoner.setVisibility(acquire == 1 ? View.VISIBLE : View.GONE);
            lockTime.setVisibility(acquire == 1 ? View.VISIBLE : View.GONE);
            shareHoner.setBackground(accquire);
            honerName.setText(honerModel.getName());
            honerDesc.setText(honerModel.getDesc());
            // Example: allow_acquire 1 and acquire 1 give a visible showHoner, a share button that
            // notifies the callback and then closes, a hidden lockTime, and the entry animation.
            if (acquire == 1) {
                shareHoner.setVisibility(View.VISIBLE);
                lockTime.setVisibility(View.GONE);
                lockTime.setText("解锁时间：" + honerModel.getAcquire_time());
                shareHoner.setText("分享");
                startAnim();
                Glide.with(getContext()).load(honerModel.getCover()).asBitmap().centerCrop().into(honerIcon);
                shareHoner.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (callback != null) callback.shareHoner(honerModel);
                        dismiss();
                    }
                });

            } else {
                // Not yet acquired: the button asks the callback to claim the item and leaves the
                // dialog open.
                shareHoner.setText("领取勋章");
                shareHoner.setVisibility(View.VISIBLE);
                Glide.with(getContext()).load(honerModel.getCover()).asBitmap().centerCrop().into(honerIcon);
                shareHoner.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (callback != null) callback.receiveHoner(honerModel);
                    }
                });
            }
        } else {//奖章
            honerName.setText(honerModel.getName());
            honerDesc.setText(honerModel.getDesc());
            showHoner.setVisibility(acquire == 1 ? View.VISIBLE : View.GONE);
            if (acquire == 1) {
                shareHoner.setVisibility(View.VISIBLE);
                // Unlike the allow_acquire branch, the unlock time stays visible here.
                lockTime.setVisibility(View.VISIBLE);
                lockTime.setText("解锁时间：" + honerModel.getAcquire_time());
                shareHoner.setText("分享");
                startAnim();
                Glide.with(getContext()).load(honerModel.getCover()).asBitmap().centerCrop().into(honerIcon);
                shareHoner.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (callback != null) callback.shareHoner(honerModel);
                        dismiss();
                    }
                });
            } else {
                // Not acquired: gray cover, unAccquire background and a conditions-not-met label.
                // This branch sets no click listener.
                lockTime.setVisibility(View.GONE);
                shareHoner.setVisibility(View.VISIBLE);
                shareHoner.setBackground(unAccquire);
                shareHoner.setText("条件未达到");
                Glide.with(getContext()).load(honerModel.getGray_cover()).asBitmap().centerCrop().into(honerIcon);
            }
        }
    }

    /**
     * Writes the same field as setCallBack; whichever runs last wins.
     */
    public void setCallback(CallBack callback) {
        this.callback = callback;
    }

    @Override
    public void onOkClick() {
        if (callback != null) callback.setHonerIcon(mHonerModel);
    }

    @Override
    public void onCancelClick() {

    }

    /**
     * setHonerIcon follows the switch confirm, shareHoner the share button, and receiveHoner the
     * claim button.
     */
    public interface CallBack {
        void setHonerIcon(HonerModel model);

        void shareHoner(HonerModel model);

        void receiveHoner(HonerModel model);
    }

    public void setCallBack(CallBack callback) {
        this.callback = callback;
    }

    @Override
    public void onClick(View view) {
        // Handles only the close and show buttons; shareHoner gets its own listeners in
        // setHonerData.
        switch (view.getId()) {
            case R.id.close_honer:
                dismiss();
                break;
            case R.id.showHoner:
                showSetHonerDialog();
                break;
            default:
                break;
        }
    }

    //设置是否将该页背景设置为勋章
    private void showSetHonerDialog() {
        if (mHonerModel == null) return;
        // The labels are switch (confirm) and think again (cancel); the message names the current
        // item.
        MessageDialog dialog = new MessageDialog(getContext(), "切换", "再想想");
        dialog.setConfirmTextColor(getContext().getResources().getColor(R.color.theme_color));
        dialog.setTitle("");
        dialog.setMessage("是否将勋章背景切换为“" + mHonerModel.getName() + "”");
        // Passes this dialog, which implements MessageDialog.MessageCallBack.
        dialog.show(this);
    }

    //设置爆炸动画
    private void initAnim() {
        explosionField = new ExplosionField(getContext());
        // MATCH_PARENT makes the overlay cover the whole container, so the explosion can draw
        // beyond honerIcon's own bounds.
        ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        explosionField.setLayoutParams(lp);
        honerContainer.addView(explosionField, lp);
    }

    //开始动画
    private void startAnim() {
        // After 200 ms the background blur loads and honerIcon explodes. Each setHonerData call
        // with an acquired item posts one such task.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                blurImage();
                explosionField.explode(honerIcon);
            }
        }, 200);
    }

    @Override
    public void dismiss() {
        // Closes the window first, then resets the overlay so the next show starts without
        // leftover explosion.
        super.dismiss();
        explosionField.clearAnim();
    }

    /**
     * 初始化弹出框参数
     */
    private void setGravity() {
        Window window = getWindow();
        WindowManager windowManager = window.getWindowManager();
        Display defaultDisplay = windowManager.getDefaultDisplay();
        // Display height in pixels. Together with MATCH_PARENT width, the window spans the screen
        // height, and y shifts it 20 px up from the bottom under BOTTOM gravity.
        int height = defaultDisplay.getHeight();
        window.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        params.height = height;
        params.y = 20;
        window.setAttributes(params);
    }

}
