/*
 * Shows and edits one line record passed in through the intent, keeping every change in the
 * in-memory TakeLineModel until the title bar's right button posts the whole model to the line
 * edit endpoint. Text fields are edited in LineInfoInputActivity and come back through
 * onActivityResult, dates come from chained LineDateDialogs, and the cover is picked, compressed
 * and uploaded before its URL is stored in the model. The share switch is the one setting that
 * goes to the server at once; the submit switch only changes the model. When the intent marks the
 * line locked, check() blocks each edit and shows a toast. Every finish hands the current model
 * back to the caller.
 */
package com.priratix.sportschina.activity.take;

import android.Manifest;
import android.content.Intent;
import android.content.res.Configuration;
import android.support.v7.widget.SwitchCompat;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import basicinfo.http.OkHttpHelper;
import basicinfo.http.SimpleHttpListener;
import basicinfo.http.UploadHelper;
import basicinfo.model.ResultModel;
import basicinfo.model.UploadTokenModel;
import basicinfo.utils.ISaveCompleteListener;
import basicinfo.view.CommonTitle;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.priratix.sportschina.R;
import com.priratix.sportschina.activity.base.BaseActivity;
import com.priratix.sportschina.event.OnCameraClickListener;
import com.priratix.sportschina.model.MediaModel;
import com.priratix.sportschina.model.TakeLineModel;
import com.priratix.sportschina.service.SimpleUploadListener;
import com.priratix.sportschina.utils.CommonUtils;
import com.priratix.sportschina.utils.Constant;
import com.priratix.sportschina.utils.FileUtils;
import com.priratix.sportschina.utils.PickPhotoUtils;
import com.priratix.sportschina.view.dialog.LineDateDialog;
import com.priratix.sportschina.view.dialog.PhotoPickWindow;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * 线路信息编辑页
 */
public class LineInfoEditActivity extends BaseActivity {

    /**
     * Request codes for LineInfoInputActivity; onActivityResult uses them to decide which field
     * the returned string updates. Any other code is passed to PickPhotoUtils.
     */
    private final static int EDIT_NAME = 1008;
    private final static int EDIT_PWD = 1009;
    private final static int EDIT_LOCATION = 1010;
    private final static int EDIT_SCOPE = 1011;

    @BindView(R.id.edit_line_info_title)
    CommonTitle commonTitle;
    @BindView(R.id.edit_line_show_name)
    TextView editLineName;
    @BindView(R.id.edit_line_show_location)
    TextView editLineLocation;
    @BindView(R.id.edit_line_distance)
    TextView editLineDistance;
    @BindView(R.id.edit_line_scope)
    TextView editLineScope;
    @BindView(R.id.edit_line_show_space)
    TextView editLineSpace;
    @BindView(R.id.edit_line_date_start)
    TextView startDateView;
    @BindView(R.id.edit_line_date_end)
    TextView endDateView;
    @BindView(R.id.edit_line_info_date)
    RelativeLayout dateLayout;
    @BindView(R.id.edit_line_share_state)
    SwitchCompat editLineShareState;
    @BindView(R.id.edit_line_submit_state)
    SwitchCompat editLineSubmitState;
    @BindView(R.id.edit_line_info_image)
    ImageView editLineInfoImage;
    @BindView(R.id.edit_line_info_image_layout)
    FrameLayout imageLayout;
    @BindView(R.id.edit_line_scope_layout)
    RelativeLayout editLineScopeLayout;
    @BindView(R.id.edit_line_pass)
    TextView passView;
    @BindView(R.id.edit_line_aging_state)
    SwitchCompat editLineAgingState;
    @BindView(R.id.edit_line_info_add)
    TextView addView;
    @BindView(R.id.edit_line_info_add_right)
    ImageView rightAddView;
    /**
     * Cover size in pixels, set once in initData from the screen width.
     */
    int coverHeight;
    int coverWidth;
    TakeLineModel takeLineModel;

    /**
     * Asked for in initData because the cover picker can use the camera and read or write image
     * files.
     */
    String[] permissions = {Manifest.permission.CAMERA,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE};

    ArrayList<MediaModel> imageList = new ArrayList<>();

