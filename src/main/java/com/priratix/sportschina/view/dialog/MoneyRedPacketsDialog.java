/*
 * Shows a dialog with a red packet's title. The dialog is centred, as wide as the screen minus a
 * margin, and closed by a tap on its root layout. The constructor sets the layout before binding
 * views, so the bound fields exist when setData and the click handler run.
 */
package com.priratix.sportschina.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.priratix.sportschina.R;
import com.priratix.sportschina.model.RedPackModel;
import com.priratix.sportschina.utils.CommonUtils;

public class MoneyRedPacketsDialog extends Dialog {

    @BindView(R.id.describe)
    TextView describe;
    @BindView(R.id.rootView)
    RelativeLayout rootView;
    @BindView(R.id.title)
    TextView title;
    private Context mContext;

    public MoneyRedPacketsDialog(@NonNull Context context) {
        super(context, R.style.Dialog_Fullscreen);
        mContext = context;
        setContentView(R.layout.dialog_money_red_packets);
        ButterKnife.bind(this);
        setGravity();
    }


    /**
     * A null model leaves the title as it was; only the title is filled in from the model.
     */
    public void setData(RedPackModel data) {
        if (data == null) {
            return;
        }
        title.setText(data.getTitle());
    }

    @OnClick(R.id.rootView)
    public void onViewClicked() {
        dismiss();
    }

    /**
     * 设置Dialog 的宽高，居中
     */
    private void setGravity() {
        Window window = getWindow();
        WindowManager m = window.getWindowManager();
        int height = m.getDefaultDisplay().getHeight(); // 屏幕高度
        int width = m.getDefaultDisplay().getWidth() - CommonUtils.dip2px(45); // 屏幕宽度减去边距
        window.setGravity(Gravity.CENTER);
        WindowManager.LayoutParams p = window.getAttributes(); // 获取对话框当前的参数值
        p.width = width;
        // 宽高比 0.86
        p.height = (int) (width / 0.86);
        window.setAttributes(p);
    }
}
