/*
 * Shows a team's title, total score and a ranked list of members in a dialog. The constructor
 * inflates the layout and binds views through ButterKnife. setData fills the header and builds the
 * RecyclerView from the score list. The adapter's row binding then reads that same list by
 * position to set each row's rank, avatar, name and score.
 */
package com.priratix.sportschina.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.priratix.sportschina.R;
import com.priratix.sportschina.factory.RecyclerItemFactory;
import com.priratix.sportschina.factory.ViewTypeFactory;
import com.priratix.sportschina.model.TeamInfoModel;
import com.priratix.sportschina.model.TeamScoreModel;
import com.priratix.sportschina.view.adapter.RunRecyclerViewAdapter;
import com.priratix.sportschina.view.decoration.DividerItemDecoration;

import java.util.ArrayList;
import java.util.List;

public class RunTeamRankDialog extends Dialog {

    @BindView(R.id.title)
    TextView title;

    @BindView(R.id.total_score)
    TextView teamTotalScore;

    @BindView(R.id.close)
    ImageView closeTv;

    @BindView(R.id.team_rank_rv)
    RecyclerView teamRankRv;

    private Context mContext;

    /**
     * This is the list passed to setData, not a copy. onBindViewHolder reads each row's model from
     * it by position.
     */
    private List<TeamScoreModel> resDatas;

    public RunTeamRankDialog(@NonNull Context context) {
        this(context, R.style.DialogCenterTheme);
    }

    /**
     * Binding has to follow setContentView because ButterKnife looks up the annotated views in the
     * inflated content.
     */
    private RunTeamRankDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
        setContentView(R.layout.dialog_run_team_rank);
        ButterKnife.bind(this);

        this.mContext = context;
    }

    /**
     * team must be non-null because its fields are read directly. An empty or null score list
     * leaves the RecyclerView without an adapter.
     */
    public void setData(@NonNull List<TeamScoreModel> scoreList, TeamInfoModel team){
        this.resDatas = scoreList;
        title.setText(team.title);
        teamTotalScore.setText(team.score);
        setupTeamScoreList(scoreList);
    }

    /**
     * The generated binding routes clicks on the close icon here.
     */
    @OnClick(R.id.close)
    public void onClick() {
        this.dismiss();
    }

    private void setupTeamScoreList(List<TeamScoreModel> scoreList){
        if(scoreList != null && scoreList.size() > 0){
            TeamScoreAdapter adapter = createAdapter(scoreList);
            teamRankRv.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));

            DividerItemDecoration decoration = new DividerItemDecoration(mContext, 1);
            decoration.setDivider(R.drawable.recyler_gray_line);
            teamRankRv.addItemDecoration(decoration);
            teamRankRv.setAdapter(adapter);
        }
    }

    /**
     * Converts each model into a recycler item in list order. Adapter position i therefore matches
     * resDatas index i, which onBindViewHolder relies on.
     */
    private TeamScoreAdapter createAdapter(List<TeamScoreModel> scoreList){
        TeamScoreAdapter adapter = new TeamScoreAdapter();
        List<RunRecyclerViewAdapter.RecyclerItem> items = new ArrayList<>();
        for (int i = 0; i < scoreList.size(); i++) {
            TeamScoreModel model = scoreList.get(i);
            items.add(RecyclerItemFactory.createRunTeamScoreRankItem(model));
        }
        adapter.addRecyclerItemList(items);

        return adapter;
    }

    class TeamScoreAdapter extends RunRecyclerViewAdapter{

        @Override
        protected List<ViewType> onCreateViewTypes() {
            List<ViewType> viewTypes = new ArrayList<>();
            viewTypes.add(ViewTypeFactory.createRunTeamScoreRank());
            return viewTypes;
        }

        /**
         * The base adapter binds first. The row formatting below applies only to TeamScoreHolder
         * rows, and only while resDatas has entries.
         */
        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {
            super.onBindViewHolder(holder, position);
            if(resDatas == null || resDatas.size() == 0){
                return;
            }

            if(holder instanceof TeamScoreHolder){
                fillHolder((TeamScoreHolder) holder, resDatas.get(position));
            }
        }

        private void fillHolder(TeamScoreHolder holder, TeamScoreModel item){
            if(item != null){
                // If the avatar fails to load, a grey placeholder is shown instead. A successful
                // load fades in over 300 ms.
                Glide.with(mContext).load(item.headface).error(R.mipmap.grey_hrsf).crossFade(300).into(holder.header);
                holder.nickName.setText(item.nick);
                holder.index.setText(item.rank);
                // Ranks of 3 or below use the theme colour and higher ranks use color_333333. For
                // example, "2" gives the theme colour and "10" gives dark gray, while a
                // non-numeric rank such as "-" falls into the catch and uses color_999999.
                try {
                    Integer rank = Integer.valueOf(item.rank);
                    holder.index.setTextColor(mContext.getResources().getColor(rank > 3 ? R.color.color_333333 : R.color.theme_color));
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                    holder.index.setTextColor(mContext.getResources().getColor(R.color.color_999999));
                }

                // When result_status parses to 1, the numeric score is shown in gray. Any other
                // integer shows format_status in the theme colour instead. An empty or non-numeric
                // status leaves the score view's text and colour unchanged.
                if(!TextUtils.isEmpty(item.result_status)){
                    try {
                        if(Integer.valueOf(item.result_status) == 1){
                            holder.score.setTextColor(mContext.getResources().getColor(R.color.color_999999));
                            holder.score.setText(item.score);
                        }
                        else {
                            holder.score.setTextColor(mContext.getResources().getColor(R.color.theme_color));
                            holder.score.setText(item.format_status);
                        }
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    /**
     * Row holder whose four views are bound by ButterKnife in its constructor.
     */
    public static class TeamScoreHolder extends RunRecyclerViewAdapter.ViewHolder<TeamScoreModel> {

        @BindView(R.id.index)
        TextView index;

        @BindView(R.id.header)
        ImageView header;

        @BindView(R.id.nick_name)
        TextView nickName;

        @BindView(R.id.score)
        TextView score;

        public TeamScoreHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
