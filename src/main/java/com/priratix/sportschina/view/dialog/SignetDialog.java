/*
 * Runs a full-screen check-in dialog. The user taps points on a PointView, the chosen coordinates
 * go to a listener as a JSON-style string, and a waiting animation plays until the caller reports
 * the outcome through setSignetSuccess. While waiting, a Timer steps a clipped logo's level every
 * 100 ms through a Handler, a cover image rotates and an outer flower shrinks in a loop. Success
 * chains a cover shrink into a flower grow that closes the dialog; failure stops everything and
 * leaves the dialog open.
 */
package com.priratix.sportschina.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.ClipDrawable;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import basicinfo.utils.Logger;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.priratix.sportschina.R;
import com.priratix.sportschina.model.PointModel;
import com.priratix.sportschina.view.PointView;
import com.priratix.sportschina.view.imageview.SquaredImageView;

import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.Timer;
import java.util.TimerTask;

public class SignetDialog extends Dialog implements PointView.TouchPointListener, PointView.SignListener {

    @BindView(R.id.pointView)
    PointView pointView;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.close)
    ImageView close;
    @BindView(R.id.cover)
    SquaredImageView cover;
    @BindView(R.id.scale_cover)
    SquaredImageView scaleCover;
    @BindView(R.id.scale_flower)
    SquaredImageView scaleFlower;
    @BindView(R.id.logo_anim)
    ImageView logoView;
    @BindView(R.id.layout_center)
    LinearLayout centerView;

    private Context mContext;
    private Animation rotateAnim;
    private Timer timer;
    private TimerTask timerTask;
    /**
     * Logo clip whose level, from 0 to 10000, sets how much of the image shows; the handler
     * advances it.
     */
    private ClipDrawable clipDrawable;
    private OnTouchPointListener mOnTouchPointListener;

    public SignetDialog(@NonNull Context context) {
        // ButterKnife.bind must run after setContentView so that the bound ids exist; the
        // PointView callbacks are registered once, here.
        super(context, R.style.Dialog_Fullscreen);
        mContext = context;
        setContentView(R.layout.dialog_signet);
        ButterKnife.bind(this);
        rotateAnim = AnimationUtils.loadAnimation(mContext, R.anim.rotate_flower_anim);
        pointView.setTouchPointListener(this);
        pointView.setSignListener(this);
    }

    private void initSignAnim() {
        logoView.setImageResource(R.drawable.drawable_logo);
        // Relies on drawable_logo being a ClipDrawable; the cast throws otherwise.
        clipDrawable = (ClipDrawable) logoView.getDrawable();
        clipDrawable.setLevel(0);
        scaleFlower.setVisibility(View.VISIBLE);
        scaleFlower.setImageResource(R.mipmap.ic_flower_bg);
        timer = new Timer();
        timerTask = new TimerTask() {
            @Override
            public void run() {
                // Runs on the Timer thread and only posts the next level. From 0 it climbs 500 per
                // tick and reaches 10000 after 20 ticks, about 2 s. The next tick posts 10500, and
                // once the level is above 10000 the following tick posts 0 to restart.
                if (clipDrawable.getLevel() <= 10000) {
                    handler.sendEmptyMessage(clipDrawable.getLevel() + 500);
                } else {
                    handler.sendEmptyMessage(0);
                }
            }
        };
        // 每100毫秒推进一次logo的裁剪进度
        timer.schedule(timerTask, 100, 100);

        if (rotateAnim != null) {
            cover.startAnimation(rotateAnim);
        } else {
            cover.setAnimation(rotateAnim);
            cover.startAnimation(rotateAnim);
        }
        // Starts the endless shrink on the outer flower alongside the cover rotation.
        setFlowerScale(scaleFlower);
    }

    /**
     * Bound to the looper of the thread that built the dialog, so setLevel runs there rather than
     * on the Timer thread; msg.what carries the level.
     */
    private Handler handler = new Handler() {

        @Override
        public void handleMessage(final Message msg) {
            clipDrawable.setLevel(msg.what);
        }

    };

    /**
     * 关闭
     */
    @OnClick(R.id.close)
    public void onViewClicked() {
        dismiss();
    }

    @Override
    public void dismiss() {
        // Cleanup runs after super.dismiss; the views stay bound, so clearing their animations
        // still works.
        super.dismiss();
        if (rotateAnim != null) {
            rotateAnim.cancel();
        }
        if (timer != null) {
            // The timer is nulled after cancel, so later success, failure or dismiss calls skip
            // it.
            timer.cancel();
            timer.purge();
            timer = null;
        }
        cover.clearAnimation();
        scaleFlower.clearAnimation();
        scaleCover.clearAnimation();
        logoView.clearAnimation();

    }

    /**
     * Called by the owner once the check-in result is known, after onTouchPoint has started the
     * waiting animation.
     */
    public void setSignetSuccess(boolean success) {
        if (success) {
            signSuccessAnim();
        } else {
            signFailAnim();
        }
    }

    /**
     * 签到成功
     */
    private void signSuccessAnim() {
        if (timer != null) {
            timer.cancel();
            timer.purge();
            timer = null;
        }
        cover.clearAnimation();
        scaleFlower.clearAnimation();
        // Swaps the logo and cover to the success images before the collapse animations start.
        logoView.setImageResource(R.mipmap.icon_logo_19);
        cover.setImageResource(R.mipmap.icon_pop_sign_success);
        scaleCover.setVisibility(View.VISIBLE);
        scaleCover.setImageResource(R.mipmap.icon_pop_sign_success);
        // The flower collapses in 100 ms while scaleCover shrinks over 1 s. When the shrink ends,
        // the flower grows back over 1 s and then closes the dialog, about 2 s in total.
        scaleToMinFlower(scaleFlower);
        scaleCover(scaleCover);
    }

    /**
     * 签到失败
     */
    private void signFailAnim() {
        if (rotateAnim != null) {
            rotateAnim.cancel();
        }

        // Failure shows the empty logo and keeps the dialog open until the user closes it.
        logoView.setImageResource(R.mipmap.icon_logo_0);
        scaleFlower.setVisibility(View.INVISIBLE);
        scaleFlower.clearAnimation();

        if (timer != null) {
            timer.cancel();
            timer.purge();
            timer = null;
        }
        cover.clearAnimation();
    }

    /**
     * 缩小花瓣
     */
    private void scaleToMinFlower(ImageView imageView) {
        // Scales from full size to zero around the view's own center (pivot 0.5, 0.5).
        Animation animation = new ScaleAnimation(1.0f, 0.0f, 1.0f, 0.0f,
                Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        animation.setDuration(100);
        imageView.startAnimation(animation);
    }

    /**
     * 循环缩小动画
     *
     * @param imageView 花瓣外圈
     */
    private ScaleAnimation setFlowerScale(ImageView imageView) {
        Animation animation = new ScaleAnimation(1.0f, 0.0f, 1.0f, 0.0f,
                Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        // A repeat count of -1 equals Animation.INFINITE, so the 1 s shrink restarts until the
        // animation is cleared.
        animation.setRepeatCount(-1);
        animation.setRepeatMode(Animation.INFINITE);
        animation.setDuration(1000);
        animation.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(final Animation animation) {

            }

            @Override
            public void onAnimationRepeat(final Animation animation) {
            }

            @Override
            public void onAnimationEnd(final Animation animation) {
            }
        });
        imageView.startAnimation(animation);
        return (ScaleAnimation) animation;
    }

    /**
     * 放大动画，结束后关闭对话框
     *
     * @param imageView 花瓣
     */
    private void setFlowersScale(ImageView imageView) {
        final Animation animation = new ScaleAnimation(0.0f, 1.0f, 0.0f, 1.0f,
                Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        animation.setDuration(1000);
        animation.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(final Animation animation) {

            }

            @Override
            public void onAnimationRepeat(final Animation animation) {
            }

            @Override
            public void onAnimationEnd(final Animation animation) {
                // Closing here is the last step of the success sequence.
                dismiss();
            }
        });
        imageView.startAnimation(animation);
    }

    /**
     * 封面缩小动画
     */
    private void scaleCover(ImageView cover) {
        Animation animation = new ScaleAnimation(1.0f, 0.0f, 1.0f, 0.0f,
                Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        animation.setDuration(1000);
        //结束后放大花瓣
        animation.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(final Animation animation) {

            }

            @Override
            public void onAnimationRepeat(final Animation animation) {
            }

            @Override
            public void onAnimationEnd(final Animation animation) {
                // Grows scaleFlower back from zero, the same view the 100 ms collapse emptied.
                setFlowersScale(scaleFlower);
            }
        });
        cover.startAnimation(animation);
    }

    /**
     * 点选控件返回动画效果位置JSON
     */
    @Override
    public void onTouchPointListener(Map<Integer, PointModel> locations) {

        // The serialized locations are logged, the waiting animation starts, and the same string
        // goes to the owner, who answers through setSignetSuccess.
        String printLocation = printLocation(locations);
        Logger.e("json", printLocation);
        initSignAnim();
        if (mOnTouchPointListener != null) {
            mOnTouchPointListener.onTouchPoint(printLocation);
        }

    }

    /**
     * 返回点选的坐标JSON
     *
     * @return 坐标JSON
     */
    private String printLocation(Map<Integer, PointModel> locations) {

        // Each point becomes a quoted "x,y" string in the map's iteration order. For points
        // (10,20) and (30,40) the result is ["10,20","30,40"].
        StringBuffer buffer = new StringBuffer();
        buffer.append("[");
        Set<Map.Entry<Integer, PointModel>> entries = locations.entrySet();

        Iterator<Map.Entry<Integer, PointModel>> it = entries.iterator();
        while (it.hasNext()) {
            Map.Entry<Integer, PointModel> entry = it.next();
            PointModel model = entry.getValue();
            buffer.append("\"");
            buffer.append(model.getX());
            buffer.append(",");
            buffer.append(model.getY());
            buffer.append("\"");
            buffer.append(",");
        }
        String substring = buffer.toString();
        // The last comma is the separator after the final entry, so cutting there removes it
        // before the closing bracket is added.
        int index = substring.lastIndexOf(",");
        substring = substring.substring(0, index);
        String locationJson = substring.concat("]");
        return locationJson;
    }

    /**
     * 点选签名成功,已获取选择的标识位置
     *
     * @param location 点选位置
     */
    @Override
    public void sign(int[] location) {

        // 点选位置不在中心区域内则关闭
        if (centerView != null) {
            // The rect uses centerView's edges in its parent's coordinates, and Rect.contains
            // excludes the right and bottom edges. Example: with horizontal edges 100 and 300, x =
            // 300 counts as outside and closes the dialog.
            Rect rect = new Rect();
            rect.left = centerView.getLeft();
            rect.top = centerView.getTop();
            rect.right = centerView.getRight();
            rect.bottom = centerView.getBottom();
            if (!rect.contains(location[0], location[1])) {
                dismiss();
            }
        }
    }

    public interface OnTouchPointListener {
        //点选控件返回动画效果位置JSON
        void onTouchPoint(String json);
    }

    /**
     * Replaces any previous listener; passing null stops forwarding the location string.
     */
    public void setOnTouchPointListener(OnTouchPointListener onTouchPointListener) {
        this.mOnTouchPointListener = onTouchPointListener;
    }
}
