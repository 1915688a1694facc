/*
 * Shows a full-screen, non-cancelable dialog whose image view spins a theme-colored
 * MaterialProgressDrawable. The drawable is built and started when the dialog is created, and
 * every touch the dialog receives is consumed.
 */
package com.priratix.sportschina.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;

import com.priratix.sportschina.R;
import com.priratix.sportschina.view.imageview.MaterialProgressDrawable;

public class ProgressDialog extends Dialog {
    public ProgressDialog(Context context) {
        super(context, R.style.CustomDialog);
    }

    ImageView imageView;
    MaterialProgressDrawable drawable;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.dialog_progress);

        imageView = (ImageView) this.findViewById(R.id.dialog_progress_im);
        // With cancel disabled, the back key does not dismiss the dialog, so the caller must
        // dismiss it in code.
        this.setCancelable(false);

        // Matching the parent in both axes makes the dialog window span the screen, so touches
        // land on the dialog rather than the content beneath.
        WindowManager.LayoutParams params = this.getWindow().getAttributes();
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        params.height = ViewGroup.LayoutParams.MATCH_PARENT;
        this.getWindow().setAttributes(params);

        // The null check keeps one drawable if onCreate runs again, so it is configured only once.
        if (drawable == null) {
            drawable = new MaterialProgressDrawable(this.getContext(), imageView);
            drawable.setAlpha(255);
            drawable.setBackgroundColor(Color.TRANSPARENT);
            drawable.setColorSchemeColors(ContextCompat.getColor(getContext(), R.color.theme_color));
        }
        imageView.setImageDrawable(drawable);
        drawable.start();
    }


    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning true marks every touch that reaches the dialog as handled.
        return true;
    }
}
