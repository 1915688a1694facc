package com.priratix.sportschina.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.priratix.sportschina.R;
import com.priratix.sportschina.entity.PraiseInfoBean;
import com.priratix.sportschina.util.CommonUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 旧版动态详情的点赞人（头像与昵称）横排列表；现版的点赞人列表是 {@link PraiseListAdapter}
 */
public class CirclePraiseAdapter extends RecyclerView.Adapter<CirclePraiseAdapter.Holder> {

    private final Context mContext;
    private List<PraiseInfoBean> mUsers = new ArrayList<>();

    public CirclePraiseAdapter(Context context) {
        mContext = context;
    }

    public void updateData(List<PraiseInfoBean> users) {
        mUsers = users;
        notifyDataSetChanged();
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(mContext).inflate(R.layout.item_praise_list, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        PraiseInfoBean user = mUsers.get(position);
        Glide.with(mContext).load(CommonUtil.getNullString(user.getIcon()))
                .centerCrop()
                .error(R.mipmap.ic_user_header)
                .into(holder.head);
        holder.nickName.setText(CommonUtil.getNullString(user.getNickName()));
    }

    @Override
    public int getItemCount() {
        return mUsers.size();
    }

    static class Holder extends RecyclerView.ViewHolder {
        final ImageView head;
        final TextView nickName;

        Holder(View itemView) {
            super(itemView);
            head = (ImageView) itemView.findViewById(R.id.focus_user_head);
            nickName = (TextView) itemView.findViewById(R.id.focus_user_nickname);
        }
    }
}
