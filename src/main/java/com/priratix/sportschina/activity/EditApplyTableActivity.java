/*
 * Collects one applicant's personal details, uploads a health-certificate photo and submits the
 * member as JSON through EditMyMemberPresenter. The form can start prefilled from a serialized
 * PersonApplyEntity passed as the "memberInfo" extra. The photo path runs from a tap on iv_health
 * to pickImage, then to onActivityResult, which keeps the local path in healthCert and asks
 * UploadTokenPresenter for a token. returnUploadToken then uploads the file and, on success,
 * stores the remote address in serverhealthCert. nextStep refuses to submit until serverhealthCert
 * is set, either by a successful upload or by the prefilled entity. The server reply lands in
 * returnEditMyMemberInfo, which returns the entity to the caller and finishes.
 */
package com.priratix.sportschina.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;

import com.alibaba.fastjson.JSON;
import com.bumptech.glide.Glide;
import com.priratix.sportschina.R;
import com.priratix.sportschina.activity.group.WriteApplyTableActivity;
import com.priratix.sportschina.api.AppConstant;
import com.priratix.sportschina.contract.EditMyMemberContact;
import com.priratix.sportschina.contract.UploadTokenContact;
import com.priratix.sportschina.entity.PersonApplyEntity;
import com.priratix.sportschina.entity.UpdateToken;
import com.priratix.sportschina.entity.UploadToken;
import com.priratix.sportschina.model.EditMyMemberModel;
import com.priratix.sportschina.model.UploadTokenModel;
import com.priratix.sportschina.presenter.EditMyMemberPresenter;
import com.priratix.sportschina.presenter.UploadTokenPresenter;
import com.priratix.sportschina.util.CommonUtil;
import com.priratix.sportschina.util.QinNiuUtil;
import com.priratix.sportschina.util.RegexUtils;
import com.priratix.sportschina.widget.NormalTitleBar;
import com.mumu.common.base.BaseActivity;
import com.mumu.common.utils.LogUtil;
import com.mumu.common.utils.ToastUitl;

import java.util.ArrayList;

import me.nereo.multi_image_selector.MultiImageSelector;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * 填写报名表
 */
public class EditApplyTableActivity extends BaseActivity<EditMyMemberPresenter, EditMyMemberModel> implements View.OnClickListener, EditMyMemberContact.View, UploadTokenContact.View {

    /**
     * Used as the log tag by nextStep and showErrorTip.
     */
    private String TAG = getClass().getSimpleName();

    protected static final int REQUEST_STORAGE_READ_ACCESS_PERMISSION = 101;
    protected static final int REQUEST_STORAGE_WRITE_ACCESS_PERMISSION = 102;

    private EditText et_name; //姓名
    private EditText et_age; //年龄
    private EditText et_blood_type; //血型
    private EditText et_height; //身高
    private EditText et_sports_year; //运动年限
    private EditText et_phone; //手机号
    private EditText et_contract_name; //联系人姓名
    private EditText et_phone_name; //联系人电话
    private EditText et_description; //个人描述
    private RadioButton coach_man; //男
    private RadioButton coach_woman; //女
    /**
     * Serves both as the photo preview and as the tap target that opens the image picker.
     */
    private ImageView iv_health; //健康照片
    private Button btn_save;
    private String groupType;


    protected static final int REQUEST_ADD_NEW_MEMBER = 1001;

    /**
     * A new instance rather than memberInfo, so only the values nextStep sets are sent; the same
     * object is returned to the caller on success.
     */
    private PersonApplyEntity personApplyEntity;

    private UploadTokenPresenter uploadTokenPresenter;
    /**
     * The last list from the picker, handed to selector.origin on the next pick.
     */
    private ArrayList<String> mSelectPath;
    private static final int REQUEST_IMAGE = 2;
    /**
     * Local path of the chosen image, read later by returnUploadToken when the token arrives.
     */
    private String healthCert;

