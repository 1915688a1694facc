/*
 * Shows a banner image for a BannerBean in a list row. Taps on the whole row go to the base
 * holder's onClick through a listener that filters repeated taps.
 */
package com.priratix.sportschina.holder;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.priratix.sportschina.R;
import com.priratix.sportschina.model.BannerBean;
import com.priratix.sportschina.utils.NoDoubleClickListener;
import com.priratix.sportschina.view.adapter.RunRecyclerViewAdapter;

public class FindMainAdHolder extends RunRecyclerViewAdapter.ViewHolder<BannerBean> {
    private Context mContext;
    private ImageView banner;

    public FindMainAdHolder(View itemView) {
        super(itemView);
        mContext = itemView.getContext();
        banner = (ImageView) itemView.findViewById(R.id.banner_iv);

    }

    @Override
    protected void onBindData(final BannerBean data) {
        super.onBindData(data);
        // A new listener is set on every bind, replacing the one from the row's previous item.
        itemView.setOnClickListener( new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                FindMainAdHolder.this.onClick(v);
            }
        });

        // Loads data.cover with a placeholder while it loads. Any exception while starting the
        // load is logged rather than thrown, so binding continues.
        try {
            Glide.with(mContext)
                    .load(data.cover)
                    .crossFade()
                    .placeholder(R.mipmap.ic_new_default_pic)
                    .into(banner);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
