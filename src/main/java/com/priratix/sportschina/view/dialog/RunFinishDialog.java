/*
 * Shows the end-of-run screen in one of two modes: a failure view from setUpRunExit, or a success
 * view from setUpFinish. Each mode reveals its hidden views and plays an SVGA animation that
 * setupAnim loads. Views are looked up and the condensed font is applied in the constructor, so
 * either setup method can be called right after construction and before show. The success mode
 * shows one of three results: a composite score with a breakdown list, a total time, or a score.
 * It counts the chosen number up from zero through setValue.
 */
package com.priratix.sportschina.view.dialog;

import android.animation.ValueAnimator;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.TextView;

import com.priratix.sportschina.R;
import com.priratix.sportschina.adapter.RunScoreAdapter;
import com.priratix.sportschina.controler.RunDataProcessor;
import com.priratix.sportschina.model.KeyValueModel;
import com.priratix.sportschina.model.RunReportModel;
import com.priratix.sportschina.model.RunSourceInfoModel;
import com.priratix.sportschina.utils.AnimationUtil;
import com.priratix.sportschina.utils.CommonUtils;
import com.opensource.svgaplayer.SVGACallback;
import com.opensource.svgaplayer.SVGADrawable;
import com.opensource.svgaplayer.SVGAImageView;
import com.opensource.svgaplayer.SVGAParser;
import com.opensource.svgaplayer.SVGAVideoEntity;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

import org.jetbrains.annotations.NotNull;

/**
 * 挑战结束界面
 */
public class RunFinishDialog extends Dialog implements View.OnClickListener {

    private SVGAImageView        failIv;
    private TextView             successMsg;
    private TextView             failMsg;
    private TextView             resultTitle;
    private TextView             result;
    private TextView             sumTitle;
    private TextView             sum;
    private RecyclerView         mScoreList;
    private Context              mContext;
    private SVGAImageView        successIv;
    private String               mSchema;
    private String               TAG                    = RunFinishDialog.class
            .getSimpleName();

    /**
     * 为了重现动画，记录svga动画走到哪一帧
     */
    private int svgaStep;

    /**
     * The layout must be set before setUpView, because findViewById looks inside the dialog's
     * content. setTextFont then uses the views that setUpView found.
     */
    private RunFinishDialog(Context context, int theme) {
        super(context, theme);
        setContentView(R.layout.dialog_run_success);
        mContext = context;
        setUpView();
        setTextFont();
    }

    public RunFinishDialog(Context context) {
        this(context, R.style.CenterZoomTheme);
        System.gc();

    }

    private void setUpView() {

        failIv = (SVGAImageView) findViewById(R.id.fail_iv);
        successIv = (SVGAImageView) findViewById(R.id.success_iv);
        successMsg = (TextView) findViewById(R.id.success_msg_tv);
        failMsg = (TextView) findViewById(R.id.fail_msg_tv);
        resultTitle = (TextView) findViewById(R.id.result_title_tv);
        result = (TextView) findViewById(R.id.result_tv);
        sumTitle = (TextView) findViewById(R.id.sum_title_tv);
        sum = (TextView) findViewById(R.id.sum_tv);
        mScoreList = (RecyclerView) findViewById(R.id.score_rv);

        TextView action = (TextView) findViewById(R.id.action_btn);
        action.setOnClickListener(this);
    }

    /**
     * Loads the condensed font from assets on every construction and applies it only to the two
     * numeric value views, result and sum.
     */
    private void setTextFont() {
        Typeface mDinCond = Typeface.createFromAsset(
                mContext.getAssets(), "font/CFDin-Condensed.ttf");

        result.setTypeface(mDinCond);
        sum.setTypeface(mDinCond);

    }

