/*
 * Binds a feed of CircleEntity posts into item_sports_circle rows: author name, avatar and member
 * badge, creation time, comment/forward/collection counts, text, and one media area chosen by the
 * post's type. getView creates or reuses a Holder, hides every media view, then hands off to a
 * binder: type 0 single picture, 1 multi-picture grid, 2 video, and any other value text only.
 * Picture taps open ImagePagerActivity with the URL list, the tapped index and the tapped view's
 * measured size. A CallBack declares position-based handlers for header, comment, forward,
 * collection and more actions plus load-more.
 */
package com.priratix.sportschina.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.priratix.sportschina.R;
import com.priratix.sportschina.activity.ImagePagerActivity;
import com.priratix.sportschina.entity.CircleEntity;
import com.priratix.sportschina.entity.PhotoInfo;
import com.priratix.sportschina.entity.TendencyAttachsBean;
import com.priratix.sportschina.entity.VideoInfo;
import com.priratix.sportschina.entity.dao.UserInfoBean;
import com.priratix.sportschina.widget.MultiImageView;
import com.makeramen.roundedimageview.RoundedImageView;
import com.mumu.common.utils.TimeUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 体育圈列表
 *
 */

public class SportsCircleAdapter extends BaseAdapter{
	private Context mContext;
	private List<CircleEntity> data;
	/**
	 * Set through setCallBack; null until then.
	 */
	private CallBack callBack;
	public void setCallBack(CallBack callBack) {
		this.callBack = callBack;
	}
	public SportsCircleAdapter(Context context, List<CircleEntity> data) {
		mContext = context;
		this.data = data;
	}

	@Override
	public int getCount() {
		// A null list shows no rows.
		return data == null? 0:data.size();
	}

	@Override
	public CircleEntity getItem(int position) {
		// No bounds or null check; callers must pass a position below getCount.
		return data.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final Holder holder ;
		// Child views are found once per inflated row and cached in the Holder stored as the
		// view's tag.
		if (convertView == null) {
			holder = new Holder();
			convertView =  View.inflate(mContext, R.layout.item_sports_circle,null);

			holder.rv_header = (RoundedImageView) convertView.findViewById(R.id.rv_header);
			holder.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
			holder.tv_create_time = (TextView) convertView.findViewById(R.id.tv_create_time);

			holder.tv_recommend_des = (TextView) convertView.findViewById(R.id.tv_recommend_des);
			holder.iv_member = (ImageView) convertView.findViewById(R.id.iv_member);//是否是会员
			holder.iv_drop_up = (ImageView) convertView.findViewById(R.id.iv_drop_up);
			holder.tv_content = (TextView) convertView.findViewById(R.id.tv_content);

			holder.ns_gridView = (MultiImageView) convertView.findViewById(R.id.ns_gridView);//gridView,多图
			holder.iv_sample_pic = (ImageView) convertView.findViewById(R.id.iv_sample_pic);
			holder.iv_video = (ImageView) convertView.findViewById(R.id.iv_video);

			holder.tv_comment = (TextView) convertView.findViewById(R.id.tv_comment);
			holder.tv_recomment = (TextView) convertView.findViewById(R.id.tv_recomment);
			holder.tv_collection = (TextView) convertView.findViewById(R.id.tv_collection);

			holder.rl_video_container = (RelativeLayout) convertView.findViewById(R.id.rl_video_container);
			holder.rl_pic_container = (RelativeLayout) convertView.findViewById(R.id.rl_pic_container);

			convertView.setTag(holder);
		} else {
			holder = (Holder) convertView.getTag();
		}
		// The holder is already set up before this early return, so an empty list still yields a
		// valid reusable view.
		if(data == null || data.size() <=0){
			return convertView;
		}
		CircleEntity circleEntity = getItem(position);
		if(circleEntity == null){
			return convertView;
		}

		UserInfoBean userInfo = circleEntity.getUserInfo();

		//时间
		holder.tv_create_time.setText(TimeUtil.getStringByFormat(circleEntity.getCreateDate(), TimeUtil.dateFormatMDHMS));
		//评论
		holder.tv_comment.setText(String.valueOf(circleEntity.getCommentsCount()) + "评论");
		//转发
		holder.tv_recomment.setText(String.valueOf(circleEntity.getShearCount()) + "转发");
		//收藏
		holder.tv_collection.setText(String.valueOf(circleEntity.getPraiseCount()) + "收藏");

		// Name, avatar and member badge are set only when user info exists; the badge hides when
		// getIfAuthen is 0.
		if(userInfo!= null){
			//昵称
			holder.tv_name.setText(userInfo.getNickName());
			//头像
			Glide.with(mContext).load(userInfo.getIcon()).centerCrop().into(holder.rv_header);

			//是否是会员
			holder.iv_member.setVisibility(userInfo.getIfAuthen() == 0 ? View.GONE : View.VISIBLE);
		}
		// Empty or null content hides the text view rather than showing blank space.
		if(TextUtils.isEmpty(circleEntity.getContent())){
			holder.tv_content.setVisibility(View.GONE);
		}else{
			//内容
			holder.tv_content.setVisibility(View.VISIBLE);
			holder.tv_content.setText(circleEntity.getContent());


		}

		int type = circleEntity.getType();
		List<TendencyAttachsBean> tendencyAttachs = circleEntity.getTendencyAttachs();
		// Every media view is hidden first so a recycled row never keeps the previous post's
		// media; each binder then shows only what its type needs.
		holder.ns_gridView.setVisibility(View.GONE);
		holder.rl_pic_container.setVisibility(View.GONE);
		holder.iv_sample_pic.setVisibility(View.GONE);
		holder.iv_video.setVisibility(View.GONE);
		holder.rl_video_container.setVisibility(View.GONE);
		if(type == 0){ //单图
			bindSinglePicData(holder, tendencyAttachs);
		}else if(type == 1){//九宫格
			bindNinePicData(holder, tendencyAttachs);
		}else if(type == 2){
			//视频
			bindVideoData(holder, circleEntity);
		}else{
			//纯文本
			bindSingleContentData(holder, tendencyAttachs);
		}

		return convertView;
	}

