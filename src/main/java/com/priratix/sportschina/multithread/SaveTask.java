/*
 * Merges a batch of step records into the database inside one transaction, then posts a
 * SaveStepEvent when done. Days with no row for the current user are inserted and days that have a
 * row are updated. On the current day the larger of the stored and incoming step counts is kept,
 * while on other days the incoming count replaces the stored one.
 */
package com.priratix.sportschina.multithread;

import android.database.sqlite.SQLiteDatabase;
import android.os.AsyncTask;

import com.priratix.sportschina.db.SportChinaHelper;
import com.priratix.sportschina.event.SaveStepEvent;
import com.priratix.sportschina.model.StepModel;
import com.priratix.sportschina.model.UserModel;
import com.priratix.sportschina.utils.CommonUtils;
import com.priratix.sportschina.utils.TimeUtils;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

public class SaveTask extends AsyncTask<ArrayList<StepModel>,Object,Object> {

    SportChinaHelper helper=SportChinaHelper.getHelper();

    SQLiteDatabase sqlHelper=helper.getDatabase();

    /**
     * The date is taken when the task is constructed, not when it runs, so a task built just
     * before midnight compares against the previous day.
     */
    private String currentDate= TimeUtils.getDate(System.currentTimeMillis());

    @Override
    protected final Object doInBackground(ArrayList<StepModel>... models) {
        UserModel model= CommonUtils.getUserModel();
        int uid;
        // Without a logged-in user, rows are looked up under uid 0.
        if(model!=null){
             uid = model.getUid();
        }else{
            uid=0;
        }
        sqlHelper.beginTransaction();
        // Only the first list passed to execute is processed.
        for(int i=0;i<models[0].size();i++){
            StepModel stepModel =models[0].get(i);

            // The time is derived from the record's day string and later copied onto the stored
            // row when it is updated.
            stepModel.setTime(TimeUtils.getTime(stepModel.getToday()));

            StepModel step=helper.getStepData(stepModel.getToday(),String.valueOf(uid));
            if(step==null){
                helper.saveStep(stepModel);
            }else {
                //如果是当天，保存步数取大的
                int stepNum=0;
                // Example: if today's stored row holds 5000 and 4200 comes in, 5000 is kept and
                // the state is unchanged; if 6000 comes in, 6000 is stored and the state becomes
                // 1.
                if(currentDate.equals(stepModel.getToday())){
                    if(step.getStep()>stepModel.getStep()){
                        stepNum=step.getStep();
                    }else {
                        step.setState(1);
                        stepNum=stepModel.getStep();
                    }
                }else {
                    // For past days the incoming count always wins, even when it is smaller.
                    step.setState(1);
                    stepNum=stepModel.getStep();
                }
                step.setStep(stepNum);
                step.setCalories(stepModel.getCalories());
                step.setDistance(stepModel.getDistance());
                step.setTime(stepModel.getTime());
                //更新步数
                helper.updateStep(step);
            }

        }

        // endTransaction commits the batch only because setTransactionSuccessful is called first;
        // without that call the whole batch is rolled back.
        sqlHelper.setTransactionSuccessful();
        sqlHelper.endTransaction();
        return null;
    }

    @Override
    protected void onPostExecute(Object o) {
        super.onPostExecute(o);
        // Runs on the main thread after the whole batch is written, so subscribers can reload step
        // data.
        EventBus.getDefault().post(new SaveStepEvent());
    }
}
