/*
 * Binds coupon records into RecyclerView rows for a coupon history list. Each row shows the title,
 * an optional subtitle, the expiry text and the date, and loads the thumbnail bitmap with a
 * placeholder. Tapping a row opens the coupon's schema target. setData replaces the shared list
 * and redraws all rows, and getItemCount and onBindViewHolder both read that list. Each holder
 * grays its image once, when it is created.
 */
package com.priratix.sportschina.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import basicinfo.view.RoundedImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.priratix.sportschina.R;
import com.priratix.sportschina.model.CouponModel;
import com.priratix.sportschina.utils.CommonUtils;
import com.priratix.sportschina.utils.Constant;
import com.priratix.sportschina.view.layout.CouponView;

import java.util.List;

public class HistoryCouponAdapter extends RecyclerView.Adapter<HistoryCouponAdapter.HistoryCouponHolder> {

	private Context mContext;
	private List<CouponModel> dataList;

	public HistoryCouponAdapter(Context mContext) {
		this.mContext = mContext;
	}

	public void setData(List<CouponModel> dataList) {
		this.dataList = dataList;
		notifyDataSetChanged();
	}

	@Override
	public HistoryCouponHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		// No parent is passed, so the item root's XML layout params are not applied and
		// RecyclerView gives the row its own default params.
		View view = View.inflate(mContext, R.layout.item_history_coupon, null);
		return new HistoryCouponHolder(view);
	}

	@Override
	public void onBindViewHolder(final HistoryCouponHolder holder, int position) {
		// With no list the row is left as inflated. getItemCount also reports zero in that case.
		if (dataList == null || dataList.isEmpty()) {
			return;
		}

		final CouponModel couponModel = dataList.get(position);
		if (couponModel == null) {
			return;
		}

		String title = couponModel.getTitle();
		holder.gifTitle.setText(title);

		String sub_title = couponModel.getSub_title();
		holder.gifDesc.setText(sub_title);
		// A null or "" subtitle collapses its line so it leaves no blank gap.
		holder.gifDesc.setVisibility(TextUtils.isEmpty(sub_title) ? View.GONE : View.VISIBLE);

		String exp_time = couponModel.getExp_time();
		holder.availableDate.setText(exp_time);

		holder.gifGetTime.setText(couponModel.getDate());

		String thumb = couponModel.getThumb();
		// The placeholder icon stays visible until the bitmap arrives, then centerCrop fills the
		// rounded view.
		Glide.with(mContext).load(thumb).asBitmap().placeholder(R.mipmap.icon_sport_china).centerCrop().into(holder.roundView);

		holder.itemView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = CommonUtils.getIntent(mContext, couponModel.getSchema());
				// Only intents resolved to an explicit component are started. A null intent or one
				// without a component makes the tap do nothing.
				if (intent != null && intent.getComponent() != null) {
					// The coupon title rides along so the opened screen can show it.
					intent.putExtra(Constant.TITLE, couponModel.getTitle());
					mContext.startActivity(intent);
				}
			}
		});
	}

	@Override
	public int getItemCount() {
		return dataList == null ? 0 : dataList.size();
	}


	public class HistoryCouponHolder extends RecyclerView.ViewHolder {
		@BindView(R.id.roundView)
		RoundedImageView roundView;
		@BindView(R.id.gif_title)
		TextView gifTitle;
		@BindView(R.id.gif_desc)
		TextView gifDesc;
		@BindView(R.id.available_date)
		TextView availableDate;
		@BindView(R.id.gif_get_time)
		TextView gifGetTime;
		@BindView(R.id.content)
		CouponView content;
		@BindView(R.id.gif_status)
		ImageView gifStatus;

		public HistoryCouponHolder(View itemView) {
			super(itemView);

			// Views must be bound before the filter below, because roundView is null until then.
			ButterKnife.bind(this, itemView);

			// history coupons are shown in grayscale
			ColorMatrix cm = new ColorMatrix();
			// Saturation 0 maps every pixel to its gray value. It is set once per holder and stays
			// on recycled rows, and it touches only roundView.
			cm.setSaturation(0);
			ColorMatrixColorFilter filter = new ColorMatrixColorFilter(cm);
			roundView.setColorFilter(filter);
		}
	}
}
