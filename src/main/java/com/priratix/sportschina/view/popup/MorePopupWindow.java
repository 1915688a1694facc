/*
 * Shows a drop-down menu with share, collect, refresh and browser actions for a detail screen. The
 * constructor inflates the layout, routes all four items to this window's onClick, and makes the
 * window full-width, focusable and dismissible by outside touches. setValue shows or hides the
 * share and collect items from a ToolModel's flags, and swaps the collect icon to match its state.
 * onClick passes a fixed index for each item to the listener and closes the window.
 */
package com.priratix.sportschina.view.popup;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.priratix.sportschina.R;
import com.priratix.sportschina.model.ToolModel;

/**
 * description:详情中的pop
 */
public class MorePopupWindow extends PopupWindow implements View.OnClickListener {
    TextView moreShare;
    TextView moreCollect;
    TextView moreRefresh;
    TextView moreBrowser;
    OnMoreClickListener moreClickListener;

    public void setMoreClickListener(OnMoreClickListener moreClickListener) {
        this.moreClickListener = moreClickListener;
    }

    public MorePopupWindow(Context context) {
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.popup_more, null);
        setContentView(view);
        moreShare = (TextView) view.findViewById(R.id.more_share);
        moreCollect = (TextView) view.findViewById(R.id.more_collect);
        moreRefresh = (TextView) view.findViewById(R.id.more_refresh);
        moreBrowser = (TextView) view.findViewById(R.id.more_browser);
        moreShare.setOnClickListener(this);
        moreCollect.setOnClickListener(this);
        moreRefresh.setOnClickListener(this);
        moreBrowser.setOnClickListener(this);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        //设置SelectPicPopupWindow弹出窗体可点击
        setFocusable(true);
        setOutsideTouchable(true);
        //实例化一个ColorDrawable颜色为透明
        ColorDrawable dw = new ColorDrawable(Color.TRANSPARENT);
        //设置SelectPicPopupWindow弹出窗体的背景
        setBackgroundDrawable(dw);
        //触摸弹出框即销毁
        view.setOnTouchListener(
                new View.OnTouchListener() {
                    public boolean onTouch(View v, MotionEvent event) {
                        dismiss();
                        return false;
                    }
                }
        );
    }
    public void showPopup(View anchor) {
        showAsDropDown(anchor);
    }

    /**
     * 赋值
     * @param toolModel
     */
    public void setValue(ToolModel toolModel) {
        // A null model hides share and collect; refresh and browser are never changed by this
        // method.
        if(toolModel==null){
            moreShare.setVisibility(View.GONE);
            moreCollect.setVisibility(View.GONE);
        }else{
            // Only a flag of exactly 1 shows the share item; any other value hides it.
            if (toolModel.getShare() == 1) {
                moreShare.setVisibility(View.VISIBLE);
            } else {
                moreShare.setVisibility(View.GONE);
            }
            if (toolModel.getCollect() == 1) {
                moreCollect.setVisibility(View.VISIBLE);
                // is_collect picks the left icon: 1 shows the collected icon, and any other value
                // shows the uncollected one.
                if(toolModel.getIs_collect()==1){
                    moreCollect.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.icon_shoucang,0,0,0);
                }else{
                    moreCollect.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.icon_uncollect_40,0,0,0);
                }
            } else if(toolModel.getCollect() == 0){
                moreCollect.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onClick(View v) {
        if (moreClickListener != null) {
            // Items map to indexes 0 to 3 in menu order; tapping refresh, for example, sends 2.
            switch (v.getId()) {
                case R.id.more_share:
                    moreClickListener.onMoreSelected(0);
                    break;
                case R.id.more_collect:
                    moreClickListener.onMoreSelected(1);
                    break;
                case R.id.more_refresh:
                    moreClickListener.onMoreSelected(2);
                    break;
                case R.id.more_browser:
                    moreClickListener.onMoreSelected(3);
                    break;
            }
        }
        // The menu closes after every click, whether or not a listener is set.
        dismiss();
    }
    /**
     * Receives the index of the tapped item, 0 for share through 3 for browser.
     */
    public interface OnMoreClickListener {
        void onMoreSelected(int type);
    }
}
