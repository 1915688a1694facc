/*
 * Shows the screen for a completed team registration. The layout is inflated when the view is
 * created, and once the host activity exists the widget references are looked up and kept in
 * fields. Nothing in this class writes text into those widgets.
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
 * 报名成功
 */
public class ApplySuccessFragment extends Fragment {


    /**
     * References into the inflated layout. They stay null until initView runs from
     * onActivityCreated.
     */
    private TextView tv_location;
    private TextView tv_team_name;
    private TextView tv_leader;
    private TextView tv_phone;
    private TextView tv_company;
    private NoScrollListview noscroll_listview;
    private TextView tv_competition_time;
    private TextView tv_apply_type;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The layout is inflated with no parent, so the supplied inflater and container are not
        // used.
        View view = View.inflate(getContext(), R.layout.fragment_group_apply_success, null);
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // This runs here because getView() returns the layout only after onCreateView has
        // finished.
        initView();
    }

    private void initView() {
        // getView() is the layout returned from onCreateView, and each lookup is cast to the
        // widget type the layout is expected to hold.
        View view = getView();
        tv_location = (TextView) view.findViewById(R.id.tv_location);
        tv_team_name = (TextView) view.findViewById(R.id.tv_team_name);
        tv_leader = (TextView) view.findViewById(R.id.tv_leader);
        tv_phone = (TextView) view.findViewById(R.id.tv_phone);
        tv_company = (TextView) view.findViewById(R.id.tv_company);
        noscroll_listview = (NoScrollListview) view.findViewById(R.id.noscroll_listview);
        tv_competition_time = (TextView) view.findViewById(R.id.tv_competition_time);
        tv_apply_type = (TextView) view.findViewById(R.id.tv_apply_type);
    }
}
