/*
 * Binds MineCorpsUnJoinFragment's views to its fields and routes clicks on the scan and help
 * buttons to its onViewClicked. The two clickable views are also stored in this binding, so unbind
 * can detach their listeners after it clears the fragment's fields. A second unbind call throws
 * because target is already null.
 */
package com.priratix.sportschina.fragment.corps;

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

public class MineCorpsUnJoinFragment_ViewBinding implements Unbinder {

  private MineCorpsUnJoinFragment target;

  /**
   * Held only so unbind can remove the listener, because the fragment's own field is nulled before
   * that step.
   */
  private View scanJoinCorpsView;

  private View joinCorpsHelpView;

  @UiThread
  public MineCorpsUnJoinFragment_ViewBinding(final MineCorpsUnJoinFragment target, View source) {
    this.target = target;

    View view;
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", CommonTitle.class);
    target.emptyCorps = Utils.findRequiredViewAsType(source, R.id.empty_corps, "field 'emptyCorps'", ImageView.class);
    target.emptyCorpsDesc = Utils.findRequiredViewAsType(source, R.id.empty_corps_desc, "field 'emptyCorpsDesc'", TextView.class);
    view = Utils.findRequiredView(source, R.id.scan_join_corps, "field 'scanJoinCorps' and method 'onViewClicked'");
    target.scanJoinCorps = Utils.castView(view, R.id.scan_join_corps, "field 'scanJoinCorps'", TextView.class);
    scanJoinCorpsView = view;
    // The debouncing listener ignores further clicks until the current one has been handled, so a
    // double tap does not start two scans.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.join_corps_help, "field 'joinCorpsHelp' and method 'onViewClicked'");
    target.joinCorpsHelp = Utils.castView(view, R.id.join_corps_help, "field 'joinCorpsHelp'", TextView.class);
    joinCorpsHelpView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.statusView = Utils.findRequiredView(source, R.id.statusView, "field 'statusView'");
  }

  @Override
  @CallSuper
  public void unbind() {
    MineCorpsUnJoinFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields makes any later unbind call fail at the check above.
    this.target = null;

    target.titleBar = null;
    target.emptyCorps = null;
    target.emptyCorpsDesc = null;
    target.scanJoinCorps = null;
    target.joinCorpsHelp = null;
    target.statusView = null;

    // Removing the listeners releases the anonymous listener objects, each of which holds a
    // reference to the fragment through the captured target.
    scanJoinCorpsView.setOnClickListener(null);
    scanJoinCorpsView = null;
    joinCorpsHelpView.setOnClickListener(null);
    joinCorpsHelpView = null;
  }
}
