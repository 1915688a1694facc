/*
 * Builds the dialogs the run screen shows for run-mode sync, lost data, GPS, missing network,
 * screenshot sharing, ending the run and third-party navigation, plus static helpers for the
 * backpack, lock-up and settings sheets. An instance is bound to one live FragmentActivity. It
 * keeps the GPS request dialog and the screenshot dialog in fields so that later calls can replace
 * or dismiss them. gpsReqHandle shows or removes the GPS dialog according to the GPS state at each
 * call. unRegister dismisses both retained dialogs and drops the share helper, so no share may
 * start after it.
 */
package com.priratix.sportschina.controler;

import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.graphics.Color;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.view.KeyEvent;
import android.view.WindowManager;

import basicinfo.utils.BaseUtils;

import com.priratix.sportschina.R;
import com.priratix.sportschina.ibiz.CallBack;
import com.priratix.sportschina.model.RunJigsawTaskModel;
import com.priratix.sportschina.model.RunSettingModel;
import com.priratix.sportschina.model.SelectionModel;
import com.priratix.sportschina.model.ShareModel;
import com.priratix.sportschina.utils.CommonUtils;
import com.priratix.sportschina.utils.OpenGuideAppUtil;
import com.priratix.sportschina.utils.RxUtils;
import com.priratix.sportschina.utils.ShareHelper;
import com.priratix.sportschina.view.dialog.MessageDialog;
import com.priratix.sportschina.view.dialog.OpenGuideDialog;
import com.priratix.sportschina.view.dialog.RunBackPackDialog;
import com.priratix.sportschina.view.dialog.RunReqGpsDialog;
import com.priratix.sportschina.view.dialog.RunSettingDialog;
import com.priratix.sportschina.view.dialog.SimpleSelectDialog;
import com.priratix.sportschina.view.dialog.SingleSelectDialog;
import com.priratix.sportschina.view.dialog.TaskPointsProDialog;
import com.priratix.sportschina.view.popup.ScreenShotShareDialog;

import java.util.ArrayList;
import java.util.List;

public class RunWindowManager {

    private FragmentActivity mContext;
    private Resources mResources;
    private ShareHelper mShareHelper;
    /**
     * Lets gpsReqHandle avoid building a second dialog and dismiss the one shown; null means none
     * is retained.
     */
    private RunReqGpsDialog reqGpsStartRunDialog;
    /**
     * The latest screenshot dialog; screenShotHandle replaces it and unRegister dismisses it.
     */
    private ScreenShotShareDialog shotSharePop;

    public RunWindowManager(FragmentActivity context) {
        // A finishing activity is rejected up front because every dialog built here is attached to
        // this activity.
        if (context == null || context.isFinishing()) {
            throw new IllegalArgumentException("context be null or error state");
        }
        mContext = context;
        mResources = mContext.getResources();
        mShareHelper = new ShareHelper(mContext);
    }

    public void syncRunModeDialog(SingleSelectDialog.CallBack cb) {
        try {
            SingleSelectDialog runmode = new SingleSelectDialog(mContext);
            runmode.setMessage(mContext.getString(R.string.need_sync_runmode));
            runmode.setCanceledOnTouchOutside(false);
            runmode.setConfirmTextAndColor(mContext.getString(R.string.sync), mResources.getColor(R.color.color_333333));
            runmode.show(cb);
            // The listener is attached after show and swallows the back key, so neither back nor
            // an outside touch closes this prompt.
            runmode.setOnKeyListener(new DialogInterface.OnKeyListener() {
                @Override
                public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                    if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {

                        return true;
                    }
                    return false;
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void dataMissHandle(final CallBack<String> callback) {
        MessageDialog messageBox = new MessageDialog(mContext, mContext.getString(R.string.restart), mContext.getString(R.string.cancel));
        messageBox.setConfirmTextColor(mResources.getColor(R.color.color_333333));
        messageBox.setCancelTextAndColor(mContext.getString(R.string.cancel), mResources.getColor(R.color.color_333333));
        messageBox.setMessage(mContext.getString(R.string.data_miss_by_error_operating));
        // Restart and cancel both report back the same way, with a null value, so the caller
        // cannot tell them apart.
        messageBox.show(new MessageDialog.MessageCallBack() {
            @Override
            public void onOkClick() {
                callback.doBack(null);
            }

            @Override
            public void onCancelClick() {
                callback.doBack(null);
            }
        });
        messageBox.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
                    callback.doBack(null);
                }
                // Returning false lets the dialog still handle back itself after the callback has
                // run.
                return false;
            }
        });
    }

