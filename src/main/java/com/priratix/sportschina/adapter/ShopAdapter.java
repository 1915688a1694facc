/*
 * Shows shop items in a RecyclerView grid. Each cell is forced to a square half the screen wide
 * and shows the price with a ¥ prefix, the title, and a cover image loaded through Glide. Tapping
 * a cell opens the intent that CommonUtils builds from the item's schema. setValue only swaps the
 * list reference without notifying, so the caller must trigger a refresh afterwards. The click
 * handler casts the context to Activity for the transition animation, so the adapter must be
 * constructed with an Activity.
 */
package com.priratix.sportschina.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.priratix.sportschina.R;
import com.priratix.sportschina.model.ShopModel;
import com.priratix.sportschina.utils.CommonUtils;
import com.priratix.sportschina.utils.ImageTarget;

import java.util.ArrayList;

public class ShopAdapter extends RecyclerView.Adapter<ShopAdapter.ShopHolder> {
    private Context context;
    private ArrayList<ShopModel> shopList;
    private RecyclerView.LayoutParams imageParams;

    public ShopAdapter(Context context) {
        this.context = context;
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        // Screen width minus two density-scaled pixels, halved: a 1080 px screen at density 3
        // gives (1080 - 6) / 2 = 537 px per side.
        int width = (int) ((metrics.widthPixels - 2 * metrics.density) / 2);
        // One LayoutParams instance is shared by every cell, so all cells stay the same square
        // size.
        imageParams = new RecyclerView.LayoutParams(width, width);
    }

    public void setValue(ArrayList<ShopModel> shopList) {
        this.shopList = shopList;
    }

    @Override
    public ShopHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated without a parent, so the root's XML layout params are dropped; onBindViewHolder
        // replaces them with imageParams anyway.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_shop, null);
        ShopHolder shopHolder = new ShopHolder(view);
        return shopHolder;
    }

    @Override
    public void onBindViewHolder(ShopHolder holder, int position) {
        // No null check is needed here: getItemCount reports 0 while shopList is null, so no bind
        // happens.
        ShopModel shopModel = shopList.get(position);
        holder.layout.setLayoutParams(imageParams);
        holder.priceView.setText("¥" + shopModel.getPrice());
        holder.titleView.setText(shopModel.getTitle());
        Glide.with(context).load(shopModel.getCover())
                .into(new ImageTarget(holder.imageView, ImageView.ScaleType.CENTER));
        // A new listener is attached on every bind, so a recycled cell opens the item it currently
        // shows rather than an earlier one.
        holder.layout.setOnClickListener(new ShopClickListener(shopModel));
    }

    class ShopClickListener implements View.OnClickListener {
        ShopModel shopModel;

        public ShopClickListener(ShopModel shopModel) {
            this.shopModel = shopModel;
        }

        @Override
        public void onClick(View v) {
            Intent intent = CommonUtils.getIntent(context, shopModel.getSchema());
            // Only intents that resolve to an explicit component are started; a null intent or one
            // without a component is ignored.
            if (intent != null && intent.getComponent() != null) {
                context.startActivity(intent);
                ((Activity) context).overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
            }
        }
    }

    @Override
    public int getItemCount() {
        return shopList == null ? 0 : shopList.size();
    }

    class ShopHolder extends RecyclerView.ViewHolder {
        RelativeLayout layout;
        ImageView imageView;
        TextView priceView, titleView;

        public ShopHolder(View itemView) {
            super(itemView);
            layout = (RelativeLayout) itemView.findViewById(R.id.item_shop_layout);
            imageView = (ImageView) itemView.findViewById(R.id.item_shop_image);
            priceView = (TextView) itemView.findViewById(R.id.item_shop_desc);
            titleView = (TextView) itemView.findViewById(R.id.item_shop_title);
        }
    }
}
