/*
 * Shows the user's medal wall: on start it issues two async requests back to back, one for the
 * wall summary (title, acquired and total counts, cover image) that fills the header, and one for
 * the medal list that feeds honerListAdapter. Tapping a medal opens a HonerDialog, and its
 * callbacks come back here to set the wall cover, claim a medal or open HonerShareActivity.
 * Claiming reloads the list and updates the open dialog, and a cover change reloads the header. A
 * successful share returns the medal id as an activity result, and that id is reported to the
 * share endpoint.
 */
package com.priratix.sportschina.activity.way;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import basicinfo.http.OkHttpHelper;
import basicinfo.http.SimpleHttpListener;
import basicinfo.model.ResultModel;
import basicinfo.view.CommonTitle;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.priratix.sportschina.R;
import com.priratix.sportschina.activity.base.BaseActivity;
import com.priratix.sportschina.adapter.HonerListAdapter;
import com.priratix.sportschina.model.HonerListModel;
import com.priratix.sportschina.model.HonerModel;
import com.priratix.sportschina.model.MineHonerModel;
import com.priratix.sportschina.utils.CommonUtils;
import com.priratix.sportschina.utils.Constant;
import com.priratix.sportschina.view.dialog.HonerDialog;
import com.google.gson.reflect.TypeToken;

import java.io.File;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 勋章墙
 */
public class HonerActivity extends BaseActivity implements HonerListAdapter.OnHonerItemClickListener, HonerDialog.CallBack {

    /**
     * These views are assigned by HonerActivity_ViewBinding, which throws if any of these ids is
     * missing from the inflated layout.
     */
    @BindView(R.id.honerTitle)
    CommonTitle honerTitle;

