/*
 * Binds AuditActivity's ten views from a root view and routes clicks on play_video_play and
 * play_video_close to onViewClick. Those two views are stored in fields of their own so unbind can
 * detach their listeners. The other eight are only looked up and cast. unbind nulls all ten
 * activity fields, clears both listeners, and may run only once.
 */
package com.priratix.sportschina.activity.control;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.priratix.sportschina.R;
import com.priratix.sportschina.view.TextureVideoPlayer;
import com.handmark.pulltorefresh.library.extra.LVCircularZoom;

public class AuditActivity_ViewBinding implements Unbinder {
  private AuditActivity target;

  /**
   * Holds the play_video_play view for listener removal in unbind.
   */
  private View view2131297582;

  /**
   * Holds the play_video_close view for listener removal in unbind.
   */
  private View view2131297579;

  @UiThread
  public AuditActivity_ViewBinding(AuditActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AuditActivity_ViewBinding(final AuditActivity target, View source) {
    this.target = target;

    View view;
    // One lookup serves both the playImage field and the click binding; a missing id throws with
    // this description.
    view = Utils.findRequiredView(source, R.id.play_video_play, "field 'playImage' and method 'onViewClick'");
    target.playImage = Utils.castView(view, R.id.play_video_play, "field 'playImage'", ImageView.class);
    view2131297582 = view;
    // The debounced listener drops a repeat click that arrives before the first is handled, so
    // play and pause are not toggled twice by one double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.play_video_close, "field 'closeView' and method 'onViewClick'");
    target.closeView = Utils.castView(view, R.id.play_video_close, "field 'closeView'", TextView.class);
    view2131297579 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    // A view with this id but a different type makes the cast fail with an error naming the field.
    target.videoView = Utils.findRequiredViewAsType(source, R.id.play_video_view, "field 'videoView'", TextureVideoPlayer.class);
    target.videoLayout = Utils.findRequiredViewAsType(source, R.id.play_video_layout, "field 'videoLayout'", FrameLayout.class);
    target.stateLayout = Utils.findRequiredViewAsType(source, R.id.play_video_state_layout, "field 'stateLayout'", RelativeLayout.class);
    target.seekBar = Utils.findRequiredViewAsType(source, R.id.play_bar, "field 'seekBar'", SeekBar.class);
    target.timeView = Utils.findRequiredViewAsType(source, R.id.play_current, "field 'timeView'", TextView.class);
    target.totalView = Utils.findRequiredViewAsType(source, R.id.play_all, "field 'totalView'", TextView.class);
    target.loadView = Utils.findRequiredViewAsType(source, R.id.play_load, "field 'loadView'", LVCircularZoom.class);
    target.cover = Utils.findRequiredViewAsType(source, R.id.play_video_cover, "field 'cover'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AuditActivity target = this.target;
    // target is nulled on the first unbind, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.playImage = null;
    target.closeView = null;
    target.videoView = null;
    target.videoLayout = null;
    target.stateLayout = null;
    target.seekBar = null;
    target.timeView = null;
    target.totalView = null;
    target.loadView = null;
    target.cover = null;

    // The stored views are used here because the activity's fields were nulled above.
    view2131297582.setOnClickListener(null);
    view2131297582 = null;
    view2131297579.setOnClickListener(null);
    view2131297579 = null;
  }
}
