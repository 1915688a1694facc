/*
 * Shows a centred dialog with two wheels, one for whole kilograms from 30 to 300 and one for a
 * single decimal digit from 0 to 9, and hands the chosen weight back as a string such as "72.5".
 * setDefaultWeight parses the starting value, resets both selections and is the only path that
 * fills the wheels, so it must be called before the dialog is shown or the wheels stay empty.
 * Scrolling a wheel updates selectIntegral or selectDecimal through its change listener. OK joins
 * the two with a dot, passes the result to the registered listener and dismisses.
 */
package com.priratix.sportschina.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.priratix.sportschina.R;
import com.priratix.sportschina.view.whellview.OnWheelChangedListener;
import com.priratix.sportschina.view.whellview.WheelView;

import java.util.ArrayList;
import java.util.List;

public class PickWeightDialog extends Dialog {

    private PickWeightListener pickHeightListener;

    @BindView(R.id.tv_title)
    TextView tvTitle;

    @BindView(R.id.wheelView)
    WheelView wheelView;

    @BindView(R.id.wheelView_node)
    WheelView wheelViewNode;

    @BindView(R.id.v_center_line)
    View vCenterLine;

    @BindView(R.id.btn_cancel)
    Button btnCancel;
    @BindView(R.id.btn_ok)
    Button btnOk;

    /**
     * Starting wheel positions; a value missing from the entry lists makes indexOf return -1.
     */
    private String defaultIntegral = "60";
    private String defaultDecimal = "0";
    /**
     * Current selections, read by OK; they hold the defaults until a wheel is scrolled.
     */
    private String selectIntegral ;
    private String selectDecimal ;



    public PickWeightDialog(@NonNull Context context) {
        super(context, R.style.DialogCenterTheme);
        setContentView(R.layout.dialog_pick_weight);
        ButterKnife.bind(this);
        selectIntegral = defaultIntegral;
        selectDecimal = defaultDecimal;
    }

    private void bindData(){
        // New lists are built on every call, and the listeners below capture them so newIndex maps
        // back to the exact string shown.
        final List<String> integraList = initIntegralData();
        final List<String> decimalList = initDecimalData();
        // A default outside the lists gives -1 here, for example "25" (below 30) or the decimal
        // part "55" of "60.55".
        int integralIndex = integraList.indexOf(defaultIntegral);
        int decimalIndex = decimalList.indexOf(defaultDecimal);
        wheelView.setEntries(integraList);
        wheelView.setCurrentIndex(integralIndex,false);
        wheelView.setOnWheelChangedListener(new OnWheelChangedListener() {
            @Override
            public void onChanged(WheelView wheel, int oldIndex, int newIndex) {
                selectIntegral = integraList.get(newIndex);
            }
        });
        wheelViewNode.setEntries(decimalList);
        wheelViewNode.setCurrentIndex(decimalIndex,true);
        wheelViewNode.setOnWheelChangedListener(new OnWheelChangedListener() {
            @Override
            public void onChanged(WheelView wheel, int oldIndex, int newIndex) {
                selectDecimal = decimalList.get(newIndex);
            }
        });

    }

    public void setDefaultWeight(String weight){
      calcDetailWeight(weight);
    }

    /**
     * Example: "72.5" is split on a regex-escaped dot into "72" and "5", and "72" becomes "72" and
     * "0". Null or empty keeps the previous defaults. "72." splits to just ["72"] because split
     * drops trailing empty strings, so the defaults are left unchanged.
     */
    private void calcDetailWeight(String weight){
        if (!TextUtils.isEmpty(weight)) {
            if (weight.contains(".")){
                String[] split = weight.split("\\.");
                if (split.length >= 2) {
                    defaultIntegral = split[0];
                    defaultDecimal = split[1];
                }
            }else{
                defaultIntegral = weight;
                defaultDecimal = "0";
            }
        }
        // Resets the selections so pressing OK without scrolling returns exactly the default.
        selectIntegral = defaultIntegral;
        selectDecimal = defaultDecimal;
        bindData();
    }

    public void setPickWeightListener(PickWeightListener listener) {
        this.pickHeightListener = listener;
    }

    private List<String> initIntegralData() {
        List<String> data = new ArrayList<>();
        for (int i = 30; i <= 300; i++) {
            data.add(String.valueOf(i));
        }
        return data;
    }

    private List<String> initDecimalData(){
        List<String> data = new ArrayList<>();
        for (int i = 0; i <= 9; i++) {
            data.add(String.valueOf(i));
        }
        return data;
    }



    @OnClick({R.id.btn_cancel, R.id.btn_ok})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_cancel:
                dismiss();
                break;
            case R.id.btn_ok:
                // With the defaults untouched this builds "60.0".
                StringBuilder weight = new StringBuilder().append(selectIntegral).append(".").append(selectDecimal);
                if (pickHeightListener != null) {
                    pickHeightListener.pickHeight(weight.toString());
                }
                dismiss();
                break;
        }
    }


    /**
     * 选择体重监听接口
     */
    public interface PickWeightListener {

        /**
         * Called once per OK press with the joined "integral.decimal" string.
         */
        public void pickHeight(String weight);
    }
}
