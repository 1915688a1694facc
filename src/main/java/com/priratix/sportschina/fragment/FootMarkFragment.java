/*
 * Shows the footmarks recorded since the start time kept in shared preferences as a list, with an
 * empty view when there are none. Data flows from the database helper into footMarkModelList,
 * which the adapter shares by reference, so each refresh reloads that list and then calls
 * notifyDataSetChanged. Changes arrive as FootMarkModel events on the EventBus, or come from the
 * edit/delete dialog opened by tapping a row. Each change is written to the database, the list is
 * reloaded, and an UpdateMapMarkerEvent is posted. initData registers for events and onDestroy
 * unregisters.
 */
package com.priratix.sportschina.fragment;

import android.content.Intent;
import android.os.AsyncTask;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import basicinfo.model.ExtendModel;
import basicinfo.utils.SharedPreferencesUtils;

import butterknife.BindView;

import com.priratix.sportschina.R;
import com.priratix.sportschina.activity.way.footmark.FootMarkAddActivity;
import com.priratix.sportschina.adapter.FootMarkListAdapter;
import com.priratix.sportschina.db.SportChinaHelper;
import com.priratix.sportschina.event.UpdateMapMarkerEvent;
import com.priratix.sportschina.model.FootMarkModel;
import com.priratix.sportschina.utils.CommonUtils;
import com.priratix.sportschina.utils.Constant;
import com.priratix.sportschina.utils.FileUtils;
import com.priratix.sportschina.view.dialog.ListDialog;
import com.priratix.sportschina.view.layout.EmptyView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 足迹
 */
public class FootMarkFragment extends BaseFragment implements AdapterView.OnItemClickListener {

    @BindView(R.id.listView)
    ListView listView;
    @BindView(R.id.empty_view)
    EmptyView emptyView;

    //保存创建的足迹model  用于更新ui
    private List<FootMarkModel> footMarkModelList = new ArrayList<>();
    /**
     * Shares footMarkModelList with the list view, so that list must be filled before
     * notifyDataSetChanged is called.
     */
    private FootMarkListAdapter mFootMarkListAdapter;
    private SportChinaHelper mDataBaseHelper;
    private SharedPreferencesUtils mSharedPreferencesUtils;
    /**
     * Read from preferences key foot_mark_start_time; 0 means no start time is stored, and then
     * nothing is queried.
     */
    private long mStartTime;

    @Override
    public void setEvent() {
        listView.setOnItemClickListener(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_foot_mark;
    }

    @Override
    protected void initData() {

        // Paired with the unregister in onDestroy; without it onFootMarkModelEvent never receives
        // posted models.
        EventBus.getDefault().register(this);

        mDataBaseHelper=SportChinaHelper.getHelper();

        mSharedPreferencesUtils=SharedPreferencesUtils.getUtils();

        //初始化足迹列表
        initFootMarkList();


        // The adapter gets the same list instance that initFootMarkList fills just above, so rows
        // loaded before this point appear on first display.
        mFootMarkListAdapter = new FootMarkListAdapter(getContext());
        mFootMarkListAdapter.setFootMarkList(footMarkModelList);
        listView.setAdapter(mFootMarkListAdapter);

    }
    /**
     * 重置数据
     */
    public void resetData() {
        // Attachment files are deleted off the main thread, then the list is reloaded from the
        // database in onPostExecute.
        new DelFileTask().execute();
    }

    public void clearData() {
        footMarkModelList.clear();
        mFootMarkListAdapter.notifyDataSetChanged();
    }

    private ExtendModel buildExtendModel(){
        ExtendModel extendModel=new ExtendModel();
        extendModel.setTitle("暂无任何足迹");
        return extendModel;
    }

    class DelFileTask extends AsyncTask<String, String, String> {
        @Override
        protected String doInBackground(String... params) {

            // Walks the adapter items, each of which is also an element of footMarkModelList, and
            // deletes the file at each item's attach path.
            for (int i = 0; i < mFootMarkListAdapter.getCount(); i++) {
                FileUtils.deleteFile(mFootMarkListAdapter.getItem(i).getAttach());
            }
            return null;
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            initFootMarkList();
        }
    }

    private void initFootMarkList() {

        mStartTime=mSharedPreferencesUtils.getLongValue("foot_mark_start_time",0l);

        // This local shadows the field, so this.footMarkModelList is used below to copy results
        // into the list the adapter holds.
        List<FootMarkModel>footMarkModelList=null;
        if(mStartTime!=0l){
            footMarkModelList=mDataBaseHelper.getAddFootMarkList(mStartTime);
        }

        boolean isHasData=false;
        if(footMarkModelList!=null&&!footMarkModelList.isEmpty()){
            isHasData=true;
        }

        emptyView.setExtendModel(buildExtendModel());
        // The empty view and the list are shown in opposite states: with no start time or an empty
        // query, the empty view is visible and the list is gone.
        emptyView.setVisibility(isHasData?View.GONE:View.VISIBLE);

        listView.setVisibility(isHasData?View.VISIBLE:View.GONE);

        // Only a non-empty result replaces the held list; when the query is empty the old entries
        // stay in memory, but the list view is hidden.
        if(isHasData){
            this.footMarkModelList.clear();
            this.footMarkModelList.addAll(footMarkModelList);
        }
    }

    /**
     * Delivered on the main thread, so the database call and view updates run there.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onFootMarkModelEvent(FootMarkModel footMarkModel) {
        if(footMarkModel==null){
            return;
        }

        mStartTime=mSharedPreferencesUtils.getLongValue("foot_mark_start_time",0l);

        // Edited models update their row; new models are saved only when flag is 0, and a returned
        // row id below 1 counts as not saved and shows the same_gps_only_one toast.
        if(footMarkModel.isEdit()){
            mDataBaseHelper.updateFootMark(footMarkModel);
        }else{
            if(footMarkModel.getFlag()==0){
                long rowId=mDataBaseHelper.saveAddFootMark(footMarkModel);
                if(rowId<1){
                    CommonUtils.showToast(getContext(),R.string.same_gps_only_one);
                }
            }
        }

        initFootMarkList();
        mFootMarkListAdapter.notifyDataSetChanged();

        // Lets subscribers that draw footmarks on a map redraw after the database changes.
        EventBus.getDefault().post(new UpdateMapMarkerEvent());
        return;
    }

    private void showTipDialog(final FootMarkModel footMarkModel) {

        // Index 0 opens the editor and index 1 deletes; index 2, cancel, matches neither branch
        // and only closes the choice.
        final String[] data = new String[]{"编辑", "删除","取消"};
        ListDialog dialog = new ListDialog(getContext());
        dialog.setData(data);
        dialog.setOnItemClickListener(new ListDialog.OnItemClickListener() {
            public void onItemClickListener(int position) {
                if (position == 0) {
                    Intent intent = new Intent(getContext(), FootMarkAddActivity.class);
                    // The editor receives the attachment path under Constant.STRING and the whole
                    // model under Constant.EDIT.
                    intent.putExtra(Constant.STRING, footMarkModel.getAttach());
                    intent.putExtra(Constant.EDIT,footMarkModel);
                    startActivity(intent);
                } else if (position == 1) {
                    mDataBaseHelper.deleteAddFootMark(footMarkModel);
                    initFootMarkList();

                    mFootMarkListAdapter.notifyDataSetChanged();

                    EventBus.getDefault().post(new UpdateMapMarkerEvent());
                }
            }
        });
        dialog.show();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The position indexes footMarkModelList directly, which is valid because it is the list
        // the adapter displays.
        showTipDialog(footMarkModelList.get(position));
    }
}
