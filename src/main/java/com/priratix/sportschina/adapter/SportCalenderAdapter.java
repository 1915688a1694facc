/*
 * Builds the day cells for the custom CalendarView. Each cell shows the day number, or 今 for
 * today, and grays the text when the bean's month flag is nonzero. Below the day it shows a step
 * count, abbreviated to thousands above 1000. Cells are recycled through a holder stored in the
 * view tag, so each visible property is set on every call to avoid showing stale values. Today is
 * captured once at construction, so the highlight does not move if the adapter outlives the day.
 */
package com.priratix.sportschina.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.priratix.sportschina.R;
import com.priratix.sportschina.utils.CommonUtils;
import com.priratix.sportschina.utils.TimeUtils;
import com.priratix.sportschina.view.calendar.CalendarAdapter;
import com.priratix.sportschina.view.calendar.CalendarBean;
import com.priratix.sportschina.view.calendar.CalendarView;

import java.text.DecimalFormat;

public class SportCalenderAdapter implements CalendarAdapter {

    private Context mContext;
    private String today;
    private DecimalFormat decimalFormat = new DecimalFormat("#.#");

    public SportCalenderAdapter(Context mContext) {
        this.mContext = mContext;
        // check() matches against this string, so TimeUtils.getDate must produce year-MM-dd with
        // zero-padded month and day for today to be recognised.
        today = TimeUtils.getDate(System.currentTimeMillis());
    }

    @Override
    public View getView(View convertView, CalendarView parent, CalendarBean bean) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_calendar, null);
            holder.layout = (LinearLayout) convertView.findViewById(R.id.item_calendar);
            holder.dateText = (TextView) convertView.findViewById(R.id.text);
            holder.stepCount = (TextView) convertView.findViewById(R.id.stepCount);
            // Every cell gets a fixed size of 20 by 45 dp regardless of content.
            convertView.setLayoutParams(new ViewGroup.LayoutParams(
                    CommonUtils.dip2px(20), CommonUtils.dip2px(45)));
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // For today only the label changes; the day number is not shown.
        if (check(bean)) {
            holder.dateText.setText("今");
        } else {
            holder.layout.setSelected(false);
            holder.dateText.setText(bean.getDay() + "");
        }
        // Text color is set on both branches so that a recycled cell does not keep the gray of a
        // previous day.
        if (bean.getMothFlag() != 0) {
            holder.dateText.setTextColor(0xffBFBFBF);
        } else {
            holder.dateText.setTextColor(mContext.getResources().getColor(R.color.color_333333));
        }
        if (bean.getStep() > 0) {
            holder.stepCount.setVisibility(View.VISIBLE);
            // Counts above 1000 use one optional decimal: 1500 gives "1.5K" and 2000 gives "2K".
            // Exactly 1000 stays "1000".
            if (bean.getStep() > 1000) {
                holder.stepCount.setText(decimalFormat.format(bean.getStep() / 1000f) + "K");
            } else {
                holder.stepCount.setText(bean.getStep() + "");
            }
        } else {
            // INVISIBLE rather than GONE keeps the cell height the same whether or not steps
            // exist.
            holder.stepCount.setVisibility(View.INVISIBLE);
        }
        return convertView;
    }

    /**
     * Builds the bean's date as year-MM-dd, padding month and day below 10 with a leading zero
     * (month 3, day 7 gives "-03-07"), and compares it with today's string.
     */
    private boolean check(CalendarBean bean) {
        StringBuffer buffer = new StringBuffer();
        buffer.append(bean.getYear()).append("-")
                .append(bean.getMoth() < 10 ? "0" + bean.getMoth() : bean.getMoth()).append("-")
                .append(bean.getDay() < 10 ? "0" + bean.getDay() : bean.getDay());

        return today.equals(buffer.toString());
    }

    class ViewHolder {
        TextView dateText, stepCount;
        LinearLayout layout;
    }
}
