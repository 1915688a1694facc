/*
 * Binds a list of navigation entries into a nested grid inside one row of an outer recycler list,
 * one column per entry. Each cell shows the entry's title and its icon loaded by Glide, and opens
 * the entry's schema when clicked. The holder builds a new inner adapter and layout manager on
 * every bind, and the inner adapter sets each cell's gravity from its position.
 */
package com.priratix.sportschina.holder;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.priratix.sportschina.R;
import com.priratix.sportschina.model.FindNavBean;
import com.priratix.sportschina.utils.CommonUtils;
import com.priratix.sportschina.utils.NoDoubleClickListener;
import com.priratix.sportschina.view.adapter.RunRecyclerViewAdapter;
import com.priratix.sportschina.view.adapter.UniversalAdapter;

import java.util.List;

/**
 * @关于navigation的holder
 */

public class FindMainNavHolder extends RunRecyclerViewAdapter.ViewHolder<List<FindNavBean>> {
    private Context mContext;
    private RecyclerView mNavRv;

    public FindMainNavHolder(View itemView) {
        super(itemView);
        mContext = itemView.getContext();
        mNavRv = (RecyclerView) itemView.findViewById(R.id.nav_rv);
    }

    @Override
    protected void onBindData(List<FindNavBean> data) {
        super.onBindData(data);
        int dataSize = data.size();
        // An empty list skips the whole block, so a recycled view keeps whatever adapter and
        // entries it was last given.
        if (dataSize > 0) {
            FindNavAdapter navAdapter = new FindNavAdapter(mContext,R.layout.find_item_find_nav);
            navAdapter.addData(data);
            // The span count equals the item count, so every entry fits in a single row; for
            // example, 4 entries give 4 equal columns.
            GridLayoutManager layoutManager = new GridLayoutManager(mContext,dataSize,GridLayoutManager.VERTICAL,false);
            mNavRv.setLayoutManager(layoutManager);
            mNavRv.setAdapter(navAdapter);
        }
    }

    class FindNavAdapter extends UniversalAdapter<FindNavBean> {

        FindNavAdapter(Context context, int layoutId) {
            super(context, layoutId);
        }

        @Override
        public void onBindViewHolder(UniversalViewHolder holder, int position) {
            // Positions past the end of the data leave the cell unbound.
            if (data.size() > position) {
                final FindNavBean fnb = data.get(position);
                ImageView icon = holder.getImageView(R.id.ic_iv);
                TextView txt = holder.getTextView(R.id.func_txt);

                // The cast requires the parent of nav_ll to be a FrameLayout; any other parent
                // throws ClassCastException.
                FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) holder.getLinearLayout(R.id.nav_ll)
                        .getLayoutParams();
                // The first cell sits at the start edge, the last at the end edge and the rest
                // centred; with one entry, position 0 matches first, so it goes to START.
                if (position == 0) {
                    params.gravity = Gravity.START;
                }else if (position == data.size() - 1) {
                    params.gravity = Gravity.END;
                }else {
                    params.gravity = Gravity.CENTER;
                }
                txt.setText(fnb.title);
                try {
                    Glide.with(mContext).load(fnb.icon)
                            .crossFade()
                            .into(icon);
                }catch (Exception e) {
                    e.printStackTrace();
                }
                // The listener is set again on each bind, so it captures the bean for the current
                // position.
                holder.itemView.setOnClickListener(new NoDoubleClickListener() {
                    @Override
                    protected void onNoDoubleClick(View v) {
                        Intent intent = CommonUtils.getIntent(mContext, fnb.schema);
                        // When no intent is resolved, the click does nothing.
                        if (intent != null) {
                            mContext.startActivity(intent);
                        }
                    }
                });
            }
        }
    }
}
