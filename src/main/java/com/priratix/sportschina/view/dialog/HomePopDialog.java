/*
 * Shows a popup image taken from a LaunchModel and, on tap, opens whatever the model's schema
 * resolves to. setLaunchModel must run before onCreate, which Dialog runs on the first show. The
 * image source is read only in onCreate, while the schema is read at tap time.
 */
package com.priratix.sportschina.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.priratix.sportschina.R;
import com.priratix.sportschina.model.LaunchModel;
import com.priratix.sportschina.utils.CommonUtils;
import com.priratix.sportschina.view.imageview.CustomRoundImageView;

public class HomePopDialog extends Dialog {

    @BindView(R.id.home_pop_image)
    CustomRoundImageView imageView;

    public LaunchModel launchModel;

    public HomePopDialog(@NonNull Context context) {
        this(context, R.style.ActionSheetDialogStyle);
    }

    public HomePopDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_home_pop);
        ButterKnife.bind(this);

        // Without a model, neither the image nor the click handler is set up, so tapping the image
        // does nothing.
        if (launchModel == null) return;
        // An empty source skips loading. Otherwise the placeholder shows until Glide delivers the
        // image, and the fetched source data is cached on disk.
        if (!TextUtils.isEmpty(launchModel.getSource()) && getContext() != null)
            Glide.with(getContext()).load(launchModel.getSource()).placeholder(R.mipmap.icon_sport_china).diskCacheStrategy(DiskCacheStrategy.SOURCE).into(imageView);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = CommonUtils.getIntent(getContext(), launchModel.getSchema());
                // Only an intent with a component set is started. The dialog closes after every
                // tap, whether or not anything was launched.
                if (null != intent && intent.getComponent() != null && getContext() != null)
                    getContext().startActivity(intent);
                dismiss();
            }
        });
    }

    public void setLaunchModel(LaunchModel launchModel) {
        this.launchModel = launchModel;
    }

    class ImageTarget extends SimpleTarget<GlideDrawable> {
        @Override
        public void onResourceReady(GlideDrawable resource, GlideAnimation<? super GlideDrawable> glideAnimation) {

        }
    }
}
