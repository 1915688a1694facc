/*
 * Shows a line's report list with paging, filtering and a manual remote-clock action. On start it
 * loads the first page of reports and the line's info, and the line info fills a side drawer with
 * category and point labels. Tab, label, pull and detail-result events all update shared filter
 * and paging fields, then call getValue, which posts them to the report endpoint. Each response
 * either replaces or extends the adapter's list, depending on isRefresh. A dialog gathers clock
 * parameters, which are sent with the line id added.
 */
package com.priratix.sportschina.activity.control;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.support.design.widget.TabLayout;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import basicinfo.http.OkHttpHelper;
import basicinfo.http.SimpleHttpListener;
import basicinfo.model.ResultModel;
import basicinfo.view.CommonTitle;

import butterknife.BindView;
import butterknife.OnClick;

import com.priratix.sportschina.R;
import com.priratix.sportschina.activity.base.BaseActivity;
import com.priratix.sportschina.adapter.ReportListAdapter;
import com.priratix.sportschina.fragment.dialog.ReportManualDialog;
import com.priratix.sportschina.ibiz.CallBack;
import com.priratix.sportschina.ibiz.OnItemViewClickListener;
import com.priratix.sportschina.model.ConsoleAboutModel;
import com.priratix.sportschina.model.OrunPointModel;
import com.priratix.sportschina.model.ReportListModel;
import com.priratix.sportschina.utils.CommonUtils;
import com.priratix.sportschina.utils.Constant;
import com.priratix.sportschina.utils.SingleToastUtils;
import com.priratix.sportschina.view.label.Label;
import com.priratix.sportschina.view.layout.EmptyView;
import com.priratix.sportschina.view.layout.FlowLayout;
import com.google.gson.reflect.TypeToken;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshRecyclerView;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ReportListActivity extends BaseActivity implements TabLayout.OnTabSelectedListener {

  @BindView(R.id.tabLayout)
  TabLayout tabLayout;

  @BindView(R.id.report_list)
  PullToRefreshRecyclerView refreshRecyclerView;

  @BindView(R.id.report_list_title)
  CommonTitle reportListTitle;

  @BindView(R.id.report_empty)
  EmptyView emptyView;

  @BindView(R.id.draw_layout)
  DrawerLayout drawerLayout;

  @BindView(R.id.draw_content)
  ScrollView drawContent;

  @BindView(R.id.category_list)
  FlowLayout categoryList;

  @BindView(R.id.point_list)
  FlowLayout pointList;

  @BindView(R.id.select_point)
  TextView selectPointTitle;

  private ReportManualDialog dialog;
  /**
   * True means the next getValue asks for offset 0 and its response replaces the list; false means
   * the response is appended as the next page.
   */
  private boolean isRefresh = false;
  /**
   * Every report loaded so far, across pages; its size is the offset for the next page.
   */
  private ArrayList<ReportListModel> models = new ArrayList<>();
  private ReportListAdapter reportListAdapter;
  /**
   * Gson target type for the report array in a response's data.
   */
  private Type type = new TypeToken<ArrayList<ReportListModel>>() {}.getType();
  /**
   * The most recent non-empty batch from the server, used only to count new items for the update
   * toast.
   */
  private ArrayList<ReportListModel> currentModls;
  private ArrayList<TextView> pointLabels;

  private ArrayList<OrunPointModel> mOrunPointModels;

  /**
   * These four sizes stay 0 until updateMenuData runs, so ItemDecoration adds no side inset before
   * the line info arrives.
   */
  private int marginLeft;
  private int marginTop;
  private int paddingLeft;
  private int height;
  private List<String> filterPtsList = new ArrayList<>();
  private List<String> filterTypeList = new ArrayList<>();
  private String selectId = "";
  private String lineId;
  /**
   * Index in categoryLabels of the last tapped category, used to deselect it when another is
   * tapped.
   */
  private int lastSelectedIndex = 0;
  private ArrayList<TextView> categoryLabels;
  /**
   * Sent as filter_status; the tab positions 0, 1 and 2 map to "0", "-1" and "1".
   */
  private String filterStatus = "0";
  private String filterPts = "";
  private String filterType = "";
  /**
   * Point labels longer than this many characters are shortened by formatName.
   */
  private int MAX_LENGTH = 5;
  private int padding = CommonUtils.dip2px(10);

  @Override
  protected int getLayoutId() {
    return R.layout.activity_report_list;
  }

  @Override
  protected void initData() {
    // Without the line model there is no line id to query, so the screen closes at once.
    ConsoleAboutModel model = getIntent().getParcelableExtra(Constant.MODEL);
    if (model == null) {
      ReportListActivity.this.finish();
      return;
    }
    currentModls = new ArrayList<>();
    setMiuiStatusBarDarkMode(false);
    setSwipeBackEnable(false);
    lineId = model.lineId;
    RecyclerView listView = refreshRecyclerView.getRefreshableView();
    listView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
    reportListAdapter = new ReportListAdapter(ReportListActivity.this.getContext());
    listView.addItemDecoration(new ItemDecoration());
    listView.setAdapter(reportListAdapter);
    drawerLayout.setScrimColor(Color.TRANSPARENT);
    showProgressDialog();
    getValue();

    initTabLayout();

    setTitleBar(false, 0);
    CommonUtils.setTabLayoutPadding(tabLayout, CommonUtils.dip2px(10));
    getManageLineInfo();
    int titleSize = 12;
    int titleColor = getResources().getColor(R.color.color_151515);
    String title = "选择点标" + "(多选)";
    // The title is the prompt plus a bracketed suffix, eight characters in all, so the range from
    // 8 - 4 = 4 to 8 styles only the four-character suffix.
    selectPointTitle.setText(CommonUtils.setTextStyle(title,title.length() - "选择点标".length(),title.length(),titleSize,titleColor,Typeface.NORMAL));
  }

  private void initTabLayout() {
    String[] runNames = getContext().getResources().getStringArray(R.array.line_control);
    for (String name : runNames) {
      TabLayout.Tab tab = tabLayout.newTab().setText(name);
      tabLayout.addTab(tab);
    }
  }

  @Override
  protected void onTitleRightClick() {
    drawerLayout.openDrawer(Gravity.RIGHT);
  }

  /**
   * Fetches the line's points and hands them to updateMenuData; on failure only the base listener
   * runs, so the drawer stays empty.
   */
  private void getManageLineInfo() {
    HashMap<String, String> params = new HashMap<>();
    params.put("line_id", lineId);

    OkHttpHelper.getInstance().executeAsyncTask("/manage/api/get_line_info", params, new SimpleHttpListener() {
      @Override
      public void onSuccess(ResultModel resultModel) {
        super.onSuccess(resultModel);
        if (resultModel != null) {
          LineInfo model = gson.fromJson(resultModel.getData(), LineInfo.class);
          updateMenuData(model);
        }
      }

      @Override
      public void onFailure(Exception exception, ResultModel resultModel) {
        super.onFailure(exception, resultModel);
      }
    });
  }

  private void updateMenuData(LineInfo lineInfo) {
    // The label lists and sizes are set before the null check, so the decoration margins are ready
    // even when no line info is returned.
    categoryLabels = new ArrayList<TextView>();
    pointLabels = new ArrayList<TextView>();
    marginLeft = CommonUtils.dip2px(5f);
    marginTop = CommonUtils.dip2px(7.5f);
    paddingLeft = CommonUtils.dip2px(12f) * 2;
    height = CommonUtils.dip2px(36f);

    if (lineInfo == null) {
      return;
    }

    // Each entry is "name/id"; the ids 0, 10 and 1 become the filter_type values, and id 0 is sent
    // as an empty type.
    ArrayList<String> strings = new ArrayList<>();
    strings.add("全部/0");
    strings.add("任务审核/10");
    strings.add("报错处理/1");

    for (int i = 0; i < strings.size(); i++) {
      createItemView(categoryList, strings.get(i), i);
    }

    if (lineInfo.points != null && lineInfo.points.size() > 0) {
      mOrunPointModels = lineInfo.points;
      for (int i = 0; i < mOrunPointModels.size(); i++) {
        OrunPointModel model = mOrunPointModels.get(i);
        // A point with no alias is labelled with its list index, and its id goes after the last
        // slash.
        String text = TextUtils.isEmpty(model.getAlias()) ? i + "号点标" : model.getAlias();
        createItemView(pointList, text + "/" + model.getId(), i);
      }
    }
  }

  /**
   * Keeps the first two and last three characters around an ellipsis. With length 5, "ABCDEFG"
   * becomes "AB...EFG", while a five-character name is left as is.
   */
  public String formatName(String name, int length) {
    int originalLength = name.length();
    if (name.length() > length) {
      return name.substring(0, 2) + "..." + name.substring(originalLength - 3, originalLength);
    }
    return name;
  }

  /**
   * Builds one selectable chip. Its width is the measured full name plus 12dp of padding on each
   * side, and its height is 36dp. Point chips show the shortened name, while the width still comes
   * from the full one.
   */
  private void createItemView(FlowLayout layout, String text, int i) {

    Label label = parseFeedBackStr(text);

    TextView itemView = new TextView(getContext());
    itemView.setGravity(Gravity.CENTER);
    itemView.setBackgroundResource(R.drawable.selector_feedback);
    itemView.setTextColor(Color.parseColor("#666666"));
    itemView.setTextSize(14);

    float measureText = itemView.getPaint().measureText(label.getName());
    ViewGroup.MarginLayoutParams params = new ViewGroup.MarginLayoutParams((int) (measureText + paddingLeft), height);

    params.leftMargin = marginLeft;
    params.rightMargin = marginLeft;
    params.topMargin = marginTop;
    params.bottomMargin = marginTop;
    itemView.setLayoutParams(params);
    LabelClickListener categoryClick = new LabelClickListener(layout, label, i);
    itemView.setOnClickListener(categoryClick);
    if (layout.getId() == R.id.point_list) {
      pointLabels.add(itemView);
      itemView.setText(formatName(label.getName(),MAX_LENGTH));
    } else {
      itemView.setText(label.getName());
      categoryLabels.add(itemView);
    }
    layout.addView(itemView);
  }

  @Override
  public void onTabSelected(TabLayout.Tab tab) {
    switch (tab.getPosition()) {
      case 0:
        filterStatus = "0";
        break;
      case 1:
        filterStatus = "-1";
        break;
      case 2:
        filterStatus = "1";
        break;
    }
    // setRefreshing shows the pull indicator; the reload itself is the direct getValue call, with
    // offset 0.
    refreshRecyclerView.setRefreshing();
    isRefresh = true;
    getValue();
  }

  @Override
  public void onTabUnselected(TabLayout.Tab tab) {

  }

  @Override
  public void onTabReselected(TabLayout.Tab tab) {

  }

  /**
   * Turns the drawer selections into request filters and reloads from offset 0. Only the first
   * type id counts, and "0" means no type filter. Point ids are joined with commas: ["3","7"]
   * builds "3,7," and the text after the last comma is cut, giving "3,7".
   */
  private void assembleFilter() {
    StringBuilder modelStr = new StringBuilder();
    if (filterTypeList != null && !filterTypeList.isEmpty()) {
      if (filterTypeList.get(0).equals("0")) {
        filterType = "";
      } else {
        filterType = filterTypeList.get(0);
      }
    } else {
      filterType = "";
    }
    if (!filterPtsList.isEmpty()) {
      for (String item : filterPtsList) {
        modelStr.append(item).append(",");
      }
      String modelString = modelStr.toString();
      filterPts = modelString.substring(0, modelString.lastIndexOf(","));
    } else {
      filterPts = "";
    }
    isRefresh = true;
    getValue();
  }

  /**
   * Splits at the last slash, so "a/b/12" gives the name "a/b" and the id "12". Text with no
   * slash, or with nothing after it, yields a label with no name or id set.
   */
  private Label parseFeedBackStr(String text) {
    String[] contents = text.split("/");
    Label model = new Label();
    if (contents.length >= 2) {
      model.setName(text.substring(0, text.lastIndexOf("/")));
      model.setId(contents[contents.length - 1]);
    }
    return model;
  }

  private void getValue() {
    HashMap<String, String> params = new HashMap<>();
    params.put("line_id", lineId);

    // Paging is offset-based: a page load starts at the count already held, so after two full
    // pages of 50 the next request asks for start 100.
    if (isRefresh) {
      params.put("start", "0");
    } else {
      params.put("start", models != null ? String.valueOf(models.size()) : "0");
    }
    params.put("limit", "50");
    params.put("filter_status", filterStatus);
    params.put("filter_pts", filterPts);
    params.put("filter_type", filterType);

    OkHttpHelper.getInstance().executeAsyncTask("/manage/api/report_list", params, new SimpleHttpListener() {
      @Override
      public void onSuccess(ResultModel resultModel) {
        super.onSuccess(resultModel);

        ArrayList<ReportListModel> temps = gson.fromJson(resultModel.getData(), type);
        // This runs before the lists are cleared, so the new batch is compared with the previous
        // batch. For example, 20 then 25 items shows a toast for 5.
        updateTip(temps);
        if (isRefresh) {
          currentModls.clear();
          models.clear();

        }
        if (temps != null && !temps.isEmpty()) {
          models.addAll(temps);
          // currentModls is given the server list itself, so the next clear on refresh also
          // empties that batch.
          currentModls = temps;
        }
        showView(resultModel);
        // The adapter always receives the whole accumulated list, not just the new page.
        reportListAdapter.setModels(models);
        dismissDialog();
      }

      @Override
      public void onFailure(Exception exception, ResultModel resultModel) {
        super.onFailure(exception, resultModel);
        ReportListActivity.this.showErrorResult(resultModel);
        showView(resultModel);
        dismissDialog();
      }
    });
  }

  /**
   * Finds the audit value of the point whose id matches, or returns "" when no point matches or no
   * points are loaded; pointId must not be null.
   */
  private String getAuditByPointId(String pointId) {
    String audit = "";

    if (mOrunPointModels != null && !mOrunPointModels.isEmpty()) {
      for (OrunPointModel model : mOrunPointModels) {
        if (pointId.equals(model.getId())) {
          audit = model.getAudit();
          break;
        }
      }
    }
    return audit;
  }

  /**
   * A null batch, which covers failed parsing or missing data, shows no toast.
   */
  private void updateTip(ArrayList<ReportListModel> tempModels) {
    if (tempModels == null) {
      return;
    }
    int addNum = tempModels.size() - currentModls.size();
    if (addNum > 0) {
      SingleToastUtils.showCustomToast(getContext(), "更新了" + addNum + "条内容", Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, CommonUtils.dip2px(88f));
    }
  }

  /**
   * Stops the pull indicator, then picks a view. An empty list shows the empty view with a network
   * error, the server's extend model, or a no-data message, in that order of preference.
   */
  private void showView(ResultModel resultModel) {
    if (refreshRecyclerView == null) {
      return;
    }
    refreshRecyclerView.onRefreshComplete();
    if (emptyView == null) {
      return;
    }
    refreshRecyclerView.onRefreshComplete();
    if (models == null || models.isEmpty()) {
      refreshRecyclerView.setVisibility(View.GONE);
      emptyView.setVisibility(View.VISIBLE);
      if (!CommonUtils.isNetworkAvailable(getContext())) {
        emptyView.setErrorNetWork();
      } else {
        if (resultModel != null && resultModel.getExtend() != null) {
          emptyView.setExtendModel(resultModel.getExtend());
        } else {
          emptyView.setErrorNoData();
        }
      }
    } else {
      emptyView.setVisibility(View.GONE);
      refreshRecyclerView.setVisibility(View.VISIBLE);
    }
  }

  @Override
  protected void setEvent() {
    tabLayout.addOnTabSelectedListener(this);
    reportListTitle.setTitleBarClickListener(barClickListener);
    refreshRecyclerView.setOnRefreshListener(refreshListener2);
    reportListAdapter.setItemViewClickListener(viewClickListener);
    emptyView.setOnTipsClickListener(onTipsClickListener);
  }

  /**
   * Opens a report's detail with its model and the line id; a RESULT_OK back from it reloads the
   * list.
   */
  OnItemViewClickListener<ReportListModel> viewClickListener = new OnItemViewClickListener<ReportListModel>() {
    @Override
    public void onClick(View view, ReportListModel model, int position) {
      if (model != null) {
        Intent intent = new Intent(getContext(), ReportDetailActivity.class);
        intent.putExtra(Constant.MODEL, model);
        intent.putExtra(Constant.STRING, lineId);
        startActivityForResult(intent, 1003);
      }
    }
  };

  /**
   * Pull down reloads from offset 0; pull up loads the next page after the reports already held.
   */
  PullToRefreshBase.OnRefreshListener2<RecyclerView> refreshListener2 = new PullToRefreshBase.OnRefreshListener2<RecyclerView>() {
    @Override
    public void onPullDownToRefresh(PullToRefreshBase<RecyclerView> refreshView) {
      isRefresh = true;
      getValue();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<RecyclerView> refreshView) {
      isRefresh = false;
      getValue();
    }
  };

  @OnClick({R.id.report_list_manual})
  public void onClick(View view) {
    switch (view.getId()) {
      case R.id.report_list_manual:
        // The dialog and its callback are created once and reused on later taps.
        if (dialog == null) {
          dialog = new ReportManualDialog();
          dialog.setCallBack(callBack);
        }
        dialog.show(getSupportFragmentManager(), "manual");
        break;
    }
  }

  /**
   * Adds the line id to the dialog's data and sends it; null data is passed through without the
   * line id.
   */
  CallBack<HashMap<String, String>> callBack = new CallBack<HashMap<String, String>>() {
    @Override
    public void doBack(HashMap<String, String> backData) {
      if (backData != null) {
        backData.put("line_id", lineId);
      }
      remoteClock(backData);
    }
  };

  private void remoteClock(HashMap<String, String> params) {
    showProgressDialog();
    OkHttpHelper.getInstance().executeAsyncTask("/manage/api/remote_clock", params, new SimpleHttpListener() {
      @Override
      public void onSuccess(ResultModel resultModel) {
        super.onSuccess(resultModel);
        dismissDialog();
        CommonUtils.showToast(getContext(), R.string.send_notice_success);
        // The dialog is closed only on success and only while the activity is alive, so a failed
        // send leaves it open for another try.
        if (dialog != null && !isDestroyed()) {
          dialog.dismiss();
        }
      }

      @Override
      public void onFailure(Exception exception, ResultModel resultModel) {
        super.onFailure(exception, resultModel);
        showErrorResult(resultModel);
        dismissDialog();
      }
    });
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    // Any OK result reloads from the start, whatever the request code.
    if (resultCode == RESULT_OK) {
      refreshRecyclerView.setRefreshing();
      onRefresh();
    }
    super.onActivityResult(requestCode, resultCode, data);
  }

  @Override
  protected void onRefresh() {
    super.onRefresh();
    isRefresh = true;
    getValue();
  }

  /**
   * Insets list items by twice marginTop on each side, 15dp once the line info has loaded. The
   * first item gets 20dp above and 10dp below, the last 10dp above and 20dp below, and the others
   * 10dp each way. A single item takes the first-item branch.
   */
  class ItemDecoration extends RecyclerView.ItemDecoration {

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
      int position = parent.getChildAdapterPosition(view);
      // This holds the last valid position, not the count.
      int itemCount = parent.getAdapter().getItemCount() - 1;
      outRect.left = marginTop * 2;
      outRect.right = marginTop * 2;

      if (position == 0) {
        outRect.bottom = padding;
        outRect.top = padding * 2;
      } else if (position == itemCount) {
        outRect.bottom = padding * 2;
        outRect.top = padding;
      } else {
        outRect.bottom = padding;
        outRect.top = padding;
      }
    }
  }

  /**
   * Toggles a chip and reloads with the new filters. Point chips form a multi-select set of ids.
   * Category chips act as a single choice: picking one replaces the type list and deselects the
   * previous chip.
   */
  class LabelClickListener implements View.OnClickListener {
    Label label;
    FlowLayout flowLayout;
    int index;

    public LabelClickListener(FlowLayout flowLayout, Label label, int index) {
      this.label = label;
      this.flowLayout = flowLayout;
      this.index = index;
    }

    @Override
    public void onClick(View view) {
      view.setSelected(!view.isSelected());
      if (flowLayout.getId() == R.id.point_list) {
        if (view.isSelected()) {
          filterPtsList.add(label.getId());
        } else {
          filterPtsList.remove(label.getId());
        }
      } else {
        if (view.isSelected()) {
          filterTypeList.clear();
          filterTypeList.add(label.getId());
          selectId = label.getId();
        } else {
          filterTypeList.remove(label.getId());
          selectId = "";
        }
        // Skipping the same index keeps a just-toggled chip from being reset by its own tap.
        if (index != lastSelectedIndex) {
          categoryLabels.get(lastSelectedIndex).setSelected(false);
        }
        lastSelectedIndex = index;
      }
      assembleFilter();
    }
  }

  /**
   * Gson target for the line info data; its field names match the response keys.
   */
  class LineInfo {
    public ArrayList<OrunPointModel> points;
    public Reason info;
  }

  /**
   * Holds the string list found under the report_reaspn key.
   */
  class Reason {
    ArrayList<String> report_reaspn;
  }
}
