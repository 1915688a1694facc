/*
 * Lets a user write an announcement for one line and post it after confirmation. The line id comes
 * from the ConsoleAboutModel extra, and the page closes at once without it. The title bar's left
 * button cancels, asking first only if text was entered. The right button sends after a
 * confirmation dialog, posting line_id and data to /manage/api/notice. The page closes only after
 * a successful post or a confirmed cancel.
 */
package com.priratix.sportschina.activity.control;

import android.graphics.Color;
import android.text.TextUtils;
import android.widget.EditText;

import basicinfo.http.OkHttpHelper;
import basicinfo.http.SimpleHttpListener;
import basicinfo.model.ResultModel;
import basicinfo.view.CommonTitle;

import butterknife.BindView;

import com.priratix.sportschina.R;
import com.priratix.sportschina.activity.base.BaseActivity;
import com.priratix.sportschina.model.ConsoleAboutModel;
import com.priratix.sportschina.utils.CommonUtils;
import com.priratix.sportschina.utils.Constant;
import com.priratix.sportschina.view.dialog.MessageDialog;

import java.util.HashMap;

/** 发布公告 **/
public class MakeNoticeActivity extends BaseActivity{

    @BindView(R.id.make_notice_title)
    CommonTitle makeNoticeTitle;
    @BindView(R.id.make_notice_input)
    EditText makeNoticeInput;

    /**
     * Target line for the post, taken from the model in initData.
     */
    String lineId;

    /**
     * Built on first use and then reused, like cancelDialog.
     */
    MessageDialog sendDialog;
    MessageDialog cancelDialog;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_make_notice;
    }

    @Override
    protected void initData() {
        setSwipeBackEnable(false);
        ConsoleAboutModel aboutModel = getIntent().getParcelableExtra(Constant.MODEL);
        // Leaves without a model, and returns so aboutModel.lineId is never read on null.
        if(aboutModel == null){
            finish();
            return;
        }
        lineId = aboutModel.lineId;
    }

    @Override
    protected void setEvent() {
        makeNoticeTitle.setTitleBarClickListener(barClickListener);
    }

    /**
     * This field has the same name as the barClickListener inherited from BaseActivity and hides
     * it, so setEvent wires this one.
     */
    CommonTitle.TitleBarClickListener barClickListener = new CommonTitle.TitleBarClickListener() {
        @Override
        public void leftClick() {
            cancel();
        }

        @Override
        public void rightClick() {
            sendNotice();
        }

        @Override
        public void titleClick() {

        }

        @Override
        public void doubleClick() {

        }

        @Override
        public void rightTwoClick() {

        }
    };

    private void cancel(){
        // Input is trimmed, so text made only of spaces counts as empty and closes the page
        // without asking.
        if(TextUtils.isEmpty(makeNoticeInput.getText().toString().trim())){
            finish();
        }else{
            if(cancelDialog == null){
                cancelDialog = new MessageDialog(getContext(),getString(R.string.sure_question),getString(R.string.dont_cancel));
                cancelDialog.setTitle(getString(R.string.cancel_send));
                cancelDialog.setMessage(R.string.cancel_notice_msg);
                cancelDialog.setMessageColor(getResources().getColor(R.color.color_888888));
                cancelDialog.setConfirmTextColor(getResources().getColor(R.color.theme_color));
                cancelDialog.setCancelTextColor(Color.BLACK);
            }
            // Repeated taps while the dialog is open do not show it again.
            if(cancelDialog.isShowing())
                return;
            cancelDialog.show(new MessageDialog.MessageCallBack() {
                @Override
                public void onOkClick() {
                    finish();
                }

                @Override
                public void onCancelClick() {

                }
            });
        }
    }

    private void sendNotice() {
        // The text is read once, here; the confirm callback sends this copy, not what the field
        // holds later.
        final String content = makeNoticeInput.getText().toString().trim();
        // Empty input only shows a toast and sends nothing.
        if(TextUtils.isEmpty(content)){
            CommonUtils.showToast(getContext(),R.string.input_notice);
        }else{
            if(sendDialog == null){
                sendDialog = new MessageDialog(getContext(),getString(R.string.sure_question),getString(R.string.dont_send));
                sendDialog.setTitle(getString(R.string.sure_send));
                sendDialog.setMessage(R.string.send_notice_msg);
                sendDialog.setMessageColor(getResources().getColor(R.color.color_888888));
                sendDialog.setConfirmTextColor(getResources().getColor(R.color.theme_color));
                sendDialog.setCancelTextColor(Color.BLACK);
            }
            if(sendDialog.isShowing())
                return;
            sendDialog.show(new MessageDialog.MessageCallBack() {
                @Override
                public void onOkClick() {
                    send(content);
                }

                @Override
                public void onCancelClick() {

                }
            });
        }
    }

    private void send(String content){
        // The progress dialog is dismissed in both callbacks below.
        showProgressDialog();
        HashMap<String,String> hashMap = new HashMap<>();
        // The request carries two fields, line_id and data.
        hashMap.put("line_id",lineId);
        hashMap.put("data",content);
        OkHttpHelper.getInstance().executeAsyncTask("/manage/api/notice", hashMap, new SimpleHttpListener() {
            @Override
            public void onSuccess(ResultModel result) {
                super.onSuccess(result);
                dismissDialog();
                CommonUtils.showToast(getContext(),R.string.send_notice_success);
                // The page closes only on success.
                finish();
            }

            @Override
            public void onFailure(Exception e, ResultModel result) {
                super.onFailure(e, result);
                // On failure the page and its text stay, so the user can send again.
                showErrorResult(result);
                dismissDialog();
            }
        });
    }

}
