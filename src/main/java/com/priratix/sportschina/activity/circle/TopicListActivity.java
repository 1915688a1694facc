/*
 * Shows a pick-list of topics fetched from the server and hands the chosen one back to the calling
 * screen. initData reads any previously chosen topic from the intent, then requests up to 100
 * topics. Each result becomes a tappable label in the flow layout, and the label whose id matches
 * the incoming topic starts out highlighted. Tapping a label, or the topic_none view, stores the
 * choice in selectedModel and returns it through setResult, which closes the screen. An empty or
 * failed load can replace the list with the error view.
 */
package com.priratix.sportschina.activity.circle;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import basicinfo.http.OkHttpHelper;
import basicinfo.http.SimpleHttpListener;
import basicinfo.model.ExtendModel;
import basicinfo.model.ResultModel;
import basicinfo.view.CommonTitle;

import butterknife.BindView;
import butterknife.OnClick;

import com.priratix.sportschina.R;
import com.priratix.sportschina.activity.base.BaseActivity;
import com.priratix.sportschina.model.TopicModel;
import com.priratix.sportschina.utils.CommonUtils;
import com.priratix.sportschina.view.layout.EmptyView;
import com.priratix.sportschina.view.layout.FlowLayout;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;

/**
 *
 * 话题
 *
 */
public class TopicListActivity extends BaseActivity {

  @BindView(R.id.topicTitle) CommonTitle topicTitle;
  @BindView(R.id.topic_layout) FlowLayout flowLayout;
  @BindView(R.id.emptyView) EmptyView emptyView;

  /**
   * Gson target type for parsing the response data as a list of TopicModel; the anonymous
   * TypeToken keeps the generic argument available at runtime.
   */
  private Type type = new TypeToken<ArrayList<TopicModel>>() {}.getType();
  private TopicModel selectedModel;
  /**
   * Index into textViews of the highlighted label, or -1 while none is highlighted; set while
   * labels are built and updated on each tap.
   */
  private int lastTopicIndex = -1;
  /**
   * Labels in the same order as their indexes, so a TopicViewClick can reach its own label and the
   * previously highlighted one.
   */
  private ArrayList<TextView> textViews;

  @Override
  protected void initData() {
    selectedModel = getIntent().getParcelableExtra("topic");
    getTopicList();
  }

  /**
   * 获取话题列表
   */
  private void getTopicList() {
    HashMap<String, String> params = new HashMap<>();
    params.put("position", "2");
    params.put("limit", "100");
    OkHttpHelper.getInstance().executeAsyncTask("/circle/api/topic", params, new SimpleHttpListener() {
      @Override public void onSuccess(ResultModel result) {
        // A null result changes nothing on screen.
        if (result != null) {
          ExtendModel extend = result.getExtend();
          ArrayList<TopicModel> topicRecommendModels =
              gson.fromJson(result.getData(), type);
          // An empty list goes to showErrorInfo with the response's extend data; if that is null
          // and a network is present, nothing visible changes.
          if (topicRecommendModels == null || topicRecommendModels.isEmpty()) {
            showErrorInfo(extend);
          } else {
            int size = topicRecommendModels.size();
            // Must exist before topicView runs, because topicView appends each label to it.
            textViews = new ArrayList<>(size);
            for (int i = 0; i < size; i++) {
              TopicModel TopicModel = topicRecommendModels.get(i);
              flowLayout.addView(topicView(TopicModel, i));
            }
          }
        }
      }

      @Override public void onFailure(Exception e, ResultModel result) {
        super.onFailure(e, result);
        // Failure passes no extend data, so the error view appears only when no network is
        // detected.
        showErrorInfo(null);
      }
    });
  }

  /**
   * 话题
   */
  private View topicView(TopicModel TopicModel, int i) {
    View topicView =
        LayoutInflater.from(getContext()).inflate(R.layout.item_topic_parent, null);

    TextView topic = (TextView) topicView.findViewById(R.id.item_topic_title);
    topic.setText(TopicModel.getTitle());
    topic.setOnClickListener(new TopicViewClick(TopicModel, i));
    // Matches by id; if several topics share the id, all are marked selected and lastTopicIndex
    // keeps the last one.
    if (selectedModel != null && TopicModel.getId().equals(selectedModel.getId())) {
      lastTopicIndex = i;
      topic.setSelected(true);
    }
    textViews.add(topic);

    return topicView;
  }

  /**
   * Click handler bound to one topic and to its index in textViews.
   */
  class TopicViewClick implements View.OnClickListener {
    int position;
    TopicModel model;

    public TopicViewClick(TopicModel model, int position) {
      this.position = position;
      this.model = model;
    }

    @Override public void onClick(View v) {
      // The old highlight is cleared only when a different label held it; either way this label is
      // marked and the screen then closes via setResult.
      if (lastTopicIndex > -1 && lastTopicIndex != position) {
        textViews.get(lastTopicIndex).setSelected(false);
        textViews.get(position).setSelected(true);
      } else {
        textViews.get(position).setSelected(true);
      }
      lastTopicIndex = position;
      selectedModel = model;
      setResult();
    }
  }

  /**
   * Returns selectedModel to the caller under the "topic" key with RESULT_OK, then finishes.
   */
  public void setResult() {
    super.onTitleRightClick();
    Intent intent = new Intent();
    intent.putExtra("topic", selectedModel);
    setResult(RESULT_OK, intent);
    finish();
  }

  /**
   * 错误提示
   */
  private void showErrorInfo(ExtendModel extend) {

    // The no-network case wins: the network error shows whatever extend holds.
    if (CommonUtils.getNetType(getContext()) == CommonUtils.NET_NONE) {
      emptyView.setVisibility(View.VISIBLE);
      flowLayout.setVisibility(View.GONE);
      emptyView.setErrorNetWork();
    } else if (extend != null) {
      emptyView.setExtendModel(extend);
      emptyView.setVisibility(View.VISIBLE);
      flowLayout.setVisibility(View.GONE);
    }
  }

  @Override protected int getLayoutId() {
    return R.layout.activity_publish_topic;
  }

  @Override protected void setEvent() {
    topicTitle.setTitleBarClickListener(barClickListener);
  }

  @OnClick(R.id.topic_none) public void onClick() {
    // Choosing no topic returns a new TopicModel with id "-1" instead of null, so the caller
    // always receives a model.
    selectedModel = new TopicModel();
    selectedModel.setId("-1");
    setResult();
  }
}
