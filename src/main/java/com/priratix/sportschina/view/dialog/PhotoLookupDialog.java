package com.priratix.sportschina.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.priratix.sportschina.R;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 全屏看图: 左右滑动切换(本地路径或网址), 点图片关闭
 */
public class PhotoLookupDialog extends Dialog {

    private final ViewPager mViewPager;
    private final TextView mIndicator;
    private final List<String> mUrls = new ArrayList<>();
    private final PagerAdapter mAdapter = new PagerAdapter() {
        @Override
        public int getCount() {
            return mUrls.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            ImageView imageView = new ImageView(container.getContext());
            imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                }
            });
            container.addView(imageView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
            String url = mUrls.get(position);
            try {
                if (!TextUtils.isEmpty(url) && !url.startsWith("http") && new File(url).exists()) {
                    Glide.with(getContext()).load(new File(url)).error(R.mipmap.ic_new_default_pic).into(imageView);
                } else {
                    Glide.with(getContext()).load(url).error(R.mipmap.ic_new_default_pic).into(imageView);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return imageView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    };

    public PhotoLookupDialog(Context context) {
        super(context, R.style.DialogFullScreen);
        FrameLayout root = new FrameLayout(context);
        root.setBackgroundColor(Color.BLACK);
        mViewPager = new ViewPager(context);
        mViewPager.setAdapter(mAdapter);
        root.addView(mViewPager, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        mIndicator = new TextView(context);
        mIndicator.setTextColor(Color.WHITE);
        mIndicator.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        FrameLayout.LayoutParams indicatorLp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        indicatorLp.bottomMargin = DialogViews.dp(context, 30);
        root.addView(mIndicator, indicatorLp);
        mViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                updateIndicator(position);
            }
        });
        setContentView(root);
        setCanceledOnTouchOutside(true);
        Window window = getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.BLACK));
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            lp.height = WindowManager.LayoutParams.MATCH_PARENT;
            window.setAttributes(lp);
        }
    }

    /**
     * 要看的图片(本地路径或网址)
     */
    public void setData(List<String> urls) {
        mUrls.clear();
        if (urls != null) {
            mUrls.addAll(urls);
        }
        mAdapter.notifyDataSetChanged();
        mViewPager.setCurrentItem(0, false);
        updateIndicator(0);
    }

    private void updateIndicator(int position) {
        if (mUrls.size() > 1) {
            mIndicator.setVisibility(View.VISIBLE);
            mIndicator.setText((position + 1) + "/" + mUrls.size());
        } else {
            mIndicator.setVisibility(View.GONE);
        }
    }
}
