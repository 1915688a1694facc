/*
 * Shows one route's details and lets the user share its code. initData reads the route id and
 * title from the intent, sizes the map and info cards to the screen, configures the AMap view and
 * requests the route from the server. On success the points are numbered and drawn through
 * MapWorker, and the info card is filled. Each onResume sets a map-loaded listener that
 * screenshots the map, merges it with the page, writes a PNG and keeps a tiny blurred copy as the
 * share dialog background. The title's right button fetches a share code for a copy-and-launch
 * flow; tapping the card opens an editor whose result refreshes it.
 */
package com.priratix.sportschina.activity.take;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import basicinfo.http.OkHttpHelper;
import basicinfo.http.SimpleHttpListener;
import basicinfo.model.ResultModel;
import basicinfo.view.CommonTitle;

import butterknife.BindView;
import butterknife.OnClick;

import com.amap.api.maps.AMap;
import com.amap.api.maps.MapView;
import com.amap.api.maps.UiSettings;
import com.bumptech.glide.Glide;
import com.priratix.sportschina.R;
import com.priratix.sportschina.activity.base.BaseActivity;
import com.priratix.sportschina.controler.MapWrapper;
import com.priratix.sportschina.controler.mapworker.MapWorker;
import com.priratix.sportschina.model.OrunPointModel;
import com.priratix.sportschina.model.TakeLineModel;
import com.priratix.sportschina.utils.BitmapUtils;
import com.priratix.sportschina.utils.CommonUtils;
import com.priratix.sportschina.utils.Constant;
import com.priratix.sportschina.utils.FileUtils;
import com.priratix.sportschina.view.dialog.ImageDialog;
import com.priratix.sportschina.view.dialog.MessageDialog;
import com.priratix.sportschina.view.dialog.ShareDialog;
import com.priratix.sportschina.view.layout.CornerView;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * 线路信息
 */

