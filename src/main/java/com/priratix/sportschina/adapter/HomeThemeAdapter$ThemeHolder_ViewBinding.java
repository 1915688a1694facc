/*
 * Binds ThemeHolder's cover and title fields to views looked up by id in the source view,
 * requiring each to exist with the expected type, and clears them again in unbind. A binding can
 * be unbound only once.
 */
package com.priratix.sportschina.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.priratix.sportschina.R;

public class HomeThemeAdapter$ThemeHolder_ViewBinding implements Unbinder {
  private HomeThemeAdapter.ThemeHolder target;

  @UiThread
  public HomeThemeAdapter$ThemeHolder_ViewBinding(HomeThemeAdapter.ThemeHolder target,
      View source) {
    this.target = target;

    // The quoted field name is used in the error raised when the view is missing or of the wrong
    // type.
    target.themeCover = Utils.findRequiredViewAsType(source, R.id.theme_cover, "field 'themeCover'", ImageView.class);
    target.themeTitle = Utils.findRequiredViewAsType(source, R.id.theme_title, "field 'themeTitle'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeThemeAdapter.ThemeHolder target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.themeCover = null;
    target.themeTitle = null;
  }
}
