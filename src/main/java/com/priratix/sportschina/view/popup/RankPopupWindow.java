/*
 * Shows a full-width, 115 dp drop-down with two text options, moreShare and moreCollect, whose
 * labels come from a list of SelectTabsModel. setOptionData fills the labels and keeps the list.
 * setValue sets each option's visibility, and the collect icon, from a ToolModel. A click maps the
 * clicked label back to its model by name, reports that model's key and name to
 * OnMoreClickListener, then closes the window; touches reaching the root view also close it.
 */
package com.priratix.sportschina.view.popup;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.priratix.sportschina.R;
import com.priratix.sportschina.model.SelectTabsModel;
import com.priratix.sportschina.model.ToolModel;

import java.util.List;

public class RankPopupWindow extends PopupWindow 
implements View.OnClickListener {

    TextView moreCollect,moreShare;

    OnMoreClickListener moreClickListener;

    /**
     * Kept for getTabsKeyByName; a label maps back to a key only while its name is in this list.
     */
    private List<SelectTabsModel> mSearchTabs;

    public interface OnMoreClickListener{
        void onMoreSelected(String key, String value);
    }
    public void setMoreClickListener(OnMoreClickListener listener) {
        moreClickListener = listener;
    }

    public RankPopupWindow(Context context) {

        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        
        View toolBarView = inflater.inflate(R.layout.popup_rank, null);
        setContentView(toolBarView);
        
        moreShare = (TextView) toolBarView.findViewById(R.id.more_share);
        moreCollect = (TextView) toolBarView.findViewById(R.id.more_collect);
        moreShare.setOnClickListener(this);
        moreCollect.setOnClickListener(this);

        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        // Height in px is density × 115, e.g. 2.0 × 115 = 230 px.
        final float d = context.getResources().getDisplayMetrics().density;//密度 dp->px
        setHeight((int)(d*115));
        setFocusable(true);
        setOutsideTouchable(true);

        setBackgroundDrawable(new ColorDrawable(0000));
        
        toolBarView.setOnTouchListener(new View.OnTouchListener() {
			
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				dismiss();
				// Returning false leaves the event unconsumed after dismissing.
				return false;
			}
		});
    }

    public void setOptionData(List<SelectTabsModel> models){
        // The list is stored even when null or empty, which makes later label lookups return null.
        mSearchTabs = models;
        if(models == null  || models.isEmpty()){
            return;
        }
        // Each model fills the first still-empty label, share before collect: with both labels
        // empty and models A, B, C, A goes to share, B to collect and C is unused. Labels that
        // already hold text are not overwritten.
        for (SelectTabsModel model :
                models) {
            String modelName = model.getName();
            String moreShareName = moreShare.getText().toString();
            String moreCollectName = moreCollect.getText().toString();
            if(TextUtils.isEmpty(moreShareName)){
                moreShare.setText(modelName);
            }else{
                if(TextUtils.isEmpty(moreCollectName)){
                    moreCollect.setText(modelName);
                }
            }
        }
    }

    public void showPopup(View parent) {
        showAsDropDown(parent);
    }

    public void showPopup(View parent, int x, int y) {
        showAsDropDown(parent, x, y);
    }

    public void setValue(ToolModel toolModel){
        if(toolModel == null){
            moreShare.setVisibility(View.GONE);
            moreCollect.setVisibility(View.GONE);
            return;
        }
        // Any share value other than 1 hides the share option.
        if(toolModel.getShare() == 1){
            moreShare.setVisibility(View.VISIBLE);
        }else{
            moreShare.setVisibility(View.GONE);
        }

        if(toolModel.getCollect() == 1){
            moreCollect.setVisibility(View.VISIBLE);
            // is_collect picks which collect icon is drawn left of the text.
            if(toolModel.getIs_collect() == 1){
                moreCollect.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.icon_shoucang, 0, 0, 0);
            }else{
                moreCollect.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.icon_uncollect_40, 0, 0, 0);
            }
        }else if(toolModel.getCollect() == 0){
            moreCollect.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        if(moreClickListener !=null){
            switch (v.getId()) {
	            case R.id.more_collect:
	                // The model is found from the label text, so the label must match a model name
	                // exactly; with no match the listener is not called.
	                SelectTabsModel searchTabsMCModel = getTabsKeyByName(moreCollect.getText().toString());
	                if(searchTabsMCModel != null){
	                    moreClickListener.onMoreSelected(searchTabsMCModel.getKey(), searchTabsMCModel.getName());
	                }
	                break;
	            case R.id.more_share:
	                SelectTabsModel searchTabsMSModel = getTabsKeyByName(moreShare.getText().toString());
	                if(searchTabsMSModel != null){
	                    moreClickListener.onMoreSelected(searchTabsMSModel.getKey(), searchTabsMSModel.getName());
	                }
	                break;
            }
        }
        // The window closes on every click, with or without a listener.
        dismiss();
    }
    
    private SelectTabsModel getTabsKeyByName(String name){
        if(mSearchTabs == null || mSearchTabs.isEmpty()){
            return null;
        }
        SelectTabsModel result = null;
        for (SelectTabsModel model :
                mSearchTabs) {
            // name is the receiver, so a model with a null name is skipped rather than failing;
            // the first match wins.
            if(name.equals(model.getName())){
                result = model;
                break;
            }
        }
        return result;
    }
}
