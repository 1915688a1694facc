/*
 * Lets a signed-in user set a nickname and an avatar, then moves on to HomeActivity. Tapping the
 * avatar offers camera or gallery; either image is cropped to a square of 150 by 150, shown in the
 * header, compressed and uploaded. The returned domain plus save key is then saved as "headface"
 * through the user-info edit endpoint. The nickname goes through the same endpoint only when it
 * differs from the stored one. mTmpFile is shared state that points first at the captured or
 * chosen image and then at the crop output, so the camera or gallery result must come before the
 * crop result. Skip, back and Next all end in startHome.
 */
package com.priratix.sportschina.activity.user;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import basicinfo.http.OkHttpHelper;
import basicinfo.http.SimpleHttpListener;
import basicinfo.http.UploadHelper;
import basicinfo.model.ResultModel;
import basicinfo.model.UploadTokenModel;
import basicinfo.utils.BaseConstants;
import basicinfo.utils.ISaveCompleteListener;
import basicinfo.utils.SharedPreferencesUtils;
import basicinfo.view.CommonTitle;
import basicinfo.view.RoundedImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.priratix.sportschina.R;
import com.priratix.sportschina.activity.base.BaseActivity;
import com.priratix.sportschina.activity.home.HomeActivity;
import com.priratix.sportschina.event.OnCameraClickListener;
import com.priratix.sportschina.model.MediaModel;
import com.priratix.sportschina.model.UserModel;
import com.priratix.sportschina.service.SimpleUploadListener;
import com.priratix.sportschina.utils.CommonUtils;
import com.priratix.sportschina.utils.Constant;
import com.priratix.sportschina.utils.FileUtils;
import com.priratix.sportschina.utils.MultiImageSelector;
import com.priratix.sportschina.view.dialog.PhotoPickWindow;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;

public class AddNickActivity extends BaseActivity {

    @BindView(R.id.add_nick_title)
    CommonTitle addNickTitle;
    @BindView(R.id.add_nick_header)
    RoundedImageView addNickHeader;
    @BindView(R.id.add_nick_cam)
    ImageView addNickCam;
    @BindView(R.id.add_nick_input)
    EditText addNickInput;
    @BindView(R.id.add_nick_next)
    TextView addNickNext;
    private UserModel userModel;
    /**
     * Passed to the image selector as the already-selected media.
     */
    private ArrayList<MediaModel> imageList=new ArrayList<>();
    /**
     * Request codes that tell apart the gallery, camera and crop results in onActivityResult.
     */
    private static final int REQUEST_IMAGE = 10001;
    private static final int REQUEST_CAMERA = 10002;
    private static final int REQUEST_CROP_PHOTO = 1007;
    /**
     * Camera capture plus reading and writing the temporary and crop files on external storage.
     */
    private String[] permissions = new String[]{
            Manifest.permission.CAMERA,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE
    };
    @Override
    protected void initData() {
        addNickTitle.setRightText(R.string.skip);
        addNickTitle.setRightTextColor(Color.BLACK);
        userModel=CommonUtils.getUserModel();
        checkPermission(permissions);
        // With no stored user there is no nickname to prefill or compare against, so the screen
        // closes.
        if(userModel==null){
            finish();
            return;
        }
        addNickInput.setText(userModel.getNick());
        // Puts the cursor after the prefilled nickname.
        addNickInput.setSelection(userModel.getNick().length());
    }

    @Override
    protected void setEvent() {
        addNickTitle.setTitleBarClickListener(barListener);
    }

    /**
     * The left button and the skip button both go home without saving the typed nickname.
     */
    CommonTitle.TitleBarClickListener barListener=new CommonTitle.TitleBarClickListener() {
        @Override
        public void leftClick() {
            startHome();
        }

        @Override
        public void rightClick() {
            startHome();
        }

        @Override
        public void doubleClick() {

        }

        @Override
        public void titleClick() {

        }
    };

    @Override
    protected int getLayoutId() {
        return R.layout.activity_add_nick;
    }

