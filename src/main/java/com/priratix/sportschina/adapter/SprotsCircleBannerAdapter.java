/*
 * Builds a full-size, center-cropped image page for each banner entry in the list held by
 * BasePagerAdapter, loading its thumbnail with Glide and falling back to a default drawable on
 * error. Tapping a page opens WebActivity with a url, title and id taken from that entry.
 */
package com.priratix.sportschina.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.priratix.sportschina.R;
import com.priratix.sportschina.activity.home.WebActivity;
import com.priratix.sportschina.api.AppConstant;
import com.priratix.sportschina.base.BasePagerAdapter;
import com.priratix.sportschina.entity.ChoiceBannerEntity;
import com.priratix.sportschina.util.CommonUtil;

import java.util.List;

public class SprotsCircleBannerAdapter extends BasePagerAdapter<ChoiceBannerEntity> {


    public SprotsCircleBannerAdapter(Context context, List<ChoiceBannerEntity> list) {
        super(context, list);
    }

    @Override
    public View onCreateView(final int position) {
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        ImageView imageView = new ImageView(mContext);
        imageView.setLayoutParams(params);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        Glide.with(mContext).load(list.get(position).getThumbnail()).error(R.drawable.ic_default).centerCrop().into(imageView);

        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The entry is read at click time through the captured position, so it reflects
                // whatever the list holds at that index then.
                String contentId =list.get(position).getId();

                Intent intent = new Intent(mContext, WebActivity.class);
                Bundle bundle = new Bundle();
                // The url is the constant prefix with the entry id appended directly, with no
                // separator added.
                bundle.putString("url", AppConstant.HTTP_GET_LUNBOBYID + contentId);
                bundle.putString("title", CommonUtil.getNullString(list.get(position).getTitle()));
                bundle.putString("id", contentId);
                intent.putExtras(bundle);
                mContext.startActivity(intent);


            }
        });
        return imageView;
    }

    @Override
    public int getItemPosition(Object object) {
        // Returning POSITION_NONE makes ViewPager treat every existing page as gone when
        // notifyDataSetChanged runs, so all pages are rebuilt through onCreateView.
        return POSITION_NONE;
    }
}
