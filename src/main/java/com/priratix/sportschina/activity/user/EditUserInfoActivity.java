/*
 * Shows the signed-in user's profile and lets each field be changed, either by opening a separate
 * editor activity or by a picker dialog whose choice is sent straight to the edit_userinfo
 * endpoint. initData reads the stored user model, checks permissions and fills the views; onResume
 * refreshes the target step count and the fields from the stored model again, without reloading
 * the avatar. Every picker and the avatar upload end in modifyUserInfo, which on success parses
 * the returned user, redraws it through setUserData and stores its JSON in shared preferences. The
 * avatar path runs through the PickPhotoUtils singleton: onActivityResult forwards results to it,
 * and its finish listener calls uploadHeader.
 */
package com.priratix.sportschina.activity.user;

import android.Manifest;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import basicinfo.http.OkHttpHelper;
import basicinfo.http.SimpleHttpListener;
import basicinfo.http.UploadHelper;
import basicinfo.model.ResultModel;
import basicinfo.model.UploadTokenModel;
import basicinfo.utils.SharedPreferencesUtils;
import basicinfo.view.CommonTitle;
import basicinfo.view.RoundedImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.priratix.sportschina.R;
import com.priratix.sportschina.activity.base.BaseActivity;
import com.priratix.sportschina.activity.way.TargetStepActivity;
import com.priratix.sportschina.event.OnCameraClickListener;
import com.priratix.sportschina.fragment.dialog.PickPhotoDialog;
import com.priratix.sportschina.model.MediaModel;
import com.priratix.sportschina.model.UserModel;
import com.priratix.sportschina.service.SimpleUploadListener;
import com.priratix.sportschina.utils.CommonUtils;
import com.priratix.sportschina.utils.Constant;
import com.priratix.sportschina.utils.HeaderTarget;
import com.priratix.sportschina.utils.PickPhotoUtils;
import com.priratix.sportschina.utils.TimeUtils;
import com.priratix.sportschina.view.dialog.PickDateDialog;
import com.priratix.sportschina.view.dialog.PickGenderDialog;
import com.priratix.sportschina.view.dialog.PickHeightDialog;
import com.priratix.sportschina.view.dialog.PickWeightDialog;
import com.priratix.sportschina.view.popup.DatePickWindow;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

public class EditUserInfoActivity extends BaseActivity implements DatePickWindow.OnClickListener {

    /**
     * Request codes for startActivityForResult; onActivityResult never branches on them, so
     * returning from these editors is picked up by the onResume refresh instead.
     */
    private static final int EDIT_NICK = 1003;

    private static final int EDIT_REAL_NAME = 1004;
    private static final int EDIT_DECORATION = 1005;
    private static final int TARGET_STEP_COUNT = 1009;

    /**
     * Last known user, replaced by setUserData and saveUser; the gender, height and weight dialogs
     * read their defaults from it, so it must be set before any row is tapped.
     */
    private UserModel mUserModel;
    /**
     * Parsed numeric copies of the height and weight strings, set only when the string is
     * non-empty, not "0" and parseable; otherwise the previous value (0f at start) is kept.
     */
    private float height;
    private float weight;
    @BindView(R.id.edit_user_info_title)
    CommonTitle edit_user_info_title;
    @BindView(R.id.mine_head)
    RoundedImageView mineHeadView;
    @BindView(R.id.sex)
    TextView sexView;
    @BindView(R.id.scrollView)
    ScrollView scrollView;
    @BindView(R.id.nick)
    TextView nickView;
    @BindView(R.id.realName)
    TextView realNameView;
    @BindView(R.id.sport_decoration)
    TextView sportDecorationView;
    @BindView(R.id.birthday)
    TextView birthdayView;
    @BindView(R.id.height)
    TextView heightView;
    @BindView(R.id.weight)
    TextView weightView;
    @BindView(R.id.targetStepCount)
    TextView targetStepCount;
    @BindView(R.id.rlHeader)
    RelativeLayout rlHeader;
    @BindView(R.id.rl_realName)
    RelativeLayout rlRealName;
    @BindView(R.id.rl_nick)
    RelativeLayout rlNick;
    @BindView(R.id.rl_decoration)
    RelativeLayout rlDecoration;
    @BindView(R.id.rl_birthday)
    RelativeLayout rlBirthday;
    @BindView(R.id.rl_gender)
    RelativeLayout rlGender;
    @BindView(R.id.rl_make_info)
    TextView makeInfo;
    /**
     * Shared request map reused by uploadHeader and onFinish, each clearing it before adding its
     * single key; the other pickers build a fresh map per request.
     */
    private HashMap<String, String> userInfo = new HashMap<>();
    private ArrayList<MediaModel> imageList = new ArrayList<>();
    /**
     * Checked in initData through the inherited checkPermission, covering camera capture and file
     * access used by the avatar picker.
     */
    private String[] permissions =
            new String[]{
                    Manifest.permission.CAMERA,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    Manifest.permission.READ_EXTERNAL_STORAGE
            };

