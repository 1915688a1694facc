/*
 * Builds and immediately shows support-library AlertDialogs, each with a 确定 button. The text
 * variants use the launcher icon. Where a listener is passed, it is attached to 确定 only, and 取消
 * just closes the dialog. The view variant shows a caller-built layout instead of a message.
 */
package com.priratix.sportschina.util;

import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.view.View;

import com.priratix.sportschina.R;

/**
 * 弹出框显示的帮助类
 */

public class DialogUtils {

    /**
     * 带有信息的弹出框
     */
    public static void showDialog(Context ctx, String msg) {
        // setCancelable(false) blocks back-press and outside-touch dismissal, so the buttons are
        // the only way out. A null listener on 确定 still dismisses the dialog.
        AlertDialog.Builder builder = new AlertDialog.Builder(ctx)
                .setIcon(R.mipmap.ic_launcher)
                .setMessage(msg)
                .setCancelable(false)
                .setPositiveButton("确定", null);
        builder.create().show();
    }

    /**
     * 带有提示信息和标题的弹出框
     */
    public static void showPromptDialog(Context ctx, String msg) {
        AlertDialog.Builder builder = new AlertDialog.Builder(ctx)
                .setIcon(R.mipmap.ic_launcher)
                .setTitle("提示")
                .setMessage(msg)
                .setPositiveButton("确定", null)
                .setCancelable(false);
        builder.create().show();
    }

    /**
     * 需要监听、处理的弹出框
     */
    public static void dealDialog(Context ctx, String msg, DialogInterface.OnClickListener onClickListener) {
        AlertDialog.Builder builder = new AlertDialog.Builder(ctx)
                .setIcon(R.mipmap.ic_launcher)
                .setTitle("提示")
                .setMessage(msg)
                .setCancelable(false)
                .setPositiveButton("确定", onClickListener)
                .setNegativeButton("取消", null);
        builder.create().show();
    }

    /**
     * 定制的弹出框 可以定制标题和内容
     */
    public static void customDialog(Context ctx,String title,String content, DialogInterface.OnClickListener onClickListener) {
        AlertDialog.Builder builder = new AlertDialog.Builder(ctx)
                .setIcon(R.mipmap.ic_launcher)
                .setTitle(title)
                .setMessage(content)
                .setCancelable(false)
                .setPositiveButton("确定", onClickListener)
                .setNegativeButton("取消", null);
        builder.create().show();
    }

    /**
     * 带布局的弹出框
     */
    public static void showDialog(Context ctx, View view) {
        // The passed view becomes the dialog content and must not already have a parent, or
        // attaching it throws.
        new AlertDialog.Builder(ctx)
                .setView(view)
                .setCancelable(false)
                .setPositiveButton("确定", null)
                .create().show();
    }
}
