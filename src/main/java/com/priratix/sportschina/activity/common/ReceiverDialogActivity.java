/*
 * Shows one dialog over an otherwise empty activity, chosen by intent extras. A TYPE of 1 shows a
 * single-button alert with the STRING message. Any other TYPE shows a cancel/look-up dialog that
 * can launch an intent built from the MEDIA extra. Each button handler shown calls finish, and
 * opening and finishing both switch off the transition animation so only the dialog is seen.
 */
package com.priratix.sportschina.activity.common;

import android.content.Context;
import android.content.Intent;
import android.support.v4.content.ContextCompat;

import com.priratix.sportschina.R;
import com.priratix.sportschina.activity.base.BaseActivity;
import com.priratix.sportschina.utils.CommonUtils;
import com.priratix.sportschina.utils.Constant;
import com.priratix.sportschina.view.dialog.MessageDialog;
import com.priratix.sportschina.view.dialog.SingleSelectDialog;

public class ReceiverDialogActivity extends BaseActivity{

    @Override
    protected int getLayoutId() {
        return R.layout.activity_empty;
    }

    @Override
    protected void initData() {
        // No enter animation, so the empty host screen does not visibly slide in behind the
        // dialog.
        overridePendingTransition(0,0);
        String msg = getIntent().getStringExtra(Constant.STRING);
        // 1 is the default, so an intent with no TYPE extra gets the single-button alert.
        int type = getIntent().getIntExtra(Constant.TYPE, 1);
        String media = getIntent().getStringExtra(Constant.MEDIA);
        if(type == 1){
            showSingleDialog(getContext(),msg);
        }else{
            showMessage(getContext(),media,msg);
        }
    }

    @Override
    protected void setEvent() {
    }

    private void showSingleDialog(Context context, String msg){
        SingleSelectDialog singleSelectDialog = new SingleSelectDialog(context);
        singleSelectDialog.setMessage(msg);
        singleSelectDialog.setConfirmTextAndColor(context.getString(R.string.ok), ContextCompat.getColor(context, R.color.theme_color));
        singleSelectDialog.show(new SingleSelectDialog.CallBack() {
            @Override
            public void okClick() {
                // Closing the dialog also closes the host activity, which has nothing else to
                // show.
                finish();
            }
        });
    }

    private void showMessage(final Context context, final String media, String msg){
        MessageDialog messageDialog = new MessageDialog(context);
        messageDialog.setMessage(msg);
        messageDialog.setCancelTextAndColor(context.getString(R.string.cancel), ContextCompat.getColor(context, R.color.color_333333));
        messageDialog.setConfirmTextAndColor(context.getString(R.string.look_up), ContextCompat.getColor(context, R.color.theme_color));
        messageDialog.show(new MessageDialog.MessageCallBack() {
            @Override
            public void onOkClick() {
                // media is handed to CommonUtils.getIntent, which returns the intent to open for
                // it.
                Intent intent = CommonUtils.getIntent(context,media);
                // Only an intent with a resolved component is started; otherwise the look-up
                // button just closes.
                if(intent != null && intent.getComponent() != null){
                    // setFlags replaces, rather than adds to, any flags the returned intent
                    // already carried.
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(intent);
                }
                finish();
            }

            @Override
            public void onCancelClick() {
                finish();
            }
        });

    }

    @Override
    public void finish() {
        super.finish();
        // Called after super.finish so the exit animation is suppressed too.
        overridePendingTransition(0,0);
    }
}
