/*
 * Binds a list of CircleInfoModel posts into a RecyclerView, with an optional header view at
 * adapter position 0. setHeaderView and setValue supply the header and the data, and getItemCount
 * adds one slot for the header, so onBindViewHolder shifts positions down by one before reading
 * models. Each post row shows the author avatar and nick, the time, topic tags in a FlowLayout,
 * like/comment/share counts, an optional related-content block and, by post type, a nested image
 * or video list driven by CircleImageAdapter. Clicks go through small listener classes to two
 * callback interfaces: ShareListener for share, like and comment, and OnCircleListener for item,
 * more, tag and related-content clicks.
 */
package com.priratix.sportschina.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import basicinfo.utils.BaseUtils;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.priratix.sportschina.R;
import com.priratix.sportschina.model.AuthorModel;
import com.priratix.sportschina.model.CircleInfoModel;
import com.priratix.sportschina.model.RelationModel;
import com.priratix.sportschina.model.TagModel;
import com.priratix.sportschina.model.TopicModel;
import com.priratix.sportschina.model.VideoModel;
import com.priratix.sportschina.utils.CommonUtils;
import com.priratix.sportschina.utils.UrlUtils;
import com.priratix.sportschina.view.layout.FlowLayout;
import com.priratix.sportschina.view.textview.ExpandTextView;

import java.util.ArrayList;
import java.util.List;

public class CircleAdapter extends RecyclerView.Adapter<CircleAdapter.CircleHolder> {

    private Context context;
    /**
     * View type codes. onCreateViewHolder returns the header holder only when headerView is also
     * set; without a header, position 0 is inflated as a normal post row.
     */
    private int ITEM_VIEW_TYPE_HEADER = 0;
    private int ITEM_VIEW_TYPE_ITEM = 1;
    private View headerView;
    private List<CircleInfoModel> models;
    private ShareListener shareListener;
    private OnCircleListener listener;
    /**
     * Fixed tag height of 25 dp converted to pixels, used as the layout height of every tag view
     * built in makeFlag.
     */
    private int ranHeight = BaseUtils.dip2px(25);

    public CircleAdapter(Context context) {
        this.context = context;
    }

    @Override
    public CircleHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The supplied header view is wrapped as-is, so the CircleHolder constructor's
        // findViewById lookups can return null for it; the constructor null-checks the views it
        // changes.
        if (headerView != null && viewType == ITEM_VIEW_TYPE_HEADER) {
            return new CircleHolder(headerView);
        }

