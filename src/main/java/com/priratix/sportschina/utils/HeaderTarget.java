package com.priratix.sportschina.utils;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.priratix.sportschina.R;

/**
 * 头像加载目标(asBitmap): 成功显示头像, 失败显示默认灰色头像
 */
public class HeaderTarget extends SimpleTarget<Bitmap> {

    private final ImageView imageView;

    public HeaderTarget(ImageView view) {
        super();
        imageView = view;
    }

    @Override
    public void onLoadStarted(Drawable placeholder) {
        super.onLoadStarted(placeholder);
        if (placeholder != null && imageView != null) {
            imageView.setImageDrawable(placeholder);
        }
    }

    @Override
    public void onLoadFailed(Exception e, Drawable errorDrawable) {
        super.onLoadFailed(e, errorDrawable);
        if (imageView == null) return;
        if (errorDrawable != null) {
            imageView.setImageDrawable(errorDrawable);
        } else {
            imageView.setImageResource(R.mipmap.grey_hrsf);
        }
    }

    @Override
    public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
        if (imageView != null) {
            imageView.setImageBitmap(resource);
        }
    }
}
