/*
 * Renders a single circle item by reusing CircleAdapter's row holder and binding code inside
 * another list. The constructor wraps this itemView in a CircleHolder and connects a new adapter
 * to a presenter. Each bind gives the presenter a one-item list, then binds adapter position 0
 * into the wrapped holder. The presenter's onStart and onDestroy follow the row's attach and
 * detach.
 */
package com.priratix.sportschina.holder;

import android.content.Context;
import android.view.View;

import com.priratix.sportschina.adapter.CircleAdapter;
import com.priratix.sportschina.controler.presenter.CirclePresenter;
import com.priratix.sportschina.model.CircleInfoModel;
import com.priratix.sportschina.view.adapter.RunRecyclerViewAdapter;

import java.util.ArrayList;
import java.util.List;

public class FindMainCircleRecHolder extends RunRecyclerViewAdapter.ViewHolder<CircleInfoModel> {
    private CircleAdapter circleAdapter;
    private CirclePresenter mCirclePresenter;
    private CircleAdapter.CircleHolder circleHolder;
    public FindMainCircleRecHolder(View itemView) {
        super(itemView);
        Context context = itemView.getContext();
        // The CircleHolder wraps this same itemView, so the adapter's binding writes directly into
        // this row's views.
        circleHolder = new CircleAdapter.CircleHolder(itemView);
        circleAdapter = new CircleAdapter(context);
        mCirclePresenter = new CirclePresenter(context,circleAdapter);
    }


    @Override
    protected void onBindData(CircleInfoModel data) {
        super.onBindData(data);
        // Wrapping the item in a one-element list makes position 0 the only position. The
        // presenter is updated before the adapter binds that position.
        List<CircleInfoModel> circles = new ArrayList<>();
        circles.add(data);
        if (mCirclePresenter != null) {
            mCirclePresenter.updateData(circles);
        }
        circleAdapter.onBindViewHolder(circleHolder,0);
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (mCirclePresenter != null) {
            mCirclePresenter.onStart();
        }
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (mCirclePresenter != null) {
            // A detached row that is attached again calls onStart on the same presenter it
            // destroyed here.
            mCirclePresenter.onDestroy();
        }
    }
}
