/*
 * Shows a leaderboard for one line, whose id arrives as an intent string extra. A first request to
 * the rank endpoint with only the id builds the person and team tabs and picks the first filter
 * key. getRank then asks the same endpoint for up to 500 entries with the current filter key,
 * period sort and team flag. Each reply puts the top three into the podium header and appends the
 * rest to the list the adapter shows, and showEmptyView then switches between the filled, no-data
 * and error looks. Tab, period radio and popup choices update the shared request fields, set
 * refresh so the old rows are cleared on the next reply, and call getRank again.
 */
package com.priratix.sportschina.activity.way.score;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Build;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import basicinfo.http.OkHttpHelper;
import basicinfo.http.SimpleHttpListener;
import basicinfo.model.ExtendModel;
import basicinfo.model.ResultModel;
import basicinfo.view.RoundedImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.priratix.sportschina.R;
import com.priratix.sportschina.activity.base.BaseActivity;
import com.priratix.sportschina.adapter.RankAdapter;
import com.priratix.sportschina.model.ScoreRankAModel;
import com.priratix.sportschina.model.ScoreRankModel;
import com.priratix.sportschina.model.SelectTabsModel;
import com.priratix.sportschina.utils.CommonUtils;
import com.priratix.sportschina.utils.Constant;
import com.priratix.sportschina.view.layout.EmptyView;
import com.priratix.sportschina.view.popup.RankPopupWindow;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class RankActivity extends BaseActivity implements TabLayout.OnTabSelectedListener, RankPopupWindow.OnMoreClickListener {

    @BindView(R.id.btn_back)
    ImageView btnBack;
    @BindView(R.id.tabLayout)
    TabLayout tabLayout;
    @BindView(R.id.more_option)
    TextView moreOption;
    @BindView(R.id.cost_time_first)
    TextView costTimeFirst;
    @BindView(R.id.user_avatar_first)
    RoundedImageView userAvatarFirst;
    @BindView(R.id.rank_first_column)
    RelativeLayout rankFirstColumn;
    @BindView(R.id.cost_time_second)
    TextView costTimeSecond;
    @BindView(R.id.user_avatar_second)
    RoundedImageView userAvatarSecond;
    @BindView(R.id.rank_second_column)
    RelativeLayout rankSecondColumn;
    @BindView(R.id.cost_time_three)
    TextView costTimeThree;
    @BindView(R.id.user_avatar_three)
    RoundedImageView userAvatarThree;
    @BindView(R.id.rank_third_column)
    RelativeLayout rankThirdColumn;
    @BindView(R.id.user_header)
    RelativeLayout userHeader;
    @BindView(R.id.title_nav)
    RelativeLayout titleNav;
    @BindView(R.id.rank_by_total)
    RadioButton rankByTotal;
    @BindView(R.id.rank_by_week)
    RadioButton rankByWeek;
    @BindView(R.id.rank_by_month)
    RadioButton rankByMonth;
    @BindView(R.id.rank_by_day)
    RadioButton rankByDay;
    @BindView(R.id.rank_type)
    RadioGroup rankType;
    @BindView(R.id.user_nick_first)
    TextView userNickFirst;
    @BindView(R.id.user_nick_second)
    TextView userNickSecond;
    @BindView(R.id.user_nick_three)
    TextView userNickThree;
    @BindView(R.id.rank_first)
    ImageView rankFirst;
    @BindView(R.id.user_rank_first)
    TextView userRankFirst;
    @BindView(R.id.user_rank_second)
    TextView userRankSecond;
    @BindView(R.id.user_rank_three)
    TextView userRankThree;
    @BindView(R.id.header_layout)
    LinearLayout headerLayout;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.empty_view)
    EmptyView emptyView;
    private GridLayoutManager layoutManager;
    private String run_type = "1";
    /**
     * Tab labels; when only one of the two tabs is present it is relabelled RANK instead.
     */
    private final String PERSON_RANK = "个人";
    private final String TEAM_RANK = "团队";
    private final String RANK = "排行榜";
    /**
     * Top entries from the latest reply, at most three, shown in the podium header; replaced on
     * each reply and checked by showEmptyView to decide whether any ranking came back.
     */
    private List<ScoreRankModel> headerDataList;
    /**
     * Entries from fourth place on, handed to the adapter; setRankListData only appends, so the
     * list must be cleared through refresh before a re-query or the old rows would stay.
     */
    private List<ScoreRankModel> scoreRankModelList = null;
    /**
     * Tab text colours, loaded in initTabNavigation; noDataColor tints the title bar texts when a
     * reply carries no data.
     */
    private int normalColor;
    private int selectColor;
    private int noDataColor;

    /**
     * Period filter sent as sort: empty for the total button, or w, m, d as set by the week, month
     * and day radio buttons.
     */
    private String sort = "";
    private RequestManager mRequestManager;
    private int mColor;
    private String lineId;
    private RankAdapter rankAdapter;
    /**
     * Set before a re-query; the success callback clears the list when it sees it, both callbacks
     * reset it, and needSelect sends no new request while it is set.
     */
    private boolean refresh = false;
    /**
     * Filter key sent as sf; starts at 1 and is replaced by a search tab key from the reply or
     * from the popup.
     */
    private String EXT_SORT = "1";
    /**
     * Makes sure the tabs are built from the first parsed reply only, since both getTabValue and
     * getRank parse the same model.
     */
    private boolean initTab = false;
    private RankPopupWindow mRankPopupWindow;
    /**
     * Podium nicknames are cut to this many characters.
     */
    private static final int NICK_LENGTH = 6;
    /**
     * Sent as show_team; equals the selected tab position, 0 for the person tab and 1 for the team
     * tab, and is set to 1 when only the team tab exists.
     */
    private int SHOW_TEAM = 0;


    @Override
    protected void initData() {
        // Glide request manager tied to this activity, reused for the podium avatars.
        mRequestManager = Glide.with(this);
        mColor = getResources().getColor(R.color.color_666666);
        if (scoreRankModelList == null) {
            scoreRankModelList = new ArrayList<>();
        }
        Intent intent = getIntent();
        if (intent == null) return;
        lineId = intent.getStringExtra(Constant.STRING);
        // Without a line id nothing is requested and the popup, header and list are not set up.
        if (TextUtils.isEmpty(lineId)) return;

        mRankPopupWindow = new RankPopupWindow(getContext());
        // The header and adapter are set up before getTabValue because its callbacks fill them.
        initHeaderView();
        initRecyclerView();
        getTabValue();
    }

    /**
     * Asks the rank endpoint with only the id to learn which tabs and filters exist, then chains
     * into getRank so the first list request already carries the EXT_SORT and SHOW_TEAM chosen in
     * initTabNavigation. On success the progress dialog stays open and getRank dismisses it.
     */
    private void getTabValue() {
        showProgressDialog();
        HashMap<String, String> map = new HashMap<>();
        map.put("id", lineId);
        OkHttpHelper.getInstance().executeAsyncTask("/sport/api/orun_rank_v2", map, new
                SimpleHttpListener() {
                    @Override
                    public void onSuccess(ResultModel result) {
                        super.onSuccess(result);
                        if (result != null) {
                            ScoreRankAModel rankAModel = null;
                            try {
                                // A parse error is only printed; a null model still goes on to
                                // getRank.
                                rankAModel = gson.fromJson(result.getData(),
                                        ScoreRankAModel.class);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            if (rankAModel != null) {
                                if (!initTab) {
                                    initTab = true;
                                    initTabNavigation(rankAModel);
                                }
                                run_type = rankAModel.getRun_type();
                            }
                            getRank();
                        }
                    }

                    @Override
                    public void onFailure(Exception e, ResultModel result) {
                        super.onFailure(e, result);
                        // Failure shows the network or no-data state before the dialog is hidden.
                        showEmptyView(result);
                        dismissDialog();
                    }
                });
    }

    /**
     * Fetches entries 0 to 500 with the current filter key, period sort and team flag. Success
     * clears the old rows only when refresh is set, then appends the new ones, updates the adapter
     * and picks the screen state; failure keeps the old rows but still resets refresh so later
     * selections can request again.
     */
    private void getRank() {
        showProgressDialog();
        HashMap<String, String> map = new HashMap<>();
        map.put("id", lineId);
        map.put("start", "0");
        map.put("limit", "500");
        map.put("sf", EXT_SORT);
        map.put("sort", sort);
        map.put("show_team", String.valueOf(SHOW_TEAM));
        OkHttpHelper.getInstance().executeAsyncTask("/sport/api/orun_rank_v2", map, new
                SimpleHttpListener() {
                    @Override
                    public void onSuccess(ResultModel result) {
                        super.onSuccess(result);
                        // Clearing here rather than when the request starts keeps the old rows on
                        // screen until the reply arrives.
                        if (refresh) {
                            refresh = false;
                            scoreRankModelList.clear();
                        }
                        dismissDialog();
                        if (result != null) {
                            try {
                                ScoreRankAModel rankAModel = gson.fromJson(result.getData(),
                                        ScoreRankAModel.class);
                                if (rankAModel != null) {
                                    // Builds the tabs here if the getTabValue reply did not parse
                                    // into a model.
                                    if (!initTab) {
                                        initTab = true;
                                        initTabNavigation(rankAModel);
                                    }
                                    run_type = rankAModel.getRun_type();
                                    setRankData(rankAModel);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                        // Runs even when parsing failed, so the adapter always gets the current
                        // list.
                        rankAdapter.setData(scoreRankModelList);
                        // Runs after setRankData, so when parsing succeeded the header list it
                        // checks belongs to this reply.
                        showEmptyView(result);
                    }

                    @Override
                    public void onFailure(Exception e, ResultModel result) {
                        super.onFailure(e, result);
                        showEmptyView(result);
                        refresh = false;
                        rankAdapter.setData(scoreRankModelList);
                        dismissDialog();
                    }
                });
    }

    private void setRankData(ScoreRankAModel rankAModel) {
        setRankListData(rankAModel.getRank());
    }

    /**
     * Splits the ranking: the first three go to headerDataList and the podium, the rest are
     * appended to scoreRankModelList. For seven entries the header gets indexes 0 to 2 and the
     * list gains indexes 3 to 6; for two entries both go to the header and the list gains nothing.
     * A null or empty ranking leaves headerDataList empty, which showEmptyView treats as no data.
     */
    private void setRankListData(ArrayList<ScoreRankModel> rank) {
        // A new list each call, so an empty reply does not keep the previous podium entries.
        headerDataList = new ArrayList<>();
        if (rank != null && rank.size() > 0) {
            headerLayout.setVisibility(View.VISIBLE);
            if (rank.size() <= 3) {
                headerDataList.addAll(rank);
            } else {
                headerDataList.addAll(rank.subList(0, 3));
                scoreRankModelList.addAll(rank.subList(3, rank.size()));
            }
            initHeaderViewData(headerDataList);
        }
    }

    /**
     * Fills the podium columns from one to three entries; columns without an entry are made
     * INVISIBLE rather than GONE, so they still take up their space in the layout.
     */
    private void initHeaderViewData(List<ScoreRankModel> rank) {
        if (rank.size() == 0) return;
        ScoreRankModel firstModel = null;
        ScoreRankModel secondModel = null;
        ScoreRankModel threeModel = null;
        int size = rank.size();
        // The caller passes at most three entries, so no other size is handled.
        switch (size) {
            case 3:
                firstModel = rank.get(0);
                secondModel = rank.get(1);
                threeModel = rank.get(2);
                rankFirstColumn.setVisibility(View.VISIBLE);
                rankSecondColumn.setVisibility(View.VISIBLE);
                rankThirdColumn.setVisibility(View.VISIBLE);
                break;
            case 2:
                firstModel = rank.get(0);
                secondModel = rank.get(1);
                rankFirstColumn.setVisibility(View.VISIBLE);
                rankSecondColumn.setVisibility(View.VISIBLE);
                rankThirdColumn.setVisibility(View.INVISIBLE);
                break;
            case 1:
                firstModel = rank.get(0);
                rankFirstColumn.setVisibility(View.VISIBLE);
                rankSecondColumn.setVisibility(View.INVISIBLE);
                rankThirdColumn.setVisibility(View.INVISIBLE);
                break;
        }

        if (firstModel != null) {
            // Avatar loads as a centre-cropped bitmap, with the empty profile icon shown while it
            // loads.
            mRequestManager.load(firstModel.getHeadface()).asBitmap().centerCrop()
                    .placeholder(R.mipmap.icon_empty_profile)
                    .into(userAvatarFirst);
            userNickFirst.setText(getText(firstModel.getNick(), NICK_LENGTH));
            costTimeFirst.setText(firstModel.getTotal_time());
        }

        if (secondModel != null) {
            mRequestManager.load(secondModel.getHeadface()).asBitmap().centerCrop()
                    .placeholder(R.mipmap.icon_empty_profile)
                    .into(userAvatarSecond);
            userNickSecond.setText(getText(secondModel.getNick(), NICK_LENGTH));
            costTimeSecond.setText(secondModel.getTotal_time());
        }
        if (threeModel != null) {
            mRequestManager.load(threeModel.getHeadface()).asBitmap().centerCrop()
                    .placeholder(R.mipmap.icon_empty_profile)
                    .into(userAvatarThree);
            userNickThree.setText(getText(threeModel.getNick(), NICK_LENGTH));
            costTimeThree.setText(threeModel.getTotal_time());
        }
    }

    /**
     * Builds the person and team tabs from the show flags, sets the tab colours and picks the
     * filter key from search_tabs; called at most once, guarded by initTab.
     */
    private void initTabNavigation(ScoreRankAModel rankAModel) {
        normalColor = getResources().getColor(R.color.color_ffd7d7);
        selectColor = getResources().getColor(R.color.white);
        noDataColor = getResources().getColor(R.color.color_4a4a4a);
        tabLayout.removeAllTabs();
        // The listener is added before the tabs, so selecting the first added tab reaches
        // onTabSelected with position 0, which equals the starting SHOW_TEAM and sends no request.
        tabLayout.addOnTabSelectedListener(this);
        if (rankAModel.getShow_person() == 1) {
            tabLayout.addTab(tabLayout.newTab().setText(PERSON_RANK));
        }
        if (rankAModel.getShow_team() == 1) {
            tabLayout.addTab(tabLayout.newTab().setText(TEAM_RANK));
        }
        // A single tab has nothing to switch to, so the indicator is hidden, the tab is relabelled
        // RANK and both text states use the selected colour.
        if (tabLayout.getTabCount() == 1) {
            tabLayout.setSelectedTabIndicatorColor(Color.TRANSPARENT);
            tabLayout.getTabAt(0).setText(RANK);
            tabLayout.setTabTextColors(selectColor, selectColor);
        } else {
            tabLayout.setTabTextColors(normalColor, selectColor);
        }
        // With only the team tab it sits at position 0, so SHOW_TEAM is set to 1 here directly;
        // this comes after the tabs are added so the first tab selection does not overwrite it.
        if (rankAModel.getShow_person() == 0 && rankAModel.getShow_team() == 1) {
            SHOW_TEAM = 1;
        }
        if (rankAModel.getSearch_tabs() != null && !rankAModel.getSearch_tabs().isEmpty()) {
            // A single option needs no chooser: the popup trigger is hidden and that option's key
            // is used.
            if (rankAModel.getSearch_tabs().size() == 1) {
                SelectTabsModel selectTabsModel = rankAModel.getSearch_tabs().get(0);
                moreOption.setVisibility(View.GONE);
                if (selectTabsModel != null) {
                    EXT_SORT = selectTabsModel.getKey();
                }
            } else {
                moreOption.setVisibility(View.VISIBLE);
                mRankPopupWindow.setOptionData(rankAModel.getSearch_tabs());
                // If several options are marked selected the last one wins; if none is, EXT_SORT
                // and the label keep their current values.
                for (SelectTabsModel tabsModel : rankAModel.getSearch_tabs()) {
                    if (tabsModel.getSelected() == 1) {
                        EXT_SORT = tabsModel.getKey();
                        moreOption.setText(tabsModel.getName());
                    }
                }
            }
        } else {
            // Without options the trigger is hidden and EXT_SORT keeps its current value.
            moreOption.setVisibility(View.GONE);
        }
    }

    /**
     * Returns the first length characters, so a nine-character nickname with length 6 gives its
     * first six; shorter nicknames pass unchanged.
     */
    private String getText(String nick, int length) {
        if (nick.length() <= length) return nick;
        return nick.substring(0, length);
    }

    private void initRecyclerView() {
        rankAdapter = new RankAdapter(getContext());
        // One column, so the grid lays rows out as a plain vertical list; the adapter starts empty
        // and getRank fills it through setData.
        layoutManager = new GridLayoutManager(getContext(), 1);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(rankAdapter);
        rankAdapter.notifyDataSetChanged();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            rankType.setElevation(10);
        }
    }

    private void initHeaderView() {
        // The title bar is padded down by the status bar height so its content sits below the
        // status bar.
        int statusBarHeight = CommonUtils.getStatusBarHeight(getContext());
        titleNav.setPadding(0, statusBarHeight, 0, 0);
        //隐藏，有数据再显示
        headerLayout.setVisibility(View.GONE);
        // Condensed font from assets, used for the three podium time texts.
        Typeface typeface = Typeface.createFromAsset(getAssets(), "font/CFDin-Condensed.ttf");
        costTimeFirst.setTypeface(typeface);
        costTimeSecond.setTypeface(typeface);
        costTimeThree.setTypeface(typeface);
    }

    /**
     * Chooses the screen state from a reply. A result with null data gets the no-data look (dark
     * texts, black back icon, white title bar) and the empty view with the server's extend
     * message, or a default text and icon if none came. A result with data restores the red title
     * look and shows the podium, or the empty view if the podium is empty. A null result shows a
     * network error when offline and a no-data error otherwise.
     */
    private void showEmptyView(ResultModel result) {
        if (emptyView == null) return;
        if (recyclerView == null) return;
        if (result != null) {
            if (result.getData() == null) {
                moreOption.setTextColor(noDataColor);
                btnBack.setImageResource(R.mipmap.icon_back_black);
                titleNav.setBackgroundColor(Color.WHITE);
                tabLayout.setTabTextColors(noDataColor, noDataColor);
                if (result.getExtend() != null) {
                    emptyView.setExtendModel(result.getExtend());
                } else {
                    ExtendModel extend = new ExtendModel();
                    extend.setDesc("无挑战不排行");
                    extend.setIcon(R.mipmap.icon_rank_nodata);
                    emptyView.setExtendModel(extend);
                }
                emptyView.setVisibility(View.VISIBLE);
                recyclerView.setVisibility(View.GONE);
                headerLayout.setVisibility(View.GONE);
            } else {
                btnBack.setImageResource(R.mipmap.icon_back_white);
                tabLayout.setTabTextColors(normalColor, selectColor);
                moreOption.setTextColor(Color.WHITE);
                titleNav.setBackgroundResource(R.mipmap.icon_bgred);
                if (headerDataList == null || headerDataList.isEmpty()) {
                    emptyView.setVisibility(View.VISIBLE);
                    headerLayout.setVisibility(View.GONE);
                    emptyView.setExtendModel(result.getExtend());
                    recyclerView.setVisibility(View.GONE);
                } else {
                    emptyView.setVisibility(View.GONE);
                    headerLayout.setVisibility(View.VISIBLE);
                    emptyView.setExtendModel(result.getExtend());
                    // The list stays hidden when the reply had three or fewer entries, since all
                    // of them are on the podium.
                    recyclerView.setVisibility(!scoreRankModelList.isEmpty() ? View.VISIBLE : View.GONE);
                }
            }
            return;
        }
        if (!CommonUtils.isNetworkAvailable(getContext())) {
            emptyView.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
            headerLayout.setVisibility(View.GONE);
            emptyView.setErrorNetWork();
        } else {
            emptyView.setVisibility(View.VISIBLE);
            emptyView.setErrorNoData();
            recyclerView.setVisibility(View.GONE);
            headerLayout.setVisibility(View.GONE);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_rank;
    }


    @Override
    protected void setEvent() {
        // Sends the popup's option clicks to onMoreSelected; uses the popup created in initData.
        mRankPopupWindow.setMoreClickListener(this);
    }

    //修改某段落字体大小
    public SpannableString setTextSize(String originalText, int start, int end, int textSize, int color) {

        // Styles the characters from start up to but not including end, so start 2 and end 5 on
        // "12345678" styles "345"; with SPAN_EXCLUSIVE_EXCLUSIVE, text later inserted at either
        // edge does not take the styles.
        SpannableString polyFoneString = new SpannableString(originalText);
        //设置字体大小,true表示单位为dip
        AbsoluteSizeSpan sizeSpan = new AbsoluteSizeSpan(textSize, true);
        //设置字体样式为粗斜体
        StyleSpan span = new StyleSpan(Typeface.BOLD_ITALIC);
        polyFoneString.setSpan(sizeSpan, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        polyFoneString.setSpan(new ForegroundColorSpan(color), start, end,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        polyFoneString.setSpan(span, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return polyFoneString;
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        // The tab position is used directly as the show_team value; a request goes out only when
        // it changes, with refresh set so the old rows are cleared on reply.
        if (SHOW_TEAM != tab.getPosition()) {
            SHOW_TEAM = tab.getPosition();
            refresh = true;
            getRank();
        }
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {

    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {

    }

    /**
     * Period radios set sort, check their own button and re-query through needSelect; the more
     * option opens the options popup at the label with a vertical offset of dip2px(-15).
     */
    @OnClick({R.id.btn_back, R.id.rank_by_total, R.id.rank_by_week, R.id.rank_by_month, R
            .id.rank_by_day, R.id.more_option})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_back:
                finish();
                break;
            case R.id.rank_by_total:
                sort = "";
                rankByTotal.setChecked(true);
                needSelect();
                break;
            case R.id.rank_by_week:
                sort = "w";
                rankByWeek.setChecked(true);
                needSelect();
                break;
            case R.id.rank_by_month:
                sort = "m";
                rankByMonth.setChecked(true);
                needSelect();
                break;
            case R.id.rank_by_day:
                sort = "d";
                rankByDay.setChecked(true);
                needSelect();
                break;
            case R.id.more_option:
                mRankPopupWindow.showPopup(moreOption, 0, CommonUtils.dip2px(-15));
                break;
        }
    }

    @Override
    public void onMoreSelected(String key, String title) {
        EXT_SORT = key;
        moreOption.setText(title);
        refresh = true;
        getRank();
    }

    /**
     * While a refresh request is pending no second one is sent; the flag is cleared in either
     * getRank callback.
     */
    private void needSelect() {
        if (refresh) return;
        refresh = true;
        getRank();
    }
}
