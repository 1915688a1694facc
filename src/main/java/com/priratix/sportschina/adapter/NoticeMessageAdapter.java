/*
 * Shows notice messages in a RecyclerView, one inflated item per MessageModel. setNotice replaces
 * the whole list and redraws it. onBindViewHolder fills a NoticeMessageHolder whose fields are
 * bound by ButterKnife: it loads the avatar and cover with Glide and hides each part whose text is
 * empty. Items that carry a target get a click listener that starts the Intent CommonUtils builds
 * from the message schema, when one is returned.
 */
package com.priratix.sportschina.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import basicinfo.model.Target;
import basicinfo.view.RoundedImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.priratix.sportschina.R;
import com.priratix.sportschina.model.MessageModel;
import com.priratix.sportschina.utils.CommonUtils;

import java.util.List;

public class NoticeMessageAdapter extends RecyclerView.Adapter<NoticeMessageAdapter.NoticeMessageHolder>{

    private Context mContext;
    /**
     * Held by reference, not copied; null means no items, and getItemCount then returns 0.
     */
    private List<MessageModel> data;
    public NoticeMessageAdapter(Context context){
        mContext=context;
    }

    /**
     * Any change is announced as a full data-set change, so every visible row is bound again.
     */
    public void setNotice(List<MessageModel> messageModels){
        this.data=messageModels;
        notifyDataSetChanged();
    }

    @Override
    public NoticeMessageHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with no parent, so the layout parameters of the root in the XML are not
        // resolved against the RecyclerView.
        View view=View.inflate(mContext,R.layout.item_notice_message,null);
        return new NoticeMessageHolder(view);
    }

    @Override
    public void onBindViewHolder(NoticeMessageHolder holder, int position) {
        // Guard for a missing or empty list. Since getItemCount returns 0 in that case, binding is
        // normally not asked for.
        if(data==null||data.isEmpty()){
            return;
        }
        final MessageModel messageModel=data.get(position);

        holder.userName.setText(messageModel.getNick());
        String userHeaderUrl=messageModel.getHeadface();
        Glide.with(mContext)
                .load(userHeaderUrl).centerCrop()
                .into(holder.userHeader);

        // Content and title share the space. With both present, content gets 2 lines and the title
        // 1. With content alone, content may grow without limit. With the title alone, the title
        // may wrap.
        if(!TextUtils.isEmpty(messageModel.getContent())){
            if(!TextUtils.isEmpty(messageModel.getTitle())){
                holder.messageContent.setMaxLines(2);
            }else{
                holder.messageContent.setMaxLines(Integer.MAX_VALUE);
            }
            holder.messageContent.setVisibility(View.VISIBLE);
            holder.messageContent.setText(messageModel.getContent());
        }else {
            holder.messageContent.setVisibility(View.GONE);
        }

        if(!TextUtils.isEmpty(messageModel.getTitle())){
            holder.messageTitle.setVisibility(View.VISIBLE);
            holder.messageTitle.setText(messageModel.getTitle());
            if(TextUtils.isEmpty(messageModel.getContent())){
                holder.messageTitle.setSingleLine(false);
            }else {
                holder.messageTitle.setSingleLine(true);
            }
        }else {
            holder.messageTitle.setVisibility(View.GONE);
        }

        if(TextUtils.isEmpty(messageModel.getCover())){
            holder.messageCover.setVisibility(View.GONE);
        }else{
            holder.messageCover.setVisibility(View.VISIBLE);
            Glide.with(mContext)
                    .load(messageModel.getCover()).centerCrop()
                    .into(holder.messageCover);
        }

        if(TextUtils.isEmpty(messageModel.getCtime())){
            holder.messageTime.setVisibility(View.GONE);
        }else{
            holder.messageTime.setVisibility(View.VISIBLE);
            holder.messageTime.setText(messageModel.getCtime());
        }

        // The detail label and its divider line show only when a target exists and its getT value
        // is non-zero; a null target or a value of 0 hides both.
        Target target=messageModel.getTarget();
        if(target==null||target.getT()==0){
            holder.viewDetail.setVisibility(View.GONE);
            holder.line.setVisibility(View.GONE);
        }else{
            holder.viewDetail.setVisibility(View.VISIBLE);
            holder.line.setVisibility(View.VISIBLE);
        }

        // The listener depends only on the target being non-null, not on getT. It opens whatever
        // Intent CommonUtils.getIntent builds from the schema, and does nothing when that is null.
        if(target!=null){
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent=CommonUtils.getIntent(mContext,messageModel.getSchema());
                    if(intent!=null){
                        mContext.startActivity(intent);
                    }
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return data==null?0:data.size();
    }

    /**
     * A non-static inner class, so each holder keeps a reference to the adapter. Its fields are
     * filled by ButterKnife.bind in the constructor.
     */
    public class NoticeMessageHolder extends RecyclerView.ViewHolder{
        @BindView(R.id.message_time)
        TextView messageTime;
        @BindView(R.id.user_header)
        RoundedImageView userHeader;
        @BindView(R.id.userName)
        TextView userName;
        @BindView(R.id.message_cover)
        ImageView messageCover;
        @BindView(R.id.message_title)
        TextView messageTitle;
        @BindView(R.id.message_content)
        TextView messageContent;
        @BindView(R.id.line)
        View line;
        @BindView(R.id.viewDetail)
        TextView viewDetail;
        @BindView(R.id.message_body)
        LinearLayout messageBody;
        public NoticeMessageHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this,itemView);
        }
    }
}
