/*
 * Lists MovementModel entries as RecyclerView rows, each with a cover picture and six text fields,
 * and forwards row taps to an OnItemViewClickListener. updateData replaces the list and rebinds
 * all rows. onCreateViewHolder inflates item_list_movement. onBindViewHolder loads the cover with
 * Glide, sets the texts and attaches an OnClickListener holding that row's model and position.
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
import com.priratix.sportschina.ibiz.OnItemViewClickListener;
import com.priratix.sportschina.model.MovementModel;

import java.util.ArrayList;
import java.util.List;

public class MovementAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Starts as an empty list, so getItemCount is 0 before updateData. updateData may still set it
     * to null, which the null check in getItemCount handles.
     */
    private List<MovementModel> mMovementBeen = new ArrayList<>();
    private Context mContext;
    private OnItemViewClickListener mOnItemClickListener;

    public MovementAdapter(Context context) {
        mContext = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating against parent with attachToRoot false keeps the row root's layout attributes
        // and leaves adding the view to RecyclerView.
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_list_movement, parent, false);
        return new MovementHolder(view);
    }

    public void setOnItemClickListener(OnItemViewClickListener onItemClickListener) {
        // Null is refused with IllegalArgumentException, so this method cannot clear the listener
        // once set. The null check in onClick only matters before any listener is set.
        if (onItemClickListener == null) {
            throw new IllegalArgumentException("itemClickListener can't be null");
        }
        mOnItemClickListener = onItemClickListener;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        final MovementModel movementBean = mMovementBeen.get(position);
        // The adapter is typed on the base ViewHolder, so the cast is guarded. Since
        // onCreateViewHolder only creates MovementHolder, this branch is always taken.
        if (holder instanceof MovementHolder) {
            final MovementHolder movementHolder = (MovementHolder) holder;
            // centerCrop fills the cover view and trims the overflow, and crossFade fades the
            // image in over 200 ms.
            Glide.with(mContext).load(movementBean.getCover())
                    .centerCrop().crossFade(200).into(movementHolder.mMovementCoverIv);
            movementHolder.mMovementTitleTv.setText(movementBean.getTitle());
            movementHolder.mMovementAboutTv.setText(movementBean.getSub_title());
            movementHolder.mMovementJoinNumberTv.setText(movementBean.getDesc());
            movementHolder.mMovementDegreeIv.setText(movementBean.getLevel());
            movementHolder.mMovementAddressIv.setText(movementBean.getLocation());
            movementHolder.mMovementStatusIv.setText(movementBean.getStatus());

            // A new listener is attached on every bind, so a recycled row reports its current
            // model and position.
            movementHolder.itemView.setOnClickListener(new OnClickListener(movementBean, position));
        }

    }

    public void updateData(List<MovementModel> movementBeen) {
        mMovementBeen = movementBeen;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return mMovementBeen == null ? 0 : mMovementBeen.size();
    }

    class MovementHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.movement_cover)
        ImageView mMovementCoverIv;
        @BindView(R.id.movement_title)
        TextView mMovementTitleTv;
        @BindView(R.id.movement_about)
        TextView mMovementAboutTv;
        @BindView(R.id.movement_join_number)
        TextView mMovementJoinNumberTv;
        @BindView(R.id.movement_degree)
        TextView mMovementDegreeIv;
        @BindView(R.id.movement_address)
        TextView mMovementAddressIv;
        @BindView(R.id.movement_status)
        TextView mMovementStatusIv;

        MovementHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    class OnClickListener implements View.OnClickListener {
        MovementModel mMovementModel;
        int position;

        public OnClickListener(MovementModel movementModel, int position) {
            mMovementModel = movementModel;
            this.position = position;
        }

        @Override
        public void onClick(View v) {
            if (mOnItemClickListener != null) {
                // The listener receives null as the view argument, not the clicked row, so it can
                // only use the model and position.
                mOnItemClickListener.onClick(null, mMovementModel, position);
            }
        }
    }

}
