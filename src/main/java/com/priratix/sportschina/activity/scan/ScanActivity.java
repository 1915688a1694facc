/*
 * Shows a camera QR scanner and acts on each decoded code according to the ScanModel passed in the
 * launching intent. In use type 2, the code is Base64-encoded and posted to /common/api/scan, and
 * the reply's link_type chooses a text screen, a browser confirmation dialog or an in-app intent.
 * In other use types, the code is only compared with the model's srcQrCode, and a match returns
 * RESULT_OK. Album images go through the picker, then the system crop screen, then decodeQRCode,
 * which feeds the same delegate as the camera. Join-team mode swaps the title, help link and
 * flashlight button, and a NetMonitor observer toggles an offline banner until finish unregisters
 * it.
 */
package com.priratix.sportschina.activity.scan;

import android.Manifest;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.Vibrator;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import basicinfo.http.OkHttpHelper;
import basicinfo.http.SimpleHttpListener;
import basicinfo.model.ResultModel;
import basicinfo.utils.Base64;
import basicinfo.utils.BaseConstants;
import basicinfo.utils.SharedPreferencesUtils;
import basicinfo.view.CommonTitle;

import butterknife.BindView;

import cn.bingoogolapple.qrcode.core.BarcodeType;
import cn.bingoogolapple.qrcode.core.QRCodeView;
import cn.bingoogolapple.qrcode.core.ScanBoxView;
import cn.bingoogolapple.qrcode.zxing.ZXingView;

import com.bumptech.glide.Glide;
import com.priratix.sportschina.R;
import com.priratix.sportschina.activity.base.BaseActivity;
import com.priratix.sportschina.activity.home.WebActivity;
import com.priratix.sportschina.fragment.dialog.ProcessDialog;
import com.priratix.sportschina.ibiz.CallBack;
import com.priratix.sportschina.ibiz.Observer;
import com.priratix.sportschina.model.MediaModel;
import com.priratix.sportschina.model.ScanModel;
import com.priratix.sportschina.utils.CommonUtils;
import com.priratix.sportschina.utils.Constant;
import com.priratix.sportschina.utils.FileUtils;
import com.priratix.sportschina.utils.IntentUtils;
import com.priratix.sportschina.utils.MultiImageSelector;
import com.priratix.sportschina.utils.NetMonitor;
import com.priratix.sportschina.view.dialog.MessageDialog;
import com.priratix.sportschina.view.dialog.TeamCodeDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

public class ScanActivity extends BaseActivity implements View.OnClickListener,Observer {

    /**
     * Request code for the image picker; onActivityResult sends its result on to cropPhoto.
     */
    private final int RESULT_LOAD_IMAGE = 1000;
    /**
     * Request code for in-app screens opened from a scan reply; a RESULT_OK answer finishes this
     * screen when the model has a from value.
     */
    private final int RESULT_SCHEMA = 1001;

    @BindView(R.id.scan_title)
    CommonTitle commonTitle;
    @BindView(R.id.scan_msg)
    TextView mgsView;
    @BindView(R.id.scan_light)
    ImageView scanLight;
    @BindView(R.id.scan_content)
    RelativeLayout contentView;
    @BindView(R.id.scan_tips_msg)
    TextView tipView;
    @BindView(R.id.scan_tips_layout)
    LinearLayout tipsLayout;
    @BindView(R.id.scan_tips_image)
    ImageView tipsImage;
    @BindView(R.id.scan_network_disable)
    TextView netStateView;
    @BindView(R.id.user_tip)
    TextView userTip;
    @BindView(R.id.scan_state)
    View stateView;
    @BindView(R.id.join_corps_tip)
    TextView joinCorpsTip;
    /**
     * Crop output file, created in cropPhoto and decoded in onActivityResult; in use type 2 it is
     * deleted once a code is decoded.
     */
    File mTmpFile;
    ProcessDialog dialog;
    ZXingView mZXingView;
    protected String[] permissions = new String[]{Manifest.permission.CAMERA};
    /**
     * Tracks whether the flashlight was switched on, so the scan_light button can toggle it;
     * onPause resets it to off.
     */
    private boolean lightState = false;
    ScanModel model;
    /**
     * Runs the delayed task that hides the mismatch message and restarts recognition.
     */
    protected Handler mHandler = new Handler();
    /**
     * Matched against both the model's mediaInfo (join-team UI) and its from value (finish with
     * RESULT_OK after an in-app jump).
     */
    public static final String JOIN_TEAM = "join_team";
    public static String FROM_LINE = "line";
    public static String FROM_TEAM = "team";
    /**
     * Sent as the Constant.MEDIA extra on every in-app intent started from a scan reply.
     */
    public static String TO_WEB = "scan";
    public static final String FROM_HOME = "home";

