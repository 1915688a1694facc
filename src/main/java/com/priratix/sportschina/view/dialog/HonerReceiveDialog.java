/*
 * Shows a dialog presenting one HonerModel's name, description and cover image, sized to the
 * screen and centered. The constructor inflates the layout, binds the views and then sizes the
 * window, so setHonerData works only after construction; tapping knowInfo dismisses it.
 */
package com.priratix.sportschina.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.annotation.NonNull;
import android.view.Display;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.priratix.sportschina.R;
import com.priratix.sportschina.model.HonerModel;
import com.priratix.sportschina.utils.CommonUtils;

public class HonerReceiveDialog extends Dialog {

    @BindView(R.id.honer_icon)
    ImageView honerIcon;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.describe)
    TextView describe;
    @BindView(R.id.knowInfo)
    TextView knowInfo;

    public HonerReceiveDialog(@NonNull Context context) {
        super(context, R.style.Dialog_Fullscreen);
        setContentView(R.layout.dialog_honer_receive);
        // Binding must follow setContentView, because the bound views are looked up in the
        // inflated layout.
        ButterKnife.bind(this);
        setGravity();
    }


    public void setHonerData(HonerModel model) {
        // A null model leaves whatever text and image were shown before.
        if (model == null) return;
        title.setText(model.getName());
        describe.setText(model.getDesc());
        Glide.with(getContext()).load(model.getCover()).asBitmap().centerCrop().into(honerIcon);
    }

    private void setGravity() {
        Window window = getWindow();
        WindowManager windowManager = window.getWindowManager();
        Display defaultDisplay = windowManager.getDefaultDisplay();
        int height = defaultDisplay.getHeight();
        int width = defaultDisplay.getWidth();
        // For a 1080 px wide display where dip2px(45) returns 135, the width becomes 945.
        width = width - CommonUtils.dip2px(45);
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        window.setGravity(Gravity.CENTER);
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = width;
        // The height keeps a fixed width-to-height ratio of 0.73, so 945 gives 1294 after the int
        // cast truncates.
        params.height = (int) (width / 0.73);
        params.y = 12;
        window.setAttributes(params);
    }

    @OnClick(R.id.knowInfo)
    public void onViewClicked() {
        dismiss();
    }
}
