/*
 * Shows saved goods in a RecyclerView: each row has a thumbnail, a title, a formatted price and a
 * collect icon. setData swaps in a new list and refreshes every row. Taps on the row or the
 * collect icon are sent, with the row's position, to the CallBack if one is set. The price text
 * comes from formatting the model's price into a string resource that is read once when the
 * adapter is built.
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
import com.priratix.sportschina.model.ShopModel;
import com.priratix.sportschina.utils.ImageTarget;

import java.util.List;

/**
 * 我的收藏 商品适配器
 */
public class CollectGoodsAdapter extends RecyclerView.Adapter<CollectGoodsAdapter.CollectGoodsHolder> {
    private final LayoutInflater mInflater;
    private Context mContext;
    private List<ShopModel> goodsList;
    private CallBack callback;
    private final String priceUnit;

    public CollectGoodsAdapter(Context context) {
        super();
        mContext = context;
        mInflater = LayoutInflater.from(mContext);
        // The price format string is read once, and each bind passes it with model.getPrice() to
        // String.format.
        priceUnit = mContext.getResources().getString(R.string.priceUnit);
    }

    public void setCallBack(CallBack callBack) {
        callback = callBack;
    }

    /**
     * The list is stored as given, not copied, and notifyDataSetChanged makes the RecyclerView
     * rebind every row.
     */
    public void setData(List<ShopModel> shoplist) {
        goodsList = shoplist;
        notifyDataSetChanged();
    }

    @Override
    public CollectGoodsHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.item_collect_shop, parent,false);
        CollectGoodsHolder holder = new CollectGoodsHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(CollectGoodsHolder holder, final int position) {
        if (goodsList == null || goodsList.isEmpty()) {
            return;
        }
        ShopModel model = goodsList.get(position);
        // A null entry skips the text and image, so a recycled holder keeps whatever it showed
        // before. The two click listeners below are still attached with this position.
        if (null != model) {
            holder.price.setText(String.format(priceUnit, model.getPrice()));
            holder.shopName.setText(model.getTitle());
            String thumb = model.getThumb();
            Glide.with(mContext).load(thumb).into(new ImageTarget(holder.goodsCover));

        }
        // The listeners capture the position from this bind and check for a callback only at tap
        // time, so setCallBack can be called before or after the data arrives.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (callback != null) {
                    callback.onItemClick(position);
                }
            }
        });
        holder.collect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (callback != null) {
                    callback.onCollectClick(position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows, so nothing is bound before setData is called.
        return goodsList==null?0:goodsList.size();
    }

    public class CollectGoodsHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.goods_cover)
        ImageView goodsCover;
        @BindView(R.id.shopName)
        TextView shopName;
        @BindView(R.id.price)
        TextView price;
        @BindView(R.id.collect)
        ImageView collect;

        public CollectGoodsHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    public interface CallBack {
        void onItemClick(int position);

        void onCollectClick(int position);
    }
}
