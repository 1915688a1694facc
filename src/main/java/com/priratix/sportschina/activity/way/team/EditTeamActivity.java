package com.priratix.sportschina.activity.way.team;

import android.Manifest;
import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import basicinfo.http.OkHttpHelper;
import basicinfo.http.SimpleHttpListener;
import basicinfo.http.UploadHelper;
import basicinfo.model.ResultModel;
import basicinfo.model.UploadTokenModel;
import basicinfo.view.CommonTitle;

import com.bumptech.glide.Glide;
import com.google.gson.JsonElement;
import com.priratix.sportschina.R;
import com.priratix.sportschina.activity.base.BaseActivity;
import com.priratix.sportschina.event.OnCameraClickListener;
import com.priratix.sportschina.fragment.dialog.PickPhotoDialog;
import com.priratix.sportschina.service.SimpleUploadListener;
import com.priratix.sportschina.utils.CommonUtils;
import com.priratix.sportschina.utils.Constant;
import com.priratix.sportschina.utils.PickPhotoUtils;

import java.io.File;
import java.util.HashMap;

/**
 * 组队: 创建队伍或修改队伍资料(名称、封面)。
 * <ul>
 * <li>创建(线路详情): Constant.MODEL = 线路 id → /member/api/team_create(lineid, title, cover),
 * 返回 RESULT_OK 与 Constant.STRING = 新队伍 id。</li>
 * <li>修改(组队页, 队长): Constant.TYPE = 1, Constant.STRING = 名称, Constant.MODEL = 队伍 id,
 * Constant.MEDIA = 封面 → /member/api/team_edit(team_id, title, cover)。</li>
 * </ul>
 */
public class EditTeamActivity extends BaseActivity implements TextWatcher {

    private static final int MAX_NAME = 10;

    private CommonTitle titleBar;
    private View avatarColumn;
    private ImageView avatar;
    private EditText nameInput;
    private ImageView clear;

    private boolean edit;
    private String lineId;
    private String teamId;
    private String cover;
    private File coverFile;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_edit_team;
    }

    @Override
    protected void initData() {
        titleBar = (CommonTitle) findViewById(R.id.title_bar);
        avatarColumn = findViewById(R.id.avatar_column);
        avatar = (ImageView) findViewById(R.id.avatar);
        nameInput = (EditText) findViewById(R.id.crops_name);
        clear = (ImageView) findViewById(R.id.clear);
        checkPermission(new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE});

        Intent intent = getIntent();
        edit = intent.getIntExtra(Constant.TYPE, 0) == 1;
        if (edit) {
            teamId = intent.getStringExtra(Constant.MODEL);
            cover = intent.getStringExtra(Constant.MEDIA);
            String name = intent.getStringExtra(Constant.STRING);
            if (!TextUtils.isEmpty(name)) {
                nameInput.setText(name);
                nameInput.setSelection(name.length());
            }
            if (!TextUtils.isEmpty(cover)) {
                Glide.with(getContext()).load(cover).asBitmap().centerCrop().into(avatar);
            }
        } else {
            lineId = intent.getStringExtra(Constant.MODEL);
        }
        titleBar.setTitleText(edit ? "修改队伍资料" : getString(R.string.create_team));
        titleBar.setRightText(edit ? "保存" : "创建");
        clear.setVisibility(nameInput.length() > 0 ? View.VISIBLE : View.INVISIBLE);
    }

    @Override
    protected void setEvent() {
        titleBar.setTitleBarClickListener(barClickListener);
        nameInput.addTextChangedListener(this);
        clear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                nameInput.setText("");
            }
        });
        avatarColumn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showPickDialog();
            }
        });
    }

    @Override
    protected void onTitleRightClick() {
        String name = nameInput.getText().toString().trim();
        if (TextUtils.isEmpty(name)) {
            CommonUtils.showToast(getContext(), "名称不能为空");
            return;
        }
        if (edit && TextUtils.isEmpty(teamId) || !edit && TextUtils.isEmpty(lineId)) {
            CommonUtils.showToast(getContext(), R.string.error_msg);
            return;
        }
        titleBar.getRightTextView().setEnabled(false);
        showProgressDialog();
        if (coverFile != null) {
            uploadCover(name);
        } else {
            save(name);
        }
    }

    private void uploadCover(final String name) {
        new UploadHelper().uploadFile("/common/api/get_up_info", coverFile, new SimpleUploadListener() {
            @Override
            public <K> void onSuccess(K k) {
                super.onSuccess(k);
                UploadTokenModel token = k instanceof UploadTokenModel ? (UploadTokenModel) k : null;
                if (token == null) {
                    fail(null);
                    return;
                }
                cover = token.getDomain() + token.getSave_key();
                coverFile = null;
                save(name);
            }

            @Override
            public void onFailure(String errorMsg) {
                super.onFailure(errorMsg);
                fail(errorMsg);
            }
        });
    }

    private void save(String name) {
        HashMap<String, String> params = new HashMap<>();
        params.put("title", name);
        if (!TextUtils.isEmpty(cover)) {
            params.put("cover", cover);
        }
        String api;
        if (edit) {
            params.put("team_id", teamId);
            api = "/member/api/team_edit";
        } else {
            params.put("lineid", lineId);
            api = "/member/api/team_create";
        }
        OkHttpHelper.getInstance().executeAsyncTask(api, params, new SimpleHttpListener() {
            @Override
            public void onSuccess(ResultModel result) {
                super.onSuccess(result);
                dismissDialog();
                Intent data = new Intent();
                if (!edit) {
                    data.putExtra(Constant.STRING, readTeamId(result == null ? null : result.getData()));
                }
                setResult(RESULT_OK, data);
                finish();
            }

            @Override
            public void onFailure(Exception e, ResultModel result) {
                super.onFailure(e, result);
                dismissDialog();
                titleBar.getRightTextView().setEnabled(true);
                showErrorResult(result);
            }
        });
    }

    private String readTeamId(JsonElement data) {
        if (data == null || data.isJsonNull()) {
            return "";
        }
        if (data.isJsonObject()) {
            JsonElement id = data.getAsJsonObject().get("team_id");
            return id == null || id.isJsonNull() ? "" : id.getAsString();
        }
        return data.isJsonPrimitive() ? data.getAsString() : "";
    }

    private void fail(String msg) {
        dismissDialog();
        titleBar.getRightTextView().setEnabled(true);
        if (!TextUtils.isEmpty(msg)) {
            CommonUtils.showToast(getContext(), msg);
        } else {
            CommonUtils.showToast(getContext(), R.string.error_msg);
        }
    }

    private void showPickDialog() {
        PickPhotoDialog dialog = new PickPhotoDialog();
        dialog.setClickListener(new OnCameraClickListener() {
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
                coverFile = new File(path);
                Glide.with(getContext()).load(path).asBitmap().centerCrop().into(avatar);
            }
        });
        dialog.show(getSupportFragmentManager(), "pick");
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        PickPhotoUtils.getInstance().onActivityResult(requestCode, resultCode, data, this);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        if (s.length() > MAX_NAME) {
            s.delete(MAX_NAME, s.length());
        }
        clear.setVisibility(s.length() > 0 ? View.VISIBLE : View.INVISIBLE);
    }
}
