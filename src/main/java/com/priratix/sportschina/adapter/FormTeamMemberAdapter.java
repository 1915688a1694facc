package com.priratix.sportschina.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.priratix.sportschina.R;
import com.priratix.sportschina.exglide.GlideCircleTransform;
import com.priratix.sportschina.holder.UniversalViewHolder;
import com.priratix.sportschina.model.TeamMemberBean;
import com.priratix.sportschina.view.adapter.UniversalAdapter;

/**
 * 组队中的队员: 先列已加入的队员, 人数未满时其余位置显示"邀请"空位(点击回调的数据为 null)
 */
public class FormTeamMemberAdapter extends UniversalAdapter<TeamMemberBean> {

    private final GlideCircleTransform mCircleTransform;
    private int mLimit;

    public FormTeamMemberAdapter(Context context, int layoutRes) {
        super(context, layoutRes);
        mCircleTransform = new GlideCircleTransform(context);
    }

    /**
     * 队伍人数上限
     */
    public void setLimit(int limit) {
        mLimit = limit;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        int size = data == null ? 0 : data.size();
        return Math.max(size, mLimit);
    }

    @Override
    public void onBindViewHolder(UniversalViewHolder holder, final int position) {
        View root = holder.getView(R.id.item_root);
        ImageView header = holder.getImageView(R.id.iv_member_header);
        TextView nick = holder.getTextView(R.id.tv_member_nick);
        root.setOnClickListener(null);
        header.setImageResource(0);
        nick.setText(null);

        final TeamMemberBean bean = data != null && position < data.size() ? data.get(position) : null;
        if (bean != null) {
            nick.setText(bean.getNick());
            try {
                Glide.with(mContext).load(bean.getHeadface()).transform(mCircleTransform)
                        .placeholder(R.mipmap.grey_hrsf).error(R.mipmap.grey_hrsf).crossFade().into(header);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            // 空位: 邀请好友
            header.setImageResource(R.mipmap.icon_add);
            nick.setText("邀请");
        }
        root.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnItemViewClickListener != null) {
                    mOnItemViewClickListener.onClick(v, bean, position);
                }
            }
        });
    }
}
