/*
 * Collects a team sign-up form: a header row of text fields sits above a scrolling list of
 * members, and both share one ListView. initView builds the header first, then attaches it and the
 * adapter, which reads mMemberList directly. The add button opens AddMemberActivity, and tapping a
 * member opens EditApplyTableActivity. Their results are merged into mMemberList in
 * onActivityResult, and the adapter is refreshed. The next button validates the header fields and
 * copies them into teamSignUpEntity.
 */
package com.priratix.sportschina.activity.group;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;

import com.priratix.sportschina.R;
import com.priratix.sportschina.activity.AddMemberActivity;
import com.priratix.sportschina.activity.EditApplyTableActivity;
import com.priratix.sportschina.adapter.ApplyMemberAdapter;
import com.priratix.sportschina.entity.PersonApplyEntity;
import com.priratix.sportschina.entity.TeamSignUpEntity;
import com.priratix.sportschina.util.CommonUtil;
import com.priratix.sportschina.util.RegexUtils;
import com.priratix.sportschina.widget.NormalTitleBar;
import com.mumu.common.base.BaseActivity;
import com.mumu.common.utils.ToastUitl;
import com.mumu.common.widget.NoScrollListview;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 填写报名信息
 */
public class WriteApplyTableActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener {
    private NormalTitleBar normal_title_bar;
    private EditText et_group_name, et_leader_name, et_teacher_name, et_phone, et_company, et_team_detail, et_note;
    private Button btn_add, btn_next;
    private NoScrollListview mListView;
    private ApplyMemberAdapter mAdapter;
    /**
     * The adapter holds this same list instance, so every change here must be followed by
     * notifyDataSetChanged to appear on screen.
     */
    private List<PersonApplyEntity> mMemberList = new ArrayList<>();
    private View mHeaderView;
    /**
     * Each request code pairs with the next code as the result the launched screen must return;
     * any other result code is ignored.
     */
    private static final int REQUEST_ADD_MEMBER_CODE = 1000;
    private static final int REQUEST_ADD_MEMBER_RETURN_CODE = 1001;
    private static final int REQUEST_EDIT_MEMBER_INFO_CODE = 1002;
    private static final int REQUEST_EDIT_MEMBER_INFO_RETURN_CODE = 1003;
    private int modifyPosition = 0;

    private TeamSignUpEntity teamSignUpEntity;
    private String matchId;
    private String groupId;



    @Override
    public int getLayoutId() {
        return R.layout.fragment_group_write_apply_table;
    }

    @Override
    public void initPresenter() {

    }

    @Override
    public void initView() {
        matchId = getIntent().getStringExtra("matchId");
        teamSignUpEntity=new TeamSignUpEntity();
        // Must run before addHeaderView below, because mHeaderView is null until the header is
        // inflated here.
        initHeaderView();
        mListView = (NoScrollListview) findViewById(R.id.listView);
        normal_title_bar = (NormalTitleBar) findViewById(R.id.normal_title_bar);
        btn_add = (Button) findViewById(R.id.btn_add);
        btn_next = (Button) findViewById(R.id.btn_next);
        btn_add.setOnClickListener(this);
        btn_next.setOnClickListener(this);
        mListView.setOnItemClickListener(this);
        // The title bar reports back clicks to onClick, which finishes the activity on the tv_back
        // id.
        normal_title_bar.setOnBackListener(this);
        // The header is added before setAdapter because ListView on older platform versions
        // rejects headers added after an adapter is set; it occupies list position 0.
        mListView.addHeaderView(mHeaderView);
        mAdapter = new ApplyMemberAdapter(mContext, mMemberList);
        mListView.setAdapter(mAdapter);
    }