    @Override
    protected void initData() {
        System.gc();
        // Registered here and removed in finish, so update only receives network changes while
        // this screen is alive.
        NetMonitor.getInstance().addObserver(this);
        setSwipeBackEnable(false);
        int stateHeight = CommonUtils.getStatusBarHeight(getContext());
        // Sizes the spacer view to the status bar height so the title sits below it.
        stateView.getLayoutParams().height = stateHeight;
        model = getIntent().getParcelableExtra(Constant.MODEL);
        // Only use type 2 gets the album entry on the title bar; onTitleRightClick also refuses
        // the picker for other non-null use types.
        if (model != null && model.getUseType() == 2) {
            commonTitle.setRightText(R.string.album);
        }
        // When checkPermission returns false the scanner is built at once; otherwise addScanView
        // waits for onRequestPermission, and onRequestPermissionFail closes the screen.
        if (!checkPermission(permissions)) {
            addScanView();
        }
        // objectID is parsed as Tips JSON; any parse failure is swallowed and tips stays null, so
        // tapping the tip does nothing.
        if (model != null && !TextUtils.isEmpty(model.getObjectID())) {
            try {
                tips = gson.fromJson(model.getObjectID(), Tips.class);
                if (tips != null) {
                    tipsLayout.setVisibility(View.VISIBLE);
                    tipView.setText(tips.title);
                    Glide.with(getContext()).load(tips.icon).placeholder(R.mipmap.icon_yiwen).into(tipsImage);
                }
            } catch (Exception e) {
            }
        }
        // Runs after the tip setup, so join-team mode hides the tip layout even when a tip was
        // parsed.
        setJoinCrops();
    }

