/*
 * Builds a rounded-corner dialog whose title, message or text input, dividers and buttons are all
 * set up from an Options object. A Builder fills in Options, and build picks the theme, creates
 * the dialog and calls apply, which runs initView. The fixed layout is set in the constructor, and
 * initView shows or hides views from it. Button clicks go to the DialogActionListener, which gets
 * a BackModel holding any typed text. show() must run after apply, because it reads
 * mOptions.context, casts it to an Activity and sizes the window from the display width.
 */
package com.priratix.sportschina.view.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Typeface;
import android.support.annotation.ColorInt;
import android.support.annotation.DrawableRes;
import android.support.annotation.NonNull;
import android.support.annotation.StyleRes;
import android.text.TextUtils;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.priratix.sportschina.R;
import com.priratix.sportschina.ibiz.CallBack;
import com.priratix.sportschina.ibiz.OnConfirmListener;
import com.priratix.sportschina.utils.CommonUtils;
import com.priratix.sportschina.utils.DrawableUtil;

/**
 * 标题可以采用部分自定义的Dialog，请使用该类
 */
public class CommonSimpleDialog extends Dialog implements View.OnClickListener {

    /**
     * Kept as a field because onClick reads its text when confirm is pressed in input mode.
     */
    private EditText input;
    private DialogActionListener mDialogActionListener;
    private Options mOptions;
    /**
     * First created in setupInputContent, then replaced with a new instance on every confirm
     * click, so each confirm callback gets its own object.
     */
    private BackModel mBackModel;

    /**
     * Package-private, so callers outside this package go through Builder; without a style the
     * default centered dialog theme is used.
     */
    CommonSimpleDialog(@NonNull Context context) {
        this(context,R.style.DialogCenterTheme);
    }

    CommonSimpleDialog(@NonNull Context context, @StyleRes int themeResId) {
        super(context, themeResId);
        // Calls the superclass directly, so the empty override of setContentView(View) below does
        // not block this layout.
        super.setContentView(R.layout.common_layout_dialog);
    }

    void apply(Options options) {
        this.mOptions = options;
        initView();
    }

    /**
     * The body is empty, so a View passed here is ignored and the layout set in the constructor
     * stays in place.
     */
    @Override
    public void setContentView(View view) {

    }

    public void setDialogActionListener(DialogActionListener dialogActionListener) {
        this.mDialogActionListener = dialogActionListener;
    }

