/*
 * Binds the activity's views into its annotated fields by id and routes clicks on
 * main_bottom_button to onViewClicked through a DebouncingOnClickListener. unbind nulls every
 * bound field and removes the click listener; calling it a second time throws
 * IllegalStateException.
 */
package com.priratix.sportschina.activity.way;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import basicinfo.view.CommonTitle;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.priratix.sportschina.R;
import com.priratix.sportschina.view.imageview.SquaredImageView;
import com.priratix.sportschina.view.layout.SquareRelativeLayout;

public class StepShareActivity_ViewBinding implements Unbinder {
  private StepShareActivity target;

  /**
   * Kept so unbind can remove the click listener it set on main_bottom_button.
   */
  private View view2131297335;

  /**
   * Looks the ids up in the activity's whole window decor view.
   */
  @UiThread
  public StepShareActivity_ViewBinding(StepShareActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public StepShareActivity_ViewBinding(final StepShareActivity target, View source) {
    this.target = target;

    View view;
    // The findRequired lookups throw if an id is missing from the source view, so the layout must
    // contain every listed id.
    target.titlebar = Utils.findRequiredViewAsType(source, R.id.titlebar, "field 'titlebar'", CommonTitle.class);
    target.dividerLine = Utils.findRequiredView(source, R.id.divider_line, "field 'dividerLine'");
    target.squareImageView = Utils.findRequiredViewAsType(source, R.id.squareImageView, "field 'squareImageView'", SquaredImageView.class);
    target.todayStep = Utils.findRequiredViewAsType(source, R.id.todayStep, "field 'todayStep'", TextView.class);
    // The layout id currentStepCount is bound into the field todayStepCount.
    target.todayStepCount = Utils.findRequiredViewAsType(source, R.id.currentStepCount, "field 'todayStepCount'", TextView.class);
    target.energy = Utils.findRequiredViewAsType(source, R.id.energy, "field 'energy'", TextView.class);
    target.energyCount = Utils.findRequiredViewAsType(source, R.id.energyCount, "field 'energyCount'", TextView.class);
    target.coverContainer = Utils.findRequiredViewAsType(source, R.id.cover_container, "field 'coverContainer'", SquareRelativeLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.loadingProgress = Utils.findRequiredViewAsType(source, R.id.loading_progress, "field 'loadingProgress'", ProgressBar.class);
    view = Utils.findRequiredView(source, R.id.main_bottom_button, "method 'onViewClicked'");
    view2131297335 = view;
    // DebouncingOnClickListener ignores a second click posted before the first is handled, so a
    // quick double tap starts one image task.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    StepShareActivity target = this.target;
    // target is cleared first so any later unbind fails at this check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titlebar = null;
    target.dividerLine = null;
    target.squareImageView = null;
    target.todayStep = null;
    target.todayStepCount = null;
    target.energy = null;
    target.energyCount = null;
    target.coverContainer = null;
    target.recyclerView = null;
    target.loadingProgress = null;

    view2131297335.setOnClickListener(null);
    view2131297335 = null;
  }
}
