/*
 * Binds ConsoleMenuModel entries from the inherited data list into UniversalAdapter rows: menu
 * text, an optional numeric badge and an icon loaded through Glide. Row taps go to the inherited
 * item click listener. Views are reached by id through UniversalViewHolder, and mContext, data and
 * mOnItemViewClickListener all come from the base class.
 */
package com.priratix.sportschina.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.priratix.sportschina.R;
import com.priratix.sportschina.holder.UniversalViewHolder;
import com.priratix.sportschina.model.ConsoleMenuModel;
import com.priratix.sportschina.utils.NoDoubleClickListener;
import com.priratix.sportschina.view.adapter.UniversalAdapter;

public class ConsoleMainAdapter extends UniversalAdapter<ConsoleMenuModel> {
    public ConsoleMainAdapter(Context context, int resId) {
        super(context, resId);
    }

    @Override
    public void onBindViewHolder(UniversalViewHolder holder, final int position) {
        // A position past the end of data leaves the row as it was instead of throwing.
        if (data.size() <= position) {
            return;
        }
        final ConsoleMenuModel consoleMenuModel = data.get(position);
        holder.getTextView(R.id.menu_tv).setText(consoleMenuModel.menu);

        TextView tagTv = holder.getTextView(R.id.tag_tv);
        // A badge of 0 hides the tag, and any other value, negative included, is shown as decimal
        // text, so 3 shows "3". Both branches set visibility, so a recycled row never keeps an old
        // badge.
        if (consoleMenuModel.badge != 0) {
            tagTv = holder.getTextView(R.id.tag_tv);
            tagTv.setText(String.valueOf(consoleMenuModel.badge));
            tagTv.setVisibility(View.VISIBLE);
        } else {
            tagTv.setVisibility(View.GONE);
        }
        // Any exception raised while starting the image load is printed and swallowed, so a bad
        // icon does not stop the rest of the row from binding.
        try {
            Glide.with(mContext)
                    .load(consoleMenuModel.icon)
                    .crossFade()
                    .into(holder.getImageView(R.id.menu_icon_iv));
        } catch (Exception e) {
            e.printStackTrace();
        }

        // A fresh listener is set on every bind and replaces the one left from the row's previous
        // item. It captures this bind's model and position, and taps do nothing while no item
        // listener is set.
        holder.itemView.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                if (mOnItemViewClickListener != null) {
                    mOnItemViewClickListener.onClick(v, consoleMenuModel, position);
                }
            }
        });
    }
}