    private void initView() {
        RelativeLayout root = (RelativeLayout) findViewById(R.id.root);
        TextView title = (TextView) findViewById(R.id.title_tv);
        View lineTop = findViewById(R.id.line_top);
        FrameLayout contentFl = (FrameLayout) findViewById(R.id.content_fl);
        TextView msg = (TextView) findViewById(R.id.message_tv);
        input = (EditText) findViewById(R.id.input_et);
        View lineBottom = findViewById(R.id.line_bottom);
        LinearLayout bothRl = (LinearLayout) findViewById(R.id.both_rl);
        TextView cancel = (TextView) findViewById(R.id.cancel_btn);
        TextView confirm = (TextView) findViewById(R.id.confirm_btn);
        TextView tv = (TextView) findViewById(R.id.sure_tv);

        //初始化背景
        if (mOptions.bgDrawable == 0) {
            // A color of 0 stands for unset, so white is used and written back into the shared
            // Options.
            mOptions.bgColor = (mOptions.bgColor == 0) ? mOptions.context.getResources().getColor(R.color.white) : mOptions.bgColor;
            root.setBackground(DrawableUtil.getCornerDrawable(CommonUtils.dip2px(mOptions.bgRadius), mOptions.bgColor));
        } else {
            root.setBackgroundResource(mOptions.bgDrawable);
        }

        //标题
        if (TextUtils.isEmpty(mOptions.titleText)) {
            title.setVisibility(View.GONE);
        } else {
            title.setText(mOptions.titleText);
            if (mOptions.titleBold) title.setTypeface(Typeface.DEFAULT_BOLD);
            title.setTextSize(mOptions.titleSize);
            title.setTextColor((mOptions.titleColor == 0) ? mOptions.context.getResources().getColor(R.color.pure_black) : mOptions.titleColor);
        }
        // 设置分割线是否显示
        lineTop.setVisibility(mOptions.topDivider ? View.VISIBLE : View.GONE);
        lineBottom.setVisibility(mOptions.bottomDivider ? View.VISIBLE : View.GONE);


        // Two-button mode shows the cancel and confirm row. Empty texts fall back to string
        // resources and a color of 0 falls back to black.
        if (mOptions.bothAction) {
            bothRl.setVisibility(View.VISIBLE);
            confirm.setText((TextUtils.isEmpty(mOptions.confirmText)) ?
                    mOptions.context.getString(R.string.sure_question) : mOptions.confirmText);
            confirm.setTextSize(mOptions.confirmSize);
            confirm.setTextColor((mOptions.confirmColor == 0) ? mOptions.context.getResources()
                    .getColor(R.color.pure_black) : mOptions.confirmColor);
            confirm.setOnClickListener(this);

            cancel.setText((TextUtils.isEmpty(mOptions.cancelText)) ?
                    mOptions.context.getString(R.string.cancel) : mOptions.cancelText);
            cancel.setTextSize(mOptions.cancelSize);
            cancel.setTextColor((mOptions.cancelColor == 0) ? mOptions.context.getResources()
                    .getColor(R.color.pure_black) : mOptions.cancelColor);
            cancel.setOnClickListener(this);

        } else {
            // Single-button mode hides the row. The lone sure_tv button is shown only when confirm
            // text was set, so with no confirm text the dialog has no action button.
            bothRl.setVisibility(View.GONE);
            if (!TextUtils.isEmpty(mOptions.confirmText)) {
                tv.setVisibility(View.VISIBLE);
                tv.setText((TextUtils.isEmpty(mOptions.confirmText)) ?
                        mOptions.context.getString(R.string.sure_question) : mOptions.confirmText);
                tv.setTextSize(mOptions.confirmSize);
                tv.setTextColor((mOptions.confirmColor == 0) ? mOptions.context.getResources()
                        .getColor(R.color.pure_black) : mOptions.confirmColor);
                tv.setOnClickListener(this);
            }
        }


        // The default contentType is 0, so anything other than CONTENT_TYPE_INPUT, including
        // unset, shows the message view.
        if (mOptions.contentType != Options.CONTENT_TYPE_INPUT) {
            FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) msg.getLayoutParams();
            // msgMarginLr is put straight into the layout margins, which are pixel values, with no
            // dip2px conversion; the default of 30 gives 30 px on each side.
            lp.leftMargin = lp.rightMargin = mOptions.msgMarginLr;
            msg.setLayoutParams(lp);
            setupMsgContent(msg);
        } else {
            setupInputContent(input);
        }
    }

    private void setupInputContent(EditText input) {
        // Creating the model here means mBackModel is non-null once input mode is set up, before
        // any click.
        mBackModel = new BackModel();
        input.setVisibility(View.VISIBLE);

        // With inputBgDrawable left at 0, the EditText keeps the background from the layout.
        if (mOptions.inputBgDrawable != 0)
            input.setBackgroundResource(mOptions.inputBgDrawable);
        input.setHint(mOptions.inputHintText);

        input.setTextSize(mOptions.inputSize);
        input.setTextColor((mOptions.inputColor == 0) ? mOptions.context.getResources()
                .getColor(R.color.pure_black) : mOptions.inputColor);
    }

    private void setupMsgContent(TextView msg) {
        msg.setVisibility(View.VISIBLE);
        msg.setText(mOptions.msgCharSequence);
        msg.setTextSize(mOptions.msgSize);
        msg.setTextColor((mOptions.msgColor == 0) ? mOptions.context.getResources()
                .getColor(R.color.pure_black) : mOptions.msgColor);
    }


    @Override
    public void onClick(View v) {
        // Only these three view ids have this dialog as their click listener, so no other id
        // reaches this switch. Neither branch dismisses the dialog; the listener must do that.
        switch (v.getId()) {
            case R.id.cancel_btn:
                if (mDialogActionListener != null)
                    mDialogActionListener.cancel(null);
                break;
            // The single-button sure_tv and the two-button confirm_btn share one path.
            case R.id.sure_tv:
            case R.id.confirm_btn:
                if (mDialogActionListener != null) {
                    mBackModel = new BackModel();
                    // In text mode the model's input stays null; in input mode it holds the
                    // current EditText text, which may be empty.
                    if (mOptions.contentType != Options.CONTENT_TYPE_INPUT)
                        mDialogActionListener.confirm(mBackModel);
                    else {
                        mBackModel.input = input.getText().toString();
                        mDialogActionListener.confirm(mBackModel);
                    }
                }
                break;
        }
    }

    @Override
    public void show() {
        super.show();

        // The cast fails with a ClassCastException if the Builder got a Context that is not an
        // Activity.
        Display d = ((Activity)mOptions.context).getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams params= getWindow().getAttributes();
        int margin = CommonUtils.dip2px(mOptions.marginLr);
        // Width is the display width minus a margin on each side; for example, if dip2px(50) gives
        // 150 on a 1080 px display, the width is 1080 - 300 = 780 px.
        params.width= d.getWidth()-2*margin;
        // The attributes are set after super.show(), once the window is showing.
        getWindow().setAttributes(params);

    }

    /**
     * Non-static inner class, so instances belong to a dialog; input is null unless confirm is
     * pressed in input mode.
     */
    public class BackModel {
        public String input;
    }

    /**
     * Each setter returns the same Builder for chaining, and all values are held in one Options
     * instance that the built dialog keeps using.
     */
    public static class Builder {
        Options options = new Options();

        public Builder(Context context) {
            options.context = context;
        }

        public Builder setBgDrawable(@DrawableRes int bgDrawable){
            options.bgDrawable = bgDrawable;
            return this;
        }

        /**
         * 设置对话框主题
         * @param style
         */
        public Builder setStyle(@StyleRes int style){
            // A style of 0 or less makes build use the default theme constructor.
            options.style = style;
            return this;
        }

        /**
         * 设置提示对话框内容区域类型
         * @param type
         */
        public Builder setContentType(int type){
            // Expects CONTENT_TYPE_TEXT or CONTENT_TYPE_INPUT; any value other than
            // CONTENT_TYPE_INPUT is treated as text.
            options.contentType = type;
            return this;
        }
        public Builder needTopDivider(boolean isNeed){
            options.topDivider = isNeed;
            return this;
        }
        public Builder needBottomDivider(boolean isNeed){
            options.bottomDivider = isNeed;
            return this;
        }
        /**
         * 显示确认和取消操作
         * @param isTwoAction
         */
        public Builder bothAction(boolean isTwoAction){
            options.bothAction = isTwoAction;
            return this;
        }

        /**
         * 设置背景圆角半径
         * @param radius
         * @return
         */
        public Builder setBgRadius(int radius){
            options.bgRadius = radius;
            return this;
        }

        /**
         * 设置背景颜色
         * @param color
         * @return
         */
        public Builder setBgColor(@ColorInt int color){
            options.bgColor = color;
            return this;
        }

        /**
         * 设置标题
         * @param title
         * @return
         */
        public Builder setTitle(String title){
            options.titleText = title;
            return this;
        }

        /**
         * 设置标题加粗
         * @param bold
         * @return
         */
        public Builder setTitleBold(boolean bold){
            options.titleBold = bold;
            return this;
        }

        /**
         * 设置标题颜色
         * @param titleColor
         * @return
         */
        public Builder setTitleColor(@ColorInt int titleColor){
            options.titleColor = titleColor;
            return this;
        }

        /**
         * 设置标题字号
         * @param size
         * @return
         */
        public Builder setTitleSize(int size){
            // Negative sizes are clamped to 0, so setTitleSize(-3) stores 0, which is then passed
            // to setTextSize unchanged.
            options.titleSize = (size <= 0) ? 0 : size;
            return this;
        }

        /**
         * 设置消息内容
         * @param msg
         * @return
         */
        public Builder setMsg(CharSequence msg){
            options.msgCharSequence = msg;
            return this;
        }

        /**
         * 设置消息颜色
         * @param color
         * @return
         */
        public Builder setMsgColor(@ColorInt int color){
            options.msgColor = color;
            return this;
        }

        public Builder setMsgSize(int size){
            options.msgSize = (size <= 0) ? 0 : size;
            return this;
        }

        /**
         * Expects a drawable resource id; 0 keeps the layout's default EditText background.
         */
        public Builder setInputBg(int inputBg){
            options.inputBgDrawable = inputBg;
            return this;
        }

        public Builder setInputHint(String hint){
            options.inputHintText = hint;
            return this;
        }

        /**
         * 设置输入文字样式
         * @param color
         * @return
         */
        public Builder setInputText(@ColorInt int color){
            // Despite the name, this sets only the color of the typed text; 0 means black.
            options.inputColor = color;
            return this;
        }

        public Builder setInputSize(int size){
            options.inputSize = (size <= 0) ? 0 : size;
            return this;
        }

        public Builder setConfirm(String confirm){
            options.confirmText = confirm;
            return this;
        }

        public Builder setConfirmColor(@ColorInt int color){
            options.confirmColor = color;
            return this;
        }

        public Builder setConfirmSize(int size){
            options.confirmSize = (size <= 0) ? 0 : size;
            return this;
        }

        public Builder setCancel(String cancel){
            options.cancelText = cancel;
            return this;
        }

        public Builder setCancelColor(@ColorInt int color){
            options.cancelColor = color;
            return this;
        }

        public Builder setCancelSize(int size){
            options.cancelSize = (size <= 0) ? 0 : size;
            return this;
        }

        public Builder setMarginLr(int marginLr){
            // The value is in dp and is converted with dip2px in show(); negatives become 0,
            // giving a full-width dialog.
            options.marginLr = (marginLr <= 0) ? 0 : marginLr;
            return this;
        }

        /**
         * 消息内容的左右间距
         * @param marginLr
         * @return
         */
        public Builder setMsgMarginLr(int marginLr){
            // The value is clamped like marginLr, but initView uses it as raw pixels.
            options.msgMarginLr = (marginLr <= 0) ? 0 : marginLr;
            return this;
        }
        /**
         * The Builder can call build again and again, but every dialog shares the same Options
         * object, so changes made in initView, such as a defaulted bgColor, carry over.
         */
        public CommonSimpleDialog build(){
            CommonSimpleDialog dialog = null;
            if (options.style <= 0)
                dialog = new CommonSimpleDialog(options.context);
            else
                dialog = new CommonSimpleDialog(options.context, options.style);
            dialog.apply(options);
            return dialog;
        }
    }

    /**
     * In the int color fields, 0 means unset, and initView swaps in a default color, so a fully
     * transparent 0 color cannot be chosen. Sizes are in the units setTextSize takes by default.
     */
    public static class Options {
        public final static int CONTENT_TYPE_TEXT = 1;
        public final static int CONTENT_TYPE_INPUT = 2;

        Context context;
        int titleColor;
        String titleText;
        int confirmColor;
        String confirmText;
        int cancelColor;
        String cancelText;
        int bgColor;
        int bgDrawable;
        int inputColor;
        String inputHintText;
        int msgColor;
        CharSequence msgCharSequence;
        int inputBgDrawable;
        /**
         * 0 means use the default dialog theme.
         */
        int style;// theme
        /**
         * Left at 0 unless set, which renders as text content.
         */
        int contentType;
        boolean titleBold;
        int marginLr = 50;
        int msgMarginLr = 30;
        int bgRadius = 5;
        boolean topDivider;
        boolean bottomDivider = true;
        boolean bothAction = true;

        int titleSize = 18;
        int msgSize = 15;
        int inputSize = 15;
        int confirmSize = 18;
        int cancelSize = 18;
    }
    /**
     * Gives empty bodies for cancel and doBack, so a subclass overrides only the callbacks it
     * needs; confirm is not implemented here.
     */
    public static abstract class DialogActionListener implements com.priratix.sportschina.ibiz.OnCancelListener, OnConfirmListener, CallBack {
        @Override
        public <T> void cancel(T o) {
        }

        @Override
        public void doBack(Object o) {
        }
    }
}
