package com.priratix.sportschina.activity;

import android.content.Intent;
import android.util.SparseBooleanArray;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;

import com.alibaba.fastjson.JSON;
import com.priratix.sportschina.R;
import com.priratix.sportschina.adapter.ApplyMemberAdapter;
import com.priratix.sportschina.contract.QueryMyMemberContact;
import com.priratix.sportschina.entity.PersonApplyEntity;
import com.priratix.sportschina.entity.RequestParam;
import com.priratix.sportschina.model.QueryMyMemberModel;
import com.priratix.sportschina.presenter.QueryMemberPresenter;
import com.priratix.sportschina.widget.NormalTitleBar;
import com.mumu.common.base.BaseActivity;
import com.mumu.common.utils.ToastUitl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * 我的成员：勾选队员后“完成”把选中的成员（memberList）交回团体报名表；“添加”去填写新成员
 */
public class AddMemberActivity extends BaseActivity<QueryMemberPresenter, QueryMyMemberModel>
        implements QueryMyMemberContact.View, View.OnClickListener {

    /** 交回选中成员的结果码（团体报名表的 REQUEST_ADD_MEMBER_RETURN_CODE） */
    private static final int RESULT_MEMBER_LIST = 1001;
    private static final int REQUEST_NEW_MEMBER = 1;
    /** 填写成员页新增成员后的结果码 */
    private static final int RESULT_NEW_MEMBER = 1003;
    private final List<PersonApplyEntity> members = new ArrayList<>();
    private ListView mListView;
    private ApplyMemberAdapter mAdapter;

    @Override
    public int getLayoutId() {
        return R.layout.activity_add_member;
    }

    @Override
    public void initPresenter() {
        mPresenter.setVM(this, mModel);
    }

    @Override
    public void initView() {
        NormalTitleBar titleBar = (NormalTitleBar) findViewById(R.id.normal_title_bar);
        titleBar.setTitleText("我的成员");
        titleBar.setRightTitle("完成");
        titleBar.setOnBackListener(this);
        titleBar.setOnRightTextListener(this);
        findViewById(R.id.btn_add).setOnClickListener(this);
        mListView = (ListView) findViewById(R.id.listView);
        mListView.setChoiceMode(AbsListView.CHOICE_MODE_MULTIPLE);
        mAdapter = new ApplyMemberAdapter(mContext, members);
        mListView.setAdapter(mAdapter);
        String json = JSON.toJSONString(new RequestParam(1, 20, new RequestParam.QueryConditionsBean()));
        mPresenter.loadMyMemberListRequest(RequestBody.create(MediaType.parse("application/json;charset=UTF-8"), json));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_back:
                finish();
                break;
            case R.id.tv_right:
                HashMap<Integer, PersonApplyEntity> memberList = new HashMap<>();
                SparseBooleanArray checked = mListView.getCheckedItemPositions();
                for (int i = 0; i < members.size(); i++) {
                    if (checked.get(i)) {
                        memberList.put(i, members.get(i));
                    }
                }
                setResult(RESULT_MEMBER_LIST, new Intent().putExtra("memberList", memberList));
                finish();
                break;
            case R.id.btn_add:
                startActivityForResult(new Intent(mContext, EditApplyTableActivity.class), REQUEST_NEW_MEMBER);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_NEW_MEMBER && resultCode == RESULT_NEW_MEMBER && data != null) {
            members.add((PersonApplyEntity) data.getSerializableExtra("memberInfo"));
            mAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void returnMyMemberList(List<PersonApplyEntity> myMemberInfoList) {
        if (myMemberInfoList != null) {
            members.addAll(myMemberInfoList);
            mAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void showErrorTip(String msg) {
        ToastUitl.showShort(msg);
    }
}
