package com.priratix.sportschina.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.priratix.sportschina.R;
import com.priratix.sportschina.event.OnCameraClickListener;
import com.priratix.sportschina.utils.PickPhotoUtils;

/**
 * 底部"拍照 / 从相册选择 / 取消"。设了 {@link OnCameraClickListener} 时回调类型(0 拍照, 1 相册),
 * 否则交给 {@link PickPhotoUtils} 拍照或选图(结果由 PickPhotoUtils 的监听返回)。
 */
public class PhotoPickWindow extends Dialog {

    /** 创建时传入的 Activity, 拍照/选图用它启动 */
    private final Context mContext;
    private final TextView mTitleView;
    private final View mTitleLine;
    private OnCameraClickListener mOnCameraClickListener;

    public PhotoPickWindow(Context context) {
        super(context, R.style.ActionSheetDialogStyle);
        mContext = context;
        LinearLayout root = DialogViews.sheetRoot(context);

        LinearLayout options = DialogViews.sheetOptions(context);
        mTitleView = DialogViews.sheetTitle(context, null);
        mTitleView.setVisibility(View.GONE);
        options.addView(mTitleView);
        mTitleLine = DialogViews.line(context);
        mTitleLine.setVisibility(View.GONE);
        options.addView(mTitleLine);
        options.addView(item("拍照", OnCameraClickListener.TYPE_CAMERA));
        options.addView(DialogViews.line(context));
        options.addView(item("从相册选择", OnCameraClickListener.TYPE_PICTURE));
        root.addView(options);

        TextView cancel = DialogViews.text(context, "取消", 17, "#007AFF");
        cancel.setBackground(DialogViews.rounded(context, Color.WHITE, 12));
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        DialogViews.addSheetBottomRow(root, cancel, 50);

        DialogViews.setSheetContent(this, root);
        setCanceledOnTouchOutside(true);
        DialogViews.bottomWindow(this);
    }

    /**
     * 顶部提示文字; 为空时不显示
     */
    public void setTitle(String title) {
        boolean show = !TextUtils.isEmpty(title);
        mTitleView.setText(title);
        mTitleView.setVisibility(show ? View.VISIBLE : View.GONE);
        mTitleLine.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    public void setOnClickListener(OnCameraClickListener listener) {
        mOnCameraClickListener = listener;
    }

    private void onPick(int type) {
        dismiss();
        if (mOnCameraClickListener != null) {
            mOnCameraClickListener.getType(type);
            return;
        }
        if (type == OnCameraClickListener.TYPE_CAMERA) {
            PickPhotoUtils.getInstance().showCamera(mContext);
        } else {
            PickPhotoUtils.getInstance().pickHeader(mContext);
        }
    }

    private TextView item(String text, final int type) {
        TextView item = DialogViews.text(getContext(), text, 17, DialogViews.TEXT_COLOR);
        item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onPick(type);
            }
        });
        item.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                DialogViews.dp(getContext(), 50)));
        return item;
    }
}
