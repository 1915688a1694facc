package com.priratix.sportschina.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import com.priratix.sportschina.entity.GroupEntity;

import java.util.List;

/**
 * 报名选组别：赛事组别下展开子组别
 */
public class ApplyTableProcessAdapter extends BaseExpandableListAdapter {

    private final Context context;
    private final List<GroupEntity> data;

    public ApplyTableProcessAdapter(Context context, List<GroupEntity> data) {
        this.context = context;
        this.data = data;
    }

    @Override
    public int getGroupCount() {
        return data.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        List<GroupEntity.SubGroupListBean> children = data.get(groupPosition).getSubGroupList();
        return children == null ? 0 : children.size();
    }

    @Override
    public GroupEntity getGroup(int groupPosition) {
        return data.get(groupPosition);
    }

    @Override
    public GroupEntity.SubGroupListBean getChild(int groupPosition, int childPosition) {
        return data.get(groupPosition).getSubGroupList().get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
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
        return text(convertView, parent, android.R.layout.simple_expandable_list_item_1, getGroup(groupPosition).getName());
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        return text(convertView, parent, android.R.layout.simple_list_item_1, getChild(groupPosition, childPosition).getName());
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    private View text(View convertView, ViewGroup parent, int layout, String text) {
        TextView view = (TextView) (convertView != null ? convertView
                : LayoutInflater.from(context).inflate(layout, parent, false));
        view.setText(text);
        return view;
    }
}
