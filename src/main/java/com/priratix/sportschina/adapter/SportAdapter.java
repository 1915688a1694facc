/*
 * Adapts a list of StepDetailModel entries to an expandable list: each entry is a group whose
 * header shows its month, and the StepModel items in its getData() list are the child rows.
 * setValue must supply the list before the view asks for children; until then the group count is
 * zero. Rows are recycled through holder objects stored as view tags. Each child row shows steps,
 * distance and calories through setTextSize, which enlarges the number and leaves the unit suffix
 * at normal size, plus the day taken from the record's date.
 */
package com.priratix.sportschina.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.priratix.sportschina.R;
import com.priratix.sportschina.model.StepDetailModel;
import com.priratix.sportschina.model.StepModel;

import java.util.ArrayList;

public class SportAdapter extends BaseExpandableListAdapter {

    /**
     * Groups in display order; each one's getData() holds the child records.
     */
    private ArrayList<StepDetailModel> data;
    private Context mContext;

    public SportAdapter(Context context) {
        mContext = context;
    }

    /**
     * Stores the reference without copying, so later changes to the list appear when the view next
     * refreshes.
     */
    public void setValue(ArrayList<StepDetailModel> data) {
        this.data = data;
    }

    @Override
    public int getGroupCount() {
        return data == null ? 0 : data.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // A group whose getData() is null counts as having no children rather than failing.
        return data.get(groupPosition).getData() == null ? 0 : data.get(groupPosition).getData().size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return data.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return data.get(groupPosition).getData().get(childPosition);
    }

    /**
     * Every group and child reports id 0, which fits hasStableIds returning false.
     */
    @Override
    public long getGroupId(int groupPosition) {
        return 0;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return 0;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        GroupHolder holder;
        // A recycled header already carries its GroupHolder in its tag, so the lookup happens only
        // on first inflation.
        if (convertView == null) {
            holder = new GroupHolder();
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_header_sport_data, null);
            holder.textView = (TextView) convertView.findViewById(R.id.currentDate);
            convertView.setTag(holder);
        } else {
            holder = (GroupHolder) convertView.getTag();
        }
        StepDetailModel model = data.get(groupPosition);
        holder.textView.setText(model.getMonth());
        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView,
                             ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_sport, parent, false);
            holder.date = convertView.findViewById(R.id.date);
            holder.total_distance = (TextView) convertView.findViewById(R.id.total_distance);
            holder.sportInstance = (TextView) convertView.findViewById(R.id.sportInstance);
            holder.stepCount = (TextView) convertView.findViewById(R.id.stepCount);
            holder.expend_calorie = (TextView) convertView.findViewById(R.id.expend_calorie);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        StepModel stepModel = data.get(groupPosition).getData().get(childPosition);
        // A null record keeps whatever text the recycled row last showed.
        if (stepModel != null) {
            String stepText = stepModel.getStep() + "步";
            // The end index drops the one-character suffix, so for "1234步" (length 5) the span
            // covers "1234" at 21dp in bold.
            holder.stepCount.setText(setTextSize(stepText, 0, stepText.length() - 1, 21, true));
            String distance = stepModel.getDistance() + "公里";
            // Both distance and calorie suffixes are two characters, so for "3.5公里" (length 5) the
            // span covers "3.5" at 16dp.
            holder.sportInstance.setText(setTextSize(distance, 0, distance.length() - 2, 16, false));
            String excal = stepModel.getCalories() + "大卡";
            holder.expend_calorie.setText(setTextSize(excal, 0, excal.length() - 2, 16, false));
            try {
                // Expects a date with three hyphen-separated parts and shows the third followed by
                // 日. If there are fewer parts, the index exception is printed and the date view is
                // left unchanged.
                String[] temp = stepModel.getToday().split("-");
                holder.date.setText(temp[2] + "日");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return false;
    }

    class GroupHolder {
        TextView textView;
    }

    static class ViewHolder {
        TextView date;
        TextView total_distance;
        TextView sportInstance;
        TextView stepCount;
        TextView expend_calorie;
        TextView calorie;
        LinearLayout llDateInstance;
    }

    /**
     * Applies an absolute size in dp (the true flag) to characters start inclusive through end
     * exclusive, and bold over the same range when isBule is set. The text outside the range keeps
     * the TextView's own size.
     */
    public SpannableString setTextSize(String s, int start, int end, int size, boolean isBule) {
        SpannableString spannableString = new SpannableString(s);
        spannableString.setSpan(new AbsoluteSizeSpan(size, true), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        if (isBule) {
            StyleSpan span = new StyleSpan(Typeface.BOLD);
            spannableString.setSpan(span, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return spannableString;
    }
}
