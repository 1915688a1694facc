/*
 * Runs a server device check for a run's registerId, then a local check that an ended run has
 * stored status data, and reports the outcome through RunCheckBack. check stores the callback that
 * every later step uses. On server failure a dialog appears instead: OK notifies deviceNotAgree,
 * cancel finishes the activity. The context must be an Activity, since the failure path casts it.
 */
package com.priratix.sportschina.controler;

import android.app.Activity;
import android.content.Context;

import basicinfo.http.SimpleHttpListener;
import basicinfo.model.ResultModel;

import com.priratix.sportschina.R;
import com.priratix.sportschina.db.SportChinaHelper;
import com.priratix.sportschina.model.RunTableModel;
import com.priratix.sportschina.view.dialog.MessageDialog;

/**
 * Desc: 跑步外部关卡检查器
 * 检查项包括：
 * 1.平台反作弊检查
 * 2.跑步状态数据缺失检查
 */
public class RunInspector {

    private Context context;
    private RunTableModel runTableModel;
    private RunCheckBack runCheckBack;

    public RunInspector(Context context, RunTableModel runTableModel) {
        this.context = context;
        this.runTableModel = runTableModel;
    }

    /**
     * 进行后台反作弊检查
     */
    public void check(RunCheckBack runCheckBack) {
        this.runCheckBack = runCheckBack;
        // Request is keyed by the run's registerId; success continues to the data check, failure
        // to the dialog.
        RunNetWorkHelper.reqDeviceCheck(runTableModel.registerId, new SimpleHttpListener() {
            @Override
            public void onSuccess(ResultModel result) {
                super.onSuccess(result);
                deviceCheckSuccess(result, runTableModel.registerId);
            }

            @Override
            public void onFailure(Exception e, ResultModel result) {
                super.onFailure(e, result);
                deviceCheckFail(result);
            }
        });
    }

    /**
     * 反作弊检查成功
     */
    private void deviceCheckSuccess(ResultModel result, String registerID) {
        // Server result is not inspected; allRight fires only when no data is missing, so at most
        // one of allRight or dataMiss is called.
        if (!handleDataMiss(registerID)) {
            if (runCheckBack != null) {
                runCheckBack.allRight();
            }
        }
    }

    /**
     * 分析数据缺失
     *
     * @param registerID 跑步事件ID
     * @return true-数据缺失，false-数据正常
     */
    private boolean handleDataMiss(String registerID) {
        boolean DataMissed = false;
        // Only ended runs (isEnd 1) are checked; an unfinished run never counts as missing data
        // even with no stored status rows.
        if (runTableModel.isEnd == 1 && !SportChinaHelper.getHelper().isExistRunStatusDataByFId(registerID)) {
            DataMissed = true;
            if (runCheckBack != null) {
                runCheckBack.dataMiss();
            }
        }
        return DataMissed;
    }

    /**
     * 反作弊检查失败
     */
    private void deviceCheckFail(ResultModel result) {
        // Nothing happens while the activity is finishing, so no callback fires in that case.
        if (!((Activity) context).isFinishing()) {
            final MessageDialog errorDialog = new MessageDialog(context, context.getString(R.string.i_want_exit_orun), context.getString(R.string.back));
            errorDialog.setCanceledOnTouchOutside(false);
            errorDialog.setConfirmTextColor(context.getResources().getColor(R.color.color_4990e2));
            errorDialog.setCancelTextAndColor(context.getString(R.string.back), context.getResources().getColor(R.color.color_4990e2));
            // With a result, its error message becomes the dialog text; with none, the dialog is
            // dismissed and the activity finished here.
            if (result != null) {
                errorDialog.setMessage(result.getError_msg());
            } else {
                errorDialog.dismiss();
                ((Activity) context).finish();
            }
            errorDialog.show(new MessageDialog.MessageCallBack() {
                @Override
                public void onOkClick() {
                    // OK hands the decision to the caller through deviceNotAgree without finishing
                    // the activity.
                    if (runCheckBack != null) {
                        runCheckBack.deviceNotAgree();
                    }
                }

                @Override
                public void onCancelClick() {
                    errorDialog.dismiss();
                    ((Activity) context).finish();
                }
            });
        }
    }

    public interface RunCheckBack {


        /**
         * 都没有问题
         */
        void allRight();

        /**
         * 数据缺失
         */
        void dataMiss();

        /**
         * 反作弊不通过
         */
        void deviceNotAgree();
    }
}
