/*
 * Lets the user pick a start and end date-time for the line passed in the arguments, keep that
 * range as a local draft in the database, and publish saved ranges to the server. initData reads
 * the arguments and any stored draft, fills the pickers from the line's interval text, shows the
 * draft, then fetches the server history 200 ms later and shows it with the draft ahead of it.
 * Saving goes through a confirm dialog, an ordering check and a database write. Tapping a history
 * row confirms and then posts that range; on success the draft is deleted and the history is
 * fetched again. localSave is the shared draft that saving, publishing and history merging all
 * read.
 */
package com.priratix.sportschina.fragment;

import android.content.Context;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.RequiresApi;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import basicinfo.http.OkHttpHelper;
import basicinfo.http.SimpleHttpListener;
import basicinfo.model.ResultModel;
import basicinfo.view.CommonTitle;

import butterknife.BindView;
import butterknife.OnClick;

import com.priratix.sportschina.R;
import com.priratix.sportschina.adapter.LinesSaveHistoryAdapter;
import com.priratix.sportschina.db.SportChinaHelper;
import com.priratix.sportschina.ibiz.OnItemViewClickListener;
import com.priratix.sportschina.implstruct.FunctionException;
import com.priratix.sportschina.implstruct.FunctionManager;
import com.priratix.sportschina.model.ConsoleAboutModel;
import com.priratix.sportschina.model.LinesSaveHistoryModel;
import com.priratix.sportschina.model.UserModel;
import com.priratix.sportschina.utils.CommonUtils;
import com.priratix.sportschina.utils.Constant;
import com.priratix.sportschina.utils.SingleToastUtils;
import com.priratix.sportschina.view.dialog.CommonSimpleDialog;
import com.priratix.sportschina.view.pickerview.LineSettingDatePickerPop;
import com.google.gson.reflect.TypeToken;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

public class LineSettingFragment extends BaseFragment {

    public static final String TAG = "LineSettingFragment";

    /**
     * Routing key passed to FunctionManager.getNPRInterface to leave this screen, used by both the
     * error dialog and the title back button.
     */
    public static final String _ROUTING = LineSettingFragment.class.getName();


    //=================================variate property=======================================
    //input components
    @BindView(R.id.title)
    CommonTitle title;
    @BindView(R.id.start_rl)
    View startRl;
    @BindView(R.id.game_s_date_tv)
    TextView sDate;
    @BindView(R.id.game_s_time_tv)
    TextView sTime;
    @BindView(R.id.end_rl)
    View endRl;
    @BindView(R.id.game_e_date_tv)
    TextView eDate;
    @BindView(R.id.game_e_time_tv)
    TextView eTime;

    @BindView(R.id.history_ll)
    LinearLayout historyLl;
    @BindView(R.id.publish_history_rv)
    RecyclerView historyRv;

    @BindView(R.id.bottom_fl)
    FrameLayout bottomFl;

    //======================normal property===========================
    private Context mContext;
    private UserModel mUserModel;
    private ConsoleAboutModel mConsoleAboutModel;
    private LinesSaveHistoryAdapter adapter;
    /**
     * Draft range for this line and user. It is null when none is stored or after a successful
     * publish, and setData and saveLine both set isLocal on it.
     */
    private LinesSaveHistoryModel localSave;
    /**
     * Created lazily on the first save; it stamps the draft's createtime as month-day and time,
     * with no year.
     */
    private SimpleDateFormat updateFormat;
    /**
     * Posts the delayed history request; onDestroy clears its pending callbacks.
     */
    private Handler mHandler;
    //=================================operator=======================================

    public LineSettingFragment() {
    }

    public static LineSettingFragment newInstance() {
        return new LineSettingFragment();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_console_line_setting;
    }

