/*
 * Shows a full-screen dialog that lists the run's task points and how many have been passed. Its
 * data comes from a RunDataProcessor passed to bindData before the dialog is shown. When the view
 * is created, the progress header and two coloured counter labels are computed first. The points
 * are then split into must-pass and ordinary groups and laid out in a three-column grid, with a
 * full-width label row before each group. Tapping a point opens either an audit-failure dialog,
 * whose callback can open the media or request a retake over EventBus, or a detail sheet for
 * points in state 1.
 */
package com.priratix.sportschina.view.dialog;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import basicinfo.utils.BaseFileUtils;

import com.priratix.sportschina.R;
import com.priratix.sportschina.activity.control.ReportDetailActivity;
import com.priratix.sportschina.adapter.TaskPointsProAdapter;
import com.priratix.sportschina.controler.RunDataProcessor;
import com.priratix.sportschina.event.ReTakePhotoEvent;
import com.priratix.sportschina.factory.RecyclerItemFactory;
import com.priratix.sportschina.factory.ViewTypeFactory;
import com.priratix.sportschina.holder.RunTaskProHolder;
import com.priratix.sportschina.model.CPMediaAuditBean;
import com.priratix.sportschina.model.FlagModel;
import com.priratix.sportschina.model.OrunPointModel;
import com.priratix.sportschina.model.ReportDataModel;
import com.priratix.sportschina.model.ReportListModel;
import com.priratix.sportschina.model.RunPointStatusModel;
import com.priratix.sportschina.utils.Constant;
import com.priratix.sportschina.view.adapter.RunRecyclerViewAdapter;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 跑步任务点进度弹窗
 */

public class TaskPointsProDialog extends DialogFragment {

    /**
     * Set only through bindData and never saved to the instance state, so a recreated dialog has
     * it null and closes itself in doSomething.
     */
    private RunDataProcessor mDataProcessor;
    private ImageView back;
    private TextView progressTxt;
    private SpannableString mustTaskPro;
    private SpannableString normalTaskPro;
    private RecyclerView mTaskPointsRv;

