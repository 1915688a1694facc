/*
 * Profile editing screen that shows the user's cached details. On start it loads province data
 * into the CityPickerUtil singleton, asks the presenter for the city list and fills the fields
 * from the "userInfo" object cached in ACache. Picking a birthday writes the chosen values into
 * tv_birthday. The right-hand "保存" action closes the keyboard, calls saveUserInfo, shows a toast
 * and finishes.
 */
package com.priratix.sportschina.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.priratix.sportschina.R;
import com.priratix.sportschina.contract.SaveUserInfoContact;
import com.priratix.sportschina.entity.CityModel;
import com.priratix.sportschina.entity.UserInfoEntity;
import com.priratix.sportschina.model.SaveUserInfoModel;
import com.priratix.sportschina.presenter.SaveUserInfoPresenter;
import com.priratix.sportschina.widget.NormalTitleBar;
import com.mumu.common.base.BaseActivity;
import com.mumu.common.utils.ACache;
import com.mumu.common.utils.KeyBordUtil;
import com.mumu.common.utils.LogUtil;
import com.mumu.common.utils.ToastUitl;
import com.mumu.common.widget.DatePickerDialog;
import com.mumu.common.widget.citypicker.CityPickerUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Function: 编辑个人信息
 */
public class EditUserInfoActivity extends BaseActivity<SaveUserInfoPresenter, SaveUserInfoModel> implements View.OnClickListener, SaveUserInfoContact.View {


    private ImageView rv_header;
    private TextView tv_birthday;
    private TextView tv_address;
    private EditText et_nick;
    private EditText et_phone;
    private EditText et_weight;
    private EditText et_height;
    private EditText et_age;
    private EditText et_sports_year;
    private RadioButton coach_man;
    private RadioButton coach_woman;
    private CityPickerUtil cityPickerUtil;
    private LinearLayout rootView;
    /**
     * Filled by returnCityList; it stays empty if the response is null or empty.
     */
    private Map<String, Map<String, List<CityModel>>> mCityData = new HashMap<>();


    @Override
    public int getLayoutId() {
        return R.layout.activity_edit_user_info;
    }

    @Override
    public void initPresenter() {
        mPresenter.setVM(this, mModel);
    }

    @Override
    public void initView() {
        // Runs before the views are looked up, which works because initData does not touch them.
        initData();
        NormalTitleBar normal_title_bar = (NormalTitleBar) findViewById(R.id.normal_title_bar);
        normal_title_bar.setLeftTitle("个人信息");
        normal_title_bar.setRightTitle("保存");
        normal_title_bar.setOnRightTextListener(this);
        normal_title_bar.setOnBackListener(this);
        rootView = (LinearLayout) findViewById(R.id.rootView);
        tv_birthday = (TextView) findViewById(R.id.tv_birthday);
        tv_address = (TextView) findViewById(R.id.tv_address);
        et_nick = (EditText) findViewById(R.id.et_nick);
        et_phone = (EditText) findViewById(R.id.et_phone);
        et_weight = (EditText) findViewById(R.id.et_weight);
        et_height = (EditText) findViewById(R.id.et_height);
        et_age = (EditText) findViewById(R.id.et_age);
        et_sports_year = (EditText) findViewById(R.id.et_sports_year);
        rv_header = (ImageView) findViewById(R.id.rv_header);
        coach_man = (RadioButton) findViewById(R.id.coach_man);
        coach_woman = (RadioButton) findViewById(R.id.coach_woman);

        tv_birthday.setOnClickListener(this);
        tv_address.setOnClickListener(this);
        // The result arrives asynchronously in returnCityList, possibly after the fields below are
        // filled.
        mPresenter.loadCityListRequest();
        //赋值
        initUserInfoData();

    }

    /***
     * 讲保存的用户信息插入界面
     */
    private void initUserInfoData() {
        // Reads the object cached under "userInfo"; when it is null, every field keeps its layout
        // default.
        UserInfoEntity user = (UserInfoEntity) ACache.get(mContext).getAsObject("userInfo");
        if (user != null) {
            et_nick.setText(user.getNickName());
            // Age is always written through String.valueOf, while the optional text fields below
            // are written only when non-empty so their hints stay visible.
            et_age.setText(String.valueOf(user.getAge()));
            tv_birthday.setText(user.getBirthdayDay());
            tv_address.setText(user.getCityName());
            if (!TextUtils.isEmpty(user.getHeight())) {
                et_height.setText(user.getHeight());
            }
            if (!TextUtils.isEmpty(user.getWeight())) {
                et_weight.setText(user.getWeight());
            }
            if (!TextUtils.isEmpty(user.getDanceYear())) {
                et_sports_year.setText(user.getDanceYear());
            }
            if (!TextUtils.isEmpty(user.getIcon())) {
                Glide.with(mContext)
                        .load(user.getIcon())
                        .asBitmap()
                        .centerCrop()
                        .placeholder(R.mipmap.ic_launcher)
                        .into(rv_header);
            }
            String sex = user.getSex();
            // "M".equals is null-safe; a null or other value leaves both buttons unchecked.
            coach_man.setChecked("M".equals(sex));
            coach_woman.setChecked("F".equals(sex));
        }
    }

    /***
     * 初始化数据
     */
    private void initData() {
        cityPickerUtil = CityPickerUtil.getInstance();
        cityPickerUtil.initProvinceDatas(this);
    }

    public void checkUserInfo() {
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_birthday:
                pickBirthday();
                break;
            case R.id.tv_address:
                pickCity();
                break;
            case R.id.tv_back:
                finish();
                break;
            case R.id.tv_right:
                // The keyboard is closed before the screen finishes so it does not linger over the
                // previous screen.
                KeyBordUtil.closeKeyboard(mContext, et_nick);
                saveUserInfo();
                ToastUitl.showShort("保存");
                // The screen finishes right after the toast, without waiting for any result from
                // saveUserInfo.
                finish();
                break;

        }
    }

    private void saveUserInfo() {
    }


    private void pickCity() {
    }

    /****
     * 选择生日
     */
    private void pickBirthday() {
        DatePickerDialog mDatePickerDlg = new DatePickerDialog(mContext);
        mDatePickerDlg.show(new DatePickerDialog.DatePickerCallBack() {

            @Override
            public void onFinish(int year, int month, int day, int hour,
                                 int minutes) {
                // The callback values are joined with hyphens and no zero padding, so single-digit
                // months and days stay one digit.
                tv_birthday.setText(year + "-" + month + "-" + day);
            }
        });
    }

    @Override
    public void returnCityList(Map<String, Map<String, List<CityModel>>> cityData) {
        LogUtil.loge("--cityData->>" + cityData);
        if (null != cityData && cityData.size() > 0) {
            // putAll merges the map into mCityData, so a repeated response overwrites entries with
            // the same keys and keeps the rest.
            mCityData.putAll(cityData);
        }
    }

    @Override
    public void showErrorTip(String msg) {

    }
}
