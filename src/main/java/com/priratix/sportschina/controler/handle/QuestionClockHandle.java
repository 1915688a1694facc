/*
 * Makes clocking in at a run point wait on that point's quiz, and on a shake step when answers are
 * wrong. A point with no questions is passed straight to the callback. Otherwise a question dialog
 * is shown, and when it closes the callback fires in one of two ways. Either it fires at once, or,
 * with the shake feature on, the answers are scored and a wave dialog stands between the quiz and
 * the callback. The callback is kept in a shared field that these later steps read, so each new
 * call replaces the one an open dialog will notify.
 */
package com.priratix.sportschina.controler.handle;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.view.WindowManager;

import com.priratix.sportschina.controler.RunDataProcessor;
import com.priratix.sportschina.db.SportChinaHelper;
import com.priratix.sportschina.ibiz.ClockCheckCallback;
import com.priratix.sportschina.model.CommitQuestionModel;
import com.priratix.sportschina.model.OrunPointModel;
import com.priratix.sportschina.model.QsWrongWaveOptionsModel;
import com.priratix.sportschina.view.dialog.RunQuestionDialog;
import com.priratix.sportschina.view.dialog.RunQuestionsWaveDialog;

import java.util.List;

public class QuestionClockHandle {
    private Context mContext;
    private ClockCheckCallback<OrunPointModel> mClockCheckCallback;
    private RunDataProcessor mDataProcessor;

    public QuestionClockHandle(Context mContext,RunDataProcessor dataProcessor) {
        this.mContext = mContext;
        this.mDataProcessor = dataProcessor;
    }

    /**
     * mContext must be an Activity, because it is cast to one before the dialog is shown. A null
     * or empty question list calls canClock at once and shows nothing.
     */
    public void handleQuestionClock(final OrunPointModel orunOnlyPointModel, ClockCheckCallback<OrunPointModel> callback) {
        this.mClockCheckCallback = callback;
        if (orunOnlyPointModel.getQuestions() == null || orunOnlyPointModel.getQuestions().isEmpty()) {
            if (mClockCheckCallback != null) {
                mClockCheckCallback.canClock(orunOnlyPointModel);
            }
            return;
        }
        final RunQuestionDialog runQuestionDialog = new RunQuestionDialog(mContext);
        // The dialog is filled for this point under the registerId of the current run table.
        runQuestionDialog.popQuestion(orunOnlyPointModel,mDataProcessor.getRunTableModel().registerId);
        runQuestionDialog.setDialogLifeListener(new RunQuestionDialog.DialogLifeListener() {
            @Override
            public <T> void closeShow(final OrunPointModel pointModel, T o) {
                runQuestionDialog.dismiss();

                // With shake on, handleQuestionsResult decides when canClock fires. With it off,
                // canClock fires right after the dialog is dismissed.
                if(mDataProcessor.isOpenShakeFeature()) {
                    handleQuestionsResult(pointModel, o);
                } else {
                    if(mClockCheckCallback != null) {
                        mClockCheckCallback.canClock(pointModel);
                    }
                }

                // Runs after either branch has dispatched, so the point's saved question state is
                // deleted on every close.
                SportChinaHelper.getHelper().delQuestionState(mDataProcessor.getRunTableModel().registerId, pointModel.getId());
            }
        });
        // The dialog is only shown while the activity is not finishing.
        if (!((Activity) mContext).isFinishing()) {
            runQuestionDialog.show();
        }
    }

    /**
     * The result arrives as an untyped payload. A payload that is not a List throws on the cast,
     * is caught and leaves the list null, so it is treated like an empty answer list and clocking
     * goes ahead.
     */
    private <T> void handleQuestionsResult(final OrunPointModel model, T o) {
        List<CommitQuestionModel> commitQuestionModelList = null;
        try {
            commitQuestionModelList = (List<CommitQuestionModel>) o;
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (commitQuestionModelList == null || commitQuestionModelList.isEmpty() ) {
            if(mClockCheckCallback != null) {
                mClockCheckCallback.canClock(model);
            }
            return;
        }
        int wrongCount = 0;
        int totalShakeTime = 0;
        // Only answers whose r equals "0" count as wrong, and only their shake_time is summed. For
        // answers r = "0" (shake 5), "1" and "0" (shake 3), the result is wrongCount 2 and
        // totalShakeTime 8.
        for (CommitQuestionModel commitQuestionModel: commitQuestionModelList) {
            if("0".equals(commitQuestionModel.getR())) {
                //wrong
                wrongCount++;
                totalShakeTime += commitQuestionModel.getShake_time();
            }
        }
        // No wrong answers, or wrong answers that carry no shake time, skip the wave step
        // entirely.
        if(wrongCount == 0 || totalShakeTime == 0) {
            if(mClockCheckCallback != null) {
                mClockCheckCallback.canClock(model);
            }
            return;
        }

        RunQuestionsWaveDialog runQuestionsWaveDialog = new RunQuestionsWaveDialog(mContext);
        runQuestionsWaveDialog.setCanceledOnTouchOutside(false);
        // Here canClock is deferred to the wave dialog's dismissal, and touches outside it cannot
        // dismiss it.
        runQuestionsWaveDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                if(mClockCheckCallback != null) {
                    mClockCheckCallback.canClock(model);
                }
            }
        });
        runQuestionsWaveDialog.prepareWave(new QsWrongWaveOptionsModel(wrongCount, totalShakeTime));
        // The shake sound starts before show. A BadTokenException from show is caught and printed.
        try {
            RunVoiceHandler.getInstance(mContext).playOpenWave();
            runQuestionsWaveDialog.show();
        } catch (WindowManager.BadTokenException e) {
            e.printStackTrace();
        }
    }
}
