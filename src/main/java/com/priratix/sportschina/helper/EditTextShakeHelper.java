package com.priratix.sportschina.helper;

import android.content.Context;
import android.view.View;
import android.view.animation.CycleInterpolator;
import android.view.animation.TranslateAnimation;

/**
 * 输入框左右抖动，提示它还没填
 */
public class EditTextShakeHelper {

    public EditTextShakeHelper(Context context) {
    }

    public void shake(View view) {
        TranslateAnimation animation = new TranslateAnimation(0, 10, 0, 0);
        animation.setInterpolator(new CycleInterpolator(5));
        animation.setDuration(500);
        view.startAnimation(animation);
    }
}
