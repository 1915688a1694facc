/*
 * Builds a medal share card from the Parcelable passed in the Intent, with the medal image, name,
 * description and acquire time, plus the user's avatar and a QR code. It forces the card to screen
 * size, draws it to a PNG under the external Pictures directory on an AsyncTask, and opens a share
 * dialog pointing at that file. Share results arrive two ways: through this activity's
 * PlatActionListener callbacks, or through main-thread EventBus events. Success returns the medal
 * id to the caller and finishes; failure, cancel or an auth event only finishes.
 */
package com.priratix.sportschina.activity.way;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Environment;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import basicinfo.utils.SharedPreferencesUtils;
import basicinfo.view.RoundedImageView;

import butterknife.BindView;

import cn.jiguang.share.android.api.PlatActionListener;
import cn.jiguang.share.android.api.Platform;

import com.bumptech.glide.Glide;
import com.priratix.sportschina.R;
import com.priratix.sportschina.activity.base.BaseActivity;
import com.priratix.sportschina.event.WeiXinAuthorEvent;
import com.priratix.sportschina.event.WeiXinShareEvent;
import com.priratix.sportschina.model.HonerModel;
import com.priratix.sportschina.model.ShareModel;
import com.priratix.sportschina.model.UserModel;
import com.priratix.sportschina.utils.BitmapUtils;
import com.priratix.sportschina.utils.CommonUtils;
import com.priratix.sportschina.utils.Constant;
import com.priratix.sportschina.utils.FileUtils;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 勋章分享
 */
public class HonerShareActivity extends BaseActivity implements PlatActionListener {

    @BindView(R.id.honer)
    ImageView honer;
    @BindView(R.id.honerName)
    TextView honerName;
    @BindView(R.id.honerDesc)
    TextView honerDesc;
    @BindView(R.id.user_header)
    RoundedImageView userHeader;

    @BindView(R.id.lock_time)
    TextView lockTime;

    @BindView(R.id.honer_container)
    RelativeLayout honerContainer;
    @BindView(R.id.qrcode)
    ImageView mQrcode;

    /**
     * Stays null when the Intent carries no model; in that case no views are filled and no result
     * is set on success.
     */
    private HonerModel honerModel;

