/*
 * Binds the cover and selection-marker views of an ImagePreviewAdapter.PreviewHolder by id, and
 * nulls both fields on unbind. Each lookup fails if its view is missing or of another type. unbind
 * throws IllegalStateException on a second call, because the first call drops the target
 * reference.
 */
package com.priratix.sportschina.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.priratix.sportschina.R;
import com.priratix.sportschina.view.imageview.CustomRoundImageView;

@SuppressWarnings("ALL")
public class ImagePreviewAdapter$PreviewHolder_ViewBinding implements Unbinder {
    private ImagePreviewAdapter.PreviewHolder target;

    @UiThread
    public ImagePreviewAdapter$PreviewHolder_ViewBinding(ImagePreviewAdapter.PreviewHolder target, View source) {
        this.target = target;

        // The quoted names only label the error raised when a lookup fails.
        target.stepCover = Utils.findRequiredViewAsType(source, R.id.stepCover, "field 'stepCover'", CustomRoundImageView.class);
        target.stepCoverSelected = Utils.findRequiredViewAsType(source, R.id.step_cover_selected, "field 'stepCoverSelected'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ImagePreviewAdapter.PreviewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.stepCover = null;
        target.stepCoverSelected = null;
    }
}