    private void initHeaderView() {
        // Inflated with no parent so the ListView can own it as a header row.
        mHeaderView = View.inflate(mContext, R.layout.header_group_member, null);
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
            case R.id.btn_add:
                ToastUitl.showShort("添加更多队员");
                Intent intent = new Intent(mContext, AddMemberActivity.class);
                startActivityForResult(intent, REQUEST_ADD_MEMBER_CODE);
                break;
            case R.id.btn_next:
                checkData();
                break;
            case R.id.tv_back:
                finish();
                break;
        }
    }

    /**
     * Checks fields top to bottom and stops at the first failure with a toast. The phone must also
     * pass RegexUtils.isMobileNO after it is found non-empty. Values are copied only when every
     * check passes.
     */
    private void checkData() {
        String group_name = et_group_name.getText().toString().trim();

        if(CommonUtil.isEmpty(group_name)){
            ToastUitl.showShort("队名不能为空");
            return;
        }

        String leader_name = et_leader_name.getText().toString().trim();

        if(CommonUtil.isEmpty(leader_name)){
            ToastUitl.showShort("领队名称不能为空");
            return;
        }

        String teacher_name = et_teacher_name.getText().toString().trim();

        if(CommonUtil.isEmpty(teacher_name)){
            ToastUitl.showShort("教练名称不能为空");
            return;
        }

        String phone = et_phone.getText().toString().trim();

        if(CommonUtil.isEmpty(phone)){
            ToastUitl.showShort("联系电话不能为空");
            return;
        }else if(!RegexUtils.isMobileNO(phone)){
            ToastUitl.showShort("电话格式不正确");
            return;
        }

        String company = et_company.getText().toString().trim();

        if(CommonUtil.isEmpty(company)){
            ToastUitl.showShort("单位名不能为空");
            return;
        }

        String team_detail = et_team_detail.getText().toString().trim();

        if(CommonUtil.isEmpty(team_detail)){
            ToastUitl.showShort("队员详情不能为空");
            return;
        }

        // The note field is optional and is stored untrimmed, unlike the validated fields.
        teamSignUpEntity.setManager(leader_name);
        teamSignUpEntity.setName(group_name);
        teamSignUpEntity.setTrainer(teacher_name);
        teamSignUpEntity.setPhone(phone);
        teamSignUpEntity.setCompany(company);
        teamSignUpEntity.setMatchId(matchId);
        teamSignUpEntity.setGroupId(groupId);
        teamSignUpEntity.setDescription(et_note.getText().toString());

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A screen closed without returning an Intent gives null data, so nothing is merged.
        if (data != null) {
            if (requestCode == REQUEST_ADD_MEMBER_CODE && resultCode == REQUEST_ADD_MEMBER_RETURN_CODE) {
                // The add screen returns members in a map keyed by Integer; only the values are
                // used, in the map's iteration order.
                Map<Integer,PersonApplyEntity> memberList = (Map<Integer,PersonApplyEntity>)data.getSerializableExtra("memberList");
                if (memberList != null && memberList.size() > 0) {
                    for(PersonApplyEntity entity:memberList.values()){
                        // Duplicates are detected with List.contains, which compares using
                        // PersonApplyEntity's equals, so an entry already present is not added
                        // twice.
                        if(!mMemberList.contains(entity)){
                            mMemberList.add(entity);
                            // Runs once per newly added member, so the list redraws after each
                            // addition rather than once at the end.
                            mAdapter.notifyDataSetChanged();
                        }
                    }
                }
            } else if (requestCode == REQUEST_EDIT_MEMBER_INFO_CODE && resultCode == REQUEST_EDIT_MEMBER_INFO_RETURN_CODE) {
                PersonApplyEntity memberInfo = (PersonApplyEntity) data.getSerializableExtra("memberInfo");
                // The returned member is appended only when no equal entry already exists in the
                // list.
                if(memberInfo!=null&&!mMemberList.contains(memberInfo)) {
                    mMemberList.add(memberInfo);
                    mAdapter.notifyDataSetChanged();
                }
            }
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent(mContext, EditApplyTableActivity.class);
        // position 0 is the header view
        if (mMemberList != null && mMemberList.size() > 0 && position > 0) {
            // Subtracting one maps list rows to member indexes: tapping the first member gives
            // position 1, which reads mMemberList.get(0).
            intent.putExtra("memberInfo", mMemberList.get(position - 1));
            startActivityForResult(intent, REQUEST_EDIT_MEMBER_INFO_CODE);

        }
    }
}
