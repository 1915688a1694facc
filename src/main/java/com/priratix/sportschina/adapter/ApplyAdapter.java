/*
 * Shows a header view followed by application entries in a RecyclerView. Position 0 is always the
 * header (view type 0), and data rows are shifted by one, so position p shows applyModels.get(p -
 * 1). The constructor works out one image size from the screen width and reuses it for every row.
 * A tap on a row passes that row's ApplyModel to the listener set by setItemClickListener.
 */
package com.priratix.sportschina.adapter;

import android.content.Context;
import android.graphics.Color;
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
import com.priratix.sportschina.model.ApplyModel;
import com.priratix.sportschina.model.FlagModel;
import com.priratix.sportschina.utils.ImageTarget;

import java.util.ArrayList;

public class ApplyAdapter extends RecyclerView.Adapter<ApplyAdapter.ApplyHolder> {

    /**
     * The same header instance is wrapped in a holder whenever view type 0 is created.
     */
    private View header;
    private ArrayList<ApplyModel> applyModels;
    /**
     * One shared LayoutParams object is applied to every row's image.
     */
    private RelativeLayout.LayoutParams imageParams;
    private Context mContext;

    public void setItemClickListener(OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    private OnItemClickListener itemClickListener;

    public ApplyAdapter(View header, Context context) {
        this.header = header;
        mContext = context;
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        double realWidth = dm.widthPixels;
        // The image is a quarter-and-a-bit of the screen width, and its height is 1.3 times its
        // width. For example, 1080 px gives 240 x 312 px. The margin is 10 dp on the left, top and
        // bottom, and 0 on the right.
        realWidth = realWidth / 4.5;
        imageParams = new RelativeLayout.LayoutParams((int) realWidth, (int) (realWidth * 1.3));
        int padding = (int) (dm.density * 10);
        imageParams.setMargins(padding, padding, 0, padding);
    }

    /**
     * Only stores the reference and does not notify the RecyclerView, so the caller must trigger a
     * refresh after calling it.
     */
    public void setValue(ArrayList<ApplyModel> applyModels) {
        this.applyModels = applyModels;
    }

    @Override
    public ApplyHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == 0) {
            return new ApplyHolder(header);
        }
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View view = inflater.inflate(R.layout.item_apply, parent, false);
        return new ApplyHolder(view);
    }

    @Override
    public void onBindViewHolder(ApplyHolder holder, int position) {
        // The header needs no binding.
        if (position == 0) {
            return;
        }
        holder.imageView.setLayoutParams(imageParams);
        ApplyModel applyModel = applyModels.get(position - 1);
        Glide.with(mContext).load(applyModel.getCover()).into(new ImageTarget(holder.imageView));
        holder.titleView.setText(applyModel.getTitle());
        holder.locationView.setText(applyModel.getDesc());
        holder.dateView.setText(applyModel.getSub_title());
        holder.priceView.setText(applyModel.getSub_desc());
        if (applyModel.getShow_flag() == 1) {
            holder.flagView.setVisibility(View.VISIBLE);
            FlagModel flagModel = applyModel.getFlag();
            if (flagModel != null) {
                holder.flagView.setText(flagModel.getTxt());
                // A color is parsed only when its string is longer than six characters, such as
                // "#FF0000", which has seven. Shorter or empty strings keep the view's current
                // color.
                if (flagModel.getB_c().length() > 6) {
                    holder.flagView.setBackgroundColor(Color.parseColor(flagModel.getB_c()));
                }
                if (flagModel.getT_c().length() > 6) {
                    holder.flagView.setTextColor(Color.parseColor(flagModel.getT_c()));
                }
            }
        } else {
            holder.flagView.setVisibility(View.GONE);
        }
        View rootView = holder.imageView.getRootView();
        // A new listener that holds this row's model is attached on each bind, replacing the
        // previous one on that view.
        rootView.setOnClickListener(new ViewClickListener(applyModel));
    }

    @Override
    public int getItemCount() {
        // The header is always counted, so a null list still gives one row.
        return applyModels != null ? applyModels.size() + 1 : 1;
    }

    @Override
    public int getItemViewType(int position) {
        return position == 0 ? 0 : 1;
    }

    /**
     * Holds the model directly, so a click reports the item that was bound, not a position.
     */
    class ViewClickListener implements View.OnClickListener {
        ApplyModel model;

        public ViewClickListener(ApplyModel model) {
            this.model = model;
        }

        @Override
        public void onClick(View view) {
            if (itemClickListener != null) {
                itemClickListener.onItemClick(model);
            }
        }
    }

    class ApplyHolder extends RecyclerView.ViewHolder {
        ImageView imageView;
        TextView titleView, locationView, dateView, priceView, flagView;

        /**
         * The header uses this holder too. Its fields are set to whatever findViewById finds in
         * the header layout, and they are never read, because onBindViewHolder returns early at
         * position 0.
         */
        public ApplyHolder(View itemView) {
            super(itemView);
            imageView = (ImageView) itemView.findViewById(R.id.item_apply_image);
            titleView = (TextView) itemView.findViewById(R.id.item_apply_title);
            locationView = (TextView) itemView.findViewById(R.id.item_apply_location);
            dateView = (TextView) itemView.findViewById(R.id.item_apply_date);
            priceView = (TextView) itemView.findViewById(R.id.item_apply_price);
            flagView = (TextView) itemView.findViewById(R.id.item_apply_flag);
        }
    }

    public interface OnItemClickListener {
        void onItemClick(ApplyModel model);
    }
}
