/*
 * Shows the team-registration payment step. It inflates its layout, then looks up its widgets
 * after the activity is created. Unlike the success fragment, the references are locals, so they
 * are dropped when initView returns, and nothing is filled in or wired to a listener here.
 */
package com.priratix.sportschina.fragment.group;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.priratix.sportschina.R;
import com.mumu.common.widget.NoScrollListview;

/**
 * 支付页面
 */
public class PayFragment extends Fragment {
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The layout is inflated with no parent, so the inflater and container parameters are not
        // used.
        View view = View.inflate(getContext(), R.layout.fragment_group_pay, null);
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // This waits for this callback so that getView() already holds the inflated layout.
        initView();
    }

    private void initView() {
        View view = getView();
        TextView tv_location = (TextView) view.findViewById(R.id.tv_location);
        TextView tv_team_name = (TextView) view.findViewById(R.id.tv_team_name);
        TextView tv_leader = (TextView) view.findViewById(R.id.tv_leader);
        // This includes a teacher field that the team success screen does not have.
        TextView tv_teacher = (TextView) view.findViewById(R.id.tv_teacher);
        TextView tv_phone = (TextView) view.findViewById(R.id.tv_phone);
        TextView tv_company = (TextView) view.findViewById(R.id.tv_company);
        NoScrollListview noscroll_listview = (NoScrollListview) view.findViewById(R.id.noscroll_listview);
        TextView tv_competition_time = (TextView) view.findViewById(R.id.tv_competition_time);
        TextView tv_apply_type = (TextView) view.findViewById(R.id.tv_apply_type);
    }
}
