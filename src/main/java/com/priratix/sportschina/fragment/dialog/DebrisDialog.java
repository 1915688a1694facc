/*
 * Shows a bitmap in front of a rotating light and animates it towards a view that the caller
 * supplies. The caller passes setImageBitmap and setEndView before the user presses the button.
 * The press hides the button and the background, reads the window positions of the image and of
 * the end view, and hands both points to DebrisView to run a Bezier animation. When DebrisView
 * reports that the animation has ended, the dismiss listener is told and the dialog closes. Every
 * key event is swallowed while the dialog is shown.
 */
package com.priratix.sportschina.fragment.dialog;

import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.priratix.sportschina.R;
import com.priratix.sportschina.view.layout.DebrisView;

/**展示碎片的对话框 */
public class DebrisDialog extends DialogFragment implements View.OnClickListener, DebrisView.onAnimationEndListener {

    /**
     * Target of the animation. Its position in the window sets the end point, so it must be laid
     * out on screen when the button is pressed.
     */
    private View endView;
    private Button getButton;
    private FrameLayout bgLayout;
    private ImageView zoomView;
    private DebrisView imageLayout;
    /**
     * Shown in zoomView only if it is set before onViewCreated runs. startAnimation also needs it
     * to be non-null.
     */
    private Bitmap bitmap;
    private onDismissListener dismissListener;
    private RelativeLayout rootView;

    public void setDismissListener(onDismissListener dismissListener) {
        this.dismissListener = dismissListener;

    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        System.gc();
        setStyle(STYLE_NO_FRAME, R.style.NoActionBar);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
                             @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // The window background is made transparent so that the inflated layout alone decides what
        // is seen.
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        // Returning true consumes every key, the back key included, so the dialog closes only
        // through dismiss() in this class.
        getDialog().setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog,
                                 int keyCode,
                                 KeyEvent event) {
                /** 返回true则拦截所有按键事件*/
                return true;
            }
        });
        return inflater.inflate(R.layout.dialog_debris, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view,
                              @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        rootView = (RelativeLayout) view.findViewById(R.id.debris_root_view);
        bgLayout = (FrameLayout) view.findViewById(R.id.dialog_debris_bg);
        imageLayout = (DebrisView) view.findViewById(R.id.dialog_debris_image_layout);
        zoomView = (ImageView) view.findViewById(R.id.dialog_debris_zoom);
        ImageView rotView = (ImageView) view.findViewById(R.id.dialog_debris_rot);
        getButton = (Button) view.findViewById(R.id.dialog_debris_button);
        if (bitmap != null) {
            zoomView.setImageBitmap(bitmap);
        }
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        int bgWidth = metrics.widthPixels;
        // The height is taken from widthPixels as well, so the background is a square as wide as
        // the screen. On a display 1080 pixels wide it is 1080×1080.
        int bgHeight = metrics.widthPixels;
        //设置背景的长宽
        bgLayout.getLayoutParams().width = bgWidth;
        bgLayout.getLayoutParams().height = bgHeight;

        //加载动画
        Animation rotAnim = AnimationUtils.loadAnimation(getContext(),
                R.anim.rotate_light_anim);
        if (rotAnim != null) {
            rotView.startAnimation(rotAnim);
        } else {
            rotView.setAnimation(rotAnim);
            rotView.startAnimation(rotAnim);
        }
        // DebrisView calls onAnimationEnd back through this listener when its animation finishes.
        imageLayout.setListener(this);
        getButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.dialog_debris_button:
                // The button is hidden so it cannot be pressed twice. INVISIBLE keeps bgLayout's
                // layout space, so zoomView's position does not shift before it is measured.
                getButton.setVisibility(View.GONE);
                rootView.setBackgroundColor(android.graphics.Color.TRANSPARENT);
                bgLayout.setVisibility(View.INVISIBLE);
                startAnimation();
                break;
        }

    }

    @Override
    public void onAnimationEnd() {
        // The listener is told before dismiss(), while the dialog is still attached.
        if (dismissListener != null) {
            dismissListener.onDismiss();
        }
        if (bitmap != null) {
            bitmap = null;
        }
        dismiss();
    }

    public void setEndView(View endView) {
        this.endView = endView;
    }

    private void startAnimation() {
        // Without an end view or a bitmap the dialog closes at once. onAnimationEnd never runs, so
        // the dismiss listener is not called.
        if (endView == null) {
            dismiss();
            return;
        }
        if (bitmap == null) {
            dismiss();
            return;
        }
        //终点View在窗口中的位置
        int[] endLocation = new int[2];
        endView.getLocationInWindow(endLocation);
        int[] startLocation = new int[2];
        zoomView.getLocationInWindow(startLocation);//获取其在窗口中的位置

        Point startP = new Point();
        // The start point is zoomView's top-left corner in window coordinates.
        startP.x = startLocation[0];
        startP.y = startLocation[1];
        imageLayout.setStartPosition(startP);
        Point endP = new Point();
        //根据终点View计算终点位置
        endP.x = endLocation[0] - endView.getWidth() / 2;
        endP.y = endLocation[1] - endView.getHeight();
        imageLayout.setEndPosition(endP);
        //开始动画
        imageLayout.startBeizerAnimation();
    }


    public void setImageBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    /**
     * Callback fired once the animation has finished, just before the dialog dismisses itself.
     */
    public interface onDismissListener {
        void onDismiss();
    }
}
