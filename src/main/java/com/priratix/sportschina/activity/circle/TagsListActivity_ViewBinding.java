/*
 * Binds the title bar of a TagsListActivity into its commonTitle field, and clears that field
 * again in unbind.
 */
package com.priratix.sportschina.activity.circle;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import basicinfo.view.CommonTitle;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.priratix.sportschina.R;

public class TagsListActivity_ViewBinding implements Unbinder {
  private TagsListActivity target;

  @UiThread
  public TagsListActivity_ViewBinding(TagsListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TagsListActivity_ViewBinding(TagsListActivity target, View source) {
    this.target = target;

    target.commonTitle = Utils.findRequiredViewAsType(source, R.id.tags_title, "field 'commonTitle'", CommonTitle.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TagsListActivity target = this.target;
    // A second unbind fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.commonTitle = null;
  }
}
