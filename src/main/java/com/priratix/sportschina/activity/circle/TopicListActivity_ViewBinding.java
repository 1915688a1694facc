/*
 * Binds the title, flow layout and empty view fields of a TopicListActivity to views found under a
 * source view, and sends clicks on the topic_none view to the activity's onClick. unbind clears
 * those references and the listener, and can run only once.
 */
package com.priratix.sportschina.activity.circle;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import basicinfo.view.CommonTitle;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.priratix.sportschina.R;
import com.priratix.sportschina.view.layout.EmptyView;
import com.priratix.sportschina.view.layout.FlowLayout;

public class TopicListActivity_ViewBinding implements Unbinder {
  private TopicListActivity target;

  /**
   * Kept so that unbind can detach the click listener set in the constructor.
   */
  private View view2131298153;

  @UiThread public TopicListActivity_ViewBinding(TopicListActivity target) {
    // Searches from the window's decor view, so the activity's content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread public TopicListActivity_ViewBinding(final TopicListActivity target, View source) {
    this.target = target;

    View view;
    // A missing view, or one of the wrong type, throws here instead of leaving the field null.
    target.topicTitle = Utils.findRequiredViewAsType(source, R.id.topicTitle, "field 'topicTitle'", CommonTitle.class);
    target.flowLayout = Utils.findRequiredViewAsType(source, R.id.topic_layout, "field 'flowLayout'", FlowLayout.class);
    target.emptyView = Utils.findRequiredViewAsType(source, R.id.emptyView, "field 'emptyView'", EmptyView.class);
    view = Utils.findRequiredView(source, R.id.topic_none, "method 'onClick'");
    view2131298153 = view;
    // The debouncing listener ignores further clicks until the current one has been handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
  }

  @Override @CallSuper public void unbind() {
    TopicListActivity target = this.target;
    // A second call finds target already null and fails.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.topicTitle = null;
    target.flowLayout = null;
    target.emptyView = null;

    view2131298153.setOnClickListener(null);
    view2131298153 = null;
  }
}
