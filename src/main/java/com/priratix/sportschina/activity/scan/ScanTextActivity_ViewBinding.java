package com.priratix.sportschina.activity.scan;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import basicinfo.view.CommonTitle;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.priratix.sportschina.R;

/** The binding ButterKnife's processor makes for ScanTextActivity's @BindView fields. */
public class ScanTextActivity_ViewBinding implements Unbinder {
  private ScanTextActivity target;

  @UiThread
  public ScanTextActivity_ViewBinding(ScanTextActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ScanTextActivity_ViewBinding(ScanTextActivity target, View source) {
    this.target = target;

    target.commonTitle = Utils.findRequiredViewAsType(source, R.id.scan_text_title, "field 'commonTitle'", CommonTitle.class);
    target.scanResultText = Utils.findRequiredViewAsType(source, R.id.scan_result_text, "field 'scanResultText'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ScanTextActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.commonTitle = null;
    target.scanResultText = null;
  }
}