    /**
     * Created and registered with the app id in initData, before the share dialog can be shown.
     */
    private IWXAPI wxapi;
    /**
     * Handed to FileUtils.deleteFile when a share succeeds.
     */
    private File mHonerFile;
    private int picWidth;
    private int picHeight;
    /**
     * Its pending callbacks are removed in onDestroy, so the delayed capture cannot start after
     * the activity is gone.
     */
    private Handler mHandler = new Handler();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_share_honer;
    }

    @Override
    protected void initData() {

        wxapi = WXAPIFactory.createWXAPI(getContext(), Constant.WXAPPID, true);
        wxapi.registerApp(Constant.WXAPPID);

        initShareData();

        // The capture is posted 300 ms later instead of running at once, so the snapshot holds
        // whatever Glide has delivered by then.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                new MakeImageTask().execute();
            }
        },300);

    }

    private void initShareData(){

        // The same key, Constant.STRING, is reused for the medal id in the result Intent.
        honerModel = getIntent().getParcelableExtra(Constant.STRING);

        if (honerModel == null){
            return;
        }


        lockTime.setText("于" + honerModel.getAcquire_time() + "获得该勋章");

        honerName.setText(honerModel.getName());
        honerDesc.setText(honerModel.getDesc());

        Glide.with(getContext())
                .load(honerModel.getCover())
                .asBitmap()
                .centerCrop()
                .into(honer);

        //头像阴影

        UserModel userModel = CommonUtils.getUserModel();
        // The avatar, the QR code and the forced layout all sit inside this check, so without a
        // user model the container is never laid out here.
        if (userModel != null){
            Glide.with(getContext())
                    .load(userModel.getHeadface())
                    .asBitmap()
                    .centerCrop()
                    .error(R.mipmap.icon_no_header)
                    .into(userHeader);

            //加载二维码

            String qrcodeUrl = SharedPreferencesUtils.getUtils().getPreferences().getString("dl_qrcode","");

            if (!TextUtils.isEmpty(qrcodeUrl)){
                Glide.with(getContext())
                        .load(qrcodeUrl)
                        .asBitmap()
                        .centerCrop()
                        .into(mQrcode);
            }

            int screenWidth = CommonUtils.getScreenWidth(getContext());
            int screenHeight = CommonUtils.getScreenHeight(getContext());
            // Measuring and laying out by hand gives the container real dimensions for
            // loadBitmapFromView, independent of the window's own layout pass.
            layoutView(honerContainer,screenWidth,screenHeight);
        }

    }

    /**
     * Runs from doInBackground and returns the absolute path, which onPostExecute stores in the
     * ShareModel.
     */
    private String createShareImage(){
        SimpleDateFormat sf = new SimpleDateFormat("yyyy-MM-dd_HH-mm-ss", Locale.CHINA);

        Date currentDate = new Date();


        String path = Environment.getExternalStorageDirectory().getPath()
                + File.separator + Environment.DIRECTORY_PICTURES ;

        // The name has one-second resolution, so two captures in the same second resolve to the
        // same path.
        String fileName = path + File.separator +  sf.format(currentDate) + ".png";
        Bitmap bitmap = loadBitmapFromView(honerContainer);
        BitmapUtils.savePNG_After(bitmap,fileName);

        return fileName;
    }

    /**
     * It lays out once at the given size, measures with EXACTLY specs so the measured size equals
     * width by height, then lays out again at that measured size.
     */
    private void layoutView(View v, int width, int height) {
        //指定整个View的大小  参数是左上角 和右下角的坐标
        v.layout(0, 0, width, height);
        int measuredWidth = View.MeasureSpec.makeMeasureSpec(width,
                View.MeasureSpec.EXACTLY);
        int measuredHeight = View.MeasureSpec.makeMeasureSpec(height,
                View.MeasureSpec.EXACTLY);
        /** 当然，measure完后，并不会实际改变View的尺寸，需要调用View.layout方法去进行布局。
         *  按示例调用layout函数后，View的大小将会变成你想要设置成的大小。
         */
        v.measure(measuredWidth, measuredHeight);
        v.layout(0, 0, v.getMeasuredWidth(), v.getMeasuredHeight());

    }
    /**
     * The bitmap takes the view's current size, 4 bytes per pixel under ARGB_8888. A 1080×1920
     * card needs 1080×1920×4 = 8,294,400 bytes; a zero width or height makes createBitmap throw.
     */
    private Bitmap loadBitmapFromView(View v) {

        int width = v.getWidth();

        int height = v.getHeight();
        Bitmap bmp = Bitmap.createBitmap(width, height,
                Bitmap.Config.ARGB_8888);
        Canvas c = new Canvas(bmp);
        c.drawColor(Color.WHITE);
        // 如果不设置canvas画布为白色，则生成透明
        v.layout(0, 0, width, height);
        v.draw(c);
        return bmp;
    }


    /**
     * Shared by the WeChat share event and the platform onComplete callback, so both success paths
     * give the same result.
     */
    private void honerShareCallBack(){
        FileUtils.deleteFile(mHonerFile);
        if (honerModel != null){
            setResult(RESULT_OK,new Intent().putExtra(Constant.STRING,honerModel.getMedalid()));
        }
        finish();
    }

    @Override
    protected void setEvent() {
        // Paired with the unregister in onDestroy; the @Subscribe methods below receive events
        // only while registered.
        EventBus.getDefault().register(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onWeiXinShareEvent(WeiXinShareEvent weiXinShareEvent){
        honerShareCallBack();
    }

    /**
     * An auth event ends the screen without setting a result.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onWeiXinAuthorEvent(WeiXinAuthorEvent weiXinAuthorEvent){
        finish();
    }

    @Override
    public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
        honerShareCallBack();
    }

    @Override
    public void onError(Platform platform, int i, int i1, Throwable throwable) {
        // Neither error nor cancel sets a result, so the caller gets no medal id on these paths.
        CommonUtils.showToast(getContext(),"分享失败");

        finish();
    }

    @Override
    public void onCancel(Platform platform, int i) {
        CommonUtils.showToast(getContext(),"分享取消");
        finish();
    }

    @Override
    protected void onDestroy() {
        // Clearing before unregistering stops a delayed MakeImageTask from starting on a dying
        // activity.
        mHandler.removeCallbacksAndMessages(null);
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    public void finish() {
        super.finish();
        // Every finish path, whether success, error, cancel or auth, leaves with this slide-out
        // animation.
        overridePendingTransition(R.anim.no_anim,R.anim.out_bottom);
    }


    /**
     * The progress dialog opens in onPreExecute and closes in both branches of onPostExecute.
     */
    class MakeImageTask extends AsyncTask<String,String,String>{

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            showProgressDialog();

        }

        @Override
        protected String doInBackground(String... params) {

            return createShareImage();
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            // If the activity has finished or been destroyed while the image was drawn, the share
            // dialog is skipped and only the progress dialog is closed.
            if (isFinishing() || isDestroyed()) {
                dismissDialog();
                return;
            }

            ShareModel shareModel = new ShareModel();
            shareModel.setModule("8");
            shareModel.setCapturePath(s);

            com.priratix.sportschina.view.dialog.ShareDialog mShareDialog =
                    new com.priratix.sportschina.view.dialog.ShareDialog(getContext());
            mShareDialog.setShareModel(shareModel);
            // This activity is the listener, so the dialog's share outcome reaches onComplete,
            // onError or onCancel.
            mShareDialog.setShareCallBackListener(HonerShareActivity.this);
            mShareDialog.setBackGroundColor(Color.TRANSPARENT);
            mShareDialog.show();
            //设置排除外部点击的属性
            mShareDialog.setCanceledOnTouchOutside(false);

            // Closes the progress dialog only after the share dialog is up, so there is no gap
            // between the two.
            dismissDialog();

        }
    }

}
