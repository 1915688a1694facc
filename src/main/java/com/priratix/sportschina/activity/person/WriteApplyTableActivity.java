/*
 * Collects a personal sign-up form, uploads a health-certificate image, and submits the form as
 * JSON, opening PayActivity when the server returns the saved entry. Picking an image runs
 * onActivityResult, which shows a preview and asks the server for an upload token;
 * returnUploadToken then sends the file to Qiniu and, on success, stores the remote URL in
 * serverhealthCert. nextStep checks the fields in order, needs that URL, fills personApplyEntity
 * and posts it through the sign-up presenter. The two presenters report back through
 * returnUploadToken, returnPersonSignUpInfo and showErrorTip.
 */
package com.priratix.sportschina.activity.person;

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
import com.priratix.sportschina.api.AppConstant;
import com.priratix.sportschina.contract.PersonSignUpContact;
import com.priratix.sportschina.contract.UploadTokenContact;
import com.priratix.sportschina.entity.PersonApplyEntity;
import com.priratix.sportschina.entity.UpdateToken;
import com.priratix.sportschina.entity.UploadToken;
import com.priratix.sportschina.model.PersonSignUpModel;
import com.priratix.sportschina.model.UploadTokenModel;
import com.priratix.sportschina.presenter.PersonSignUpPresenter;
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
 * 个人赛填写报名表信息
 */
public class WriteApplyTableActivity extends BaseActivity<PersonSignUpPresenter, PersonSignUpModel> implements View.OnClickListener, PersonSignUpContact.View, UploadTokenContact.View {
    // 选择图片请求
    private static final int REQUEST_IMAGE = 2;

    protected final static int REQUEST_STORAGE_READ_ACCESS_PERMISSION = 101;
    protected final static int REQUEST_STORAGE_WRITE_ACCESS_PERMISSION = 102;
    private ImageView iv_health;    // 健康证明


    /**
     * Sex
     */
    private RadioButton coach_man;

    private Button btn_next;

    private EditText et_name,       // 姓名
            et_age,         // 年龄
            et_blood_type,  // 血型
            et_height,      // 身高
            et_sports_year, // 运动年限
            et_phone,       // 手机号
            et_contract_name, // 联系人姓名
            et_phone_name,  // 电话号码
            et_description; // 简介


    private PersonApplyEntity personApplyEntity; // 个人赛报名表信息

    /**
     * Local path of the picked image, set in onActivityResult and read later by returnUploadToken
     * as the file to send.
     */
    private String healthCert = "";   // 健康证图片路径
    /**
     * Stays empty until a Qiniu upload succeeds, and nextStep refuses to submit while it is empty,
     * so the form cannot go out without an uploaded certificate.
     */
    private String serverhealthCert = "";   // 上传后的健康证图片地址
    private String groupId = "";      // 参加赛事组 ID
    /**
     * Read from the launching intent in nextStep but not put into the submitted entity.
     */
    private String groupType; // 选中的比赛组别
    private String TAG = getClass().getSimpleName();

    // 选中的本地图片路径集合
    private ArrayList<String> mSelectPath;

