/*
 * Shows the user's track list and a bottom action button. initData sets up the list, then
 * getTrackData fetches "/locus/api/home". updateLocusData puts an optional locally recorded run
 * (type 1) ahead of the server list, refreshes the adapter and empty view, then getShowText sets
 * up the button from the server's FlagModel or from defaults. Every activity opened here uses
 * request code 10001, and onActivityResult reloads for any result. realTime is shared state:
 * updateLocusData sets it and the item click handler reads it.
 */
package com.priratix.sportschina.fragment.home;

import android.content.Intent;
import android.graphics.Color;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;

import basicinfo.http.OkHttpHelper;
import basicinfo.http.SimpleHttpListener;
import basicinfo.model.ExtendModel;
import basicinfo.model.ResultModel;
import basicinfo.utils.SharedPreferencesUtils;
import basicinfo.view.CommonTitle;

import butterknife.BindView;

import com.priratix.sportschina.R;
import com.priratix.sportschina.activity.way.footmark.FootMarkActivity;
import com.priratix.sportschina.activity.way.footmark.FootMarkEditActivity;
import com.priratix.sportschina.adapter.TrackAdapter;
import com.priratix.sportschina.fragment.BaseFragment;
import com.priratix.sportschina.ibiz.OnItemViewClickListener;
import com.priratix.sportschina.model.FlagModel;
import com.priratix.sportschina.model.FootMarkListModel;
import com.priratix.sportschina.model.LocusHomeModel;
import com.priratix.sportschina.model.RunTrackModel;
import com.priratix.sportschina.utils.CommonUtils;
import com.priratix.sportschina.utils.DrawableUtil;
import com.priratix.sportschina.utils.FootMarkHelper;
import com.priratix.sportschina.utils.TimeUtils;
import com.priratix.sportschina.view.decoration.RecyclerSpace;
import com.priratix.sportschina.view.layout.EmptyView;
import com.handmark.pulltorefresh.library.PullToRefreshRecyclerView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.TimeZone;

/**
 * 轨迹
 */
public class TrackFragment extends BaseFragment {

    public static final String _ROUTING = "com.priratix.sportschina.fragment.home.TrackFragment";

    @BindView(R.id.emptyView)
    EmptyView emptyView;
    @BindView(R.id.fragment_track_title)
    CommonTitle commonTitle;
    @BindView(R.id.fragment_track_list)
    PullToRefreshRecyclerView pullToRefreshRecyclerView;

    /**
     * Created with the fragment so initData can attach it and updateLocusData can replace its
     * models on each load.
     */
    TrackAdapter adapter = new TrackAdapter();

    @BindView(R.id.fragment_track_create)
    Button button;

    public static TrackFragment newInstance() {
        return new TrackFragment();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_track;
    }

    @Override
    public void setEvent() {
        commonTitle.setTitleBarClickListener(barClickListener);
        // Type 1 is the local run row built in updateLocusData. It opens the edit screen only when
        // realTime is non-empty, passing realTime as "time". Other rows resolve their schema
        // through CommonUtils.getIntent and start only when both the intent and its component are
        // non-null, so a schema that doesn't resolve is silently ignored.
        adapter.setItemViewClickListener(new OnItemViewClickListener<FootMarkListModel>() {
            @Override
            public void onClick(View view, FootMarkListModel data, int position) {
                if (data.getType() == 1) {
                    if (!TextUtils.isEmpty(realTime)) {
                        Intent intent = new Intent(getContext(), FootMarkEditActivity.class);
                        intent.putExtra("time", realTime);
                        startActivityForResult(intent, 10001);
                    }
                } else {
                    Intent intent = CommonUtils.getIntent(getContext(), data.getSchema());
                    if (intent != null && intent.getComponent() != null) {
                        startActivityForResult(intent, 10001);
                    }
                }
            }
        });
    }

    @Override
    protected void onTitleLeftClick() {
        super.onTitleLeftClick();
        // Besides the base handling, the left title click closes the host activity, not just this
        // fragment.
        getActivity().finish();
    }

    @Override
    protected void initData() {
        // The pull-to-refresh wrapper exposes its inner RecyclerView. No refresh listener is set
        // here, so data reloads only from initData and onActivityResult.
        RecyclerView recyclerView = pullToRefreshRecyclerView.getRefreshableView();
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        recyclerView.setAdapter(adapter);
        recyclerView.addItemDecoration(new RecyclerSpace(CommonUtils.dip2px(5), 0));
        getTrackData();
    }

