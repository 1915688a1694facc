/*
 * Looks up the views of a SportDataActivity layout and stores them in the activity's fields. It
 * also sends clicks on the back-to-current, left and right views to the activity's onViewClicked,
 * which tells them apart by id. Every lookup happens in the bound constructor, and a missing or
 * wrongly typed view is reported under the quoted field name. unbind clears the fields and
 * detaches the three listeners, and a second call fails.
 */
package com.priratix.sportschina.activity.circle;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import basicinfo.view.CommonTitle;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.priratix.sportschina.R;
import com.priratix.sportschina.view.calendar.CalendarDateView;
import com.priratix.sportschina.view.calendar.CalendarLayout;
import com.priratix.sportschina.view.listview.PinnedHeaderExpandableListView;

public class SportDataActivity_ViewBinding implements Unbinder {
  /**
   * This is null once unbind has run, which is how a repeated unbind is detected.
   */
  private SportDataActivity target;

  /**
   * These keep the clickable views so that their listeners can still be removed after the
   * activity's fields are cleared.
   */
  private View backCurrentClick;
  private View historyLeftClick;
  private View historyRightClick;

  @UiThread
  public SportDataActivity_ViewBinding(SportDataActivity target) {
    // Binds against the window's decor view, so the activity's layout must already be inflated.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SportDataActivity_ViewBinding(final SportDataActivity target, View source) {
    this.target = target;

    View view;
    target.sprotDataTitle = Utils.findRequiredViewAsType(source, R.id.sprotDataTitle, "field 'sprotDataTitle'", CommonTitle.class);
    target.calendarLayout = Utils.findRequiredViewAsType(source, R.id.calendarLayout, "field 'calendarLayout'", CalendarLayout.class);
    target.mCalendarDateView = Utils.findRequiredViewAsType(source, R.id.calendar_view, "field 'mCalendarDateView'", CalendarDateView.class);
    target.listView = Utils.findRequiredViewAsType(source, R.id.listView, "field 'listView'", PinnedHeaderExpandableListView.class);
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'mTitle'", TextView.class);
    // The untyped lookup lets the same view be cast into its field and also registered for clicks.
    view = Utils.findRequiredView(source, R.id.backCurrent, "field 'backCurrent' and method 'onViewClicked'");
    target.backCurrent = Utils.castView(view, R.id.backCurrent, "field 'backCurrent'", TextView.class);
    backCurrentClick = view;
    // ButterKnife's debouncing listener ignores extra clicks that arrive before the first one is
    // handled.
    view.setOnClickListener(
        new DebouncingOnClickListener() {
          @Override
          public void doClick(View p0) {
            target.onViewClicked(p0);
          }
        });
    view = Utils.findRequiredView(source, R.id.history_left, "field 'leftView' and method 'onViewClicked'");
    target.leftView = Utils.castView(view, R.id.history_left, "field 'leftView'", ImageView.class);
    historyLeftClick = view;
    view.setOnClickListener(
        new DebouncingOnClickListener() {
          @Override
          public void doClick(View p0) {
            target.onViewClicked(p0);
          }
        });
    view = Utils.findRequiredView(source, R.id.history_right, "field 'rightView' and method 'onViewClicked'");
    target.rightView = Utils.castView(view, R.id.history_right, "field 'rightView'", ImageView.class);
    historyRightClick = view;
    view.setOnClickListener(
        new DebouncingOnClickListener() {
          @Override
          public void doClick(View p0) {
            target.onViewClicked(p0);
          }
        });
  }

  @Override
  @CallSuper
  public void unbind() {
    SportDataActivity target = this.target;
    // Calling unbind twice fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.sprotDataTitle = null;
    target.calendarLayout = null;
    target.mCalendarDateView = null;
    target.listView = null;
    target.mTitle = null;
    target.backCurrent = null;
    target.leftView = null;
    target.rightView = null;

    // Detaching the listeners removes the references that lead from these views back to the
    // activity.
    backCurrentClick.setOnClickListener(null);
    backCurrentClick = null;
    historyLeftClick.setOnClickListener(null);
    historyLeftClick = null;
    historyRightClick.setOnClickListener(null);
    historyRightClick = null;
  }
}
