package com.priratix.sportschina.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.priratix.sportschina.R;
import com.priratix.sportschina.base.BasePagerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 动态图片大图浏览：左右翻看，从点中的那张开始
 */
public class ImagePagerActivity extends AppCompatActivity {

    private static final String EXTRA_URLS = "urls";
    private static final String EXTRA_POSITION = "position";

    /**
     * 点中的缩略图大小
     */
    public static class ImageSize {
        public final int width;
        public final int height;

        public ImageSize(int width, int height) {
            this.width = width;
            this.height = height;
        }
    }

    public static void startImagePagerActivity(Context context, List<String> urls, int position, ImageSize imageSize) {
        context.startActivity(new Intent(context, ImagePagerActivity.class)
                .putStringArrayListExtra(EXTRA_URLS, new ArrayList<>(urls))
                .putExtra(EXTRA_POSITION, position));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ViewPager pager = new ViewPager(this);
        pager.setId(R.id.viewPager);
        setContentView(pager);
        pager.setAdapter(new BasePagerAdapter<String>(this, getIntent().getStringArrayListExtra(EXTRA_URLS)) {
            @Override
            public View onCreateView(int position) {
                ImageView imageView = new ImageView(mContext);
                Glide.with(mContext).load(list.get(position)).fitCenter().into(imageView);
                return imageView;
            }
        });
        pager.setCurrentItem(getIntent().getIntExtra(EXTRA_POSITION, 0));
    }
}
