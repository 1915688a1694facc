/*
 * Shows a screen of daily step counts: a horizontal strip of day cells with a trend chart, a
 * header with the selected day's steps, distance and calories, and a list of that day's ORun
 * entries below. Day data come from the local database; on first use, when the "haveGetNet"
 * preference is false, they are fetched from the server and saved by a SaveTask, and a
 * SaveStepEvent later sets the flag and rebuilds the strip from the database. Choosing a day by
 * tapping or by letting the strip settle after a scroll goes through showData, which loads ORun
 * entries from the local cache or the server. The title bar offers sharing the selected day and
 * uploading today's live step count, with a spinning icon and an isSyncStep flag blocking repeat
 * uploads.
 */
package com.priratix.sportschina.activity.user;

import android.content.Intent;
import android.graphics.Color;
import android.os.AsyncTask;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import basicinfo.http.OkHttpHelper;
import basicinfo.http.SimpleHttpListener;
import basicinfo.model.ResultModel;
import basicinfo.utils.SharedPreferencesUtils;
import basicinfo.view.CommonTitle;

import butterknife.BindView;

import com.priratix.sportschina.R;
import com.priratix.sportschina.activity.base.BaseActivity;
import com.priratix.sportschina.activity.way.StepShareActivity;
import com.priratix.sportschina.activity.way.TargetStepActivity;
import com.priratix.sportschina.adapter.SportStepAdapter;
import com.priratix.sportschina.db.SportChinaHelper;
import com.priratix.sportschina.event.SaveStepEvent;
import com.priratix.sportschina.ibiz.CallBack;
import com.priratix.sportschina.ibiz.OnItemViewClickListener;
import com.priratix.sportschina.model.OrunInfoModel;
import com.priratix.sportschina.model.StepModel;
import com.priratix.sportschina.model.UserModel;
import com.priratix.sportschina.multithread.SaveTask;
import com.priratix.sportschina.service.StepDetector;
import com.priratix.sportschina.utils.CommonUtils;
import com.priratix.sportschina.utils.Constant;
import com.priratix.sportschina.utils.LogUtils;
import com.priratix.sportschina.utils.RxUtils;
import com.priratix.sportschina.utils.TimeUtils;
import com.priratix.sportschina.view.curve.DiagramAdapter;
import com.priratix.sportschina.view.curve.LineChartView;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshRecyclerView;

import java.lang.reflect.Type;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 计步历史
 */
public class SportHistoryActivity extends BaseActivity implements View.OnClickListener{
    private String TAG = SportHistoryActivity.class.getSimpleName();
    @BindView(R.id.address_title)  CommonTitle addressTitle;
    @BindView(R.id.recyclerView)  PullToRefreshRecyclerView recyclerView;

    TextView dateView;  //上部的日期
    TextView todayView; //跳转至今日的按钮
    TextView targetView; //当前目标步数textView
    TextView selectDateView; //列表中选中的日期
    TextView bigStepView; //列表中选中日期的步数
    TextView disView;     //公里数
    TextView kjView;      //卡路里
    RecyclerView sportRecycler; //列表

    private int cellWidth;                  //列表中cell的宽度
    private final int COMPONENT_COUNT_OF_MAX_WIDTH = 7;
    /**
     * Integer division gives 3, the number of cells on each side of the middle one when seven
     * cells fill the width.
     */
    private final int haftC = COMPONENT_COUNT_OF_MAX_WIDTH / 2; //控制显示cell的数量

    /**
     * Set by showData and read by the share button, which does nothing while it is still null.
     */
    private StepModel currentModel; //当前选中的数据实体类
    int stepTarget;

    private boolean isSyncStep;
    private boolean isClick ;
    private ImageView syncStepIv;
    private Animation mRotateAnimation;

    /**
     * Gson needs these TypeToken instances to keep the element type of the generic lists it
     * parses.
     */
    Type type = new TypeToken<ArrayList<OrunInfoModel>>() {
    }.getType();
    Type stepListType = new TypeToken<ArrayList<StepModel>>() {
    }.getType();

