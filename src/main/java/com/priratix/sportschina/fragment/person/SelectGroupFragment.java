/*
 * Lists a match's groups and subgroups in an expandable list and lets the user pick one subgroup.
 * initView builds a JSON query for one match and hands it to the presenter. The result arrives in
 * returnMatchGroupList, which refills the list and refreshes the adapter. A child click publishes
 * the chosen subgroup id as a SelectGroupEvent and asks the host activity to move to the next
 * step.
 */
package com.priratix.sportschina.fragment.person;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.ExpandableListView;

import com.alibaba.fastjson.JSON;
import com.priratix.sportschina.R;
import com.priratix.sportschina.activity.PersonApplyActivity;
import com.priratix.sportschina.adapter.ApplyTableProcessAdapter;
import com.priratix.sportschina.contract.QueryGroupContact;
import com.priratix.sportschina.entity.GroupEntity;
import com.priratix.sportschina.entity.RequestParam;
import com.priratix.sportschina.event.SelectGroupEvent;
import com.priratix.sportschina.model.QueryGroupModel;
import com.priratix.sportschina.presenter.QueryMatchGroupPresenter;
import com.mumu.common.base.BaseFragment;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class SelectGroupFragment extends BaseFragment<QueryMatchGroupPresenter, QueryGroupModel> implements

        ExpandableListView.OnChildClickListener, QueryGroupContact.View {

    private ExpandableListView mExtendableListView;
    private ApplyTableProcessAdapter mAdapter;

    /**
     * This list is handed to the adapter when the adapter is built, and it is only ever changed in
     * place, never reassigned.
     */
    private List<GroupEntity> data = new ArrayList<>();
    //pagenum
    private int pageNum = 1;
    /**
     * Together with pageNum, the request asks for page 1 with up to 20 groups. Neither value
     * changes in this class.
     */
    private int pageSize = 20;
    private PersonApplyActivity personApplyActivity;

    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_person_select_group;
    }

    @Override
    public void initPresenter() {
        // Passes this view and the model to the presenter. The view side is the
        // QueryGroupContact.View callbacks further down.
        mPresenter.setVM(this, mModel);
    }

    @Override
    protected void initView() {
        mExtendableListView = (ExpandableListView) getView().findViewById(R.id.exdListView);
        mAdapter = new ApplyTableProcessAdapter(getContext(), data);
        mExtendableListView.setAdapter(mAdapter);
        mExtendableListView.setOnChildClickListener(this);

        // 暂用固定的比赛id
        RequestParam.QueryConditionsBean queryConditionsBean = new RequestParam.QueryConditionsBean();
        queryConditionsBean.setMatchId("e549b1d95b42e938015b4317bb5f0003");
        RequestParam requestParam = new RequestParam(pageNum, pageSize, queryConditionsBean);
        // fastjson serialises the page number, page size and match condition, and the string is
        // sent as a UTF-8 JSON request body.
        String reqParam = JSON.toJSONString(requestParam);
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json;charset=UTF-8"), reqParam);
        mPresenter.loadMatchGroupRequest(requestBody);
    }


    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        FragmentActivity activity = getActivity();
        if (activity != null && activity instanceof PersonApplyActivity) {
            personApplyActivity = (PersonApplyActivity) activity;
        }
    }


    @Override
    public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
        // groupPosition selects the group in data, and childPosition selects the entry in that
        // group's subgroup list.
        GroupEntity.SubGroupListBean subGroupListBean = data.get(groupPosition).getSubGroupList().get(childPosition);
        String groupId = subGroupListBean.getId();
        // The event carries the id to whatever is listening on the default EventBus, and it is
        // posted before the step change.
        EventBus.getDefault().post(new SelectGroupEvent(groupId));
        personApplyActivity.moveToNext();
        return true;
    }

    @Override
    public void onDestroy() {
        data.clear();
        super.onDestroy();
    }

    @Override
    public void returnMatchGroupList(List<GroupEntity> articleEntities) {
        // A null or empty result leaves the current list untouched. Otherwise the old entries are
        // replaced by the new ones.
        if (articleEntities != null && articleEntities.size() > 0) {
            if (data != null && data.size() > 0) {
                data.clear();
            }
            data.addAll(articleEntities);
            mAdapter.notifyDataSetChanged();
        }
    }


    /**
     * Errors are not shown, and the list keeps its previous contents.
     */
    @Override
    public void showErrorTip(String msg) {
    }
}