    public void gpsReqHandle() {
        // The dialog is created 200 ms after this check, inside the timer callback, and only when
        // no dialog is retained in the field.
        if (!BaseUtils.isGpsEnable(mContext)) {
            RxUtils.timer(200, new CallBack<Long>() {
                @Override
                public void doBack(Long aLong) {
                    if (reqGpsStartRunDialog == null) {
                        reqGpsStartRunDialog = new RunReqGpsDialog(mContext);
                        try {
                            reqGpsStartRunDialog.show();
                        } catch (WindowManager.BadTokenException e) {
                            e.printStackTrace();
                        }
                        reqGpsStartRunDialog.setOnActionClickListener(new RunReqGpsDialog.OnActionClickListener() {
                            @Override
                            public void onClick() {
                                // Leaving from the GPS prompt closes the run activity instead of
                                // waiting for GPS to come on.
                                reqGpsStartRunDialog.dismiss();
                                mContext.finish();
                            }
                        });
                    }
                }
            });
        } else {
            if (reqGpsStartRunDialog != null) {
                // The field is cleared at once so that a later call with GPS off can build a fresh
                // dialog, while the old dialog is dismissed after the 200 ms delay through this
                // local copy.
                final RunReqGpsDialog gpsDialog = reqGpsStartRunDialog;
                reqGpsStartRunDialog = null;
                RxUtils.timer(200, new CallBack<Long>() {
                    @Override
                    public void doBack(Long aLong) {
                        gpsDialog.dismiss();
                    }
                });
            }
        }
    }

