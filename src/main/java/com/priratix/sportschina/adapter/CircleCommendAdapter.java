/*
 * Shows a list of comments in a RecyclerView and lets the stored user delete their own comments.
 * The constructor reads the first user row from the greenDAO store. Each bind compares that user's
 * id with the comment author's id to decide whether the delete control is shown. A delete click
 * records the row position and hands the comment id to the hosting CircleDetailActivity; the later
 * removeComment call removes that recorded row. Replies get a "回复 nickname:" prefix whose first
 * word is drawn in red.
 */
package com.priratix.sportschina.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.priratix.sportschina.R;
import com.priratix.sportschina.activity.CircleDetailActivity;
import com.priratix.sportschina.entity.CommentInfoBean;
import com.priratix.sportschina.entity.dao.UserInfoBean;
import com.priratix.sportschina.entity.dao.UserInfoBeanDao;
import com.priratix.sportschina.helper.DbHelper;
import com.priratix.sportschina.util.CommonUtil;
import com.makeramen.roundedimageview.RoundedImageView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.greenrobot.greendao.query.QueryBuilder;

/**
 * 评论Adapter
 */
public class CircleCommendAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Only year, month and day are shown, with no time of day.
     */
    private final String DATE_FORMAT = "yyyy-MM-dd";
    private Context mContext;
    private SimpleDateFormat mDateFormat;
    private List<CommentInfoBean> mCommentInfoBeen = new ArrayList<>();
    /**
     * Stays null when the DAO, its query builder or the user table is empty; then no row shows a
     * delete control.
     */
    private UserInfoBean      userInfoBean;
    /**
     * Written by a delete click and read by removeComment, so removeComment acts on whichever row
     * was clicked last, or on row 0 if none was.
     */
    private int               delPos;

    public CircleCommendAdapter(Context context) {
        mContext = context;
        mDateFormat = new SimpleDateFormat(DATE_FORMAT);
        UserInfoBeanDao userInfoBeanDao = DbHelper.getInstance()
                .getSession()
                .getUserInfoBeanDao();
        // Each early return leaves userInfoBean null instead of failing construction.
        if(userInfoBeanDao == null) return;
        QueryBuilder<UserInfoBean> userInfoBeanQueryBuilder = userInfoBeanDao.queryBuilder();
        if(userInfoBeanQueryBuilder == null) return;
        List<UserInfoBean>         list                     = userInfoBeanQueryBuilder.list();
        if(list == null || list.size() <= 0) return;
        userInfoBean = list.get(0);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_comment_list, parent, false);
        return new CommentHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // A null entry binds nothing, so a recycled row keeps whatever the previous item put
        // there.
        final CommentInfoBean commentInfoBean = mCommentInfoBeen.get(position);
        if(commentInfoBean == null) return;
        if(holder instanceof CommentHolder) {
            final CommentHolder                commentHolder     = (CommentHolder) holder;
            CommentInfoBean.CommentUserInfoBean commentUserInfo  = commentInfoBean.getCommentUserInfo();
            CommentInfoBean.CommentUserInfoBean relayUserInfo    = commentInfoBean.getReplyToUserInfo();
            // The delete control appears only when the comment author's id equals the stored
            // user's id.
            if(userInfoBean !=null && commentUserInfo != null && CommonUtil.getNullString(commentUserInfo.getId()).equals(userInfoBean.getId())) {
                commentHolder.deleteActTv.setVisibility(View.VISIBLE);
                commentHolder.deleteActTv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Reads the position at click time rather than the bound position, which
                        // may be stale after items are inserted or removed.
                        delPos = commentHolder.getAdapterPosition();
                        ((CircleDetailActivity)mContext).deleteComment(commentInfoBean.getId());
                    }
                });
            } else {
                // Clears both visibility and listener because a recycled holder may still carry
                // another comment's delete handler.
                commentHolder.deleteActTv.setVisibility(View.GONE);
                commentHolder.deleteActTv.setOnClickListener(null);
            }
            // Without author info, the name, time and avatar views are not set and keep their
            // recycled values.
            if(commentUserInfo != null) {
                commentHolder.userName.setText(CommonUtil.getNullString(commentUserInfo.getNickName()));
                commentHolder.commentTime.setText(mDateFormat.format(new Date(commentInfoBean.getCreateDate())));
                Glide.with(mContext).load(CommonUtil.getNullString(commentUserInfo.getIcon()))
                        .centerCrop()
                        .error(R.mipmap.ic_user_header)
                        .into(commentHolder.userHeader);
            }
            // Plain content is used unless a reply target, its user info, and that user's id and
            // name are all non-empty.
            if("".equals(CommonUtil.getNullString(commentInfoBean.getReplyTo())) || relayUserInfo == null
                    || "".equals(CommonUtil.getNullString(relayUserInfo.getId())) || "".equals(CommonUtil.getNullString(relayUserInfo.getName()))) {
                String content = CommonUtil.getNullString(commentInfoBean.getContent());
                commentHolder.commentContentTv.setText(content);
            } else {
              // For nickname "A" and content "hi", this builds "回复 A:hi".
              String content = "回复 "+ relayUserInfo.getNickName() +":"+CommonUtil.getNullString(commentInfoBean.getContent());
              initPartColor(content,commentHolder.commentContentTv);
            }
        }
    }

    @Override
    public int getItemCount() {
        return mCommentInfoBeen == null ? 0 : mCommentInfoBeen.size();
    }

    class CommentHolder extends RecyclerView.ViewHolder {

        RoundedImageView userHeader;
        TextView         userName;
        TextView         commentTime;
        TextView         commentContentTv;
        TextView         deleteActTv;

        public CommentHolder(View itemView) {
            super(itemView);
            userHeader = (RoundedImageView) itemView.findViewById(R.id.user_header_iv);
            userName = (TextView) itemView.findViewById(R.id.username_tv);
            commentTime = (TextView) itemView.findViewById(R.id.comment_time_tv);
            deleteActTv = (TextView) itemView.findViewById(R.id.delete_reply);
            commentContentTv = (TextView) itemView.findViewById(R.id.comment_content_tv);
        }
    }

    public void updateCommentInfo(List<CommentInfoBean> data) {
        // A null or empty list is ignored, so the previous comments stay shown; a non-empty list
        // is kept by reference, not copied.
        if(data == null || data.size() <=0) return;
        mCommentInfoBeen = data;
        notifyDataSetChanged();
    }

    /**
     * 评论回复部分字段变色
     */
    public void initPartColor(String allStr, TextView tvColor) {
        String replay = "回复";
        // Uses the first "回复", which in the strings built during binding is at index 0, giving the
        // span 0 to 2.
        int   fstart = allStr.indexOf(replay);
        int   fend   = fstart + replay.length();
        SpannableStringBuilder style = new SpannableStringBuilder(allStr);
        // With EXCLUSIVE_INCLUSIVE, text inserted right after the span would also take the red
        // color.
        style.setSpan(new ForegroundColorSpan(Color.RED), fstart, fend, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        tvColor.setText(style);
    }

    /**
     * 删除评论
     */
    public void removeComment() {
        // This must follow a delete click, because delPos is only set there.
        mCommentInfoBeen.remove(delPos);
        notifyItemRemoved(delPos);
    }
}
