/*
 * Shows a list of news models as a vertical RecyclerView nested inside one outer row.
 */
package com.priratix.sportschina.holder;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.priratix.sportschina.R;
import com.priratix.sportschina.adapter.NewsAdapter;
import com.priratix.sportschina.model.NewsModel;
import com.priratix.sportschina.view.adapter.RunRecyclerViewAdapter;

import java.util.List;

public class FindMainNewsHolder extends RunRecyclerViewAdapter.ViewHolder<List<NewsModel>> {
    private Context mContext;
    private RecyclerView mNewRv;

    public FindMainNewsHolder(View itemView) {
        super(itemView);
        mContext = itemView.getContext();
        mNewRv = (RecyclerView) itemView.findViewById(R.id.news_rv);

    }

    @Override
    protected void onBindData(List<NewsModel> data) {
        super.onBindData(data);
        // Every bind creates a new adapter and layout manager, replacing the old ones. A recycled
        // row therefore shows only the latest list and keeps no state from its previous list.
        NewsAdapter newsAdapter = new NewsAdapter(mContext,data);
        mNewRv.setLayoutManager(new LinearLayoutManager(mContext,LinearLayoutManager.VERTICAL,false));
        mNewRv.setAdapter(newsAdapter);
    }
}
