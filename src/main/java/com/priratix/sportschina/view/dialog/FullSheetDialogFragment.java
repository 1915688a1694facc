/*
 * Shows the details of one run point in a bottom sheet dialog: its icon and name, the score
 * earned, clock-in times, a cover image with a rich-text description, the hints the user has
 * looked at, and a clue. The caller hands over the point with setOrunData before the fragment is
 * shown. onCreateDialog builds the sheet and finds the views, onStart fixes the sheet state and
 * window layout, and onActivityCreated fills the views through bindData. Both description and clue
 * are rendered in RunWebView instances that share one HTML template and CSS path, and onDestroy
 * releases them.
 */
package com.priratix.sportschina.view.dialog;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.BottomSheetBehavior;
import android.support.design.widget.BottomSheetDialog;
import android.support.design.widget.BottomSheetDialogFragment;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import basicinfo.utils.SharedPreferencesUtils;
import basicinfo.view.RoundedImageView;

import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.priratix.sportschina.R;
import com.priratix.sportschina.adapter.UseTipAdapter;
import com.priratix.sportschina.model.BaseInfoModel;
import com.priratix.sportschina.model.OrunPointModel;
import com.priratix.sportschina.model.RunPointStatusModel;
import com.priratix.sportschina.utils.CommonUtils;
import com.priratix.sportschina.utils.FileUtils;
import com.priratix.sportschina.utils.HtmlBuilder;
import com.priratix.sportschina.utils.TimeUtils;
import com.priratix.sportschina.view.listview.NoScrollListView;
import com.priratix.sportschina.view.webView.MyWebViewClient;
import com.priratix.sportschina.view.webView.RunWebView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.TimeZone;

/**
 * 显示全屏的sheet对话框
 */

public class FullSheetDialogFragment extends BottomSheetDialogFragment implements View.OnClickListener {
    /**
     * Obtained in onCreateDialog and used in onStart, so it is non-null only once the dialog has
     * been created.
     */
    private BottomSheetBehavior mBehavior;
    ImageView closeView;
    RoundedImageView pointCover;
    TextView clockTime, clockTimeDesc, clockTotalTimeDesc, clockTotalTime;
    private LinearLayout scoreColumn;
    private TextView pointScore;
    private TextView pointName;
    private RunWebView mWebView;
    private OrunPointModel mOrunPointModel;
    private String LOCAL_HTML_PATH = "file:///android_asset/www/template.html";
    private TextView taskTitle;
    private RunWebView completeInfo;
    private ListView userInfo;
    private ImageView taskCover;
    private LinearLayout taskColumn;
    private LinearLayout completeColumn;
    private LinearLayout userTipColumn;

    /**
     * Read from shared preferences once, when the fragment instance is constructed; later changes
     * to the stored value are not seen by this instance.
     */
    private String richTextCss = SharedPreferencesUtils.getUtils().getString("richtxt_css");

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        BottomSheetDialog dialog = new BottomSheetDialog(getContext(), R.style.LoginOutTheme);
        View view = View.inflate(getContext(), R.layout.dialog_bottom_sheet, null);
        initView(view);
        ButterKnife.bind(view);
        dialog.setContentView(view);
        // The behavior is attached to the container that receives the content, so this lookup must
        // come after setContentView, when the view first has a parent.
        mBehavior = BottomSheetBehavior.from((View) view.getParent());
        // The collapsed sheet shows 380 dp of content; the rest is revealed by dragging the sheet
        // up.
        mBehavior.setPeekHeight(CommonUtils.dip2px(380));