    /**
     * Static, so the list belongs to the class and outlives a single activity instance;
     * makeCalendar replaces it and the scroll listener indexes into it.
     */
    private static ArrayList<StepModel> stepModels = new ArrayList<>();
    ArrayList<OrunInfoModel> models;
    String selectDate;
    private String startDate; //数据的开始日期
    private String endDate;   //数据的结束日期

    LinearLayoutManager layoutManager;
    SportStepAdapter stepAdapter;
    DiagramAdapter diagramAdapter;
    String uid = "";
    /**
     * Read from preferences; true means the server history was already saved locally, so only the
     * database is read.
     */
    private boolean haveGetNet;
    String from; //跳转过来的页面
    @Override
    protected void initData() {
        initTitle();
        initValue();
    }

    /**
     * Order matters: the adapters and header views must exist before showTargetStep writes to
     * targetView, and uid must be set before any database lookup uses it.
     */
    private void initValue() {
        from = getIntent().getStringExtra(Constant.FROM);
        diagramAdapter = new DiagramAdapter(getContext());
        stepAdapter= new SportStepAdapter(initHeaderView());
        recyclerView.setMode(PullToRefreshBase.Mode.DISABLED);
        RecyclerView mRecyclerView = recyclerView.getRefreshableView();
        mRecyclerView.setAdapter(stepAdapter);
        LinearLayoutManager orunLayoutManager = new LinearLayoutManager(getContext());
        orunLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(orunLayoutManager);

        showTargetStep();

        UserModel userModel = CommonUtils.getUserModel();
        if(userModel!=null)
            uid = String.valueOf(userModel.getUid());
        long todayMillis = System.currentTimeMillis();
        // startDate and endDate bound the history that queryStepCount requests and makeCalendar
        // lays out; today is appended by makeCalendar separately.
        startDate=TimeUtils.getStartData(todayMillis,-100);
        endDate=TimeUtils.getStartData(todayMillis,-1);

        haveGetNet = SharedPreferencesUtils.getUtils().getBoolean("haveGetNet",false);
        if(haveGetNet){
            new GetLocalTask().execute();
        }else {
            queryStepCount();
        }
    }


    //从服务器获取步数数据
    private void queryStepCount(){
        HashMap<String,String> map = new HashMap<>();
        map.put("startdate",startDate);
        map.put("enddate",endDate);
        map.put("range","1");
        map.put("sort","1");
        getValue("/sport/api/get_health_detail",map);
    }

    /**
     * An empty or "0" preference shows the prompt to set a target; otherwise the value is parsed
     * into stepTarget and formatted into the label. A non-numeric value throws, is caught, and
     * leaves the label unchanged.
     */
    private void showTargetStep(){
        try {
            String target = SharedPreferencesUtils.getUtils().getString(Constant.TARGET_STEP);
            String targetText;
            if(TextUtils.isEmpty(target) || "0".equals(target)){
                targetText = getString(R.string.set_step);
            }else {
                stepTarget=Integer.parseInt(target);
                targetText = String.format(getString(R.string.step_target),target);
            }
            targetView.setText(targetText);
        }catch (Exception e){
            e.printStackTrace();
        }

    }

