/*
 * Decides what happens when a runner reaches a check-in point and reports through
 * ClockCheckCallback.canClock once the check-in may go ahead. Play type "1" with questions opens a
 * quiz dialog, and type "6" with an "http" file opens a web game dialog; every other case calls
 * canClock at once. After a quiz, if the processor's shake feature is on, wrong answers are
 * counted and a vibration dialog is shown, with canClock fired when it is dismissed. The context
 * must be an Activity, since the dialog handlers cast it to check whether it is finishing.
 */
package com.priratix.sportschina.controler.handle;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.WindowManager;

import com.priratix.sportschina.controler.RunDataProcessor;
import com.priratix.sportschina.db.SportChinaHelper;
import com.priratix.sportschina.ibiz.ClockCheckCallback;
import com.priratix.sportschina.model.CommitQuestionModel;
import com.priratix.sportschina.model.OrunPointModel;
import com.priratix.sportschina.model.QsWrongWaveOptionsModel;
import com.priratix.sportschina.utils.CommonUtils;
import com.priratix.sportschina.view.dialog.DialogWeb;
import com.priratix.sportschina.view.dialog.RunQuestionDialog;
import com.priratix.sportschina.view.dialog.RunQuestionsWaveDialog;

import java.util.List;

/**
 * 打卡点过程各种业务处理，跟RunDataProcessor耦合
 */
public class ClockProcessHandler {
    /**
     * Must be an Activity; handlePlayType_ONE and handlePlayType_SIX cast it.
     */
    private Context mContext;
    private RunDataProcessor mDataProcessor;

    private ClockCheckCallback<OrunPointModel> mClockCheckCallback;

    public ClockProcessHandler(Context mContext, RunDataProcessor dataProcessor, ClockCheckCallback<OrunPointModel> clockCheckCallback) {
        this.mContext = mContext;
        this.mDataProcessor = dataProcessor;
        this.mClockCheckCallback = clockCheckCallback;
    }

    public void achieveClock(final OrunPointModel clockModel) {
        // A null, empty or "0" play type skips every dialog and clocks at once, as does type "1"
        // with a null or empty question list.
        if (!TextUtils.isEmpty(clockModel.getPlay_type()) && !"0".equals(clockModel.getPlay_type())) {
            switch (clockModel.getPlay_type()) {
                case "1":
                    if (clockModel.getQuestions() == null || clockModel.getQuestions().size() <= 0) {
                        if (mClockCheckCallback != null) {
                            mClockCheckCallback.canClock(clockModel);
                        }
                    } else {
                        handlePlayType_ONE(mContext, clockModel);
                    }
                    break;
                case "6":
                    handlePlayType_SIX(mContext, clockModel);
                    break;
                default:
                    if (mClockCheckCallback != null) {
                        mClockCheckCallback.canClock(clockModel);
                    }
                    break;
            }
        } else {
            if (mClockCheckCallback != null) {
                mClockCheckCallback.canClock(clockModel);
            }
        }
    }

    private void handlePlayType_ONE(Context context, final OrunPointModel clockModel) {
        final RunQuestionDialog runQuestionDialog = new RunQuestionDialog(context);
        // The registerId of the processor's current run record identifies the run for this quiz.
        runQuestionDialog.popQuestion(clockModel, mDataProcessor.getRunTableModel().registerId);
        runQuestionDialog.setDialogLifeListener(new RunQuestionDialog.DialogLifeListener() {
            @Override
            public <T> void closeShow(OrunPointModel orunPointModel, T o) {
                runQuestionDialog.dismiss();

                // The second closeShow argument carries the answers; it is inspected only when the
                // shake feature is on.
                if (mDataProcessor.isOpenShakeFeature()) {
                    handleQuestionsResult(orunPointModel, o);
                } else {
                    if (mClockCheckCallback != null) {
                        mClockCheckCallback.canClock(orunPointModel);
                    }
                }

                // The stored question state for this run and point is deleted after every close,
                // whichever branch ran above.
                SportChinaHelper.getHelper().delQuestionState(mDataProcessor.getRunTableModel().registerId, orunPointModel.getId());
            }
        });
        // If the activity is finishing, the dialog is not shown and no callback fires for this
        // point.
        if (!((Activity) context).isFinishing()) {
            runQuestionDialog.show();
        }
    }

