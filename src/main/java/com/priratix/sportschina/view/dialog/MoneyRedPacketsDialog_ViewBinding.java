/*
 * Connects MoneyRedPacketsDialog's annotated fields and click method to views found under the
 * dialog's decor view or a given root, and undoes that in unbind. The root view is kept in a field
 * so unbind can remove the click listener set on it.
 */
package com.priratix.sportschina.view.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.priratix.sportschina.R;

public class MoneyRedPacketsDialog_ViewBinding implements Unbinder {
  private MoneyRedPacketsDialog target;

  private View rootView;

  @UiThread
  public MoneyRedPacketsDialog_ViewBinding(MoneyRedPacketsDialog target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MoneyRedPacketsDialog_ViewBinding(final MoneyRedPacketsDialog target, View source) {
    this.target = target;

    View view;
    target.describe = Utils.findRequiredViewAsType(source, R.id.describe, "field 'describe'", TextView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    // Lookups throw if an id is missing from the layout; the quoted text names the field and
    // method in that error.
    view = Utils.findRequiredView(source, R.id.rootView, "field 'rootView' and method 'onViewClicked'");
    target.rootView = Utils.castView(view, R.id.rootView, "field 'rootView'", RelativeLayout.class);
    rootView = view;
    // Each tap on the root layout closes the dialog through onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MoneyRedPacketsDialog target = this.target;
    // A second unbind call fails here rather than clearing fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.describe = null;
    target.title = null;
    target.rootView = null;

    rootView.setOnClickListener(null);
    rootView = null;
  }
}
