/*
 * Collects one person's sign-up form, checks its fields in a fixed order and sends the result as a
 * JSON request body through the presenter. initView, called from onActivityCreated, finds the
 * inputs and sends clicks on the health image and the next button to onClick. Tapping the image
 * opens a single-image picker. The picked path and the chosen group arrive as EventBus events that
 * set healthCert and groupId, and nextStep later copies both into the entity. onDestroy
 * unregisters the fragment from the default EventBus.
 */
package com.priratix.sportschina.fragment.person;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;

import com.alibaba.fastjson.JSON;
import com.bumptech.glide.Glide;
import com.priratix.sportschina.R;
import com.priratix.sportschina.activity.PersonApplyActivity;
import com.priratix.sportschina.contract.PersonSignUpContact;
import com.priratix.sportschina.entity.PersonApplyEntity;
import com.priratix.sportschina.event.PickImageEvent;
import com.priratix.sportschina.event.SelectGroupEvent;
import com.priratix.sportschina.model.PersonSignUpModel;
import com.priratix.sportschina.presenter.PersonSignUpPresenter;
import com.priratix.sportschina.util.CommonUtil;
import com.priratix.sportschina.util.RegexUtils;
import com.mumu.common.base.BaseFragment;
import com.mumu.common.utils.LogUtil;
import com.mumu.common.utils.ToastUitl;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;

import me.nereo.multi_image_selector.MultiImageSelector;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import rx.Subscription;

/**
 * 个人报名填写信息界面
 */

public class WriteApplyTableFragment extends BaseFragment<PersonSignUpPresenter, PersonSignUpModel> implements View.OnClickListener, PersonSignUpContact.View {

    /**
     * Request code passed to the image selector, so the picker's result comes back to the host
     * activity tagged with 2.
     */
    private static final int REQUEST_IMAGE = 2;
    protected static final int REQUEST_STORAGE_READ_ACCESS_PERMISSION = 101;//读权限
    protected static final int REQUEST_STORAGE_WRITE_ACCESS_PERMISSION = 102;//写权限
    private ImageView iv_health;

    private PersonApplyActivity personApplyActivity;
    private EditText et_name, et_age, et_blood_type, et_height, et_sports_year, et_phone;//姓名、年龄、血型、身高、运动年限、手机号
    private EditText et_contract_name, et_phone_name, et_description;//紧急联系人、紧急联系人电话、报名文字简介
    private RadioButton coach_man;//性别选择框：男性选定
    /**
     * Stays empty until a PickImageEvent arrives. nextStep refuses to submit while it is empty.
     */
    private String healthCert = "";//健康证明资料的地址
    /**
     * Set only by SelectGroupEvent. nextStep sends it even when it is still empty, because no
     * check covers it.
     */
    private String groupId = "";//当前选定的组别ID
    private Button btn_next;//下一步按钮
    private Subscription rxSbscription;//事件监听对象
    private ArrayList<String> mSelectPath;//照片原始文件路径
    /**
     * Rebuilt on every submission that passes all checks, so it holds only the last entity that
     * was sent.
     */
    private PersonApplyEntity personApplyEntity;
    private String TAG = getClass().getSimpleName();

    @Override
    public void returnPersonSignUpInfo(PersonApplyEntity articleEntities) {

    }

    @Override
    public void showErrorTip(String msg) {

    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        // Holds a reference to the host only when it is a PersonApplyActivity, so
        // personApplyActivity can stay null under any other host.
        super.onActivityCreated(savedInstanceState);
        FragmentActivity activity = getActivity();
        if (activity != null && activity instanceof PersonApplyActivity) {
            personApplyActivity = (PersonApplyActivity) activity;
        }
        // Runs after super because initView reads getView(), and by this lifecycle point the
        // fragment's layout has already been created.
        initView();
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_person_write_apply_table;
    }

    @Override
    public void initPresenter() {
        // Passes this fragment as the view and mModel as the model to the presenter, which must
        // happen before nextStep calls mPresenter.
        mPresenter.setVM(this, mModel);
    }

    @Override
    protected void initView() {
        // Every lookup below depends on this root. Calling initView before the layout exists would
        // fail at the first findViewById.
        View view = getView();
        et_name = (EditText) view.findViewById(R.id.et_name);//姓名
        et_age = (EditText) view.findViewById(R.id.et_age);
        et_blood_type = (EditText) view.findViewById(R.id.et_blood_type);
        et_height = (EditText) view.findViewById(R.id.et_height);
        et_sports_year = (EditText) view.findViewById(R.id.et_sports_year);
        et_phone = (EditText) view.findViewById(R.id.et_phone);
        et_contract_name = (EditText) view.findViewById(R.id.et_contract_name);
        et_phone_name = (EditText) view.findViewById(R.id.et_phone_name);
        et_description = (EditText) view.findViewById(R.id.et_description);

        coach_man = (RadioButton) view.findViewById(R.id.coach_man);

        iv_health = (ImageView) view.findViewById(R.id.iv_health);

        btn_next = (Button) view.findViewById(R.id.btn_next);
        // This fragment is the only click listener, and onClick tells the two views apart by id.
        btn_next.setOnClickListener(this);

        iv_health.setOnClickListener(this);

    }

