/*
 * Binds ReportListModel entries to report rows that show a title, a time, an id, a coloured status
 * label and a cover icon. The list is null until setModels supplies it, and setModels also rebinds
 * everything; getItemCount treats null as empty. onBindViewHolder fills in the text, picks a URL
 * by log type and calls setCover, which uses Glide to load a video or photo icon according to the
 * data's file type. Taps go to the listener set through setItemViewClickListener, together with
 * the model and position.
 */
package com.priratix.sportschina.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.priratix.sportschina.R;
import com.priratix.sportschina.ibiz.OnItemViewClickListener;
import com.priratix.sportschina.model.FlagModel;
import com.priratix.sportschina.model.ReportDataModel;
import com.priratix.sportschina.model.ReportListModel;
import com.priratix.sportschina.utils.CommonUtils;
import com.priratix.sportschina.view.imageview.CustomRoundImageView;

import java.util.ArrayList;

public class ReportListAdapter extends RecyclerView.Adapter<ReportListAdapter.ReportHolder> {
    private Context mContext;
    ArrayList<ReportListModel> models;
    private final int width;

    public void setItemViewClickListener(OnItemViewClickListener<ReportListModel> itemViewClickListener) {
        this.itemViewClickListener = itemViewClickListener;
    }

    OnItemViewClickListener<ReportListModel> itemViewClickListener;

    public ReportListAdapter(Context context) {
        mContext = context;
        width = CommonUtils.dip2px(80);
    }

    @Override
    public ReportHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ReportHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_report_list, null));
    }

    @Override
    public void onBindViewHolder(ReportHolder holder, int position) {
        ReportListModel reportListModel = models.get(position);
        holder.itemReportTitle.setText(reportListModel.getTitle());
        // The question view carries the creation time behind a fixed label, and the uid view
        // carries the id behind an "ID:" prefix.
        holder.itemReportQuestion.setText("时间:" + reportListModel.getCtime());
        holder.itemReportUid.setText("ID:" + reportListModel.getUid());
        FlagModel flagModel = reportListModel.getFlag();
        if (flagModel != null) {
            holder.itemReportState.setText(flagModel.getTxt());
            // t_c must be a colour string that Color.parseColor accepts, such as "#FF0000", or
            // parseColor throws IllegalArgumentException. With no flag, the state text and its
            // colour are left unchanged.
            holder.itemReportState.setTextColor(Color.parseColor(flagModel.getT_c()));
        }
        String logType = reportListModel.getLog_type();
        ReportDataModel reportDataModel = reportListModel.getData();
        // Log type "10" passes the file URL, and any other value, null included, passes the
        // screenshot URL. With no data, the URL is null.
        if ("10".equals(logType)) {
            setCover(holder, reportDataModel, reportDataModel == null ? null : reportDataModel.getFileurl());
        } else {
            setCover(holder, reportDataModel, reportDataModel == null ? null : reportDataModel.getScreenshot());
        }
        // A new listener on each bind keeps the captured model and position in step with what this
        // holder shows.
        holder.itemView.setOnClickListener(new ViewClickListener(reportListModel, position));
    }

    class ViewClickListener implements View.OnClickListener {
        ReportListModel model;
        int position;

        public ViewClickListener(ReportListModel model, int position) {
            this.model = model;
            this.position = position;
        }

        @Override
        public void onClick(View v) {
            if (itemViewClickListener != null) itemViewClickListener.onClick(v, model, position);
        }
    }

    private void setCover(ReportHolder holder, ReportDataModel reportDataModel, String url) {
        // With no data, nothing is loaded. Otherwise file type "1" loads the video icon and any
        // other value, null included, loads the photo icon, both scaled with centerCrop.
        if (reportDataModel != null) {
            if ("1".equals(reportDataModel.getFiletype()))
                Glide.with(mContext).load(R.mipmap.icon_audit_list_video).asBitmap().centerCrop().into(holder.cover);
            else
                Glide.with(mContext).load(R.mipmap.icon_audit_list_photo).asBitmap().centerCrop().into(holder.cover);
        }
    }

    public void setModels(ArrayList<ReportListModel> models) {
        this.models = models;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return models == null ? 0 : models.size();
    }

    class ReportHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.item_report_title)
        TextView itemReportTitle;
        @BindView(R.id.item_report_state)
        TextView itemReportState;
        @BindView(R.id.item_report_uid)
        TextView itemReportUid;
        @BindView(R.id.item_report_question)
        TextView itemReportQuestion;
        @BindView(R.id.cover)
        CustomRoundImageView cover;

        public ReportHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
