package com.priratix.sportschina.adapter;

import android.content.Context;

import com.priratix.sportschina.entity.PersonApplyEntity;

import java.util.List;

/**
 * 团体报名的队员列表（姓名）
 */
public class ApplyMemberAdapter extends TextItemAdapter<PersonApplyEntity> {

    public ApplyMemberAdapter(Context context, List<PersonApplyEntity> data) {
        super(context, data);
    }

    @Override
    protected String getText(PersonApplyEntity item) {
        return item.getRealName();
    }
}
