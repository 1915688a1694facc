package com.priratix.sportschina.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.List;

/**
 * 一行一条文字的列表适配器（旧版的城市、公告、文章、队员列表）
 */
public abstract class TextItemAdapter<T> extends ArrayAdapter<T> {

    public TextItemAdapter(Context context, List<T> data) {
        super(context, android.R.layout.simple_list_item_1, data);
    }

    protected abstract String getText(T item);

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView view = (TextView) super.getView(position, convertView, parent);
        view.setText(getText(getItem(position)));
        return view;
    }
}