        // Inflated with a null parent, so the XML root's layout params are not resolved against
        // the RecyclerView; CircleHolder sets the info row's width to the screen width itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_circle_list, null);
        return new CircleHolder(view);
    }

    @Override
    public int getItemViewType(int position) {
        return position == 0 ? ITEM_VIEW_TYPE_HEADER : ITEM_VIEW_TYPE_ITEM;
    }

    @Override
    public void onBindViewHolder(final CircleHolder holder, int position) {

        // The header row needs no binding. With a header, adapter position 3 becomes models index
        // 2, and that shifted index is what the click listeners below receive.
        if (headerView != null) {
            if (position == 0)
                return;
        }
        if (headerView != null)
            position--;

        CircleInfoModel model = models.get(position);
        AuthorModel authorModel = model.getAuthor();

        // The avatar is loaded as a Bitmap into a SimpleTarget, so the ImageView is set by hand
        // when the load finishes. On failure a grey placeholder resource is shown instead. The
        // nick is set only when an author is present.
        if (authorModel != null) {
            Glide.with(context)
                    .load(authorModel.getHeadface())
                    .asBitmap()
                    .into(new SimpleTarget<Bitmap>() {
                        @Override
                        public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                            holder.circleDetailHeader.setImageBitmap(resource);
                        }

                        @Override
                        public void onLoadFailed(Exception e, Drawable errorDrawable) {
                            super.onLoadFailed(e, errorDrawable);
                            holder.circleDetailHeader.setImageResource(R.mipmap.grey_hrsf);
                        }
                    });
            holder.circleDetailNick.setText(authorModel.getNick());
        }

        holder.circleDetailTime.setText(model.getFormattime());

        // The tag strip is shown only for a non-empty topic list and hidden otherwise.
        if (model.getTopics() != null && !model.getTopics().isEmpty()) {
            makeFlag(model.getTopics(), holder.flexboxLayout);
        } else {
            holder.flexboxLayout.setVisibility(View.GONE);
        }

        // isliked 0 picks icon_zan2; any other value picks icon_zan.
        if (model.getIsliked() == 0) {
            holder.headerCirclePrise.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.icon_zan2, 0, 0, 0);
        } else {
            holder.headerCirclePrise.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.icon_zan, 0, 0, 0);
        }
        // A zero count shows a label string instead of a number: like_cnt 12 shows "12", while 0
        // shows R.string.zan. Comments and shares below follow the same rule.
        if (model.getLike_cnt() == 0) {
            holder.headerCirclePrise.setText(R.string.zan);
        } else {
            holder.headerCirclePrise.setText(model.getLike_cnt() + "");
        }

        if (model.getCmt_cnt() == 0) {
            holder.headerCircleCom.setText(R.string.ping);
        } else {
            holder.headerCircleCom.setText(model.getCmt_cnt() + "");
        }

        if (model.getShare_cnt() == 0) {
            holder.headerCircleShare.setText(R.string.share);
        } else {
            holder.headerCircleShare.setText(model.getShare_cnt() + "");
        }

        // The related-content block is shown only when a relation exists; its click passes the
        // relation's schema to TraceClickListener.
        if (model.getRelation() != null) {
            holder.ralationView.setVisibility(View.VISIBLE);
            RelationModel traceModel = model.getRelation();
            holder.traceDes.setText(traceModel.getSub_title());
            holder.tracetitle.setText(traceModel.getTitle());
            Glide.with(context).load(traceModel.getCover()).into(holder.traceImg);
            holder.ralationView.setOnClickListener(new TraceClickListener(traceModel.getSchema()));
        } else {
            holder.ralationView.setVisibility(View.GONE);
        }


        // Type 1 fills the nested list from the image files and type 2 from the single video file;
        // other type values do not touch the nested list.
        switch (model.getType()) {
            case 1:


                final ArrayList<VideoModel> list = model.getImgfile();
                if (null != list) {
                    // The layout depends on the number of images.
                    switch (list.size()) {
                        case 0:
                            // With zero images the layout manager is detached and the nested list
                            // is hidden.
                            holder.recyclerView.setLayoutManager(null);
                            holder.recyclerView.setVisibility(View.GONE);
                            break;
                        // A single image uses a one-column vertical list.
                        case 1:
                            holder.recyclerView.setVisibility(View.VISIBLE);
                            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
                            linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
                            holder.recyclerView.setLayoutManager(linearLayoutManager);
                            holder.recyclerView.setAdapter(new CircleImageAdapter(list, model));
                            break;
                        default:
                            holder.recyclerView.setVisibility(View.VISIBLE);
                            GridLayoutManager layout = new GridLayoutManager(context, 2);
                            // Two or four images use 2 columns (2 as one row, 4 as 2x2); any other
                            // count of 3 or more uses 3 columns, so 5 images give rows of 3 and 2.
                            // The span of 2 passed to the constructor is overwritten here.
                            if (list.size() == 4 || list.size() == 2) {
                                layout.setSpanCount(2);
                            } else {
                                layout.setSpanCount(3);
                            }
                            layout.setOrientation(GridLayoutManager.VERTICAL);
                            holder.recyclerView.setLayoutManager(layout);
                            holder.recyclerView.setAdapter(new CircleImageAdapter(list, model));
                            break;
                    }
                }
                break;
            case 2:
                ArrayList<VideoModel> receivablesModels = new ArrayList<>();
                if (model.getVideofile() != null) {
                    // The post cover is written into the video model's thumbnail field, and the
                    // video's own width and height become the thumbnail size. This changes the
                    // model in place, and it is then wrapped in a one-element list for
                    // CircleImageAdapter.
                    VideoModel videoModel = model.getVideofile();
                    videoModel.setThumb(model.getCover());
                    videoModel.setThumb_height(videoModel.getHeight());
                    videoModel.setThumb_width(videoModel.getWidth());
                    receivablesModels.add(videoModel);
                    holder.recyclerView.setVisibility(View.VISIBLE);
                    LinearLayoutManager layoutManager = new LinearLayoutManager(context);
                    layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
                    holder.recyclerView.setLayoutManager(layoutManager);
                    holder.recyclerView.setAdapter(new CircleImageAdapter(receivablesModels, model));

                }
                break;
        }
        // makeFlag removes all views from the FlowLayout before adding tags, so calling it again
        // leaves one tag view per topic.
        if (model.getTopics() != null && !model.getTopics().isEmpty()) {
            makeFlag(model.getTopics(), holder.flexboxLayout);
        } else {
            holder.flexboxLayout.setVisibility(View.GONE);
        }

        // The title is shown only when non-empty, and is passed through UrlUtils.formatUrlString
        // before display.
        if (!TextUtils.isEmpty(model.getTitle())) {
            holder.headerCircleTitle.setVisibility(View.VISIBLE);
            holder.headerCircleTitle.setText(UrlUtils.formatUrlString(model.getTitle()));
        } else {
            holder.headerCircleTitle.setVisibility(View.GONE);
        }

        // New listeners are created on every bind. Each holds the models index (already shifted
        // past the header) and the model, so recycled rows report the post they currently show.
        holder.headerCircleMoreInfo.setOnClickListener(new OnMoreClickListener(model));
        holder.headerCircleShare.setOnClickListener(new ToShareListener(position, holder.headerCircleShare));
        holder.headerCirclePrise.setOnClickListener(new ToLikeListener(position, holder.headerCirclePrise));
        holder.headerCircleCom.setOnClickListener(new ToCommentListener(position, model));
        holder.itemView.setOnClickListener(new OnItemClickListener(position, model));
    }

    /**
     * Affects getItemCount and the position shift in onBindViewHolder; no notify call is made
     * here.
     */
    public void setHeaderView(View headerView) {
        this.headerView = headerView;
    }


    /**
     * Clears the FlowLayout, then adds one TextView per tag. Every tag shares one
     * MarginLayoutParams: wrap-content width and ranHeight height.
     */
    private void makeFlag(ArrayList<TagModel> flag, FlowLayout flexboxLayout) {
        flexboxLayout.setVisibility(View.VISIBLE);
        flexboxLayout.removeAllViews();
        ViewGroup.MarginLayoutParams lp = new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ranHeight);
        for (final TagModel tagModel : flag) flexboxLayout.addView(createNewFlexItemTextView(tagModel), lp);
    }


    /**
     * Builds a "#name#" label at 14 sp in the theme color. On click, if an OnCircleListener is
     * set, it copies the tag's id and name into a new TopicModel and passes it to onTagClick.
     */
    private View createNewFlexItemTextView(final TagModel tagModel) {

        TextView textView = new TextView(context);
        textView.setText("#" + tagModel.getTopicname() + "#");
        textView.setTextSize(14);
        textView.setTextColor(context.getResources().getColor(R.color.theme_color));
        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    TopicModel topicModel = new TopicModel();
                    topicModel.setId(tagModel.getId());
                    topicModel.setTitle(tagModel.getTopicname());
                    listener.onTagClick(topicModel);
                }
            }
        });
        return textView;
    }


    @Override
    public int getItemCount() {
        // Returns 0 whenever models is null, even if a header is set. Otherwise it returns the
        // model count plus 1 with a header, so 10 posts and a header give 11.
        return models == null ? 0 : models.size() + (headerView != null ? 1 : 0);
    }

    /**
     * Passes the models index and model captured at bind time to onViewClick when a listener is
     * set.
     */
    class OnItemClickListener implements View.OnClickListener {

        CircleInfoModel model;
        int position;

        public OnItemClickListener(int position, CircleInfoModel model) {
            this.model = model;
            this.position = position;
        }

        @Override
        public void onClick(View v) {
            if (listener != null) {
                listener.onViewClick(position, model);
            }
        }
    }

    /**
     * Passes the bound post to onMoreClick when a listener is set.
     */
    class OnMoreClickListener implements View.OnClickListener {

        CircleInfoModel model;

        public OnMoreClickListener(CircleInfoModel model) {
            this.model = model;
        }

        @Override
        public void onClick(View v) {
            if (listener != null) {
                listener.onMoreClick(model);
            }
        }
    }

    /**
     * A null or empty schema is ignored; otherwise it is passed to onTraceClick when a listener is
     * set.
     */
    class TraceClickListener implements View.OnClickListener {
        String schema;

        public TraceClickListener(String schema) {
            this.schema = schema;
        }

        @Override
        public void onClick(View v) {
            if (!TextUtils.isEmpty(schema)) {
                if (listener != null) {
                    listener.onTraceClick(schema);
                }
            }
        }
    }

    /**
     * Stores the list by reference and does not notify observers, so a refresh call is left to the
     * caller.
     */
    public void setValue(List<CircleInfoModel> models) {
        this.models = models;
    }

    /**
     * Caches the row's child views once per holder. For the header holder, any of these fields may
     * be null.
     */
    public static class CircleHolder extends RecyclerView.ViewHolder {

        ImageView circleDetailHeader;
        RelativeLayout infoLayout;
        TextView circleDetailNick;
        TextView circleDetailTime;
        RecyclerView recyclerView;
        TextView headerCircleLocation;
        ExpandTextView headerCircleTitle;
        FlowLayout flexboxLayout;
        ImageView headerCircleMoreInfo;
        TextView headerCirclePrise;
        TextView headerCircleCom;
        TextView headerCircleShare;
        View ralationView;
        ImageView traceImg;
        TextView tracetitle;
        TextView traceDes;

        public CircleHolder(View itemView) {
            super(itemView);
            circleDetailHeader = (ImageView) itemView.findViewById(R.id.circle_detail_header);
            infoLayout = (RelativeLayout) itemView.findViewById(R.id.item_circle_info);
            circleDetailNick = (TextView) itemView.findViewById(R.id.circle_detail_nick);
            circleDetailTime = (TextView) itemView.findViewById(R.id.circle_detail_time);
            recyclerView = (RecyclerView) itemView.findViewById(R.id.item_circle_image_list);
            // The decoration is added once, when the holder is created, so rebinding a recycled
            // holder does not stack extra offsets.
            if (null != recyclerView) {
                recyclerView.addItemDecoration(new RecyclerItemDecoration());
            }
            if (null != infoLayout) {
                // The info row is forced to the full screen width.
                infoLayout.getLayoutParams().width = CommonUtils.getScreenWidth(itemView.getContext());
                infoLayout.requestLayout();
            }
            headerCircleLocation = (TextView) itemView.findViewById(R.id.item_circle_location);
            headerCircleTitle = (ExpandTextView) itemView.findViewById(R.id.item_circle_title);
            // The location view is always hidden.
            if (null != headerCircleLocation)
                headerCircleLocation.setVisibility(View.GONE);
            flexboxLayout = (FlowLayout) itemView.findViewById(R.id.flexbox_layout);
            headerCircleMoreInfo = (ImageView) itemView.findViewById(R.id.header_circle_more_info);
            headerCirclePrise = (TextView) itemView.findViewById(R.id.header_circle_prise);
            headerCircleCom = (TextView) itemView.findViewById(R.id.header_circle_com);
            headerCircleShare = (TextView) itemView.findViewById(R.id.item_circle_share);

            ralationView = itemView.findViewById(R.id.trace_layout);
            traceImg = (ImageView) itemView.findViewById(R.id.publish_trace_img);
            tracetitle = (TextView) itemView.findViewById(R.id.publish_trace_title);
            traceDes = (TextView) itemView.findViewById(R.id.publish_trace_des);


        }
    }

    /**
     * Passes the models index and the like TextView (held in the field named shareView) to
     * ShareListener.like.
     */
    class ToLikeListener implements View.OnClickListener {

        int index;
        TextView shareView;

        public ToLikeListener(int index, TextView shareView) {
            this.index = index;
            this.shareView = shareView;
        }

        @Override
        public void onClick(View v) {
            if (shareListener != null) {
                shareListener.like(index, shareView);
            }
        }
    }

    /**
     * Passes the models index and the bound post to ShareListener.toComment.
     */
    class ToCommentListener implements View.OnClickListener {

        int index;
        CircleInfoModel shareView;

        public ToCommentListener(int index, CircleInfoModel shareView) {
            this.index = index;
            this.shareView = shareView;
        }

        @Override
        public void onClick(View v) {
            if (shareListener != null) {
                shareListener.toComment(index, shareView);
            }
        }
    }

    /**
     * Passes the models index and the share TextView to ShareListener.share.
     */
    class ToShareListener implements View.OnClickListener {

        int index;
        TextView shareView;

        public ToShareListener(int index, TextView shareView) {
            this.index = index;
            this.shareView = shareView;
        }

        @Override
        public void onClick(View v) {
            if (shareListener != null) {
                shareListener.share(index, shareView);
            }
        }
    }

    /**
     * Adds 7.5 dp of space to the right and bottom of every nested image or video cell, including
     * the last column and the last row.
     */
    static class RecyclerItemDecoration extends RecyclerView.ItemDecoration {

        private int padding = CommonUtils.dip2px(7.5f);

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            outRect.bottom = padding;
            outRect.right = padding;
        }
    }

    public void setShareListener(ShareListener shareListener) {
        this.shareListener = shareListener;
    }

    /**
     * The index argument in each method is the models index, not the adapter position.
     */
    public interface ShareListener {
        void share(int index, TextView shareView);

        void like(int index, TextView shareView);

        void toComment(int index, CircleInfoModel shareView);
    }

    public void setListener(OnCircleListener listener) {
        this.listener = listener;
    }

    /**
     * Receives item, more-button, tag and related-content clicks; every call is skipped while no
     * listener is set.
     */
    public interface OnCircleListener {

        void onViewClick(int position, CircleInfoModel model);

        void onMoreClick(CircleInfoModel model);

        void onTagClick(TopicModel tagModel);

        void onTraceClick(String schema);

    }
}