    // 上传图片
    private UploadTokenPresenter uploadTokenPresenter;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_person_write_apply_table;
    }

    @Override
    public void initPresenter() {
        mPresenter.setVM(this, mModel);
    }

    @Override
    public void initView() {
        // One entity serves the whole activity; each nextStep call overwrites every field it sets
        // before serializing.
        personApplyEntity = new PersonApplyEntity();
        NormalTitleBar normal_title_bar = (NormalTitleBar) findViewById(R.id.normal_title_bar);
        normal_title_bar.setOnBackListener(this);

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

        iv_health = (ImageView) findViewById(R.id.iv_health);

        btn_next = (Button) findViewById(R.id.btn_next);
        btn_next.setOnClickListener(this);
        iv_health.setOnClickListener(this);

        // The base class's type parameters cover only the sign-up presenter and model, so the
        // upload-token pair is built and bound here by hand.
        uploadTokenPresenter = new UploadTokenPresenter();
        UploadTokenModel uploadTokenModel = new UploadTokenModel();
        uploadTokenPresenter.setVM(this, uploadTokenModel);
    }

    /**
     * 下一步
     */
    public void nextStep() {
        // 姓名
        String name = et_name.getText().toString();
        // Fields are checked top to bottom, and the first one that fails shows a toast and returns
        // before any request is built.
        if (CommonUtil.isEmpty(name)) {
            ToastUitl.showShort("姓名不能为空");
            return;
        }
        // 年龄
        String age = et_age.getText().toString().trim();
        if (CommonUtil.isEmpty(age)) {
            ToastUitl.showShort("年龄不能为空");
            return;
        }

        // 血型
        String blood_type = et_blood_type.getText().toString().trim();
        if (CommonUtil.isEmpty(blood_type)) {
            ToastUitl.showShort("血型不能为空");
            return;
        }

        // 身高
        String height = et_height.getText().toString().trim();
        if (CommonUtil.isEmpty(height)) {
            ToastUitl.showShort("身高不能为空");
            return;
        }

        // 运动年限
        String sports_year = et_sports_year.getText().toString().trim();
        if (CommonUtil.isEmpty(sports_year)) {
            ToastUitl.showShort("运动年限不能为空");
            return;
        }

        // 手机号
        String phone = et_phone.getText().toString().trim();
        if (CommonUtil.isEmpty(phone)) {
            ToastUitl.showShort("手机号不能为空");
            return;
        } else if (!RegexUtils.isMobileNO(phone)) {
            ToastUitl.showShort("手机号格式不正确");
            return;
        }

        // 联系人姓名
        String contract_name = et_contract_name.getText().toString().trim();
        if (CommonUtil.isEmpty(contract_name)) {
            ToastUitl.showShort("联系人姓名不能为空");
            return;
        }

        // 电话号码
        String phone_name = et_phone_name.getText().toString().trim();
        if (CommonUtil.isEmpty(phone_name)) {
            ToastUitl.showShort("紧急联系人电话不能为空");
            return;
        } else if (!RegexUtils.isMobileNO(phone_name)) {
            ToastUitl.showShort("手机号非法");
            return;
        }

        // 健康证明
        if (TextUtils.isEmpty(serverhealthCert)) {
            ToastUitl.showShort("健康证明不能为空");
            return;
        }

        // Match and group IDs come from the launching screen's extras; if an extra is missing,
        // getStringExtra gives null and that null goes into the entity.
        Intent intent = getIntent();
        String groupId = intent.getStringExtra("groupId");// 组别ID
        String matchId = intent.getStringExtra("matchId");// 赛事ID
        groupType = intent.getStringExtra("groupType");   // 组别

        // 姓名
        personApplyEntity.setRealName(name);
        // 性别
        boolean checked = coach_man.isChecked();
        // Gender is taken from the single male radio button: checked gives "M", anything else
        // gives "F".
        personApplyEntity.setSex(checked ? "M" : "F");
        // 年龄
        personApplyEntity.setAge(Integer.parseInt(age));
        // 血型
        personApplyEntity.setBlood(blood_type);
        // 身高
        personApplyEntity.setHeight(Integer.parseInt(height));
        // 运动年限
        personApplyEntity.setSportage(Integer.parseInt(sports_year));
        // 手机号
        personApplyEntity.setPhone(phone);
        // 联系人姓名
        personApplyEntity.setEmerPerson(contract_name);
        // 电话号码
        personApplyEntity.setEmerPhone(phone_name);
        // 比赛ID
        personApplyEntity.setMatchId(matchId);
        // 比赛组别ID
        personApplyEntity.setGroupId(groupId);
        // 健康证图片地址
        personApplyEntity.setHealthCert(serverhealthCert);
        // 简介
        personApplyEntity.setDescription(et_description.getText().toString());

        LogUtil.loge(TAG, "---toString--->>" + personApplyEntity.toString());

        // fastjson turns the filled entity into the JSON body; the server's answer arrives
        // asynchronously in returnPersonSignUpInfo.
        String json = JSON.toJSONString(personApplyEntity);
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json;charset=UTF-8"), json);


        mPresenter.loadPersonSignUpRequest(requestBody);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_IMAGE) {
            if (resultCode == RESULT_OK) {
                // The old selection list is emptied before the field is pointed at the new result
                // list.
                if (mSelectPath != null && mSelectPath.size() > 0) {
                    mSelectPath.clear();
                }
                // The selector returns its chosen paths under "select_result"; in single mode this
                // list holds the one picked image, so only index 0 is used.
                mSelectPath = data.getStringArrayListExtra("select_result");
                healthCert = mSelectPath.get(0);
                Glide.with(mContext).load(mSelectPath.get(0))
                        .asBitmap()
                        .centerCrop()
                        .into(iv_health);

                // The upload starts as soon as the preview is set, so serverhealthCert is
                // refreshed for each new pick.
                uploadImage(healthCert);

            }
        }
    }

    /**
     * 选好图片后请求上传凭证，拿到凭证后再上传图片
     */
    private void uploadImage(String healthCert) {
        // 向自己的服务器请求上传凭证
        UpdateToken updateToken = new UpdateToken();
        // The token request body is just a serialized empty UpdateToken; the path argument is not
        // sent, because returnUploadToken reads the healthCert field instead.
        final String json = JSON.toJSONString(updateToken);
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json;charset=UTF-8"), json);
        uploadTokenPresenter.loadUploadTokenRequest(requestBody);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_health: // 健康证明
                pickImage();
                break;
            case R.id.btn_next:
                nextStep();
                break;
            // The title bar was given this listener in initView, so its back view's clicks land
            // here and close the screen.
            case R.id.tv_back:
                finish();
                break;
        }
    }

    /**
     * 选取图片
     */
    private void pickImage() {
        MultiImageSelector mAttachSelector;
        // With count 1 and single mode, the selector returns at most one image, which
        // onActivityResult relies on when it reads index 0.
        final int maxNum = 1;// 最大个数
        mAttachSelector = MultiImageSelector.create(mContext);
        mAttachSelector.showCamera(true);
        mAttachSelector.count(maxNum);
        mAttachSelector.single();
        // Passes the previous selection, which is null before the first pick, as the starting
        // selection.
        mAttachSelector.origin(mSelectPath);
        mAttachSelector.start(WriteApplyTableActivity.this, REQUEST_IMAGE);
    }

    @Override
    public void returnPersonSignUpInfo(PersonApplyEntity applyEntity) {
        if (applyEntity != null) {
            // Only a non-null server entry moves on to payment; a null result leaves the user on
            // the form with no message.
            startActivity(new Intent(mContext, PayActivity.class).putExtra("personApplyInfo", applyEntity));
        }
    }


    @Override
    public void showErrorTip(String msg) {
        // Errors from both presenters are only logged, so the user sees no toast for a failed
        // request.
        LogUtil.loge(TAG, msg);
    }

    @Override
    public void returnUploadToken(UploadToken uploadToken) {
        QinNiuUtil.getInstance();
        // The server-issued key names the object in Qiniu, and that same key comes back to
        // uploadSuccess to build the public URL.
        QinNiuUtil.uploadFile(healthCert, uploadToken.getKey(), uploadToken.getToken());   // 上传到七牛云
        QinNiuUtil.getInstance().setUploadListener(new QinNiuUtil.UploadListener() {
            @Override
            public void uploadSuccess(String key) {
                //  拼出七牛云上的图片地址
                serverhealthCert = AppConstant.QINIU + key;
                ToastUitl.showShort("图片上传成功");
            }

            @Override
            public void uploadFiled() {
                // On failure serverhealthCert keeps its earlier value, either empty or the URL
                // from a previous successful upload.
                ToastUitl.showShort("图片上传失败");
            }
        });

    }


}