	/**
	 * 纯文本
	 * @param holder
	 * @param tendencyAttachs
	 */
	private void bindSingleContentData(Holder holder, List<TendencyAttachsBean> tendencyAttachs) {

	}


	/**
	 * 九宫格
	 * @param holder
	 * @param tendencyAttachs
	 */
	private void bindNinePicData(Holder holder, List<TendencyAttachsBean> tendencyAttachs) {
		// With no attachments every media view stays hidden, as getView left them.
		if(tendencyAttachs == null || tendencyAttachs.size() <=0){

		}else{
			holder.ns_gridView.setVisibility(View.VISIBLE);
			// The grid is shown along with rl_video_container.
			holder.rl_video_container.setVisibility(View.VISIBLE);
			final List<PhotoInfo> photoInfos =  new ArrayList<PhotoInfo>();
			for (TendencyAttachsBean t:tendencyAttachs) {
				// Each attachment becomes a PhotoInfo with a fixed 500 by 500 size; the
				// concatenation turns a null address into the text "null".
				photoInfos.add(new PhotoInfo(""+t.getAttachAddress(),500,500));
			}
			holder.ns_gridView.setList(photoInfos);
			holder.ns_gridView.setOnItemClickListener(new MultiImageView.OnItemClickListener() {
				@Override
				public void onItemClick(View view, int position) {
					// Uses the tapped cell's measured size and the full URL list, so the pager
					// opens at the tapped index.
					ImagePagerActivity.ImageSize imageSize = new ImagePagerActivity.ImageSize(view.getMeasuredWidth(),
							view.getMeasuredHeight());
					List<String> photoUrls = new ArrayList<String>();
					for (PhotoInfo photoInfo : photoInfos) {
						photoUrls.add(photoInfo.url);
					}
					ImagePagerActivity.startImagePagerActivity(mContext, photoUrls, position, imageSize);
				}
			});
		}

	}

