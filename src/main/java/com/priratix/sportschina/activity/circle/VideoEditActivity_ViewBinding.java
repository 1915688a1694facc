/*
 * Binds VideoEditActivity's views from a root view and routes two of them to the activity's click
 * handler. clip_cancel and clip_done are cast to TextView and given debounced listeners that call
 * onClick. The other four views are looked up and cast into the activity's fields. The
 * one-argument constructor uses the window's decor view as the root. unbind clears every field and
 * detaches both listeners, and may run only once.
 */
package com.priratix.sportschina.activity.circle;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.priratix.sportschina.R;
import com.priratix.sportschina.view.layout.VideoPlayView;

public class VideoEditActivity_ViewBinding implements Unbinder {
  private VideoEditActivity target;

  /**
   * Kept only so unbind can detach the clip_cancel listener.
   */
  private View view2131296460;

  private View view2131296461;

  @UiThread
  public VideoEditActivity_ViewBinding(VideoEditActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public VideoEditActivity_ViewBinding(final VideoEditActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is absent under source, and this string names the field
    // and method in that error.
    view = Utils.findRequiredView(source, R.id.clip_cancel, "field 'clipCancel' and method 'onClick'");
    target.clipCancel = Utils.castView(view, R.id.clip_cancel, "field 'clipCancel'", TextView.class);
    view2131296460 = view;
    // A debounced listener drops a second click that arrives before the first has been handled, so
    // a double tap calls onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.clip_done, "field 'clipDone' and method 'onClick'");
    target.clipDone = Utils.castView(view, R.id.clip_done, "field 'clipDone'", TextView.class);
    view2131296461 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The four remaining views have no click handler, so each needs only a typed lookup.
    target.seekBarLayout = Utils.findRequiredViewAsType(source, R.id.id_seekBarLayout, "field 'seekBarLayout'", LinearLayout.class);
    target.positionIcon = Utils.findRequiredViewAsType(source, R.id.positionIcon, "field 'positionIcon'", ImageView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.id_rv_id, "field 'mRecyclerView'", RecyclerView.class);
    target.videoView = Utils.findRequiredViewAsType(source, R.id.video_view, "field 'videoView'", VideoPlayView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VideoEditActivity target = this.target;
    // this.target is nulled on the first call, so a second unbind throws here instead of clearing
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.clipCancel = null;
    target.clipDone = null;
    target.seekBarLayout = null;
    target.positionIcon = null;
    target.mRecyclerView = null;
    target.videoView = null;

    // The listener is detached from the stored view because the activity's field was already
    // nulled above.
    view2131296460.setOnClickListener(null);
    view2131296460 = null;
    view2131296461.setOnClickListener(null);
    view2131296461 = null;
  }
}