    /**
     * 服务器返回的路径
     */
    private String serverhealthCert;


    /**
     * Non-null means the screen was opened with an existing member; returnEditMyMemberInfo picks
     * the result code from this.
     */
    private PersonApplyEntity memberInfo;

    @Override
    public int getLayoutId() {
        return R.layout.activity_edit_apply_table;
    }

    @Override
    public void initPresenter() {
        mPresenter.setVM(this, mModel);
    }

    @Override
    public void initView() {
        NormalTitleBar normal_title_bar = (NormalTitleBar) findViewById(R.id.normal_title_bar);
        normal_title_bar.setLeftTitle("填写报名表");
        normal_title_bar.setOnBackListener(this);
        personApplyEntity = new PersonApplyEntity();
        et_name = (EditText) findViewById(R.id.et_name);
        et_age = (EditText) findViewById(R.id.et_age);
        et_blood_type = (EditText) findViewById(R.id.et_blood_type);
        et_height = (EditText) findViewById(R.id.et_height);
        et_sports_year = (EditText) findViewById(R.id.et_sports_year);
        et_phone = (EditText) findViewById(R.id.et_phone);
        et_contract_name = (EditText) findViewById(R.id.et_contract_name);
        et_phone_name = (EditText) findViewById(R.id.et_phone_name);
        et_description = (EditText) findViewById(R.id.et_description);
        coach_man = (RadioButton) findViewById(R.id.coach_man);
        coach_woman = (RadioButton) findViewById(R.id.coach_woman);
        iv_health = (ImageView) findViewById(R.id.iv_health);
        btn_save = (Button) findViewById(R.id.btn_save);
        btn_save.setOnClickListener(this);
        iv_health.setOnClickListener(this);
        // Runs only after every view above is bound, because initData writes into them.
        initData();
        // mPresenter handles the member request; token requests go through this second presenter,
        // which has this activity as its view.
        uploadTokenPresenter = new UploadTokenPresenter();
        UploadTokenModel uploadTokenModel = new UploadTokenModel();
        uploadTokenPresenter.setVM(this, uploadTokenModel);

    }

    /**
     * 用传入的成员信息填充界面
     */
    private void initData() {
        memberInfo = (PersonApplyEntity) getIntent().getSerializableExtra("memberInfo");
        if (memberInfo != null) {
            et_name.setText(memberInfo.getRealName());
            // Numeric fields go through String.valueOf, so an age of 25 shows as "25".
            et_age.setText(String.valueOf(memberInfo.getAge()));
            et_blood_type.setText(memberInfo.getBlood());
            et_height.setText(String.valueOf(memberInfo.getHeight()));
            et_sports_year.setText(String.valueOf(memberInfo.getSportage()));
            et_phone.setText(memberInfo.getPhone());
            et_contract_name.setText(memberInfo.getEmerPerson());
            et_phone_name.setText(memberInfo.getEmerPhone());
            et_description.setText(memberInfo.getDescription());
            // Prefilling the remote address lets an unchanged member be resubmitted without
            // uploading the photo again.
            serverhealthCert = memberInfo.getHealthCert();
            String sex = memberInfo.getSex();
            // With an empty sex both radio buttons keep their layout state; any value other than
            // "M" or "F" unchecks both.
            if (!TextUtils.isEmpty(sex)) {
                coach_man.setChecked(sex.equals("M"));
                coach_woman.setChecked(sex.equals("F"));
            }
            Glide.with(mContext).load(memberInfo.getHealthCert()).asBitmap().centerCrop().into(iv_health);
        }
    }