    /**
     * 退出挑战
     */
    public void setUpRunExit(RunDataProcessor processor) {
        // The failure views are made visible first, so they appear even when processor is null and
        // the method returns early.
        failIv.setVisibility(View.VISIBLE);
        failMsg.setVisibility(View.VISIBLE);

        if (processor == null) {
            failMsg.setText("很遗憾!您未完赛");
            setupAnim(failIv, "fail.svga");
            return;
        }
        RunSourceInfoModel sourceInfoModel = processor.getSourceInfoModel();
        processor.getEP();
        // Without source info, the fixed fallback text is used, the same as when no processor is
        // given.
        if (sourceInfoModel != null) {
            failMsg.setText(sourceInfoModel.getStop_msg());
        } else {
            failMsg.setText("很遗憾!您未完赛");
        }
        setupAnim(failIv, "fail.svga");
    }

    /**
     * 完成挑战
     */
    public void setUpFinish(RunSourceInfoModel sourceInfo,
            RunReportModel reportModel) {

        if (sourceInfo != null) {
            successMsg.setText(sourceInfo.getFinish_msg());
        } else {
            successMsg.setText("挑战成功");
        }

        // Without a report, only the success message and animation appear; the score and time
        // views keep the visibility the layout gives them.
        if (reportModel != null && reportModel.result_report != null) {

            RunReportModel.ResultReportBean result_report = reportModel.result_report;
            // play_mode "1" selects the composite layout, where sum shows exp and the breakdown
            // list appears. Any other mode fills the single result title and value instead.
            if (TextUtils.equals("1", result_report.play_mode)) {
                sumTitle.setText("综合成绩");

                // A zero value is written directly instead of being animated from 0 to 0.
                if (result_report.exp == 0) {
                    sum.setText("0");
                } else {
                    setValue(sum, 0, result_report.exp, false);
                }

                setupScoreList(reportModel);
                sumTitle.setVisibility(View.VISIBLE);
                sum.setVisibility(View.VISIBLE);
            }

            else {

                // run_type "0" shows the result as a total time; any other value shows the score.
                if (TextUtils.equals("0", result_report.run_type)) {

                    resultTitle.setText("总用时");
                    if (!TextUtils.isEmpty(result_report.total_time)) {
                        DateFormat dd = new SimpleDateFormat("HH:mm:ss",
                                Locale.getDefault());
                        // 设置时区和GMT相同,dateformat格式化时间会变时区
                        dd.setTimeZone(TimeZone.getTimeZone("GMT"));
                        Date date;
                        try {
                            // Parsing in GMT turns the HH:mm:ss text into a plain duration in
                            // milliseconds: "00:05:30" gives 330000. setValue counts that up and
                            // formats it back in GMT, so it ends at 00:05:30. Text that does not
                            // parse is only logged, and the result view stays unset.
                            date = dd.parse(result_report.total_time);
                            setValue(result, 0, (int) date.getTime(), true);
                        } catch (ParseException e) {
                            e.printStackTrace();
                        }
                    }
                } else {
                    resultTitle.setText("总得分");
                    if (result_report.score == 0) {
                        result.setText("0");
                    } else {
                        setValue(result, 0, result_report.score, false);
                    }

                }
                resultTitle.setVisibility(View.VISIBLE);
                result.setVisibility(View.VISIBLE);
            }

        }

        successMsg.setVisibility(View.VISIBLE);
        successIv.setVisibility(View.VISIBLE);
        setupAnim(successIv, "success.svga");
    }

