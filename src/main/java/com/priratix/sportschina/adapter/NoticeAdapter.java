package com.priratix.sportschina.adapter;

import android.content.Context;

import com.priratix.sportschina.entity.NoticeEntity;

import java.util.List;

/**
 * 赛事公告列表（标题）
 */
public class NoticeAdapter extends TextItemAdapter<NoticeEntity> {

    public NoticeAdapter(Context context, List<NoticeEntity> data) {
        super(context, data);
    }

    @Override
    protected String getText(NoticeEntity item) {
        return item.getTitle();
    }
}
