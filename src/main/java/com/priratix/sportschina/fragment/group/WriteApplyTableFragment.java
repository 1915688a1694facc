/*
 * Shows a group registration form made of a header of text fields above a list of team members,
 * with buttons to add a member or move on. Setup runs from onActivityCreated once the layout from
 * onCreateView exists. The header is inflated first and attached to the list before the adapter,
 * which reads the shared member list. Tapping next checks the header fields in order, and tapping
 * a member row opens the edit screen with that member's entity.
 */
package com.priratix.sportschina.fragment.group;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;

import com.priratix.sportschina.R;
import com.priratix.sportschina.activity.AddMemberActivity;
import com.priratix.sportschina.activity.EditApplyTableActivity;
import com.priratix.sportschina.adapter.ApplyMemberAdapter;
import com.priratix.sportschina.entity.PersonApplyEntity;
import com.priratix.sportschina.util.CommonUtil;
import com.mumu.common.utils.ToastUitl;
import com.mumu.common.widget.NoScrollListview;

import java.util.ArrayList;
import java.util.List;

/**
 * 填写报名表
 */
public class WriteApplyTableFragment extends Fragment implements View.OnClickListener, AdapterView.OnItemClickListener {

    private EditText et_group_name;
    private EditText et_leader_name;
    private EditText et_teacher_name;
    private EditText et_phone;
    private EditText et_company;
    private EditText et_team_detail;
    private EditText et_note;
    private NoScrollListview mListView;
    private ApplyMemberAdapter mAdapter;
    private View mHeaderView;
    private Button btn_add;
    private Button btn_next;

    /**
     * Member entries shown in the list; the same list object is handed to the adapter, so both
     * work on one list.
     */
    private List<PersonApplyEntity> data;

    public WriteApplyTableFragment(){
        // Created in the constructor so the list already exists when initView builds the adapter
        // from it.
        data=new ArrayList<>();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated without a parent, so the container argument is not used.
        View view = View.inflate(getContext(), R.layout.fragment_group_write_apply_table, null);
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // By this point getView() returns the view built in onCreateView, which initView depends
        // on.
        initView();
    }

    private void initView() {
        initHeaderView();
        View view = getView();
        mListView = (NoScrollListview) view.findViewById(R.id.listView);
        btn_add = (Button) view.findViewById(R.id.btn_add);
        btn_next = (Button) view.findViewById(R.id.btn_next);
        btn_add.setOnClickListener(this);
        btn_next.setOnClickListener(this);
        mListView.setOnItemClickListener(this);
        // Added before setAdapter, since older ListView versions reject addHeaderView once an
        // adapter is set.
        mListView.addHeaderView(mHeaderView);
        mAdapter = new ApplyMemberAdapter(getContext(), data);
        mListView.setAdapter(mAdapter);
    }

    private void initHeaderView() {
        //headerView
        mHeaderView = View.inflate(getContext(), R.layout.header_group_member, null);
        et_group_name = (EditText) mHeaderView.findViewById(R.id.et_group_name);
        et_leader_name = (EditText) mHeaderView.findViewById(R.id.et_leader_name);
        et_teacher_name = (EditText) mHeaderView.findViewById(R.id.et_teacher_name);
        et_phone = (EditText) mHeaderView.findViewById(R.id.et_phone);
        et_company = (EditText) mHeaderView.findViewById(R.id.et_company);
        et_team_detail = (EditText) mHeaderView.findViewById(R.id.et_team_detail);
        et_note = (EditText) mHeaderView.findViewById(R.id.et_note);
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.btn_next:
                checkData();
                break;
            case R.id.btn_add:
                ToastUitl.showShort("添加更多队员");
                // Launched with startActivity rather than for a result, so this fragment receives
                // nothing back from that screen.
                startActivity(new Intent(getContext(), AddMemberActivity.class));
                break;
        }

    }

    /**
     * Checks the fields in a fixed order and stops at the first failure, showing a single toast;
     * with both the team name and the phone empty, only the team name message appears.
     */
    private void checkData() {
        String teamName = et_group_name.getText().toString().trim();
        if (CommonUtil.isEmpty(teamName)) {
            ToastUitl.showShort("队名不能为空");
            return;
        }
        String leader = et_leader_name.getText().toString().trim();
        if (CommonUtil.isEmpty(leader)) {
            ToastUitl.showShort("领队名称不能为空");
            return;
        }
        String coach = et_teacher_name.getText().toString().trim();
        if (CommonUtil.isEmpty(coach)) {
            ToastUitl.showShort("教练名称不能为空");
            return;
        }
        String phone = et_phone.getText().toString().trim();
        if (CommonUtil.isEmpty(phone)) {
            ToastUitl.showShort("联系电话不能为空");
            return;
        }
        // Runs only after the empty check passes, so an empty phone gets the empty message rather
        // than the format message.
        if (!CommonUtil.isMoblieNumber(phone)) {
            ToastUitl.showShort("电话格式不正确");
            return;
        }
        String company = et_company.getText().toString().trim();
        if (CommonUtil.isEmpty(company)) {
            ToastUitl.showShort("单位名不能为空");
            return;
        }
        String teamDetail = et_team_detail.getText().toString().trim();
        if (CommonUtil.isEmpty(teamDetail)) {
            ToastUitl.showShort("队员详情不能为空");
            return;
        }
    }


    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        //进入编辑队员页面
        // 列表带有头部视图，位置需减去头部数量
        int dataPosition = position - mListView.getHeaderViewsCount();
        // Skips taps on the header and any out-of-range position; with one header, position 0
        // gives -1 and is ignored, while position 3 gives index 2.
        if (dataPosition < 0 || dataPosition >= data.size()) {
            return;
        }
        Intent intent = new Intent(getContext(), EditApplyTableActivity.class);
        // putExtra only accepts the entity if PersonApplyEntity is Serializable or Parcelable.
        intent.putExtra("memberInfo", data.get(dataPosition));
        // Request code 1000 tags this edit request when its result is delivered.
        startActivityForResult(intent, 1000);
    }
}
