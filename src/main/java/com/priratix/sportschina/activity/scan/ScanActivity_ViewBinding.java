/*
 * Binds the views of a ScanActivity layout into the activity's fields by looking each one up by id
 * under a source view, then clears them all on unbind. The one-argument constructor binds against
 * the window's decor view. The two-argument constructor does the lookups. unbind may run only once
 * after binding.
 */
package com.priratix.sportschina.activity.scan;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import basicinfo.view.CommonTitle;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.priratix.sportschina.R;

public class ScanActivity_ViewBinding implements Unbinder {
  private ScanActivity target;

  @UiThread
  public ScanActivity_ViewBinding(ScanActivity target) {
    // The decor view is the lookup root, so the activity's content view must already be set before
    // this constructor runs, or the required lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ScanActivity_ViewBinding(ScanActivity target, View source) {
    this.target = target;

    // stateView is fetched without a type check and stays a plain View; every other field is
    // cast-checked against its class. Each required lookup throws if the id is missing, and the
    // quoted field name goes into that error message.
    target.stateView = Utils.findRequiredView(source, R.id.scan_state, "field 'stateView'");
    target.commonTitle = Utils.findRequiredViewAsType(source, R.id.scan_title, "field 'commonTitle'", CommonTitle.class);
    target.mgsView = Utils.findRequiredViewAsType(source, R.id.scan_msg, "field 'mgsView'", TextView.class);
    target.scanLight = Utils.findRequiredViewAsType(source, R.id.scan_light, "field 'scanLight'", ImageView.class);
    target.contentView = Utils.findRequiredViewAsType(source, R.id.scan_content, "field 'contentView'", RelativeLayout.class);
    target.tipView = Utils.findRequiredViewAsType(source, R.id.scan_tips_msg, "field 'tipView'", TextView.class);
    target.tipsLayout = Utils.findRequiredViewAsType(source, R.id.scan_tips_layout, "field 'tipsLayout'", LinearLayout.class);
    target.tipsImage = Utils.findRequiredViewAsType(source, R.id.scan_tips_image, "field 'tipsImage'", ImageView.class);
    target.netStateView = Utils.findRequiredViewAsType(source, R.id.scan_network_disable, "field 'netStateView'", TextView.class);
    target.userTip = Utils.findRequiredViewAsType(source, R.id.user_tip, "field 'userTip'", TextView.class);
    target.joinCorpsTip = Utils.findRequiredViewAsType(source, R.id.join_corps_tip, "field 'joinCorpsTip'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ScanActivity target = this.target;
    // A second call hits this throw because the first call nulls the target below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Dropping the binding's own reference first makes any repeat unbind fail fast instead of
    // nulling fields again.
    this.target = null;

    // Nulling every bound field releases the activity's hold on its views once the layout is no
    // longer in use.
    target.stateView = null;
    target.commonTitle = null;
    target.mgsView = null;
    target.scanLight = null;
    target.contentView = null;
    target.tipView = null;
    target.tipsLayout = null;
    target.tipsImage = null;
    target.netStateView = null;
    target.userTip = null;
    target.joinCorpsTip = null;
  }
}
