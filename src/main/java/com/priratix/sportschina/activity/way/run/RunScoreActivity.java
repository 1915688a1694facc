/*
 * Extends the base score screen's fragment display. When a task fragment is earned, it plays a
 * sound, adds the fragment's order to a comma-separated list saved under the run's registration
 * id, and loads the puzzle cover. It then cuts out the matching piece and shows it in a dialog
 * aimed at the jigsaw view. When that dialog is dismissed, the reward is shown. Once the saved
 * list holds as many entries as the task has pieces, the backpack opens with the puzzle.
 */
package com.priratix.sportschina.activity.way.run;

import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;

import basicinfo.model.ResultModel;
import basicinfo.utils.SharedPreferencesUtils;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.priratix.sportschina.controler.RunWindowManager;
import com.priratix.sportschina.controler.handle.RunVoiceHandler;
import com.priratix.sportschina.fragment.dialog.DebrisDialog;
import com.priratix.sportschina.model.ReqClockModel;
import com.priratix.sportschina.model.RunJigsawTaskModel;
import com.priratix.sportschina.utils.CommonUtils;
import com.priratix.sportschina.utils.ImageSplitter;

public class RunScoreActivity extends AbsScoreActivity {

    @Override
    protected void showDebrisView(final ResultModel resultModel, ReqClockModel.TaskBean taskBean) {
        super.showDebrisView(resultModel, taskBean);
        // A null taskBean means no fragment was earned, so only the base behaviour runs.
        if (taskBean != null) {
            try {
                RunVoiceHandler.getInstance(getContext()).playDebrisShow();
                // The stored value is the list of fragment orders earned so far for this
                // registration; an empty value means none yet.
                String num = SharedPreferencesUtils.getUtils().getString(mRunTableModel.registerId);
                // Only the first task is used; an empty list throws, and the catch below handles
                // it.
                final RunJigsawTaskModel taskModel = runSourceInfoModel.task.get(0);
                String res;
                // Example: a stored value of "1,3" with order 5 gives "1,3,5"; an empty stored
                // value gives "5".
                if (!TextUtils.isEmpty(num)) {
                    res = num + "," + taskBean.getGet_order();
                } else {
                    res = String.valueOf(taskBean.getGet_order());
                }
                final String ids = res;
                SharedPreferencesUtils.getUtils().saveStringValue(mRunTableModel.registerId, ids);
                Glide.get(getContext()).clearMemory();
                Glide.with(getContext()).load(taskModel.cover).asBitmap().into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                        // If the bitmap comes back null, no dialog appears, and so the reward is
                        // not shown either.
                        if (resource != null) {
                            DebrisDialog dialog = new DebrisDialog();
                            final View jigsawView = mRunAboutPanel.getJigsawView();
                            // The cover is treated as a grid of lyt_x by lyt_y pieces, and the
                            // order selects which piece to cut out.
                            Bitmap bitmap = ImageSplitter.split(resource, taskModel.lyt_x, taskModel.lyt_y, taskBean.getGet_order());
                            dialog.setImageBitmap(bitmap);
                            dialog.setEndView(jigsawView);
                            dialog.setDismissListener(new DebrisDialog.onDismissListener() {
                                @Override
                                public void onDismiss() {
                                    showReward(resultModel);
                                    // The count includes every saved entry, repeats too. For
                                    // example, with nums 6 and a saved value of "1,3,5,2,4,6", the
                                    // count is 6, so the puzzle is shown.
                                    String[] idArr = ids.split("[,]");
                                    if (idArr.length == taskModel.nums) {
                                        showJigsaw(true, taskModel);
                                    }
                                }
                            });
                            dialog.show(getSupportFragmentManager(), "debris");
                        }
                    }
                });
            } catch (Exception e) {
                // Any failure, such as an empty task list, is only printed, and no dialog is
                // shown.
                e.printStackTrace();
            }
        }
    }

    /**
     * Returns without action for a null model and shows a toast if either grid dimension is zero.
     */
    private void showJigsaw(boolean isCompleted, RunJigsawTaskModel model) {
        if (model == null) return;
        if (model.lyt_x == 0 || model.lyt_y == 0) {
            CommonUtils.showToast(getContext(), "参数错误");
            return;
        }
        try {
            // The registration id is stored on the model as fid before the backpack window opens.
            model.fid = mRunTableModel.registerId;
            RunWindowManager.showBackPack(RunScoreActivity.this, model);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void setEvent() {
    }

}