public class LinesInfoActivity extends BaseActivity implements DialogInterface.OnDismissListener {
    @BindView(R.id.line_info_title)
    CommonTitle commonTitle;
    @BindView(R.id.line_info_map_layout)
    CornerView cornerView;
    @BindView(R.id.line_map)
    MapView mMapView;
    @BindView(R.id.line_info_layout)
    CornerView infoLayout;
    @BindView(R.id.line_info_code)
    TextView codeView;
    @BindView(R.id.line_info_cover)
    ImageView lineInfoCover;
    @BindView(R.id.line_info_li_title)
    TextView lineInfoLiTitle;
    @BindView(R.id.line_info_location)
    TextView lineInfoLocation;
    @BindView(R.id.line_info_time)
    TextView lineInfoTime;
    @BindView(R.id.line_info_scroll)
    ScrollView mScrollView;
    @BindView(R.id.line_info_root)
    LinearLayout linearLayout;
    /**
     * Card data for showValue; set from the server response, then replaced by the editor's
     * returned model in onActivityResult.
     */
    TakeLineModel model;
    /**
     * Written on the worker thread in saveScreenShot and read by showShareDialog; stays null until
     * a capture has finished, so an early share dialog gets a null background.
     */
    private Bitmap blurBitmap;
    AMap aMap;
    MapWorker mapHelper;
    LineInfo lineInfo;
    String lineId;
    CodeInfo codeInfo;
    private ShareDialog shareDialog;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_line_info;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Forwards the saved state to the MapView, since the AMap SDK expects its lifecycle calls
        // from the activity.
        mMapView.onCreate(savedInstanceState);
    }

    @Override
    protected void initData() {
        Intent intent = getIntent();
        // The route id is reused later: getValue and getShareCode post it as "id", and showValue
        // stamps it onto every model shown.
        lineId = intent.getStringExtra(Constant.STRING);
        String title = intent.getStringExtra(Constant.TITLE);
        commonTitle.setTitleText(title);
        initParams();
        aMap = mMapView.getMap();
        mapHelper = new MapWorker(this, new MapWrapper(aMap));
        mapHelper.initType("0");
        UiSettings uiSettings = aMap.getUiSettings();
        uiSettings.setLogoBottomMargin(-200);//隐藏logo
        uiSettings.setTiltGesturesEnabled(false);
        uiSettings.setCompassEnabled(false);
        uiSettings.setRotateGesturesEnabled(false);
        uiSettings.setZoomControlsEnabled(false);
        uiSettings.setMyLocationButtonEnabled(false);
        getValue(lineId);
    }

    private void initParams() {
        DisplayMetrics dm = getResources().getDisplayMetrics();
        // Card width is the screen width minus 40dp; for example 1080px at density 3 gives 1080 -
        // 120 = 960px, so the map card is 960 * 0.65 = 624px tall and the cover 960 * 0.43 = 412px
        // tall.
        int width = (int) (dm.widthPixels - 40 * dm.density);
        double height = width;
        height *= 0.65;
        ViewGroup.LayoutParams params = cornerView.getLayoutParams();
        params.width = width;
        params.height = (int) height;
        cornerView.setLayoutParams(params);
        /*获取状态栏高度*/
        int status = CommonUtils.getStatusBarHeight(getContext());
        // top is where the map card sits on screen: status bar plus 70dp plus the title bar
        // height. getMapAndViewScreenShot draws the map bitmap at this y, so it must track the
        // layout above the map card; the += narrows the float sum back to int.
        status += 70 * dm.density + getResources().getDimension(R.dimen.title_bar_height);
        top = status;

        params = infoLayout.getLayoutParams();
        params.width = width;
        infoLayout.setLayoutParams(params);
        params = lineInfoCover.getLayoutParams();
        params.height = (int) (width * 0.43);
        lineInfoCover.setLayoutParams(params);

        cornerView.setScrollView(mScrollView);
    }

    private int top;

    /**
     * 地图图片截取
     *
     * @param aMap
     */
    public void mapViewShot(final AMap aMap) {
        // With no map there is nothing to capture, so no file is written and blurBitmap is left
        // unchanged.
        if (aMap == null) {
            return;
        }
        /**
         * 对地图进行截屏
         */
        aMap.getMapScreenShot(new AMap.OnMapScreenShotListener() {
            @Override
            public void onMapScreenShot(Bitmap bitmap) {
                /**
                 * 保存图片
                 */
                saveScreenShot(bitmap, linearLayout, linearLayout);
            }

            @Override
            public void onMapScreenShot(Bitmap bitmap, int i) {
            }
        });
    }

    public void saveScreenShot(final Bitmap bitmap, final ViewGroup viewGroup, final View... view) {/*view为需要截取的view*/
        // The merge runs on the calling thread because it reads view drawing caches; only the file
        // write and the blur move to the worker thread.
        final Bitmap x = getMapAndViewScreenShot(bitmap, viewGroup, view);
        new Thread() {
            @Override
            public void run() {
                // When external storage isn't mounted, no file is written and no blur is made;
                // only the map redraw below still runs.
                if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                    // A fixed file name, so each capture overwrites the last; onDestroy deletes
                    // it.
                    mCaptureFile = new File(Environment.getExternalStorageDirectory().getAbsolutePath()
                            + File.separator + "capture.png");

                    FileOutputStream fout = null;
                    try {
                        fout = new FileOutputStream(mCaptureFile);
                        x.compress(Bitmap.CompressFormat.PNG, 100, fout);
                        // A 0.05 scale shrinks the merged image before blurring; a 1080x1920 root
                        // gives a 54x96 bitmap. The canvas is shifted by the root's scaled left
                        // and top, then scaled, so the whole image lands in the small bitmap.
                        float scale = 0.05f;
                        Bitmap originBitmap = Bitmap.createBitmap((int) (viewGroup.getMeasuredWidth() * scale), (int) (viewGroup.getMeasuredHeight() * scale), Bitmap.Config.ARGB_8888);
                        Canvas canvas = new Canvas(originBitmap);
                        canvas.translate(-1 * viewGroup.getLeft() * scale, -1 * viewGroup.getTop() * scale);
                        canvas.scale(scale, scale);
                        Paint paint = new Paint();
                        // Bitmap filtering smooths the strong downscale, so the blur input has
                        // fewer jagged pixels.
                        paint.setFlags(Paint.FILTER_BITMAP_FLAG);
                        canvas.drawBitmap(x, 0, 0, paint);
                        blurBitmap = BitmapUtils.doBlur(originBitmap, 8, true);//模糊半径，半径越大，模糊度越高
                        // Both the merged image and the map screenshot are recycled here, so
                        // neither can be drawn again after this point.
                        x.recycle();
                        bitmap.recycle();


                    } catch (FileNotFoundException e) {
                        e.printStackTrace();
                    }
                }
                // Asks the map to redraw, whether or not the capture was saved.
                aMap.runOnDrawFrame();
            }
        }.start();
    }

    /**
     * 获取地图和view截屏
     * 然后再进行合成
     *
     * @return
     */
    public Bitmap getMapAndViewScreenShot(Bitmap map, final ViewGroup mapLayout, View... views) {
        /*创建bitmap，范围为整个布局大小*/
        Bitmap canvasBitmap = Bitmap.createBitmap(mapLayout.getWidth(), mapLayout.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(canvasBitmap);
        for (View view : views) {
            // The map card is skipped because the map's own pixels come from the SDK screenshot
            // drawn below.
            if (view.getId() != R.id.line_info_map_layout) {
                view.setDrawingCacheEnabled(true);
                // Each view is drawn at its left and top within its parent, using its drawing
                // cache.
                canvas.drawBitmap(view.getDrawingCache(), view.getLeft(), view.getTop(), null);
            }
        }
        // The map is drawn last, at the map card's left and the top computed in initParams, so it
        // covers the card's empty map area.
        canvas.drawBitmap(map, cornerView.getLeft(), top, null);
        return canvasBitmap;
    }

    private void getValue(final String id) {
        showProgressDialog();
        HashMap<String, String> map = new HashMap<>();
        map.put("id", id);
        // On success the data is parsed into LineInfo. A null parse result shows an error toast
        // and closes the activity. Null data just dismisses the progress dialog and leaves the
        // cards as they are.
        OkHttpHelper.getInstance().executeAsyncTask("/member/api/line_info", map, new SimpleHttpListener() {
            @Override
            public void onSuccess(ResultModel response) {
                super.onSuccess(response);
                if (response.getData() != null) {
                    lineInfo = gson.fromJson(response.getData(), LineInfo.class);
                    if (lineInfo == null) {
                        CommonUtils.showToast(getContext(), R.string.error_data);
                        finish();
                        return;
                    }
                    // The map card appears once a route is parsed, even if it has no points.
                    cornerView.setVisibility(View.VISIBLE);
                    if (null != lineInfo.points && lineInfo.points.size() > 0) {
                        for (int i = 0; i < lineInfo.points.size(); i++) {
                            // Each point's order is its list index as a string, so the third point
                            // gets "2". MapWorker then receives the list, is started, draws the
                            // points and fits all markers with a 50 padding, in that order.
                            lineInfo.points.get(i).setOrder(i + "");
                        }
                        mapHelper.setData(lineInfo.points);
                        mapHelper.runStarted();
                        mapHelper.drawPoints();
                        mapHelper.showAllMarker(50);
                    }
                    model = lineInfo.info;
                    showValue();
                }
                dismissDialog();
            }

            @Override
            public void onFailure(Exception e, ResultModel response) {
                super.onFailure(e, response);
                showErrorResult(response);
                dismissDialog();

            }
        });
    }

    /**
     * Does nothing until a model exists. The title's right image is set only when a share code is
     * present, and the code line hides when the code is empty.
     */
    private void showValue() {
        if (model!=null) {
            // Stamping lineId makes the model carry the route id even when it came back from the
            // editor.
            model.setId(lineId);
            infoLayout.setVisibility(View.VISIBLE);
            if (TextUtils.isEmpty(model.getShare_code())) {
                codeView.setVisibility(View.GONE);
            } else {
                codeView.setVisibility(View.VISIBLE);
                commonTitle.setRightImage(R.mipmap.icon_r);
                codeView.setText("线路口令：" + model.getShare_code());
            }

            Glide.with(getContext()).load(model.getCover()).asBitmap()
                    .placeholder(R.mipmap.icon_sport_china).into(lineInfoCover);
            lineInfoLiTitle.setText(model.getTitle());
            lineInfoLocation.setText("地点：" + model.getAddress());
            lineInfoTime.setText("：" + model.getStarttime() + " 至 " + model.getEndtime());
        }

    }

    @Override
    protected void setEvent() {
        commonTitle.setTitleBarClickListener(barClickListener);
    }

    /**
     * Works only after the route has loaded. The locked flag goes along only when lineInfo exists,
     * and request code 1008 is the one onActivityResult checks.
     */
    @OnClick(R.id.line_info_layout)
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.line_info_layout:
                if (model != null) {
                    Intent intent = new Intent();
                    intent.setClass(getContext(), LineInfoEditActivity.class);
                    intent.putExtra(Constant.STRING, model);
                    if (lineInfo != null) {
                        intent.putExtra(Constant.TYPE, lineInfo.locked);
                    }
                    startActivityForResult(intent, 1008);
                }
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 1008:
                    // On RESULT_OK the editor's intent is read without a null check and its model
                    // replaces the current one before the card redraws.
                    model = data.getParcelableExtra(Constant.STRING);
                    showValue();
                    break;
            }
        }
    }

    @Override
    public void onTitleRightClick() {
        super.onTitleRightClick();
        getShareCode();
    }

    /**
     * Needs a loaded model. On success the response becomes codeInfo and the share dialog opens;
     * null data only closes the progress dialog.
     */
    private void getShareCode() {
        if (model == null) {
            return;
        }
        showProgressDialog();
        HashMap<String, String> map = new HashMap<>();
        map.put("id", lineId);
        OkHttpHelper.getInstance().executeAsyncTask("/member/api/line_share", map, new SimpleHttpListener() {
            @Override
            public void onSuccess(ResultModel response) {
                super.onSuccess(response);
                if (response.getData() != null) {
                    codeInfo = gson.fromJson(response.getData(), CodeInfo.class);
                    showShareDialog();
                }
                dismissDialog();
            }

            @Override
            public void onFailure(Exception e, ResultModel response) {
                super.onFailure(e, response);
                dismissDialog();
                showErrorResult(response);
            }
        });
    }


    /**
     * show() is called before the background, titles and channel visibility are set, so these
     * setters act on a dialog that is already showing. Only the SMS channel is forced visible; the
     * other two are hidden.
     */
    private void showShareDialog() {
        shareDialog = new ShareDialog(getContext());
        shareDialog.setOnClickListener(shareClick);
        shareDialog.setOnDismissListener(this);
        shareDialog.show();
        // Uses whatever blurBitmap the last capture left, which may still be null.
        shareDialog.setBackgroundImage(blurBitmap);
        shareDialog.setTitleText(getString(R.string.code_share_title));
        shareDialog.setSubTitle(getString(R.string.code_share_sub_title));
        shareDialog.setWxc(View.GONE);
        shareDialog.setSina(View.GONE);
        shareDialog.setSms(View.VISIBLE);
    }

    /**
     * The channel type picked in the share dialog goes straight to showShareCode.
     */
    ImageDialog.OnClickListener shareClick = new ImageDialog.OnClickListener() {
        @Override
        public void getType(int type) {
            showShareCode(type);
        }
    };

    /**
     * Runs on each onResume and replaces the map's load listener; when the map reports loaded,
     * text labels are hidden before the screenshot.
     */
    private void captureScreen() {
        mMapView.getMap().setOnMapLoadedListener(new AMap.OnMapLoadedListener() {
            @Override
            public void onMapLoaded() {
                /*隐藏地图中的文字*/
                aMap.showMapText(false);
                /*截屏*/
                mapViewShot(mMapView.getMap());
            }
        });
    }

    private File mCaptureFile;
    private File mScreenShotFile;
    private File mapFileSrc = null;

    /**
     * Does nothing without a share code. The confirm dialog shows demo_text.
     */
    private void showShareCode(final int type) {
        if (codeInfo == null) {
            return;
        }
        final MessageDialog dialog = new MessageDialog(getContext(), getString(R.string.to_copy), getString(R.string.cancel));
        dialog.setTitle(getString(R.string.code_had_copy));
        dialog.setConfirmTextColor(getResources().getColor(R.color.theme_color));
        dialog.setMessageColor(getResources().getColor(R.color.color_888888));
        dialog.setMessage(codeInfo.demo_text);
        dialog.show(new MessageDialog.MessageCallBack() {
            @Override
            public void onOkClick() {
                try {
                    // On OK: type 1 copies the text and opens WeChat, type 3 copies it and opens
                    // QQ by package name, and type 5 opens the SMS composer with the text filled
                    // in. Any other type does nothing. If QQ isn't installed,
                    // getLaunchIntentForPackage returns null, and the exception from startActivity
                    // is caught and printed.
                    switch (type) {
                        case 1:
                            CommonUtils.copy(codeInfo.text, getContext(), false);
                            WXAPIFactory.createWXAPI(getContext(), Constant.WXAPPID).openWXApp();
                            break;
                        case 3:
                            CommonUtils.copy(codeInfo.text, getContext(), false);
                            Intent intent = getPackageManager().
                                    getLaunchIntentForPackage("com.tencent.mobileqq");
                            startActivity(intent);
                            break;
                        case 5:
                            Intent sendIntent = new Intent(Intent.ACTION_VIEW);
                            sendIntent.setType("vnd.android-dir/mms-sms");
                            sendIntent.putExtra("sms_body", codeInfo.text);
                            startActivity(sendIntent);
                            break;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onCancelClick() {
            }
        });
    }

    @Override
    protected void onDestroy() {
        //在activity执行onDestroy时执行mMapView.onDestroy()，实现地图生命周期管理
        super.onDestroy();
        mMapView.onDestroy();
        // Removes the capture PNG written by saveScreenShot.
        FileUtils.deleteFile(mCaptureFile);
    }

    @Override
    protected void onResume() {
        super.onResume();
        //在activity执行onResume时执行mMapView.onResume ()，实现地图生命周期管理
        captureScreen();
        mMapView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        //在activity执行onPause时执行mMapView.onPause ()，实现地图生命周期管理
        mMapView.onPause();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        //在activity执行onSaveInstanceState时执行mMapView.onSaveInstanceState (outState)，实现地图生命周期管理
        mMapView.onSaveInstanceState(outState);
    }

    /**
     * Set on the share dialog in showShareDialog; when it closes, mapFileSrc and mScreenShotFile
     * are passed to FileUtils.deleteFile.
     */
    @Override
    public void onDismiss(DialogInterface dialog) {
        FileUtils.deleteFile(mapFileSrc);
        FileUtils.deleteFile(mScreenShotFile);
    }

    /**
     * Gson target for the line_info response. The field names must match the JSON keys; locked
     * goes to the editor as the Constant.TYPE extra.
     */
    static class LineInfo {
        TakeLineModel info;
        ArrayList<OrunPointModel> points;
        int locked;
    }

    /**
     * Gson target for the line_share response. text is what is copied or sent by SMS, and
     * demo_text is shown in the confirm dialog.
     */
    static class CodeInfo {
        String text;
        String demo_text;
        String code;
    }
}
