/*
 * Butter Knife binding that finds HonerShareActivity's seven views by id and assigns them to its
 * fields when constructed. unbind() clears those fields and may be called only once.
 */
package com.priratix.sportschina.activity.way;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import basicinfo.view.RoundedImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.priratix.sportschina.R;

public class HonerShareActivity_ViewBinding implements Unbinder {
  private HonerShareActivity target;

  /**
   * Searches from the window's decor view, so the activity's content view must be set before this
   * constructor runs.
   */
  @UiThread
  public HonerShareActivity_ViewBinding(HonerShareActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each findRequiredViewAsType call throws, naming the field, when the id is missing from the
   * source or the view is not of the given class. userHeader must be a RoundedImageView.
   */
  @UiThread
  public HonerShareActivity_ViewBinding(HonerShareActivity target, View source) {
    this.target = target;

    target.honer = Utils.findRequiredViewAsType(source, R.id.honer, "field 'honer'", ImageView.class);
    target.honerName = Utils.findRequiredViewAsType(source, R.id.honerName, "field 'honerName'", TextView.class);
    target.honerDesc = Utils.findRequiredViewAsType(source, R.id.honerDesc, "field 'honerDesc'", TextView.class);
    target.userHeader = Utils.findRequiredViewAsType(source, R.id.user_header, "field 'userHeader'", RoundedImageView.class);
    target.lockTime = Utils.findRequiredViewAsType(source, R.id.lock_time, "field 'lockTime'", TextView.class);
    target.honerContainer = Utils.findRequiredViewAsType(source, R.id.honer_container, "field 'honerContainer'", RelativeLayout.class);
    target.mQrcode = Utils.findRequiredViewAsType(source, R.id.qrcode, "field 'mQrcode'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HonerShareActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.honer = null;
    target.honerName = null;
    target.honerDesc = null;
    target.userHeader = null;
    target.lockTime = null;
    target.honerContainer = null;
    target.mQrcode = null;
  }
}
