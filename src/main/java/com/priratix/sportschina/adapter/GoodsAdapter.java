/*
 * Feeds goods items to a list widget, inflating a row layout only when no recycled view is offered
 * and caching its child views in a holder tag. Each bound row shows the goods name, a count
 * formatted from a string resource and a center-cropped cover loaded with Glide.
 */
package com.priratix.sportschina.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.priratix.sportschina.R;
import com.priratix.sportschina.model.GoodsModel;

import java.util.List;

public class GoodsAdapter extends BaseAdapter {

    private final LayoutInflater mInflater;

    private Context mContext;

    /**
     * Taken from the constructor and kept by reference; a null list gives zero rows.
     */
    private List<GoodsModel> goodsList;
    /**
     * A format pattern read once from resources and filled with each item's nums value.
     */
    private final String goodsCount;

    public GoodsAdapter(Context context, List<GoodsModel> goodsList) {
        goodsCount=context.getResources().getString(R.string.goods_count);
        this.goodsList = goodsList;
        mInflater = LayoutInflater.from(context);
        mContext = context;
    }

    @Override
    public int getCount() {
        return goodsList == null ? 0 : goodsList.size();
    }

    @Override
    public GoodsModel getItem(int position) {
        return goodsList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position,
                        View convertView, ViewGroup parent) {
        Holder holder;
        GoodsModel model;
        if (convertView == null) {
            holder=new Holder();
            convertView = mInflater.inflate(R.layout.item_goods, parent, false);
            holder.goods_count=(TextView) convertView.findViewById(R.id.goods_count);
            holder.goods_title= (TextView) convertView.findViewById(R.id.goods_title);
            holder.goods_cover= (ImageView) convertView.findViewById(R.id.goods_cover);
            convertView.setTag(holder);
        }else {
            holder= (Holder) convertView.getTag();
        }
        // Cancels any load still aimed at a recycled row's image view before binding, so an
        // earlier item's cover cannot land in this row.
        Glide.clear(holder.goods_cover);
        holder.goods_cover.refreshDrawableState();

        // With a null or empty list the row is returned without binding any data.
        if (goodsList!=null&&!goodsList.isEmpty()){
            model=goodsList.get(position);
        }else {
            return convertView;
        }

        if (model!=null){
            Glide.with(mContext).load(model.getCover())
                    .centerCrop()
                    .into(holder.goods_cover);

            holder.goods_count.setText(String.format(goodsCount,model.getNums()));
            holder.goods_title.setText(model.getName());
        }

        return convertView;
    }

    public static class Holder{
        TextView goods_count,goods_title;
        ImageView goods_cover;
    }
}
