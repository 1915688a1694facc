/*
 * Lists race events for sign-up in a RecyclerView. Each NewsModel shows its title, with its
 * subtitle as the location and its description as the distance. The list comes in through the
 * constructor and is never replaced. A tap on a row turns the model's schema into an Intent
 * through CommonUtils.getIntent, starts it, and then plays a slide transition.
 */
package com.priratix.sportschina.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.priratix.sportschina.R;
import com.priratix.sportschina.model.NewsModel;
import com.priratix.sportschina.utils.CommonUtils;

import java.util.ArrayList;

/**
 * 赛事报名 赛事列表适配器
 */
public class CompetitionApplyAdapter extends RecyclerView.Adapter<CompetitionApplyAdapter.CompetitionApplyHolder> {

    private ArrayList<NewsModel> dataList;
    private Context mContext;
    private final LayoutInflater mInflater;

    public CompetitionApplyAdapter(Context context, ArrayList<NewsModel> newsList) {
        super();
        this.mContext = context;
        dataList = newsList;
        mInflater = LayoutInflater.from(mContext);
        notifyDataSetChanged();
    }

    @Override
    public CompetitionApplyHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.item_competition_apply, null);
        CompetitionApplyHolder holder = new CompetitionApplyHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(CompetitionApplyHolder holder, int position) {
        if (dataList == null || dataList.isEmpty()) {
            return;
        }
        // Declared final so the click listener captures this model itself rather than a position.
        final NewsModel newsModel = dataList.get(position);
        // A null entry sets no text and no listener, so a recycled holder keeps whatever it showed
        // before.
        if (null != newsModel) {
            holder.competitionTitle.setText(newsModel.getTitle());
            holder.location.setText(newsModel.getSub_title());
            holder.distance.setText(newsModel.getDesc());
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = CommonUtils.getIntent(mContext, newsModel.getSchema());
                    // When no Intent comes back for the schema, the tap does nothing. When one
                    // does, the cast that follows needs the adapter's Context to be an Activity.
                    if (intent != null) {
                        mContext.startActivity(intent);
                        ((Activity) mContext).overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
                    }
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        // A null list gives zero rows, so onBindViewHolder is not reached with nothing to show.
        return (dataList == null) ? 0 : dataList.size();
    }

    public class CompetitionApplyHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.competition_title)
        TextView competitionTitle;
        @BindView(R.id.location)
        TextView location;
        @BindView(R.id.distance)
        TextView distance;

        public CompetitionApplyHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
