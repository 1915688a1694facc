/*
 * Renders news items as home-list cards. Each card has a cover image sized to a fixed aspect ratio
 * of the screen width, a title, and an optional flag badge whose text, text color and translucent
 * rounded background come from the item's flag. The cover height and corner radius are computed
 * once in the constructor and reused on every bind. setDataList replaces the list and refreshes
 * all rows. Tapping a card starts whatever intent the item's schema resolves to.
 */
package com.priratix.sportschina.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.priratix.sportschina.R;
import com.priratix.sportschina.model.FlagModel;
import com.priratix.sportschina.model.NewsModel;
import com.priratix.sportschina.utils.CommonUtils;
import com.priratix.sportschina.view.imageview.CustomRoundImageView;

import java.util.List;

public class HomeDefaultAdapter extends RecyclerView.Adapter<HomeDefaultAdapter.DefaultHolder> {

	private final LayoutInflater mInflater;
	private final int coverHeight;
	private final int mRadius;
	private Context mContext;
	private List<NewsModel> newsModels;

	public HomeDefaultAdapter(Context mContext) {
		this.mContext = mContext;
		// cover keeps a fixed width/height ratio of 1.97
		this.coverHeight = (int) ((CommonUtils.getScreenWidth(mContext) - CommonUtils.dip2px(10)) / 1.97);
		mRadius = CommonUtils.dip2px(12);
		mInflater = LayoutInflater.from(mContext);
	}

	public void setDataList(List<NewsModel> newsModels) {
		this.newsModels = newsModels;
		notifyDataSetChanged();
	}

	@Override
	public DefaultHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_home_hot_list, parent, false);
		return new DefaultHolder(view);
	}

	@Override
	public void onBindViewHolder(final DefaultHolder holder, int position) {
		if (null == newsModels || newsModels.isEmpty()) {
			return;
		}
		// The height is reset on every bind, before the data checks, so recycled rows keep the
		// ratio. requestLayout is needed because editing the params object in place does not
		// trigger a relayout by itself.
		holder.cover.getLayoutParams().height = coverHeight;
		holder.cover.requestLayout();
		final NewsModel newsModel = newsModels.get(position);
		if (null == newsModel) {
			return;
		}
		Glide.with(mContext).load(newsModel.getCover()).asBitmap().centerCrop().crossFade().into(holder.cover);
		holder.title.setText(newsModel.getTitle());
		FlagModel flag = newsModel.getFlag();
		setPriceContent(holder.competitionState, flag);
		holder.competitionState.setVisibility(flag == null ? View.GONE : View.VISIBLE);

		holder.itemView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = CommonUtils.getIntent(mContext, newsModel.getSchema());
				// Any non-null intent is started here; a null intent makes the tap do nothing.
				if (intent != null) {
					mContext.startActivity(intent);
				}
			}
		});
	}

	/**
	 * A null flag, or a flag with empty text, hides the badge. Otherwise the badge takes the
	 * flag's text, text color and background.
	 */
	private void setPriceContent(TextView competitionState, FlagModel flag) {
		if (flag != null) {
			String txt = flag.getTxt();
			if (TextUtils.isEmpty(txt)) {
				competitionState.setVisibility(View.GONE);
			} else {
				competitionState.setVisibility(View.VISIBLE);
			}
			competitionState.setText(txt);
			competitionState.setTextColor(CommonUtils.parseColor(flag.getT_c()));
			// This turns "#FF0000" into "#ccFF0000", which in #AARRGGBB form adds alpha 0xcc (204
			// of 255). A null color stays null and falls through to the empty drawable.
			String b_c = flag.getB_c() == null ? null : flag.getB_c().replace("#", "#cc");
			competitionState.setBackground(getGradientDrawable(b_c));
		} else {
			competitionState.setVisibility(View.GONE);
		}
	}

	private Drawable getGradientDrawable(String b_c) {
		GradientDrawable drawable = new GradientDrawable();
		// A null or empty color returns a bare drawable with no fill, so the badge background is
		// transparent.
		if (TextUtils.isEmpty(b_c)) {
			return drawable;
		}
		// The radii come in x/y pairs in the order top-left, top-right, bottom-right, bottom-left,
		// so only the bottom-right corner is rounded.
		drawable.setCornerRadii(new float[]{0, 0, 0, 0, mRadius, mRadius, 0, 0});
		drawable.setShape(GradientDrawable.RECTANGLE);
		drawable.setOrientation(GradientDrawable.Orientation.TOP_BOTTOM);
		drawable.setColor(CommonUtils.parseColor(b_c));
		return drawable;
	}

	@Override
	public int getItemCount() {
		return newsModels == null ? 0 : newsModels.size();
	}

	@Override
	public long getItemId(int position) {
		// The id is just the row position, so it changes whenever items shift.
		return position;
	}

	public class DefaultHolder extends RecyclerView.ViewHolder {
		@BindView(R.id.cover)
		CustomRoundImageView cover;
		@BindView(R.id.title)
		TextView title;
		@BindView(R.id.competition_state)
		TextView competitionState;

		public DefaultHolder(View itemView) {
			super(itemView);

			ButterKnife.bind(this, itemView);
		}
	}
}
