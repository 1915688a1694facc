/*
 * Shows a banner image loaded from data.url. Taps on the image go to the holder's own click
 * handling.
 */
package com.priratix.sportschina.holder;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.priratix.sportschina.R;
import com.priratix.sportschina.model.BannerBean;
import com.priratix.sportschina.view.adapter.RunRecyclerViewAdapter;

public class MineBannerHolder extends RunRecyclerViewAdapter.ViewHolder<BannerBean> {
    private Context mContext;
    private ImageView banner;

    public MineBannerHolder(View itemView) {
        super(itemView);
        mContext = itemView.getContext();
        banner = (ImageView) itemView.findViewById(R.id.banner_iv);

    }

    @Override
    protected void onBindData(BannerBean data) {
        super.onBindData(data);
        banner.setOnClickListener(null);
        // The holder itself is the click listener, so the base class decides how to handle the
        // tap.
        banner.setOnClickListener(this);

        // Load errors are logged rather than thrown; the placeholder is shown while the image
        // loads.
        try {
            Glide.with(mContext)
                    .load(data.url)
                    .crossFade()
                    .placeholder(R.mipmap.ic_new_default_pic)
                    .into(banner);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