	/**
	 * 视频
	 * @param holder
	 * @param circleEntity
	 */
	private void bindVideoData(Holder holder, CircleEntity circleEntity) {
		holder.rl_video_container.setVisibility(View.VISIBLE);
		holder.rl_pic_container.setVisibility(View.VISIBLE);
		holder.iv_sample_pic.setVisibility(View.VISIBLE);
		// The play icon stays visible even when the thumbnail below is hidden.
		holder.iv_video.setVisibility(View.VISIBLE);

		// Drops any listener a single-picture binding left on this recycled view, so a video
		// thumbnail tap does nothing.
		holder.iv_sample_pic.setOnClickListener(null);
		List<VideoInfo> vedioInfos = circleEntity.getVedioInfos();
		// The thumbnail is hidden when there is no video list, the first entry is null, or its
		// thumbnail URL is empty; only the first video is used.
		if (vedioInfos == null || vedioInfos.size() <= 0) {
			holder.iv_sample_pic.setVisibility(View.GONE);
		}else{
			VideoInfo videoInfo = vedioInfos.get(0);
			if (videoInfo != null) {
				String thumbnail1 = videoInfo.getThumbnail1();
				if (TextUtils.isEmpty(thumbnail1)) {
					holder.iv_sample_pic.setVisibility(View.GONE);
				} else {
					Glide.with(mContext).load(thumbnail1).centerCrop().into(holder.iv_sample_pic);
				}
			} else {
				holder.iv_sample_pic.setVisibility(View.GONE);
			}
		}
	}

	/**
	 * 单图
	 * @param holder
	 * @param tendencyAttachs
	 */
	private void bindSinglePicData(Holder holder, List<TendencyAttachsBean> tendencyAttachs) {
		holder.rl_video_container.setVisibility(View.VISIBLE);
		holder.rl_pic_container.setVisibility(View.VISIBLE);
		holder.iv_sample_pic.setVisibility(View.VISIBLE);

		// The picture is hidden when there are no attachments, the first one is null, or its
		// address is empty; only the first attachment is shown.
		if (tendencyAttachs == null || tendencyAttachs.size() <= 0) {
			holder.iv_sample_pic.setVisibility(View.GONE);
		} else {
			final TendencyAttachsBean tendencyAttachsBean = tendencyAttachs.get(0);
			if(tendencyAttachsBean == null){
				holder.iv_sample_pic.setVisibility(View.GONE);
			}else if(TextUtils.isEmpty(tendencyAttachsBean.getAttachAddress())) {
				holder.iv_sample_pic.setVisibility(View.GONE);
			}else{
				Glide.with(mContext).load(tendencyAttachsBean.getAttachAddress()).centerCrop().into(holder.iv_sample_pic);
				// A tap opens the pager on a one-item list at index 0, sized from the tapped view.
				holder.iv_sample_pic.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						ImagePagerActivity.ImageSize imageSize = new ImagePagerActivity.ImageSize(v.getMeasuredWidth(),
								v.getMeasuredHeight());
						List<String> photoUrls = new ArrayList<String>();
						photoUrls.add(tendencyAttachsBean.getAttachAddress());
						ImagePagerActivity.startImagePagerActivity(mContext, photoUrls, 0, imageSize);
					}
				});

			}
		}
	}

	/**
	 * Cached child views of one row, found once in getView and reused when the row is recycled.
	 */
	public static class Holder{
		RoundedImageView rv_header;
		TextView tv_name;
		TextView tv_create_time;
		TextView tv_recommend_des;
		ImageView iv_member;//是否是会员
		ImageView iv_drop_up;//更多操作
		TextView tv_content;
		MultiImageView ns_gridView;
		ImageView iv_sample_pic;//样图
		RelativeLayout rl_pic_container;
		RelativeLayout rl_video_container;
		ImageView iv_video;
		TextView tv_comment,tv_recomment,tv_collection;

	}


	/**
	 * Every handler except loadMore takes the row position it applies to.
	 */
	public interface CallBack{
		/** 头像点击处理 */
		void headerClick(int position);
		/** 评论 */
		void commentClick(int position);
		/** 转发 */
		void reCommentClick(int position);
		/** 收藏 */
		void addCollection(int position);
		/** 更多操作 */
		void moreOperate(int position);
		/** 加载更多 */
		void loadMore();

	}
}
