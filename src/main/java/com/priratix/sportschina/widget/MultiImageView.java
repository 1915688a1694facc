package com.priratix.sportschina.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;
import com.priratix.sportschina.entity.PhotoInfo;

import java.util.List;

/**
 * 九宫格图片：每行三张，点击回调图片位置
 */
public class MultiImageView extends LinearLayout {

    private static final int COLUMNS = 3;
    private OnItemClickListener onItemClickListener;

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    public MultiImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public void setList(List<PhotoInfo> photos) {
        removeAllViews();
        int size = getResources().getDisplayMetrics().widthPixels / COLUMNS;
        LinearLayout row = null;
        for (int i = 0; i < photos.size(); i++) {
            if (i % COLUMNS == 0) {
                row = new LinearLayout(getContext());
                addView(row);
            }
            final int position = i;
            ImageView imageView = new ImageView(getContext());
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            imageView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onItemClickListener != null) {
                        onItemClickListener.onItemClick(v, position);
                    }
                }
            });
            row.addView(imageView, new LayoutParams(size, size));
            Glide.with(getContext()).load(photos.get(i).url).centerCrop().into(imageView);
        }
    }
}
