package com.priratix.sportschina.activity.take;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.SwitchCompat;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import basicinfo.view.CommonTitle;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.priratix.sportschina.R;

/** The binding ButterKnife's processor makes for LineInfoEditActivity's @BindView fields and @OnClick method. */
public class LineInfoEditActivity_ViewBinding implements Unbinder {
  private LineInfoEditActivity target;
  private View viewEditLineDateStart;
  private View viewEditLineDateEnd;
  private View viewEditLineInfoAdd;
  private View viewEditLineNameLayout;
  private View viewEditLineInfoAddRight;
  private View viewEditLineScopeLayout;
  private View viewEditLineShowLocationLayout;
  private View viewEditLinePassLayout;

  @UiThread
  public LineInfoEditActivity_ViewBinding(LineInfoEditActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LineInfoEditActivity_ViewBinding(final LineInfoEditActivity target, View source) {
    this.target = target;

    View view;
    target.commonTitle = Utils.findRequiredViewAsType(source, R.id.edit_line_info_title, "field 'commonTitle'", CommonTitle.class);
    target.editLineName = Utils.findRequiredViewAsType(source, R.id.edit_line_show_name, "field 'editLineName'", TextView.class);
    target.editLineLocation = Utils.findRequiredViewAsType(source, R.id.edit_line_show_location, "field 'editLineLocation'", TextView.class);
    target.editLineDistance = Utils.findRequiredViewAsType(source, R.id.edit_line_distance, "field 'editLineDistance'", TextView.class);
    target.editLineScope = Utils.findRequiredViewAsType(source, R.id.edit_line_scope, "field 'editLineScope'", TextView.class);
    target.editLineSpace = Utils.findRequiredViewAsType(source, R.id.edit_line_show_space, "field 'editLineSpace'", TextView.class);
    target.startDateView = Utils.findRequiredViewAsType(source, R.id.edit_line_date_start, "field 'startDateView'", TextView.class);
    target.endDateView = Utils.findRequiredViewAsType(source, R.id.edit_line_date_end, "field 'endDateView'", TextView.class);
    target.dateLayout = Utils.findRequiredViewAsType(source, R.id.edit_line_info_date, "field 'dateLayout'", RelativeLayout.class);
    target.editLineShareState = Utils.findRequiredViewAsType(source, R.id.edit_line_share_state, "field 'editLineShareState'", SwitchCompat.class);
    target.editLineSubmitState = Utils.findRequiredViewAsType(source, R.id.edit_line_submit_state, "field 'editLineSubmitState'", SwitchCompat.class);
    target.editLineInfoImage = Utils.findRequiredViewAsType(source, R.id.edit_line_info_image, "field 'editLineInfoImage'", ImageView.class);
    target.imageLayout = Utils.findRequiredViewAsType(source, R.id.edit_line_info_image_layout, "field 'imageLayout'", FrameLayout.class);
    target.editLineScopeLayout = Utils.findRequiredViewAsType(source, R.id.edit_line_scope_layout, "field 'editLineScopeLayout'", RelativeLayout.class);
    target.passView = Utils.findRequiredViewAsType(source, R.id.edit_line_pass, "field 'passView'", TextView.class);
    target.editLineAgingState = Utils.findRequiredViewAsType(source, R.id.edit_line_aging_state, "field 'editLineAgingState'", SwitchCompat.class);
    target.addView = Utils.findRequiredViewAsType(source, R.id.edit_line_info_add, "field 'addView'", TextView.class);
    target.rightAddView = Utils.findRequiredViewAsType(source, R.id.edit_line_info_add_right, "field 'rightAddView'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.edit_line_date_start, "method 'onClick'");
    viewEditLineDateStart = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.edit_line_date_end, "method 'onClick'");
    viewEditLineDateEnd = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.edit_line_info_add, "method 'onClick'");
    viewEditLineInfoAdd = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.edit_line_name_layout, "method 'onClick'");
    viewEditLineNameLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.edit_line_info_add_right, "method 'onClick'");
    viewEditLineInfoAddRight = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.edit_line_scope_layout, "method 'onClick'");
    viewEditLineScopeLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.edit_line_show_location_layout, "method 'onClick'");
    viewEditLineShowLocationLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.edit_line_pass_layout, "method 'onClick'");
    viewEditLinePassLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    LineInfoEditActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.commonTitle = null;
    target.editLineName = null;
    target.editLineLocation = null;
    target.editLineDistance = null;
    target.editLineScope = null;
    target.editLineSpace = null;
    target.startDateView = null;
    target.endDateView = null;
    target.dateLayout = null;
    target.editLineShareState = null;
    target.editLineSubmitState = null;
    target.editLineInfoImage = null;
    target.imageLayout = null;
    target.editLineScopeLayout = null;
    target.passView = null;
    target.editLineAgingState = null;
    target.addView = null;
    target.rightAddView = null;

    viewEditLineDateStart.setOnClickListener(null);
    viewEditLineDateStart = null;
    viewEditLineDateEnd.setOnClickListener(null);
    viewEditLineDateEnd = null;
    viewEditLineInfoAdd.setOnClickListener(null);
    viewEditLineInfoAdd = null;
    viewEditLineNameLayout.setOnClickListener(null);
    viewEditLineNameLayout = null;
    viewEditLineInfoAddRight.setOnClickListener(null);
    viewEditLineInfoAddRight = null;
    viewEditLineScopeLayout.setOnClickListener(null);
    viewEditLineScopeLayout = null;
    viewEditLineShowLocationLayout.setOnClickListener(null);
    viewEditLineShowLocationLayout = null;
    viewEditLinePassLayout.setOnClickListener(null);
    viewEditLinePassLayout = null;
  }
}