    /**
     * Takes no arguments; bindData must be called on the result before it is shown.
     */
    public static TaskPointsProDialog newInstance() {
        return new TaskPointsProDialog();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_run_task_points_pro, container, false);
        // The window is widened to match the parent and its decor padding removed so the dialog
        // fills the screen and slides in with the bottom-to-top animation.
        Window window = getDialog().getWindow();
        if (window != null) {
            window.getDecorView().setPadding(0, 0, 0, 0);
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.windowAnimations = R.style.WindowAnimBottomToTop;
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            lp.height = WindowManager.LayoutParams.MATCH_PARENT;
            window.setAttributes(lp);
        }
        return view;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The style has to be set here in onCreate, before the dialog and its window are created,
        // for DialogFragment to apply it.
        setStyle(STYLE_NO_TITLE, R.style.DialogCenterTheme);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        back = view.findViewById(R.id.iv_back);
        progressTxt = view.findViewById(R.id.tv_progress);
        mTaskPointsRv = view.findViewById(R.id.rv_task_points);
        // Order matters: doSomething fills mustTaskPro and normalTaskPro, which setupTaskPointsRv
        // places into the label rows.
        doSomething();
        setupTaskPointsRv();
    }

    /**
     * 设置点击事件
     */
    private View.OnClickListener mOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            dismiss();
        }
    };

    /**
     * Closes the dialog when no processor was bound; otherwise wires the back button and builds
     * the header and the two counter labels from the processor's counts.
     */
    private void doSomething() {
        if(mDataProcessor == null) {
            dismiss();
            return;
        }
        back.setOnClickListener(mOnClickListener);
        int[] pointsArr = mDataProcessor.getPointsArr();
        // Index 0 is treated as the number of passed points out of pointSize. For example, 3 of 8
        // gives 37.5, and the cast truncates it to 37, so the header reads 进度 (37%). With zero
        // points, 0f/0 is NaN, and the cast yields 0.
        float proFloat = pointsArr[0] * 1f / mDataProcessor.pointSize() * 100;
        int pro = (int) proFloat;
        String str = "进度 (" + pro+ "%)";
        progressTxt.setText(str);
        // Indices 1 and 2 are used as the passed and total counts of must-pass points.
        mustTaskPro = formatPro(true, pointsArr[1], pointsArr[2]);
        normalTaskPro = formatPro(false, pointsArr[0], mDataProcessor.pointSize());
    }

    /**
     * 设置数据
     */
    public void bindData(RunDataProcessor processor) {
        mDataProcessor = processor;
    }

    /**
     * Returns early without a processor; this also covers the case where doSomething has just
     * called dismiss.
     */
    private void setupTaskPointsRv() {
        if(mDataProcessor == null) {
            return;
        }
        List<OrunPointModel> mustRunPointModels = new ArrayList<>();
        List<OrunPointModel> normalRunPointModels = new ArrayList<>();
        for (int i = 0; i < mDataProcessor.pointSize(); i++) {
            OrunPointModel model = mDataProcessor.getPoint(i);
            // TextUtils.equals tolerates a null must_pass, which puts such a point in the ordinary
            // group.
            if(TextUtils.equals("1", model.getMust_pass())) {
                mustRunPointModels.add(model);
            } else {
                normalRunPointModels.add(model);
            }
        }
        final List<RunRecyclerViewAdapter.RecyclerItem> recyclerItems = new ArrayList<>();
        // The must-pass label and its points are added only when at least one must-pass point
        // exists. The ordinary label is always added, even when its group is empty.
        if(!mustRunPointModels.isEmpty()) {
            // 必经点的进度
            RunRecyclerViewAdapter.RecyclerItem mustProItem = RecyclerItemFactory.createRunTaskProColumnItem(mustTaskPro);
            recyclerItems.add(mustProItem);
            // 添加必经点
            for (int i = 0; i < mustRunPointModels.size(); i++) {
                RunRecyclerViewAdapter.RecyclerItem mustRunPointItem = RecyclerItemFactory.createRunTaskProItem(mustRunPointModels.get(i));
                recyclerItems.add(mustRunPointItem);
            }
        }
        // 任务点的进度
        RunRecyclerViewAdapter.RecyclerItem normalProItem = RecyclerItemFactory.createRunTaskProColumnItem(normalTaskPro);
        recyclerItems.add(normalProItem);
        // 添加任务点
        for (int i = 0; i < normalRunPointModels.size(); i++) {
            RunRecyclerViewAdapter.RecyclerItem normalRunPointItem = RecyclerItemFactory.createRunTaskProItem(normalRunPointModels.get(i));
            recyclerItems.add(normalRunPointItem);
        }

        final TaskPointsProAdapter adapter = new TaskPointsProAdapter();
        adapter.addRecyclerItemList(recyclerItems);
        mTaskPointsRv.setAdapter(adapter);
        adapter.setItemOnClickListener(mItemClickListener);

        // In the three-span grid, label rows take all 3 spans and points take 1. With 2 must-pass
        // and 4 ordinary points, the rows are: label; m1 m2; label; n1 n2 n3; n4.
        final GridLayoutManager layoutManager = new GridLayoutManager(getActivity(), 3, GridLayoutManager.VERTICAL, false);
        mTaskPointsRv.setLayoutManager(layoutManager);
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // The span lookup reads the same list that was handed to the adapter, so positions
                // match only while the adapter keeps that order.
                if(recyclerItems.get(position).getViewType() == ViewTypeFactory.VIEW_TYPE_RUN_TASK_ITEM_COLUMN) {
                    return 3;
                } else {
                    return 1;
                }
            }
        });
    }

    /**
     * 回调
     */
    private RunRecyclerViewAdapter.OnRecyclerItemClickListener mItemClickListener = new RunRecyclerViewAdapter.OnRecyclerItemClickListener () {
        @Override
        public void onClick(View view, RunRecyclerViewAdapter.ViewHolder holder) {
            // Clicks on other holders, such as the label rows, are ignored.
            if (holder instanceof RunTaskProHolder) {
                RunTaskProHolder mHolder = (RunTaskProHolder) holder;
                final OrunPointModel model = mHolder.getData();
                if(model != null) {
                   if (model.statusModel != null && model.statusModel.mediaAuditBean != null) {
                       CPMediaAuditBean mediaAuditBean = model.statusModel.mediaAuditBean;
                        // Only a refused audit opens AuditFailDialog. Any other audit status, or a
                        // missing audit, falls through to the detail sheet.
                        if(mediaAuditBean.auditStatus == Constant.CP_MEDIA_AUDIT_REFUSE) {
                            // 审核失败
                            AuditFailDialog dialog = new AuditFailDialog();
                            dialog.bindData(mediaAuditBean);
                            dialog.setAuditCallBack(new AuditCallBack(model));
                            dialog.show(getChildFragmentManager(),"audit");
                        } else {
                            showLogDetail(model);
                        }
                    } else {
                       showLogDetail(model);
                   }
                }
            }
        }
    };

    /**
     * Opens the detail sheet only when the point has a status whose state is 1; otherwise the
     * click does nothing.
     */
    private void showLogDetail(OrunPointModel model ) {
        if(model.statusModel != null && model.statusModel.state == 1) {
            FullSheetDialogFragment fragment = new FullSheetDialogFragment();
            fragment.setOrunData(model);
            fragment.show(getChildFragmentManager(), "fullSheetDialogFragment");
        }
    }

    /**
     * 审核回调
     */
    class AuditCallBack implements AuditFailDialog.AuditCallBack {

        OrunPointModel model;

        public AuditCallBack(OrunPointModel model) {
            this.model = model;
        }

        /**
         * Builds a ReportListModel by hand, with flag status 1, log type "10" and the given URL,
         * so that ReportDetailActivity can show a single file. An empty URL does nothing.
         */
        @Override
        public void coverClick(String url) {
            // 打开图片或视频
            if(!TextUtils.isEmpty(url)) {
                //模拟初始化数据
                ReportListModel listModel = new ReportListModel();
                ReportDataModel dataModel = new ReportDataModel();
                FlagModel flag = new FlagModel();
                flag.setStatus(1);
                listModel.setData(dataModel);
                listModel.setFlag(flag);
                listModel.setLog_type("10");
                dataModel.setFileurl(url);
                String extension = BaseFileUtils.getUrlSuffix(url);
                int type =  BaseFileUtils.getFileType(extension);
                // The file type is chosen from the URL suffix: getFileType returning 1 gives "0";
                // every other result gives "1".
                if(type == 1) {
                    dataModel.setFiletype("0");
                    //是图片
                } else {
                    dataModel.setFiletype("1");
                    //是视频
                }
                Intent intent = new Intent(getContext(), ReportDetailActivity.class);
                intent.putExtra(Constant.MODEL, listModel);
                startActivity(intent);
            }
        }

        @Override
        public void reTakePhoto() {
            // The dialog is dismissed before the event is posted. No event is sent when no model
            // was given.
            dismiss();
            if(model != null) {
                EventBus.getDefault().post(new ReTakePhotoEvent(model.getId()));
            }
        }
    }

    /**
     * 格式化进度文本
     */
    private SpannableString formatPro(boolean isMustPro, int passNum, int sumNum) {
        // For example, a must-pass label with 2 of 5 gives 必经点(2/5). The prefix is 4 chars, so the
        // span covers positions 4 to 5 and colours only the 2 with the theme colour.
        String preStr = isMustPro ? "必经点(" : "任务点(";
        String midStr = passNum + "";
        String endStr = "/" + sumNum + ")" ;
        String str = preStr + midStr + endStr;
        SpannableString spannString = new SpannableString(str);
        ForegroundColorSpan span = new ForegroundColorSpan(getResources().getColor(R.color.theme_color));
        spannString.setSpan(span, preStr.length(), preStr.length() + midStr.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        return spannString;
    }
}
