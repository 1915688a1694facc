/*
 * Feeds an AdapterView with hint rows, each showing a hint title and its score prefixed with x.
 * Views are reused. A new row is inflated and its two text views are cached in a Holder stored as
 * the row's tag, while a recycled row gets its Holder back from that tag.
 */
package com.priratix.sportschina.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.priratix.sportschina.R;
import com.priratix.sportschina.model.OrunPointModel;

import java.util.List;

/**
 * Use tips adapter.
 */
public class UseTipAdapter extends BaseAdapter {

    private List<OrunPointModel.HintModel> hintModelList;
    private Context mContext;

    public UseTipAdapter(Context context, List<OrunPointModel.HintModel> hints) {
        this.mContext = context;
        this.hintModelList = hints;
    }

    @Override
    public int getCount() {
        return hintModelList == null ? 0 : hintModelList.size();
    }

    @Override
    public OrunPointModel.HintModel getItem(int i) {
        return hintModelList.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The position doubles as the id, so ids stay stable only while the list keeps its order.
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        Holder holder;
        View convertView;
        if (view == null) {
            holder = new Holder();
            convertView = View.inflate(mContext, R.layout.item_use_tip, null);

            holder.hintContent = (TextView) convertView.findViewById(R.id.tipContent);
            holder.hintScore = (TextView) convertView.findViewById(R.id.tipScore);
            convertView.setTag(holder);
        } else {
            convertView = view;
            holder = (Holder) convertView.getTag();
        }
        OrunPointModel.HintModel hints = getItem(i);
        // A null hint leaves the row's texts as they were.
        if (hints != null) {
            holder.hintContent.setText(hints.title);
            // A score of 3 shows as x3.
            holder.hintScore.setText("x" + hints.score);
        }
        return convertView;
    }

    public class Holder {
        TextView hintContent;
        TextView hintScore;
    }
}
