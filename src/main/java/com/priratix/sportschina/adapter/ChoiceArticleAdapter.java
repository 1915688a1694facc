package com.priratix.sportschina.adapter;

import android.content.Context;

import com.priratix.sportschina.entity.ChoiceArticleEntity;

import java.util.List;

/**
 * 精选文章列表（标题）
 */
public class ChoiceArticleAdapter extends TextItemAdapter<ChoiceArticleEntity> {

    public ChoiceArticleAdapter(Context context, List<ChoiceArticleEntity> data) {
        super(context, data);
    }

    @Override
    protected String getText(ChoiceArticleEntity item) {
        return item.getTitle();
    }
}
