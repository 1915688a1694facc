/*
 * Gets a square avatar image: the user picks one image from the gallery picker or shoots one with
 * CameraVideoActivity, the system crop activity cuts it to a 150x150 JPEG, and the listener gets
 * the cropped file's path. One shared instance keeps mTmpFile (the source image) and mCropFile
 * (the crop target) between these steps. The host activity must pass its onActivityResult here,
 * because the flow moves on only from there: pickHeader or showCamera, then REQUEST_IMAGE or
 * REQUEST_CAMERA, then cropPhoto, then REQUEST_CROP_PHOTO, then the listener.
 */
package com.priratix.sportschina.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;

import com.priratix.sportschina.SportsChinaApplication;
import com.priratix.sportschina.activity.circle.CameraVideoActivity;
import com.priratix.sportschina.model.MediaModel;

import java.io.File;
import java.util.ArrayList;

public class PickPhotoUtils {

    public interface OnPhotoFinishListener {
        void photoPath(String path);
    }

    private OnPhotoFinishListener photoFinishListener;
    /**
     * The host activity forwards its results here, so these codes must not clash with other
     * request codes it uses.
     */
    private static final int REQUEST_IMAGE = 1001;
    private static final int REQUEST_CAMERA = 1002;
    private static final int REQUEST_CROP_PHOTO = 1007;
    /**
     * Passed to the picker as its list of already-selected media.
     */
    private ArrayList<MediaModel> imageList = new ArrayList<>();
    private File mTmpFile;
    private File mCropFile;

    /**
     * The holder class is initialised on the first getInstance call, so the JVM creates the single
     * instance lazily and only once.
     */
    private static class Helper {
        final static PickPhotoUtils utils = new PickPhotoUtils();
    }

    public static PickPhotoUtils getInstance() {
        return Helper.utils;
    }

    public void setPhotoFinishListener(OnPhotoFinishListener photoFinishListener) {
        this.photoFinishListener = photoFinishListener;
    }

    /**
     * 处理选图、拍照与裁剪的返回结果
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data, Activity activity) {
        // A cancelled or failed step at any stage ends the flow without calling the listener.
        if (resultCode != Activity.RESULT_OK)
            return;
        switch (requestCode) {
            case REQUEST_IMAGE:
                // 选择图片返回
                takePhotoFinish(data, activity);
                break;
            case REQUEST_CAMERA:
                // The camera activity returns a MediaModel list under Constant.MEDIA; only the
                // first entry is cropped.
                if (data == null) return;
                ArrayList<MediaModel> result = data.getParcelableArrayListExtra(Constant.MEDIA);
                if (result == null || result.isEmpty())
                    return;
                mTmpFile = new File(result.get(0).getFilePath());
                cropPhoto(cropIntent(), activity);
                break;
            case REQUEST_CROP_PHOTO:
                cropPhotoFinish();
                break;
        }
    }

    //裁切图片完毕后的回调
    private void cropPhotoFinish() {
        if (TextUtils.isEmpty(mCropFile.getAbsolutePath()))
            return;
        // The listener is called only if the crop app actually wrote the output file.
        if (mCropFile.isFile() && mCropFile.exists()) {
            if (photoFinishListener == null) return;
            photoFinishListener.photoPath(mCropFile.getAbsolutePath());
        }
    }

    //图片选择完毕后的回调
    private void takePhotoFinish(Intent data, Activity activity) {
        if (data == null) return;
        // The picker runs in single mode, so only the first entry of "select_result" is used.
        ArrayList<MediaModel> selectResult = data.getParcelableArrayListExtra("select_result");
        if (selectResult == null || selectResult.size() <= 0)
            return;
        mTmpFile = new File(selectResult.get(0).getFilePath());
        cropPhoto(cropIntent(), activity);
    }

    private Intent cropIntent() {
        Intent intent = new Intent("com.android.camera.action.CROP");
        Uri imageUri;
        if (Build.VERSION.SDK_INT >= 24) {
            intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            imageUri = FileProvider.getUriForFile(SportsChinaApplication.getContext(),
                    "com.priratix.sportschina.fileProvider", mTmpFile);
        } else {
            imageUri = Uri.fromFile(mTmpFile);
        }
        intent.setDataAndType(imageUri, "image/*");
        return intent;
    }

    private void cropPhoto(Intent intent, Activity activity) {
        // A timestamped name gives every crop a new file in the public Pictures directory, so an
        // earlier result is never overwritten.
        mCropFile = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), System.currentTimeMillis() + "_crop_image.jpg");
        intent.putExtra("crop", "true");// 裁剪
        intent.putExtra("scale", true);
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);// 裁剪框比例
        intent.putExtra("outputX", 150);
        intent.putExtra("outputY", 150);// 输出图片大小

        // With return-data false, the crop app writes the image to the "output" URI instead of
        // returning a bitmap in the result intent.
        intent.putExtra("return-data", false);
        intent.putExtra("noFaceDetection", true);
        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
        intent.putExtra("output", Uri.fromFile(mCropFile));
        activity.startActivityForResult(intent, REQUEST_CROP_PHOTO);
    }


    /**
     * 选取头像
     */
    public void pickHeader(Context context) {
        // Single selection, images only and no camera tile; the result comes back as
        // REQUEST_IMAGE.
        MultiImageSelector.create().
                showCamera(false)
                .single()
                .originMedia(imageList)
                .needVideo(false)
                .start((Activity) context, REQUEST_IMAGE);
    }

    /**
     * 调用照相机
     * 单拍
     */
    public void showCamera(Context context) {
        // The result comes back as REQUEST_CAMERA with the captured file in a MediaModel list.
        Intent intentCamera = new Intent(context, CameraVideoActivity.class);
        intentCamera.putExtra(Constant.CAMERA, 257);
        intentCamera.putExtra(Constant.TYPE, 1);
        ((Activity) context).startActivityForResult(intentCamera, REQUEST_CAMERA);
    }

}