    @OnClick({R.id.add_nick_header, R.id.add_nick_next})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.add_nick_header:
                showPickPhotoWindow();
                break;
            case R.id.add_nick_next:
                String nick = addNickInput.getText().toString().trim();
                // Compares the trimmed text with the stored nickname. An unchanged nickname, even
                // with spaces added around it, skips the request and goes home. An empty field
                // differs from a non-empty stored nickname, so it is sent.
                if(!nick.equals(userModel.getNick())){
                    HashMap<String,String> params=new HashMap<>();
                    params.put("nick",nick);
                    // Tag 1 makes modifyUserInfo go home after a successful save.
                    modifyUserInfo(params,1);
                }else {
                    startHome();
                }
                break;
        }
    }

    @Override
    protected void onRequestPermission() {
        // Opens the same photo source picker as tapping the avatar.
        showPickPhotoWindow();
    }

    PhotoPickWindow pickPhotoWindow;
    private void showPickPhotoWindow() {
        // A new window is created on every call.
        pickPhotoWindow=new PhotoPickWindow(getContext());
        pickPhotoWindow.setOnClickListener(new OnCameraClickListener() {
            @Override
            public void getType(int type) {
                if (type == OnCameraClickListener.TYPE_CAMERA) {
                    showCamera();
                } else {
                    pickHeader();
                }
            }
        });
        pickPhotoWindow.show();
    }


    private File mTmpFile;

    /**
     * 拍照
     */
    private void showCamera() {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // Continues only if some installed app can handle image capture; otherwise a toast is
        // shown.
        if (intent.resolveActivity(getActivity().getPackageManager()) != null) {
            try {
                mTmpFile = FileUtils.createTmpFile(getActivity());
            } catch (IOException e) {
                e.printStackTrace();
            }
            // If the temporary file could not be created, capture is not started and a toast
            // explains it.
            if(mTmpFile!=null&&mTmpFile.exists()){
                Uri uri;
                // From Android N, a file Uri handed to another app throws, so a FileProvider
                // content Uri with a read grant is used. Its authority string must match a
                // FileProvider declared for this app.
                if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    uri = FileProvider.getUriForFile(getContext(), "com.priratix.sportschina.fileProvider", mTmpFile);
                } else {
                    uri = Uri.fromFile(mTmpFile);
                }
                // The camera writes the full image into mTmpFile instead of returning only a
                // thumbnail.
                intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
                startActivityForResult(intent, REQUEST_CAMERA);
            }else{
                CommonUtils.showToast(getContext(),R.string.mis_error_image_not_exist);
            }
        } else {
            CommonUtils.showToast(getContext(),R.string.mis_msg_no_camera);
        }
    }

    /**
     * 选择头像图片
     */
    private void pickHeader() {
        MultiImageSelector.create()
                .showCamera(false)
                .single()
                .needVideo(false)
                .originMedia(imageList)
                .start(AddNickActivity.this, REQUEST_IMAGE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled results are ignored, which leaves the current avatar as it is.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case REQUEST_CAMERA:
                    // cropIntent() is evaluated before cropPhoto runs, so the crop input is the
                    // photo just taken; only afterwards does cropPhoto point mTmpFile at the crop
                    // output.
                    if(mTmpFile!=null)cropPhoto(cropIntent());
                    break;
                case REQUEST_IMAGE:
                    takePhotoFinish(data);
                    break;
                case REQUEST_CROP_PHOTO:
                    cropPhotoFinish();
                default:
                    break;
            }
        }
    }

    /**
     * 选图结果
     */
    private void takePhotoFinish(Intent data) {
        if (data == null) {
            return;
        }
        // The selector runs in single mode, so only the first entry of "select_result" is used.
        ArrayList<MediaModel> result = data.getParcelableArrayListExtra("select_result");
        if (result != null && result.size() > 0) {
            MediaModel model = result.get(0);
            // Points mTmpFile at the chosen image so cropIntent reads it; cropPhoto then replaces
            // it with the crop output path.
            mTmpFile = new File(model.getFilePath());
            cropPhoto(cropIntent());
        }
    }

    /**
     * 裁剪图片
     */
    private Intent cropIntent() {
        // Builds a crop-action intent whose input is mTmpFile. On API 24 and later it uses a
        // content Uri with a read grant, as showCamera does.
        Intent cropintent = new Intent("com.android.camera.action.CROP");
        cropintent.setDataAndType(android.os.Build.VERSION.SDK_INT >= 24 ? FileProvider.getUriForFile(getContext(), "com.priratix.sportschina.fileProvider", mTmpFile) :
                Uri.fromFile(mTmpFile), "image/*");
        if (android.os.Build.VERSION.SDK_INT >= 24) {
            cropintent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        }
        return cropintent;
    }

    /**
     * 裁剪结果
     */
    private void cropPhotoFinish() {
        // By now mTmpFile is the crop output; the broadcast asks the media scanner to index that
        // file.
        sendBroadcast(new Intent(
                Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri
                .fromFile(mTmpFile)));
        if (!TextUtils.isEmpty(mTmpFile.getAbsolutePath())) {
            // The cropped image is shown at once, before compression and upload finish.
            Glide.with(this).load(mTmpFile).asBitmap().fitCenter().placeholder(R.mipmap.icon_touxiang).into(addNickHeader);
            // Compression runs with a callback: the upload starts from the compressed file in
            // saveComplete, and nothing happens on error.
            FileUtils.compressImage(mTmpFile.getAbsolutePath(), new ISaveCompleteListener() {
                @Override
                public void saveComplete(File fle) {
                    uploadHeader(fle.getAbsolutePath());
                }

                @Override
                public void onError() {

                }
            });
        }
    }

    private void cropPhoto(Intent intent) {
        // Crop outputs go in a directory under external storage named by BaseConstants.CROP_COVER,
        // which is created if it does not exist.
        File mTempFile = new File(Environment.getExternalStorageDirectory() + BaseConstants.CROP_COVER);
        if (!mTempFile.exists()) {
            mTempFile.mkdirs();
        }
        // A name of the form "<millis>_crop_image.jpg" gives each crop its own file.
        File cropTmpFile = new File(mTempFile, System.currentTimeMillis() + "_crop_image.jpg");
        mTmpFile = cropTmpFile;
        // These extras ask for a square (1:1) selection scaled to 150 by 150 pixels and written to
        // cropTmpFile.
        intent.putExtra("crop", "true");
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        intent.putExtra("outputX", 150);
        intent.putExtra("outputY", 150);
        intent.putExtra("return-data", true);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(cropTmpFile));
        startActivityForResult(intent, REQUEST_CROP_PHOTO);
    }


    /**
     * 上传头像
     *
     * @param filePath
     */

    private void uploadHeader(String filePath) {
        showProgressDialog();
        HashMap<String, String> params = new HashMap<>();
        params.put("type", "90");
        params.put("file",filePath);
        showProgressDialog();
        // The upload goes through "/common/api/get_up_info", and the success data is treated as an
        // UploadTokenModel.
        new UploadHelper().uploadFile("/common/api/get_up_info", new File(filePath), new SimpleUploadListener() {

            @Override
            public <K> void onSuccess(K data) {
                super.onSuccess(data);
                // Callbacks can arrive after the screen has closed; they return early so no dialog
                // or toast is touched.
                if (isFinishing() || isDestroyed()) return;
                try {
                    UploadTokenModel token = (UploadTokenModel) data;
                    if(token!=null){
                        // The avatar address is the domain followed by the save key; for example,
                        // domain "d/" and key "k.jpg" give "d/k.jpg".
                        String head=token.getDomain()+token.getSave_key();
                        if(!TextUtils.isEmpty(head)){
                            HashMap<String,String> params=new HashMap<>();
                            params.put("headface",head);
                            // Tag 0 saves the avatar and stays on this screen.
                            modifyUserInfo(params,0);
                        }
                    }else {
                        CommonUtils.showToast(getContext(),R.string.error_msg);
                        dismissDialog();
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
                dismissDialog();
            }

            @Override
            public void onFailure(String errorMessage) {
                super.onFailure(errorMessage);
                if (isFinishing() || isDestroyed()) return;
                if (!TextUtils.isEmpty(errorMessage)) {
                    CommonUtils.showToast(getContext(), errorMessage);
                } else {
                    CommonUtils.showToast(getContext(), R.string.error_msg);
                }
                dismissDialog();
            }
        });
    }

    /**
     * Sends the given fields to the user-info edit endpoint. The tag decides what follows a
     * successful save: 1 goes home, and any other value stays here.
     */
    private void modifyUserInfo(HashMap<String, String> params, final int tag) {
        showProgressDialog();
        OkHttpHelper.getInstance().executeAsyncTask("/passport/api/edit_userinfo", params, new SimpleHttpListener() {
            @Override
            public void onSuccess(ResultModel data) {
                if (isFinishing() || isDestroyed()) return;
                dismissDialog();
                if (data.getData() != null) {
                    // The response is parsed only to check it; what gets stored under
                    // Constant.USERKEY, replacing the cached user, is the raw JSON text.
                    UserModel userModel=gson.fromJson(data.getData(), UserModel.class);
                    if (userModel != null) {
                        SharedPreferencesUtils.getUtils().saveStringValue(Constant.USERKEY,data.getData().toString());
                    }
                    if(tag==1) {
                        startHome();
                    }

                } else {
                    CommonUtils.showToast(getContext(), R.string.error_msg);
                }
            }

            @Override
            public void onFailure(Exception e, ResultModel model) {
                super.onFailure(e, model);
                if (isFinishing() || isDestroyed()) return;
                showErrorResult(model);
            }
        });
    }

    /**
     * Starting HomeActivity and then finishing removes this screen from the back stack.
     */
    private void startHome() {
        startActivity(new Intent(getContext(), HomeActivity.class));
        finish();
    }
}