    public void getTrackData() {
        try {
            HashMap<String, String> params = new HashMap<>();
            // The request sends an empty parameter map. Both callbacks return early when the
            // fragment is not visible, so a late response never touches views that are hidden or
            // gone.
            OkHttpHelper.getInstance().executeAsyncTask("/locus/api/home", params, new SimpleHttpListener() {
                @Override
                public void onSuccess(ResultModel resultModel) {
                    super.onSuccess(resultModel);
                    if (!isVisible()) return;
                    // With null data nothing is updated, and getShowText isn't called, so the
                    // button keeps its earlier state.
                    if (resultModel.getData() != null) {
                        LocusHomeModel locusHomeModel = gson.fromJson(resultModel.getData(), LocusHomeModel.class);
                        updateLocusData(locusHomeModel);

                    }
                }

                @Override
                public void onFailure(Exception e, ResultModel resultModel) {
                    super.onFailure(e, resultModel);
                    if (!isVisible()) return;
                    // On failure the list keeps its old rows. The empty view shows only when the
                    // server sent an extend model.
                    if (resultModel.getExtend() != null && emptyView != null) {
                        emptyView.setExtendModel(resultModel.getExtend());
                        emptyView.setVisibility(View.VISIBLE);
                    }
                }
            });
        } catch (Exception e) {
            // An exception while starting the request is printed and swallowed, leaving the screen
            // as it was.
            e.printStackTrace();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        getTrackData();
    }

    private void updateLocusData(LocusHomeModel locusHomeModel) {
        ArrayList<FootMarkListModel> models = new ArrayList<>();
        // A run returned by FootMarkHelper becomes the first row, marked type 1 so clicks open the
        // editor.
        RunTrackModel runTrackModel = FootMarkHelper.getNearRunTrackModel();
        if(runTrackModel != null) {
            FootMarkListModel footMarkListModel = new FootMarkListModel();
            footMarkListModel.setCover(runTrackModel.getCover());
            footMarkListModel.setTitle(runTrackModel.getTitle());
            footMarkListModel.setDescription(runTrackModel.getDescription());
            footMarkListModel.setDistance(runTrackModel.getDistance());
            footMarkListModel.setType(1);
            realTime = runTrackModel.getRealtime();
            // Overwrites the title set above with the creation time, formatted "MM-dd HH:mm" in
            // GMT. ctime must parse as a long or this throws NumberFormatException; for example,
            // "0" gives "01-01 00:00".
            footMarkListModel.setTitle(TimeUtils.formatLocalTime("MM-dd HH:mm", TimeZone.getTimeZone("GMT"), Long.parseLong(runTrackModel.getCtime())));
            models.add(footMarkListModel);
        }

        // Server entries follow the local row. A null or empty list adds nothing.
        if (locusHomeModel != null && locusHomeModel.getList() != null && !locusHomeModel.getList().isEmpty()) {
            models.addAll(locusHomeModel.getList());
        }
        adapter.setModels(models);
        adapter.notifyDataSetChanged();
        // With no local run and no server entries, the empty view shows a fixed no-data icon,
        // title and description instead of the list.
        if(models.isEmpty()) {
            ExtendModel extendModel = new ExtendModel();
            extendModel.setIcon(R.mipmap.error_no_data);
            extendModel.setTitle("属于你的轨迹");
            extendModel.setDesc("轨迹，走的人多后变成了路");
            if (emptyView != null) {
                emptyView.setExtendModel(extendModel);
                emptyView.setVisibility(View.VISIBLE);
            }
        } else {
            if (emptyView != null) {
                emptyView.setVisibility(View.GONE);
            }
        }
        // A null model passes null, which selects the default button text and click action.
        getShowText(locusHomeModel != null ? locusHomeModel.getButton() : null);
    }

    /**
     * Uses request code 10001 like every other launch here, so returning from recording reloads
     * the list.
     */
    public void createTrack() {
        Intent intent = new Intent(getContext(), FootMarkActivity.class);
        startActivityForResult(intent, 10001);
    }

    /**
     * Starts empty, so clicks on a type 1 row do nothing until updateLocusData has stored a run's
     * realtime.
     */
    String realTime = "";

    /**
     * The button is always made visible. A non-zero "foot_mark_start_time" in preferences counts
     * as recording in progress and shows in_record text over both server and default text. The
     * server colors go through Color.parseColor, which throws IllegalArgumentException on a
     * malformed string.
     */
    public void getShowText(final FlagModel flagModel) {
        button.setVisibility(View.VISIBLE);
        long startTime = SharedPreferencesUtils.getUtils().getLongValue("foot_mark_start_time", 0);
        if (flagModel != null) {
            button.setBackground(DrawableUtil.getCornerDrawable(CommonUtils.dip2px(25), Color.parseColor(flagModel.getB_c())));
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // A non-empty server schema takes priority. Otherwise the click falls back to
                    // createTrack.
                    if (!TextUtils.isEmpty(flagModel.getSchema())) {
                        Intent intent = CommonUtils.getIntent(getContext(), flagModel.getSchema());
                        if (intent != null && intent.getComponent() != null) {
                            startActivityForResult(intent, 10001);
                        }
                    } else {
                        createTrack();
                    }
                }
            });
            if (startTime != 0) {
                button.setText(R.string.in_record);
            } else {
                button.setText(flagModel.getTxt());
            }
            button.setTextColor(Color.parseColor(flagModel.getT_c()));
        } else {
            if (startTime != 0) {
                button.setText(R.string.in_record);
            } else {
                button.setText(R.string.create_track);
            }
            // Without server settings, the click always starts a new track, and background and
            // text color are left unchanged.
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    createTrack();
                }
            });
        }
    }
}