    /**
     * Read from the intent's TYPE extra, default 0; a value of 1 makes the page read-only through
     * check().
     */
    int locked;
    /**
     * The last picked cover image, kept so its path can be previewed and uploaded.
     */
    File mTmpFile;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_edit_line_info;
    }

    @Override
    protected void initData() {
        // Permissions are requested before anything else, so they are in place before the user can
        // open the photo picker.
        checkPermission(permissions);
        coverWidth = CommonUtils.getScreenWidth(getContext());
        // Cover height is 46 percent of the screen width, truncated by the int cast; for example,
        // 1080 * 0.46 = 496.8 becomes 496.
        coverHeight = (int) (coverWidth * 0.46);
        ViewGroup.LayoutParams layoutParams = imageLayout.getLayoutParams();
        layoutParams.height = coverHeight;
        imageLayout.setLayoutParams(layoutParams);
        // The model may be null if the caller sent no extra; showValue is then skipped. Later
        // handlers use the model without a null check, so callers must provide it.
        takeLineModel = getIntent().getParcelableExtra(Constant.STRING);
        locked = getIntent().getIntExtra(Constant.TYPE, 0);
        if (takeLineModel != null) {
            showValue();
        }
        // For a locked line, the save text and the add-cover icon are removed, and the trailing
        // drawables are cleared so the rows no longer look editable. check() also shows the locked
        // toast here, when the page opens.
        if (check()) {
            commonTitle.setRightText("");
            rightAddView.setVisibility(View.GONE);
            editLineName.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            editLineLocation.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            editLineDistance.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            editLineScope.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            passView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            endDateView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        }
    }

    private void showValue() {
        editLineName.setText(takeLineModel.getTitle());
        editLineLocation.setText(takeLineModel.getAddress());
        // Distance is displayed with a unit suffix appended to the stored string.
        editLineDistance.setText(takeLineModel.getDistance() + "公里");
        try {
            // The radius is stored as a string and parsed so that only a whole number gets the
            // metre suffix. For example, "120" is shown as "120米". A value such as "abc" or an
            // empty string throws, and the scope view keeps its layout text.
            editLineScope.setText(Integer.valueOf(takeLineModel.getRadius()) + "米");
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        passView.setText(takeLineModel.getCode());
        // Empty dates are skipped so the views keep their layout placeholder text.
        if (!TextUtils.isEmpty(takeLineModel.getStarttime())) {
            startDateView.setText(takeLineModel.getStarttime());
        }
        if (!TextUtils.isEmpty(takeLineModel.getEndtime())) {
            endDateView.setText(takeLineModel.getEndtime());
        }

        // With no cover URL, the large add prompt is shown; otherwise the image is loaded and the
        // small corner add icon lets the user replace it.
        if (TextUtils.isEmpty(takeLineModel.getCover())) {
            rightAddView.setVisibility(View.GONE);
            addView.setVisibility(View.VISIBLE);
        } else {
            addView.setVisibility(View.GONE);
            rightAddView.setVisibility(View.VISIBLE);
            Glide.with(getContext())
                    .load(takeLineModel.getCover())
                    .placeholder(R.mipmap.icon_sport_china)
                    .into(editLineInfoImage);
        }
        // Only a value of exactly 1 counts as on; any other value leaves the switch off.
        if (takeLineModel.getIs_share() == 1) {
            editLineShareState.setChecked(true);
        } else {
            editLineShareState.setChecked(false);
        }
        if (takeLineModel.getIs_submit() == 1) {
            editLineSubmitState.setChecked(true);
        } else {
            editLineSubmitState.setChecked(false);
        }
    }

    @Override
    protected void setEvent() {
        commonTitle.setTitleBarClickListener(barClickListener);
        // Both switches get the same touch listener, which takes over all toggling. See
        // touchListener.
        editLineShareState.setOnTouchListener(touchListener);
        editLineSubmitState.setOnTouchListener(touchListener);
    }

    /**
     * Returns true and shows the locked toast each time it is called while locked is 1. Callers
     * use it as a guard and show nothing else.
     */
    private boolean check() {
        if (locked == 1) {
            Toast.makeText(getContext(), R.string.line_locked, Toast.LENGTH_SHORT).show();
            return true;
        } else {
            return false;
        }
    }

    @Override
    public void onTitleRightClick() {
        super.onTitleRightClick();
        // Saving is started only from the title bar's right button, which is blanked for locked
        // lines.
        updateInfo();
    }

    @OnClick({
            R.id.edit_line_date_start,
            R.id.edit_line_date_end,
            R.id.edit_line_info_add,
            R.id.edit_line_name_layout,
            R.id.edit_line_info_add_right,
            R.id.edit_line_scope_layout,
            R.id.edit_line_show_location_layout,
            R.id.edit_line_pass_layout
    })
    public void onClick(View view) {
        // The guard comes first, so a locked line never opens a dialog, the picker or an input
        // page.
        if (check()) {
            return;
        }
        switch (view.getId()) {
            case R.id.edit_line_date_end:
                showEndDialog();
                break;
            case R.id.edit_line_date_start:
                showStartDialog();
                break;
            case R.id.edit_line_info_add:
            case R.id.edit_line_info_add_right:
                showPickPhotoWindow();
                break;
            case R.id.edit_line_name_layout:
                Intent intent = new Intent(getContext(), LineInfoInputActivity.class);
                intent.putExtra(Constant.TYPE, getString(R.string.line_name));
                // Each input page receives a label through TYPE and the current value through
                // STRING. The value it returns under STRING is applied in onActivityResult by
                // request code.
                intent.putExtra(Constant.STRING, takeLineModel.getTitle());
                startActivityForResult(intent, EDIT_NAME);
                break;
            case R.id.edit_line_pass_layout:
                Intent inputIntent = new Intent(getContext(), LineInfoInputActivity.class);
                inputIntent.putExtra(Constant.TYPE, getString(R.string.line_pass));
                inputIntent.putExtra(Constant.STRING, takeLineModel.getCode());
                startActivityForResult(inputIntent, EDIT_PWD);
                break;
            case R.id.edit_line_scope_layout:
                Intent scopeIntent = new Intent(getContext(), LineInfoInputActivity.class);
                scopeIntent.putExtra(Constant.TYPE, getString(R.string.line_scope));
                // The radius is passed as the raw stored string, without the metre suffix.
                scopeIntent.putExtra(Constant.STRING, takeLineModel.getRadius());
                startActivityForResult(scopeIntent, EDIT_SCOPE);
                break;
            case R.id.edit_line_show_location_layout:
                Intent locationIntent = new Intent(getContext(), LineInfoInputActivity.class);
                locationIntent.putExtra(Constant.TYPE, getString(R.string.line_location));
                locationIntent.putExtra(Constant.STRING, takeLineModel.getAddress());
                startActivityForResult(locationIntent, EDIT_LOCATION);
                break;
            default:
                break;
        }
    }

    private void showStartDialog() {
        LineDateDialog lineDateDialog = new LineDateDialog(getContext());
        lineDateDialog.setSelectedListener(new LineDateDialog.OnDateSelectedListener() {
            @Override
            public void onSelected(String time) {
                // The model and view are updated as soon as a start date is chosen, and the
                // end-date dialog then opens so both dates are set in one pass.
                takeLineModel.setStarttime(time);
                startDateView.setText(time);
                showEndDialog();
            }
        });
        lineDateDialog.show();
        // The title and initial value are set after show(). The initial value is the model's
        // current date, which may be null or empty.
        lineDateDialog.setTitle(getString(R.string.line_start_date));
        lineDateDialog.setInitValue(takeLineModel.getStarttime());
    }

    private void showEndDialog() {
        LineDateDialog lineDateDialog = new LineDateDialog(getContext());
        lineDateDialog.setSelectedListener(new LineDateDialog.OnDateSelectedListener() {
            @Override
            public void onSelected(String time) {
                // Setting only the end date opens no other dialog.
                takeLineModel.setEndtime(time);
                endDateView.setText(time);
            }
        });
        lineDateDialog.show();
        lineDateDialog.setTitle(getString(R.string.line_end_date));
        lineDateDialog.setInitValue(takeLineModel.getEndtime());
    }

    private void showPickPhotoWindow() {
        try {
            PhotoPickWindow pickWindow = new PhotoPickWindow(getContext());
            pickWindow.setOnClickListener(new OnCameraClickListener() {
                @Override
                public void getType(int i) {
                    // Choice 0 opens the camera; any other choice opens the gallery picker.
                    if (i == 0) {
                        PickPhotoUtils.getInstance().showCamera(getActivity());
                    } else {
                        PickPhotoUtils.getInstance().pickHeader(getActivity());
                    }
                }
            });
            // The listener is set on the PickPhotoUtils singleton. The photo result reaches it
            // through the default branch of onActivityResult.
            PickPhotoUtils.getInstance().setPhotoFinishListener(new PickPhotoUtils.OnPhotoFinishListener() {
                @Override
                public void photoPath(String path) {
                    // The local file is shown at once as a preview. The model's cover URL changes
                    // only after the upload in send succeeds.
                    mTmpFile = new File(path);
                    Glide.with(editLineInfoImage.getContext()).load(mTmpFile)
                            .asBitmap()
                            .into(editLineInfoImage);
                    uploadImage(mTmpFile.getAbsolutePath());
                    // The listener is removed after one photo so the singleton does not keep
                    // calling back into this activity.
                    PickPhotoUtils.getInstance().setPhotoFinishListener(null);
                }
            });
            pickWindow.show();
            pickWindow.setTitle(getString(R.string.add_line_cover));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results are ignored, and the model is left unchanged.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case EDIT_LOCATION:
                    String location = data.getStringExtra(Constant.STRING);
                    editLineLocation.setText(location);
                    takeLineModel.setAddress(location);
                    break;
                case EDIT_NAME:
                    String name = data.getStringExtra(Constant.STRING);
                    editLineName.setText(name);
                    takeLineModel.setTitle(name);
                    break;
                case EDIT_PWD:
                    String pwd = data.getStringExtra(Constant.STRING);
                    passView.setText(pwd);
                    takeLineModel.setCode(pwd);
                    break;
                case EDIT_SCOPE:
                    String scope = data.getStringExtra(Constant.STRING);
                    // The view gets the metre suffix, while the model keeps the bare string that
                    // is later posted as radius.
                    editLineScope.setText(scope + "米");
                    takeLineModel.setRadius(scope);
                    break;
                default:
                    // Request codes not defined here are assumed to come from the camera or
                    // gallery and are handed to PickPhotoUtils, which delivers the path to the
                    // photo listener.
                    PickPhotoUtils.getInstance().onActivityResult(requestCode, resultCode, data, LineInfoEditActivity.this);
                    break;
            }
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    /**
     * Returning true for every event consumes it, so the switches never toggle themselves. Their
     * state changes only in code, once per finger lift. Nothing happens on a locked line apart
     * from the toast.
     */
    View.OnTouchListener touchListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_UP:
                    if (check()) {

                    } else {
                        if (v == editLineShareState) {
                            // The share state is changed on the server first. The switch follows
                            // only when the request succeeds.
                            makeShareState();
                        }
                        if (v == editLineSubmitState) {
                            // Submit is flipped locally and saved into the model. The server
                            // receives it only when updateInfo runs.
                            editLineSubmitState.setChecked(!editLineSubmitState.isChecked());
                            if (editLineSubmitState.isChecked()) {
                                takeLineModel.setIs_submit(1);
                            } else {
                                takeLineModel.setIs_submit(0);
                            }
                        }
                    }
                    break;
            }
            return true;
        }
    };

    /**
     * Asks the server to set is_share to the opposite of the model's current value, then applies
     * the change locally on success.
     */
    public void makeShareState() {
        showProgressDialog();
        HashMap<String, String> map = new HashMap<>();
        map.put("id", takeLineModel.getId());
        if (takeLineModel.getIs_share() == 1) {
            map.put("is_share", "0");
        } else {
            map.put("is_share", "1");
        }
        OkHttpHelper.getInstance().executeAsyncTask("/member/api/line_switch_share", map, new SimpleHttpListener() {
            @Override
            public void onSuccess(ResultModel resultModel) {
                super.onSuccess(resultModel);
                // The branch is chosen from the model's value, which is unchanged while the
                // request runs. Turning sharing off also clears the stored share code.
                if (takeLineModel.getIs_share() == 1) {
                    takeLineModel.setIs_share(0);
                    takeLineModel.setShare_code("");
                    editLineShareState.setChecked(false);
                } else {
                    // Turning sharing on reads share_code from the response data through the gson
                    // instance. If data is null, the model and switch stay as they were, but the
                    // success toast is still shown.
                    if (resultModel.getData() != null) {
                        ShareResult result = gson.fromJson(resultModel.getData(), ShareResult.class);
                        takeLineModel.setShare_code(result.share_code);
                        takeLineModel.setIs_share(1);
                        editLineShareState.setChecked(true);
                    }
                }
                CommonUtils.showToast(getContext(), R.string.make_success);
                dismissDialog();
            }

            @Override
            public void onFailure(Exception e, ResultModel resultModel) {
                // On failure the model and switch are left unchanged, and the server's error
                // result is shown.
                super.onFailure(e, resultModel);
                dismissDialog();
                showErrorResult(resultModel);
            }

            // Holds only the field read from the share response; gson fills it by name.
            class ShareResult {
                String share_code;
            }
        });
    }

    /**
     * Sends the same share toggle request as makeShareState and flips is_share and the share
     * switch on success. It does not touch the share code or is_submit and shows no toast.
     */
    public void makeSubmitState() {
        showProgressDialog();
        HashMap<String, String> map = new HashMap<>();
        map.put("id", takeLineModel.getId());
        if (takeLineModel.getIs_share() == 1) {
            map.put("is_share", "0");
        } else {
            map.put("is_share", "1");
        }
        OkHttpHelper.getInstance().executeAsyncTask("/member/api/line_switch_share", map, new SimpleHttpListener() {
            @Override
            public void onSuccess(ResultModel resultModel) {
                super.onSuccess(resultModel);
                if (takeLineModel.getIs_share() == 1) {
                    takeLineModel.setIs_share(0);
                    editLineShareState.setChecked(false);
                } else {
                    editLineShareState.setChecked(true);
                    takeLineModel.setIs_share(1);
                }
                dismissDialog();
            }

            @Override
            public void onFailure(Exception e, ResultModel resultModel) {
                super.onFailure(e, resultModel);
                dismissDialog();
                showErrorResult(resultModel);
            }
        });
    }

    /**
     * Sends every editable field from the model in one request, including the local cover URL,
     * dates, radius and both switch values.
     */
    private void updateInfo() {
        showProgressDialog();
        HashMap<String, String> map = new HashMap<>();
        map.put("id", takeLineModel.getId());
        map.put("title", takeLineModel.getTitle());
        map.put("cover", takeLineModel.getCover());
        map.put("location", takeLineModel.getAddress());
        map.put("code", takeLineModel.getCode());
        map.put("starttime", takeLineModel.getStarttime());
        map.put("endtime", takeLineModel.getEndtime());
        map.put("distance", takeLineModel.getDistance());
        // String.valueOf turns a null radius into the text "null" rather than leaving it out.
        map.put("radius", String.valueOf(takeLineModel.getRadius()));
        map.put("mark_num", takeLineModel.getMark_num());
        map.put("is_submit", String.valueOf(takeLineModel.getIs_submit()));
        map.put("is_share", String.valueOf(takeLineModel.getIs_share()));
        OkHttpHelper.getInstance().executeAsyncTask("/member/api/line_edit", map, new SimpleHttpListener() {
            @Override
            public void onSuccess(ResultModel resultModel) {
                super.onSuccess(resultModel);
                dismissDialog();
                // The page closes only after a successful save. On failure it stays open with the
                // edits kept in the model.
                finish();
            }

            @Override
            public void onFailure(Exception e, ResultModel resultModel) {
                super.onFailure(e, resultModel);
                dismissDialog();
                showErrorResult(resultModel);
            }
        });
    }

    @Override
    public void finish() {
        // Every finish, including the one after a save, returns RESULT_OK with the current model.
        // The caller therefore gets local changes back even if they were never saved.
        setResult(RESULT_OK, new Intent().putExtra(Constant.STRING, takeLineModel));
        super.finish();
    }

    /**
     * The progress dialog opens before compression and is closed either in onError here or in one
     * of send's callbacks.
     */
    public void uploadImage(String filePath) {
        showProgressDialog();
        FileUtils.compressImage(filePath, new ISaveCompleteListener() {
            @Override
            public void saveComplete(File file) {
                // Only the compressed file is uploaded, never the original at filePath.
                send(file);
            }

            @Override
            public void onError() {
                dismissDialog();
                CommonUtils.showToast(getContext(), R.string.error_msg);
            }
        });
    }

    void send(File file) {
        UploadHelper helper = new UploadHelper();
        // Uploads the file through the upload info endpoint and stores the resulting public URL as
        // the model's cover.
        helper.uploadFile("/common/api/get_up_info", file, new SimpleUploadListener() {
            @Override
            public <K> void onSuccess(K o) {
                super.onSuccess(o);
                try {
                    UploadTokenModel model = (UploadTokenModel) o;
                    if (model != null) {
                        // The cover URL is the domain joined directly to the save key; for
                        // example, "D/" and "k.jpg" give "D/k.jpg". The cover is stored locally
                        // and reaches the server only on save.
                        String url = model.getDomain() + model.getSave_key();
                        if (!TextUtils.isEmpty(url)) {
                            takeLineModel.setCover(url);
                        }
                    } else {
                        CommonUtils.showToast(getContext(), R.string.error_msg);
                        dismissDialog();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Runs after the null branch and after any caught exception, so the progress
                // dialog is always dismissed on this path.
                dismissDialog();
            }

            @Override
            public void onFailure(String errorMsg) {
                super.onFailure(errorMsg);
                // The upload's own error text is shown when present, and a generic message
                // otherwise.
                if (!TextUtils.isEmpty(errorMsg)) {
                    CommonUtils.showToast(getContext(), errorMsg);
                } else {
                    CommonUtils.showToast(getContext(), R.string.error_msg);
                }
                dismissDialog();
            }
        });
    }
}
