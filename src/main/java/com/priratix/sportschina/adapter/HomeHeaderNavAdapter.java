/*
 * Feeds a list of NavModel entries to an AdapterView as icon-and-title cells and reports taps
 * through an optional OnNavClickListener. getView reuses a recycled cell's NavHolder from its tag,
 * or inflates a new cell. It then fills the title and picks the icon: values starting with file
 * name a bundled mipmap, and other values are loaded with Glide. Each click reads the listener
 * field when it fires, so the listener can be set at any time.
 */
package com.priratix.sportschina.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.priratix.sportschina.R;
import com.priratix.sportschina.model.NavModel;

import java.util.List;

public class HomeHeaderNavAdapter extends BaseAdapter {

	private List<NavModel> navData;
	private Context mContext;

	public HomeHeaderNavAdapter(List<NavModel> navData, Context mContext) {
		this.navData = navData;
		this.mContext = mContext;
	}

	@Override
	public int getCount() {
		// A null list counts as empty, so no cells are shown.
		return navData == null ? 0 : navData.size();
	}

	@Override
	public long getItemId(int i) {
		return i;
	}

	@Override
	public NavModel getItem(int position) {
		return navData.get(position);
	}

	@Override
	public View getView(final int position, View view, ViewGroup viewGroup) {
		NavHolder holder;
		// view is null when nothing can be recycled; the holder is stored as the tag so later
		// calls skip findViewById.
		if (view == null) {
			holder = new NavHolder();
			view = View.inflate(mContext, R.layout.item_home_nav, null);
			holder.navIcon = (ImageView) view.findViewById(R.id.nav_icon);
			holder.navTitle = (TextView) view.findViewById(R.id.nav_title);
			view.setTag(holder);
		} else {
			holder = (NavHolder) view.getTag();
		}
		NavModel model = getItem(position);
		if (null != model) {
			holder.navTitle.setText(model.getTitle());
			final String icon = model.getIcon();
			if (icon.startsWith("file")) {
				switch (icon.replace("file://", "")) {
					case "signin":
						holder.navIcon.setImageResource(R.mipmap.icon_class_sig);
						break;
					case "giftbox":
						holder.navIcon.setImageResource(R.mipmap.icon_class_gift);
						break;
					case "stepcounter":
						holder.navIcon.setImageResource(R.mipmap.icon_step_count);
						break;
					case "around_place":
						holder.navIcon.setImageResource(R.mipmap.icon_class_near);
						break;
					case "nearrun":
						holder.navIcon.setImageResource(R.mipmap.icon_class_near_r);
						break;
				}
			} else {
				Glide.with(mContext).load(icon).crossFade().into(holder.navIcon);
			}
			// The listener captures this position and is replaced each time the cell is rebound.
			view.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Clicks that come before setOnNavClickListener is called are ignored.
					if (onNavClickListener != null) {
						onNavClickListener.onNavClick(position);
					}
				}
			});
		}
		return view;
	}

	public interface OnNavClickListener {
		void onNavClick(int i);
	}

	public void setOnNavClickListener(OnNavClickListener onNavClickListener) {
		this.onNavClickListener = onNavClickListener;
	}

	private OnNavClickListener onNavClickListener;

	public class NavHolder {
		ImageView navIcon;
		TextView navTitle;
	}
}
