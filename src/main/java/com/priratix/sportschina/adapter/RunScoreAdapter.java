/*
 * Fills one key/value row of a list: the row's key goes to key_tv and its value to value_tv in a
 * condensed asset font, and the row whose key equals the use_hint string also shows a hint icon to
 * the left of its value. It reads the data list and mContext held by UniversalAdapter.
 */
package com.priratix.sportschina.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.widget.TextView;

import com.priratix.sportschina.R;
import com.priratix.sportschina.holder.UniversalViewHolder;
import com.priratix.sportschina.model.KeyValueModel;
import com.priratix.sportschina.utils.CommonUtils;
import com.priratix.sportschina.view.adapter.UniversalAdapter;

public class RunScoreAdapter extends UniversalAdapter<KeyValueModel> {
    public RunScoreAdapter(Context context, int layoutId) {
        super(context, layoutId);
    }

    @Override
    public void onBindViewHolder(UniversalViewHolder holder, int position) {
        TextView key_tv = holder.getTextView(R.id.key_tv);
        TextView value_tv = holder.getTextView(R.id.value_tv);

        // Positions past the end of the list are skipped, leaving the row's views with whatever
        // text they already had.
        if (data.size() > position) {
            KeyValueModel model = data.get(position);

            key_tv.setText(model.key);
            value_tv.setText(model.value);
            value_tv.setTypeface(Typeface.createFromAsset(mContext.getAssets(), "font/CFDin-Condensed.ttf"));

            // TextUtils.equals compares by content and accepts a null key without throwing.
            if (TextUtils.equals(mContext.getString(R.string.use_hint), model.key)) {
                Drawable leftDrawable = mContext.getResources().getDrawable(R.drawable.ic_hint_light);
                // setCompoundDrawables draws using the drawable's own bounds, so they must be set
                // first; here 19 by 24 dp, converted to pixels.
                leftDrawable.setBounds(0, 0, CommonUtils.dip2px(19), CommonUtils.dip2px(24));
                value_tv.setCompoundDrawables(leftDrawable, null, null, null);
                value_tv.setCompoundDrawablePadding(CommonUtils.dip2px(2));
            }
        }
    }
}
