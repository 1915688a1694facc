/*
 * Shows each NavMonthModel as a selectable month entry in a RecyclerView. setData keeps the list
 * and refreshes it. onBindViewHolder shows the indicator and theme color on the selected entry.
 * For entries marked isNextYear it shows the year in small text, with the month and the arrow
 * beside it. A tap calls OnItemClickListener with the position, then resetSelect marks only that
 * entry as selected. Month strings are split on "-": the part before it is the year and the part
 * after it is the month.
 */
package com.priratix.sportschina.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.CharacterStyle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.priratix.sportschina.R;
import com.priratix.sportschina.model.NavMonthModel;
import com.priratix.sportschina.utils.CommonUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class MonthNavAdapter extends RecyclerView.Adapter<MonthNavAdapter.MonthNavHolder> {

    private Context mContext;
    private List<NavMonthModel> activeListModels;
    private OnItemClickListener onItemClickListener;
    private int normalColor;
    private int selectColor;
    private final int smallSize;
    private final int normalSize;
    private boolean flag = true;

    public MonthNavAdapter(Context context) {
        this.mContext = context;
        normalColor = context.getResources().getColor(R.color.color_4a4a4a);
        selectColor = context.getResources().getColor(R.color.theme_color);
        smallSize = CommonUtils.dip2px(10);
        normalSize = CommonUtils.dip2px(14);
    }

    public void setData(List<NavMonthModel> models) {
        this.activeListModels = models;
        notifyDataSetChanged();
    }

    @Override
    public MonthNavHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View root = View.inflate(mContext, R.layout.item_active_month_nav_one, null);
        return new MonthNavHolder(root);
    }

    @Override
    public void onBindViewHolder(MonthNavHolder holder, final int position) {

        if (activeListModels != null && !activeListModels.isEmpty()) {
            NavMonthModel model = activeListModels.get(position);
            if (model != null) {
                holder.indicator.setVisibility(model.isSelect() ? View.VISIBLE : View.INVISIBLE);
                holder.monthNav.setTextColor(model.isSelect() ? selectColor : normalColor);
                holder.flagMonth.setTextColor(model.isSelect() ? selectColor : normalColor);
                holder.arrow.setVisibility(model.isNextYear() ? View.VISIBLE : View.GONE);
                holder.flagMonth.setVisibility(model.isNextYear() ? View.VISIBLE : View.GONE);
                // setTextSize(float) takes scaled pixels, so next-year entries use 10sp for the
                // year line and other entries use 14sp for the month.
                holder.monthNav.setTextSize(model.isNextYear() ? 10F : 14F);
                // Example: for a next-year entry whose month value is "y-7", monthNav shows "y"
                // and flagMonth shows "7月". For other entries monthNav alone shows "7月".
                if (model.isNextYear()) {
                    holder.monthNav.setText(getYear(model));
                    holder.flagMonth.setText(getMonth(model) + "月");
                } else {
                    holder.monthNav.setText(getMonth(model) + "月");
                }
            }
        }
        // The click handler keeps the position from bind time. Both the callback and the reselect
        // happen only when a listener is set, so without one a tap changes nothing.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onItemClickListener != null) {
                    // The listener runs before resetSelect, so it still sees the previous
                    // selection flags on the models.
                    onItemClickListener.onItemClick(position);
                    resetSelect(position);
                }
            }
        });
    }

    /**
     * Returns the text after the first "-" and before any second one, so "a-b-c" gives "b". A
     * value with no "-" gives "". String.split takes a regex, but "-" matches itself literally.
     */
    public String getMonth(NavMonthModel model) {
        String monthStr = "";
        String month = model.getMonth();
        if (month.contains("-")) {
            String[] split = month.split("-");
            if (split.length >= 2) {
                monthStr = split[1];
            }
        }
        return monthStr;
    }
    /**
     * Uses the same split as getMonth but returns the part before the first "-". A value with no
     * "-" gives "". So does one like "a-", because split drops trailing empty strings and leaves
     * only one part.
     */
    public String getYear(NavMonthModel model) {
        String monthStr = "";
        String month = model.getMonth();
        if (month.contains("-")) {
            String[] split = month.split("-");
            if (split.length >= 2) {
                monthStr = split[0];
            }
        }
        return monthStr;
    }

    /**
     * Merges getMonth and getYear: flag true gives the month part plus "月", and flag false gives
     * the year part. The same "" fallback applies.
     */
    public String getNavStr(NavMonthModel model, boolean flag) {
        String monthStr = "";
        String month = model.getMonth();
        if (month.contains("-")) {
            String[] split = month.split("-");
            if (split.length >= 2) {
                if (flag) {
                    monthStr = split[1] + "月";
                } else {
                    monthStr = split[0];
                }
            }
        }
        return monthStr;
    }

    private boolean isSameYear(NavMonthModel model) {
        boolean isSame = false;
        String month = model.getMonth();
        String currentYear = new SimpleDateFormat("yyyy").format(new Date());
        if (month.contains("-")) {
            String[] split = month.split("-");
            if (split.length >= 2) {
                isSame = split[0].equals(currentYear);
            }
        }
        return isSame;
    }


    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * Returns a copy of str in which characters from start (inclusive) to end (exclusive) have a
     * size of dip density-independent pixels. Indexes outside str make setSpan throw
     * IndexOutOfBoundsException.
     */
    public SpannableString setTextSize(String str, int start, int end, int dip) {
        SpannableString spannableString = new SpannableString(str);
        //通过CharacterStyle给字符串的不同部分设置不同的样式
        CharacterStyle style = new AbsoluteSizeSpan(dip, true);
        //通过SpannableString的setSpan方法将style指定的样式应用到特定位置的字符串上
        spannableString.setSpan(style, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannableString;

    }

    /**
     * Every entry is rewritten, so afterwards only the entry at position is selected. The whole
     * list is then rebound so the indicator and colors move to that entry.
     */
    private void resetSelect(int position) {
        for (int i = 0; i < activeListModels.size(); i++) {
            activeListModels.get(i).setSelect(position == i);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return (null == activeListModels) ? 0 : activeListModels.size();
    }

    public class MonthNavHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.month_nav)
        TextView monthNav;
        @BindView(R.id.flagMonth)
        TextView flagMonth;
        @BindView(R.id.arrow)
        ImageView arrow;
        @BindView(R.id.indicator)
        View indicator;

        public MonthNavHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Receives the adapter position of a tapped month, before the selection moves to it.
     */
    public interface OnItemClickListener {
        void onItemClick(int position);
    }
}
