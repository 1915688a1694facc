/*
 * A loading dialog that shows a spinning image and cannot be cancelled by touching outside it or
 * by the usual back handling. The back key instead cancels the requests through the OkHttpHelper
 * singleton and then closes the dialog.
 */
package com.priratix.sportschina.fragment.dialog;

import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import basicinfo.http.OkHttpHelper;

import com.priratix.sportschina.R;

public class ProcessDialog extends DialogFragment implements DialogInterface.OnKeyListener {

    public ProcessDialog() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_FRAME, R.style.NoActionBar);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        getDialog().setOnKeyListener(this);
        // Making the dialog not cancelable stops back from cancelling it on its own. The key
        // listener still receives the back key, so onKey decides what happens.
        getDialog().setCancelable(false);
        getDialog().setCanceledOnTouchOutside(false);
        View inflate = inflater.inflate(R.layout.dialog_process, container, false);
        ImageView loading = (ImageView) inflate.findViewById(R.id.loading_iv);
        Animation progress = AnimationUtils.loadAnimation(getContext(), R.anim.progress);
        loading.startAnimation(progress);
        return inflate;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        // Only the back key is handled. Pending requests are cancelled before dismiss(). Returning
        // false leaves every key event unconsumed.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            OkHttpHelper.getInstance().cancel();
            dismiss();
        }
        return false;
    }
}
