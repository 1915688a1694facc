/*
 * Shows a personal registration for review before payment and creates an order for it through the
 * presenter. initView finds the views, registers the click listeners, then calls bindData, which
 * reads the PersonApplyEntity extra and fills in the labels. Pressing btn_next sends a "PERSONAL"
 * pay-info request for that entry's id. When the presenter delivers a non-null OrderEntity to
 * returnPayInfoList, the activity opens PayChooseActivity.
 */
package com.priratix.sportschina.activity.person;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.priratix.sportschina.R;
import com.priratix.sportschina.activity.way.PayChooseActivity;
import com.priratix.sportschina.contract.PersonApplyPayContact;
import com.priratix.sportschina.entity.OrderEntity;
import com.priratix.sportschina.entity.PersonApplyEntity;
import com.priratix.sportschina.model.PersonAppluPayModel;
import com.priratix.sportschina.presenter.PersonApplyPayPresenter;
import com.priratix.sportschina.widget.NormalTitleBar;
import com.mumu.common.base.BaseActivity;

/**
 * 个人报名支付页
 */
public class PayActivity extends BaseActivity<PersonApplyPayPresenter, PersonAppluPayModel> implements View.OnClickListener, PersonApplyPayContact.View {

    private TextView tv_name, tv_age, tv_sex, tv_blood_type, tv_height, tv_phone, tv_fast_name, tv_fast_phone, tv_note, tv_competition_time, tv_apply_type;
    private ImageView iv_health;
    private Button btn_next;
    private NormalTitleBar normal_title_bar;

    /**
     * Set by bindData from the "personApplyInfo" extra; commitOrder later reads its id, so it is
     * shared state between display and order creation.
     */
    private PersonApplyEntity applyEntity;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_person_pay;
    }

    @Override
    public void initPresenter() {
        // Links the inherited presenter to this view and the inherited model, so results come back
        // through returnPayInfoList and showErrorTip.
        mPresenter.setVM(this, mModel);
    }

    @Override
    public void initView() {
        normal_title_bar = (NormalTitleBar) findViewById(R.id.normal_title_bar);
        tv_name = (TextView) findViewById(R.id.tv_name);
        tv_age = (TextView) findViewById(R.id.tv_age);
        tv_sex = (TextView) findViewById(R.id.tv_sex);
        tv_blood_type = (TextView) findViewById(R.id.tv_blood_type);
        tv_height = (TextView) findViewById(R.id.tv_height);
        tv_phone = (TextView) findViewById(R.id.tv_phone);
        tv_fast_name = (TextView) findViewById(R.id.tv_fast_name);
        tv_fast_phone = (TextView) findViewById(R.id.tv_fast_phone);
        iv_health = (ImageView) findViewById(R.id.iv_health);
        tv_note = (TextView) findViewById(R.id.tv_note);
        tv_competition_time = (TextView) findViewById(R.id.tv_competition_time);
        tv_apply_type = (TextView) findViewById(R.id.tv_apply_type);
        btn_next = (Button) findViewById(R.id.btn_next);
        btn_next.setOnClickListener(this);
        normal_title_bar.setOnBackListener(this);
        // Called after every findViewById so that all label fields are assigned before text is set
        // on them.
        bindData();
    }

    private void bindData() {
        applyEntity = (PersonApplyEntity) getIntent().getSerializableExtra("personApplyInfo");
        // If the extra is missing, every label keeps its layout text and no image is loaded.
        if (applyEntity != null) {
            tv_name.setText("姓名：" + applyEntity.getRealName());
            tv_age.setText("年龄：" + applyEntity.getAge());
            // Only the exact code "F" shows 女; any other value, such as "M", shows 男.
            tv_sex.setText("性别：" + (applyEntity.getSex().equals("F") ? "女" : "男"));
            tv_blood_type.setText("血型：" + applyEntity.getBlood());
            // Height is shown with a "cm" suffix appended, e.g. 175 becomes "身高：175cm".
            tv_height.setText("身高：" + applyEntity.getHeight() + "cm");
            tv_phone.setText("手机号：" + applyEntity.getPhone());
            tv_fast_name.setText("紧急联系人：" + applyEntity.getEmerPerson());
            tv_fast_phone.setText("紧急联系人电话：" + applyEntity.getEmerPhone());
            tv_competition_time.setText("赛事开始时间：" + applyEntity.getMatchStartTime());
            // Loads the health certificate source as a bitmap, center-cropped into iv_health.
            Glide.with(mContext).load(applyEntity.getHealthCert()).asBitmap().centerCrop().into(iv_health);
            tv_note.setText("备注：" + applyEntity.getDescription());
            tv_apply_type.setText("参赛组别：" + applyEntity.getGroupName());
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_next:
                commitOrder();
                break;
            case R.id.tv_back:
                finish();
                break;
        }
    }

    private void commitOrder(){
        // Order type "PERSONAL" plus the entry id make up the request; the response arrives
        // asynchronously in returnPayInfoList rather than as a return value.
        mPresenter.loadPayInfoListRequest("PERSONAL",applyEntity.getId());
    }

    private void applyPay(){
        // No extras are attached, so PayChooseActivity gets nothing from this screen through the
        // intent.
        Intent intent =new Intent(mContext,PayChooseActivity.class);
        startActivity(intent);
    }

    @Override
    public void showErrorTip(String msg) {

    }

    @Override
    public void returnPayInfoList(OrderEntity articleEntities) {
        // Moves on to payment choice only when an order object came back; a null result keeps the
        // user on this screen.
        if(articleEntities!=null){
            applyPay();
        }
    }
}