    /**
     * 校验填写的信息并提交报名
     */
    public void nextStep(){
        // The name is the only field not trimmed, so "  Li " is sent with its spaces, although a
        // blank name still hits the empty check.
        String name = et_name.getText().toString();
        if (CommonUtil.isEmpty(name)) {
            ToastUitl.showShort("姓名不能为空");
        }else {
            String age = et_age.getText().toString().trim();
            if (CommonUtil.isEmpty(age)) {
                ToastUitl.showShort("年龄不能为空");
            } else {
                String blood_type = et_blood_type.getText().toString().trim();
                if (CommonUtil.isEmpty(blood_type)) {
                    ToastUitl.showShort("血型不能为空");
                } else {
                    String height = et_height.getText().toString().trim();
                    if (CommonUtil.isEmpty(height)) {
                        ToastUitl.showShort("身高不能为空");
                    } else {
                        String sports_year = et_sports_year.getText().toString().trim();
                        if (CommonUtil.isEmpty(sports_year)) {
                            ToastUitl.showShort("运动年限不能为空");
                        } else {
                            String phone = et_phone.getText().toString().trim();
                            if (CommonUtil.isEmpty(phone)) {
                                ToastUitl.showShort("手机号不能为空");
                            } else {
                                // The phone must pass RegexUtils.isMobileNO as well as being
                                // non-empty. The emergency phone below goes through the same two
                                // checks.
                                if (!RegexUtils.isMobileNO(phone)) {
                                    ToastUitl.showShort("手机号格式不正确");
                                } else {
                                    String contract_name = et_contract_name.getText().toString().trim();
                                    if (CommonUtil.isEmpty(contract_name)) {
                                        ToastUitl.showShort("联系人姓名不能为空");
                                    } else {
                                        String phone_name = et_phone_name.getText().toString().trim();
                                        if (CommonUtil.isEmpty(phone_name)) {
                                            ToastUitl.showShort("紧急联系人电话不能为空");
                                        } else {
                                            if (!RegexUtils.isMobileNO(phone_name)) {
                                                ToastUitl.showShort("手机号非法");
                                            } else {
                                                // Checks run from name down to health proof. The
                                                // first one that fails shows a toast and nothing is
                                                // sent, so the user sees one error per tap.
                                                if (!(TextUtils.isEmpty(healthCert))) {
                                                    personApplyEntity = new PersonApplyEntity();//定义报名信息实体类
                                                    personApplyEntity.setRealName(name);//姓名
                                                    boolean checked = coach_man.isChecked();
                                                    // Sex is "M" only when coach_man is checked. Any
                                                    // other state, including no button checked, gives
                                                    // "F".
                                                    personApplyEntity.setSex(checked ? "M" : "F");//性别
                                                    // Age, height and sports year are parsed with
                                                    // Integer.parseInt, which needs plain decimal text:
                                                    // "25" gives 25, while "25岁" or "1.7" throw
                                                    // NumberFormatException.
                                                    personApplyEntity.setAge(Integer.parseInt(age));//年龄
                                                    personApplyEntity.setBlood(blood_type);//血型
                                                    personApplyEntity.setHeight(Integer.parseInt(height));//身高
                                                    personApplyEntity.setSportage(Integer.parseInt(sports_year));//运动年限
                                                    personApplyEntity.setPhone(phone);//手机号码
                                                    personApplyEntity.setEmerPerson(contract_name);//紧急联系人
                                                    personApplyEntity.setEmerPhone(phone_name);//紧急联系人电话
                                                    personApplyEntity.setHealthCert(healthCert);//健康证明
                                                    personApplyEntity.setGroupId(groupId);//报名组类ID
                                                    // The description is optional and is sent untrimmed,
                                                    // possibly as an empty string.
                                                    personApplyEntity.setDescription(et_description.getText().toString());//文字简介
                                                    LogUtil.loge(TAG, "---toString--->>" + personApplyEntity.toString());
                                                    // fastjson serialises the entity through its
                                                    // getters. The body is then labelled
                                                    // application/json in UTF-8 before the presenter
                                                    // sends it.
                                                    String json = JSON.toJSONString(personApplyEntity);//将实体类转换成json字符串
                                                    RequestBody requestBody = RequestBody.create(MediaType.parse("application/json;charset=UTF-8"), json);
                                                    mPresenter.loadPersonSignUpRequest(requestBody);
                                                } else {
                                                    ToastUitl.showShort("健康证明不能为空");
                                                }
                                            }
                                        }

                                    }

                                }
                            }
                        }
                    }
                }
            }
        }

    }

    /**
     * EventBus calls this on the main thread, so it can load the image into iv_health directly.
     * The path string becomes the health proof sent by nextStep.
     */
    public void onEventMainThread(PickImageEvent event) {

        LogUtil.loge(TAG, "healthCert————>" + event.getPath());
        healthCert = event.getPath();
        // Glide decodes the path as a bitmap and center-crops it to fill the ImageView.
        Glide.with(getContext()).load(event.getPath()).asBitmap().centerCrop().into(iv_health);
    }

    /**
     * The latest event wins: a second group selection replaces the earlier groupId.
     */
    public void onEventMainThread(SelectGroupEvent event) {
        LogUtil.loge(TAG, "----groupId--->>" + event.getGroupId());
        groupId = event.getGroupId();
    }

    private void pickImage() {
        // With count 1 and single mode, the picker returns at most one image. The camera option is
        // also shown.
        int MAX_IMAGE = 1;
        MultiImageSelector selector = MultiImageSelector.create(getContext());
        selector.showCamera(true);
        selector.count(MAX_IMAGE);
        selector.single();
        selector.origin(mSelectPath);
        // Starts the picker from the host activity with REQUEST_IMAGE, so the result goes to that
        // activity rather than to this fragment.
        selector.start(getActivity(), REQUEST_IMAGE);
    }

    @Override
    public void onDestroy() {
        // Unregisters before super.onDestroy so that no more events are delivered to a fragment
        // being torn down.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        // Clicks from any other view id fall through the switch and do nothing.
        switch (v.getId()) {
            case(R.id.iv_health):
                pickImage();
                break;
            case(R.id.btn_next):
                nextStep();
                break;
        }

    }
}
