/*
 * Shows line search results in a RecyclerView. setData swaps in the list and redraws, and each row
 * shows a line's title, play_attr and location. Tapping a row opens whatever intent CommonUtils
 * builds from the line's schema. The adapter holds no selection or paging state beyond the list
 * itself.
 */
package com.priratix.sportschina.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.priratix.sportschina.R;
import com.priratix.sportschina.model.LineDetailInfoModel;
import com.priratix.sportschina.utils.CommonUtils;

import java.util.List;

/** 搜索结果线路列表Adapter */
public class SearchLineAdapter extends RecyclerView.Adapter<SearchLineAdapter.LineHolder> {
    private Context mContext;
    private List<LineDetailInfoModel> modelList;
    private int tagColor;

    public SearchLineAdapter(Context context) {
        this.mContext = context;
        tagColor = mContext.getResources().getColor(R.color.theme_color);
    }

    public void setData(List<LineDetailInfoModel> models){
        // The caller's list is stored by reference, so the caller's later changes appear on the
        // next redraw.
        this.modelList = models;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public LineHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View headerView = View.inflate(mContext, R.layout.item_search_line, null);
        LineHolder holder = new LineHolder(headerView);
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull LineHolder holder, int position) {
        if (modelList != null && !modelList.isEmpty()){
            final LineDetailInfoModel linesModel = modelList.get(position);
            if (linesModel != null){
                // An empty title leaves the title view's current text in place, while play_attr
                // and location are set even when empty.
                if (!TextUtils.isEmpty(linesModel.title)) {
                    holder.title.setText(linesModel.title);
                }

                holder.userCount.setText(linesModel.play_attr);
                holder.lineLocation.setText(linesModel.location);

                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The intent is built at tap time, not at bind time; a null intent from
                        // CommonUtils means no screen is opened.
                        Intent detailIntent = CommonUtils.getIntent(mContext, linesModel.schema);
                        if (detailIntent != null) mContext.startActivity(detailIntent);
                    }
                });
            }
        }
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so no rows are drawn before setData is first called.
        return modelList == null ? 0 : modelList.size();
    }

    public class LineHolder extends RecyclerView.ViewHolder{
        @BindView(R.id.title)
        TextView title;
        @BindView(R.id.user_count)
        TextView userCount;
        @BindView(R.id.line_location)
        TextView lineLocation;

        public LineHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
