/*
 * Glide target that sets the ImageView's scale type by load state. While loading, it uses CENTER,
 * which shows the placeholder unscaled. On success, it switches to the configured scale type and
 * shows the drawable. On failure, it goes back to CENTER_CROP.
 */
package com.priratix.sportschina.utils;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;

public class ImageTarget extends SimpleTarget<GlideDrawable>{

    ImageView imageView;

    ImageView.ScaleType scaleType;

    /**
     * Without an explicit scale type, loaded images are shown with CENTER_CROP.
     */
    public ImageTarget(ImageView imageView){
        this.imageView = imageView;
        this.scaleType = ImageView.ScaleType.CENTER_CROP;
    }

    public ImageTarget(ImageView imageView, ImageView.ScaleType scaleType){
        this.imageView = imageView;
        this.scaleType = scaleType;
    }


    @Override
    public void onLoadStarted(Drawable placeholder) {
        super.onLoadStarted(placeholder);
        imageView.setScaleType(ImageView.ScaleType.CENTER);
    }

    /**
     * The animation argument is ignored, so the drawable is set directly with no transition.
     */
    @Override
    public void onResourceReady(GlideDrawable resource, GlideAnimation<? super GlideDrawable> glideAnimation) {
        imageView.setScaleType(scaleType);
        imageView.setImageDrawable(resource);
    }

    @Override
    public void onLoadFailed(Exception e, Drawable errorDrawable) {
        super.onLoadFailed(e, errorDrawable);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
    }
}