    /**
     * 设置加入车队二维码扫码 ui
     */
    private void setJoinCrops() {
        if (model != null && TextUtils.equals(model.getMediaInfo(), JOIN_TEAM)) {
            commonTitle.setTitleText("扫码入队");
            commonTitle.setRightText("帮助");
            scanLight.setImageResource(R.mipmap.icon_hand);
            joinCorpsTip.setVisibility(View.VISIBLE);
            tipsLayout.setVisibility(View.GONE);
            userTip.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onRequestPermission() {
        super.onRequestPermission();
        addScanView();
    }

    @Override
    protected void onRequestPermissionFail() {
        super.onRequestPermissionFail();
        finish();
    }

    /**
     * Inflates the scanner, limits it to QR codes, wires the delegate, starts the camera and
     * recognition, and inserts it at index 0 so the other overlays in contentView draw on top of
     * it.
     */
    protected void addScanView() {
        int color=getResources().getColor(R.color.theme_color);
        mZXingView = (ZXingView) LayoutInflater.from(getContext()).inflate(R.layout.view_zxing, null);
        mZXingView.setType(BarcodeType.ONLY_QR_CODE, null);
        mZXingView.setDelegate(delegate);
        mZXingView.startCamera(); // 打开摄像头开始预览，但是并未开始识别
        mZXingView.startSpotAndShowRect(); // 显示扫描框并开始识别
        contentView.addView(mZXingView, 0);
        // Only join-team mode recolors the scan box corners with the theme color.
        if (model != null && TextUtils.equals(model.getMediaInfo(), JOIN_TEAM)) {
          ScanBoxView scanBoxView= mZXingView.getScanBoxView();
            if(scanBoxView!=null){
                scanBoxView.setCornerColor(color);
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The scanner is null until addScanView runs, so resuming before the permission is granted
        // starts nothing.
        if (mZXingView != null)
            mZXingView.startSpotAndShowRect(); // 显示扫描框并开始识别
    }

    @Override
    protected void onStop() {
        // Camera is released on stop; onResume only restarts recognition on the existing view.
        if (mZXingView != null)
            mZXingView.stopCamera();
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        if (mZXingView != null)
            mZXingView.onDestroy();
        super.onDestroy();
    }

    @Override
    protected void setEvent() {
        scanLight.setOnClickListener(this);
        tipView.setOnClickListener(this);
        commonTitle.setTitleBarClickListener(barClickListener);
    }

    /**
     * Vibrates for 100 ms and hands the beep's raw resource id, as a string in a one-item list, to
     * the play service.
     */
    protected void playBeepSoundAndVibrate() {
        ArrayList<String> iconList = new ArrayList<>();
        iconList.add(String.valueOf(R.raw.beep));
        Vibrator vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
        vibrator.vibrate(100);
        CommonUtils.startPlayService(iconList, getContext());
    }

    QRCodeView.Delegate delegate = new QRCodeView.Delegate() {
        @Override
        public void onScanQRCodeSuccess(final String result) {
            // Offline results are dropped and recognition restarts; the code is not rechecked once
            // the network returns.
            if (!CommonUtils.isNetworkAvailable(getContext())) {
                mZXingView.startSpot(); // 开始识别
                return;
            }
            if (!TextUtils.isEmpty(result)) {
                playBeepSoundAndVibrate();
                // Use type 2 asks the server what the code means; other types only check it
                // against srcQrCode.
                if (model != null && model.getUseType() == 2) {
                    FileUtils.deleteFile(mTmpFile);
                    scanContent(result);
                } else {
                    if (model != null && !TextUtils.isEmpty(model.getSrcQrCode()) && result.equals(model.getSrcQrCode())) {
                        setResult(RESULT_OK);
                        finish();
                    } else {
                        // The visibility check keeps a second result from queueing another delayed
                        // task while the message is showing; after 3000 ms the message hides and
                        // recognition restarts.
                        if (mgsView.getVisibility() != View.VISIBLE) {
                            mgsView.setVisibility(View.VISIBLE);
                            mgsView.setText(R.string.error_qr_scan);
                            mHandler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    mgsView.setVisibility(View.GONE);
                                    mZXingView.startSpot(); // 开始识别
                                }
                            }, 3000);
                        }
                    }
                }
            } else {
                // An empty decode shows an error toast and resumes recognition at once.
                CommonUtils.showToast(getContext(), R.string.error_qrcode);
                mZXingView.startSpot(); // 开始识别
            }
        }

        @Override
        public void onScanQRCodeOpenCameraError() {
            CommonUtils.showToast(getContext(), R.string.error_qrcode);
        }

        @Override
        public void onCameraAmbientBrightnessChanged(boolean isDark) {
        }
    };

    @Override
    protected void onTitleRightClick() {
        super.onTitleRightClick();
        // Join-team mode opens the help page stored under team_qrcode_url, and nothing happens if
        // none is stored.
        if (model != null && TextUtils.equals(model.getMediaInfo(), JOIN_TEAM)) {
            String url = SharedPreferencesUtils.getUtils().getString("team_qrcode_url");
            if (!TextUtils.isEmpty(url)) {
                Intent intent = new Intent(getContext(), WebActivity.class);
                intent.putExtra(Constant.STRING, url);
                startActivity(intent);
            }
        } else {
            // A null model does not return here, so the picker still opens; a model with any use
            // type other than 2 returns.
            if (model != null && model.getUseType() != 2) {
                return;
            }
            MultiImageSelector.create()
                    .showCamera(false) // 是否显示拍照
                    .needVideo(false)
                    .single()  // 单选模式
                    .start(this, RESULT_LOAD_IMAGE);
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.scan_light:
                // In join-team mode the light button opens the team-code dialog instead of
                // toggling the flashlight.
                if (model != null && TextUtils.equals(model.getMediaInfo(), JOIN_TEAM)) {
                    shoTeamJoinDialog();
                } else {
                    //打开关闭闪光灯
                    if (mZXingView == null)
                        return;
                    if (lightState) {
                        lightState = false;
                        scanLight.setImageResource(R.mipmap.light_off);
                        mZXingView.closeFlashlight();
                    } else {
                        lightState = true;
                        scanLight.setImageResource(R.mipmap.light_open);
                        mZXingView.openFlashlight(); // 打开闪光灯
                    }
                }
                break;
            case R.id.scan_tips_layout:
            case R.id.scan_tips_msg:
                if (tips == null)
                    return;
                // The tip's schema is started only if it resolves to an intent with a component.
                Intent intent = CommonUtils.getIntent(getContext(), tips.schema);
                if (intent != null && intent.getComponent() != null) {
                    startActivity(intent);
                }
                break;
        }
    }

    private void shoTeamJoinDialog() {
        // A chosen schema is started with FLAG_ACTIVITY_CLEAR_TASK and this screen finishes; if
        // the schema gives no component, the dialog's callback does nothing.
        TeamCodeDialog dialog = new TeamCodeDialog(getContext());
        if (model != null) {
            dialog.setLineId(model.getLineid());
        }
        dialog.setCallBack(new CallBack<String>() {
            @Override
            public void doBack(String schema) {
                Intent intent = CommonUtils.getIntent(getContext(), schema);
                if (intent != null && intent.getComponent() != null) {
                    IntentUtils.instance().intent(intent).startActivity(getContext(), Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    finish();
                }
            }
        });
        // Showing a dialog on a finishing activity is skipped.
        if (!isFinishing()) {
            dialog.show();
        }
    }

    @Override
    protected void onPause() {
        // The flag and icon go back to off, so the next tap after returning turns the light on.
        if (lightState) {
            lightState = false;
            scanLight.setImageResource(R.mipmap.light_off);
        }
        super.onPause();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_base_scan;
    }

    protected void showProcessDialog() {
        // One ProcessDialog instance is reused across requests.
        if (dialog == null) {
            dialog = new ProcessDialog();
        }
        dialog.show(getSupportFragmentManager(), "process");
    }

    private void dismissProcessDialog() {
        // Dismisses only when the dialog fragment has a dialog that is showing, which also covers
        // the case where it was never shown.
        if (dialog != null && dialog.getDialog() != null && dialog.getDialog().isShowing()) {
            dialog.dismiss();
        }
    }

    /**
     * Gson target for the tip JSON in objectID; field names must match the JSON keys.
     */
    class Tips {
        String icon;
        String title;
        String schema;
    }

    Tips tips;

    /**
     * Sends the scanned text, Base64-encoded, as content, plus objectid when the model has one.
     * The reply picks the action, and the progress dialog covers the request.
     */
    public void scanContent(final String content) {
        showProcessDialog();
        HashMap<String, String> map = new HashMap<>();
        String code = Base64.encode(content.getBytes());
        map.put("content", code);
        if (model != null && !TextUtils.isEmpty(model.getObjectID())) {
            map.put("objectid", model.getObjectID());
        }
        OkHttpHelper.getInstance().executeAsyncTask("/common/api/scan", map, new SimpleHttpListener() {
            @Override
            public void onSuccess(ResultModel model) {
                super.onSuccess(model);
                dismissProcessDialog();
                if (model.getData() != null) {
                    ScanResult result = gson.fromJson(model.getData(), ScanResult.class);
                    if (result != null) {

                        // Values other than txt, url and inapp take no action.
                        switch (result.link_type) {
                            case "txt":
                                Intent intent = new Intent(getContext(), ScanTextActivity.class);
                                intent.putExtra(Constant.STRING, content);
                                startActivity(intent);
                                overridePendingTransition(R.anim.in_bottom, 0);
                                break;
                            case "url":
                                // The scanned text itself is shown and opened, not a value from
                                // the reply.
                                openBrowser(content);
                                break;
                            case "inapp":
                                Intent intent2 = CommonUtils.getIntent(getContext(), result.schema);
                                if (intent2 != null) {
                                    // With a component, the target starts for RESULT_SCHEMA. A
                                    // from of home finishes this screen at once, join_team
                                    // finishes with RESULT_OK, and any other from keeps it open to
                                    // wait for the result.
                                    if (intent2.getComponent() != null) {
                                        if (ScanActivity.this.model != null)
                                            intent2.putExtra(Constant.FROM, ScanActivity.this.model.getFrom());
                                        intent2.putExtra(Constant.MEDIA, TO_WEB);
                                        startActivityForResult(intent2, RESULT_SCHEMA);
                                        if (ScanActivity.this.model != null) {
                                            String from = ScanActivity.this.model.getFrom();
                                            switch (from == null ? "" : from) {
                                                case FROM_HOME:
                                                    finish();
                                                    break;
                                                case JOIN_TEAM:
                                                    setResult(RESULT_OK);
                                                    finish();
                                                    break;
                                            }
                                        }
                                    } else {
                                        // Without a component, the intent goes back to the caller
                                        // as the result data instead of being started.
                                        setResult(RESULT_OK, intent2);
                                        finish();
                                    }
                                }
                                break;
                        }

                    }
                }

            }

            @Override
            public void onFailure(Exception e, ResultModel model) {
                super.onFailure(e, model);
                // Shows the server error, hides progress and restarts recognition so the user can
                // scan again.
                showErrorResult(model);
                dismissProcessDialog();
                if (mZXingView != null) {
                    mZXingView.startSpot();
                }
            }
        });
    }

    /**
     * Gson target for the scan reply's data; link_type and schema drive the switch in scanContent.
     */
    class ScanResult {
        String link_type;
        String data;
        String schema;
    }

    private void openBrowser(final String text) {
        // Asks before leaving the app. OK hands the scanned text to ACTION_VIEW as a URI, and
        // cancel resumes recognition.
        MessageDialog dialog = new MessageDialog(getContext(), getString(R.string.open_link), getString(R.string.cancel));
        dialog.setTitle(getString(R.string.open_browser_warn));
        dialog.setTitleColor(Color.BLACK);
        dialog.setTitleLines(2);
        dialog.setMessage(text);
        dialog.setMessageColor(getResources().getColor(R.color.color_4a4a4a));
        dialog.setConfirmTextColor(getResources().getColor(R.color.theme_color));
        dialog.setCancelTextColor(getResources().getColor(R.color.color_333333));
        dialog.show(new MessageDialog.MessageCallBack() {
            @Override
            public void onOkClick() {
                Uri uri = Uri.parse(text);
                Intent it = new Intent(Intent.ACTION_VIEW, uri);
                startActivity(it);
            }

            @Override
            public void onCancelClick() {
                if (mZXingView != null) {
                    mZXingView.startSpot();
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Canceled or failed results are ignored in every case.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case RESULT_LOAD_IMAGE:
                    // Only the first selected item is used, matching the picker's single mode.
                    ArrayList<MediaModel> pathList = data.getParcelableArrayListExtra("select_result");
                    if (pathList != null && !pathList.isEmpty()) {
                        MediaModel imageModel = pathList.get(0);
                        File file = new File(imageModel.getFilePath());
                        cropPhoto(file);
                    }
                    break;
                case REQUEST_CROP_PHOTO:
                    if (mZXingView != null) {
                        // Decoding the cropped file reports through the same delegate as camera
                        // scans, so it takes the same server or srcQrCode path.
                        if (FileUtils.fileExists(mTmpFile.getAbsolutePath())) {
                            mZXingView.decodeQRCode(mTmpFile.getAbsolutePath());
                        }
                    }
                    break;
                case RESULT_SCHEMA:
                    // Finishes with RESULT_OK only when the model carries a non-empty from value.
                    if (model != null && !TextUtils.isEmpty(model.getFrom())) {
                        setResult(RESULT_OK);
                        finish();
                    }
                    break;

            }
        }
    }

    /**
     * Request code for the system crop screen, whose output lands in mTmpFile.
     */
    private final int REQUEST_CROP_PHOTO = 1007;

    /**
     * 裁剪图片
     */
    private void cropPhoto(File file) {
        // Targets the system crop action by its action string.
        Intent intent = new Intent("com.android.camera.action.CROP");
        Uri imageUri;
        // From Android N on, the source image is shared through the app's FileProvider with a read
        // grant; older versions pass a file URI.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            imageUri = FileProvider.getUriForFile(getContext(), "com.priratix.sportschina.fileProvider", file);
        } else {
            imageUri = Uri.fromFile(file);
        }
        intent.setDataAndType(imageUri, "image/*");
        // The crop directory under external storage is created if absent, so the output file can
        // be written.
        File cropFile = new File(Environment.getExternalStorageDirectory() + BaseConstants.CROP_COVER);
        if (!cropFile.exists()) {
            cropFile.mkdirs();
        }
        // The millisecond timestamp gives each crop its own file name.
        mTmpFile = new File(cropFile, System.currentTimeMillis() + "_crop_image.jpg");
        intent.putExtra("crop", "true");
        // Devices whose manufacturer string is exactly HUAWEI get a different aspect pair; all
        // others crop 1:1.
        if (android.os.Build.MANUFACTURER.equals("HUAWEI")) {
            intent.putExtra("aspectX", 9998);

            intent.putExtra("aspectY", 9999);
        } else {
            intent.putExtra("aspectX", 1);
            intent.putExtra("aspectY", 1);
        }
        // The crop is returned at 200 by 200 pixels.
        intent.putExtra("outputX", 200);
        intent.putExtra("outputY", 200);

        // The crop app writes straight to mTmpFile through this output URI.
        intent.putExtra("output", Uri.fromFile(mTmpFile));

        startActivityForResult(intent, REQUEST_CROP_PHOTO);
    }

    @Override
    public void finish() {
        // Unregistering here means every call to finish removes the network observer, whatever
        // path triggered it.
        NetMonitor.getInstance().removeObserver(this);
        super.finish();
    }

    @Override
    public void update(int type) {
        // Type 1 hides the offline banner and 0 shows it; any other value leaves it unchanged.
        if(type==1){
            netStateView.setVisibility(View.GONE);
        }else if(type==0){
            netStateView.setVisibility(View.VISIBLE);
        }
    }
}
