package com.priratix.sportschina.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.text.Html;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.priratix.sportschina.R;

/**
 * 线路简介全文(可滚动), 含 html 标签时按 html 显示
 */
public class LineDetailDescDialog extends Dialog {

    private final TextView mDescView;

    public LineDetailDescDialog(Context context) {
        super(context, R.style.DialogCenterTheme);
        LinearLayout root = DialogViews.card(context);
        DialogViews.addTitle(root, "线路简介");

        ScrollView scrollView = new ScrollView(context);
        mDescView = new TextView(context);
        mDescView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        mDescView.setTextColor(Color.parseColor("#666666"));
        mDescView.setLineSpacing(DialogViews.dp(context, 4), 1f);
        int padding = DialogViews.dp(context, 16);
        mDescView.setPadding(padding, 0, padding, padding);
        scrollView.addView(mDescView);
        root.addView(scrollView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));

        root.addView(DialogViews.line(context));

        TextView close = DialogViews.text(context, "知道了", 16, "#FA5858");
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        root.addView(close, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DialogViews.dp(context, 48)));

        setContentView(root);
        setCanceledOnTouchOutside(true);
        Window window = DialogViews.centerWindow(this, 60);
        if (window != null) {
            window.setGravity(Gravity.CENTER);
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.height = (int) (context.getResources().getDisplayMetrics().heightPixels * 0.6f);
            window.setAttributes(lp);
        }
    }

    /**
     * 简介内容(纯文本或 html)
     */
    public void setDesc(String desc) {
        if (TextUtils.isEmpty(desc)) {
            mDescView.setText(null);
        } else if (desc.contains("<") && desc.contains(">")) {
            mDescView.setText(Html.fromHtml(desc));
        } else {
            mDescView.setText(desc);
        }
    }
}
