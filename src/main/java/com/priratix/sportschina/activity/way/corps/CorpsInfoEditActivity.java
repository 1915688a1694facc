/*
 * Lets the user edit a team's name and cover image and save them to the server. initData reads a
 * TeamMemRankModel from the launching intent and fills the name field and avatar. Tapping the
 * avatar row opens a photo picker, and the chosen path is kept in mCropFile and previewed. On the
 * title bar's right action the name is checked, then either the picked file is uploaded first and
 * its URL sent with the name, or the current cover URL is sent directly; both paths end in the
 * team_edit request, which sets RESULT_OK and finishes on success. The text watcher caps the name
 * at 10 characters and shows or hides the clear button.
 */
package com.priratix.sportschina.activity.way.corps;

import android.Manifest;
import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import basicinfo.http.OkHttpHelper;
import basicinfo.http.SimpleHttpListener;
import basicinfo.http.UploadHelper;
import basicinfo.model.ResultModel;
import basicinfo.model.UploadTokenModel;
import basicinfo.view.CommonTitle;
import basicinfo.view.RoundedImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.priratix.sportschina.R;
import com.priratix.sportschina.activity.base.BaseActivity;
import com.priratix.sportschina.event.OnCameraClickListener;
import com.priratix.sportschina.fragment.dialog.PickPhotoDialog;
import com.priratix.sportschina.model.TeamInfoModel;
import com.priratix.sportschina.model.TeamMemRankModel;
import com.priratix.sportschina.service.SimpleUploadListener;
import com.priratix.sportschina.utils.CommonUtils;
import com.priratix.sportschina.utils.Constant;
import com.priratix.sportschina.utils.PickPhotoUtils;

import java.io.File;
import java.util.HashMap;

/**
 * 描述：战队信息编辑
 */

public class CorpsInfoEditActivity extends BaseActivity implements TextWatcher{

    @BindView(R.id.title_bar)
    CommonTitle titleBar;
    @BindView(R.id.view_more)
    ImageView viewMore;
    @BindView(R.id.avatar)
    RoundedImageView avatar;
    @BindView(R.id.view_more_next)
    ImageView viewMoreNext;
    @BindView(R.id.crops_name)
    EditText cropsName;
    @BindView(R.id.clear)
    ImageView clear;
    @BindView(R.id.name_column)
    LinearLayout nameColumn;
    @BindView(R.id.avatar_column)
    RelativeLayout avatarColumn;
    /**
     * Team data from the caller; both edit paths take info.team_id from it as the team to change.
     */
    private TeamMemRankModel mTeamMineRankModel;//戦队信息
    /**
     * cropNameInfo holds the trimmed name captured at save time, reused once an upload completes;
     * mHeadface holds the cover URL to send, first the current cover, then the uploaded file's
     * URL.
     */
    private String cropNameInfo,mHeadface;
    /**
     * Local image chosen in the picker; when set, saving uploads it before sending the edit.
     */
    private File mCropFile;

    /**
     * Asked for through checkPermission on entry, covering camera capture and reading and writing
     * image files for the picker.
     */
    private String[] permissions = {
            Manifest.permission.CAMERA,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE
    };
    @Override
    protected void initData() {
        checkPermission(permissions);
        Intent intent=getIntent();
        if (intent == null){
            return;
        }
        // May be null, in which case setTeamInfo returns early and the form stays empty.
        mTeamMineRankModel=intent.getParcelableExtra(Constant.STRING);
        setTeamInfo(mTeamMineRankModel);
    }

    /**
     * 设置要修改的信息
     */
    private void setTeamInfo(TeamMemRankModel teamMemRankModel) {
        if (teamMemRankModel == null){
            return;
        }
        TeamInfoModel temp=teamMemRankModel.info;
        if (temp == null){
            return;
        }
        //名称
        cropsName.setText(temp.title);
        //头像url
        if (!TextUtils.isEmpty(temp.cover)){
            // Only a non-empty cover replaces mHeadface, so a team with no cover leaves it null
            // unless a photo is picked and uploaded.
            mHeadface=temp.cover;
        }
        //设置头像
        Glide.with(getActivity())
                .load(temp.cover)
                .asBitmap()
                .centerCrop()
                .into(avatar);
    }