    private <T> void handleQuestionsResult(final OrunPointModel model, T t) {
        List<CommitQuestionModel> questions = null;
        try {
            // Because of erasure, only the List type is checked here. A non-List throws and is
            // caught, leaving questions null so canClock fires below, but a wrong element type
            // would fail later in the loop, outside this try.
            questions = (List<CommitQuestionModel>) t;
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (questions != null && !questions.isEmpty()) {
            // 答题错误累加
            int wrongCount = 0;
            // 答题次数的震动时长
            int shakeTotal = 0;
            // 题目答错累加且震动时长累加
            for (CommitQuestionModel question : questions) {
                // An R value of "0" marks a wrong answer. For example, answers with R "0", "1",
                // "0" and shake times 2 and 3 on the wrong ones give wrongCount 2 and shakeTotal
                // 5.
                if ("0".equals(question.getR())) {
                    ++wrongCount;
                    shakeTotal += question.getShake_time();
                }
            }

            // Both counts must be non-zero, so wrong answers whose shake times add up to 0 clock
            // at once without the dialog.
            if (wrongCount != 0 && shakeTotal != 0) {
                final RunQuestionsWaveDialog dialog = new RunQuestionsWaveDialog(mContext);
                // Canceling is only possible through dismissal, and the dismiss listener is the
                // sole route to canClock in this branch.
                dialog.setCanceledOnTouchOutside(false);
                dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialogInterface) {
                        if (mClockCheckCallback != null) {
                            mClockCheckCallback.canClock(model);
                        }
                    }
                });
                dialog.prepareWave(new QsWrongWaveOptionsModel(wrongCount, shakeTotal));
                // If show throws BadTokenException the dialog never appears, so the dismiss
                // listener, and with it canClock, does not run.
                try {
                    RunVoiceHandler.getInstance(mContext).playOpenWave();
                    dialog.show();
                } catch (WindowManager.BadTokenException e) {
                    e.printStackTrace();
                }
            } else {
                if (mClockCheckCallback != null) {
                    mClockCheckCallback.canClock(model);
                }
            }
        } else {
            if (mClockCheckCallback != null) {
                mClockCheckCallback.canClock(model);
            }
        }
    }

    private void handlePlayType_SIX(Context context, final OrunPointModel clockModel) {
        String file = clockModel.getFile();
        if (TextUtils.isEmpty(file)) { // 链接问题无法打开，系统的位置点，直接打卡
            if (mClockCheckCallback != null) {
                mClockCheckCallback.canClock(clockModel);
            }
            return;
        }

        // Only files starting with "http" open the web dialog; any other non-empty value clocks at
        // once.
        if (file.startsWith("http")) {
            // The dialog also receives a local path derived from the point's line id.
            DialogWeb orunPointWebDialog = new DialogWeb(context, CommonUtils.getRunLinePathByLineId(context, clockModel.getLineid()));
            orunPointWebDialog.setFinishListener(new DialogWeb.OnGameFinishListener() {
                @Override
                public void finish(String gameScore) {
                    try {
                        // A non-numeric or null score throws NumberFormatException and leaves
                        // gameScore unchanged, but canClock still fires.
                        clockModel.statusModel.gameScore = Integer.valueOf(gameScore);
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                    }

                    if (mClockCheckCallback != null) {
                        mClockCheckCallback.canClock(clockModel);
                    }
                }
            });
            orunPointWebDialog.setUrl(file);
            // When the activity is finishing the game never opens, so canClock is not called for
            // this point.
            if (!((Activity) context).isFinishing()) {
                orunPointWebDialog.show();
            }
        } else {
            if (mClockCheckCallback != null) {
                mClockCheckCallback.canClock(clockModel);
            }
        }
    }
}
