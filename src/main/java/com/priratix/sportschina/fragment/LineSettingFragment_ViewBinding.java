/*
 * Binds the fragment's views by id and sends clicks on the start row, end row and save button to
 * LineSettingFragment.onClick through debouncing listeners. The constructor looks up each view
 * with ButterKnife's required-view lookups, which throw when a view is absent. It also keeps the
 * three clickable views so unbind can detach their listeners. unbind nulls the fragment's bound
 * fields and those references, and a second call throws.
 */
package com.priratix.sportschina.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import basicinfo.view.CommonTitle;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.priratix.sportschina.R;

public class LineSettingFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a repeated unbind is detected.
   */
  private LineSettingFragment target;

  /**
   * Kept only so unbind can remove the start row's click listener.
   */
  private View view2131298012;

  /**
   * Kept only so unbind can remove the end row's click listener.
   */
  private View view2131296752;

  /**
   * Kept only so unbind can remove the save button's click listener.
   */
  private View view2131297847;

  @UiThread
  public LineSettingFragment_ViewBinding(final LineSettingFragment target, View source) {
    this.target = target;

    View view;
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", CommonTitle.class);
    view = Utils.findRequiredView(source, R.id.start_rl, "field 'startRl' and method 'onClick'");
    target.startRl = view;
    view2131298012 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.sDate = Utils.findRequiredViewAsType(source, R.id.game_s_date_tv, "field 'sDate'", TextView.class);
    target.sTime = Utils.findRequiredViewAsType(source, R.id.game_s_time_tv, "field 'sTime'", TextView.class);
    view = Utils.findRequiredView(source, R.id.end_rl, "field 'endRl' and method 'onClick'");
    target.endRl = view;
    view2131296752 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.eDate = Utils.findRequiredViewAsType(source, R.id.game_e_date_tv, "field 'eDate'", TextView.class);
    target.eTime = Utils.findRequiredViewAsType(source, R.id.game_e_time_tv, "field 'eTime'", TextView.class);
    target.historyLl = Utils.findRequiredViewAsType(source, R.id.history_ll, "field 'historyLl'", LinearLayout.class);
    target.historyRv = Utils.findRequiredViewAsType(source, R.id.publish_history_rv, "field 'historyRv'", RecyclerView.class);
    target.bottomFl = Utils.findRequiredViewAsType(source, R.id.bottom_fl, "field 'bottomFl'", FrameLayout.class);
    // The save button has no field in the fragment, only this click binding.
    view = Utils.findRequiredView(source, R.id.save_btn, "method 'onClick'");
    view2131297847 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    LineSettingFragment target = this.target;
    // The first unbind clears target, so any later call ends here with IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.startRl = null;
    target.sDate = null;
    target.sTime = null;
    target.endRl = null;
    target.eDate = null;
    target.eTime = null;
    target.historyLl = null;
    target.historyRv = null;
    target.bottomFl = null;

    // Listeners are detached before the references are dropped, so the views stop calling back
    // into the fragment.
    view2131298012.setOnClickListener(null);
    view2131298012 = null;
    view2131296752.setOnClickListener(null);
    view2131296752 = null;
    view2131297847.setOnClickListener(null);
    view2131297847 = null;
  }
}
