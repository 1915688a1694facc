/*
 * Shows recommended lines in a list, each row with a rounded cover image, a title and a price. The
 * adapter registers one row type through ViewTypeFactory. The holder binds its view fields with
 * ButterKnife when it is created and passes row taps to the click listener it inherits. onBindData
 * fills the views from a LineRecommendModel.
 */
package com.priratix.sportschina.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.priratix.sportschina.R;
import com.priratix.sportschina.factory.ViewTypeFactory;
import com.priratix.sportschina.model.LineRecommendModel;
import com.priratix.sportschina.view.adapter.RunRecyclerViewAdapter;
import com.priratix.sportschina.view.imageview.CustomRoundImageView;

import java.util.ArrayList;
import java.util.List;

public class LineRecommendAdapter extends RunRecyclerViewAdapter {
    public static final String TAG = "LineRecommendAdapter";

    @Override
    protected List<ViewType> onCreateViewTypes() {
        List<ViewType> viewTypes = new ArrayList<>();
        viewTypes.add(ViewTypeFactory.createLineRecommend());
        return viewTypes;
    }

    public static class LineRecommendHolder extends ViewHolder<LineRecommendModel> {

        @BindView(R.id.iv_line_cover)
        CustomRoundImageView mLineCover;

        @BindView(R.id.tv_line_title)
        TextView mLineTitle;

        @BindView(R.id.tv_line_cost)
        TextView mLineCost;

        public LineRecommendHolder(View itemView) {
            super(itemView);

            // The fields annotated below are null until this bind runs, so it must come before any
            // use of them.
            ButterKnife.bind(this, itemView);

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The listener may be unset, in which case taps are ignored.
                    if (mOnRecyclerItemClickListener != null) {
                        mOnRecyclerItemClickListener.onClick(v, LineRecommendHolder.this);
                    }
                }
            });
        }

        @Override
        protected void onBindData(LineRecommendModel item) {
            super.onBindData(item);

            // A null item leaves the views showing whatever the recycled row held before.
            if (item != null) {
                // An exception from the image load is caught so that the title and price below are
                // still set.
                try {
                    Glide.with(getContext())
                            .load(item.cover)
                            .placeholder(R.mipmap.ic_new_default_pic)
                            .error(R.mipmap.ic_new_default_pic)
                            .into(mLineCover);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                mLineTitle.setText(item.title);
                mLineCost.setText(item.price);
            }
        }
    }
}