    @Override
    protected void setEvent() {
        titleBar.setTitleBarClickListener(barClickListener);
        cropsName.addTextChangedListener(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_crops_info_edit;
    }


    /**
     * Both rows share this handler, picked apart by view id; the listeners are attached in
     * CorpsInfoEditActivity_ViewBinding.
     */
    @OnClick({R.id.avatar_column, R.id.clear})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.avatar_column:
                showPickDialog();
                break;
            case R.id.clear:
                // Clearing the text runs onTextChanged, which hides the clear button again.
                cropsName.setText("");
                break;
        }
    }
    /**
     * 更新戦队信息
     */
    private void updateTeamInfo(String avatar,String name,String teamId) {
        // Request body: cover URL, title and team id as string form fields.
        HashMap<String,String> params=new HashMap<>();
        params.put("cover",avatar);
        params.put("title",name);
        params.put("team_id",teamId);
        OkHttpHelper.getInstance().executeAsyncTask("/member/api/team_edit", params, new SimpleHttpListener() {
            @Override
            public void onSuccess(ResultModel resultModel) {
                super.onSuccess(resultModel);
                // A null result is ignored with no message; only a non-null result counts as
                // success, reports RESULT_OK to the caller and closes the page.
                if (resultModel == null){
                    return;
                }
                CommonUtils.showToast(getContext(),"修改成功");
                setResult(RESULT_OK);
                finish();
            }

            @Override
            public void onFailure(Exception e, ResultModel resultModel) {
                super.onFailure(e, resultModel);
            }
        });
    }

    /**
     * 上传头像
     * @param headerUrl
     */
    private void uploadHeader(String headerUrl) {
        // The progress dialog stays up until one of the upload callbacks runs.
        showProgressDialog();
        //上传图片
        UploadHelper helper=new UploadHelper();
        File file=new File(headerUrl);
        // Success hands back a generic value that is cast to UploadTokenModel below.
        helper.uploadFile("/common/api/get_up_info", file, new SimpleUploadListener() {
            @Override
            public <K> void onSuccess(K k) {
                super.onSuccess(k);
                try {
                    UploadTokenModel t = (UploadTokenModel) k;
                    if (t != null) {
                        // The public URL is the domain joined directly to the save key, e.g.
                        // domain "d/" and key "k.jpg" give "d/k.jpg".
                        String url = t.getDomain() + t.getSave_key();
                        if (!TextUtils.isEmpty(url)) {
                            //上传服务器
                            mHeadface = url;
                            // The edit request starts only once the upload URL is known, reusing
                            // the name already checked in onTitleRightClick.
                            updateTeamInfo(mHeadface,cropNameInfo,mTeamMineRankModel.info.team_id);
                        }
                    } else {
                        CommonUtils.showToast(getContext(), R.string.error_msg);
                        dismissDialog();
                    }
                }catch (Exception e){
                    // A failed cast or any other exception is only logged; the dialog is still
                    // dismissed below.
                    e.printStackTrace();
                }
                // Runs right after updateTeamInfo starts its asynchronous request, so the progress
                // dialog does not stay up while the edit request is pending.
                dismissDialog();
            }

            @Override
            public void onFailure(String errorMsg) {
                super.onFailure(errorMsg);
                // Shows the upload's own message when there is one, else the generic error string.
                if (!TextUtils.isEmpty(errorMsg)) {
                    CommonUtils.showToast(getContext(), errorMsg);
                } else {
                    CommonUtils.showToast(getContext(), R.string.error_msg);
                }
                dismissDialog();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        //修改页面onActivityResult
        PickPhotoUtils.getInstance().onActivityResult(requestCode,resultCode,data,this);
    }

    /**
     * 保存修改信息
     */
    @Override
    protected void onTitleRightClick() {
        // Trimmed first, so a name of only spaces fails the empty check.
        cropNameInfo = cropsName.getText().toString().trim();
        if (TextUtils.isEmpty(cropNameInfo)){
            CommonUtils.showToast(getContext(),"名称不能为空");
            return;
        }
        // Together with the 10-character cap in onTextChanged, names must be 3 to 10 characters;
        // e.g. "ab" stops here with a toast.
        if (cropNameInfo.length()<3){
            CommonUtils.showToast(getContext(),"名称字数不足");
            return;
        }
        // A picked photo takes the upload path; otherwise the existing mHeadface is sent unchanged
        // with the new name, and without team info nothing is sent.
        if (mCropFile != null && !TextUtils.isEmpty(mCropFile.getAbsolutePath()) && mTeamMineRankModel.info != null){
            uploadHeader(mCropFile.getAbsolutePath());
        }else {
            if (mTeamMineRankModel.info == null)return;
            updateTeamInfo(mHeadface,cropNameInfo,mTeamMineRankModel.info.team_id);
        }
    }

    /**
     * 弹出选取图片的dialog
     */
    private void showPickDialog() {
        try {
            PickPhotoDialog dialog = new PickPhotoDialog();

            dialog.setClickListener(new OnCameraClickListener() {
                @Override
                public void getType(int type) {
                    // Type 0 opens the camera; any other value opens the album.
                    if (0 == type) {
                        //camera
                        PickPhotoUtils.getInstance().showCamera(getActivity());
                    }else{
                        //album
                        PickPhotoUtils.getInstance().pickHeader(getActivity());
                    }
                }
            });

            // Set on the shared PickPhotoUtils instance before the dialog shows, so the path from
            // onActivityResult reaches this activity.
            PickPhotoUtils.getInstance().setPhotoFinishListener(new PickPhotoUtils.OnPhotoFinishListener() {
                @Override
                public void photoPath(String path) {
                    // Only stored and previewed here; the upload waits until the user saves.
                    mCropFile=new File(path);
                    Glide.with(getActivity())
                            .load(path)
                            .asBitmap()
                            .fitCenter()
                            .placeholder(R.mipmap.icon_touxiang)
                            .into(avatar);
                }
            });

            dialog.show(getSupportFragmentManager(), "pick");
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        int length = s.length();
        // Text longer than 10 characters is cut to the first 10 with the cursor at the end, e.g.
        // pasting 12 characters leaves 10; the setText runs this method again with length 10,
        // which ends the loop.
        if (length > 10) {
            cropsName.setText(s.subSequence(0, 10));
            cropsName.setSelection(10);
        }

        // INVISIBLE rather than GONE keeps the button's space in the layout.
        clear.setVisibility(TextUtils.isEmpty(s) ? View.INVISIBLE : View.VISIBLE);
    }

    @Override
    public void afterTextChanged(Editable s) {

    }
}
