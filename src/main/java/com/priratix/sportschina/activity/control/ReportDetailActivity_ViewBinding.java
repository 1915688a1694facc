/*
 * Binds the views of the ReportDetailActivity layout into the activity's fields and sends clicks
 * on four of them to the activity's onClick, then undoes all of it in unbind. The constructor
 * looks up each view by id under a source root and casts it to the field's declared type. It also
 * keeps the four clickable views in its own fields so that unbind can detach their listeners. Call
 * unbind only once, after the constructor: it clears the target first, so a second call throws.
 */
package com.priratix.sportschina.activity.control;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import basicinfo.view.CommonTitle;
import basicinfo.view.imageview.TouchImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.priratix.sportschina.R;
import com.priratix.sportschina.view.TextureVideoPlayer;
import com.handmark.pulltorefresh.library.extra.LVCircularZoom;

public class ReportDetailActivity_ViewBinding implements Unbinder {
  /**
   * Stays set until unbind runs; null afterwards is what marks the bindings as cleared.
   */
  private ReportDetailActivity target;

  /**
   * Keeps the refuse button so unbind can remove its listener; the next three fields do the same
   * for the submit button, the play image and the play state view.
   */
  private View view2131297755;

  private View view2131297756;

  private View view2131297582;

  private View view2131297578;

  @UiThread
  public ReportDetailActivity_ViewBinding(ReportDetailActivity target) {
    // Uses the window's decor view as the root, so lookups search the whole window; the activity's
    // content view must already be set, or the required lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ReportDetailActivity_ViewBinding(final ReportDetailActivity target, View source) {
    this.target = target;

    View view;
    // A required lookup fails with an error naming this field if the id is absent from the layout
    // or the view has another type.
    target.reportDetailTitle = Utils.findRequiredViewAsType(source, R.id.report_detail_title, "field 'reportDetailTitle'", CommonTitle.class);
    // Finding and casting are split into two steps because the same view is needed both for the
    // field and for attaching the click listener.
    view = Utils.findRequiredView(source, R.id.report_detail_refused, "field 'reportDetailRefused' and method 'onClick'");
    target.reportDetailRefused = Utils.castView(view, R.id.report_detail_refused, "field 'reportDetailRefused'", Button.class);
    view2131297755 = view;
    // The debouncing listener drops rapid repeat clicks, so a double tap does not fire onClick
    // twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All four clickable views share one onClick on the activity, which must tell them apart
        // by the view it receives.
        target.onClick(p0);
      }
    });
    target.imageView = Utils.findRequiredViewAsType(source, R.id.report_detail_cover, "field 'imageView'", TouchImageView.class);
    view = Utils.findRequiredView(source, R.id.report_detail_submit, "field 'reportDetailSubmit' and method 'onClick'");
    target.reportDetailSubmit = Utils.castView(view, R.id.report_detail_submit, "field 'reportDetailSubmit'", Button.class);
    view2131297756 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.control = Utils.findRequiredViewAsType(source, R.id.control, "field 'control'", RelativeLayout.class);
    target.videoView = Utils.findRequiredViewAsType(source, R.id.play_video_view, "field 'videoView'", TextureVideoPlayer.class);
    target.playVideoCover = Utils.findRequiredViewAsType(source, R.id.play_video_cover, "field 'playVideoCover'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.play_video_play, "field 'playImage' and method 'onClick'");
    target.playImage = Utils.castView(view, R.id.play_video_play, "field 'playImage'", ImageView.class);
    view2131297582 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.timeView = Utils.findRequiredViewAsType(source, R.id.play_current, "field 'timeView'", TextView.class);
    target.totalView = Utils.findRequiredViewAsType(source, R.id.play_all, "field 'totalView'", TextView.class);
    target.seekBar = Utils.findRequiredViewAsType(source, R.id.play_bar, "field 'seekBar'", SeekBar.class);
    target.stateLayout = Utils.findRequiredViewAsType(source, R.id.play_video_state_layout, "field 'stateLayout'", RelativeLayout.class);
    target.loadView = Utils.findRequiredViewAsType(source, R.id.play_load, "field 'loadView'", LVCircularZoom.class);
    target.playVideoLayout = Utils.findRequiredViewAsType(source, R.id.play_video_layout, "field 'playVideoLayout'", FrameLayout.class);
    view = Utils.findRequiredView(source, R.id.play_state, "field 'playState' and method 'onClick'");
    target.playState = Utils.castView(view, R.id.play_state, "field 'playState'", ImageView.class);
    view2131297578 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.imagePreview = Utils.findRequiredViewAsType(source, R.id.image_preview, "field 'imagePreview'", FrameLayout.class);
    target.progress = Utils.findRequiredViewAsType(source, R.id.progress, "field 'progress'", ProgressBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Takes a local copy so the field can be cleared before the activity's fields are reset.
    ReportDetailActivity target = this.target;
    // Guards against a second unbind, which would otherwise dereference a null target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing these fields lets the views be freed even if the activity outlives its layout.
    target.reportDetailTitle = null;
    target.reportDetailRefused = null;
    target.imageView = null;
    target.reportDetailSubmit = null;
    target.control = null;
    target.videoView = null;
    target.playVideoCover = null;
    target.playImage = null;
    target.timeView = null;
    target.totalView = null;
    target.seekBar = null;
    target.stateLayout = null;
    target.loadView = null;
    target.playVideoLayout = null;
    target.playState = null;
    target.imagePreview = null;
    target.progress = null;

    // Each listener captures the activity, so detaching it cuts the link from the view back to the
    // activity.
    view2131297755.setOnClickListener(null);
    view2131297755 = null;
    view2131297756.setOnClickListener(null);
    view2131297756 = null;
    view2131297582.setOnClickListener(null);
    view2131297582 = null;
    view2131297578.setOnClickListener(null);
    view2131297578 = null;
  }
}