    @BindView(R.id.expendListView)
    ListView expandableListView;
    @BindView(R.id.honerIcon)
    ImageView honerIcon;
    @BindView(R.id.state_view)
    View stateView;
    @BindView(R.id.title)
    TextView mTitle;
    @BindView(R.id.honerCount)
    TextView mHonerCount;
    private RequestManager mRequestManager;
    private HonerListAdapter honerListAdapter;
    /**
     * Gson needs the full generic type ArrayList<HonerListModel>; the anonymous TypeToken subclass
     * keeps it despite erasure, and it is built once for every list response.
     */
    private Type type = new TypeToken<ArrayList<HonerListModel>>(){}.getType();
    /**
     * Created in initData and then reused: each list response clears and refills this same
     * instance before it is handed to the adapter again.
     */
    private List<HonerListModel> honerData = null;
    private HonerDialog mHonerDialog;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_honer;
    }

    @Override
    protected void initData() {

        if (honerData == null){
            honerData = new ArrayList<>();
        }

        CommonUtils.setStatusBarHeight(getContext(), stateView);

        // Both request callbacks below use honerListAdapter, and updateMineHonerInfo uses
        // mRequestManager, so both are created before the requests start.
        honerListAdapter = new HonerListAdapter(getContext());
        expandableListView.setAdapter(honerListAdapter);
        mRequestManager = Glide.with(getContext());
        //获取个人勋章墙信息
        getMineHonerInfo();
        //获取勋章列表
        getHonerList();
    }


    /**
     * Set in updateMineHonerInfo; its length is used to place the text spans there.
     */
    private String hasGet;
    /**
     * Shows a progress dialog that both callbacks dismiss. It is also called after a successful
     * cover change so the header shows the new cover.
     */
    private void getMineHonerInfo(){
        showProgressDialog();
        HashMap<String,String> map = new HashMap<>();
        OkHttpHelper.getInstance().executeAsyncTask("/member/api/medal_wall", map, new SimpleHttpListener() {
            @Override
            public void onSuccess(ResultModel resultModel) {
                super.onSuccess(resultModel);
                if (resultModel != null){
                    MineHonerModel mineHonerModel = gson.fromJson(resultModel.getData(),MineHonerModel.class);
                    updateMineHonerInfo(mineHonerModel);
                }
                // This runs even when resultModel is null, so the list is redrawn whether or not
                // the header was updated.
                honerListAdapter.notifyDataSetChanged();
                dismissDialog();
            }

            @Override
            public void onFailure(Exception error, ResultModel errorModel) {
                super.onFailure(error, errorModel);
                dismissDialog();
            }
        });
    }

    /**
     * A null model leaves the header as it was. Otherwise it writes the title and the
     * acquired/total text and loads the cover image.
     */
    private void updateMineHonerInfo(MineHonerModel mineHonerModel){

        if (mineHonerModel == null){
            return;
        }
        int color = Color.parseColor("#796ed2");
        String totalCount = mineHonerModel.getTotal_num();
        String title = mineHonerModel.getTitle();
        mTitle.setText(title);

        hasGet = "已获得 ";
        // File.separator supplies the slash between the two counts, for example "已获得 3/10" when 3
        // of 10 are acquired.
        String all = hasGet + mineHonerModel.getAcquire_num() + File.separator + totalCount;
        SpannableString spannableString = new SpannableString(all);
        StyleSpan style = new StyleSpan(Typeface.BOLD);
        // For "已获得 3/10" (length 8, prefix length 4), the colour span runs from (prefix +
        // "3").length() = 5 to 8 and covers "/10".
        spannableString.setSpan(new ForegroundColorSpan(color),(hasGet + mineHonerModel.getAcquire_num()).length(),all.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        // The bold span runs from 8 - 4 = 4 to 8, covering "3/10" in the same example.
        spannableString.setSpan(style,all.length() - hasGet.length(),all.length(),Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        mHonerCount.setText(spannableString);
        mHonerCount.setBackgroundResource(R.mipmap.ic_mine_honer_count_bg);

        // The cover URL goes through Glide as a centre-cropped bitmap. The default medal icon
        // shows while it loads and if loading fails.
        if (mRequestManager != null){
            mRequestManager
                    .load(mineHonerModel.getMedal_wall_cover())
                    .asBitmap()
                    .centerCrop()
                    .placeholder(R.mipmap.icon_default_honer)
                    .error(R.mipmap.icon_default_honer)
                    .into(honerIcon);
        }
    }

    /**
     * No progress dialog here. It runs at start and again after a medal is claimed in getHoner.
     */
    private void getHonerList(){

        HashMap<String,String> map = new HashMap<>();
        OkHttpHelper.getInstance().executeAsyncTask("/member/api/medal_list", map, new SimpleHttpListener() {
            @Override
            public void onSuccess(ResultModel resultModel) {
                super.onSuccess(resultModel);
                if (resultModel != null){
                    ArrayList<HonerListModel> list = gson.fromJson(
                            resultModel.getData(),
                            type
                    );
                    // A null parse keeps the previous contents, and the adapter is still given
                    // honerData below.
                    if (list != null){
                        honerData.clear();
                        honerData.addAll(list);
                    }
                }
                honerListAdapter.setHonerList(honerData);
            }

            @Override
            public void onFailure(Exception error, ResultModel errorModel) {
                super.onFailure(error, errorModel);
            }
        });
    }


    /**
     * Connects the title bar buttons and routes adapter item taps to onHonerClick.
     */
    @Override
    protected void setEvent() {
        honerTitle.setTitleBarClickListener(barClickListener);
        honerListAdapter.setOnHonerItemClickListener(this);
    }

    /**
     * Each tap builds a new dialog. The dialog is kept in mHonerDialog so the network callbacks in
     * setHonerWall and getHoner can dismiss it or update it.
     */
    @Override
    public void onHonerClick(HonerModel honerModel) {
        mHonerDialog = new HonerDialog(getActivity());
        mHonerDialog.setHonerData(honerModel);
        mHonerDialog.setCallBack(this);
        mHonerDialog.show();
    }


    /**
     * Sends the medal id as "mid". A toast reports success or failure either way, but only success
     * closes the dialog and reloads the header.
     */
    private void setHonerWall(HonerModel honerModel){

        if (honerModel == null){
            return;
        }
        HashMap<String,String> map = new HashMap<>();
        map.put("mid",honerModel.getMedalid());
        OkHttpHelper.getInstance().executeAsyncTask("/member/api/medal_wall_set", map, new SimpleHttpListener() {
            @Override
            public void onSuccess(ResultModel resultModel) {
                super.onSuccess(resultModel);
                CommonUtils.showToast(getContext(),"切换成功");

                // The response can arrive after the activity has started finishing, so the dialog
                // is dismissed only while it is still running.
                if (mHonerDialog != null && !isFinishing()){
                    mHonerDialog.dismiss();
                }

                //重新获取个人勋章
                getMineHonerInfo();

            }

            @Override
            public void onFailure(Exception error, ResultModel errorModel) {
                super.onFailure(error, errorModel);
                CommonUtils.showToast(getContext(),"切换失败");
            }
        });
    }

    /**
     * Request code 1000 ties this launch to the check in onActivityResult. The medal travels as
     * the Constant.STRING extra.
     */
    @Override
    public void shareHoner(HonerModel honerModel) {
        startActivityForResult(new Intent(getContext(),HonerShareActivity.class)
                .putExtra(Constant.STRING,honerModel),1000);
        overridePendingTransition(R.anim.in_bottom,0);
    }

    /**
     * HonerDialog callback for using a medal as the wall cover.
     */
    @Override
    public void setHonerIcon(HonerModel honerModel) {
        setHonerWall(honerModel);
    }

    /**
     * HonerDialog callback for claiming a medal.
     */
    @Override
    public void receiveHoner(HonerModel honerModel) {
        getHoner(honerModel);
    }


    /**
     * Claims the medal given by "mid". On success it reloads the list so the claimed state shows,
     * then puts the returned medal into the still-open dialog.
     */
    private void getHoner(HonerModel honerModel){

        if (honerModel == null){
            return;
        }

        HashMap<String,String> map = new HashMap<>();
        map.put("mid",honerModel.getMedalid());

        OkHttpHelper.getInstance().executeAsyncTask("/member/api/medal_get", map, new SimpleHttpListener() {
            @Override
            public void onSuccess(ResultModel resultModel) {
                super.onSuccess(resultModel);
                if (resultModel != null){

                    getHonerList();

                    // This local shadows the parameter; the dialog gets the server's version of
                    // the medal, not the one that was tapped.
                    HonerModel honerModel = gson.fromJson(resultModel.getData(),HonerModel.class);
                    mHonerDialog.setHonerData(honerModel);
                }

            }

            @Override
            public void onFailure(Exception error, ResultModel errorModel) {
                super.onFailure(error, errorModel);
            }
        });
    }

    /**
     * Only a RESULT_OK for request 1000 that carries an Intent is reported. Cancelled shares and
     * other requests are ignored.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (resultCode == RESULT_OK){
            if (requestCode == 1000){
                if (data != null){
                    String honerId = data.getStringExtra(Constant.STRING);
                    shareCallBack(honerId);
                }
            }
        }

    }

    /**
     * Reports the shared medal id as "mid" and shows a localized success or error toast. Nothing
     * on screen is reloaded.
     */
    private void shareCallBack(String honerId){

        HashMap<String,String> map = new HashMap<>();
        map.put("mid",honerId);

        OkHttpHelper.getInstance().executeAsyncTask("/member/api/medal_share", map, new SimpleHttpListener() {
            @Override
            public void onSuccess(ResultModel resultModel) {
                super.onSuccess(resultModel);
                CommonUtils.showToast(getContext(),getString(R.string.share_success));
            }

            @Override
            public void onFailure(Exception error, ResultModel errorModel) {
                super.onFailure(error, errorModel);
                CommonUtils.showToast(getContext(),getString(R.string.share_error));
            }
        });
    }

}
