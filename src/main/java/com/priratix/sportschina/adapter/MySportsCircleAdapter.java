/*
 * Feeds a ListView of circle posts with one placeholder row at position 0 followed by one row per
 * CircleEntity, so each list position is one more than its data index. getView inflates a bare
 * layout for row 0; for other rows initPositionView builds a ViewHolder and InitItemView fills in
 * the date, text, thumbnail and a click listener that opens CircleDetailActivity. updateData and
 * addData first run ChangetochineseTime, which writes each entity's time string that InitItemView
 * later reads to choose between "今天" and a day/month/year split from mills2CusTime. The list is
 * held by reference, and addData appends into it.
 */
package com.priratix.sportschina.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.priratix.sportschina.R;
import com.priratix.sportschina.activity.CircleDetailActivity;
import com.priratix.sportschina.entity.CircleEntity;
import com.priratix.sportschina.entity.DateBean;
import com.mumu.common.utils.ImageLoaderUtil;
import com.mumu.common.utils.TimeUtil;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class MySportsCircleAdapter extends BaseAdapter{
	private Context mContext;
	/**
	 * Data index i is shown at list position i + 1; the adapter reads this list but only addData
	 * changes its contents.
	 */
	private List<CircleEntity> data;

	public MySportsCircleAdapter(Context context, List<CircleEntity> data) {
		mContext = context;
		this.data = data;
	}

	@Override
	public int getCount() {
		// Always at least one row for the placeholder, so three posts give four rows and an empty
		// or null list gives one.
		return (data == null || data.size() == 0) ? 1 : data.size()+1;
	}

	@Override
	public CircleEntity getItem(int position) {
		// Subtracts one to skip the placeholder row, so position 1 maps to data index 0.
		return (data == null || data.size() == 0) ? null : data.get(position-1);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder ;
		if (convertView == null) {
			viewHolder = new ViewHolder();
			// The placeholder row is inflated fresh and returned untagged, without a ViewHolder.
			if (position == 0) {
				convertView = LayoutInflater.from(mContext).inflate(
						R.layout.item_kong, null);
				return convertView;
			} else {
				convertView = initPositionView(position, viewHolder);
				convertView.setTag(viewHolder);
			}
		} else {

			viewHolder = (ViewHolder) convertView.getTag();
			if (position == 0) {
				viewHolder = new ViewHolder();
				convertView = LayoutInflater.from(mContext).inflate(
						R.layout.item_kong, null);
				return convertView;
			}
			
			// A recycled view with no tag, such as a placeholder view, can't be rebound, so a new
			// item layout replaces it.
			if (viewHolder == null) {
				
				viewHolder = new ViewHolder();
				convertView = initPositionView(position, viewHolder);
				convertView.setTag(viewHolder);

			}
		}
		// The recycled row's old listener is dropped before rebinding; InitItemView then installs
		// one for this row's own data index.
		viewHolder.rootview.setOnClickListener(null);
		if (position == 0) {

			InitTop(viewHolder);
		} else {
			InitItemView(viewHolder, position - 1);
		}
		return convertView;
	}

	/**
	 * Row 0 gets the first item layout and every other row the second; the child views are looked
	 * up once and cached in the holder.
	 */
	public View initPositionView(int position,ViewHolder viewHolder)
	{
		View convertView = null;
		if (position == 0) {
			convertView = LayoutInflater.from(mContext).inflate(
					R.layout.circle_listview_item1, null);
		} else {
			convertView = LayoutInflater.from(mContext).inflate(
					R.layout.circle_listview_item2, null);
		}
		viewHolder.rootview = (LinearLayout) convertView
				.findViewById(R.id.rootview);
		viewHolder.context_text =  (TextView) convertView
				.findViewById(R.id.text_context);
		viewHolder.imageView = (ImageView) convertView
				.findViewById(R.id.circleimage);
		viewHolder.play_btn = (ImageView) convertView
				.findViewById(R.id.play_btn);
		viewHolder.day = (TextView) convertView.findViewById(R.id.day);
		viewHolder.month = (TextView) convertView.findViewById(R.id.month);
		viewHolder.year = (TextView) convertView.findViewById(R.id.year);
		viewHolder.position=position;
		
		
		return convertView;
	}

	public void InitTop(ViewHolder viewHolder) {
		viewHolder.time.setText("今天");
		viewHolder.imageView.setImageResource(R.drawable.camera);

			viewHolder.rootview.setVisibility(View.GONE);

	}

	class ViewHolder {
		public int position=0;
		public LinearLayout rootview;
		public ImageView imageView;
		public ImageView play_btn;

		// 内容
		public TextView context_text;
		// 日期
		public TextView time;
		public TextView day;
		public TextView month;
		public TextView year;
		
		DateBean bean;

	}

	/**
	 * position here is a data index, already reduced by one in getView.
	 */
	public void InitItemView(final ViewHolder viewHolder, final int position) {
		Log.e("InitItemView", "mills2chineseTime");

		// 处理时间
		if (!TextUtils.isEmpty(data.get(position).getTime())
				&& TimeUtil.isToday(data.get(position).getTime())) {
			viewHolder.day.setText("");
			viewHolder.month.setText("");
			viewHolder.year.setText("");
			viewHolder.day.setText("今天");
		} else {
			viewHolder.bean=mills2CusTime(data.get(position)
					.getCreateDate());
			// Keeps only the two-digit day, so "07日" becomes "07".
			viewHolder.bean.setDay(viewHolder.bean.getDay().substring(0,2));
			viewHolder.day.setText(viewHolder.bean.getDay());
			viewHolder.month.setText(viewHolder.bean.getMonth());
			viewHolder.year.setText(viewHolder.bean.getYear());
		}

		// 话题
		if (data.get(position) != null) {
			if (!TextUtils.isEmpty(data.get(position).getTopicId())) {
				String content = data.get(position).getContent();
				// LinkMovementMethod is needed for clickable spans in the text to receive taps.
				viewHolder.context_text.setMovementMethod(LinkMovementMethod.getInstance());
				viewHolder.context_text.setText(getClickableSpan(content,
						data.get(position).getTopicId()));

				
				
			} else {
				if(!TextUtils.isEmpty(data.get(position).getContent()))
				viewHolder.context_text.setText(data.get(position).getContent());
			}
			viewHolder.context_text.setVisibility(View.VISIBLE);
		}
		// Type 1 shows the play button and the first video's thumbnail; any other type shows the
		// first attachment image, or hides the image if there are none.
		switch (data.get(position).getType()) {
		case 1: // 有视频
			viewHolder.play_btn.setVisibility(View.VISIBLE);
			viewHolder.imageView.setVisibility(View.VISIBLE);
			 //图片加载

			 ImageLoaderUtil.display(mContext, viewHolder.imageView, data.get(position).getVedioInfos()
					.get(0).getThumbnail1());
				
			
			break;
		default:
			viewHolder.play_btn.setVisibility(View.GONE);
			if (data.get(position).getTendencyAttachs() == null
					|| !(data.get(position).getTendencyAttachs().size() > 0)) {
				viewHolder.imageView.setVisibility(View.GONE);
				
			}else{
				viewHolder.imageView.setVisibility(View.VISIBLE);
				//图片加载

				
				ImageLoaderUtil.display(mContext, viewHolder.imageView, data.get(position).getTendencyAttachs()
						.get(0).getAttachAddress());
				
				
				
			}
			
			break;
		}

		// Both branches start CircleDetailActivity with the same "id" and "type" extras, so the
		// type doesn't change where a tap leads.
		viewHolder.rootview.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				
				if(data.get(position).getType()==1){
					Intent intent=new Intent(mContext, CircleDetailActivity.class);
					Bundle  bundle =new Bundle();
					bundle.putString("id", data.get(position).getId());
					bundle.putInt("type", data.get(position).getType());
					intent.putExtras(bundle);
					mContext.startActivity(intent);
				}else{

					Intent intent=new Intent(mContext, CircleDetailActivity.class);
					Bundle  bundle =new Bundle();
					bundle.putString("id", data.get(position).getId());
					bundle.putInt("type", data.get(position).getType());
					intent.putExtras(bundle);
					mContext.startActivity(intent);
				
				}
				
				
			}
		});
	}

	/**
	 * 时间毫秒值转换成中国年月号
	 * 
	 */
	public static DateBean mills2CusTime(long mills) {
		// Zero is accepted; only negative values throw.
		if (mills < 0) {
			throw new IllegalStateException(
					"mills should be greater than  '0'");
		}

		
		Date date = new Date(mills);

		
		// The patterns use the default locale and time zone, and each yields a zero-padded field
		// with a Chinese unit suffix, e.g. "dd日" gives "07日".
		DateFormat datemoth = new SimpleDateFormat("MM月");
		DateFormat dateday = new SimpleDateFormat("dd日");
		DateFormat dateyear = new SimpleDateFormat("yyyy年");
		
		
		String formatmoth = datemoth.format(date);
		String formatday = dateday.format(date);
		String formatyear = dateyear.format(date);
		DateBean bean=new DateBean(mills, formatmoth, formatday, formatyear);
		
		Log.e("mills2CusTime","年"+bean.getYear()+"月："+bean.getMonth()+"日："+bean.getDay());
		
		return bean;
	}

	
	/**
	 * content must be non-null because indexOf is called on it; the returned text carries no
	 * spans.
	 */
	private SpannableString getClickableSpan(String content, String id) {
		SpannableString spanableInfo = null;
		int ss = content.indexOf("#", 0);
		int ed = content.indexOf("#", 1);
		spanableInfo = new SpannableString(content);
		
		
		View.OnClickListener mListener = new View.OnClickListener() {
			public void onClick(View widget) {
			}
		};
		return spanableInfo;
	}



	/**
	 * Forwards span clicks to the wrapped listener.
	 */
	class Clickable extends ClickableSpan implements View.OnClickListener {
		private final View.OnClickListener mListener;

		public Clickable(View.OnClickListener l) {
			mListener = l;
		}

		/**
		 * 重写父类点击事件
		 */
		@Override
		public void onClick(View v) {
			mListener.onClick(v);
		}

		/**
		 * 重写父类updateDrawState方法 我们可以给TextView设置字体颜色,背景颜色等等...
		 */
		@Override
		public void updateDrawState(TextPaint ds) {
		}
	}

	/**
	 * A null list is ignored and keeps the current data; otherwise times are stamped before the
	 * swap so rows bind with them.
	 */
	public void updateData(ArrayList<CircleEntity> objects) {
		if (objects != null) {
			ChangetochineseTime(objects);

			data = objects;

			notifyDataSetChanged();
		}

	}

	public void addData(ArrayList<CircleEntity> objects) {
		if (objects != null) {
			ChangetochineseTime(objects);
			// Appends into the current list, so data must already be non-null.
			data.addAll(objects);
			notifyDataSetChanged();
		}

	}

	public void ChangetochineseTime(ArrayList<CircleEntity> objects) {
		if (objects != null) {

			for (int i = 0; i < objects.size(); i++) {
				// createDate is turned into a string before formatting, and the result is written
				// back into each entity, changing the caller's objects.
				objects.get(i).setTime(TimeUtil.getStringByFormat(objects.get(i).getCreateDate()+"", TimeUtil.dateFormatYMDHMofChinese));
			}
		}

	}

}
