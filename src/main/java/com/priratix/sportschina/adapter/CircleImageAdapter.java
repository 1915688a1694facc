/*
 * Binds a list of media items to a RecyclerView of thumbnails, sizing each cell from screen
 * metrics computed once in the constructor. A list with one item gets a cell shaped to that item's
 * aspect ratio, capped by precomputed portrait and landscape bounds. Longer lists use one shared
 * square size for every cell. Each bound cell loads its thumbnail through Glide and gets a click
 * listener that opens a video player or an image preview and passes the cell's current size along.
 */
package com.priratix.sportschina.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.priratix.sportschina.R;
import com.priratix.sportschina.SportsChinaApplication;
import com.priratix.sportschina.activity.circle.ImgPreViewActivity;
import com.priratix.sportschina.activity.circle.PlayerVideoActivity;
import com.priratix.sportschina.model.CircleInfoModel;
import com.priratix.sportschina.model.VideoModel;
import com.priratix.sportschina.utils.CommonUtils;
import com.priratix.sportschina.utils.Constant;

import java.util.ArrayList;

public class CircleImageAdapter extends RecyclerView.Adapter<CircleImageAdapter.CircleHolder> {

	int transverseHeight, portraitHeight, portraitWidth;
	private CircleInfoModel circleInfo;
	private ArrayList<VideoModel> models;
	private RecyclerView.LayoutParams oneSquare, other;
	private ColorDrawable placeDrawable;
	private int windowsWidth;


	public CircleImageAdapter(ArrayList<VideoModel> list, CircleInfoModel circleInfo) {
		this.circleInfo = circleInfo;
		this.models = list;
		DisplayMetrics displaysMetrics = SportsChinaApplication.getContext().getResources().getDisplayMetrics();

		// Usable width is the screen width minus 30dp: 1080px at density 3 gives 1080 - 90 =
		// 990px. It is the side of the single square cell and the width cap for landscape items.
		windowsWidth = (int) (displaysMetrics.widthPixels - 30 * displaysMetrics.density);
		oneSquare = new RecyclerView.LayoutParams(windowsWidth, windowsWidth);
		transverseHeight = (int) (windowsWidth * 0.35);

		//处理竖向照片
		portraitWidth = (int) (displaysMetrics.widthPixels * 0.32);
		// Portrait cells are 32% of the screen width, and their height is capped at 2.88 times
		// that width: 1080px gives 345px wide and at most 993px tall.
		portraitHeight = (int) (portraitWidth * 2.88);

		// Three columns after 45dp of total spacing: 1080px at density 3 gives (1080 - 135) / 3 =
		// 315px per side.
		int width = (int) ((displaysMetrics.widthPixels - 45 * displaysMetrics.density) / 3);
		other = new RecyclerView.LayoutParams(width, width);

		placeDrawable = new ColorDrawable(Color.parseColor("#F0F2F5"));
	}

	@Override
	public CircleHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		// Inflating with a null parent drops the XML root's layout params, so onBindViewHolder
		// always sets them.
		return new CircleHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_crop_imageview, null));
	}

	@Override
	public void onBindViewHolder(CircleHolder holder, int position) {
		VideoModel model = models.get(position);
		// Aspect-ratio sizing and the video badge toggle only happen when the list holds exactly
		// one item.
		if (models.size() == 1) {
			if (model.getFiletype()==2 ) {
				holder.video.setVisibility(View.VISIBLE);
			}else{
				holder.video.setVisibility(View.GONE);
			}
			if (model.getHeight() == model.getWidth()) {
				holder.itemView.setLayoutParams(oneSquare);
			} else if (model.getWidth() < model.getHeight()) {
				// The scaled height is clamped so very tall items stop at the portrait cap.
				int scaleHeight = CommonUtils.scaleHeight(portraitWidth, model);
				if (scaleHeight>portraitHeight ) {
					scaleHeight = portraitHeight;
				}
				RecyclerView.LayoutParams layoutParams = new RecyclerView.LayoutParams(portraitWidth, scaleHeight);
				holder.itemView.setLayoutParams(layoutParams);
			} else if (model.getWidth() > model.getHeight()) {
				// Landscape items keep a fixed height of 35% of the usable width (990 gives
				// 346px), and the scaled width is clamped to the usable width.
				int scaleWidth = CommonUtils.scaleWidth(transverseHeight, model);
				if (scaleWidth>windowsWidth) {
					scaleWidth = windowsWidth;
				}
				RecyclerView.LayoutParams layoutParams = new RecyclerView.LayoutParams(scaleWidth, transverseHeight);
				holder.itemView.setLayoutParams(layoutParams);
			}
		} else {
			holder.itemView.setLayoutParams(other);
		}
		Glide.with(holder.itemView.getContext()).load(model.getThumb()).diskCacheStrategy(DiskCacheStrategy.SOURCE).placeholder(placeDrawable).into(holder.cover);
		// A new listener is made on each bind, so it captures this bind's model and position.
		holder.itemView.setOnClickListener(new OnViewClickListener(model, holder.itemView.getContext(), position));

	}

	@Override
	public int getItemCount() {
		// A null list reports zero items.
		return models == null ? 0 : models.size();
	}

	class CircleHolder extends RecyclerView.ViewHolder {

		ImageView cover, video;

		public CircleHolder(View itemView) {
			super(itemView);
			cover = (ImageView) itemView.findViewById(R.id.cover);
			video = (ImageView) itemView.findViewById(R.id.cover_video);
		}
	}

	class OnViewClickListener implements View.OnClickListener {

		Context context;
		VideoModel videoModel;
		int position;

		public OnViewClickListener(VideoModel videoModel, Context c, int position) {
			this.videoModel = videoModel;
			this.context = c;
			this.position = position;
		}

		@Override
		public void onClick(View v) {
			// Items without a URL ignore clicks.
			if (TextUtils.isEmpty(videoModel.getUrl())) {
				return;
			}
			try {
				Intent i = new Intent();
				// Filetype 2 is treated as video, the same value that shows the badge. Videos pass
				// only their model, while images pass the whole circle info plus the clicked
				// position.
				if (videoModel.getFiletype() == 2) {
					i.setClass(context, PlayerVideoActivity.class);
					i.putExtra(Constant.STRING, videoModel);
				} else {
					i.setClass(context, ImgPreViewActivity.class);
					i.putExtra(Constant.STRING, circleInfo);
					i.putExtra(Constant.TYPE, 0);
					i.putExtra("position",position);
				}
				i.putExtra("scaleWidth", v.getWidth());
				i.putExtra("scaleHeight", v.getHeight());
				// The transition call casts the context to Activity; any exception here, including
				// a failed cast, is caught and only printed.
				context.startActivity(i);

				((Activity) context).overridePendingTransition(R.anim.zoom_enter, R.anim.no_anim);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

	}
}