    /**
     * Builds the list header that holds the date strip and chart and keeps references to its views
     * for updateSomething.
     */
    private View initHeaderView() {
        View headerView = LayoutInflater.from(getContext()).inflate(R.layout.view_sport_header,null);

        dateView = (TextView) headerView.findViewById(R.id.sport_history_top_date);
        todayView = (TextView) headerView.findViewById(R.id.sport_history_today);
        targetView = (TextView) headerView.findViewById(R.id.sport_target);
        selectDateView = (TextView) headerView.findViewById(R.id.sport_select_date);
        bigStepView = (TextView) headerView.findViewById(R.id.sport_step);
        disView = (TextView) headerView.findViewById(R.id.sport_header_k_v);
        kjView = (TextView) headerView.findViewById(R.id.sport_header_kj);

        centerView = (LineChartView) headerView.findViewById(R.id.center_layout);
        sportRecycler = (RecyclerView) headerView.findViewById(R.id.view_sport_recycler);
        layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        sportRecycler.setLayoutManager(layoutManager);
        sportRecycler.setAdapter(diagramAdapter);
        sportRecycler.addOnScrollListener(scrollListener);
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        // Seven cells fill the screen width, e.g. 1080 px wide gives 154 px cells; the chart uses
        // the same width so its points line up with the cells.
        cellWidth = metrics.widthPixels / COMPONENT_COUNT_OF_MAX_WIDTH;
        //步数曲线中的Cell宽度
        centerView.setRectWidth(cellWidth);
        centerView.setRadius(metrics.density*5f);
        //步数曲线中选中cell的突起高度
        centerView.setLRectHeight(metrics.density*28f);

        todayView.setOnClickListener(this);
        targetView.setOnClickListener(this);
        return headerView;
    }

    private void initTitle() {
        addressTitle.setLeftImage(R.mipmap.icon_back_gray);
        addressTitle.setBackgroundColor(Color.TRANSPARENT);
        addressTitle.setTitleText(R.string.stepCount);
        addressTitle.setTitleTextColor(R.color.color_1a1a1a);
        addressTitle.setRightText("");
        addressTitle.setRightImage(R.mipmap.icon_dongtai_share);
        addressTitle.setRightTwoImageRes(R.mipmap.icon_shuaxin);
        addressTitle.setTitleBarClickListener(barClickListener);
        addressTitle.setLineColor(getResources().getColor(R.color.color_line));
        syncStepIv=addressTitle.getRightTwoImageView();
        // Full turn around the icon centre, repeating every 500 ms until cleared.
        mRotateAnimation= new RotateAnimation(0, 359,
                RotateAnimation.RELATIVE_TO_SELF, 0.5f,
                RotateAnimation.RELATIVE_TO_SELF, 0.5f);
        mRotateAnimation.setInterpolator(new AccelerateInterpolator());
        mRotateAnimation.setRepeatCount(Animation.INFINITE);//无限循环
        mRotateAnimation.setDuration(500);
        // Attached and then cancelled at once so the icon stays still until syncStep starts it.
        syncStepIv.setAnimation(mRotateAnimation);
        mRotateAnimation.cancel();
    }
    //分享
    @Override
    protected void onTitleRightClick() {
        super.onTitleRightClick();
        if (currentModel != null) {
            if("stepShare".equals(from)){
                setResult(RESULT_OK,new Intent().putExtra(Constant.STRING,currentModel.getToday()));
                finish();
            }else {
                Intent intent = new Intent(getContext(), StepShareActivity.class);
                intent.putExtra(Constant.STRING, currentModel.getToday());
                startActivity(intent);
            }
        }
    }

    @Override
    protected void onTitleRightTwoClick() {
        super.onTitleRightTwoClick();
        syncStep();
    }

    //同步步数到服务器
    private void syncStep(){
        if(isSyncStep) return;
        if(mRotateAnimation!=null){
            isSyncStep=true;
            syncStepIv.startAnimation(mRotateAnimation);
        }
        // In the callback it posts today's date and StepDetector.CURRENT_STEP with calories and
        // distance derived from that count, and forwards the result to the shared success and
        // failure handlers under the report path.
        RxUtils.timer(1500, new CallBack<Long>() {
            @Override
            public void doBack(Long aLong) {
                HashMap<String,String> map = new HashMap<>();
                map.put("date", TimeUtils.getDate(System.currentTimeMillis()));
                map.put("steps", String.valueOf(StepDetector.CURRENT_STEP));
                map.put("calories", CommonUtils.getKal(StepDetector.CURRENT_STEP));
                map.put("distance", CommonUtils.getStepLength(StepDetector.CURRENT_STEP));
                OkHttpHelper.getInstance().executeAsyncTask("/sport/api/report_health_detail", map, new SimpleHttpListener() {
                    @Override
                    public void onSuccess(ResultModel result) {
                        super.onSuccess(result);
                        onRequestSuccess("/sport/api/report_health_detail", result);
                    }

                    @Override
                    public void onFailure(Exception exception, ResultModel result) {
                        super.onFailure(exception, result);
                        onRequestFailure("/sport/api/report_health_detail", exception, result);
                    }
                });
            }
        });
    }


