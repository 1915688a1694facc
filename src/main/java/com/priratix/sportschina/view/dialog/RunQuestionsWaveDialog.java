/*
 * Shows a full-screen dialog that counts down how many waves are still required after wrong
 * answers. prepareWave fills the title and counter from a QsWrongWaveOptionsModel. When waves
 * remain, it builds the rotation animation and registers WaveUtil's sensor with a callback. Each
 * callback reaches handleWaveBack, which decrements the counter held in the model, refreshes the
 * text, calls playWaveSuccess and rocks the wave image. The animation listener dismisses the
 * dialog once the counter is at zero, and the ing flag makes handleWaveBack ignore callbacks while
 * a swing is running.
 */
package com.priratix.sportschina.view.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.Display;
import android.view.KeyEvent;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.priratix.sportschina.R;
import com.priratix.sportschina.controler.handle.RunVoiceHandler;
import com.priratix.sportschina.ibiz.CallBack;
import com.priratix.sportschina.model.QsWrongWaveOptionsModel;
import com.priratix.sportschina.utils.DrawableUtil;
import com.priratix.sportschina.utils.WaveUtil;

public class RunQuestionsWaveDialog extends Dialog {
    @BindView(R.id.title_tv)
    TextView title;
    @BindView(R.id.wave_iv)
    ImageView wave;
    @BindView(R.id.alert_tv)
    TextView alert;

    private WaveUtil mWaveUtil;
    private Context mContext;
    private QsWrongWaveOptionsModel mWaveOptionsModel;
    private RotateAnimation rotateAnimation;
    /**
     * True from the start to the end of the rotation; while it is set, handleWaveBack returns
     * early, so callbacks during an animation do not decrement the counter.
     */
    private boolean ing;

    public RunQuestionsWaveDialog(@NonNull Context context) {
        this(context, R.style.CenterZoomTheme);
    }

    private RunQuestionsWaveDialog(Context context, int themeResId) {
        super(context, themeResId);
        // The layout must be set before ButterKnife.bind, because binding looks up the annotated
        // views in the content view.
        setContentView(R.layout.dialog_questions_wrong_wave_handle);
        ButterKnife.bind(this);
        mWaveUtil = new WaveUtil(context);
        this.mContext = context;
    }

    /**
     * Accepts any object, but only a QsWrongWaveOptionsModel is used; a failed cast is only
     * logged, and if the field is still null the dialog dismisses itself.
     */
    public <T> void prepareWave(T model) {
        try {
            mWaveOptionsModel = (QsWrongWaveOptionsModel) model;
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (mWaveOptionsModel == null) {
            dismiss();
            return;
        }
        title.setText(String.format(mContext.getString(R.string.answer_wrong_number), mWaveOptionsModel.wrongNumber));
        // Posted so the corner drawable uses the measured height, which is not known before
        // layout.
        alert.post(new Runnable() {
            @Override
            public void run() {
                alert.setBackground(DrawableUtil.getCornerDrawable(alert.getHeight(),
                    mContext.getResources().getColor(R.color.theme_color)));
            }
        });
        alert.setText(mWaveOptionsModel.elseWaveTimes + "");
        // With zero or fewer waves left, no sensor or animation is set up.
        if (mWaveOptionsModel.elseWaveTimes > 0) {
            settingAnimation();
            mWaveUtil.registerSensor();
            mWaveUtil.setCallBack(new CallBack() {
                @Override
                public void doBack(Object object) {
                    handleWaveBack(object);
                }
            });
        }
    }

    private void settingAnimation() {
        // Swings the image between -10 and 10 degrees around its bottom centre (pivot at 0.5 and
        // 1.0 of its own size).
        rotateAnimation = new RotateAnimation(-10f, 10f,
                Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 1.0f
        );

        // A repeat count of 2 with REVERSE gives three 300 ms passes (-10 to 10, back to -10, then
        // to 10 again), about 900 ms in total.
        rotateAnimation.setRepeatCount(2);
        rotateAnimation.setRepeatMode(Animation.REVERSE);
        rotateAnimation.setDuration(300);
        rotateAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                ing = true;
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                ing = false;
                // Dismisses only after the last wave's swing has finished, not at the moment the
                // counter reaches zero.
                if (mWaveOptionsModel.elseWaveTimes <= 0) {
                    dismiss();
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }

    private void handleWaveBack(Object object) {
        if (ing) {
            return;
        }
        // Changes the caller's model directly: for example, 3 becomes 2, then 1, then 0 across
        // three accepted callbacks.
        mWaveOptionsModel.elseWaveTimes -= 1;
        alert.setText(mWaveOptionsModel.elseWaveTimes + "");
        // Unregistering at zero stops further callbacks; the dismissal itself waits for the
        // animation to end.
        if (mWaveOptionsModel.elseWaveTimes == 0) {
            mWaveUtil.unRegisterSensor();
        }
        RunVoiceHandler.getInstance(mContext).playWaveSuccess();
        wave.startAnimation(rotateAnimation);

    }

    @Override
    public void show() {
        super.show();

        // The context must be an Activity for this cast; the window exists only after
        // super.show().
        Display display = ((Activity) mContext).getWindowManager().getDefaultDisplay();
        Window dialogWindow = getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.width = display.getWidth();
        lp.height = display.getHeight();
        // Clearing the decor padding lets the content fill the display-sized window.
        dialogWindow.getDecorView().setPadding(0, 0, 0, 0);
        dialogWindow.setAttributes(lp);
    }

    @Override
    public boolean onKeyDown(int keyCode, @NonNull KeyEvent event) {
        // The back key is consumed, so it cannot close the dialog.
        if (KeyEvent.KEYCODE_BACK == event.getKeyCode()) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void setOnDismissListener(@Nullable final DialogInterface.OnDismissListener listener) {
        // Once a listener is set, each dismissal unregisters the sensor first, and a null listener
        // is simply skipped.
        super.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                mWaveUtil.unRegisterSensor();
                if (listener != null) listener.onDismiss(dialog);
            }
        });
    }

}
