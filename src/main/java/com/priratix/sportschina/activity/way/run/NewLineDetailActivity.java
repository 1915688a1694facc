/*
 * Shows one running line's details and drives the path from reading the line to starting it.
 * initData parses the line and optional team id from the launching intent, then loads the detail
 * from the server. The first successful response records browsing history, picks a web or native
 * detail fragment and checks whether offline resources are already stored. The action button calls
 * an access check whose reply can open a completion or payment page, show a team dialog, or
 * download the resource zip and then open the returned target. Fields such as lineId, teamId,
 * token, keyCode, mLineResDownModel and dataResult carry state between these asynchronous steps.
 */
package com.priratix.sportschina.activity.way.run;

import android.content.ComponentName;
import android.content.Intent;
import android.database.SQLException;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import basicinfo.http.OkHttpHelper;
import basicinfo.http.SimpleHttpListener;
import basicinfo.model.ExtendModel;
import basicinfo.model.ResultModel;
import basicinfo.utils.Base64;
import basicinfo.utils.Logger;
import basicinfo.view.CommonTitle;

import butterknife.BindView;
import butterknife.OnClick;

import com.priratix.sportschina.R;
import com.priratix.sportschina.activity.base.BaseActivity;
import com.priratix.sportschina.activity.base.MainFragmentActivity;
import com.priratix.sportschina.activity.login.LoginActivity;
import com.priratix.sportschina.activity.scan.ScanActivity;
import com.priratix.sportschina.activity.way.CompleteLineInfoActivity;
import com.priratix.sportschina.activity.way.PayChooseActivity;
import com.priratix.sportschina.activity.way.team.EditTeamActivity;
import com.priratix.sportschina.controler.RunNetWorkHelper;
import com.priratix.sportschina.db.SportChinaHelper;
import com.priratix.sportschina.fragment.ConsoleMainFragment;
import com.priratix.sportschina.fragment.LineDetailNativeFragment;
import com.priratix.sportschina.fragment.LineDetailWebFragment;
import com.priratix.sportschina.fragment.OffLineDownloadDialogFragment;
import com.priratix.sportschina.ibiz.CallBack;
import com.priratix.sportschina.ibiz.IDownloadCallback;
import com.priratix.sportschina.ibiz.OnItemViewClickListener;
import com.priratix.sportschina.ibiz.ResReqResultCallback;
import com.priratix.sportschina.model.ConsoleAboutModel;
import com.priratix.sportschina.model.FlagModel;
import com.priratix.sportschina.model.LineDetailInfoModel;
import com.priratix.sportschina.model.LineResDownModel;
import com.priratix.sportschina.model.LinesModel;
import com.priratix.sportschina.model.OrunPointModel;
import com.priratix.sportschina.model.RunResourceBean;
import com.priratix.sportschina.model.RunSourceInfoModel;
import com.priratix.sportschina.model.RunTableModel;
import com.priratix.sportschina.model.RunTeamModel;
import com.priratix.sportschina.model.ScanModel;
import com.priratix.sportschina.model.ShareModel;
import com.priratix.sportschina.multithread.CheckResourceTask;
import com.priratix.sportschina.utils.CommonUtils;
import com.priratix.sportschina.utils.Constant;
import com.priratix.sportschina.utils.IntentUtils;
import com.priratix.sportschina.utils.ShareHelper;
import com.priratix.sportschina.utils.SingleToastUtils;
import com.priratix.sportschina.view.dialog.BottomListDialog;
import com.priratix.sportschina.view.dialog.CommonSimpleDialog;
import com.priratix.sportschina.view.dialog.CompleteInfoDialog;
import com.priratix.sportschina.view.dialog.MessageDialog;
import com.priratix.sportschina.view.dialog.SingleSelectDialog;
import com.priratix.sportschina.view.imageview.DragImageView;
import com.priratix.sportschina.view.layout.EmptyView;
import com.priratix.sportschina.view.progress.RunButtonProgress;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.handmark.pulltorefresh.library.PullToRefreshBase;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * @desc: 路线详情
 */

public class NewLineDetailActivity extends BaseActivity {

    public static final String TAG = "NewLineDetailActivity";
    /**
     * Request code for the scan screen. onActivityResult handles it the same way as the login code
     * 1024: on RESULT_OK it stores the returned token and runs handleAction again.
     */
    private final int REQUEST_SCAN_TEAM_QR = 0x111;
    @BindView(R.id.ct_title)
    CommonTitle mCtTitle;
    @BindView(R.id.download_toolbar)
    LinearLayout DownloadToolbar;
    @BindView(R.id.tv_rank)
    ImageView mSkipRank;
    @BindView(R.id.iv_action_status)
    RunButtonProgress mActionStatus;
    @BindView(R.id.ev_empty_global)
    EmptyView mEmptyViewGlobal;
    @BindView(R.id.line_web_con)
    DragImageView adminView;
    /**
     * Holds the part of the intent string before '|', or the whole string if there is no '|'. It
     * is sent as "id" to both server calls and is used to build runResourcePath.
     */
    private String lineId;
    private RunNetWorkHelper mRunNetWorkHelper;
    /**
     * Local folder for this line's offline resources. Both RunNetWorkHelper and CheckResourceTask
     * use it, so it must be set before either one is created.
     */
    private String runResourcePath;
    private CheckResourceTask mCheckResourceTask;
    private RunSourceInfoModel runSourceInfoModel;
    /**
     * The button description from the detail response. handleAction does nothing while it is null
     * or its status is negative.
     */
    private FlagModel actionModel;
    private ShareHelper shareHelper;
    private OffLineDownloadDialogFragment downLoadDialog;
    /**
     * Created by the first onDownloadStart and never set back to null. componentType 0 marks a
     * download started by the action button, with progress drawn inside that button. componentType
     * 1 marks a download started from the title bar dialog.
     */
    private LineResDownModel mLineResDownModel;
    private LineDetailInfoModel mLineInfoModel;
    /**
     * Command code entered in CompleteInfoDialog. checkState sends it once as "code", then clears
     * it whether the call succeeds or fails.
     */
    private String keyCode;
    /**
     * Stays true until the first detail response is handled. It limits record, checkLineResource
     * and the automatic team check to the first load, so later reloads only refresh the header
     * views.
     */
    private boolean init = true;
    private Intent mSkipIntent;
    /**
     * Becomes true when the local check finds no missing files or a download ends. While true, the
     * title download icon only shows a toast.
     */
    private boolean isHaveRes = false;
    private CompleteInfoDialog mCompleteInfoDialog;
    /**
     * Button text from the server, kept so updateDownloadStatus can restore it after a download
     * stops.
     */
    private String actionStr;
    /**
     * Team id taken from the second part of the intent string, or set by team dialogs and screens.
     * It is sent as "team_id" when not empty and is cleared in several places.
     */
    private String teamId = "";
    private Handler mHandler = new Handler();
    /**
     * Latest successful check response. requestSkip rebuilds the target intent from its schema
     * after a download finishes.
     */
    private DataResult dataResult;

