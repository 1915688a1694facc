/*
 * Builds the "mine" page as a pull-to-refresh list with these rows: a header for the cached user,
 * a fixed main-feature row, optional recent-run and banner rows from the server profile, then
 * feature rows that mix server buttons with fixed entries. initData sets up the list state and
 * sends the first profile request. Each pull, each reshow after hiding and each OK result from
 * login, settings or profile editing asks for the profile again, and the list is rebuilt from the
 * answer. userModel, read from CommonUtils, gates most taps through login(). After such a result
 * the user's step data is also updated locally and recent steps are fetched for saving.
 */
package com.priratix.sportschina.fragment.home;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import basicinfo.http.OkHttpHelper;
import basicinfo.http.SimpleHttpListener;
import basicinfo.model.ResultModel;

import butterknife.BindView;
import butterknife.OnClick;

import com.priratix.sportschina.R;
import com.priratix.sportschina.activity.home.WalletActivity;
import com.priratix.sportschina.activity.login.LoginActivity;
import com.priratix.sportschina.activity.setting.SettingActivity;
import com.priratix.sportschina.activity.user.EditUserInfoActivity;
import com.priratix.sportschina.activity.user.MessageActivity;
import com.priratix.sportschina.activity.way.footmark.FootMarkListActivity;
import com.priratix.sportschina.activity.way.score.MineActiveListActivity;
import com.priratix.sportschina.adapter.MineContentAdapter;
import com.priratix.sportschina.controler.AvoidOnResult;
import com.priratix.sportschina.controler.CommonNetHelper;
import com.priratix.sportschina.db.SportChinaHelper;
import com.priratix.sportschina.factory.FeatureFactory;
import com.priratix.sportschina.factory.RecyclerItemFactory;
import com.priratix.sportschina.factory.ViewTypeFactory;
import com.priratix.sportschina.fragment.BaseFragment;
import com.priratix.sportschina.model.BannerBean;
import com.priratix.sportschina.model.BtnsModel;
import com.priratix.sportschina.model.RecentRunBean;
import com.priratix.sportschina.model.StepModel;
import com.priratix.sportschina.model.UserBaseProfileModel;
import com.priratix.sportschina.model.UserModel;
import com.priratix.sportschina.multithread.SaveTask;
import com.priratix.sportschina.utils.CommonUtils;
import com.priratix.sportschina.utils.IntentUtils;
import com.priratix.sportschina.utils.TimeUtils;
import com.priratix.sportschina.view.adapter.RunRecyclerViewAdapter;
import com.google.gson.reflect.TypeToken;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshRecyclerView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class MineFragment extends BaseFragment {

  /**
   * Request code shared by the login, settings and profile-edit launches, so the single
   * onActivityResultCallback handles all three.
   */
  static public final int MINE_INFO_INTENT_CODE = 1003;
  private final String TAG = MineFragment.class.getSimpleName();

  @BindView(R.id.mine_main_rv) PullToRefreshRecyclerView mMineMainRvRf;
  @BindView(R.id.mine_state)
  View state;
  @BindView(R.id.top)
  View top;
  private UserModel userModel;

  PullToRefreshBase.OnRefreshListener<RecyclerView> mRefreshListener = new PullToRefreshBase.OnRefreshListener<RecyclerView>() {
    @Override
    public void onRefresh(PullToRefreshBase<RecyclerView> pullToRefreshBase) {
      // Starts a request only when none is pending. Both callbacks in reqUserBaseProfile clear
      // loading, so the next pull works after success or failure.
      if (!loading) {
        loading = true;
        reqUserBaseProfile();
      }
    }
  };
  /**
   * Dispatches taps on list rows by the tapped view's id. holder.getData() carries the model bound
   * to that row, and a null model ends the tap with nothing opened.
   */
  RunRecyclerViewAdapter.OnRecyclerItemClickListener mItemClickListener = new RunRecyclerViewAdapter.OnRecyclerItemClickListener() {

    @Override
    public void onClick(View v, RunRecyclerViewAdapter.ViewHolder holder) {
      switch (v.getId()) {
        case R.id.login_area:
          // When logged out, login() has already opened the login screen, so nothing more is done
          // here.
          if(login()){{
          mAvoidOnResult.startForResult(new Intent(mCtx, EditUserInfoActivity.class), MINE_INFO_INTENT_CODE, onActivityResultCallback);
          }}
          break;
        case R.id.recent_run:
          if(login()) {
            RecentRunBean recentRunBean = (RecentRunBean) holder.getData();
            if (recentRunBean == null) return;
            IntentUtils.instance()
              .intent(CommonUtils.getIntent(mCtx, recentRunBean.schema))
              .startSingleActivity(mCtx);
          }
          break;
        case R.id.feature:
          BtnsModel btnsModel = (BtnsModel) holder.getData();
          if (btnsModel == null) return;
          String schema = btnsModel.getSchema();
          Intent intent = null;
          // A schema that starts with this app's package name maps to a native screen through the
          // feature code fc. Any other schema, including an empty one, goes through
          // CommonUtils.getIntent.
          if (!TextUtils.isEmpty(schema) && schema.startsWith(mCtx.getApplicationInfo().packageName)) {
            intent = IntentUtils.getNativeIntent(mCtx, schema, btnsModel.fc);
          } else {
            intent = CommonUtils.getIntent(mCtx, btnsModel.getSchema());
          }
          // About-us and feedback open without a login check. Every other feature button needs a
          // cached user.
          if(btnsModel.fc == FeatureFactory.FEATURE_ABOUT_US|| btnsModel.fc == FeatureFactory.FEATURE_FEEDBACK){
            IntentUtils.instance().intent(intent).startSingleActivityForResult(mCtx, Activity.RESULT_OK);
          }else{
            if(login()){
              IntentUtils.instance().intent(intent).startSingleActivityForResult(mCtx, Activity.RESULT_OK);
            }
          }
          break;
        case R.id.wallet:
          if(login()){
            IntentUtils.instance()
              .intent(new Intent(mCtx, WalletActivity.class))
              .startSingleActivity(mCtx);
          }
          break;
        case R.id.record:
          if(login()){
            IntentUtils.instance()
              .intent(new Intent(mCtx, MineActiveListActivity.class))
              .startSingleActivity(mCtx);
          }
          break;
        case R.id.track:
          if(login()){
            IntentUtils.instance()
              .intent(new Intent(mCtx, FootMarkListActivity.class))
              .startSingleActivity(mCtx);
          }
          break;
        case R.id.banner_iv:
          if(login()){
            BannerBean bannerBean = (BannerBean ) holder.getData();
            if (bannerBean == null) return;
            IntentUtils.instance()
              .intent(CommonUtils.getIntent(mCtx, bannerBean.schema))
              .startSingleActivity(mCtx);
          }
          break;
      }
    }
  };
  private List<RunRecyclerViewAdapter.RecyclerItem> mItems;
  private MineContentAdapter mContentAdapter;
  private boolean loading;
  private Context mCtx;
  private AvoidOnResult mAvoidOnResult;
  /**
   * Only RESULT_OK with MINE_INFO_INTENT_CODE is handled. The user is re-read and the header row
   * swapped. With a user present, the local step list for that uid is updated and steps are
   * fetched. The profile is requested whether or not a user exists.
   */
  private AvoidOnResult.CallBack onActivityResultCallback = new AvoidOnResult.CallBack() {
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
      if(resultCode == Activity.RESULT_OK && requestCode == MINE_INFO_INTENT_CODE){
        userModel = CommonUtils.getUserModel();
        updateUserMain(userModel);
        if (userModel != null) {
          // 更新同步的数据
          SportChinaHelper.getHelper().updateStepList(userModel.getUid());
          getStepCount();
        }

        reqUserBaseProfile();
      }
    }
  };

  @Override
  protected void initData() {
    // Order matters here. mItems must exist before setupView, because setupView calls
    // updateMineContentItems, which reads it. mAvoidOnResult must exist before any tap can reach
    // login().
    mCtx = getContext();
    setStatusBarHeight(state);
    mAvoidOnResult = new AvoidOnResult(this);
    userModel = CommonUtils.getUserModel();
    mItems = new ArrayList<>();
    setupView();
    reqUserBaseProfile();
  }

  /**
   * 设置view
   */
  private void setupView(){
    RecyclerView rv = mMineMainRvRf.getRefreshableView();
    rv.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
    mContentAdapter = new MineContentAdapter();
    mContentAdapter.setItemOnClickListener(mItemClickListener);
    rv.setAdapter(mContentAdapter);
    mMineMainRvRf.setOnRefreshListener(mRefreshListener);
    // Building with a null profile shows the header, main feature and fixed feature rows before
    // the network answers.
    updateMineContentItems(null);
  }


  /**
   * Fetches the server profile for this page. Success parses the data with gson into
   * UserBaseProfileModel and rebuilds every row from it. loading is cleared before the visibility
   * check, so a hidden fragment still accepts the next pull.
   */
  private void reqUserBaseProfile(){
    CommonNetHelper.mineUserBaseProfile(new SimpleHttpListener(){
      @Override
      public void onSuccess(ResultModel resultModel) {
        loading = false;
        if(!isVisible()){return;}
        // A missing result or data rebuilds the list with the fixed rows only.
        if(resultModel == null || resultModel.getData()==null){
          updateMineContentItems(null);
          return ;
        }
        UserBaseProfileModel baseProfileModel = gson.fromJson(resultModel.getData(), new TypeToken<UserBaseProfileModel>(){}.getType());
        updateMineContentItems(baseProfileModel);

        if(mMineMainRvRf != null){
          mMineMainRvRf.onRefreshComplete();
        }

      }

      @Override
      public void onFailure(Exception e, ResultModel resultModel) {
        super.onFailure(e, resultModel);
        loading = false;
        if(mMineMainRvRf != null){
          mMineMainRvRf.onRefreshComplete();
        }
      }
    });
  }

  /**
   * 更新界面，第一次初始化数据
   * @param baseProfileModel
   */
  private void updateMineContentItems(UserBaseProfileModel baseProfileModel){
    // Rows are added only into an empty list. Otherwise the adapter and mItems are cleared and the
    // method calls itself once, and that second call finds the list empty. For example, a profile
    // with recent_run set and banner null gives header, main feature, recent run, then the feature
    // rows.
    if(mItems.isEmpty()){
      mItems.add(RecyclerItemFactory.createMineHeaderItem(userModel));
      mItems.add(RecyclerItemFactory.createMineMainFeatureItem(null));
      if(baseProfileModel != null){
        if(baseProfileModel.recent_run !=null){
          mItems.add(RecyclerItemFactory.createMineRecentRunItem(baseProfileModel.recent_run));
        }
        if(baseProfileModel.banner !=null){
          mItems.add(RecyclerItemFactory.createMineBannerItem(baseProfileModel.banner));
        }
      }

      addFeatureItems(baseProfileModel != null ? baseProfileModel.btns : null);
      mContentAdapter.addRecyclerItemList(mItems);
    }else{
      // 清空全部元素后重新构建
      mContentAdapter.clearAllRecyclerItem();
      mItems.clear();
      updateMineContentItems(baseProfileModel);
    }
  }

  /**
   * 添加功能项目
   * @param customBtnModels 后台数据
   */
  private void addFeatureItems(List<BtnsModel> customBtnModels){
    // Adds sport data first, then each server button in order. Next come a spacer row (null
    // model), circle, album, collect, another spacer, then feedback and about-us with the app
    // version. With two server buttons this adds 1+2+1+3+1+2 = 10 rows.
    mItems.add(RecyclerItemFactory.createMineElseFeatureItem(FeatureFactory.createSportDataF()));
    if(null != customBtnModels ){
      for (BtnsModel model: customBtnModels) {
        mItems.add(RecyclerItemFactory.createMineElseFeatureItem(model));
      }
    }

    // 空行
    mItems.add(RecyclerItemFactory.createMineElseFeatureItem(null));
    mItems.add(RecyclerItemFactory.createMineElseFeatureItem(FeatureFactory.createCircleF()));
    mItems.add(RecyclerItemFactory.createMineElseFeatureItem(FeatureFactory.createAlbumF()));
    mItems.add(RecyclerItemFactory.createMineElseFeatureItem(FeatureFactory.createCollectF()));


    mItems.add(RecyclerItemFactory.createMineElseFeatureItem(null));
    mItems.add(RecyclerItemFactory.createMineElseFeatureItem(FeatureFactory.createFeedbackF()));
    mItems.add(RecyclerItemFactory.createMineElseFeatureItem(FeatureFactory.createAboutUsF(CommonUtils.getVersionName(mCtx))));
  }
  @OnClick({R.id.setting, R.id.message})
  public void onClick(View v) {
    switch (v.getId()){
      case R.id.setting:
        // 设置
        mAvoidOnResult.startForResult(new Intent(mCtx, SettingActivity.class), MINE_INFO_INTENT_CODE, onActivityResultCallback);
        break;

      case R.id.message:
        // 消息
        if(login()){
          IntentUtils.instance().intent(new Intent(mCtx, MessageActivity.class))
                  .startSingleActivity(mCtx);
        }
        break;
    }
  }

  /**
   * 更新个人信息项目，如果修改，头部数据
   * @param userModel 个人模型
   */
  private void updateUserMain(UserModel userModel){
    // Walks mItems by index and, for every header row found, replaces the adapter row at that same
    // index with one built from the given user, which may be null. This relies on mItems positions
    // matching the adapter's.
    if(mItems == null) return;
    int count = mItems.size();
    for (int i=0;i<count;i++){
      RunRecyclerViewAdapter.RecyclerItem recyclerItem = mItems.get(i);
      if(recyclerItem.getViewType() == ViewTypeFactory.VIEW_TYPE_MINE_HEADER){
        mContentAdapter.removeRecyclerItem(i);
        mContentAdapter.addRecyclerItem(i, RecyclerItemFactory.createMineHeaderItem(userModel));
      }
    }
  }

  /**
   * Returns true when a user is cached. Otherwise it starts login for result and returns false, so
   * callers just skip their action.
   */
  private boolean login(){
    if(userModel == null){
      mAvoidOnResult.startForResult(new Intent(mCtx, LoginActivity.class), MINE_INFO_INTENT_CODE, onActivityResultCallback);
      return false;
    }
    return true;
  }


  /**
   * 获取用户的步数
   */
  private void getStepCount(){
    // Fetching without a user would be pointless, and this also opens login in that case.
    if(!login()){
      return;
    }
    long now = System.currentTimeMillis();
    // TimeUtils builds the window from day offsets of -60 and -1 relative to now.
    String begin = TimeUtils.getStartData(now, -60);
    String end = TimeUtils.getStartData(now, -1);

    HashMap<String, String> params = new HashMap<>();
    params.put("startdate", begin);
    params.put("enddate", end);
    // range and sort are both sent as "1". The window dates go as startdate and enddate.
    params.put("range", "1");
    params.put("sort", "1");
    OkHttpHelper.getInstance().executeAsyncTask("/sport/api/get_health_detail", params, new SimpleHttpListener() {
      @Override
      public void onSuccess(ResultModel resultModel) {

          // An empty answer or an empty list saves nothing. Failures are left to the parent
          // listener.
          if(resultModel == null || resultModel.getData()==null) return;

          ArrayList<StepModel> stepModels = gson.fromJson(resultModel.getData(),new TypeToken<ArrayList<StepModel>>(){}.getType());

          if(stepModels == null || stepModels.isEmpty())return;

          // The parsed list is handed to a new SaveTask.
          new SaveTask().execute(stepModels);

      }

      @Override
      public void onFailure(Exception e, ResultModel resultModel) {
        super.onFailure(e, resultModel);

      }
    });
  }
  @Override
  public void setEvent() {

  }

  @Override
  public int getLayoutId() {
    return R.layout.fragment_mine_p;
  }

  @Override
  public void onHiddenChanged(boolean hidden) {
    super.onHiddenChanged(hidden);
    // On being shown again, the user is re-read, the header row refreshed and the profile
    // requested. Any exception is printed rather than thrown.
    if(!hidden){
      try {
        userModel = CommonUtils.getUserModel();
        updateUserMain(userModel);
        reqUserBaseProfile();
      } catch (Exception e) {
        e.printStackTrace();
      }
    }
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
  }
}
