/*
 * Lists training difficulty levels loaded from the training-level endpoint and, once a level is
 * picked, starts RunExperienceActivity with a pipe-separated string ending in that level. The
 * response data is read as a map, and only its "difficult" list fills the adapter. The item
 * listener merely records the tapped NearLevel; nothing starts until the start button is pressed,
 * which shows a toast if no level was picked. setEvent uses the adapter that initData creates, so
 * initData must run first.
 */
package com.priratix.sportschina.activity.way;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import basicinfo.http.OkHttpHelper;
import basicinfo.http.SimpleHttpListener;
import basicinfo.model.ResultModel;
import basicinfo.view.CommonTitle;

import butterknife.BindView;
import butterknife.OnClick;

import com.priratix.sportschina.R;
import com.priratix.sportschina.activity.base.BaseActivity;
import com.priratix.sportschina.activity.way.run.RunExperienceActivity;
import com.priratix.sportschina.adapter.ChooseLevelAdapter;
import com.priratix.sportschina.ibiz.OnItemViewClickListener;
import com.priratix.sportschina.model.NearLevel;
import com.priratix.sportschina.utils.CommonUtils;
import com.priratix.sportschina.utils.Constant;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 选择难度
 */

public class ChooseLevelActivity extends BaseActivity {

    @BindView(R.id.choose_level_list)
    RecyclerView listView;
    @BindView(R.id.choose_level_title)
    CommonTitle commonTitle;

    ChooseLevelAdapter adapter;

    /**
     * Last level tapped in the list; it stays null until a tap, and the start button checks it.
     */
    NearLevel nearLevel;
    OnItemViewClickListener clickListener = new OnItemViewClickListener() {
        @Override
        public void onClick(View view, Object o, int position) {
            //当前选择的级别
            nearLevel = (NearLevel) o;
        }
    };

    @Override
    protected int getLayoutId() {
        return R.layout.activity_choose_level;
    }

    @Override
    protected void initData() {
        LinearLayoutManager linearLayout = new LinearLayoutManager(getContext());
        linearLayout.setOrientation(LinearLayoutManager.VERTICAL);
        listView.setLayoutManager(linearLayout);
        adapter = new ChooseLevelAdapter(getContext());
        listView.setAdapter(adapter);
        // Shows a progress dialog and fetches the levels; the list stays empty until the response
        // arrives.
        getValue();
    }

    @Override
    protected void setEvent() {
        // Relies on initData having created adapter; called earlier it would hit a null adapter.
        adapter.setItemClickListener(clickListener);
        commonTitle.setTitleBarClickListener(barClickListener);
    }

    @OnClick(R.id.choose_level_start)
    public void onClick() {
        if (nearLevel != null) {
            Intent intent = new Intent(getContext(), RunExperienceActivity.class);
            StringBuffer buffer = new StringBuffer();
            // Builds "0|0|0|1|" followed by the level, e.g. level 3 gives "0|0|0|1|3", passed
            // under Constant.STRING.
            buffer.append("0|").append("0|").append("0|").append("1|").append(nearLevel.getLevel());
            intent.putExtra(Constant.STRING, buffer.toString());
            startActivity(intent);
        } else {
            CommonUtils.showToast(getContext(), R.string.choose_level, "");
        }
    }

    private void getValue() {
        showProgressDialog();
        OkHttpHelper.getInstance().executeAsyncTask("/run/api/training_level", new SimpleHttpListener() {
            @Override
            public void onSuccess(ResultModel result) {
                super.onSuccess(result);
                dismissDialog();
                if (result.getData() != null) {
                    // The data is parsed as a map from key to a list of NearLevel; only the
                    // "difficult" key is used.
                    HashMap<String, ArrayList<NearLevel>> map = gson.fromJson(result.getData(), new TypeToken<HashMap<String, ArrayList<NearLevel>>>() {
                    }.getType());
                    if (map != null && !map.isEmpty()) {
                        ArrayList<NearLevel> datas = map.get("difficult");
                        // A missing or empty list leaves the adapter untouched, so the list keeps
                        // its earlier contents, which are empty on first load.
                        if (datas != null && !datas.isEmpty()) {
                            adapter.setValue(datas);
                            adapter.notifyDataSetChanged();
                        }
                    }
                }
            }

            @Override
            public void onFailure(Exception e, ResultModel result) {
                super.onFailure(e, result);
                // Failure only dismisses the dialog; the list stays as it was and no retry is
                // made.
                dismissDialog();
            }
        });
    }
}
