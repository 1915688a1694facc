/*
 * Binds the views of an AddNickActivity layout to the activity's fields and sends clicks on the
 * header image and the next button to the activity's onClick. The one-argument constructor
 * searches the window's decor view, and the other searches any given root view. unbind may run
 * only once: it clears the fields, then detaches both click listeners.
 */
package com.priratix.sportschina.activity.user;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import basicinfo.view.CommonTitle;
import basicinfo.view.RoundedImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.priratix.sportschina.R;

public class AddNickActivity_ViewBinding implements Unbinder {
  private AddNickActivity target;

  /**
   * Holds the header view so that unbind can still detach its listener after the activity field
   * has been set to null.
   */
  private View view2131296316;

  private View view2131296318;

  @UiThread
  public AddNickActivity_ViewBinding(AddNickActivity target) {
    // The decor view is the window's root, so the layout's ids are found under it only once the
    // activity's content view has been set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AddNickActivity_ViewBinding(final AddNickActivity target, View source) {
    this.target = target;

    View view;
    target.addNickTitle = Utils.findRequiredViewAsType(source, R.id.add_nick_title, "field 'addNickTitle'", CommonTitle.class);
    // This throws if the id is absent, and the message names both the field and the click method.
    view = Utils.findRequiredView(source, R.id.add_nick_header, "field 'addNickHeader' and method 'onClick'");
    target.addNickHeader = Utils.castView(view, R.id.add_nick_header, "field 'addNickHeader'", RoundedImageView.class);
    view2131296316 = view;
    // Debouncing drops a click that arrives right after one already handled, so a fast double tap
    // calls onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Both views share this handler, so onClick must tell them apart by the id of v.
        target.onClick(v);
      }
    });
    target.addNickCam = Utils.findRequiredViewAsType(source, R.id.add_nick_cam, "field 'addNickCam'", ImageView.class);
    target.addNickInput = Utils.findRequiredViewAsType(source, R.id.add_nick_input, "field 'addNickInput'", EditText.class);
    view = Utils.findRequiredView(source, R.id.add_nick_next, "field 'addNickNext' and method 'onClick'");
    target.addNickNext = Utils.castView(view, R.id.add_nick_next, "field 'addNickNext'", TextView.class);
    view2131296318 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AddNickActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.addNickTitle = null;
    target.addNickHeader = null;
    target.addNickCam = null;
    target.addNickInput = null;
    target.addNickNext = null;

    // Clearing the listener releases the anonymous class's hold on the activity.
    view2131296316.setOnClickListener(null);
    view2131296316 = null;
    view2131296318.setOnClickListener(null);
    view2131296318 = null;
  }
}
