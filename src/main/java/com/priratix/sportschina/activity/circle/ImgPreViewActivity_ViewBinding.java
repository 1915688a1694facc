/*
 * Binds an ImgPreViewActivity's view pager, close button and index text to views looked up by id,
 * then clears those fields in unbind. The one-argument constructor searches the window's decor
 * view, so the layout must already be inflated. A binding can be unbound once; a second call
 * throws.
 */
package com.priratix.sportschina.activity.circle;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.priratix.sportschina.R;

public class ImgPreViewActivity_ViewBinding implements Unbinder {
  private ImgPreViewActivity target;

  @UiThread
  public ImgPreViewActivity_ViewBinding(ImgPreViewActivity target) {
    // The decor view is the root of the whole window, so it covers every id set by the activity's
    // content view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ImgPreViewActivity_ViewBinding(ImgPreViewActivity target, View source) {
    this.target = target;

    target.mPager = Utils.findRequiredViewAsType(source, R.id.pager, "field 'mPager'", ViewPager.class);
    target.button = Utils.findRequiredViewAsType(source, R.id.img_close, "field 'button'", Button.class);
    target.textView = Utils.findRequiredViewAsType(source, R.id.tv_index, "field 'textView'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ImgPreViewActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the reference before the fields makes any repeat unbind fail at the null check
    // above.
    this.target = null;

    target.mPager = null;
    target.button = null;
    target.textView = null;
  }
}