    public void noNetConnectHandle() {
        // The single button uses the cancel label in the theme colour, and pressing it finishes
        // the activity; outside touches do not close the prompt.
        SingleSelectDialog singleSelectDialog = new SingleSelectDialog(mContext, mContext.getString(R.string.cancel), mResources.getColor(R.color.theme_color));
        singleSelectDialog.setMessage(mContext.getString(R.string.init_run_data_fail_by_no_net));
        singleSelectDialog.setCanceledOnTouchOutside(false);
        singleSelectDialog.show(new SingleSelectDialog.CallBack() {
            @Override
            public void okClick() {
                try {
                    mContext.finish();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    public void screenShotHandle(final String imagePath, final String lindId) {
        // A visible dialog from an earlier screenshot is closed before the new dialog replaces it
        // in the field.
        if (shotSharePop != null && shotSharePop.isShowing()) {
            shotSharePop.dismiss();
            shotSharePop = null;
        }
        shotSharePop = new ScreenShotShareDialog(mContext);
        shotSharePop.show();
        shotSharePop.setActionListener(new ScreenShotShareDialog.ShareTouchListener() {
            @Override
            public void actionShare() {

                ShareModel shareModel = new ShareModel();

                shareModel.setCapturePath(imagePath);
                shareModel.setLineId(lindId);
                // The module code "7" is set on the model and passed again to toShare, together
                // with the line id.
                shareModel.setModule("7");

                mShareHelper.toShare(lindId, shareModel, "7");
            }
        });
    }

    public static void showBackPack(FragmentActivity context, RunJigsawTaskModel jigsawtaskmodel) {
        // A null model or a null activity makes this a no-op.
        if (jigsawtaskmodel == null || context == null) {
            return;
        }

        RunBackPackDialog pack = new RunBackPackDialog();
        pack.bindPieceData(jigsawtaskmodel);
        pack.show(context.getSupportFragmentManager(), "RunBackPackDialog");
    }

    /**
     * 打卡锁定提醒
     *
     * @param context
     * @param dataProcessor
     */
    public static void lockUpClockProcess(FragmentActivity context, RunDataProcessor dataProcessor) {
        TaskPointsProDialog taskPoints = TaskPointsProDialog.newInstance();
        taskPoints.bindData(dataProcessor);
        // The data is bound first, but the sheet is shown only while the activity is not
        // finishing.
        if (!context.isFinishing()) {
            taskPoints.show(context.getSupportFragmentManager(), TaskPointsProDialog.class.getName());
        }
    }


    static void openSettingHandle(FragmentActivity activity, RunSettingModel settingModel, RunSettingDialog.OnItemClickListener onItemClickListener) {
        if (activity == null) {
            return;
        }
        RunSettingDialog mRunSettingDialog = RunSettingDialog.newInstance(); /*全部跑步设置统一*/
        // The listener and the settings model are set before the fragment is shown.
        mRunSettingDialog.setOnItemClickListener(onItemClickListener);
        mRunSettingDialog.initRunSetting(settingModel);
        mRunSettingDialog.show(activity.getSupportFragmentManager(), RunSettingDialog.class.getName());
    }


    public void guideThirdAppHandle(final String lng, final String lat, final String name) {
        OpenGuideDialog guideDialog = new OpenGuideDialog(mContext);
        guideDialog.setCanceledOnTouchOutside(true);
        guideDialog.setOnItemClickListener(new OpenGuideDialog.OnItemClickListener() {
            @Override
            public void openMiniMap() {
                // lat is passed before lng here, the reverse of this method's own parameter order.
                OpenGuideAppUtil.goTominimap(mContext, lat, lng, name);
            }

            @Override
            public void openBaiDuMap() {
                OpenGuideAppUtil.goToBaiduMap(mContext, lat, lng, name);
            }

            @Override
            public void cancel() {
            }
        });
        guideDialog.show();
    }


    /**
     * The mContext parameter shadows the field, so the dialog belongs to whatever context the
     * caller passes, not to the activity given to the constructor.
     */
    public void showMiddleEndDialog(Context mContext, boolean isTrial, List<String> typeList, SimpleSelectDialog.Callback callback) {

        List<SelectionModel> list = new ArrayList<>();

        for (String info : typeList) {
            // Each type string becomes one unselected row with the normal and selected exit icons;
            // an empty typeList gives no rows.
            list.add(new SelectionModel(R.mipmap.ic_exit_select_normal, R.mipmap.ic_exit_selected, info, false));
        }

        if (list.size() > 0) {
            for (SelectionModel model : list) {
                model.selected = false;
            }
        }

        SimpleSelectDialog dialog = new SimpleSelectDialog(mContext);

        dialog.setBgTopBottomCorner(CommonUtils.dip2px(3), CommonUtils.dip2px(3), Color.WHITE);

        // Only the non-trial dialog gets the title and the selectable reasons; the trial dialog
        // shows a cover image and a single message instead, and the list built above is not
        // attached.
        if (!isTrial) {
            dialog.setTitle(mContext.getString(R.string.end_movement_reason));
            dialog.setMessage(mContext.getString(R.string.end_movement_msg));
            dialog.initSelections(list, new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        } else {
            dialog.setTopCover(R.mipmap.img_ytt);
            dialog.setMessage(mContext.getString(R.string.end_movement_msg_only_one));
        }

        dialog.setNotice(mContext.getString(R.string.end_movement_notice));
        dialog.setSureCancel(mContext.getString(R.string.end_movement_sure), mContext.getString(R.string.end_movement_cancel));
        // Outside touches do not dismiss it, so the outcome comes through the sure and cancel
        // buttons handed to callback.
        dialog.setCanceledOnTouchOutside(false);

        try{
            // A failure in show is printed and swallowed.
            dialog.show(callback);
        }catch (Exception e){
            e.printStackTrace();
        }
    }




    /**
     * Dismisses the retained dialogs but leaves them in their fields; the share helper is set to
     * null, so no share from screenShotHandle may follow this call.
     */
    public void unRegister(){
        if (reqGpsStartRunDialog!=null)
            reqGpsStartRunDialog.dismiss();
        if (shotSharePop!=null)
            shotSharePop.dismiss();
        if(mShareHelper != null){
            mShareHelper = null;
        }
    }



}
