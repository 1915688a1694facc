/*
 * Binds each checkpoint of an indoor run to a list row, choosing the point icon, an optional
 * overlay icon and a numeric label from the point's status. The constructor resolves a resource
 * folder from the run's line id once. onBindViewHolder uses that folder to load custom overlay
 * images and hands audit overlays to auditFilter. Taps on the point icon go to the shared
 * item-click listener.
 */
package com.priratix.sportschina.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.priratix.sportschina.R;
import com.priratix.sportschina.holder.UniversalViewHolder;
import com.priratix.sportschina.model.OrunPointModel;
import com.priratix.sportschina.model.RunTableModel;
import com.priratix.sportschina.utils.CommonUtils;
import com.priratix.sportschina.utils.Constant;
import com.priratix.sportschina.utils.FileUtils;
import com.priratix.sportschina.utils.NoDoubleClickListener;
import com.priratix.sportschina.view.adapter.UniversalAdapter;

public class IndoorTreasureAdapter extends UniversalAdapter<OrunPointModel> {

    /**
     * Folder resolved from the run's line id; custom icon file names in icon_info are looked up
     * inside it.
     */
    private String resourcePath;

    public IndoorTreasureAdapter(Context context, RunTableModel model, int layoutId) {
        super(context, layoutId);

        resourcePath = CommonUtils.getRunLinePathByLineId(context, model.lineId);
    }

    @Override
    public void onBindViewHolder(UniversalViewHolder holder, int position) {
        // Returns without touching the row when the position is past the current data, so the
        // recycled view keeps what it last showed.
        if (data.size() <= position) return;

        final OrunPointModel model = data.get(position);

        TextView pointInfoTv = holder.getTextView(R.id.point_info_tv);
        pointInfoTv.setText(model.getAlias());

        ImageView pointIconIv = holder.getImageView(R.id.point_icon_iv);
        ImageView iconIv = holder.getImageView(R.id.icon);

        // Rows are recycled, so the overlay icon is cleared and hidden first; only the branches
        // below that need it make it visible again.
        iconIv.setImageResource(0);
        iconIv.setVisibility(View.GONE);

        // A new listener replaces the old one on each bind so the captured model and position
        // match this row.
        pointIconIv.setOnClickListener(null);
        pointIconIv.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                mOnItemViewClickListener.onClick(v, model, position);
            }
        });

        final TextView indexTv = holder.getTextView(R.id.point_index_tv);
        indexTv.setVisibility(View.GONE);
        // The label shows the zero-based adapter position, so the third row reads 2; it stays
        // hidden unless a branch below reveals it.
        indexTv.setText(String.valueOf(position));
        indexTv.setTextColor(ContextCompat.getColor(mContext, R.color.color_ca9f12));

        // Already clocked points take priority: only the clocked image is shown, with no label or
        // overlay.
        if (model.statusModel.state == 1) { // 是否打卡
            pointIconIv.setImageResource(R.mipmap.ic_indoor_score_p_clocked);
            return;
        }

        // A point with audit info whose status is at least -1 shows the plain score icon (the
        // pressed variant while ing is set), its label and an audit overlay from auditFilter; the
        // must-pass and type checks below are skipped.
        if (model.statusModel.mediaAuditBean != null && model.statusModel.mediaAuditBean.auditStatus >= -1) { // 是否为审核图标
            if (model.statusModel.ing) {
                pointIconIv.setImageResource(R.mipmap.ic_indoor_score_p_normal_pressed);
            } else {
                pointIconIv.setImageResource(R.mipmap.ic_indoor_score_p_normal);
            }
            indexTv.setVisibility(View.VISIBLE);
            auditFilter(iconIv, model);
            return;
        }

        // The remaining cases pick pressed or default artwork by the ing flag: must-pass first,
        // then type "2" for the end point, then any type other than "1" as a score point.
        if (model.statusModel.ing) {
            if (TextUtils.equals("1", model.getMust_pass())) {
                pointIconIv.setImageResource(R.mipmap.ic_indoor_must_press);
            } else if (TextUtils.equals("2", model.getType())) {
                pointIconIv.setImageResource(R.mipmap.ic_indoor_end_press);
            } else if (!TextUtils.equals("1", model.getType())) {
                pointIconIv.setImageResource(R.mipmap.ic_indoor_score_p_normal_pressed);
                // A score point with a named icon gets that image loaded from resourcePath into
                // the overlay; without one the position label is shown instead.
                if (model.icon_info != null && !TextUtils.isEmpty(model.icon_info.icon)) {
                    try {
                        Glide.with(mContext)
                                .load(FileUtils.getPathByName(model.icon_info.icon, resourcePath))
                                .crossFade()
                                .into(iconIv);
                    } catch (Exception e) {
                    }
                    iconIv.setVisibility(View.VISIBLE);
                } else {
                    indexTv.setVisibility(View.VISIBLE);
                }
            }
        } else {
            if (TextUtils.equals("1", model.getMust_pass())) {
                pointIconIv.setImageResource(R.mipmap.ic_indoor_must_def);
            } else if (TextUtils.equals("2", model.getType())) {
                pointIconIv.setImageResource(R.mipmap.ic_indoor_end_def);
            } else if (!TextUtils.equals("1", model.getType())) {
                pointIconIv.setImageResource(R.mipmap.ic_indoor_score_p_normal);
                if (model.icon_info != null && !TextUtils.isEmpty(model.icon_info.icon)) {
                    try {
                        Glide.with(mContext)
                                .load(FileUtils.getPathByName(model.icon_info.icon, resourcePath))
                                .crossFade()
                                .into(iconIv);
                    } catch (Exception e) {
                    }
                    iconIv.setVisibility(View.VISIBLE);
                } else {
                    indexTv.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    /**
     * Sets the overlay to the refused or in-review image for those two audit states; any other
     * status keeps the cleared image but still makes the view visible.
     */
    private void auditFilter(ImageView checkIcon, OrunPointModel model) {
        if (model == null || model.statusModel == null || model.statusModel.mediaAuditBean == null) return;
        switch (model.statusModel.mediaAuditBean.auditStatus) {
            case Constant.CP_MEDIA_AUDIT_REFUSE: // fail
                checkIcon.setImageResource(R.mipmap.ic_indoor_audit_refuse);
                break;
            case Constant.CP_MEDIA_AUDIT_ING: // ing
                checkIcon.setImageResource(R.mipmap.ic_indoor_audit_ing);
                break;
        }
        checkIcon.setVisibility(View.VISIBLE);
    }
}