    @Override
    protected int getLayoutId() {
        return R.layout.activity_edit_user_info;
    }

    @Override
    protected void initData() {
        userInfo.clear();
        mUserModel = CommonUtils.getUserModel();
        checkPermission(permissions);
        // true so the avatar is loaded once here; later refreshes pass false to avoid reloading
        // the image on every resume.
        setUserData(mUserModel, true);
    }

    /**
     * Does nothing when the model is null or the activity is closing, so late network callbacks
     * cannot touch dead views. Height "175" shows as "175cm" and sets height to 175.0f; an empty
     * or "0" height shows the please_input text instead. Weight works the same with the "公斤"
     * suffix.
     */
    private void setUserData(UserModel userModel, boolean isLoadHead) {
        if (userModel != null && !isFinishing() && !isDestroyed()) {
            mUserModel = userModel;
            if (isLoadHead) {
                Glide.with(getContext()).load(userModel.getHeadface()).asBitmap()
                        .placeholder(R.mipmap.grey_hrsf)
                        .error(R.mipmap.grey_hrsf)
                        .into(new HeaderTarget(mineHeadView));
            }
            nickView.setText(CommonUtils.getUnEmptyString(userModel.getNick()));
            realNameView.setText(CommonUtils.getUnEmptyString(userModel.getTruename()));
            sportDecorationView.setText(CommonUtils.getUnEmptyString(userModel.getIntroduce()));
            // Raw gender text is set first; the switch below replaces it for "0", "1" and "2", so
            // any other value stays shown as sent.
            sexView.setText(CommonUtils.getUnEmptyString(userModel.getGender()));
            if (TextUtils.isEmpty(userModel.getBirthday())) {
                birthdayView.setText(R.string.please_input);
            } else {
                birthdayView.setText(CommonUtils.getUnEmptyString(userModel.getBirthday()));
            }
            // "0" is treated the same as an unset value, so a zero height is shown as the input
            // prompt rather than "0cm".
            if (!TextUtils.isEmpty(userModel.getHeight()) && !"0".equals(userModel.getHeight())) {
                heightView.setText(CommonUtils.getUnEmptyString(userModel.getHeight()) + "cm");
                try {
                    height = Float.parseFloat(userModel.getHeight());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                heightView.setText(getResources().getString(R.string.please_input));
            }
            if (!TextUtils.isEmpty(userModel.getWeight()) && !"0".equals(userModel.getWeight())) {
                weightView.setText(CommonUtils.getUnEmptyString(userModel.getWeight()) + "公斤");
                try {
                    weight = Float.parseFloat(userModel.getWeight());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                weightView.setText(getResources().getString(R.string.please_input));
            }
            switch (userModel.getGender()) {
                case "0":
                    sexView.setText(getResources().getString(R.string.please_input));
                    break;
                case "1":
                    sexView.setText(getResources().getString(R.string.gender_male));
                    break;
                case "2":
                    sexView.setText(getResources().getString(R.string.gender_femal));
                    break;
            }
        }
    }

    @Override
    protected void setEvent() {
        setTopBackgroundColor(edit_user_info_title);
        edit_user_info_title.setTitleBarClickListener(barClickListener);
    }

    /**
     * Both the row containers and some value TextViews are bound, so tapping either the row or its
     * value opens the same editor or picker.
     */
    @OnClick({R.id.rl_realName,
            R.id.rl_nick, R.id.rl_decoration,
            R.id.rl_birthday, R.id.rl_gender, R.id.rl_height,
            R.id.rl_weight, R.id.rl_step, R.id.rlHeader, R.id.height, R.id.weight, R.id.targetStepCount, R.id.rl_make_info})
    public void onViewClicked(View view) {
        Intent intent;
        switch (view.getId()) {
            case R.id.rl_realName:
                intent = new Intent(getContext(), EditRealNameActivity.class);
                startActivityForResult(intent, EDIT_REAL_NAME);
                break;
            case R.id.rl_nick:
                intent = new Intent(getContext(), EditNickActivity.class);
                startActivityForResult(intent, EDIT_NICK);
                break;

            case R.id.rl_decoration:
                intent = new Intent(getContext(), EditDecorationActivity.class);
                startActivityForResult(intent, EDIT_DECORATION);
                break;
            case R.id.height:
            case R.id.rl_height:
                showPickHeightDialog();
                break;
            case R.id.weight:
            case R.id.rl_weight:
                showPickWeightDialog();
                break;
            case R.id.rl_gender:
                showPickGenderDialog();
                break;
            case R.id.rl_birthday:
                showDatePickDialog();
                break;
            case R.id.rl_step:
            case R.id.targetStepCount:
                startActivityForResult(new Intent(getContext(), TargetStepActivity.class), TARGET_STEP_COUNT);
                break;
            case R.id.rlHeader:
                showPickPhotoWindow();
                break;
            case R.id.rl_make_info://修改信息
                // Request code written as a literal; like the constants above it is not checked
                // when the result comes back.
                startActivityForResult(new Intent(getContext(), SupplyFirstStepActivity.class), 1008);
                break;
        }
    }

    /**
     * Reads the birthday from CommonUtils.getUserModel rather than mUserModel, and an empty
     * birthday is first passed through TimeUtils.getDate. The dialog starts at 1990-6-6 unless the
     * text splits on "-" into at least three parts; "1988-03-15" gives 1988, 3, 15. Parsing stops
     * at the first bad part, so "1988-xx-15" gives year 1988 with month 6 and day 6.
     */
    private void showDatePickDialog() {
        String birthday = CommonUtils.getUserModel().getBirthday();
        if (TextUtils.isEmpty(birthday)) {
            birthday = TimeUtils.getDate(birthday);
        }
        int year = 1990;
        int monty = 6;
        int day = 6;
        if (birthday.contains("-")) {
            String[] split = birthday.split("-");
            if (split.length > 2) {
                try {
                    year = Integer.parseInt(split[0]);
                    monty = Integer.parseInt(split[1]);
                    day = Integer.parseInt(split[2]);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        PickDateDialog pickDateDialog = new PickDateDialog(getContext());
        pickDateDialog.setSelectYMD(year, monty, day);
        pickDateDialog.show();
        pickDateDialog.setPickDateListener(new PickDateDialog.PickDateListener() {
            @Override
            public void pickDate(int year, int monty, int day) {
                // No zero padding: picking 1990, 6, 6 sends "1990-6-6".
                String birthDay = year + "-" + monty + "-" + day;
                // The label is updated before the server answers; saveUser later redraws it from
                // the returned user on success.
                birthdayView.setText(birthDay);
                HashMap<String, String> hashMap = new HashMap<>();
                hashMap.put("birthday", birthDay);
                modifyUserInfo(hashMap);
            }
        });
    }

    private void showPickGenderDialog() {
        PickGenderDialog pickGenderDialog = new PickGenderDialog(getContext());
        pickGenderDialog.initData(mUserModel.getGender());
        pickGenderDialog.show();
        pickGenderDialog.setPickGenderListener(new PickGenderDialog.PickGenderListener() {
            @Override
            public void pickGender(String gender) {
                // Only "1" maps to the male label; every other value shows the female label,
                // matching the "1"/"2" mapping in setUserData.
                String txt = "男";
                if (gender.equals("1")) {
                    txt = "男";
                } else {
                    txt = "女";
                }
                sexView.setText(txt);
                HashMap<String, String> hashMap = new HashMap<>();
                hashMap.put("gender", gender);
                modifyUserInfo(hashMap);
            }
        });
    }

    private void showPickWeightDialog() {
        PickWeightDialog pickWeightDialog = new PickWeightDialog(getContext());
        // The dialog receives the raw weight string from mUserModel as its default.
        pickWeightDialog.setDefaultWeight(mUserModel.getWeight());
        pickWeightDialog.show();
        pickWeightDialog.setPickWeightListener(new PickWeightDialog.PickWeightListener() {
            @Override
            public void pickHeight(String weight) {
                // Shown at once with the unit suffix, while the map sends the bare value the
                // dialog returned.
                weightView.setText(weight + "公斤");
                HashMap<String, String> hashMap = new HashMap<>();
                hashMap.put("weight", weight);
                modifyUserInfo(hashMap);
            }
        });
    }

    private void showPickHeightDialog() {
        PickHeightDialog pickHeightDialog = new PickHeightDialog(getContext());
        pickHeightDialog.setDefaultHeight(mUserModel.getHeight());
        pickHeightDialog.show();
        pickHeightDialog.setPickHeightListener(new PickHeightDialog.PickHeightListener() {
            @Override
            public void pickHeight(String height) {
                heightView.setText(height + "cm");
                HashMap<String, String> hashMap = new HashMap<>();
                hashMap.put("height", height);
                modifyUserInfo(hashMap);
            }
        });
    }

    /**
     * Sends the given fields and shows a progress dialog for the request. On success the dialog is
     * dismissed, and a null result returns with no toast. On failure the error is shown through
     * showErrorResult, and the text a picker already set is not reverted here; the next onResume
     * redraws from the stored model. Both callbacks return early once the activity is finishing or
     * destroyed.
     */
    private void modifyUserInfo(HashMap<String, String> userInfo) {
        showProgressDialog();
        OkHttpHelper.getInstance().executeAsyncTask("/passport/api/edit_userinfo", userInfo, new SimpleHttpListener() {
            @Override
            public void onSuccess(ResultModel returnValue) {
                if (isFinishing() || isDestroyed()) {
                    return;
                }
                dismissDialog();
                if (returnValue == null) {
                    return;
                }
                saveUser(returnValue);
                CommonUtils.showToast(getContext(), R.string.modify_success);
            }

            @Override
            public void onFailure(Exception e, ResultModel returnValue) {
                super.onFailure(e, returnValue);
                if (isFinishing() || isDestroyed()) {
                    return;
                }
                showErrorResult(returnValue);
            }
        });
    }

    /**
     * Parses the response data with the inherited gson into a UserModel, redraws everything
     * including the avatar, which a headface change needs, and stores the data's JSON text under
     * Constant.USERKEY. Nothing is saved when data is null or parses to null.
     */
    private void saveUser(ResultModel returnValue) {
        if (returnValue.getData() != null) {
            UserModel userModel = gson.fromJson(returnValue.getData(), UserModel.class);
            if (userModel != null) {
                mUserModel = userModel;
                setUserData(userModel, true);
                SharedPreferencesUtils.getUtils().saveStringValue(Constant.USERKEY, returnValue.getData().toString());
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Runs after initData and after every return from an editor activity, so fields changed
        // elsewhere appear here.
        updateUserData();
    }

    /**
     * 拍照或者选择本地图片
     */
    private void showPickPhotoWindow() {
        // Type 0 from the dialog opens the camera, any other type opens image picking. The finish
        // listener is registered on the PickPhotoUtils singleton and cleared after the first path,
        // so a later photo result does not upload again and the singleton stops holding this
        // activity.
        final PickPhotoDialog pickPhotoWindow = new PickPhotoDialog();
        pickPhotoWindow.setClickListener(new OnCameraClickListener() {
            @Override
            public void getType(int type) {
                if (type == 0) {
                    PickPhotoUtils.getInstance().showCamera(getActivity());
                } else {
                    PickPhotoUtils.getInstance().pickHeader(getActivity());
                }
            }
        });
        PickPhotoUtils.getInstance().setPhotoFinishListener(new PickPhotoUtils.OnPhotoFinishListener() {
            @Override
            public void photoPath(String path) {
                pickPhotoWindow.dismiss();
                uploadHeader(path);
                PickPhotoUtils.getInstance().setPhotoFinishListener(null);
            }
        });
        pickPhotoWindow.show(getSupportFragmentManager(), "pick");
    }

    private File mTmpFile;

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Every result is forwarded, including those from the profile editors; PickPhotoUtils must
        // ignore request codes it did not start.
        PickPhotoUtils.getInstance().onActivityResult(requestCode, resultCode, data, this);


    }

    /**
     * 上传头像图片
     */
    private void uploadHeader(String path) {
        // Uploads the picked file, then saves the avatar address as domain plus save key through
        // modifyUserInfo under the "headface" key. A result that is not an UploadTokenModel fails
        // the cast and is only printed by the catch. A null model shows the generic error toast.
        // The early return when the activity is closing skips dismissDialog.
        UploadHelper helper = new UploadHelper();
        File file = new File(path);
        helper.uploadFile("/common/api/get_up_info", file, new SimpleUploadListener() {
            @Override
            public <K> void onSuccess(K k) {
                super.onSuccess(k);
                if (isFinishing() || isDestroyed()) {
                    return;
                }
                try {
                    UploadTokenModel model = (UploadTokenModel) k;
                    if (model != null) {
                        String head = model.getDomain() + model.getSave_key();
                        if (!TextUtils.isEmpty(head)) {
                            userInfo.clear();
                            userInfo.put("headface", head);
                            modifyUserInfo(userInfo);
                        }
                    } else {
                        CommonUtils.showToast(getContext(), R.string.error_msg);
                        dismissDialog();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                dismissDialog();
            }

            @Override
            public void onFailure(String result) {
                super.onFailure(result);
                if (isFinishing() || isDestroyed()) {
                    return;
                }
                // Prefers the failure text from the upload helper and falls back to the generic
                // error message when it is empty.
                if (!TextUtils.isEmpty(result)) {
                    CommonUtils.showToast(getContext(), result);
                } else {
                    CommonUtils.showToast(getContext(), R.string.error_msg);
                }
                dismissDialog();
            }
        });
    }

    /**
     * 更新界面数据（目标步数和用户信息）
     */
    private void updateUserData() {
        // A missing or "0" target shows the set_step prompt; "8000" shows as "8000步".
        String step = SharedPreferencesUtils.getUtils().getString(Constant.TARGET_STEP);
        if (TextUtils.isEmpty(step) || "0".equals(step)) {
            targetStepCount.setText(R.string.set_step);
        } else {
            targetStepCount.setText(step + "步");
        }


        // false keeps the current avatar image; only saveUser and initData reload it.
        setUserData(CommonUtils.getUserModel(), false);
    }

    /**
     * Callback from DatePickWindow; hour and minute are ignored and the date is formatted without
     * padding, as in showDatePickDialog.
     */
    @Override
    public void onFinish(int year, int month, int day, int hour, int min) {
        String birthDay = year + "-" + month + "-" + day;
        birthdayView.setText(birthDay);
        userInfo.clear();
        userInfo.put("birthday", birthDay);
        modifyUserInfo(userInfo);
    }

    @Override
    public void finish() {
        // Every close, including the back button, reports RESULT_OK to the caller.
        setResult(RESULT_OK);
        super.finish();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }
}
