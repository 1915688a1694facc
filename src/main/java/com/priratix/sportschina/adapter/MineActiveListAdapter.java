/*
 * Feeds an expandable list of the user's activities grouped by month. Each ActiveListModel is a
 * group whose header turns its "year-month" string into "X年Y月", and its OrunInfoModel entries are
 * the children. Child rows show name, point count and join type, plus a score trimmed to eight
 * characters with the "分" part set smaller. They also show an icon chosen by the run type text,
 * and the whole row is dimmed when the order status is 13. Both row kinds are reused through
 * holder objects stored as view tags.
 */
package com.priratix.sportschina.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.StyleSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.priratix.sportschina.R;
import com.priratix.sportschina.model.ActiveListModel;
import com.priratix.sportschina.model.FlagModel;
import com.priratix.sportschina.model.OrunInfoModel;

import java.util.List;

/**
 * <p>Title: 我的活动列表适配器</p>
 */

public class MineActiveListAdapter extends BaseExpandableListAdapter {

    private List<ActiveListModel> data;

    private Context mContext;

    public MineActiveListAdapter(Context context, List<ActiveListModel> data) {
        this.mContext = context;
        this.data = data;
    }

    @Override
    public int getGroupCount() {
        return data == null ? 0 : data.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Unlike getChild, there is no null check here, so each group must carry a non-null child
        // list.
        return data.get(groupPosition).getData().size();
    }

    @Override
    public ActiveListModel getGroup(int groupPosition) {
        return data.get(groupPosition);
    }

    @Override
    public OrunInfoModel getChild(int groupPosition, int childPosition) {
        return getGroup(groupPosition).getData() == null ? null:getGroup(groupPosition).getData().get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        // Ids are just positions and hasStableIds is false, so the list does not track items
        // across data changes.
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {

        GroupHolder holder;

        // Views and their holders are made only when no recycled view is offered; otherwise the
        // holder comes back from the tag.
        if (convertView == null) {
            holder = new GroupHolder();
            convertView = View.inflate(mContext, R.layout.item_mine_active_group, null);
            holder.month = (TextView) convertView.findViewById(R.id.month);
            convertView.setTag(holder);
        } else {
            holder = (GroupHolder) convertView.getTag();
        }

        ActiveListModel activeGroup = getGroup(groupPosition);

        if (activeGroup != null) {
            String month =activeGroup.getMonth();
            // getMonth calls contains on the value, so a group's month must not be null.
            holder.month.setText(getMonth(month));
        }

        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        ChildHolder holder;

        if (convertView == null) {
            holder = new ChildHolder();
            convertView = View.inflate(mContext, R.layout.item_mine_active, null);
            holder.activeType = (ImageView) convertView.findViewById(R.id.active_type);
            holder.activeTitle = (TextView) convertView.findViewById(R.id.active_title);
            holder.memberType = (TextView) convertView.findViewById(R.id.member_type);
            holder.pointNum = (TextView) convertView.findViewById(R.id.point_num);
            holder.achievement = (TextView) convertView.findViewById(R.id.achievement_txt);

            convertView.setTag(holder);
        } else {
            holder = (ChildHolder) convertView.getTag();
        }

        OrunInfoModel child = getChild(groupPosition, childPosition);

        if (child != null) {
            holder.activeTitle.setText(child.getName());
            holder.pointNum.setText(String.valueOf(child.getPoint_num()));
            holder.memberType.setText(child.getJoin_type());
            String cost_time = getCostTime(child.getTotal_time());  // 时间最多取前8位
            holder.achievement.setText(formatScore(cost_time));
            FlagModel run_type_style = child.getRun_type_style();
            if (run_type_style != null){
                String txt = run_type_style.getTxt();
                // Switching on a String throws if the text is null; an unknown type falls back to
                // the score icon. When run_type_style is null, a recycled row keeps its previous
                // icon.
                switch (txt){
                    case "挑战赛":
                        holder.activeType.setImageResource(R.mipmap.ic_type_access);
                        break;
                    case "积分赛":
                        holder.activeType.setImageResource(R.mipmap.ic_type_score);
                        break;
                    case "寻宝赛":
                        holder.activeType.setImageResource(R.mipmap.ic_type_treasure);
                        break;
                    default:
                        holder.activeType.setImageResource(R.mipmap.ic_type_score);
                        break;
                }
            }

            //订单状态为13时置为半透明
            boolean order_status = child.getOrder_status() == 13;
            // Called for every child so that a recycled row that was dimmed goes back to full
            // opacity.
            setColor(convertView, order_status);

        }
        return convertView;
    }

    /**
     * 将"年-月"格式转为"X年Y月"
     */
    public String getMonth(String month) {
        // Returns an empty string when there is no hyphen; any parts after the second are dropped,
        // so "X-Y-Z" becomes "X年Y月".
        String s = "";
        if(month.contains("-")){
            String[] split = month.split("-");
            if(split.length >= 2){
                s= split[0].concat("年").concat(split[1]).concat("月");
            }
        }
        return s;
    }

    private String getCostTime(String totalTime) {
        if (TextUtils.isEmpty(totalTime))return "";

        // For example "01:02:03.45" becomes "01:02:03"; strings of eight characters or fewer pass
        // through unchanged.
        return totalTime.length() > 8 ? totalTime.substring(0, 8) : totalTime;
    }

    private CharSequence formatScore(String achievement) {
        // Returning null makes setText show nothing for an empty score.
        if (TextUtils.isEmpty(achievement)) return null;
        String st = "分";
        if (achievement.contains(st)){
            // 为了美化格式，让字符串数字和分之间有个空格
            achievement = achievement.replace(st, " " + st);
            SpannableString spannableString = new SpannableString(achievement);
            // 拿到字符串这个位置的下标
            int indexOf = achievement.indexOf(st);
            // Size 12 is in dp because the second argument is true; the span runs from the first
            // "分" to the end, so any text after it is small too.
            spannableString.setSpan(new AbsoluteSizeSpan(12,true),indexOf,achievement.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
            return spannableString;
        }
        return achievement;
    }

    /**
     * Sets the alpha both ways rather than only dimming, because rows are reused.
     */
    public void setColor(View inflate, boolean tag) {
        if (tag) {//半透明
            inflate.setAlpha(0.3f);
        } else {
            inflate.setAlpha(1f);
        }
    }
    /**
     * Applies the dp size and bold italic to [start, end), end exclusive; out-of-range indices
     * make setSpan throw.
     */
    public SpannableString setTextSize(String str, int start, int end, int size) {
        SpannableString tvContent = new SpannableString(str);
        tvContent.setSpan(new AbsoluteSizeSpan(size, true), start, end,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        //设置字体样式为加粗斜体
        tvContent.setSpan(new StyleSpan(Typeface.BOLD_ITALIC),
                start,
                end,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return tvContent;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Every child row can be clicked or selected.
        return true;
    }

    class GroupHolder {
        TextView month;
    }

    class ChildHolder {
        ImageView activeType;
        TextView activeTitle;
        TextView pointNum;
        TextView achievement;
        TextView  memberType;
    }
}
