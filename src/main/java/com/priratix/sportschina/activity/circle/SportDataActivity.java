/*
 * Shows a paged calendar over an expandable list with pinned headers, in which step records are
 * grouped by month. initData first loads saved records from the local database on a background
 * task. If fewer than two come back, it asks the server for roughly the last month and uses the
 * database again if that request fails. makeGroupValue turns the flat stepData list into month
 * groups for the adapter and builds two lookup maps. A calendar tap uses those maps to scroll the
 * list to the matching day. currentPage follows the calendar pager so that the arrow buttons step
 * from the page currently shown.
 */
package com.priratix.sportschina.activity.circle;

import android.os.AsyncTask;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TextView;

import basicinfo.http.OkHttpHelper;
import basicinfo.http.SimpleHttpListener;
import basicinfo.model.ResultModel;
import basicinfo.view.CommonTitle;

import butterknife.BindView;
import butterknife.OnClick;

import com.priratix.sportschina.R;
import com.priratix.sportschina.activity.base.BaseActivity;
import com.priratix.sportschina.adapter.SportAdapter;
import com.priratix.sportschina.adapter.SportCalenderAdapter;
import com.priratix.sportschina.db.SportChinaHelper;
import com.priratix.sportschina.model.StepDetailModel;
import com.priratix.sportschina.model.StepModel;
import com.priratix.sportschina.multithread.SaveTask;
import com.priratix.sportschina.utils.TimeUtils;
import com.priratix.sportschina.view.calendar.CalendarBean;
import com.priratix.sportschina.view.calendar.CalendarDateView;
import com.priratix.sportschina.view.calendar.CalendarLayout;
import com.priratix.sportschina.view.calendar.CalendarView;
import com.priratix.sportschina.view.listview.PinnedHeaderExpandableListView;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;

/**
 * desc   :健身记录界面(日历界面)
 */
public class SportDataActivity extends BaseActivity {

    @BindView(R.id.listView)
    PinnedHeaderExpandableListView listView;

    @BindView(R.id.sprotDataTitle)
    CommonTitle sprotDataTitle;

    @BindView(R.id.calendarLayout)
    CalendarLayout calendarLayout;

    @BindView(R.id.calendar_view)
    CalendarDateView mCalendarDateView;

    @BindView(R.id.title)
    TextView mTitle;

    @BindView(R.id.backCurrent)
    TextView backCurrent;

    @BindView(R.id.history_left)
    ImageView leftView;

    @BindView(R.id.history_right)
    ImageView rightView;

    private SportAdapter sportAdapter;
    private SportCalenderAdapter sportCalenderAdapter;
    private ArrayList<StepModel> stepData;
    private LinkedHashMap<String, Integer> groupList;// 用来储存组名和组索引之间的关系
    /**
     * Each month key maps to its day keys. For example, if records run A1, A2 in month A and then
     * B1 in month B, groupList becomes {A:0, B:1} and dateList becomes {A:{A1:0, A2:1}, B:{B1:0}}.
     */
    private LinkedHashMap<String, LinkedHashMap<String, Integer>> dateList;// 保存key（组名）与组内日期对应的索引；
    /**
     * Set once in initData, and used only for the first title text.
     */
    private String currentDate;

    /**
     * A Gson TypeToken keeps the element type StepModel, which a plain ArrayList class literal
     * would lose to erasure.
     */
    private Type type = new TypeToken<ArrayList<StepModel>>() {
    }.getType();

