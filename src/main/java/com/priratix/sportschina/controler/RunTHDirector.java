/*
 * Run director that, while preparing, builds a settings model from the run data processor's
 * environment type and later hands that model to the settings dialog; its launch step does
 * nothing.
 */
package com.priratix.sportschina.controler;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.support.v4.app.FragmentActivity;

import com.priratix.sportschina.model.RunSettingModel;
import com.priratix.sportschina.view.dialog.RunSettingDialog;

public class RunTHDirector extends BaseRunDirector {
    private RunSettingModel mRunSettingModel;

    public RunTHDirector(@NonNull Activity mActivity) {
        super(mActivity);
    }

    @Override
    public void launch() {

    }

    @Override
    public void runPrepare() {
        super.runPrepare();
        mRunSettingModel = new RunSettingModel(mRunDataProcessor.getEnvType());
    }

    /**
     * Call only after runPrepare, since mRunSettingModel is null until then; a null listener means
     * no dialog is opened.
     */
    void openSettingDialog(RunSettingDialog.OnItemClickListener mOnItemClickListener) {
        if (null != mOnItemClickListener) {
            RunWindowManager.openSettingHandle((FragmentActivity) mActivity, mRunSettingModel, mOnItemClickListener);
        }
    }

}
