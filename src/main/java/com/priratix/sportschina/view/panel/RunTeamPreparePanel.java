/*
 * Builds a panel that shows a team before a run starts: its emblem, its name, a member count, a
 * five-column grid of member slots and a scrolling list of team messages. Callers push state in
 * through updateTeamStatus and updateTeamPushMsg. Taps on the emblem, the invite view, the member
 * count, the action button and the member slots go to the FormTeamListener set through
 * setFormTeamListener, and are dropped while none is set. The constructor builds the colour span
 * and both rounded backgrounds once, then inflates the layout and wires both RecyclerViews, and
 * every later update reuses them.
 */
package com.priratix.sportschina.view.panel;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.priratix.sportschina.R;
import com.priratix.sportschina.adapter.FormTeamMemberAdapter;
import com.priratix.sportschina.adapter.TeamMsgAdapter;
import com.priratix.sportschina.event.IMMsgReceiverEvent;
import com.priratix.sportschina.fragment.FormTeamFragment;
import com.priratix.sportschina.ibiz.OnItemViewClickListener;
import com.priratix.sportschina.model.TeamInfoBean;
import com.priratix.sportschina.model.TeamMemberBean;
import com.priratix.sportschina.model.UserModel;
import com.priratix.sportschina.utils.CommonUtils;
import com.priratix.sportschina.utils.DrawableUtil;
import com.priratix.sportschina.utils.LogUtils;

import java.util.List;

public class RunTeamPreparePanel extends FrameLayout implements View.OnClickListener {

    public static final String TAG = "RunTeamPreparePanel";

    private Context mContext;
    private ImageView mTeamSymbol;
    private TextView mTeamName, mActionStatus, teamStatus;
    private FormTeamMemberAdapter mTeamMemberAdapter;
    private TeamMsgAdapter mTeamMsgAdapter;
    /**
     * One span instance is reused for every count text that formatTeamStatus builds.
     */
    private ForegroundColorSpan mColorSpan;
    /**
     * Both are rounded backgrounds with a 30dp corner, built once and swapped onto the action
     * button: the orange one while the team is forming or waiting, and the theme-coloured one when
     * the leader can start.
     */
    private Drawable mYellowDrawable, mReadyDrawable;

    private RecyclerView mTeamMemberRv, mTeamInfoStatusRv;
    private FormTeamFragment.FormTeamListener mFormTeamListener;


    public RunTeamPreparePanel(Context context) {
        this(context, null);
    }

    public RunTeamPreparePanel(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.mContext = context;
        // The resources and drawables are made before initLayout, so they exist by the time any
        // update runs.
        this.mColorSpan = new ForegroundColorSpan(mContext.getResources().getColor(R.color.theme_color));
        this.mYellowDrawable = DrawableUtil.getCornerDrawable(CommonUtils.dip2px(30), getResources().getColor(R.color.color_ff8b00));
        this.mReadyDrawable = DrawableUtil.getCornerDrawable(CommonUtils.dip2px(30), getResources().getColor(R.color.theme_color));
        initLayout(context);
    }

    public void setFormTeamListener(FormTeamFragment.FormTeamListener mFormTeamListener) {
        this.mFormTeamListener = mFormTeamListener;
    }

    private void initLayout(Context context) {
        // Inflates straight into this FrameLayout, so rootView is this panel.
        View rootView = View.inflate(context, R.layout.layout_panel_run_team_prepare, this);
        mTeamSymbol = (ImageView) rootView.findViewById(R.id.iv_team_symbol);
        TextView inviteView = (TextView) rootView.findViewById(R.id.tv_invite);
        mTeamName = (TextView) rootView.findViewById(R.id.tv_team_name);
        teamStatus = (TextView) rootView.findViewById(R.id.tv_team_status);
        mActionStatus = (TextView) rootView.findViewById(R.id.tv_status_action);
        mTeamMemberRv = (RecyclerView) rootView.findViewById(R.id.rv_team_members);
        mTeamInfoStatusRv = (RecyclerView) rootView.findViewById(R.id.rv_team_info_status);
        inviteView.setOnClickListener(this);
        mTeamSymbol.setOnClickListener(this);
        teamStatus.setOnClickListener(this);
        mActionStatus.setOnClickListener(this);
        mTeamName.setTypeface(Typeface.createFromAsset(mContext.getAssets(), "font/medium-bold.ttf"));
        initFormTeamMemberComp();
        initTeamInfoStatusComp();
    }