    /**
     * currentPage is the pager page the arrow buttons step from. defaultPage is the page shown
     * when the screen opened, and backCurrent returns to it.
     */
    private int currentPage = 0;
    private int defaultPage = 0;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_history_data;
    }

    @Override
    protected void initData() {
        backCurrent.setVisibility(View.INVISIBLE);
        currentDate = TimeUtils.getMonth(System.currentTimeMillis());
        mTitle.setText(currentDate);
        sportCalenderAdapter = new SportCalenderAdapter(getContext());
        sportAdapter = new SportAdapter(getContext());

        mCalendarDateView.setAdapter(sportCalenderAdapter);
        listView.setAdapter(sportAdapter);

        // Both the local task and the network callbacks append to this list rather than replace
        // it.
        if (stepData == null) {
            stepData = new ArrayList<>();
        }

        // The starting page is recorded before any listener can change currentPage.
        currentPage = defaultPage = mCalendarDateView.getCurrentItem();

        new GetLocalTask().execute();
    }

    @Override
    protected void setEvent() {
        setTopBackgroundColor(sprotDataTitle);

        mCalendarDateView.setOnItemClickListener(onItemClickListener);
        sprotDataTitle.setTitleBarClickListener(barClickListener);

        listView.setOnGroupClickListener(groupClickListener, false);
        listView.setOnHeaderUpdateListener(headerUpdateListener);
        mCalendarDateView.addOnPageChangeListener(pageChangeListener);
    }

    /**
     * Pads to two digits, so 7 becomes "07" and 12 stays "12". This makes the calendar's keys
     * match the day strings that makeGroupValue takes from the records.
     */
    private String getDisPlayNumber(int i){
        return (i < 10 ? "0" : "") + i;
    }



    /**
     * Requests records between the start dates that TimeUtils computes 31 days and 1 day before
     * now.
     */
    private void queryStepCount() {
        long now = System.currentTimeMillis();
        getStepCount(TimeUtils.getStartData(now, -31), TimeUtils.getStartData(now, -1));
    }

    private void getStepCount(String start, String end) {
        showProgressDialog();
        HashMap<String, String> params = new HashMap<>();
        params.put("startdate", start);
        params.put("enddate", end);
        params.put("range", "1");
        params.put("sort", "1");
        OkHttpHelper.getInstance().executeAsyncTask("/sport/api/get_health_detail", params, new SimpleHttpListener() {
            @Override
            public void onSuccess(ResultModel result) {
                if (result != null && result.getData().toString() != null) {
                    ArrayList<StepModel> data = gson.fromJson(result.getData(), type);
                    if (data != null && !data.isEmpty()) {
                        // New records are appended to stepData, the whole list is saved through
                        // SaveTask, and the groups are rebuilt from it.
                        stepData.addAll(data);
                        new SaveTask().execute(stepData);
                        makeGroupValue();
                    }
                }
                dismissDialog();
            }

            @Override
            public void onFailure(Exception e, ResultModel resultModel) {
                super.onFailure(e, resultModel);
                // If the request fails, records are read from the local database again and grouped
                // if there are any.
                ArrayList<StepModel> localData = SportChinaHelper.getHelper().getStepList();
                if (localData != null && !localData.isEmpty()) {
                    stepData.addAll(localData);
                    makeGroupValue();
                }
                dismissDialog();
            }
        });
    }

    /**
     * Reads saved records off the UI thread. onPostExecute then runs on the UI thread, where it
     * can touch the adapter.
     */
    class GetLocalTask extends AsyncTask<Object, Object, ArrayList<StepModel>> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            showProgressDialog();
        }

        @Override
        protected ArrayList<StepModel> doInBackground(Object... params) {
            return SportChinaHelper.getHelper().getStepList();
        }

        @Override
        protected void onPostExecute(ArrayList<StepModel> arrayList) {
            super.onPostExecute(arrayList);
            // Fewer than two saved records, including exactly one, counts as no local data and
            // triggers the network query.
            if (arrayList != null && arrayList.size() > 1) {
                stepData.addAll(arrayList);
                makeGroupValue();
            } else {
                queryStepCount();
            }
            dismissDialog();
        }
    }

    /**
     * The arrows move the pager one page from currentPage. If the calendar is collapsed, it is
     * opened so the new month is visible. backCurrent jumps to defaultPage, and pageChangeListener
     * then updates currentPage.
     */
    @OnClick({R.id.history_left, R.id.history_right, R.id.backCurrent})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.history_left:
                currentPage--;
                mCalendarDateView.setCurrentItem(currentPage);
                // 0: calendar collapsed
                if (calendarLayout.getCurrentType() == 0) {
                    calendarLayout.open();
                }
                break;
            case R.id.history_right:
                currentPage++;
                mCalendarDateView.setCurrentItem(currentPage);
                if (calendarLayout.getCurrentType() == 0) {
                    calendarLayout.open();
                }
                break;

            case R.id.backCurrent:
                mCalendarDateView.setCurrentItem(defaultPage);
                break;
        }
    }

    ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int i, float v, int i1) {
        }

        @Override
        public void onPageSelected(int i) {
            // Keeps currentPage in step with swipes, so the next arrow tap moves from the page
            // actually shown.
            currentPage = i;
        }

        @Override
        public void onPageScrollStateChanged(int i) {
        }
    };

    PinnedHeaderExpandableListView.OnHeaderUpdateListener headerUpdateListener = new PinnedHeaderExpandableListView.OnHeaderUpdateListener() {

        @Override
        public View getPinnedHeader() {
            // Inflating with no parent drops the root's XML layout parameters, so width and height
            // are set explicitly here.
            View view = LayoutInflater.from(getContext()).inflate(R.layout.item_header_sport_data, null);
            view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            return view;
        }

        @Override
        public void updatePinnedHeader(View headerView, int firstVisibleGroupPos) {
            // A position of -1 means no group is visible, so the header is left unchanged.
            if (firstVisibleGroupPos > -1) {
                TextView date = (TextView) headerView.findViewById(R.id.currentDate);
                StepDetailModel data = (StepDetailModel) sportAdapter.getGroup(firstVisibleGroupPos);
                date.setText(data.getMonth());
            }
        }
    };

    /**
     * Walks stepData in order and starts a new month group each time the year-month part of a
     * record's date differs from the previous record's. The list must therefore already be sorted
     * by date. A month that reappears later would start a second group and overwrite that month's
     * map entries.
     */
    private void makeGroupValue() {
        try {
            if (stepData == null || stepData.isEmpty())
                return;
            ArrayList<StepDetailModel> key = new ArrayList<>();
            ArrayList<StepModel> group = new ArrayList<>();
            groupList = new LinkedHashMap<>();
            dateList = new LinkedHashMap<>();
            StepDetailModel sportDataBean = null;
            String preTitle = "";
            LinkedHashMap<String, Integer> valueMap = null;
            for (int i = 0; i < stepData.size(); i++) {
                StepModel bean = stepData.get(i);
                String sourceDate = bean.getToday();
                String[] sourceTitles = sourceDate.split("-");
                // Only the first two dash-separated parts are kept, giving the year-month group
                // name. A date without a dash throws here and is caught below.
                String sourceTitle = sourceTitles[0] + "-" + sourceTitles[1];

                if (sourceTitle.equals(preTitle)) {
                    group.add(bean);
                } else {
                    if (sportDataBean != null) {
                        sportDataBean.setData(group);
                        key.add(sportDataBean);
                    }
                    sportDataBean = new StepDetailModel();
                    sportDataBean.setMonth(sourceTitle);
                    group = new ArrayList<>();
                    group.add(bean);
                    // key.size() is taken before the new group is added, so it equals the new
                    // group's index.
                    groupList.put(sourceTitle, key.size());
                    valueMap = new LinkedHashMap<>();
                    dateList.put(sourceTitle, valueMap);
                    preTitle = sourceTitle;
                }
                // Records the day's position inside its month group. A repeated day keeps the
                // later position.
                valueMap.put(bean.getToday(), group.size() - 1);

                // The last record's group is never followed by a month change, so it is flushed
                // into key here.
                if (i == stepData.size() - 1) {
                    if (sourceTitle.equals(preTitle)) {
                        sportDataBean.setData(group);
                        key.add(sportDataBean);
                    }
                }
            }

            sportAdapter.setValue(key);
            sportAdapter.notifyDataSetChanged();
            // Every group is expanded so all day rows stay visible and can be selected from the
            // calendar.
            for (int i = 0; i < sportAdapter.getGroupCount(); i++) {
                listView.expandGroup(i);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    ExpandableListView.OnGroupClickListener groupClickListener = new ExpandableListView.OnGroupClickListener() {
        @Override
        public boolean onGroupClick(ExpandableListView expandableListView, View view, int i, long l) {
            // Returning true consumes group clicks, so tapping a month header does not collapse
            // it.
            return true;
        }
    };

    /**
     * Builds the same padded year-month and year-month-day keys that makeGroupValue stores. The
     * list row is selected only when both the month and the day have records.
     */
    CalendarView.OnItemClickListener onItemClickListener = new CalendarView.OnItemClickListener() {
        @Override
        public void onItemClick(View view, int position, CalendarBean data) {
            String title = data.getYear() + "-" + getDisPlayNumber(data.getMoth());
            mTitle.setText(title);
            if (groupList != null && groupList.containsKey(title)) {
                int groupPosition = groupList.get(title);
                LinkedHashMap<String, Integer> valueMap = dateList.get(title);
                if (valueMap != null) {
                    String key = title + "-" + getDisPlayNumber(data.getDay());
                    if (valueMap.containsKey(key)) {
                        int childPosition = valueMap.get(key);
                        listView.setSelectedChild(groupPosition, childPosition, true);
                    }
                }
            }
            // Tapping a day may change the pager's page, so currentPage is read back from the
            // calendar.
            currentPage = mCalendarDateView.getCurrentItem();
        }
    };

    @Override
    public void finish() {
        // The calendar's cache is cleared before the activity finishes.
        mCalendarDateView.cleanCache();
        super.finish();
    }
}