    @Override
    protected int getLayoutId() {
        return R.layout.way_activity_line_detail;
    }

    @Override
    protected void initData() {
        initSomething(getIntent());
        initView();
        getValue();
    }


    /**
     * While a download is running the reload is skipped, so a refresh cannot replace the screen
     * mid-download. With no network, the empty view shows the network error instead of sending a
     * request.
     */
    public void getValue() {
        if (mLineResDownModel == null || !mLineResDownModel.isDownloading()) {
            if (CommonUtils.isNetworkAvailable(getContext())) {
                reqServer();
            } else {
                mEmptyViewGlobal.setErrorNetWork();
                mEmptyViewGlobal.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    protected void setEvent() {
        mCtTitle.setTitleBarClickListener(barClickListener);
        adminView.setOnClickListener(adminClick);
    }

    /**
     * Does nothing until a line id exists and the detail has loaded. It then opens the console
     * screen through MainFragmentActivity with the line id and the detail's active_time.
     */
    View.OnClickListener adminClick = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            if (TextUtils.isEmpty(lineId)) {
                return;
            }
            if (mLineInfoModel != null) {
                needSingle(false);
                Intent intent = new Intent(getActivity(), MainFragmentActivity.class);
                ConsoleAboutModel consoleAboutModel = new ConsoleAboutModel();
                consoleAboutModel.lineId = lineId;
                consoleAboutModel.intervalDate = mLineInfoModel.active_time;
                intent.putExtra(Constant.ROUTING, ConsoleMainFragment._ROUTING);
                intent.putExtra(Constant.MODEL, consoleAboutModel);
                IntentUtils.instance().intent(intent).startActivityForResult(getActivity(), -1);

            }
        }
    };

    /**
     * Pull-to-refresh goes through getValue, so the same download and network checks apply.
     */
    PullToRefreshBase.OnRefreshListener<ScrollView> refreshListener = new PullToRefreshBase.OnRefreshListener<ScrollView>() {
        @Override
        public void onRefresh(PullToRefreshBase<ScrollView> refreshView) {
            getValue();
        }
    };

    /**
     * The second title icon is shown only when the detail's download flag is 1. Once resources are
     * present, a toast replaces the download dialog.
     */
    @Override
    protected void onTitleRightTwoClick() {
        if (!isHaveRes) {
            downloadResource();
        } else {
            CommonUtils.showToast(getContext(), R.string.had_res);
        }
    }

    /**
     * Sharing only happens when the detail includes shareinfo; the module "4" and the line id are
     * written into it before it is passed on.
     */
    @Override
    protected void onTitleRightClick() {
        super.onTitleRightClick();
        if (mLineInfoModel != null) {
            ShareModel shareinfo = mLineInfoModel.shareinfo;
            if (shareinfo != null) {
                shareinfo.setModule("4");
                shareinfo.setLineId(lineId);
                if (shareHelper == null) {
                    shareHelper = new ShareHelper(getContext());
                }
                shareHelper.toShare(lineId, shareinfo, "4");
            }
        }

    }

    /**
     * Example: with extra "12|34" and a non-empty TYPE extra, lineId becomes "12" and teamId "34".
     * Without TYPE, teamId stays "". With "12" alone, lineId is "12". The regex "[|]" matches a
     * literal pipe. An empty id shows a toast and finishes, but the remaining lines of this method
     * still run.
     */
    private void initSomething(Intent intent) {
        String id = intent.getStringExtra(Constant.STRING);
        if (!TextUtils.isEmpty(id)) {
            String key = intent.getStringExtra(Constant.TYPE);
            String[] strings = id.split("[|]");
            if (strings.length > 1) {
                lineId = strings[0];
                if (!TextUtils.isEmpty(key)) {
                    teamId = strings[1];
                }
            } else {
                lineId = id;
            }
        } else {
            SingleToastUtils.showToast(getApplicationContext(), getString(R.string.error_line_id));
            finish();
        }

        // The resource path and the network helper both depend on lineId, so they must come after
        // the parsing above.
        runResourcePath = CommonUtils.getRunLinePathByLineId(getContext(), lineId);
        mRunNetWorkHelper = new RunNetWorkHelper(runResourcePath);
        mActionStatus.needCorner(true);
        mActionStatus.setCornerRadius(CommonUtils.dip2px(25));

    }

    /**
     * Limits how far the admin button can be dragged. Example: a 1920 px screen with a 96 px
     * navigation bar and a 144 px title bar gives 1920 − 96 − 288 = 1536 px of height; the width
     * is the full screen width.
     */
    private void initView() {
        DisplayMetrics dm = getResources().getDisplayMetrics();
        adminView.setMoveMaxHeight(dm.heightPixels - CommonUtils.getNavigationBarHeight(getContext())
                - getResources().getDimensionPixelSize(R.dimen.title_bar_height) * 2);
        adminView.setMoveMaxWidth(dm.widthPixels);
        mCtTitle.setRightTwoImageRes(R.mipmap.ic_line_rs_not_download);
        // The retry tip calls reqServer directly, skipping getValue's network and download checks.
        mEmptyViewGlobal.setOnTipsClickListener(new EmptyView.OnTipsClickListener() {
            @Override
            public void onTipsClick(ExtendModel extendModel) {
                reqServer();
            }
        });
    }

    /**
     * Posts the line id to the detail endpoint behind a progress dialog. The listener updates the
     * views and, on the first load only, starts the follow-up steps.
     */
    private void reqServer() {
        showProgressDialog();

        HashMap<String, String> params = new HashMap<>();
        params.put("id", lineId);

        OkHttpHelper.getInstance().executeAsyncTask("/place/api/orun_detail", params, new SimpleHttpListener() {
            @Override
            public void onSuccess(ResultModel resultModel) {
                super.onSuccess(resultModel);
                dismissDialog();
                // The reply can arrive after the activity is gone, so nothing touches views once
                // it is destroyed.
                if (isDestroyed()) {
                    return;
                }
                // An empty payload shows the extend or no-data state. Clearing init skips the
                // first-load steps, which all need a model.
                if (resultModel.getData() == null) {
                    showExtend(resultModel);
                    init = false;
                } else {
                    // getRawType yields the plain LineDetailInfoModel class for Gson to
                    // deserialize into.
                    mLineInfoModel = (LineDetailInfoModel) gson.fromJson(resultModel.getData(), new TypeToken<LineDetailInfoModel>() {
                    }.getRawType());
                    if (mLineInfoModel == null) {
                        init = false;
                        showExtend(resultModel);
                    } else {
                        mEmptyViewGlobal.setVisibility(View.GONE);
                        setupView(mLineInfoModel);
                    }
                }


                // record also adds the detail fragment, so it runs only once. finally clears init
                // even if either step throws. A team id passed in the intent then starts the
                // access check immediately, without a button press.
                if (init) {
                    try {
                        record(mLineInfoModel);
                        checkLineResource();
                    } catch (Exception e) {
                        e.printStackTrace();
                    } finally {
                        init = false;
                    }

                    if (!TextUtils.isEmpty(teamId)) {
                        checkState();
                    }

                }
            }

            @Override
            public void onFailure(Exception e, ResultModel resultModel) {
                super.onFailure(e, resultModel);
                Logger.e("test", "-----onFailure " + e.getMessage());
                if (!isDestroyed()) {
                    showErrorResult(resultModel);
                    showExtend(resultModel);
                }
            }
        });
    }

    /**
     * Returns early if a model already exists, so the empty view never hides loaded content.
     */
    private void showExtend(ResultModel resultModel) {
        if (mLineInfoModel != null) {
            return;
        }
        mEmptyViewGlobal.setVisibility(View.VISIBLE);
        if (resultModel.getExtend() != null) {
            mEmptyViewGlobal.setExtendModel(resultModel.getExtend());
        } else {
            mEmptyViewGlobal.setErrorNoData();
        }
    }


    /**
     * Saves the line to browse history as a non-place item (is_place 0), then adds the detail
     * fragment. A null detail does neither.
     */
    private void record(LineDetailInfoModel detail) {
        if (detail != null) {
            LinesModel model = new LinesModel();
            model.setTitle(detail.title);
            model.setLocation(detail.city);
            model.setPlace_id(lineId);
            model.setPrice(detail.price);
            model.setIs_place(0);
            SportChinaHelper.getHelper().saveActiveBrowse(model);
            switchLineDetailType(detail);
        }

    }

    /**
     * show_style 1 loads the detail's h5_url in a web fragment; any other value passes the
     * parcelable model and line id to a native fragment. A newly built fragment is not yet added,
     * so the add branch is the one that runs.
     */
    private void switchLineDetailType(LineDetailInfoModel detail) {

        int type = detail.show_style;
        FragmentTransaction mFragmentTransaction = getSupportFragmentManager().beginTransaction();
        DownloadToolbar.setVisibility(View.VISIBLE);

        // The draggable admin button appears only when is_admin is 1; otherwise it keeps its
        // layout visibility.
        if (detail.is_admin==1) {
            adminView.setVisibility(View.VISIBLE);
        }
        if (type == 1) {
            LineDetailWebFragment fragment = new LineDetailWebFragment();
            Bundle bundle = new Bundle();
            bundle.putString(Constant.STRING, detail.h5_url);
            fragment.setArguments(bundle);
            if (fragment.isAdded()) {
                mFragmentTransaction.show(fragment);
            } else {
                mFragmentTransaction.add(R.id.content_line, fragment);
            }
        } else {
            LineDetailNativeFragment fragment = new LineDetailNativeFragment();
            Bundle bundle = new Bundle();
            bundle.putParcelable(Constant.STRING, mLineInfoModel);
            bundle.putString(Constant.KEY_WORD, lineId);
            fragment.setArguments(bundle);
            if (fragment.isAdded()) {
                mFragmentTransaction.show(fragment);
            } else {
                mFragmentTransaction.add(R.id.content_line, fragment);
            }

        }
        // The response can arrive after the activity state has been saved, and committing without
        // state loss would throw in that case.
        mFragmentTransaction.commitAllowingStateLoss();
    }

    /**
     * Runs on every successful load. The share, download and rank entries each depend on a server
     * flag equal to 1. The button is only restyled when the detail includes one.
     */
    private void setupView(LineDetailInfoModel item) {
        mActionStatus.setTextSize(CommonUtils.dip2px(18));
        mActionStatus.setTextColor(getResources().getColor(R.color.white));
        mActionStatus.needCorner(false);
        if (item.show_share == 1) {
            ImageView rightImageView = mCtTitle.getRightImageView();
            rightImageView.setImageResource(R.mipmap.icon_nav_share);
            rightImageView.setVisibility(View.VISIBLE);
        }
        mCtTitle.getRightTwoImageView().setVisibility(item.download == 1 ? View.VISIBLE : View.GONE);
        mSkipRank.setVisibility(item.show_rank == 1 ? View.VISIBLE : View.GONE);
        if (item.button != null) {
            actionModel = item.button;
            updateActionStatus(item.button);
        }
    }

    private void updateDownloadIv() {
        mCtTitle.getRightTwoImageView().setImageResource(R.mipmap.ic_line_rs_download);
    }


    /**
     * Color.parseColor throws IllegalArgumentException for an unknown color string. The text is
     * set first, so it stays even if a color is rejected.
     */
    private void updateActionStatus(FlagModel model) {
        try {
            actionStr = model.getTxt();
            mActionStatus.setText(actionStr);
            mActionStatus.setTextColor(Color.parseColor(model.getT_c()));
            mActionStatus.setProgressColor(Color.parseColor(model.getB_c()));
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        }

    }

    /**
     * 检查本地是否已有该路线的完整资源，资源齐全时标记为已下载
     */
    private void checkLineResource() {

        SportChinaHelper sportChinaHelper = SportChinaHelper.getHelper();

        String sourceJson = null;
        List<OrunPointModel> offLinePointList = new ArrayList<>();
        try {
            sourceJson = sportChinaHelper.getRunSourceInfo(lineId);
            offLinePointList = sportChinaHelper.getPointList(lineId);
        } catch (SQLException e) {
            e.printStackTrace();
        }


        // Gson returns null for a null JSON string, so a failed or empty database read falls into
        // the early return below.
        RunSourceInfoModel infoModelDB = gson.fromJson(sourceJson, RunSourceInfoModel.class);
        if (infoModelDB == null || offLinePointList == null || offLinePointList.size() == 0) {
            dismissDialog();
            init = false;
            return;
        }

        // The task receives the info model and the point list as its two parameters and reports
        // the missing files. Only an empty list counts as complete; a null list leaves isHaveRes
        // unchanged.
        mCheckResourceTask = new CheckResourceTask(runResourcePath, new CheckResourceTask.CheckResourceBack() {
            @Override
            public void hasResource(final List<String> lackResList) {
                if (lackResList != null && lackResList.size() == 0) {
                    updateDownloadIv();
                    isHaveRes = true;
                }
                dismissDialog();
                init = false;
            }
        });
        mCheckResourceTask.execute(new Object[]{infoModelDB, offLinePointList});

    }


    /**
     * Butter Knife binds this handler to the action button and the rank icon.
     */
    @OnClick({R.id.iv_action_status, R.id.tv_rank})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_action_status:
                handleAction();
                break;
            case R.id.tv_rank:
                skipLineRank();
                break;
        }
    }

    /**
     * If a download already exists: one started from the action button (type 0) is refused with a
     * toast, and one started from the dialog reopens the dialog in progress mode. Otherwise a
     * fresh dialog offers the download, and its callback starts a type 1 download only if none has
     * begun. Any exception, such as a missing detail title, is caught and logged.
     */
    private void downloadResource() {
        try {
            if (mLineResDownModel != null) {
                if (mLineResDownModel.getComponentType() == 0) {
                    SingleToastUtils.showToast(getActivity(), getString(R.string.retry_some_time));
                    return;
                }
                downLoadDialog = OffLineDownloadDialogFragment.newInstance();
                downLoadDialog.show(getSupportFragmentManager(), TAG);
                downLoadDialog.initTitle(mLineInfoModel.title);
                downLoadDialog.isDownloading(true);
                downLoadDialog.updateStatus(mLineResDownModel);
            } else {
                downLoadDialog = OffLineDownloadDialogFragment.newInstance();
                downLoadDialog.show(getSupportFragmentManager(), TAG);
                downLoadDialog.initTitle(mLineInfoModel.title);
                downLoadDialog.initText(getString(R.string.download));
                downLoadDialog.setCallBack(new CallBack<Object>() {
                    @Override
                    public void doBack(Object call) {
                        if (mLineResDownModel == null) {
                            startDownload(lineId, 1);
                        }
                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Requests the resource zip through the helper. When the helper reports no stored resources,
     * the source info and points are saved to the database so checkLineResource can find them
     * later. runSourceInfoModel is kept for requestSkip.
     */
    private void startDownload(final String Id, final int componentType) {
        showProgressDialog();
        RunTableModel runTableModel = new RunTableModel();
        runTableModel.lineId = Id;
        mRunNetWorkHelper.reqResourceZip(NewLineDetailActivity.this, runTableModel, new ResReqResultCallback() {

            @Override
            public void requestSuccess(RunResourceBean resourceBean, boolean haveRes) {
                Logger.e(TAG, "-------------requestSuccess");
                runSourceInfoModel = resourceBean.getRunSourceInfoModel();
                List<OrunPointModel> runPoint = resourceBean.getRunPointBeen();
                if (!haveRes) {
                    SportChinaHelper.getHelper().saveRunSourceInfo(Id, new Gson().toJson(runSourceInfoModel));
                    SportChinaHelper.getHelper().saveDotInfo(runPoint, Id);
                }
            }
        }, getIDownloadCallback(componentType));
    }

    /**
     * The captured type decides where progress is shown and whether the line target opens once the
     * download finishes.
     */
    public IDownloadCallback getIDownloadCallback(final int cType) {
        return new IDownloadCallback() {
            int compoentType = cType;

            @Override
            public void onFalse() {
                Logger.e(TAG, "-------------IDownloadCallback:onFalse");
                dismissDialog();
                if (downLoadDialog != null) {
                    downLoadDialog.dismiss();
                }
                checkLineResource();
                if (runSourceInfoModel != null) {
                    requestSkip(runSourceInfoModel);
                }
            }

            @Override
            public void onDownloadStart(int size) {
                Logger.e(TAG, "-------------IDownloadCallback:onDownloadStart");
                dismissDialog();
                if (mLineResDownModel == null) {
                    mLineResDownModel = new LineResDownModel();
                    mLineResDownModel.setComponentType(compoentType);
                    mLineResDownModel.setTotalSize(size);
                    mLineResDownModel.setDownloading(true);

                    updateDownloadStatus(mLineResDownModel);
                }
            }

            @Override
            public void onProgress() {
                Logger.e(TAG, "-------------IDownloadCallback:onProgress");

            }

            @Override
            public void onPause() {
                Logger.e(TAG, "-------------IDownloadCallback:onPause");
            }

            @Override
            public void onSuccess(int downSize, int totalSize) {
                Logger.e(TAG, "-------------IDownloadCallback:onSuccess");
                if (mLineResDownModel != null) {
                    mLineResDownModel.setHasDownloadSize(downSize);
                    updateDownloadStatus(mLineResDownModel);
                }
            }

            @Override
            public void onCancel() {
                Logger.e(TAG, "-------------IDownloadCallback:onCancel");
                dismissDialog();
            }

            @Override
            public void onError() {
                Logger.e(TAG, "-------------IDownloadCallback:onError");
                dismissDialog();
            }

            @Override
            public void onDownloadEnd() {
                Logger.e(TAG, "-------------IDownloadCallback:onDownloadEnd");
                mLineResDownModel.setDownloading(false);
                updateDownloadStatus(mLineResDownModel);
                updateDownloadIv();
                isHaveRes = true;
                if (downLoadDialog != null) {
                    downLoadDialog.dismiss();
                }
                checkLineResource();
                dismissDialog();
                if (runSourceInfoModel != null && compoentType != 1) {
                    requestSkip(runSourceInfoModel);
                }
            }
        };
    }

    /**
     * Type 0 draws progress inside the action button. Example: total 2000 and done 500 give 500 ×
     * 100 / 2000 = 25 in integer arithmetic, shown after the loading text as "25%". A paused
     * download shows resume text, and a finished one restores actionStr. Type 1 forwards progress
     * to the dialog only while it is visible.
     */
    private void updateDownloadStatus(LineResDownModel model) {
        if (model == null) {
            return;
        }
        switch (model.getComponentType()) {
            case 0:
                if (model.isDownloading()) {
                    int total = model.getTotalSize();
                    int done = model.getHasDownloadSize();
                    mActionStatus.setDownloading(model.isDownloading());
                    mActionStatus.initMax(total);

                    mActionStatus.updateProgress(done);
                    if (model.isPause()) {
                        mActionStatus.setText(getString(R.string.download_resume));
                    } else {
                        mActionStatus.setText(getString(R.string.resource_loading) + done * 100 / total + "%");
                    }

                } else {
                    mActionStatus.setText(actionStr);
                    mActionStatus.setDownloading(model.isDownloading());
                }
                break;
            case 1:

                if (downLoadDialog != null && downLoadDialog.isVisible()) {
                    downLoadDialog.updateStatus(model);
                }
                break;
        }


    }

    /**
     * The rank page comes from the detail's rank_schema. A schema that resolves to no intent is
     * ignored.
     */
    private void skipLineRank() {
        if (mLineInfoModel == null) {
            return;
        }
        Intent intent = CommonUtils.getIntent(getContext(), mLineInfoModel.rank_schema);
        if (intent != null) {
            startActivity(intent);
        }
    }

    /**
     * The checks run in order. During a download, a type 1 download answers with a toast and a
     * type 0 download toggles pause and resume. After that, a missing or negative-status button
     * does nothing. If the button has no schema or a token is already held, the access check runs;
     * otherwise the schema's screen opens for REQUEST_SCAN_TEAM_QR, and its result supplies the
     * token for a second pass.
     */
    private void handleAction() {
        if (mLineResDownModel != null && mLineResDownModel.isDownloading()) {
            if (mLineResDownModel.getComponentType() == 1) {
                SingleToastUtils.showToast(getActivity(), getString(R.string.retry_some_time));
                return;
            }
            if (mLineResDownModel.isPause()) {
                mRunNetWorkHelper.resume();
                mLineResDownModel.setPause(false);
            } else {
                mRunNetWorkHelper.pause();
                mLineResDownModel.setPause(true);
            }
            updateDownloadStatus(mLineResDownModel);
            return;
        }
        if (actionModel == null) {
            return;
        }

        if (actionModel.getStatus() < 0) {
            return;
        }

        // A non-empty token means the scan step is already done, so the second pass goes straight
        // to checkState.
        if (TextUtils.isEmpty(actionModel.getSchema()) || !TextUtils.isEmpty(token)) {
            checkState();
        } else {
            Intent intent = CommonUtils.getIntent(getContext(), actionModel.getSchema());
            if (intent != null && intent.getComponent() != null) {
                intent.putExtra(Constant.TYPE, 2);
                intent.putExtra(Constant.FROM, ScanActivity.FROM_LINE);
                startActivityForResult(intent, REQUEST_SCAN_TEAM_QR);
            }
        }
    }

    /**
     * Token returned by the scan or login screen. checkState sends it once and then clears it.
     */
    private String token;

    /**
     * Without a logged-in user this opens login under code 1024, whose OK result reruns
     * handleAction. Otherwise it posts the line id plus any code, team id and token that are set.
     */
    private void checkState() {
        if (CommonUtils.getUserModel() == null) {
            Intent intent = new Intent(getContext(), LoginActivity.class);
            startActivityForResult(intent, 1024);
            return;
        }
        showProgressDialog();

        HashMap<String, String> params = new HashMap<>();
        params.put("id", lineId);
        if (!TextUtils.isEmpty(keyCode)) {
            params.put("code", keyCode);
        }
        if (!TextUtils.isEmpty(teamId)) {
            params.put("team_id", teamId);
        }
        if (!TextUtils.isEmpty(token)) {
            params.put("token", token);
        }
        Logger.e(TAG, "------checkState: lineId=" + lineId + " team_id=" + teamId);
        OkHttpHelper.getInstance().executeAsyncTask("/sport/api/orun_check", params, new SimpleHttpListener() {
            @Override
            public void onSuccess(ResultModel resultModel) {
                super.onSuccess(resultModel);
                dismissDialog();
                // Clearing these before the destroyed check makes each code and token single-use,
                // even when the reply is ignored.
                token = "";
                keyCode = "";
                if (isDestroyed()) {
                    return;
                }
                if (resultModel.getData() == null) {
                    return;
                }
                // The reply carries only a schema. It is kept in dataResult so requestSkip can
                // rebuild the target after a download.
                dataResult = gson.fromJson(resultModel.getData(), DataResult.class);
                if (dataResult == null) {
                    return;
                }
                mSkipIntent = CommonUtils.getIntent(getContext(), dataResult.schema);
                if (mSkipIntent == null) {
                    return;
                }
                ComponentName componentName = mSkipIntent.getComponent();
                if (componentName != null) {
                    String completeClaName = CompleteLineInfoActivity.class.getName();
                    String payChooseClaName = PayChooseActivity.class.getName();

                    // The completion and payment screens open at once under code 1003. Any other
                    // target starts a type 0 download first; when that finishes, requestSkip
                    // builds and starts an intent from dataResult.schema.
                    if (TextUtils.equals(completeClaName, componentName.getClassName())
                            || TextUtils.equals(payChooseClaName, componentName.getClassName())) {
                        /**
                         *跳转 CompleteLineInfoActivity,PayChooseActivity
                         */
                        mSkipIntent.putExtra(Constant.TYPE, 1);
                        startActivityForResult(mSkipIntent, 1003);
                        overridePendingTransition(R.anim.in_bottom, 0);
                    } else {
                        mSkipIntent.putExtra(Constant.TEAM_ID, teamId);
                        startDownload(lineId, 0);

                    }

                }


            }

            @Override
            public void onFailure(Exception e, ResultModel resultModel) {
                super.onFailure(e, resultModel);
                dismissDialog();
                token = "";
                keyCode = "";
                if (isFinishing() || isDestroyed()) {
                    return;
                }
                if (resultModel != null) {
                    switch (resultModel.getError_no()) {
                        case 7020:
                            showIsWant2CompleteInfo(1, resultModel.getError_msg());
                            break;
                        case 7021:
                            showIsWant2CompleteInfo(2, resultModel.getError_msg());
                            break;
                        case 7022:
                            showIsWant2CompleteInfo(3, resultModel.getError_msg());
                            break;
                        case 7031:
                            showCompleteInfoDialog(4, resultModel.getError_msg());
                            break;
                        case 4001:
                        case 5001:
                        case 7032:
                            elseRunningDialog(resultModel.getError_msg());
                            break;
                        case Constant.ERROR_CODE_TEAM_SURE:
                            isChangeTeam(resultModel.getError_msg());
                            break;
                        case Constant.ERROR_CODE_TEAM_LIST:
                            joinTeam(resultModel.getError_msg());
                            break;
                        case Constant.ERROR_CODE_TEAM_ADD:
                            joinGroup();
                            break;
                        case Constant.ERROR_CODE_TEAM_LEADER:
                        case Constant.ERROR_CODE_TEAM_NORMAL:
                            showAddTeamError(resultModel);
                            break;
                        default:
                            showErrorResult(resultModel);
                            break;
                    }
                }
            }
        });
    }

    /**
     * For the leader case, confirm rechecks with the current team and cancel dissolves it. For the
     * normal case, confirm changes from the current team to the requested one and cancel rechecks
     * with the current team. Both button labels are set according to the error number.
     */
    private void showAddTeamError(final ResultModel resultModel) {
        if (resultModel.getData().isJsonNull()) {
            return;
        }

        String comfirmStr = "";
        String cancelStr = "";

        switch (resultModel.getError_no()) {
            case Constant.ERROR_CODE_TEAM_LEADER:
                comfirmStr = "进入原队伍";
                cancelStr = "解散";
                break;
            case Constant.ERROR_CODE_TEAM_NORMAL:
                comfirmStr = "更换";
                cancelStr = "进入原队伍";
                break;
        }
        final TeamErrorInfo errorInfo = gson.fromJson(resultModel.getData(), TeamErrorInfo.class);

        MessageDialog alertDialog = new MessageDialog(getContext());
        alertDialog.setMessage(resultModel.getError_msg());
        alertDialog.setCancelTextAndColor(cancelStr, Color.BLACK);
        alertDialog.setConfirmTextAndColor(comfirmStr, ContextCompat.getColor(getContext(), R.color.theme_color));

        alertDialog.show(new MessageDialog.MessageCallBack() {
            @Override
            public void onOkClick() {
                // The dissolve and change calls go through the base class, and their replies come
                // back to onRequestSuccess keyed by path.
                HashMap<String, String> params = new HashMap<>();
                switch (resultModel.getError_no()) {
                    case Constant.ERROR_CODE_TEAM_LEADER:
                        teamId = errorInfo.current_team;
                        checkState();
                        break;
                    case Constant.ERROR_CODE_TEAM_NORMAL:
                        params.put("old_team_id", errorInfo.current_team);
                        params.put("team_id", errorInfo.join_team);
                        getValue("/member/api/team_change", params);
                        break;
                }
            }

            @Override
            public void onCancelClick() {
                HashMap<String, String> params = new HashMap<>();
                switch (resultModel.getError_no()) {
                    case Constant.ERROR_CODE_TEAM_LEADER:
                        params.put("team_id", errorInfo.current_team);
                        getValue("/member/api/team_dissolve", params);
                        break;
                    case Constant.ERROR_CODE_TEAM_NORMAL:
                        teamId = errorInfo.current_team;
                        checkState();
                        break;
                }
            }
        });
    }

    /**
     * After a dissolve the team id is cleared and only a toast is shown. A change with data adopts
     * the new team_id and reruns the check. Parsing errors are caught.
     */
    @Override
    public void onRequestSuccess(String path, ResultModel resultModel) {
        super.onRequestSuccess(path, resultModel);
        try {
            switch (path) {
                case "/member/api/team_dissolve":
                    teamId = "";
                    CommonUtils.showToast(getContext(), R.string.team_dissolve);
                    break;
                case "/member/api/team_change":
                    //更换队伍
                    if (!resultModel.getData().isJsonNull()) {
                        TeamErrorInfo errorInfo = gson.fromJson(resultModel.getData(), TeamErrorInfo.class);
                        teamId = errorInfo.team_id;
                        checkState();
                        return;
                    }
                    break;
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onRequestFailure(String path, Exception e, ResultModel resultModel) {
        super.onRequestFailure(path, e, resultModel);
    }

    /**
     * Shown only while the activity is in front (isFront). The two items and the cancel entry are
     * built once and reused. Position 0 creates a team and position 1 joins one by scanning.
     */
    private void joinGroup() {
        if (!isFront) {
            return;
        }
        if (addModels == null) {
            addModels = new ArrayList<>();
            FlagModel createFlag = new FlagModel();
            createFlag.setTxt(getString(R.string.create_team));
            createFlag.setT_c("#007AFF");
            addModels.add(createFlag);

            FlagModel addTeam = new FlagModel();
            addTeam.setTxt(getString(R.string.add_team));
            addTeam.setT_c("#007AFF");
            addModels.add(addTeam);

        }
        if (cancelFlag == null) {
            cancelFlag = new FlagModel();
            cancelFlag.setTxt(getString(R.string.cancel));
            cancelFlag.setT_c("#007AFF");
        }
        BottomListDialog dialog = new BottomListDialog();
        dialog.setItemList(addModels);
        dialog.setCancelFlag(cancelFlag);
        dialog.setOnItemClickListener(new OnItemViewClickListener() {
            @Override
            public void onClick(View view, Object obj, int position) {
                switch (position) {
                    case 0:
                        createTeam();
                        break;
                    case 1:
                        addTeam();
                        break;
                }
            }
        });
        dialog.show(getSupportFragmentManager(), "LineGroup");
    }

    private ArrayList<FlagModel> addModels;
    private FlagModel cancelFlag;

    /**
     * The edit screen reports the new team id under code 1001. onActivityResult then waits 500 ms
     * before rechecking.
     */
    private void createTeam() {
        Intent intent = new Intent(getContext(), EditTeamActivity.class);
        intent.putExtra(Constant.MODEL, lineId);
        IntentUtils.instance().intent(intent).startActivityForResult(getActivity(), 1001);
    }

    /**
     * The scan is tagged "join_team" with this line id. A RESULT_OK from code 1002 finishes this
     * activity.
     */
    private void addTeam() {
        ScanModel scanModel = new ScanModel();
        scanModel.setUseType(2);
        scanModel.setFrom(ScanActivity.FROM_LINE);
        scanModel.setMediaInfo("join_team");
        scanModel.setLineid(lineId);
        Intent intent = new Intent(getContext(), ScanActivity.class);
        intent.putExtra(Constant.MODEL, scanModel);
        startActivityForResult(intent, 1002);
        overridePendingTransition(R.anim.in_bottom, 0);
    }

    /**
     * Clears the team id so the next check is sent without one. The dialog only informs and takes
     * no action on OK.
     */
    private void elseRunningDialog(String errorMsg) {
        teamId = "";
        SingleSelectDialog alertDialog = new SingleSelectDialog(getContext(), getResources().getString(R.string.isure),
                getResources().getColor(R.color.color_4990e2));
        alertDialog.setMessage(errorMsg);

        alertDialog.show(new SingleSelectDialog.CallBack() {
            @Override
            public void okClick() {

            }
        });
    }

    /**
     * Confirming opens the completion dialog with the same type and message. Leaving does nothing.
     */
    private void showIsWant2CompleteInfo(final int type, final String msg) {
        MessageDialog alertDialog = new MessageDialog(getContext(), getResources().getString(R.string.completion),
                getResources().getString(R.string.leave));
        alertDialog.setTitle(getResources().getString(R.string.complete_info));
        alertDialog.setMessage(msg);
        alertDialog.setMessageColor(getResources().getColor(R.color.color_4a4a4a));
        alertDialog.setConfirmTextAndColor(getResources().getString(R.string.completion), getResources().getColor(R.color.theme_color));
        alertDialog.setCancelTextAndColor(getResources().getString(R.string.leave), getResources().getColor(R.color.color_9B9B9B));
        alertDialog.show(new MessageDialog.MessageCallBack() {
            @Override
            public void onOkClick() {
                showCompleteInfoDialog(type, msg);
            }

            @Override
            public void onCancelClick() {

            }
        });

    }

    /**
     * The error message here is Base64-encoded JSON for a RunTeamModel. The highlight assumes the
     * team name starts at character 5 of the formatted text; with a 4-character team_bold it
     * colors characters 5 to 9. A decode or parse failure is caught and no dialog appears. Confirm
     * adopts the team id and reruns the check.
     */
    private void isChangeTeam(String result) {
        try {
            byte[] buffer = Base64.decode(result);
            String temp = new String(buffer);
            final RunTeamModel model = gson.fromJson(temp, new TypeToken<RunTeamModel>() {
            }.getType());
            String team_bold = model.name.concat(getString(R.string.team));
            String team = String.format(getString(R.string.team_ensure), team_bold);
            SpannableString spannableString = new SpannableString(team);
            spannableString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.color_3c92f7)), 5, 5 + team_bold.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
            final CommonSimpleDialog teamEnsureDialog = new CommonSimpleDialog.Builder(getContext())
                    .setMsg(spannableString)
                    .setMsgColor(getResources().getColor(R.color.color_4a4a4a))
                    .bothAction(true)
                    .setConfirm(getString(R.string.sure))
                    .setConfirmColor(getResources().getColor(R.color.theme_color))
                    .setMsgMarginLr(CommonUtils.dip2px(30))
                    .build();
            teamEnsureDialog.setDialogActionListener(new CommonSimpleDialog.DialogActionListener() {
                @Override
                public <T> void confirm(T t) {
                    teamEnsureDialog.dismiss();
                    teamId = model.team_id;
                    checkState();
                }

                @Override
                public <T> void cancel(T t) {
                    teamEnsureDialog.dismiss();
                }
            });
            teamEnsureDialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Confirm opens the scanner for REQUEST_SCAN_TEAM_QR; its OK result supplies the token and
     * reruns handleAction. The dialog is not shown once the activity is finishing.
     */
    private void joinTeam(String errorMsg) {
        final CommonSimpleDialog joinTeamDialog = new CommonSimpleDialog.Builder(getContext())
                .setMsg(errorMsg)
                .setMsgColor(getResources().getColor(R.color.color_4a4a4a))
                .bothAction(true)
                .setConfirm(getString(R.string.scan_join))
                .setConfirmColor(getResources().getColor(R.color.theme_color))
                .build();
        joinTeamDialog.setDialogActionListener(new CommonSimpleDialog.DialogActionListener() {
            @Override
            public <T> void confirm(T t) {
                joinTeamDialog.dismiss();
                Intent intent = new Intent(getContext(), ScanActivity.class);
                ScanModel model = new ScanModel();
                model.setFrom(ScanActivity.FROM_LINE);
                model.setUseType(2);
                intent.putExtra(Constant.MODEL, model);
                startActivityForResult(intent, REQUEST_SCAN_TEAM_QR);
            }

            @Override
            public <T> void cancel(T t) {
                joinTeamDialog.dismiss();
            }
        });
        try {
            if (!isFinishing()) {
                joinTeamDialog.show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * The dialog is shown before its type and message are set and it is prepared. The keyboard
     * opens 200 ms later.
     */
    private void showCompleteInfoDialog(final int type, final String msg) {
        mCompleteInfoDialog = null;
        mCompleteInfoDialog = new CompleteInfoDialog(getContext());
        mCompleteInfoDialog.setAfterCompleteInfoListener(mCompleteInfoListener);
        mCompleteInfoDialog.show();
        mCompleteInfoDialog.setCompleteType(type, msg);
        mCompleteInfoDialog.prepare();
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                CommonUtils.showSoftKeyBoard(getActivity());
            }
        }, 200);
    }

    /**
     * Both completion paths rerun the access check. A command code is stored in keyCode first so
     * that check sends it.
     */
    private CompleteInfoDialog.AfterCompleteInfoListener mCompleteInfoListener = new CompleteInfoDialog.AfterCompleteInfoListener() {
        @Override
        public void afterCompleteInfo() {
            checkState();
            mCompleteInfoDialog = null;
        }

        @Override
        public void afterCommandInput(String code) {//保存命令码成功返回
            keyCode = code;
            checkState();
            mCompleteInfoDialog = null;
        }
    };

    /**
     * Needs source info, a loaded detail and its button. keyCode is cleared, then the target from
     * the last check's schema is opened under code 1003 if it resolves to a component.
     */
    private void requestSkip(RunSourceInfoModel model) {
        dismissDialog();
        if (model == null || mLineInfoModel == null || mLineInfoModel.button == null) {

            return;
        }
        keyCode = null;
        if (dataResult != null) {
            mSkipIntent = CommonUtils.getIntent(getContext(), dataResult.schema);
            if (mSkipIntent != null && mSkipIntent.getComponent() != null) {
                startActivityForResult(mSkipIntent, 1003);
            }
            System.gc();
        }
    }

    /**
     * For scan (REQUEST_SCAN_TEAM_QR) and login (1024), an OK result stores the returned string as
     * the token (null if there is no data) and reruns handleAction. Code 1001 adopts the created
     * team after 500 ms, and 1002 closes this screen on OK. Any other code clears the team id and
     * reloads the detail after 500 ms; because init is already false, this only refreshes the
     * header views.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_SCAN_TEAM_QR
                || requestCode == 1024) {
            if (resultCode == RESULT_OK) {
                if (data != null) {
                    token = data.getStringExtra(Constant.STRING);
                }
                handleAction();
            }
            return;
        }

        switch (requestCode) {
            case 1001:
                if (data != null) {
                    teamId = data.getStringExtra(Constant.STRING);
                    mHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            checkState();
                        }
                    }, 500);
                }
                break;
            case 1002:
                if (resultCode == RESULT_OK) {
                    finish();
                }
                break;
            default:
                teamId = "";
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        reqServer();
                    }
                }, 500);
                break;
        }
    }

    /**
     * Stops any running download and the resource check and unregisters sharing before the base
     * class tears down.
     */
    @Override
    protected void onDestroy() {
        if (mRunNetWorkHelper != null) {
            mRunNetWorkHelper.cancel();
            mRunNetWorkHelper.reset();
        }
        if (mCheckResourceTask != null) {
            mCheckResourceTask.cancel(true);
        }
        if (shareHelper != null) {
            shareHelper.unRegister();
        }
        super.onDestroy();

    }

    /**
     * Every exit reports RESULT_OK to the screen that started this one.
     */
    @Override
    public void finish() {
        setResult(RESULT_OK);
        super.finish();
    }

    /**
     * Gson fills these fields from the team error data and the team_change reply by matching field
     * names.
     */
    class TeamErrorInfo {
        String current_team;
        String join_team;
        String team_id;
    }

    /**
     * Holds the schema from the access check reply, used to build the target intent.
     */
    class DataResult {
        String schema;
    }

}
