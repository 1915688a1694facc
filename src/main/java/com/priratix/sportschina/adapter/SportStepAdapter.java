/*
 * Lists OrunInfoModel entries below a caller-supplied header view. Position 0 is the header; each
 * later position p binds modelList entry p - 1. A row shows the name, point count, join type, and
 * total time cut to eight characters with the 分 unit set smaller. It also shows an icon chosen
 * from the run type label, and rows with order status 13 are dimmed to 30% alpha. setValue
 * replaces the list and refreshes. Taps go to the listener from setItemClickListener, which always
 * receives 0 as its position argument; with no listener set, taps do nothing.
 */
package com.priratix.sportschina.adapter;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.priratix.sportschina.R;
import com.priratix.sportschina.ibiz.OnItemViewClickListener;
import com.priratix.sportschina.model.FlagModel;
import com.priratix.sportschina.model.OrunInfoModel;

import java.util.ArrayList;

public class SportStepAdapter extends RecyclerView.Adapter<SportStepAdapter.ORunSportHolder>{
    ArrayList<OrunInfoModel> modelList;
    OnItemViewClickListener<OrunInfoModel> itemClickListener;
    View headerView;

    public SportStepAdapter(View headerView) {
        this.headerView = headerView;
    }

    public void setItemClickListener(OnItemViewClickListener<OrunInfoModel> itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    @Override
    public int getItemCount() {
        // One extra row for the header, so the header shows even before setValue.
        return modelList != null ? modelList.size() + 1 : 1;
    }

    public void setValue(ArrayList<OrunInfoModel> modelList) {
        this.modelList = modelList;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ORunSportHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // View type 0 is the header, matching getItemViewType for position 0.
        if (viewType == 0) {
            return new ORunSportHolder(headerView);
        }
        // Inflated with a null parent, so the root's XML layout params are dropped.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_mine_active, null);
        return new ORunSportHolder(view);
    }

    @Override
    public int getItemViewType(int position) {
        return position == 0 ? 0 : 1;
    }

    @Override
    public void onBindViewHolder(@NonNull ORunSportHolder holder, int position) {
        if (position == 0) return;
        // Shifted by one for the header: position 1 shows modelList index 0.
        OrunInfoModel model = modelList.get(position - 1);
        holder.activeTitle.setText(model.getName());
        holder.pointNum.setText(String.valueOf(model.getPoint_num()));
        holder.memberType.setText(model.getJoin_type());
        String time = getCostTime(model.getTotal_time());
        holder.achievement.setText(formatScore(time));
        FlagModel flagModel = model.getRun_type_style();
        if (flagModel != null) {
            // Only 挑战赛 and 寻宝赛 get their own icons; 积分赛 and any other label fall through to the
            // score icon.
            switch (flagModel.getTxt()) {
                case "挑战赛":
                    holder.activeType.setImageResource(R.mipmap.ic_type_access);
                    break;
                case "寻宝赛":
                    holder.activeType.setImageResource(R.mipmap.ic_type_treasure);
                    break;
                case "积分赛":
                default:
                    holder.activeType.setImageResource(R.mipmap.ic_type_score);
            }
        }
        int status = model.getOrder_status();
        // setColor sets alpha in both branches because recycled rows would otherwise keep the 0.3
        // of a dimmed entry.
        setColor(holder.itemView, status == 13);
        holder.itemView.setOnClickListener(new ViewClickListener(model));
    }

    public void setColor(View view, boolean alpha) {
        if (alpha) {
            view.setAlpha(0.3f);
        } else {
            view.setAlpha(1.0f);
        }
    }

    /**
     * Inserts a space before the first 分 and sizes everything from 分 to the end at 12 dp. For
     * example "25分10秒" becomes "25 分10秒" with "分10秒" smaller. Text without 分 is returned
     * unchanged, and empty text yields null, which clears the view.
     */
    private CharSequence formatScore(String time) {
        if (TextUtils.isEmpty(time)) return null;
        if (!time.contains("分")) return time;
        String result = time.replace("分", " 分");
        SpannableString spannableString = new SpannableString(result);
        int index = result.indexOf("分");
        spannableString.setSpan(new AbsoluteSizeSpan(12, true),
                index, result.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE );

        return spannableString;
    }

    /**
     * Keeps at most the first eight characters, e.g. "01:23:45.678" becomes "01:23:45"; null or
     * empty gives "".
     */
    private String getCostTime(String costTime) {
        if (TextUtils.isEmpty(costTime)) return "";
        String time = costTime;
        if (costTime.length() > 8) {
            time = costTime.substring(0, 8);
        }

        return time;
    }

    class ViewClickListener implements View.OnClickListener {
        OrunInfoModel infoModel;

        public ViewClickListener(OrunInfoModel infoModel) {
            this.infoModel = infoModel;
        }

        @Override
        public void onClick(View v) {
            if (infoModel != null && itemClickListener != null) {
                itemClickListener.onClick(v, infoModel, 0);
            }
        }
    }

    class ORunSportHolder extends RecyclerView.ViewHolder {
        ImageView activeType;
        TextView activeTitle;
        TextView memberType;
        TextView pointNum;
        TextView achievement;

        public ORunSportHolder(View itemView) {
            super(itemView);
            // The same lookups run for the header view; that holder is never bound, so these
            // fields are not used for it.
            activeType = (ImageView) itemView.findViewById(R.id.active_type);
            activeTitle = itemView.findViewById(R.id.active_title);
            memberType = itemView.findViewById(R.id.member_type);
            pointNum = itemView.findViewById(R.id.point_num);
            achievement = itemView.findViewById(R.id.achievement_txt);
        }
    }

}
