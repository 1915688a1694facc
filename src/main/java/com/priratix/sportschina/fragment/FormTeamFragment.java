/*
 * Hosts the team-forming screen and hands nearly all work to a FormTeamPresenter built on the
 * fragment's root view. The fragment only decides when the presenter should resync team status: on
 * becoming visible to the user, on an OK activity result, and when the network monitor reports
 * state 1. Team push messages from EventBus are forwarded to the presenter as they arrive.
 * Registration with NetMonitor happens in onCreate and with EventBus in onViewCreated, and
 * onDestroy undoes both.
 */
package com.priratix.sportschina.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import cn.jpush.android.api.JPushInterface;

import com.priratix.sportschina.R;
import com.priratix.sportschina.controler.presenter.FormTeamPresenter;
import com.priratix.sportschina.event.IMMsgReceiverEvent;
import com.priratix.sportschina.ibiz.Observer;
import com.priratix.sportschina.utils.NetMonitor;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class FormTeamFragment extends BaseFragment implements Observer {
    public static final String _ROUTING = FormTeamFragment.class.getName();
    private FormTeamPresenter mFormTeamPresenter;

    public interface FormTeamListener {
        void lookAllMember();

        void inviteMember();

        void editTeamInfo();

        void actionStart();

        void teamOver();

        <T> void onActionLeader(T member);

        <T> void onActionMember(T member);
    }

    public static FormTeamFragment newInstance() {
        return new FormTeamFragment();
    }

    @Override
    protected void initData() {

    }

    @Override
    public boolean interruptBackEvent() {
        return true;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The fragment is an observer from creation rather than from view creation, so update can
        // fire while mFormTeamPresenter is still null. syncTeamStatus guards against that.
        NetMonitor.getInstance().addObserver(this);
    }

    @Override
    public void setEvent() {

    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Built here rather than in onCreate because the presenter needs the inflated root view.
        // The fragment's arguments are passed through unchanged.
        mFormTeamPresenter = new FormTeamPresenter(getActivity(), getArguments(),
            (ViewGroup) getView());
        // Lets the presenter follow this fragment's lifecycle events without the fragment
        // forwarding them.
        getLifecycle().addObserver(mFormTeamPresenter);
        // onViewCreated can run again for a new view, while unregister happens only in onDestroy.
        // EventBus throws on a second register of the same subscriber, so the check is needed.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventOfEB(IMMsgReceiverEvent event) {
        // Only pushes typed TEAM_PUSH are handled. Other pushes are ignored, as are any that
        // arrive before the presenter exists.
        if (TextUtils.equals("TEAM_PUSH", event.pushType) && mFormTeamPresenter != null) {
            mFormTeamPresenter.handlePushMsg(event);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            syncTeamStatus();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // The visibility hint can arrive before onViewCreated, when the presenter does not exist
        // yet, so the call goes through the null-checked helper.
        if (isVisibleToUser) {
            syncTeamStatus();
        }
        super.setUserVisibleHint(isVisibleToUser);
    }

    private void syncTeamStatus() {
        if (mFormTeamPresenter != null) {
            mFormTeamPresenter.syncTeamStatus();
        }
    }

    @Override
    public void onDestroy() {
        // 清除 JPush 通知
        JPushInterface.clearAllNotifications(getContext());
        // Drops this observer so NetMonitor stops calling update once the fragment is destroyed.
        NetMonitor.getInstance().removeObserver(this);
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroy();
    }

    @Override
    public void update(int netWorkState) {
        // 网络状态发生变化
        if (netWorkState == 1) {
            // Only state value 1 starts a resync; every other value is ignored.
            syncTeamStatus();
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_form_team;
    }
}
