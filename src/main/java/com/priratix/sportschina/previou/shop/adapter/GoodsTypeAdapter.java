/*
 * Shows goods categories as rows with a banner image and a description, and opens the category's
 * goods-list web page on tap. The host screen supplies categories through updateGoodsTypes, which
 * replaces the list and rebinds all rows. Each bind reads the model at that position into a
 * GoodsTypeHolder and sets a fresh click listener for that model. The page address combines the
 * category id with the logged-in user id and the client id and long token, both taken from shared
 * preferences when the row is tapped.
 */
package com.priratix.sportschina.previou.shop.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.priratix.sportschina.R;
import com.priratix.sportschina.previou.shop.GoodsWebActivity;
import com.priratix.sportschina.previou.shop.model.GoodsTypesModel;
import com.priratix.sportschina.util.AppUtil;
import com.priratix.sportschina.util.CommonUtil;
import com.mumu.common.utils.SPUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * =============================================
 * 功    能：商品类型 适配器
 * =============================================
 */
public class GoodsTypeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context mContext;
    /**
     * Empty until the first updateGoodsTypes call, so the list renders with no rows instead of
     * failing on a null list.
     */
    private List<GoodsTypesModel> mGoodsTypesModels = new ArrayList<>();

    public GoodsTypeAdapter(Context context) {
        this.mContext = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflates item_goods_types without attaching it, because RecyclerView attaches rows
        // itself.
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_goods_types, parent, false);
        return new GoodsTypeHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final GoodsTypesModel model = mGoodsTypesModels.get(position);

        if (holder instanceof GoodsTypeHolder) {
            GoodsTypeHolder typeHolder = (GoodsTypeHolder) holder;

            typeHolder.mGoodsTypeNameTv.setText(CommonUtil.getNullString(model.getTypeDesc()));
            // Skips the Glide request when there is no banner address. Otherwise the image is
            // center-cropped, and ic_default is shown if loading fails.
            if (!"".equals(CommonUtil.getNullString(model.getBannerImg()))) {
                Glide.with(mContext)
                        .load(model.getBannerImg())
                        .centerCrop()
                        .error(R.drawable.ic_default)
                        .into(typeHolder.mGoodsTypeCoverIv);
            }

            // Set again on every bind so a reused row opens the category it now shows, not the one
            // it showed before recycling.
            typeHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(mContext, GoodsWebActivity.class);
                    Bundle bundle = new Bundle();
                    // Points to the buyList page, while the goods adapters use buy.spv for a
                    // single item. The query string carries the same user and token values.
                    bundle.putString("url", "https://203.0.113.10:8080/sportchina-web/mall/commodity/buyList.spv?id=" + CommonUtil.getNullString(model.getId()) +
                            "&userId=" + AppUtil.getLoginUser().getId() + "&clientId=" + SPUtil.getSharedStringData(mContext, "X-Client-ID") +
                            "&longToken=" + SPUtil.getSharedStringData(mContext, "X-Long-Token"));
                    bundle.putString("id", CommonUtil.getNullString(model.getId()));
                    // SHARE_GOODS_LIST tells GoodsWebActivity that this page is a category list,
                    // not a single-goods detail.
                    bundle.putString("SHARE_TYPE", "SHARE_GOODS_LIST");

                    intent.putExtras(bundle);
                    mContext.startActivity(intent);
                }
            });
        }
    }

    public void updateGoodsTypes(List<GoodsTypesModel> datas) {
        // Replaces the list reference and rebinds everything. Passing null is allowed, because
        // getItemCount then returns 0.
        this.mGoodsTypesModels = datas;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return mGoodsTypesModels != null ? mGoodsTypesModels.size() : 0;
    }

    /**
     * Caches the banner and name views found in item_goods_types.
     */
    class GoodsTypeHolder extends RecyclerView.ViewHolder {

        private ImageView mGoodsTypeCoverIv;
        private TextView mGoodsTypeNameTv;

        public GoodsTypeHolder(View itemView) {
            super(itemView);

            mGoodsTypeCoverIv = (ImageView) itemView.findViewById(R.id.goods_type_cover);
            mGoodsTypeNameTv = (TextView) itemView.findViewById(R.id.goods_type_name);

        }
    }
}
