/*
 * Lets the user pick a match group and sub-group before filling in a registration form. initView
 * reads matchId and isPersonApply from the intent, wraps the matchId in a paged JSON request body
 * and asks the presenter for the match's groups. returnMatchGroupList replaces the contents of the
 * list the adapter was built with and refreshes the ExpandableListView. A child click opens the
 * personal or the group WriteApplyTableActivity, passing along the chosen sub-group.
 */
package com.priratix.sportschina.activity.person;

import android.content.Intent;
import android.view.View;
import android.widget.ExpandableListView;

import com.alibaba.fastjson.JSON;
import com.priratix.sportschina.R;
import com.priratix.sportschina.adapter.ApplyTableProcessAdapter;
import com.priratix.sportschina.contract.QueryGroupContact;
import com.priratix.sportschina.entity.GroupEntity;
import com.priratix.sportschina.entity.RequestParam;
import com.priratix.sportschina.model.QueryGroupModel;
import com.priratix.sportschina.presenter.QueryMatchGroupPresenter;
import com.priratix.sportschina.widget.NormalTitleBar;
import com.mumu.common.base.BaseActivity;

import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * 报名选择赛事组别
 */
public class SelectGroupActivity extends BaseActivity <QueryMatchGroupPresenter, QueryGroupModel> implements QueryGroupContact.View,ExpandableListView.OnChildClickListener, View.OnClickListener {

    private ExpandableListView mExtendableListView;
    private ApplyTableProcessAdapter mAdapter;

    /**
     * The same list instance is passed to the adapter, so it is updated in place rather than
     * replaced.
     */
    private List<GroupEntity> data = new ArrayList<>();

    private NormalTitleBar normal_title_bar;
    /**
     * Only one request is sent, for page 1 of up to 20 groups; these values are never changed
     * afterwards.
     */
    private int pageNum = 1;
    private int pageSize = 20;


    private String matchId;
    private boolean isPersonApply;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_person_select_group;
    }

    @Override
    public void initPresenter() {
        mPresenter.setVM(this,mModel);
    }

    @Override
    public void initView() {
        normal_title_bar = (NormalTitleBar) findViewById(R.id.normal_title_bar);
        mExtendableListView = (ExpandableListView) findViewById(R.id.exdListView);
        mAdapter=new ApplyTableProcessAdapter(mContext,data);
        mExtendableListView.setAdapter(mAdapter);
        normal_title_bar.setOnBackListener(this);
        mExtendableListView.setOnChildClickListener(this);
        Intent intent=getIntent();
        matchId=intent.getStringExtra("matchId");
        // A missing extra defaults to false, which sends child clicks to the group registration
        // form.
        isPersonApply=intent.getBooleanExtra("isPersonApply",false);
        RequestParam.QueryConditionsBean queryConditionsBean=new RequestParam.QueryConditionsBean();
        queryConditionsBean.setMatchId(matchId);
        RequestParam requestParam=new RequestParam(pageNum,pageSize,queryConditionsBean);
        String reqParam = JSON.toJSONString(requestParam);
        // The parameters are serialized with fastjson and sent as a UTF-8 JSON request body.
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json;charset=UTF-8"), reqParam);
        mPresenter.loadMatchGroupRequest(requestBody);
    }



    @Override
    public void returnMatchGroupList(List<GroupEntity> articleEntities) {
        // A null or empty response leaves the previously shown groups untouched.
        if (articleEntities != null && articleEntities.size() > 0) {
            if(data!=null&&data.size()>0){
                data.clear();
            }
            // Clearing first, then addAll, keeps the adapter's list reference while replacing its
            // contents; notifyDataSetChanged then redraws.
            data.addAll(articleEntities);
            mAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void showErrorTip(String msg) {

    }

    @Override
    public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
        // groupPosition indexes data and childPosition indexes that group's sub-group list,
        // matching the order the adapter was given.
        GroupEntity groupEntity = data.get(groupPosition);

        GroupEntity.SubGroupListBean subGroupListBean= groupEntity.getSubGroupList().get(childPosition);

        String groupId=subGroupListBean.getId();

        Intent personIntent=new Intent(this,WriteApplyTableActivity.class);
        personIntent.putExtra("groupId",groupId);
        personIntent.putExtra("matchId",matchId);
        // Label joins group and sub-group names with a hyphen, e.g. "Men" and "Open" give
        // "Men-Open".
        personIntent.putExtra("groupType",groupEntity.getName()+"-"+subGroupListBean.getName());

        Intent groupIntent=new Intent(this,com.priratix.sportschina.activity.group.WriteApplyTableActivity.class);
        groupIntent.putExtra("groupId",groupId);
        groupIntent.putExtra("matchId",matchId);
        groupIntent.putExtra("groupType",groupEntity.getName()+"-"+subGroupListBean.getName());

        // Both intents carry the same extras; isPersonApply chooses which registration form is
        // launched.
        if(isPersonApply){
            startActivity(personIntent);
        }else{
            startActivity(groupIntent);
        }

        // Returning true marks the child click as handled.
        return true;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.tv_back:
                finish();
                break;
        }
    }
}