    /**
     * 验证数据并提交成员信息
     */
    public void nextStep() {
        // The name is not trimmed, unlike the fields below, so surrounding spaces are kept.
        String name = et_name.getText().toString();
        // Checks run top to bottom; the first failing field shows a toast and returns before
        // anything is sent.
        if (CommonUtil.isEmpty(name)) {
            ToastUitl.showShort("姓名不能为空");
            return;
        }

        String age = et_age.getText().toString().trim();
        if (CommonUtil.isEmpty(age)) {
            ToastUitl.showShort("年龄不能为空");
            return;
        }

        String blood_type = et_blood_type.getText().toString().trim();
        if (CommonUtil.isEmpty(blood_type)) {
            ToastUitl.showShort("血型不能为空");
            return;
        }

        String height = et_height.getText().toString().trim();
        if (CommonUtil.isEmpty(height)) {
            ToastUitl.showShort("身高不能为空");
            return;
        }

        String sports_year = et_sports_year.getText().toString().trim();
        if (CommonUtil.isEmpty(sports_year)) {
            ToastUitl.showShort("运动年限不能为空");
            return;
        }

        String phone = et_phone.getText().toString().trim();
        if (CommonUtil.isEmpty(phone)) {
            ToastUitl.showShort("手机号不能为空");
            return;
        }

        // The format check runs only after the emptiness check has passed.
        if (!RegexUtils.isMobileNO(phone)) {
            ToastUitl.showShort("手机号格式不正确");
            return;
        }

        String contract_name = et_contract_name.getText().toString().trim();
        if (CommonUtil.isEmpty(contract_name)) {
            ToastUitl.showShort("联系人姓名不能为空");
            return;
        }

        String phone_name = et_phone_name.getText().toString().trim();
        if (CommonUtil.isEmpty(phone_name)) {
            ToastUitl.showShort("紧急联系人电话不能为空");
            return;
        }

        if (!RegexUtils.isMobileNO(phone_name)) {
            ToastUitl.showShort("手机号非法");
            return;
        }

        // Tests the uploaded address, not healthCert, so a picked image whose upload is still
        // running or has failed blocks submission.
        if (TextUtils.isEmpty(serverhealthCert)) {
            ToastUitl.showShort("健康证明不能为空");
            return;
        }

        Intent normalIntent = getIntent();
        String groupId = normalIntent.getStringExtra("groupId");
        String matchId = normalIntent.getStringExtra("matchId");
        normalIntent.getStringExtra("groupType");

        personApplyEntity.setRealName(name);
        boolean man = coach_man.isChecked();
        // Any state other than "man" checked, including neither button checked, is sent as "F".
        personApplyEntity.setSex(man ? "M" : "F");
        // Integer.parseInt needs digit-only text, for example "25" becomes 25.
        personApplyEntity.setAge(Integer.parseInt(age));
        personApplyEntity.setBlood(blood_type);
        personApplyEntity.setHeight(Integer.parseInt(height));
        personApplyEntity.setSportage(Integer.parseInt(sports_year));
        personApplyEntity.setPhone(phone);
        personApplyEntity.setEmerPerson(contract_name);
        personApplyEntity.setEmerPhone(phone_name);
        // matchId and groupId are set only when the launching intent supplied them.
        if (!TextUtils.isEmpty(matchId)) {
            personApplyEntity.setMatchId(matchId);
        }
        if (!TextUtils.isEmpty(groupId)) {
            personApplyEntity.setGroupId(groupId);
        }
        personApplyEntity.setHealthCert(serverhealthCert);
        // The description is optional and is not trimmed.
        personApplyEntity.setDescription(et_description.getText().toString());
        LogUtil.loge(TAG, "---toString--->>" + personApplyEntity.toString());
        // fastjson serializes the entity, and OkHttp wraps the text as a UTF-8 JSON request body.
        String s = JSON.toJSONString(personApplyEntity);
        RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=UTF-8"),
                s);
        // The reply arrives asynchronously in returnEditMyMemberInfo.
        mPresenter.editMyMemberRequest(body);

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);


        // A cancelled pick leaves the previous preview and serverhealthCert untouched.
        if (requestCode == REQUEST_IMAGE && resultCode == RESULT_OK) {

            if (mSelectPath != null && mSelectPath.size() > 0) {
                mSelectPath.clear();
            }

            mSelectPath = data.getStringArrayListExtra(MultiImageSelector.EXTRA_RESULT);
            // The picker runs in single mode, so the first entry is the one chosen image.
            healthCert = mSelectPath.get(0);
            Glide.with(mContext).load(mSelectPath.get(0)).asBitmap().centerCrop().into(iv_health);
            //上传健康证明图片到七牛云
            uploadImage(healthCert);
        }
    }

    /***
     * 请求上传凭证，拿到后再上传图片到七牛云
     * @param healthCert
     */
    private void uploadImage(String healthCert) {
        // The token request body is the JSON of a new UpdateToken; the answer arrives in
        // returnUploadToken.
        UpdateToken updateToken = new UpdateToken();
        String headerJson = JSON.toJSONString(updateToken);
        final RequestBody headerBody = RequestBody.create(MediaType.parse("application/json;charset=UTF-8"),
                headerJson);
        uploadTokenPresenter.loadUploadTokenRequest(headerBody);
    }

    /**
     * Open image selector
     */
    private void pickImage() {

        int mMaxCount = 1;
        MultiImageSelector selector = MultiImageSelector.create(mContext);
        selector.showCamera(true);
        selector.count(mMaxCount);
        // Together with count(1), this limits the picker to one image.
        selector.single();
        selector.origin(mSelectPath);
        // The pick returns to onActivityResult under REQUEST_IMAGE.
        selector.start(this, REQUEST_IMAGE);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_health:
                pickImage();
                break;
            case R.id.btn_save:
                nextStep();
                break;
            // The title bar's back control reaches here because setOnBackListener(this) was called
            // in initView.
            case R.id.tv_back:
                finish();
                break;

        }
    }

    /**
     * 返回修改和新增成员的信息
     *
     * @param isSuccess
     */
    @Override
    public void returnEditMyMemberInfo(boolean isSuccess) {

        if (isSuccess) {
            // The caller tells the two launch paths apart by result code: 1001 when opened with
            // memberInfo, 1003 otherwise. Both carry the submitted entity under "memberInfo".
            if (memberInfo != null) {//在写报名表界面跳转到这个个界面
                Intent intent = new Intent(mContext, WriteApplyTableActivity.class);
                intent.putExtra("memberInfo", personApplyEntity);
                setResult(1001, intent);
                finish();
            } else {//在我的成员界面跳转到这个界面
                Intent intent = new Intent(mContext, AddMemberActivity.class);
                intent.putExtra("memberInfo", personApplyEntity);
                setResult(1003, intent);
                finish();
            }
        } else {
            ToastUitl.showShort("修改失败请重试");
        }
    }


    @Override
    public void showErrorTip(String msg) {
        LogUtil.loge(TAG, "error---->>" + msg);
    }

    /**
     * 返回上传凭证
     *
     * @param uploadToken
     */
    @Override
    public void returnUploadToken(UploadToken uploadToken) {
        QinNiuUtil.getInstance();
        // uploadFile is called statically with the local path and the token's key and token; the
        // result listener is then registered on the singleton.
        QinNiuUtil.uploadFile(healthCert, uploadToken.getKey(), uploadToken.getToken());
        QinNiuUtil.getInstance().setUploadListener(new QinNiuUtil.UploadListener() {
            @Override
            public void uploadSuccess(String fileName) {
                // For a stored name "abc.jpg", the value becomes AppConstant.QINIU + "abc.jpg",
                // which nextStep then accepts.
                serverhealthCert = AppConstant.QINIU + fileName;
                ToastUitl.showShort("图片上传成功");
            }

            @Override
            public void uploadFiled() {
                // On failure serverhealthCert keeps its earlier value, which is empty unless
                // memberInfo supplied one.
                ToastUitl.showShort("图片上传失败");
            }
        });
    }
}
