/*
 * Shows up to nine album pictures in a grid RecyclerView, with an extra tile for adding a picture
 * while fewer than nine are present. setData stores the list and appends that placeholder.
 * onBindViewHolder loads each photo with Glide or draws the placeholder, and routes taps on the
 * tile and on its delete icon to listeners set from outside. A long press selects one picture,
 * which shows its delete icon, and rebinding every row hides all the others.
 */
package com.priratix.sportschina.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.priratix.sportschina.R;
import com.priratix.sportschina.ibiz.OnItemDeleteActionListener;
import com.priratix.sportschina.ibiz.OnItemViewClickListener;
import com.priratix.sportschina.model.PicModel;
import com.priratix.sportschina.utils.CommonUtils;
import com.priratix.sportschina.utils.NoDoubleClickListener;

import java.util.List;

public class MiningPointAlbumAdapter extends RecyclerView.Adapter<MiningPointAlbumAdapter.MiningPointAlbumHolder> {
    public static final String TAG = "MiningPointAlbumAdapter";

    private Context mContext;
    private OnItemViewClickListener<PicModel> mItemViewClickListener;
    private OnItemDeleteActionListener<PicModel> mOnItemDeleteActionListener;

    private Resources mResources;

    /**
     * Stays null until setData is called, and until then getItemCount reports no rows. It holds
     * the caller's own list, which setData and addData change in place.
     */
    private List<PicModel> mPicModels;
    private LayoutInflater mInflater;

    public MiningPointAlbumAdapter(Context context) {
        mContext = context;
        mResources = mContext.getResources();
        mInflater = LayoutInflater.from(context);
    }

    @Override
    public MiningPointAlbumHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = mInflater.inflate(R.layout.way_item_mining_point_album, parent, false);
        return new MiningPointAlbumHolder(v);
    }

    @Override
    public void onBindViewHolder(MiningPointAlbumHolder holder, final int position) {
        if (mPicModels == null || mPicModels.isEmpty() || holder == null)
            return;

        final PicModel picModel = mPicModels.get(position);

        // Holders are recycled, so the image, click listeners and delete icon left by a previous
        // row are cleared before this row's state is applied.
        holder.photo.setBackground(null);
        holder.photo.setImageResource(0);

        holder.itemView.setOnClickListener(null);
        holder.delAction.setOnClickListener(null);
        holder.delAction.setVisibility(View.GONE);

        if (picModel.selected)
            holder.delAction.setVisibility(View.VISIBLE);

        // id == -1 marks the "add picture" placeholder
        if (picModel.id == -1) {
            holder.photo.setBackgroundColor(mResources.getColor(R.color.color_ebebeb));
            holder.photo.setImageResource(R.mipmap.ic_mining_point_pic_def);
        } else {
            try {
                Glide.with(mContext).load(picModel.pic).crossFade().into(holder.photo);
            } catch (Exception e) {
                e.printStackTrace();
            }

            // Only real pictures get a long press. It clears the selection flag on every model,
            // selects this one and rebinds the whole list, so only this delete icon ends up
            // visible.
            holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    resetSelectedState(mPicModels);
                    picModel.selected = true;
                    notifyDataSetChanged();
                    return true;
                }
            });

        }

        // Fires for both the placeholder and real photos, and passes on the position captured at
        // bind time.
        holder.itemView.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                if (mItemViewClickListener != null)
                    mItemViewClickListener.onClick(v, picModel, position);
            }
        });

        holder.delAction.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                if (mOnItemDeleteActionListener != null)
                    mOnItemDeleteActionListener.onItemDelete(v, picModel, position);
            }
        });
    }

    private void resetSelectedState(List<PicModel> picModels) {
        if (picModels != null) {
            for (PicModel model : picModels)
                model.selected = false;
        }
    }

    public void setItemViewClickListener(OnItemViewClickListener<PicModel> itemViewClickListener) {
        mItemViewClickListener = itemViewClickListener;
    }

    public void setOnItemDeleteActionListener(OnItemDeleteActionListener<PicModel> onItemDeleteActionListener) {
        mOnItemDeleteActionListener = onItemDeleteActionListener;
    }

    /**
     * Puts the new picture at the front, ahead of any placeholder at the end.
     */
    public void addData(PicModel data) {
        if (data == null)
            return;

        mPicModels.add(0, data);
        notifyDataSetChanged();
    }

    /**
     * Keeps the caller's list and changes it. With four models, a placeholder with id -1 is
     * appended, giving five rows. With exactly nine, nothing is added. With twelve, only a view of
     * the first ten is kept, and getItemCount still shows nine.
     */
    public void setData(List<PicModel> models) {
        if (models == null)
            return;

        mPicModels = models;

        if (mPicModels.size() < 9) {
            PicModel addAction = new PicModel();
            addAction.id = -1;
            mPicModels.add(addAction);

        } else if (mPicModels.size() > 9) {
            mPicModels = mPicModels.subList(0, 10);
        }

        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // Caps the row count at nine: a list of five gives five rows, while a list of ten gives
        // nine, so its last entry is not shown.
        int count = 9;

        if (mPicModels == null)
            count = 0;

        else if (mPicModels.size() < 9) {
            count = mPicModels.size();
        }

        return count;
    }

    class MiningPointAlbumHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.photo_iv)
        ImageView photo;
        @BindView(R.id.del_action_iv)
        ImageView delAction;

        private int screenWidth;

        MiningPointAlbumHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            screenWidth = CommonUtils.getScreenWidth(itemView.getContext());

            // The cast relies on the RecyclerView using a GridLayoutManager, whose layout params
            // the inflater attached to itemView.
            GridLayoutManager.LayoutParams layoutParams = (GridLayoutManager.LayoutParams) itemView.getLayoutParams();
            // The tile height is two ninths of the screen width, with the division rounded down
            // first: on a 1080 px wide screen that is 120 * 2 = 240 px.
            layoutParams.height = (screenWidth / 9) * 2;
            itemView.setLayoutParams(layoutParams);
        }
    }
}
