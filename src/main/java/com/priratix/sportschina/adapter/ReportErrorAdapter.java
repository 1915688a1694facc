/*
 * Lists report reasons read as a JSON string array from shared preferences, each row with a toggle
 * image and text, and lets at most one row be selected at a time. init builds the SelectionModel
 * entries once, from the constructor, and splits an optional key off after a slash. On a tap,
 * updateStatus flips the tapped row, clears all the others and rebinds every row, and only then is
 * the row's model and position passed to the listener.
 */
package com.priratix.sportschina.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import basicinfo.utils.SharedPreferencesUtils;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.priratix.sportschina.R;
import com.priratix.sportschina.ibiz.OnItemViewClickListener;
import com.priratix.sportschina.model.SelectionModel;
import com.priratix.sportschina.utils.NoDoubleClickListener;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

public class ReportErrorAdapter extends RecyclerView.Adapter<ReportErrorAdapter.ReportErrorHolder> {
    /**
     * Stays empty when parsing yields null or an empty list, and getItemCount then returns 0.
     */
    private List<SelectionModel> mErrorList = new ArrayList<>();
    private LayoutInflater mInflater;
    private OnItemViewClickListener<SelectionModel> mOnItemViewClickListener;

    public ReportErrorAdapter(Context context) {
        mInflater = LayoutInflater.from(context);
        init();
    }

    private void init() {
        String json = SharedPreferencesUtils.getUtils().getString("sport_report_reason");
        Gson gson = new Gson();
        List<String> errorList = gson.fromJson(json, new TypeToken<ArrayList<String>>() {
        }.getType());
        if (errorList != null && !errorList.isEmpty()) {
            for (String item : errorList) {
                SelectionModel model = new SelectionModel(R.mipmap.ic_mult_selector_def, R.mipmap.ic_mult_selected, item, false);
                // An entry such as "text/k1" shows "text" and keeps "k1" as the key. Any part
                // after a second slash is dropped, and an entry without a slash gets a null key.
                if (item.contains("/")) {
                    String[] strings = item.split("/");
                    model.content = strings[0];
                    model.key = strings[1];
                } else {
                    model.content = item;
                    model.key = null;
                }
                mErrorList.add(model);
            }
        }
    }


    public void setOnItemViewClickListener(OnItemViewClickListener<SelectionModel> mOnItemViewClickListener) {
        this.mOnItemViewClickListener = mOnItemViewClickListener;
    }

    @Override
    public ReportErrorHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View holderView = mInflater.inflate(R.layout.item_report_error, parent, false);
        return new ReportErrorHolder(holderView);
    }

    @Override
    public void onBindViewHolder(ReportErrorHolder holder, final int position) {
        if (mErrorList.size() > position) {
            final SelectionModel error = mErrorList.get(position);
            // The normal icon is always set first, so a holder recycled from a selected row does
            // not keep the selected icon.
            holder.selectorIv.setImageResource(error.normalBmpResId);
            if (error.selected) {
                holder.selectorIv.setImageResource(error.selectedBmpResId);
            }
            holder.errorTv.setText(error.content);
            holder.itemView.setOnClickListener(new NoDoubleClickListener() {
                @Override
                protected void onNoDoubleClick(View view) {
                    // Selection is updated before the listener runs, so the listener already sees
                    // the new selected flag on the model.
                    updateStatus(mErrorList, position);
                    if (mOnItemViewClickListener != null) {
                        mOnItemViewClickListener.onClick(view, error, position);
                    }
                }
            });
        }
    }

    private void updateStatus(List<SelectionModel> list, int position) {
        for (int i = 0; i < list.size(); i++) {
            SelectionModel temp = list.get(i);
            // Only the tapped row can end up selected, and tapping a selected row clears it. With
            // row 1 selected, tapping row 2 selects only row 2; tapping row 2 again leaves no row
            // selected.
            temp.selected = i == position && !temp.selected;
        }
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return mErrorList == null ? 0 : mErrorList.size();
    }

    static class ReportErrorHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.selector_iv)
        ImageView selectorIv;
        @BindView(R.id.error_tv)
        TextView errorTv;

        ReportErrorHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
