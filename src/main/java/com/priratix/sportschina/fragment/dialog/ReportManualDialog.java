/*
 * A form with a uid field and a point field and a single button. The button's label switches
 * between submit and cancel according to whether both trimmed fields hold text. Pressing it with
 * both filled gives callBack a map with the keys "point_order" and "uid" and leaves the dialog
 * open. Pressing it otherwise dismisses the dialog, and so does a tap on the root view.
 */
package com.priratix.sportschina.fragment.dialog;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.priratix.sportschina.R;
import com.priratix.sportschina.ibiz.CallBack;

import java.util.HashMap;

public class ReportManualDialog extends DialogFragment implements View.OnClickListener, TextWatcher {

    public ReportManualDialog() {
    }

    /**
     * Optional. When it is null, pressing the button with a filled form does nothing.
     */
    CallBack<HashMap<String, String>> callBack;

    public void setCallBack(CallBack<HashMap<String, String>> callBack) {
        this.callBack = callBack;
    }

    @BindView(R.id.manual_cancel)
    Button manualCancel;
    @BindView(R.id.manual_uid)
    EditText manualUid;
    @BindView(R.id.manual_point)
    EditText manualPoint;
    Unbinder unbinder;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_FRAME, R.style.NoActionBar);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // A translucent black background dims the screen behind the form.
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.parseColor("#4d000000")));
        View inflate = inflater.inflate(R.layout.dialog_report_manual, container, false);
        // Clicks on the root view go to onClick(View), which dismisses. The button has its own
        // binding to onClick().
        inflate.setOnClickListener(this);
        // bind() must run first because it assigns the fields used on the next lines.
        unbinder = ButterKnife.bind(this, inflate);
        manualUid.addTextChangedListener(this);
        manualPoint.addTextChangedListener(this);
        // The watchers are added before setText(""), so afterTextChanged runs here and sets the
        // button label to cancel from the start.
        manualPoint.setText("");
        manualUid.setText("");
        return inflate;
    }

    @OnClick(R.id.manual_cancel)
    public void onClick() {
        String pointStr = manualPoint.getText().toString().trim();
        String uidStr = manualUid.getText().toString().trim();
        // For example, point " 3 " with uid "" gives "3" and "", so the dialog dismisses and
        // callBack is not called.
        if (pointStr.length() > 0 && uidStr.length() > 0) {
            if (callBack != null) {
                HashMap<String, String> map = new HashMap<>();
                map.put("point_order", pointStr);
                map.put("uid", uidStr);
                // The dialog is not dismissed here, so the callback has to close it if that is
                // wanted.
                callBack.doBack(map);
            }
        } else {
            dismiss();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    @Override
    public void onClick(View view) {
        dismiss();
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

    }

    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

    }

    @Override
    public void afterTextChanged(Editable editable) {
        // Both fields are read again whichever one changed, so the label always reflects the whole
        // form.
        String pointStr = manualPoint.getText().toString().trim();
        String uidStr = manualUid.getText().toString().trim();
        if (pointStr.length() > 0 && uidStr.length() > 0)
            manualCancel.setText(R.string.submit);
        else
            manualCancel.setText(R.string.cancel);
    }
}
