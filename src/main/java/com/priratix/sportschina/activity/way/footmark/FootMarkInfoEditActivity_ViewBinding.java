/*
 * Copies the edit screen's title bar, title and description inputs, rating bar and level label
 * from a view tree onto the matching fields of FootMarkInfoEditActivity, then nulls them again in
 * unbind. The one-argument constructor searches the window's decor view, so the activity's content
 * view must already be set. Each lookup fails when its id is missing or the view has another type.
 * unbind works only once, and a second call throws.
 */
package com.priratix.sportschina.activity.way.footmark;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.RatingBar;
import android.widget.TextView;

import basicinfo.view.CommonTitle;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.priratix.sportschina.R;

public class FootMarkInfoEditActivity_ViewBinding implements Unbinder {
  /**
   * Holds the activity so that unbind can reach its fields. It becomes null after unbind, which is
   * how a repeated unbind is detected.
   */
  private FootMarkInfoEditActivity target;

  @UiThread
  public FootMarkInfoEditActivity_ViewBinding(FootMarkInfoEditActivity target) {
    // The decor view is the root of the whole window, so every content view id can be found
    // beneath it.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FootMarkInfoEditActivity_ViewBinding(FootMarkInfoEditActivity target, View source) {
    this.target = target;

    target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", CommonTitle.class);
    target.footMarkTitle = Utils.findRequiredViewAsType(source, R.id.foot_mark_title, "field 'footMarkTitle'", EditText.class);
    target.footMarkLevelRating = Utils.findRequiredViewAsType(source, R.id.foot_mark_level_rating, "field 'footMarkLevelRating'", RatingBar.class);
    target.footMarkLevel = Utils.findRequiredViewAsType(source, R.id.foot_mark_level, "field 'footMarkLevel'", TextView.class);
    target.footMarkDesc = Utils.findRequiredViewAsType(source, R.id.foot_mark_desc, "field 'footMarkDesc'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FootMarkInfoEditActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // This is cleared before the fields are nulled, so any later unbind fails at the check above.
    this.target = null;

    target.titleBar = null;
    target.footMarkTitle = null;
    target.footMarkLevelRating = null;
    target.footMarkLevel = null;
    target.footMarkDesc = null;
  }
}