    //设置中心大的步数
    private void updateSomething(StepModel model) {
        if(model==null)return;
        selectDate = model.getToday();
        // A date in yyyy-MM-dd form splits into three parts and shows month and day; any other
        // form is shown whole.
        String[] date = model.getToday().split("[-]");
        if(date.length==3){
            dateView.setText(date[1]+"月"+date[2]+"日");
            selectDateView.setText(date[1]+"/"+date[2]);
        }else {
            dateView.setText(model.getToday());
            selectDateView.setText(model.getToday());
        }

        bigStepView.setText(String.valueOf(model.getStep()));
        centerView.setShowText(String.valueOf(model.getStep()));
        disView.setText(TextUtils.isEmpty(model.getDistance())?"0.00":model.getDistance());
        kjView.setText(TextUtils.isEmpty(model.getCalories())?"0.00":model.getCalories());

    }

    /**
     * run_data equal to 1 marks a day that has ORun entries, so only then is the lookup started;
     * any other value clears the list.
     */
    private void showData(StepModel model){
        currentModel = model;
        updateSomething(model);
        if (model.getRun_data()==1) {
            new GetORunGameTask().execute();
        }else {
            stepAdapter.setValue(null);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.sport_history_today:
                if(sportRecycler!=null){
                    // The last cell is always today, so scrolling to it jumps to the current day.
                    int index = diagramAdapter.getItemCount()-1;
                    if(index>=0)
                        sportRecycler.smoothScrollToPosition(index);
                }
                break;
            case R.id.sport_target:
                // Request code 1007 is checked in onActivityResult so the target label is reread
                // only after the target screen returns RESULT_OK.
                startActivityForResult(new Intent(getContext(),TargetStepActivity.class),1007);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if(requestCode==1007 && resultCode==RESULT_OK)
            showTargetStep();
    }

    /**
     * A tapped day becomes selected and is scrolled to two cells from the left edge (except the
     * first item, which has no room), putting it in the middle of the seven visible cells.
     */
    OnItemViewClickListener<StepModel> dateItemClickListener = new OnItemViewClickListener<StepModel>() {
        @Override
        public void onClick(View view, StepModel item, int position) {
            if(item!=null){
                isClick = true;
                diagramAdapter.setSelected(position);
                int offset = 0;
                if(position>0) offset= cellWidth*2;
                layoutManager.scrollToPositionWithOffset(position,offset);
                showData(item);
            }

        }
    };

    //构建日期
    private void makeCalendar(){
        ArrayList<StepModel> days = new ArrayList<>();
        try {
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
            Date  sd = format.parse(startDate);
            Date  ed = format.parse(endDate);
            Calendar cs = Calendar.getInstance();
            cs.setTime(sd);
            Calendar ce = Calendar.getInstance();
            ce.setTime(ed);
            while (ed.after(cs.getTime())) {//比较时间
                cs.add(Calendar.DATE, 1);
                int i = cs.get(Calendar.DAY_OF_WEEK)-1;
                String today = format.format(cs.getTime());
                String week = weekDays[i];
                StepModel model = getValue(today,week);
                days.add(model);
            }
            String today = format.format(System.currentTimeMillis());
            ce.setTime(format.parse(today));
            StepModel currentModel = getValue(today,weekDays[ce.get(Calendar.DAY_OF_WEEK)-1]);
            currentModel.setSelected(true);
            days.add(currentModel);
        }catch (Exception e){
            e.printStackTrace();
        }
        stepModels = days;

    }

    //获取某日的步数数据，本地没有则新建空数据
    private StepModel getValue(String today,String week){
        StepModel model = SportChinaHelper.getHelper().getStepData(today,uid);
        if (model==null){
            model = new StepModel();
            model.setStep(0);
            model.setToday(today);
            model.setRun_data(0);
        }
        model.setWeek(week);
        return model;
    }

    /**
     * Index 0 is Sunday to match Calendar.DAY_OF_WEEK minus one.
     */
    String[] weekDays = new String[]{"日","一","二","三","四","五","六"};

    /**
     * The server takes the day without dashes, so yyyy-MM-dd is sent as yyyyMMdd.
     */
    private void getDataByDate(){
        String data = selectDate.replace("-","");
        HashMap<String,String> map = new HashMap<>();
        map.put("day",data);
        getValue("/sport/api/my_orun",map);
    }

    /**
     * When a scroll settles, snaps the strip and selects a day. At the left end the first item is
     * selected. While the last fully visible item is within the first seven, the list stays at
     * position 0 and the selection moves: lastItem 5 gives offset -2 cells and selects item 2.
     * Near the right end the selection is three cells into the view; otherwise it is the middle
     * visible item, e.g. first 10 and last 16 select 13.
     */
    RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
            if(newState==RecyclerView.SCROLL_STATE_IDLE){
                int firstVisibleItem = layoutManager.findFirstCompletelyVisibleItemPosition();
                int lastItem = layoutManager.findLastCompletelyVisibleItemPosition();
                int offset = 0;
                int targetPositon = 0;
                int select = 0;
                if(firstVisibleItem==0){
                    targetPositon = 0;
                    offset = 0;
                }else if(lastItem<=COMPONENT_COUNT_OF_MAX_WIDTH){
                    offset =  -cellWidth*(lastItem-haftC);
                    select = lastItem+targetPositon-haftC;
                }else if(firstVisibleItem>=stepModels.size()-COMPONENT_COUNT_OF_MAX_WIDTH){
                    targetPositon = firstVisibleItem;
                    select=firstVisibleItem+haftC-1;
                }else {
                    targetPositon = firstVisibleItem;
                    select = (firstVisibleItem+lastItem) >> 1;
                }
                LogUtils.logE("test","-------target: "+"" +targetPositon+" selected:"+select);
                LogUtils.logE("test","-------firstItem: "+firstVisibleItem+" lastItem:"+lastItem);

                layoutManager.scrollToPositionWithOffset(targetPositon,offset);
                // Clamped so the middle-based choice never indexes past the end of stepModels.
                if(select>=stepModels.size())select=stepModels.size()-1;
                diagramAdapter.setSelected(select);
                StepModel item = stepModels.get(select);
                showData(item);
            }
        }

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);

        }
    };

    @Override
    public void onRequestSuccess(final String api, ResultModel result) {
        super.onRequestSuccess(api, result);
        try {
            // Late responses after the screen closes are dropped before they touch views.
            if(isFinishing() || isDestroyed())
                return;
            switch (api){
                case "/sport/api/my_orun":
                    if(result.getData()!=null){
                        // An empty array is cached as "0", which GetORunGameTask reads as a known
                        // empty day, so that day is not requested again.
                        String s ="0";
                        if(!result.getData().toString().equals("[]"))
                            s= result.getData().toString();
                        SportChinaHelper.getHelper().saveORunGameData(selectDate,s,uid);
                        models = gson.fromJson(result.getData(),type);
                    }
                    // If data was null, models keeps whatever it last held.
                    stepAdapter.setValue(models);
                    break;
                case "/sport/api/get_health_detail":
                    if(result.getData()!=null){
                        ArrayList<StepModel>models = gson.fromJson(result.getData(),stepListType);
                        // Saving runs on a SaveTask; the list on screen is rebuilt only later,
                        // through saveStep.
                        new SaveTask().execute(models);
                    }
                    break;
                case "/sport/api/report_health_detail":
                    if(mRotateAnimation!=null){
                        syncStepIv.clearAnimation();
                        isSyncStep=false;
                    }
                    CommonUtils.showToast(getContext(),R.string.sync_success,"");
                    break;
            }
        }catch (Exception e){
            e.printStackTrace();
            // On a parse or other error the list is shown again with the last parsed models.
            stepAdapter.setValue(models);
        }

    }
    @Override
    public void onRequestFailure(String api, Exception ex, ResultModel result) {
        super.onRequestFailure(api, ex, result);
        if(mRotateAnimation!=null){
            syncStepIv.clearAnimation();
            isSyncStep=false;
        }
    }


    /*
          *************line diagram*****************
     */
    LineChartView centerView; //趋势图控件

    /**
     * Rebuilds the date strip from the database: makeCalendar and the chart scale run in the
     * background, then today is shown and selected.
     */
    class GetLocalTask extends AsyncTask<Object,Object,Object>{
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            showProgressDialog();

        }

        @Override
        protected Object doInBackground(Object... objects) {
            makeCalendar();

            // The chart height is scaled to the largest stored step count, or to 10000 when that
            // returns 0.
            int targetStep = SportChinaHelper.getHelper().getStepNumber("max");
            if(targetStep==0){
                diagramAdapter.setMaxHeight(10000);
            }else {
                diagramAdapter.setMaxHeight(targetStep);
            }

            return null;
        }

        @Override
        protected void onPostExecute(Object s) {
            super.onPostExecute(s);
            dismissDialog();
            centerView.setVisibility(View.VISIBLE);
            if(stepModels!=null && !stepModels.isEmpty()){
                StepModel model = stepModels.get(stepModels.size()-1);
                showData(model);
            }
            diagramAdapter.setValue(stepModels);
            diagramAdapter.setSelected(stepModels.size()-1);
            // Scrolling to the second-to-last position keeps today, the last cell, in view at the
            // right edge.
            sportRecycler.scrollToPosition(stepModels.size()-2);
        }
    }

    //查询ORun数据
    class GetORunGameTask extends AsyncTask<String,Object,String>{

        @Override
        protected String doInBackground(String... params) {
            return SportChinaHelper.getHelper().getORunGameList(selectDate,uid);
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            try {
                if("0".equals(s)){
                    stepAdapter.setValue(null);
                }else if(!TextUtils.isEmpty(s) && !"1".equals(s)){
                    models = gson.fromJson(s, type);
                    stepAdapter.setValue(models);
                }else {
                    getDataByDate();
                }
            }catch (JsonSyntaxException e){
                e.printStackTrace();
            }

        }
    }

    @Override
    protected void setEvent() {
        stepAdapter.setItemClickListener(onItemViewClickListener);
        diagramAdapter.setItemViewClickListener(dateItemClickListener);
        if(!EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().register(this);
    }

    @Override
    public void finish() {
        if(EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().unregister(this);
        super.finish();
    }

    //更新数据
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void saveStep(SaveStepEvent event) {
        SharedPreferencesUtils.getUtils().saveBooleanValue("haveGetNet",true);
        new GetLocalTask().execute();
    }


    /**
     * Opens an ORun entry through its schema only when CommonUtils resolves it to an intent with a
     * component.
     */
    OnItemViewClickListener<OrunInfoModel> onItemViewClickListener= new OnItemViewClickListener<OrunInfoModel>() {
        @Override
        public void onClick(View view, OrunInfoModel item, int position) {
            if(!TextUtils.isEmpty(item.getSchema())){
                Intent intent = CommonUtils.getIntent(getContext(),item.getSchema());
                if(intent!=null && intent.getComponent()!=null){
                    startActivity(intent);
                }
            }
        }
    };

    @Override
    protected int getLayoutId() {
        return R.layout.activity_address;
    }
}