    @Override
    public void setEvent() {
        title.setTitleBarClickListener(barClickListener);
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    @Override
    protected void initData() {
        // setData must run first because it fills mConsoleAboutModel, localSave and mHandler,
        // which setup, updateHistory and the delayed request all read.
        setData();
        // without a line model only the error dialog is shown
        if (mConsoleAboutModel == null)
            return;
        // setup creates the adapter, so the draft can only be added after this call.
        setup();
        updateHistory(localSave);
        // The server request runs 200 ms later; when it returns a non-empty list, the adapter gets
        // that list with the draft inserted at index 0.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                reqHistory(mConsoleAboutModel.lineId);
            }
        }, 200);
    }


    private void setData() {
        mContext = getContext();
        mHandler = new Handler();
        Bundle bundle = getArguments();
        if (bundle != null) {
            mConsoleAboutModel = bundle.getParcelable(Constant.MODEL);
        }
        // With no model, the dialog's confirm leaves through the same routing call as the back
        // button, and the early return skips the rest, so mUserModel and localSave stay null.
        if (mConsoleAboutModel == null) {
            CommonSimpleDialog errorDialog = new CommonSimpleDialog.Builder(getContext()).bothAction(false).setTitle("").setMsg("线路暂时查看线路发布,\n请稍后再试").build();
            errorDialog.setDialogActionListener(new CommonSimpleDialog.DialogActionListener() {
                @Override
                public <T> void confirm(T t) {
                    errorDialog.dismiss();
                    try {
                        mFunctionManager.invokeFunctionNoParamReturn(FunctionManager.getNPRInterface(_ROUTING));
                    } catch (FunctionException e) {
                        e.printStackTrace();
                    }
                }
            });
            errorDialog.show();
            return;
        }

        mUserModel = CommonUtils.getUserModel();
        // The draft is keyed by line id plus the user's uid turned into a string; saveLine and the
        // delete in toPublish use the same key.
        localSave = SportChinaHelper.getHelper().getLocalLineSetting(mConsoleAboutModel.lineId, mUserModel.getUid() + "");
        if (localSave != null) {
            localSave.isLocal = true;
        }

    }

    private void setup() {
        // Dots become dashes so an interval written either way can be split on a spaced dash into
        // two date strings.
        mConsoleAboutModel.intervalDate = mConsoleAboutModel.intervalDate.replaceAll("\\.", "-");
        mConsoleAboutModel.intervalDate = mConsoleAboutModel.intervalDate.replaceAll("-", "-");
        String[] dates = mConsoleAboutModel.intervalDate.split(" - ");

        try {
            // Any interval that does not split into exactly two parts falls back to today's date
            // for both ends; both times always start at 00:00.
            if (dates.length == 2) {
                sDate.setText(dates[0]);
                eDate.setText(dates[1]);
            } else {
                SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
                String def = f.format(System.currentTimeMillis());
                sDate.setText(def);
                eDate.setText(def);
            }
            sTime.setText("00:00");
            eTime.setText("00:00");
        } catch (IndexOutOfBoundsException e) {
            e.printStackTrace();
        }
        historyRv.setOverScrollMode(RecyclerView.OVER_SCROLL_NEVER);
        historyRv.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        adapter = new LinesSaveHistoryAdapter(mContext, R.layout.item_console_lines_save_history);
        adapter.setOnItemViewClickListener(mOnItemViewClickListener);
        historyRv.setAdapter(adapter);
    }

    /**
     * Tapping a history row asks for confirmation and then publishes that row's start and end
     * times through toPublish; cancel only dismisses the dialog.
     */
    private OnItemViewClickListener<LinesSaveHistoryModel> mOnItemViewClickListener = new OnItemViewClickListener<LinesSaveHistoryModel>() {
        @Override
        public void onClick(View v, final LinesSaveHistoryModel linesSaveHistoryModel, int pos) {
            final Resources res = getResources();

            final CommonSimpleDialog publishDialog = new CommonSimpleDialog.Builder(getContext())
                    .setTitle(res.getString(R.string.sure_send))
                    .setMsg(res.getString(R.string.is_sure_send_date))
                    .setMsgColor(res.getColor(R.color.color_888888))
                    .setConfirm(res.getString(R.string.publish))
                    .setConfirmColor(res.getColor(R.color.theme_color)).build();
            publishDialog.setDialogActionListener(new CommonSimpleDialog.DialogActionListener() {
                @Override
                public <T> void confirm(T t) {
                    publishDialog.dismiss();
                    toPublish(linesSaveHistoryModel);
                }

                @Override
                public <T> void cancel(T t) {
                    super.cancel(t);
                    publishDialog.dismiss();
                }
            });
            publishDialog.show();
        }
    };

    /**
     * Posts line_id with the row's starttime and endtime. On success the draft is dropped from
     * memory and from the database, and the history is fetched again, so the reloaded list gets no
     * draft in front of it. Failure runs only the base listener.
     */
    private void toPublish(final LinesSaveHistoryModel model) {
        final HashMap<String, String> paramsMap = new HashMap<>();
        paramsMap.put("line_id", mConsoleAboutModel.lineId);
        paramsMap.put("starttime", model.starttime);
        paramsMap.put("endtime", model.endtime);

        OkHttpHelper.getInstance().executeAsyncTask("/manage/api/timelog_set", paramsMap, new SimpleHttpListener() {
            @Override
            public void onSuccess(ResultModel resultModel) {
                super.onSuccess(resultModel);
                localSave = null;
                SportChinaHelper.getHelper().delLocalLineSetting(mConsoleAboutModel.lineId, mUserModel.getUid() + "");
                reqHistory(mConsoleAboutModel.lineId);
            }

            @Override
            public void onFailure(Exception e, ResultModel resultModel) {
                super.onFailure(e, resultModel);
            }
        });
    }

    private void reqHistory(String lineId) {
        final HashMap<String, String> paramsMap = new HashMap<>();
        paramsMap.put("line_id", lineId);

        OkHttpHelper.getInstance().executeAsyncTask("/manage/api/timelogs", paramsMap, new SimpleHttpListener() {
            @Override
            public void onSuccess(ResultModel resultModel) {
                super.onSuccess(resultModel);
                // With no data the adapter keeps what it already shows.
                if (resultModel.getData() == null)
                    return;

                // The data is parsed by Gson into a list of history rows.
                List<LinesSaveHistoryModel> list = gson.fromJson(resultModel.getData(), new TypeToken<ArrayList<LinesSaveHistoryModel>>() {
                }.getType());
                updateHistory(list);
            }

            @Override
            public void onFailure(Exception e, ResultModel resultModel) {
                super.onFailure(e, resultModel);
            }
        });
    }

    /**
     * Path for a single record, used for the stored draft at start and after each save; null is
     * ignored. The record is added to the adapter and the history section is shown.
     */
    private void updateHistory(LinesSaveHistoryModel model) {
        if (model == null)
            return;
        adapter.addHistoryRecord(model);
        historyLl.setVisibility(View.VISIBLE);
        measureHeightShow();
    }

    /**
     * A null or empty server list returns early, so the adapter keeps its current rows. Otherwise
     * the draft, if any, is inserted at index 0 of the parsed list itself before that list goes to
     * the adapter.
     */
    private void updateHistory(List<LinesSaveHistoryModel> list) {
        if (list == null || list.isEmpty())
            return;
        if (localSave != null)
            list.add(0, localSave);
        adapter.updateData(list);
        historyLl.setVisibility(View.VISIBLE);
        measureHeightShow();
    }

    /**
     * Posting to historyLl waits until layout, so getBottom reflects the new rows. The bottom bar
     * is shown once the history section reaches past the screen height minus the bottom bar, title
     * and status bar. For example, a 1920 screen with a 150 bar, a 144 title and a 72 status bar
     * gives 1554, so a bottom at 1600 shows it.
     */
    private void measureHeightShow() {
        historyLl.post(new Runnable() {
            @Override
            public void run() {
                if (historyLl.getBottom() > CommonUtils.getScreenHeight(mContext) - bottomFl.getHeight() - title.getHeight() - CommonUtils.getStatusBarHeight(mContext)) {
                    bottomFl.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    /**
     * All four texts are read before the switch, so a picker opens on the values currently shown
     * and save uses exactly what is displayed.
     */
    @OnClick({R.id.start_rl, R.id.end_rl, R.id.save_btn})
    public void onClick(View v) {
        String sd = sDate.getText().toString();
        String ed = eDate.getText().toString();
        String st = sTime.getText().toString();
        String et = eTime.getText().toString();
        switch (v.getId()) {
            case R.id.start_rl:
                popDateChooser(sDate, sTime, sd, st);
                break;
            case R.id.end_rl:
                popDateChooser(eDate, eTime, ed, et);
                break;
            case R.id.save_btn:
                readyToSave(sd, ed, st, et);

                break;
            default:
        }
    }

    /**
     * Validation only happens after the user confirms. An invalid range shows a centred toast and
     * nothing is saved.
     */
    private void readyToSave(final String sd, final String ed, final String st, final String et) {
        final Resources res = getResources();
        final CommonSimpleDialog readySaveDialog = new CommonSimpleDialog.Builder(getContext())
                .setTitle(res.getString(R.string.sure_modify))
                .setMsg(res.getString(R.string.will_save_cur_content))
                .setMsgColor(res.getColor(R.color.color_888888))
                .setConfirm(res.getString(R.string.save))
                .setConfirmColor(res.getColor(R.color.theme_color)).build();
        readySaveDialog.setDialogActionListener(new CommonSimpleDialog.DialogActionListener() {
            @Override
            public <T> void confirm(T t) {
                readySaveDialog.dismiss();
                if (checkLegal(sd, ed, st, et)) {
                    saveLine(mergeDateTime(sd, st), mergeDateTime(ed, et));
                } else {
                    SingleToastUtils.showToast(getContext(), res.getString(R.string.start_can_not_after_end), Gravity.CENTER);
                }
            }

            @Override
            public <T> void cancel(T t) {
                super.cancel(t);
                readySaveDialog.dismiss();
            }
        });
        readySaveDialog.show();
    }

    /**
     * Returns true when the start day is before the end day. On the same day, it returns true only
     * when the start time is strictly earlier. Equal date-times or unparsable text give false. For
     * example, 09:00 to 09:00 on one day fails and 09:00 to 09:30 passes. Times are compared only
     * when the days match.
     */
    private boolean checkLegal(String sd, String ed, String st, String et) {
        SimpleDateFormat d = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
        SimpleDateFormat t = new SimpleDateFormat("HH:mm", Locale.CHINA);
        try {
            Date startDay = d.parse(sd);
            Date endDay = d.parse(ed);
            if (startDay.getTime() > endDay.getTime()) {
                return false;
            } else if (startDay.getTime() == endDay.getTime()) {
                Date startTime = t.parse(st);
                Date endTime = t.parse(et);
                return startTime.getTime() < endTime.getTime();
            }
        } catch (ParseException e) {
            e.getErrorOffset();
            return false;
        }
        return true;
    }

    /**
     * Builds a "yyyy-MM-dd HH:mm:ss" value with the seconds fixed at zero; a date with 09:30
     * becomes that date followed by " 09:30:00".
     */
    private String mergeDateTime(String date, String time) {
        return date.concat(" ").concat(time.concat(":00"));
    }

    /**
     * Reuses the existing draft object, overwrites its range and timestamp, and stores it under
     * the line-and-user key. It is then added to the list through the single-record path.
     */
    private void saveLine(String start, String end) {
        if (localSave == null)
            localSave = new LinesSaveHistoryModel();
        if (updateFormat == null)
            updateFormat = new SimpleDateFormat("MM-dd HH:mm:ss", Locale.CHINA);
        localSave.starttime = start;
        localSave.endtime = end;
        localSave.createtime = updateFormat.format(System.currentTimeMillis());
        localSave.isLocal = true;

        SportChinaHelper.getHelper().saveLineSettingSave(mConsoleAboutModel.lineId, mUserModel.getUid() + "", localSave);

        updateHistory(localSave);
    }

    /**
     * Opens the picker preset to the current date and time of that row. The picked date and
     * hour:minute are written back into the given views, which is where onClick later reads them.
     */
    private void popDateChooser(final TextView dateV, final TextView timeV, String date, String time) {
        LineSettingDatePickerPop.Builder builder = new LineSettingDatePickerPop.Builder(getContext(), new LineSettingDatePickerPop.OnDatePickedListener() {
            @Override
            public void onDatePickCompleted(String year, String month, String hour, String minute, String pickedDate) {
                dateV.setText(pickedDate);
                timeV.setText(hour.concat(":").concat(minute));
            }
        });
        builder.textConfirm(getResources().getString(R.string.sure))//确定按钮文字
                .textCancel(getResources().getString(R.string.cancel))
                .colorCancel(getResources().getColor(R.color.theme_color))//按钮文字颜色
                .colorConfirm(getResources().getColor(R.color.theme_color))//确定按钮文字颜色
                .dateChose(date)// 选择日期
                .timeChose(time)// 选择时间
                .build()
                .showPopWin(getActivity()); //显示时间选择器
    }

    /**
     * Leaves through the same routing call as the error dialog.
     */
    @Override
    protected void onTitleLeftClick() {
        super.onTitleLeftClick();
        try {
            mFunctionManager.invokeFunctionNoParamReturn(FunctionManager.getNPRInterface(_ROUTING));
        } catch (FunctionException e) {
            e.printStackTrace();
        }
    }


    /**
     * Removes pending handler posts so the delayed history request does not run after the fragment
     * is destroyed.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        mHandler.removeCallbacksAndMessages(null);
    }
}
