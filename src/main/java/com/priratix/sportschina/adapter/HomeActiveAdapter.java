/*
 * Shows a list of MovementModel entries as cover images in a RecyclerView, with an optional footer
 * view after the last item. getItemCount adds one slot when a footer exists, and getItemViewType
 * marks the slot at index size as the footer. onCreateViewHolder then reuses the supplied footer
 * view instead of inflating a row. Binding loads the cover with Glide and, on click, starts the
 * Intent built from the model's schema.
 */
package com.priratix.sportschina.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.bumptech.glide.Glide;
import com.priratix.sportschina.R;
import com.priratix.sportschina.model.MovementModel;
import com.priratix.sportschina.utils.CommonUtils;
import com.priratix.sportschina.view.imageview.CustomRoundImageView;

import java.util.List;

public class HomeActiveAdapter extends RecyclerView.Adapter<HomeActiveAdapter.ActiveHolder> {

	private Context mContext;
	private List<MovementModel> homeModelList;

	/**
	 * A null footer means no extra slot at the end of the list.
	 */
	private View mFooterView;
	private static final int TYPE_ITEM = 0;
	private static final int TYPE_FOOTER = 1;

	public HomeActiveAdapter(Context mContext, List<MovementModel> homeModelList,View footerView) {
		this.mContext = mContext;
		this.homeModelList = homeModelList;
		this.mFooterView = footerView;
	}

	@Override
	public ActiveHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		View view;
		if(viewType == TYPE_FOOTER){
			view = mFooterView;
		}else{
			view = View.inflate(mContext, R.layout.item_home_active_list, null);
		}
		return new ActiveHolder(view,viewType);
	}

	@Override
	public void onBindViewHolder(ActiveHolder holder, int position) {
		// With a null or empty list, only the footer slot can exist, so there is nothing to bind.
		if (null == homeModelList || homeModelList.isEmpty()) {
			return;
		}
		// The slot at index size is the footer; for example, with 3 items, positions 0 to 2 are
		// rows and 3 is the footer, which has no cover.
		if (position == homeModelList.size()) {
			return;
		}
		final MovementModel movementModel = homeModelList.get(position);
		if (null != movementModel) {
			Glide.with(mContext).load(movementModel.getCover()).asBitmap().centerCrop().into(holder.activeCover);
		}
		holder.itemView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// When getIntent returns null, the click does nothing.
				Intent intent = CommonUtils.getIntent(mContext, movementModel.getSchema());
				if (intent != null) {
					mContext.startActivity(intent);
				}
			}
		});
	}

	@Override
	public int getItemViewType(int position) {	//type标志位差异化ItemView
		if (mFooterView != null && homeModelList!= null &&position == homeModelList.size()) {
			return TYPE_FOOTER;
		}
		return TYPE_ITEM;
	}

	@Override
	public int getItemCount() {
		// The footer is counted through getHeaderCount: 5 items plus a footer give 6, and a null
		// list with a footer gives 1.
		return null == homeModelList ? getHeaderCount() : homeModelList.size() + getHeaderCount();
	}

	private int getHeaderCount() {
		return mFooterView == null ? 0 : 1;
	}

	public class ActiveHolder extends RecyclerView.ViewHolder {
		CustomRoundImageView activeCover;

		public ActiveHolder(View itemView, int viewType) {
			super(itemView);
			// Footer holders skip this lookup, so their activeCover stays null.
			if (viewType == TYPE_ITEM) {
				activeCover = (CustomRoundImageView) itemView.findViewById(R.id.activeCover);
			}
		}
	}
}
