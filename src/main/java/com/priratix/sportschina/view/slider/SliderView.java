/*
 * Shows a looping, auto-advancing image carousel with a row of position dots, built from a list of
 * ApplyModel, CircleInfoModel or FocusModel items. setValue wraps n items into n+2 pages, with a
 * copy of the last item in front and a copy of the first at the end, and hands them to
 * SliderPagerAdapter. The page-change callbacks map the copy pages back onto real ones and jump
 * there without animation once scrolling stops. ScrollTask, posted on a Handler every 5 seconds,
 * steps forward through the same mapping. mCurrentPagePosition (pager index) and mCurrentIndex
 * (dot index) are the state both paths keep in step.
 */
package com.priratix.sportschina.view.slider;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import basicinfo.view.CViewPager;

import com.bumptech.glide.Glide;
import com.priratix.sportschina.R;
import com.priratix.sportschina.model.ApplyModel;
import com.priratix.sportschina.model.CircleInfoModel;
import com.priratix.sportschina.model.FocusModel;
import com.priratix.sportschina.utils.CommonUtils;
import com.priratix.sportschina.utils.ImageTarget;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class SliderView extends FrameLayout implements ViewPager.OnPageChangeListener{

    /**
     * Number of real items, reset to the list size in setValue; real pages sit at pager indexes
     * FIRST_ITEM_INDEX through this value.
     */
    private int POINT_LENGTH = 3;//默认3个点
    private int FIRST_ITEM_INDEX = 1;//默认第一个点
    /**
     * Pager index of the real page being shown; every assignment keeps it within 1..POINT_LENGTH,
     * never on a copy page.
     */
    private int mCurrentPagePosition = FIRST_ITEM_INDEX;

    private Handler mHandler;
    private ScrollTask scrollTask;
    private List sliderModels;
    private CViewPager viewPager;
    private LinearLayout mPointViewGroup;
    private ArrayList<View> mViewPagerList;
    private Context mContext;
    private SliderPagerAdapter pagerAdapter;
    private LinearLayout.LayoutParams layoutParams;
    /**
     * Index of the enabled dot, which is the pager index minus one.
     */
    private int mCurrentIndex;
    /**
     * Set when a page is selected or auto-advanced and cleared once the pager goes idle, so the
     * silent jump in onPageScrollStateChanged runs once per change.
     */
    private boolean mIsChanged = false;


    public SliderView(Context context) {
        this(context,null);
    }

    public SliderView(Context context, AttributeSet attrs) {
        this(context,attrs,0);
    }

    public SliderView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        scrollTask = new ScrollTask();
        mHandler = new Handler();
        // The views must exist before initData, which attaches the adapter to viewPager.
        initView(context);
        initData();
    }

    private void initData(){
        mViewPagerList = new ArrayList();
        pagerAdapter = new SliderPagerAdapter();
        viewPager.setAdapter(pagerAdapter);
    }

    private void initView(Context context) {
        this.mContext = context;
        View view = LayoutInflater.from(mContext).inflate(R.layout.header_square_list, null);
        viewPager = (CViewPager) view.findViewById(R.id.square_viewpager);
        mPointViewGroup = (LinearLayout) view.findViewById(R.id.square_point_layout);

        viewPager.addOnPageChangeListener(this);
        // This is the ViewGroup addView, not the private addView(int) below that builds pages.
        addView(view);
        makeDotParams();
    }

    private void makeDotParams() {
        DisplayMetrics displayMetrics = getContext().getResources().getDisplayMetrics();
        // Dots are 6dp squares with 3dp side gaps; at a density of 2 that gives 12px dots with 6px
        // gaps.
        int d = (int)(6*displayMetrics.density);
        layoutParams = new LinearLayout.LayoutParams(d, d);
        int m = (int)(3*displayMetrics.density);
        layoutParams.setMargins(m, 0, m,  CommonUtils.dip2px(10));
    }

    /**
     * Expects at least one model, because the copy of the last item is built first from index
     * size-1. For models A, B, C the pages are C, A, B, C, A and the pager opens on index 1 (A).
     */
    public void setValue(final List sliderModels) {
        //停止线程，防止在停止的时候产生多余的线程
        try {
            // Cancels any pending auto-advance so repeated calls do not leave two tasks reposting
            // themselves.
            mHandler.removeCallbacks(scrollTask);
        } catch (Exception e) {
            e.printStackTrace();
        }
        mViewPagerList.clear();
        mPointViewGroup.removeAllViews();//清除所有点
        viewPager.removeAllViews();//清空所有page
        mCurrentIndex = 0;
        this.sliderModels = sliderModels;
        POINT_LENGTH = this.sliderModels.size();
        addView(POINT_LENGTH -1);
        for (int i = 0; i < POINT_LENGTH; i++){
            addView(i);
            addPoint(i);
        }
        addView(0);

        pagerAdapter.setValue(mViewPagerList);
        pagerAdapter.notifyDataSetChanged();
        mCurrentPagePosition = FIRST_ITEM_INDEX;
        viewPager.setCurrentItem(FIRST_ITEM_INDEX);
        // With mCurrentIndex reset to 0 this finds the dot already current and changes nothing;
        // addPoint already enabled the first dot.
        setCurrentDot(FIRST_ITEM_INDEX);
        // A single item gets no dots and no timer; swiping among its three identical pages still
        // maps back to index 1.
        if (this.sliderModels.size() == 1){
            mPointViewGroup.setVisibility(INVISIBLE);
        }else{
            mPointViewGroup.setVisibility(VISIBLE);
            startViewPager();//启动线程
        }
    }

    /**
     * 添加页面
     * 第1页为倒数第1页，
     * 第2页到倒数第2页依次为各项，
     * 最后一页是第一页
     * @param position
     */
    private void addView(int position) {
        if (getContext() == null) {
            return;
        }
        // position indexes sliderModels, not the pager, so each copy page carries the index of the
        // item it repeats.
        Object model = sliderModels.get(position);
        View inflate = LayoutInflater.from(getContext()).inflate(R.layout.item_focus, null);
        ImageView imageView = (ImageView) inflate.findViewById(R.id.item_focus_image);
        TextView textView = (TextView) inflate.findViewById(R.id.item_focus_text);

        if (model instanceof ApplyModel){
            final ApplyModel applyModel = (ApplyModel) model;
            if (applyModel != null)
            {
                try
                {
                    // If Glide rejects the load with IllegalArgumentException, it is logged and
                    // the page is still added without an image.
                    Glide.with(mContext).load(applyModel.getCover()).into(new ImageTarget(imageView));
                }
                catch (IllegalArgumentException e)
                {
                    e.printStackTrace();
                }
                textView.setVisibility(GONE);//没有文字
                inflate.findViewById(R.id.item_focus_image).setOnClickListener(new OnClickListener(applyModel.getSchema(),applyModel.getTrack_event(),position));
            }
        }else if (model instanceof CircleInfoModel){
            final CircleInfoModel circleInfoModel = (CircleInfoModel) model;
            if (circleInfoModel != null)
            {
                try
                {
                    Glide.with(mContext).load(circleInfoModel.getCover()).into(new ImageTarget(imageView));
                }
                catch (IllegalArgumentException e)
                {
                    e.printStackTrace();
                }
                textView.setVisibility(GONE);
                inflate.findViewById(R.id.item_focus_image).setOnClickListener(new OnClickListener(circleInfoModel.getSchema(),circleInfoModel.getTrack_event(),position));
            }
        }else if (model instanceof FocusModel){
            final FocusModel focusModel = (FocusModel) model;
            if (focusModel != null)
            {
                try
                {
                    Glide.with(mContext).load(focusModel.getCover()).into(new ImageTarget(imageView));
                }
                catch (IllegalArgumentException e)
                {
                    e.printStackTrace();
                }
                textView.setText(focusModel.getTitle());
                inflate.findViewById(R.id.item_focus_image).setOnClickListener(new OnClickListener(focusModel.getSchema(),focusModel.getTrack_event(),position));
            }
        }
        // A model of any other type still yields a blank page with no click handler, so the page
        // count stays n+2.
        mViewPagerList.add(inflate);
    }

    /**
     * 添加点
     */
    private void addPoint(int position) {
        ImageView point = new ImageView(getContext());
        point.setLayoutParams(layoutParams);
        point.setBackgroundResource(R.drawable.selector_point_style);
        // Only the first dot starts enabled, matching mCurrentIndex = 0.
        point.setEnabled(position == 0);
        mPointViewGroup.addView(point);
    }

    /**  
     * @Description: 设置当前的点  
     */
    private void setCurrentDot(int position) {
        int index = position - 1;
        // Callers pass mapped positions 1..n, giving dots 0..n-1. Returning when the dot is
        // already current keeps the enable and disable below from hitting the same child.
        if (index < 0 || index > (mViewPagerList.size() - 1) || mCurrentIndex == index) {
            return;
        }
        mPointViewGroup.getChildAt(index).setEnabled(true);
        mPointViewGroup.getChildAt(mCurrentIndex).setEnabled(false);
        mCurrentIndex = index;
    }

    @Override
    public void onPageScrolled(int i, float v, int i1) {

    }

    /**
     * 首尾的衔接页映射回对应的实际页
     *
     * @param position
     */
    @Override
    public void onPageSelected(int position) {
        mIsChanged = true;
        // With three items, selecting page 4 (copy of A) maps to 1 and page 0 (copy of C) maps to
        // 3.
        if (position > POINT_LENGTH) {
            mCurrentPagePosition = FIRST_ITEM_INDEX;
        } else if (position < FIRST_ITEM_INDEX) {
            mCurrentPagePosition = POINT_LENGTH;
        } else {
            mCurrentPagePosition = position;
        }
        setCurrentDot(mCurrentPagePosition);
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        if (state == ViewPager.SCROLL_STATE_IDLE && mIsChanged) {
            mIsChanged = false;
            // Jumping without animation after the scroll settles swaps a copy page for the real
            // page it shows, so the loop looks seamless; on a real page it re-selects the same
            // index.
            viewPager.setCurrentItem(mCurrentPagePosition, false);
        }
    }

    private class ScrollTask implements Runnable {

        public void run() {
            synchronized (viewPager) {
                // From the last real page n the next step goes straight to 1, scrolling back
                // across the real pages, not onto the copy at n+1.
                int currentItem = mCurrentPagePosition + 1;
                mIsChanged = true;
                if (currentItem > POINT_LENGTH) {
                    mCurrentPagePosition = FIRST_ITEM_INDEX;
                }else if (currentItem < FIRST_ITEM_INDEX){
                    mCurrentPagePosition = POINT_LENGTH;
                } else {
                    mCurrentPagePosition = currentItem;
                }
                viewPager.setCurrentItem(mCurrentPagePosition);
                setCurrentDot(mCurrentPagePosition);
                // Reposts itself, so the timer keeps running until setValue or
                // onDetachedFromWindow removes it.
                mHandler.postDelayed(scrollTask, 5000);
            }
        }
    }

    public void startViewPager(){
        mHandler.postDelayed(scrollTask, 5000);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Restarts the timer on reattach only for more than one item, removing first so at most
        // one task stays queued.
        if (sliderModels != null && sliderModels.size() > 1) {
            mHandler.removeCallbacks(scrollTask);
            startViewPager();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        mHandler.removeCallbacks(scrollTask);
        super.onDetachedFromWindow();
    }

    class OnClickListener implements android.view.View.OnClickListener {
        private String schema;
        private int index;
        private String tag;

        public OnClickListener(String schema,String tag,int position) {
            this.schema = schema;
            this.index = position;
            this.tag = tag;
        }

        @Override
        public void onClick(View v) {
            // Nothing is logged or launched unless the schema resolves to an intent with a target
            // component.
            Intent intent = CommonUtils.getIntent(mContext,schema);
            if (intent != null && intent.getComponent() != null) {
                HashMap<String, String> map = new HashMap<String, String>();
                // The post-increment stores the old index and then bumps the field: the first
                // click on the page built for item 2 logs "2" to "2", and the next click logs "3"
                // to "3".
                map.put(String.valueOf(index), String.valueOf(index++));
                // The model's track event string is used as the analytics event id.
                MobclickAgent.onEvent(getContext(), tag,map);
                mContext.startActivity(intent);
            }
        }
    }
}
