/*
 * Hides the title bar and shows a LatestCircleFragment for the topic and list type passed in the
 * starting intent. When a new intent arrives, the fragment is replaced only if the new topic has a
 * different, non-empty id from the one shown.
 */
package com.priratix.sportschina.activity.circle;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.View;

import basicinfo.view.CommonTitle;

import butterknife.BindView;

import com.priratix.sportschina.R;
import com.priratix.sportschina.activity.base.BaseActivity;
import com.priratix.sportschina.fragment.LatestCircleFragment;
import com.priratix.sportschina.model.TopicModel;
import com.priratix.sportschina.utils.Constant;

/**
 * desc   :相关话题列表
 */
public class TagsListActivity extends BaseActivity {

    @BindView(R.id.tags_title)
    CommonTitle commonTitle;

    /**
     * Read once from the starting intent, with 0 as the default, and reused for every replacement
     * fragment.
     */
    private int type;
    private FragmentManager manager;
    private TopicModel topicModel;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_tags;
    }

    @Override
    protected void initData() {
        commonTitle.setVisibility(View.GONE);
        topicModel = getIntent().getParcelableExtra(Constant.STRING);
        type = getIntent().getIntExtra(Constant.TYPE, 0);

        manager = getSupportFragmentManager();
        FragmentTransaction transaction = manager.beginTransaction();
        Fragment fragment = LatestCircleFragment.newInstance(type, topicModel);
        fragment.onAttach(getContext());
        transaction.add(R.id.tags_root, fragment);
        transaction.commit();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        TopicModel model = intent.getParcelableExtra(Constant.STRING);
        // A new intent is ignored unless both the incoming topic and the shown topic exist and
        // have non-empty ids.
        if (model != null && !TextUtils.isEmpty(model.getId()) && topicModel != null && !TextUtils.isEmpty(topicModel.getId())) {
            if (!model.getId().equals(topicModel.getId())) {
                FragmentTransaction transaction = manager.beginTransaction();
                Fragment fragment = LatestCircleFragment.newInstance(type, model);
                fragment.onAttach(getContext());
                transaction.replace(R.id.tags_root, fragment);
                transaction.commit();

                // Storing the new topic makes later intents compare against the fragment now
                // shown.
                topicModel = model;
            }
        }
    }

    @Override
    protected void setEvent() {
        commonTitle.setTitleBarClickListener(barClickListener);
    }

}
