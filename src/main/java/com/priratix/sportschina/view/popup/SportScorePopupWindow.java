/*
 * Shows a full-width, 115 dp drop-down with two options: the view held in moreCollect triggers
 * replay and moreShare triggers rank. showRePlay and showRank toggle them. A click reports
 * onRetrySelected or onRankSelected to the listener before closing the window, and touches
 * reaching the root view also close it.
 */
package com.priratix.sportschina.view.popup;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.priratix.sportschina.R;

public class SportScorePopupWindow extends PopupWindow 
implements View.OnClickListener {

    TextView moreCollect,moreShare;
    
    OnMoreClickListener moreClickListener;
    
    public interface OnMoreClickListener{
        void onRetrySelected();
        void onRankSelected();
    }
    public void setMoreClickListener(OnMoreClickListener listener) {
        moreClickListener = listener;
    }

    public SportScorePopupWindow(Context context) {

        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        
        View toolBarView = inflater.inflate(R.layout.popup_sport_score, null);
        setContentView(toolBarView);
        
        moreShare = (TextView) toolBarView.findViewById(R.id.more_share);
        moreCollect = (TextView) toolBarView.findViewById(R.id.more_collect);
        moreShare.setOnClickListener(this);
        moreCollect.setOnClickListener(this);

        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        final float d = context.getResources().getDisplayMetrics().density;//密度 dp->px
        // Height is density × 115 px, so 345 px at density 3.0.
        setHeight((int)(d*115));
        setFocusable(true);
        setOutsideTouchable(true);

        setBackgroundDrawable(new ColorDrawable(0000));
        
        toolBarView.setOnTouchListener(new View.OnTouchListener() {
			
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// Dismisses on any touch that reaches the root; returning false leaves the event
				// unconsumed.
				dismiss();
				return false;
			}
		});
    }
    
    
    /**
     * Toggles the more_share view, which onClick maps to onRankSelected.
     */
    public void showRank(boolean show){
		moreShare.setVisibility(show?View.VISIBLE:View.GONE);
	}
    
    /**
     * Toggles the more_collect view, which onClick maps to onRetrySelected.
     */
    public void showRePlay(boolean show){
		moreCollect.setVisibility(show?View.VISIBLE:View.GONE);
	}

    public void showPopup(View parent) {
        
        showAsDropDown(parent);
    }

    @Override
    public void onClick(View v) {
        if(moreClickListener!=null){
            switch (v.getId()) {
    		case R.id.more_collect:
    			if(moreClickListener!=null){
    				moreClickListener.onRetrySelected();
                }
    			break;
    		case R.id.more_share:
    			if(moreClickListener!=null){
    				moreClickListener.onRankSelected();
                }
    			break;
    		}
        }
        
        // Closes on every click, even without a listener.
        dismiss();
    }
}
