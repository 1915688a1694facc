/*
 * Feeds a RecyclerView with saved articles: each row shows a title, a cover image and a collect
 * icon. setValue replaces the whole list and redraws every row. A tap on the row or on the collect
 * icon is passed on, with the row's position, to the optional CallBack. The cover size is worked
 * out once in the constructor from the screen width. Each holder applies that size to its image
 * view when it is created, so every row's cover has the same dimensions.
 */
package com.priratix.sportschina.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.priratix.sportschina.R;
import com.priratix.sportschina.model.NewsModel;
import com.priratix.sportschina.utils.ImageTarget;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的收藏 文章适配器
 */
public class CollectArticleAdapter extends RecyclerView.Adapter<CollectArticleAdapter.ArticleHolder> {
    private Context mContext;
    private List<NewsModel> newsList;
    private LayoutInflater mInflater;
    private CallBack callback;
    int width, height;

    public CollectArticleAdapter(Context context) {
        this.mContext = context;
        mInflater = LayoutInflater.from(context);
        int w = context.getResources().getDisplayMetrics().widthPixels;
        // The values are truncated to whole pixels. For example, a 1080 px wide screen gives a
        // width of 1080 / 3.33 ≈ 324.3, so 324, and a height of 324 / 1.53 ≈ 211.8, so 211.
        width = (int) (w / 3.33);
        height = (int) (width / 1.53);
    }

    public void setCallBack(CallBack callBack) {
        callback = callBack;
    }

    @Override
    public ArticleHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.item_article, parent, false);
        ArticleHolder holder = new ArticleHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(ArticleHolder holder, final int position) {
        // With no list set, getItemCount already reports 0, so this return only leaves the holder
        // untouched if a bind still arrives.
        if (newsList == null || newsList.isEmpty()) {
            return;
        }
        NewsModel model = newsList.get(position);
        if (null == model) {
            return;
        }
        holder.title.setText(model.getTitle());
        String cover = model.getCover();
        // Glide loads the cover URL through an ImageTarget that wraps the holder's image view.
        Glide.with(mContext).load(cover).into(new ImageTarget(holder.itemNewsImage));
        // Both listeners keep the position value from this bind. The callback therefore gets the
        // index the row had at its last bind, which matches the list given to setValue.
        holder.collect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (callback != null) {
                    callback.onCollectClick(position);
                }
            }
        });
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (callback != null) {
                    callback.onItemClick(position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return (newsList == null) ? 0 : newsList.size();
    }

    /**
     * The list is kept by reference and is not copied. Changes made to it later show only after
     * the adapter is notified again.
     */
    public void setValue(ArrayList<NewsModel> list) {
        this.newsList = list;
        notifyDataSetChanged();
    }

    public class ArticleHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.item_news_image)
        ImageView itemNewsImage;
        @BindView(R.id.title)
        TextView title;
        @BindView(R.id.collect)
        ImageView collect;

        public ArticleHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            // width and height are the adapter fields set in the constructor, so every cover cell
            // gets the same size whatever image loads into it.
            if (itemNewsImage != null) {
                itemNewsImage.getLayoutParams().width = width;
                itemNewsImage.getLayoutParams().height = height;
            }
        }
    }

    /**
     * The caller gets the adapter position of the tapped row or collect icon and looks it up in
     * the list it passed to setValue.
     */
    public interface CallBack {
        void onItemClick(int position);

        void onCollectClick(int position);
    }
}
