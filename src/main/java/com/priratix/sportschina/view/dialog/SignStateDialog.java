/*
 * Shows a centered check-in result dialog with a tips line, a point count and a description, and
 * closes on touch or cancel.
 */
package com.priratix.sportschina.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.priratix.sportschina.R;
import com.priratix.sportschina.model.SignResult;

public class SignStateDialog extends Dialog {

    TextView tipsView;
    TextView pointView;
    TextView descView;

    public SignStateDialog(@NonNull Context context) {
        super(context, R.style.DialogCenterTheme);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Inflating with no parent drops the root's layout params, so the dialog window decides
        // its size.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.dialog_sign_state, null);
        setContentView(view);

        // Views are found only here, and Dialog runs onCreate on the first show, so setSingResult
        // must be called after show or these fields are still null.
        tipsView = (TextView) view.findViewById(R.id.dialog_sign_tips);
        pointView = (TextView) view.findViewById(R.id.dialog_sign_point);
        descView = (TextView) view.findViewById(R.id.dialog_sign_desc);
        setCanceledOnTouchOutside(true);
        setCancelable(true);
        view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                dismiss();
                return false;
            }
        });
    }

    public void setSingResult(SignResult signResult, int point) {
        if (signResult != null) {
            // Tips and description are parsed as HTML so that markup in them renders styled. The
            // point count is shown as a plain decimal, and a null result leaves the views
            // unchanged.
            tipsView.setText(Html.fromHtml(signResult.getTips()));
            pointView.setText(String.valueOf(point));
            descView.setText(Html.fromHtml(signResult.getDesc()));
        }

    }


}
