/*
 * Queues dialogs built from a present-detail response and shows them one after another on a
 * FragmentActivity. showPresentDialog fills the queue, then showDialogs shows the entry at
 * mCurrentIndex. Every queued dialog registers this object as its dismiss listener, so closing one
 * advances the index and shows the next. The list and index are shared across calls and the index
 * is never reset, so later calls continue from where the queue stood.
 */
package com.priratix.sportschina.controler;

import android.app.Dialog;
import android.content.DialogInterface;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;

import com.priratix.sportschina.model.GiftInfoModel;
import com.priratix.sportschina.model.LaunchModel;
import com.priratix.sportschina.model.PresentDetailModel;
import com.priratix.sportschina.model.RedPackModel;
import com.priratix.sportschina.view.dialog.HomePopDialog;
import com.priratix.sportschina.view.dialog.OpenMoneyRedPacketDialog;
import com.priratix.sportschina.view.dialog.PresentDialog;
import com.priratix.sportschina.view.dialog.RedPacketsDialog;

import java.util.LinkedList;

public class PresentHelper implements DialogInterface.OnDismissListener {

    private FragmentActivity context;
    private LinkedList<Dialog> mDialogList;
    /**
     * Position in mDialogList of the dialog currently showing; it equals the list size once all
     * have been dismissed.
     */
    private int mCurrentIndex = 0;
    private boolean hasPop;
    private HomePopDialog homePopDialog;

    public PresentHelper(FragmentActivity ctx) {
        context = ctx;
        mCurrentIndex = 0;
        mDialogList = new LinkedList<>();
    }

    public void setHasPop(boolean hasPop) {
        this.hasPop = hasPop;
    }

    public void showPresentDialog(PresentDetailModel presentDetailModels) {
        if (presentDetailModels == null) return;
        // A multi value of 1 queues a single PresentDialog for the whole list; any other value
        // queues a gift dialog and a money red-packet dialog, each only when its model is
        // non-null.
        if (presentDetailModels.multi == 1) {

            if ((presentDetailModels.list != null && !presentDetailModels.list.isEmpty())) {
                PresentDialog presentDialog = new PresentDialog(context);
                presentDialog.bindData(presentDetailModels.list);
                presentDialog.setOnDismissListener(this);
                mDialogList.add(presentDialog);
            }
        } else {
            initGiftBoxDialog(presentDetailModels.gift);
            initRedPackDialog(presentDetailModels.redpack);
        }
        // The launch pop always goes last. For example, when gift and redpack are both present and
        // hasPop is set, the queue holds three dialogs, shown in that order as each is dismissed.
        if (hasPop) {
            mDialogList.addLast(homePopDialog);
        }
        showDialogs();
    }

    private void showPop(LaunchModel model) {
        if (model == null || model.getIsshow() != 1) return;

        homePopDialog = new HomePopDialog(context);
        homePopDialog.setOnDismissListener(this);
        homePopDialog.setLaunchModel(model);
        hasPop = true;
    }

    private void initGiftBoxDialog(GiftInfoModel giftInfoModel) {
        if (giftInfoModel == null) return;
        RedPacketsDialog dialog = new RedPacketsDialog(context);
        dialog.setData(giftInfoModel);
        dialog.setOnDismissListener(this);
        mDialogList.add(dialog);
    }

    private void initRedPackDialog(RedPackModel redPackModel) {
        if (redPackModel == null) return;
        OpenMoneyRedPacketDialog openMoneyRedPackDialog = new OpenMoneyRedPacketDialog(context);
        openMoneyRedPackDialog.setData(redPackModel);
        openMoneyRedPackDialog.setOnDismissListener(this);
        mDialogList.add(openMoneyRedPackDialog);
    }


    private void showDialogs() {
        // Past the end of the list nothing is shown, which ends the chain.
        if (mCurrentIndex < mDialogList.size()) {
            Object obj = mDialogList.get(mCurrentIndex);
            if (obj instanceof Dialog) {
                Dialog dialog = (Dialog) obj;
                if (dialog != null) dialog.show();
            } else if (obj instanceof DialogFragment) {
                DialogFragment dialog = (DialogFragment) obj;
                dialog.show(context.getSupportFragmentManager(), "dialogFragment" + mCurrentIndex);
            }
        }
    }

    @Override
    public void onDismiss(DialogInterface dialogInterface) {
        // Advancing before showing means each dismissal moves exactly one step through the queue.
        mCurrentIndex++;
        showDialogs();
    }
}
