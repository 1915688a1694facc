/*
 * Binds image pieces into a grid of round images, showing each piece's bitmap stretched to fill,
 * in full color when it is lit and in grayscale otherwise.
 */
package com.priratix.sportschina.adapter;

import android.content.Context;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.support.annotation.NonNull;
import android.widget.ImageView;

import com.priratix.sportschina.R;
import com.priratix.sportschina.holder.UniversalViewHolder;
import com.priratix.sportschina.model.ImagePieceModel;
import com.priratix.sportschina.view.adapter.UniversalAdapter;
import com.priratix.sportschina.view.imageview.CustomRoundImageView;

/**
 * Description：道具卡Adapter
 */

public class PropsAdapter extends UniversalAdapter<ImagePieceModel> {

    private final ColorMatrixColorFilter mColorMatrixColorFilter;

    public PropsAdapter(Context context, int layoutId) {
        super(context, layoutId);
        ColorMatrix cm = new ColorMatrix();
        cm.setSaturation(0);
        // Saturation 0 maps every color to gray; the filter is built once and shared by all rows.
        mColorMatrixColorFilter = new ColorMatrixColorFilter(cm);
    }

    @Override
    public void onBindViewHolder(@NonNull UniversalViewHolder holder, int position) {
        CustomRoundImageView imageView = (CustomRoundImageView) holder.getImageView(R.id.piece_cover);
        holder.getTextView(R.id.piece_count);
        if (data != null && !data.isEmpty()) {
            ImagePieceModel model = data.get(position);
            imageView.setImageBitmap(model.bitmap);
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            // The filter is cleared for lit pieces because a recycled view may still carry the
            // gray filter from an unlit piece.
            if (!model.light) {
                imageView.setColorFilter(mColorMatrixColorFilter);
            } else {
                imageView.clearColorFilter();
            }
        }
    }
}
