/*
 * Shows a header view followed by comment rows in a RecyclerView. Position 0 always holds the
 * header view passed to the constructor, and every later position shows the model at index
 * position - 1. When the list is null or empty, one extra row is counted and shown as an
 * empty-state view with a no-comment title and icon. setValue swaps the list and redraws every
 * row, and clicking a row passes its model to the registered OnCommentListener.
 */
package com.priratix.sportschina.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import basicinfo.model.ExtendModel;
import basicinfo.view.RoundedImageView;

import com.bumptech.glide.Glide;
import com.priratix.sportschina.R;
import com.priratix.sportschina.model.CommentModel;
import com.priratix.sportschina.model.ReplyModel;
import com.priratix.sportschina.utils.HeaderTarget;
import com.priratix.sportschina.view.layout.EmptyView;

import java.util.ArrayList;

public class CommentAdapter extends RecyclerView.Adapter<CommentAdapter.CommentHolder> {

    /**
     * getItemViewType returns the header type only for position 0 and the item type for every
     * other position.
     */
    private int ITEM_VIEW_TYPE_HEADER = 0;
    private int ITEM_VIEW_TYPE_ITEM = 1;

    private Context context;
    private View header;
    private ArrayList<CommentModel> models;
    private OnCommentListener listener;
    private ExtendModel extendModel;

    /**
     * The empty-state model is built once here and reused by every empty-state bind, so the
     * context must be able to resolve the string resource at construction time.
     */
    public CommentAdapter(View header, Context context) {
        super();
        this.header = header;
        this.context = context;
        extendModel = new ExtendModel();
        extendModel.setTitle(context.getString(R.string.no_comment));
        extendModel.setIcon(R.mipmap.error_no_data_1);
    }

    @Override
    public CommentHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The same header view instance is wrapped every time; its holder's fields are looked up
        // but never read, because binding returns early for position 0.
        if (viewType == ITEM_VIEW_TYPE_HEADER) {
            return new CommentAdapter.CommentHolder(header);
        } else {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_comment_view, parent, false);
            return new CommentHolder(view);
        }
    }

    @Override
    public void onBindViewHolder(CommentHolder holder, int position) {
        // The header is supplied ready-made and needs no binding.
        if (position == 0) {
            return;
        }
        // Both branches set visibility because holders are recycled, so a row that once showed the
        // empty state must be switched back when data arrives.
        if (models == null || models.isEmpty()) {
            holder.commentView.setVisibility(View.GONE);
            holder.emptyView.setVisibility(View.VISIBLE);
            holder.emptyView.setExtendModel(extendModel);
        } else {
            holder.commentView.setVisibility(View.VISIBLE);
            holder.emptyView.setVisibility(View.GONE);
        }
        if (models == null || models.isEmpty()) {
            return;
        }
        // This skips the header row, so position 3 shows models.get(2).
        CommentModel model = models.get(position - 1);

        Glide.with(context)
                .load(model.getHeadface())
                .asBitmap()
                .into(holder.headerTarget);

        holder.itemCommentText.setText(model.getContent());
        holder.itemCommentTime.setText(model.getFormattime());
        holder.circleDetailNick.setText(model.getNickname());
        // Each bind attaches a new listener holding this row's model, so a recycled row reports
        // the comment it currently shows.
        holder.circleDetailNick.getRootView().setOnClickListener(new OnClickListener(model));
        if (model.getReply() != null) {
            // The height is restored on every bind because a recycled row may still have the zero
            // height from a comment without a reply.
            holder.replyLayout.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
            ReplyModel reply = model.getReply();
            StringBuilder sb = new StringBuilder();
            sb.append("回复：").append(reply.getNickname()).append("\n").append(reply.getContent());
            holder.replyLayout.setText(sb.toString());
        } else {
            holder.replyLayout.getLayoutParams().height = 0;
        }
    }

    @Override
    public int getItemCount() {
        // A null or empty list gives 2 (the header and one empty-state row), and 5 comments give
        // 6.
        return models == null || models.isEmpty() ? 2 : models.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        if (position == 0) {
            return ITEM_VIEW_TYPE_HEADER;
        }
        return ITEM_VIEW_TYPE_ITEM;
    }

    class CommentHolder extends RecyclerView.ViewHolder {
        TextView itemCommentText;
        TextView itemCommentTime;
        RoundedImageView itemCommentHeader;
        TextView circleDetailNick;
        TextView replyLayout;
        View commentView;
        EmptyView emptyView;
        HeaderTarget headerTarget;

        public CommentHolder(View view) {
            super(view);
            commentView = view.findViewById(R.id.item_comment);
            itemCommentHeader = (RoundedImageView) view.findViewById(R.id.item_comment_header);
            itemCommentTime = (TextView) view.findViewById(R.id.item_comment_time);
            itemCommentText = (TextView) view.findViewById(R.id.item_comment_text);
            circleDetailNick = (TextView) view.findViewById(R.id.item_comment_nick);
            replyLayout = (TextView) view.findViewById(R.id.item_comment_reply);
            emptyView = (EmptyView) view.findViewById(R.id.item_comment_empty);
            headerTarget = new HeaderTarget(itemCommentHeader);
        }
    }

    /**
     * This keeps the caller's list reference, so later changes to that list show only after
     * another notify call.
     */
    public void setValue(ArrayList<CommentModel> models) {
        this.models = models;
        notifyDataSetChanged();
    }

    public void setOnCommentListener(OnCommentListener onCommentListener) {
        listener = onCommentListener;
    }


    /**
     * The listener field is read at click time, so a listener set after binding still receives
     * clicks, and clicks are ignored while it is null.
     */
    class OnClickListener implements View.OnClickListener {
        CommentModel model;

        public OnClickListener(CommentModel model) {
            this.model = model;
        }

        @Override
        public void onClick(View v) {
            if (listener != null) {
                listener.onItemClick(model);
            }
        }
    }

    public interface OnCommentListener {
        void onItemClick(CommentModel model);
    }
}
