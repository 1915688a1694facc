/*
 * Looks up the views of a PublishContentActivity layout, stores them in the activity's fields, and
 * sends clicks on the location, topic and trace-layout views to the activity's single
 * onViewClicked method. The bound constructor does every lookup at once. Each quoted string names
 * the field and method to report if a required view is missing or has the wrong type. unbind
 * reverses the work: it clears the activity's fields, then detaches the three listeners, and it
 * may run only once per binding.
 */
package com.priratix.sportschina.activity.circle;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import basicinfo.view.CommonTitle;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.priratix.sportschina.R;

public class PublishContentActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, so a null value marks this binding as already released.
   */
  private PublishContentActivity target;

  /**
   * These hold the clickable views separately from the activity's fields, because unbind clears
   * those fields before it detaches the listeners.
   */
  private View currentLocationClick;
  private View topicClick;
  private View publishTraceLayoutClick;

  @UiThread
  public PublishContentActivity_ViewBinding(PublishContentActivity target) {
    // Binds against the window's decor view, so the activity's content view must already be set or
    // the required lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PublishContentActivity_ViewBinding(final PublishContentActivity target, View source) {
    this.target = target;

    View view;
    target.publishContentTitle = Utils.findRequiredViewAsType(source, R.id.publishContentTitle, "field 'publishContentTitle'", CommonTitle.class);
    target.content = Utils.findRequiredViewAsType(source, R.id.content, "field 'content'", EditText.class);
    // The view is looked up untyped first because the same object is both cast into a field and
    // used as a click source.
    view = Utils.findRequiredView(source, R.id.currentLocation, "field 'currentLocation' and method 'onViewClicked'");
    target.currentLocation = Utils.castView(view, R.id.currentLocation, "field 'currentLocation'", TextView.class);
    currentLocationClick = view;
    // ButterKnife's debouncing listener drops extra clicks that arrive before the first one is
    // handled. The target's onViewClicked must tell the three views apart by id.
    view.setOnClickListener(
        new DebouncingOnClickListener() {
          @Override
          public void doClick(View p0) {
            target.onViewClicked(p0);
          }
        });
    view = Utils.findRequiredView(source, R.id.topic, "field 'topicView' and method 'onViewClicked'");
    target.topicView = Utils.castView(view, R.id.topic, "field 'topicView'", TextView.class);
    topicClick = view;
    view.setOnClickListener(
        new DebouncingOnClickListener() {
          @Override
          public void doClick(View p0) {
            target.onViewClicked(p0);
          }
        });
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.pick_media_list, "field 'recyclerView'", RecyclerView.class);
    target.publishTraceImg = Utils.findRequiredViewAsType(source, R.id.publish_trace_img, "field 'publishTraceImg'", ImageView.class);
    target.publishTraceNext = Utils.findRequiredViewAsType(source, R.id.publish_trace_next, "field 'publishTraceNext'", ImageView.class);
    target.publishTraceTitle = Utils.findRequiredViewAsType(source, R.id.publish_trace_title, "field 'publishTraceTitle'", TextView.class);
    target.publishTraceDes = Utils.findRequiredViewAsType(source, R.id.publish_trace_des, "field 'publishTraceDes'", TextView.class);
    // publishTraceLayout is stored as a plain View, so no cast is needed here.
    view = Utils.findRequiredView(source, R.id.publish_trace_layout, "field 'publishTraceLayout' and method 'onViewClicked'");
    target.publishTraceLayout = view;
    publishTraceLayoutClick = view;
    view.setOnClickListener(
        new DebouncingOnClickListener() {
          @Override
          public void doClick(View p0) {
            target.onViewClicked(p0);
          }
        });
  }

  @Override
  @CallSuper
  public void unbind() {
    PublishContentActivity target = this.target;
    // A second unbind fails here instead of touching views that were already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields drops the activity's references to the views of the torn-down layout.
    target.publishContentTitle = null;
    target.content = null;
    target.currentLocation = null;
    target.topicView = null;
    target.recyclerView = null;
    target.publishTraceImg = null;
    target.publishTraceNext = null;
    target.publishTraceTitle = null;
    target.publishTraceDes = null;
    target.publishTraceLayout = null;

    // Removing the listeners breaks the path from the views back to the activity through the
    // anonymous listeners.
    currentLocationClick.setOnClickListener(null);
    currentLocationClick = null;
    topicClick.setOnClickListener(null);
    topicClick = null;
    publishTraceLayoutClick.setOnClickListener(null);
    publishTraceLayoutClick = null;
  }
}