    /**
     * The asset is parsed by name. On success the drawable is installed and played; a parse error
     * is ignored, which leaves the view without a drawable.
     */
    private void setupAnim(final SVGAImageView animView, String anim) {
        try {
            SVGAParser parser = new SVGAParser(getContext());
            parser.parse(anim, new SVGAParser.ParseCompletion() {
                @Override
                public void onComplete(@NotNull SVGAVideoEntity svgaVideoEntity) {
                    SVGADrawable drawable = new SVGADrawable(svgaVideoEntity);
                    animView.setImageDrawable(drawable);
                    animView.startAnimation();
                }

                @Override
                public void onError() {

                }
            });
            // onStep keeps the latest frame index in svgaStep, and onFinished steps back to that
            // frame without playing. The view therefore holds the last frame that was drawn once
            // the animation ends.
            animView.setCallback(new SVGACallback() {
                @Override
                public void onPause() {

                }

                @Override
                public void onFinished() {
                    animView.stepToFrame(svgaStep, false);
                }

                @Override
                public void onRepeat() {

                }

                @Override
                public void onStep(int i, double v) {
                    svgaStep = i;
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onClick(View v) {
        // The action button dismisses and then falls through to the fail_iv case. That case starts
        // the activity built from mSchema only when mSchema is set and the intent resolves to a
        // component.
        switch (v.getId()) {
        case R.id.action_btn:
            dismiss();
            // fall through
        case R.id.fail_iv:
            if (mSchema != null) {
                Intent intent = CommonUtils.getIntent(mContext, mSchema);
                if (intent != null && intent.getComponent() != null) {
                    mContext.startActivity(intent);
                }
            }

            break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, @NonNull KeyEvent event) {
        // Back returns false without calling the superclass, so the base dialog never starts
        // tracking the key and the back key does not cancel the dialog.
        if (KeyEvent.KEYCODE_BACK == event.getKeyCode()) {

            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void show() {
        // Window attributes are changed after super.show. The dialog is then sized to the full
        // pixel width and height of the system display metrics and centred.
        super.show();

        Window window;
        window = getWindow();
        if (null != window) {

            // 设置宽高
            WindowManager.LayoutParams params = window.getAttributes();
            params.width = Resources.getSystem().getDisplayMetrics().widthPixels;
            params.height = Resources.getSystem().getDisplayMetrics().heightPixels;
            params.gravity = Gravity.CENTER;
            window.setAttributes(params);
        }
    }

    /**
     * 设置动画
     */
    private void setValue(final TextView txtWidget, int start, int nums,
            final boolean timeMillis) {

        // Counts from start to nums over 1500 ms with ease-in-out. With timeMillis, each value is
        // formatted as HH:mm:ss in GMT, the same zone used to parse it; otherwise it is printed as
        // a plain integer.
        ValueAnimator animator = ValueAnimator.ofInt(start, nums);
        final SimpleDateFormat formatter = new SimpleDateFormat("HH:mm:ss",
                Locale.getDefault());
        formatter.setTimeZone(TimeZone.getTimeZone("GMT"));

        AnimationUtil.startValumation(animator, 1500,
                new AccelerateDecelerateInterpolator(),
                new AnimationUtil.CallBack() {

                    @Override
                    public void update(Object newValue) {
                        super.update(newValue);
                        int value = (int) newValue;
                        if (timeMillis) {
                            txtWidget.setText(formatter.format(value));
                        } else {
                            txtWidget.setText(String.valueOf(value));
                        }
                    }
                });
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }

    /**
     * 设置得分的Recycleview
     */
    public void setupScoreList(RunReportModel model) {
        // Requires model.result_report to be non-null, which setUpFinish checks before calling.
        // The rows are base score, challenge time, task reward only when score is above zero, and
        // hint use as " x " plus the count. So score 0 gives three rows and score 50 gives four.
        List<KeyValueModel> dataList = new ArrayList<>();

        dataList.add(new KeyValueModel("基础得分", model.result_report.basic_exp + ""));
        dataList.add(new KeyValueModel("挑战时间", model.result_report.total_time));
        if (model.result_report.score > 0) {
            dataList.add(new KeyValueModel("任务奖励", model.result_report.score + ""));
        }

        dataList.add(new KeyValueModel(mContext.getString(R.string.use_hint),
                " x " + model.result_report.hint_score));

        final RunScoreAdapter adapter = new RunScoreAdapter(mContext,
                R.layout.item_run_finish_score_list);
        mScoreList.setLayoutManager(
                new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL,
                        false));
        mScoreList.setAdapter(adapter);

        adapter.addData(dataList);
        mScoreList.setVisibility(View.VISIBLE);

    }
}