        return dialog;
    }


    private void initView(View view) {
        mWebView = (RunWebView) view.findViewById(R.id.webview);
        scoreColumn = (LinearLayout) view.findViewById(R.id.score_column);

        closeView = (ImageView) view.findViewById(R.id.close);
        pointCover = (RoundedImageView) view.findViewById(R.id.point_cover);
        clockTime = (TextView) view.findViewById(R.id.clock_time);
        clockTotalTime = (TextView) view.findViewById(R.id.clock_total_time);
        pointScore = (TextView) view.findViewById(R.id.point_score);
        pointName = (TextView) view.findViewById(R.id.point_name);
        taskTitle = (TextView) view.findViewById(R.id.task_title);
        completeInfo = view.findViewById(R.id.complete_info);
        userInfo = (NoScrollListView) view.findViewById(R.id.user_info);
        taskCover = view.findViewById(R.id.task_cover);
        taskColumn = (LinearLayout) view.findViewById(R.id.task_column);
        completeColumn = (LinearLayout) view.findViewById(R.id.complete_column);
        userTipColumn = (LinearLayout) view.findViewById(R.id.user_tip_column);

        closeView.setOnClickListener(this);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Each start returns the sheet to its collapsed height, and making it not hideable stops a
        // downward drag from hiding it.
        mBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
        mBehavior.setHideable(false);
        setLayoutParams();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        bindData();
    }

    /**
     * Does nothing unless setOrunData was called first, leaving the views as inflated; each
     * section below fills only the views whose data is present.
     */
    public void bindData() {
        if (mOrunPointModel == null) {
            return;
        }
        if (mOrunPointModel.icon_info != null) {
            final String must_pass = mOrunPointModel.getMust_pass();
            final String type = mOrunPointModel.getType();
            String clock_type = mOrunPointModel.getClock_type();
            final String alias = mOrunPointModel.getAlias();
            final String order = mOrunPointModel.getOrder();
            OrunPointModel.IconInfo icon = mOrunPointModel.icon_info;
            // A must_pass value of "0" takes the type-based icon and name; any other value only
            // sets the must-pass icon and leaves the name as inflated.
            if ("0".equals(must_pass)) {
                // 1: 起点, 2: 终点, 0: 普通点
                switch (type) {
                    case "1":
                        pointName.setText("起点");
                        pointCover.setImageResource(R.mipmap.icon_point_start_round);
                        break;
                    case "2":
                        pointName.setText("终点");
                        pointCover.setImageResource(R.mipmap.icon_point_end_round);
                        break;
                    case "0":
                        // The background is set first and the marker file is then loaded through
                        // Glide, which finishes after this method continues.
                        if (icon != null && !TextUtils.isEmpty(icon.icon)) {
                            pointCover.setImageResource(R.mipmap.icon_point_bg);
                            loadMarkerLandScape(pointCover, icon.icon, mOrunPointModel.getLineid());
                        }
                        setPicByPointClockType(pointCover, clock_type);
                        // With no alias the order is shown, e.g. order "3" gives "3号点"; an alias
                        // is cut to four characters, e.g. "东门广场入口" becomes "东门广场...".
                        if (TextUtils.isEmpty((alias))) {
                            pointName.setText(order + "号点");
                        } else {
                            pointName.setText(formatName(alias, 4));
                        }
                        break;

                    default:
                        if (TextUtils.isEmpty((alias))) {
                            pointName.setText(order + "号点");
                        } else {
                            pointName.setText(formatName(alias, 4));
                        }
                        break;
                }
            } else {
                pointCover.setImageResource(R.mipmap.icon_point_must_pass_round);
            }
        }

        if (mOrunPointModel.statusModel != null) {
            int gameScore = mOrunPointModel.statusModel.gameScore;
            int answerScore = mOrunPointModel.statusModel.answerScore;
            // Sums the game, answer and point scores, e.g. 5 + 3 + 2 shows "+10". A total of 0
            // hides the score row.
            int myScore = gameScore + answerScore + mOrunPointModel.gainPointScore();
            pointScore.setText("+" + myScore);
            scoreColumn.setVisibility(myScore == 0 ? View.GONE : View.VISIBLE);
        }

        RunPointStatusModel model = mOrunPointModel.statusModel;
        if (model != null) {
            // The GMT zone is passed rather than the device zone, because the interval is a
            // duration and not a time of day.
            String date = TimeUtils.formatLocalTime("HH时mm分ss秒", TimeZone.getTimeZone("GMT"), model.interval);
            clockTotalTime.setText(date);

            String orunTime = TimeUtils.formatOrunTime(model.ctime);
            clockTime.setText(orunTime);
        }
        OrunPointModel.TaskInfo task_info = mOrunPointModel.getTask_info();
        BaseInfoModel basic_info = mOrunPointModel.getBasic_info();
        String cover = null;
        String desc = null;
        // 打卡类型 "4" 为任务点
        boolean isMissionPoint = mOrunPointModel.getClock_type().equals("4");
        // Mission points take their cover and description from the task info, and all other clock
        // types take them from the basic info. If the chosen object is null, both stay null, and
        // the image and web view are hidden.
        if (isMissionPoint) {
            if (task_info != null) {
                cover = task_info.getCover();
                desc = task_info.getDesc();
            }
        } else {
            if (basic_info != null) {
                cover = basic_info.getCover();
                desc = basic_info.getDesc();
            }
        }

        taskCover.setVisibility(TextUtils.isEmpty(cover) ? View.GONE : View.VISIBLE);
        mWebView.setVisibility(TextUtils.isEmpty(desc) ? View.GONE : View.VISIBLE);
        initWebView(mWebView, desc);
        // Called even when cover is empty; the view has already been hidden above in that case.
        loadMarkerLandScape(taskCover, cover, mOrunPointModel.getLineid());

        List<OrunPointModel.HintModel> hint = mOrunPointModel.hint;
        ArrayList<OrunPointModel.HintModel> userHints = getUserHints(hint);

        UseTipAdapter adapter = new UseTipAdapter(getContext(), userHints);
        userInfo.setAdapter(adapter);
        // Visibility depends on the full hint list, so the column still shows, with an empty list,
        // when hints exist but none has been looked at.
        userTipColumn.setVisibility(hint == null || hint.isEmpty() ? View.GONE : View.VISIBLE);

        initWebView(completeInfo, mOrunPointModel.getClue());
        completeColumn.setVisibility(TextUtils.isEmpty(mOrunPointModel.getClue()) ? View.GONE : View.VISIBLE);
    }

    /**
     * 通过webView加载数据
     *
     * @param webView
     * @param content
     */
    private void initWebView(RunWebView webView, String content) {
        // A new client is created on every call and given the point's line id.
        MyWebViewClient mWebViewClient = new MyWebViewClient(webView);
        mWebViewClient.setLineId(mOrunPointModel.getLineid());
        webView.setWebViewClient(mWebViewClient);

        String cssPath = !richTextCss.startsWith("http") ? "file://" + richTextCss : richTextCss;

        String html = HtmlBuilder.buildHtml(getContext(), cssPath, content);
        webView.loadDataWithBaseURL(LOCAL_HTML_PATH, html, "text/html", "utf-8", "");
    }

    @NonNull
    private ArrayList<OrunPointModel.HintModel> getUserHints(List<OrunPointModel.HintModel> hint) {
        ArrayList<OrunPointModel.HintModel> userHints = new ArrayList<>();
        if (hint != null && !hint.isEmpty()) {
            for (OrunPointModel.HintModel hintModel : hint) {
                if (hintModel.hasLooked == 1) {
                    userHints.add(hintModel);
                }
            }
        }
        return userHints;
    }

    /**
     * 按打卡类型设置点位图标
     */
    private static void setPicByPointClockType(@NonNull ImageView view, String clock_type) {
        // Type "3" and any unlisted value fall through to the GPS icon, the same as "0".
        switch (clock_type) {
            case "0":
                view.setImageResource(R.mipmap.icon_point_gps_round);
                break;
            case "1":
                view.setImageResource(R.mipmap.icon_point_scan_round);
                break;
            case "2":
                view.setImageResource(R.mipmap.icon_point_seal_round);
                break;
            case "4":
                view.setImageResource(R.mipmap.icon_point_task_round);
                break;
            case "5":
                view.setImageResource(R.mipmap.icon_point_ar_round);
                break;
            default:
                view.setImageResource(R.mipmap.icon_point_gps_round);
                break;
        }
    }

    /**
     * Counts Java chars, so a text of exactly length characters is returned whole and only longer
     * text gets the "..." suffix.
     */
    public String formatName(String text, int length) {
        return text.length() > length ? text.substring(0, length) + "..." : text;
    }

    private void loadMarkerLandScape(@NonNull ImageView markerIcon, String iconPath, String lineId) {
        // The icon name is resolved inside the local directory for the point's line, and the
        // resulting file is loaded as a center-cropped bitmap.
        String runLinePathByLineId = CommonUtils.getRunLinePathByLineId(markerIcon.getContext(), lineId);
        String pathByName = FileUtils.getPathByName(iconPath, runLinePathByLineId);
        Glide.with(getContext())
                .load(new File(pathByName))
                .asBitmap()
                .centerCrop()
                .into(markerIcon);
    }

    private void setLayoutParams() {
        // getDialog() is only valid once the dialog exists, which is why this runs from onStart
        // and not earlier.
        Window window = getDialog().getWindow();
        if (window != null) {
            ColorDrawable color_drawable = new ColorDrawable(Color.TRANSPARENT);
            // The transparent window background lets the sheet's own layout supply its background
            // and shape.
            window.setBackgroundDrawable(color_drawable);

            WindowManager.LayoutParams windowParams = window.getAttributes();
            windowParams.gravity = Gravity.BOTTOM;// 显示在底部
            windowParams.alpha = 1f;// 背景透明度
            windowParams.dimAmount = 0f;// 黑暗度
            windowParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
            window.setAttributes(windowParams);
            // The dim flag is set, but with dimAmount 0 the content behind the sheet is not
            // darkened.
            window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        }
    }


    /**
     * Only stores the reference; the views are filled later in onActivityCreated, so a call after
     * that point does not refresh them unless bindData is called again.
     */
    public void setOrunData(OrunPointModel orunPointModel) {
        mOrunPointModel = orunPointModel;
    }

    @Override
    public void onClick(View v) {
        // The close icon is the only view registered with this listener, so any click received
        // closes the sheet.
        dismiss();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Both web views created by the sheet are destroyed here to free their resources.
        releaseWebView(mWebView);
        releaseWebView(completeInfo);
    }

    private void releaseWebView(WebView webView) {
        if (webView != null) {
            // Child views are removed before destroy so the WebView does not keep references to
            // them.
            webView.removeAllViews();
            webView.destroy();
        }
    }
}