    private void initFormTeamMemberComp() {
        mTeamMemberRv.setLayoutManager(new GridLayoutManager(mContext, 5, LinearLayoutManager.VERTICAL, false));
        mTeamMemberAdapter = new FormTeamMemberAdapter(mContext, R.layout.item_form_team_member);
        // mItemViewClickListener is a field initializer, so it has already run after super()
        // returns and is non-null here even though this is called from the constructor.
        mTeamMemberAdapter.setOnItemViewClickListener(mItemViewClickListener);
        mTeamMemberRv.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                // The item offsets stay the default; this only sets the grid's own padding to 10dp
                // left and right, and does so each time an item is measured.
                super.getItemOffsets(outRect, view, parent, state);
                int padding = CommonUtils.dip2px(10);
                parent.setPadding(padding, 0, padding, 0);
            }
        });
        mTeamMemberRv.setAdapter(mTeamMemberAdapter);
    }

    private void initTeamInfoStatusComp() {
        mTeamInfoStatusRv.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        mTeamMsgAdapter = new TeamMsgAdapter(mContext, R.layout.item_team_info_status);
        mTeamInfoStatusRv.setAdapter(mTeamMsgAdapter);
    }

    /**
     * 更新团队状态
     */
    public synchronized void updateTeamStatus(TeamInfoBean mTeamEntity) {
        // A null entity leaves the panel untouched.
        if (mTeamEntity == null)
            return;
        List<TeamMemberBean> memberList = mTeamEntity.getMember_list();
        try {
            // Glide failures are only logged, so the name and the member state still update.
            Glide.with(mContext).load(mTeamEntity.getCover()).crossFade().into(mTeamSymbol);
        } catch (Exception e) {
            e.printStackTrace();
        }
        mTeamName.setText(mTeamEntity.getName());
        final UserModel selfModel = CommonUtils.getUserModel();
        // When there is no logged-in user or no member list, only the cover and the name change,
        // and the count and the action button keep their old values.
        if (selfModel == null || memberList == null || memberList.isEmpty())
            return;
        teamStatus.setText(formatTeamStatus(memberList.size() + "", mTeamEntity.getLimit_num() + ""));
        mTeamMemberAdapter.updateData(memberList);
        mTeamMemberAdapter.setLimit(mTeamEntity.getLimit_num());
        // Example: 3 members with a limit of 5 gives the orange button and form_team_ing filled
        // with "3/5", and stops here. At 5 of 5, the button depends on whether the current user is
        // the leader.
        if (memberList.size() < mTeamEntity.getLimit_num()) {
            mActionStatus.setBackground(mYellowDrawable);
            mActionStatus.setText(String.format(getResources().getString(R.string.form_team_ing), memberList.size() + "/" + mTeamEntity.getLimit_num()));
            return;
        }
        // Only the leader gets the start-challenge button; other members see the waiting text.
        if (selfModel.getUid() == mTeamEntity.getLeader()) {
            mActionStatus.setBackground(mReadyDrawable);
            mActionStatus.setText(getResources().getString(R.string.start_challenge));
        } else {
            mActionStatus.setBackground(mYellowDrawable);
            mActionStatus.setText(getResources().getString(R.string.waiting_start));
        }
    }

    /**
     * 添加入团队消息
     *
     * @param event IMMsgReceiverEvent
     */
    public void updateTeamPushMsg(IMMsgReceiverEvent event) {
        if (event == null)
            return;
        // The new message is appended, and then the list jumps to its last index so the newest
        // message is visible.
        mTeamMsgAdapter.addItem(event.msg);
        try {
            LogUtils.logE("lastItemPos", "__________________" + mTeamInfoStatusRv.getChildCount());
            // An IndexOutOfBoundsException from the scroll is caught and printed, so it does not
            // reach the caller.
            mTeamInfoStatusRv.scrollToPosition(mTeamMsgAdapter.getItemCount() - 1);
        } catch (IndexOutOfBoundsException e) {
            e.printStackTrace();
        }
    }

    private SpannableString formatTeamStatus(String mMemberSize, String mLimitentSize) {
        // Example: "3" and "5" give "3/5人", and the span covers index 0 up to 1, colouring only
        // "3". With "12" the span covers "12".
        SpannableString spannableString = new SpannableString(mMemberSize + "/" + mLimitentSize + "人");
        spannableString.setSpan(mColorSpan, 0, mMemberSize.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        return spannableString;
    }

    @Override
    public void onClick(View v) {
        // Sends each clickable view wired in initLayout to its own listener callback.
        switch (v.getId()) {
            case R.id.iv_team_symbol:
                if (mFormTeamListener != null)
                    mFormTeamListener.editTeamInfo();
                break;
            case R.id.tv_invite:
                if (mFormTeamListener != null)
                    mFormTeamListener.inviteMember();
                break;
            case R.id.tv_team_status:
                if (mFormTeamListener != null)
                    mFormTeamListener.lookAllMember();
                break;
            case R.id.tv_status_action:
                if (mFormTeamListener != null)
                    mFormTeamListener.actionStart();
                break;
        }
    }

    /**
     * Handles taps on the member grid items, choosing a callback from the tapped bean.
     */
    private OnItemViewClickListener<TeamMemberBean> mItemViewClickListener = new OnItemViewClickListener<TeamMemberBean>() {
        @Override
        public void onClick(View view, TeamMemberBean mTeamMemberBean, int position) {
            // A null bean marks the invite slot, so it calls the same inviteMember callback as the
            // invite view.
            if (mTeamMemberBean == null) { // 邀请好友
                if (mFormTeamListener != null)
                    mFormTeamListener.inviteMember();
                return;
            }
            // A leader flag of exactly 1 routes to onActionLeader; any other value is treated as
            // an ordinary member.
            if (mTeamMemberBean.getLeader() == 1) {
                if (mFormTeamListener != null)
                    mFormTeamListener.onActionLeader(mTeamMemberBean);
                return;
            }
            if (mFormTeamListener != null)
                mFormTeamListener.onActionMember(mTeamMemberBean);
        }
    };
}
