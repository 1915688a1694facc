/*
 * Builds a frameless dialog from a layout that each subclass supplies through getLayoutId(), and
 * closes at once without a view when that id is 0. Each time the dialog starts, its window
 * background is replaced with a transparent colour, and on API 21 and later the status bar is made
 * transparent too. requireView() gives subclasses a non-null view or fails loudly.
 */
package com.priratix.sportschina.fragment.dialog;

import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import com.priratix.sportschina.R;

/**
 * 自定义dialog的基类
 */

public abstract class BaseDialogFragment extends android.support.v4.app
        .DialogFragment{
     /**获取DialogFragment的layout id*/
    public abstract int getLayoutId();

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        /**
         * 创建DialogFragment时使用setStyle进行样式设置
         * STYLE_NO_FRAME为无边框样式
         */
        setStyle(STYLE_NO_FRAME,R.style.NoActionBar);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
                             @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // A layout id of 0 means there is nothing to inflate. The dialog is dismissed, and
        // requireView() will throw from then on.
        int layoutId = getLayoutId();
        if (layoutId==0){
            /**如果DialogFragment的layout id为0，那就不展示此DialogFragment*/
            dismiss();
            return null;
        }
        return inflater.inflate(layoutId, container, false);
    }

    @Override
    public void onStart() {
        super.onStart();
        // This runs in onStart, when the dialog window exists, so the window settings are applied
        // again on every start.
        setDialogBackground(android.graphics.Color.TRANSPARENT);
    }

    private void setDialogBackground(int color) {
        // getDialog() is null when the fragment is not shown as a dialog, and then the window is
        // left unstyled.
        if (getDialog()==null) {
            return;
        }
        Window window = getDialog().getWindow();
        /**
         * 设置dialog背景，用纯色背景替换theme默认的背景
         */
        window.setBackgroundDrawable(new ColorDrawable(color));
        // Window.setStatusBarColor only exists from API 21, so older devices keep the theme's
        // status bar.
        if (Build.VERSION.SDK_INT>=21) {
            /**此处设置状态栏的颜色*/
            window.setStatusBarColor(android.graphics.Color.TRANSPARENT);
        }
    }

    /**
     * 返回 onCreateView 创建的视图，视图不存在时抛出 IllegalStateException
     */
    @NonNull
    public View requireView() {
        // getView() is null before onCreateView has run, or when it returned null, as it does for
        // a layout id of 0.
        View view = getView();
        if (view == null) {
            throw new IllegalStateException("DialogFragment " + this + " did not return a View from onCreateView() or this was called before onCreateView().");
        }
        return view;
    }

}
