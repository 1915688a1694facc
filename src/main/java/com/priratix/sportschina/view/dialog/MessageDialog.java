/*
 * Builds a centered prompt dialog from a layout with a title, a message and two buttons, and lets
 * callers restyle each part through setters. Each button dismisses the dialog first and then
 * notifies the stored callback, if any. Callers configure text and colors after construction, then
 * call show(callBack) so the callback is stored before the dialog appears. Plain show() keeps
 * whatever callback was stored earlier, possibly none.
 */
package com.priratix.sportschina.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.priratix.sportschina.R;

/*
 *	说明：提示确定DiaLog，包含确定按钮&取消按钮。
 */
public class MessageDialog extends Dialog {

    private TextView tv_message;
    private Button btn_ok, btn_cancel;
    private MessageCallBack callBack;
    private View mLineView;
    private TextView tv_title;


    public interface MessageCallBack {

        void onOkClick();

        void onCancelClick();

    }

    public MessageDialog(Context context) {
        // Passes empty labels, so both buttons start blank until setConfirmTextAndColor or
        // setCancelTextAndColor supplies text.
        this(context, "", "");
    }

    public MessageDialog(Context context, String btnOne, String btnTwo) {
        super(context, R.style.DialogCenterTheme);
        // The content view must be set before the findViewById lookups below, or they would find
        // nothing and return null.
        this.setContentView(R.layout.dialog_message);

        tv_message = (TextView) this.findViewById(R.id.tv_message);
        btn_ok = (Button) this.findViewById(R.id.btn_ok);
        mLineView = this.findViewById(R.id.v_center_line);
        tv_title = (TextView) this.findViewById(R.id.tv_title);
        btn_cancel = (Button) this.findViewById(R.id.btn_cancel);

        btn_ok.setText(btnOne);
        btn_cancel.setText(btnTwo);

        btn_ok.setOnClickListener(new android.view.View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Dismissal runs before the callback, so a callback that opens another dialog does
                // so after this one has been dismissed.
                dismiss();
                // The callback is optional; with none stored, a click only closes the dialog.
                if (null != callBack) {
                    callBack.onOkClick();
                }
            }
        });
        btn_cancel.setOnClickListener(new android.view.View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dismiss();
                if (null != callBack) {
                    callBack.onCancelClick();
                }
            }
        });

    }

    /**
     * Single-line mode is turned off first so that the title can span the requested number of
     * lines.
     */
    public void setTitleLines(int lines) {
        tv_title.setSingleLine(false);
        tv_title.setLines(lines);
    }

    /**
     *  隐藏取消按钮及中间分隔线（参数未使用）
     */
    public void setCancelVisibility(int lines) {
        btn_cancel.setVisibility(View.GONE);
        mLineView.setVisibility(View.GONE);
    }

    public void setConfirmTextAndColor(String text, int color) {
        btn_ok.setText(text);
        btn_ok.setTextColor(color);
    }

    public void setConfirmTextColor(int color) {
        btn_ok.setTextColor(color);
    }

    public void setButtonSize(float sp) {
        btn_ok.setTextSize(sp);
        btn_cancel.setTextSize(sp);
    }

    public void setCancelTextAndColor(String text, int color) {
        btn_cancel.setText(text);
        btn_cancel.setTextColor(color);
    }

    public void setCancelTextColor(int color) {
        btn_cancel.setTextColor(color);
    }


    public void setMessage(CharSequence message) {
        tv_message.setText(message);
        tv_message.getLineCount();
    }

    public void setMessage(int resIdMsg) {
        // Resolves the string resource through the dialog's context; an id that is not a string
        // resource makes getString throw.
        setMessage(getContext().getString(resIdMsg));
    }


    public void setTitle(String title) {
        // A null or empty title hides the view. A later non-empty title only sets the text and
        // does not make the view visible again.
        if (TextUtils.isEmpty(title)) {
            tv_title.setVisibility(View.GONE);
        } else {
            tv_title.setText(title);
        }
    }

    public void setMessageColor(int color) {
        tv_message.setTextColor(color);
    }

    public void setTitleTextSize(float sp) {
        tv_title.setTextSize(sp);
    }

    public void setContentTextSize(float sp) {
        tv_message.setTextSize(sp);
    }

    public void setTitleColor(int color) {
        tv_title.setTextColor(color);
    }


    /**
     * Replaces any earlier callback before showing; passing null leaves the buttons able only to
     * dismiss.
     */
    public void show(MessageCallBack callBack) {
        this.callBack = callBack;
        this.show();
    }

    @Override
    public void show() {
        super.show();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // 消费所有触摸事件
        return true;
    }

}
