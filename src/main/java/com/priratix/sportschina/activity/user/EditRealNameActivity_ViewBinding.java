/*
 * Butter Knife binding for EditRealNameActivity, built like the nickname binding: it assigns
 * editRealNameTitle, nickName, clear and contentLength from the same view ids and sends debounced
 * clear-button clicks to the target's onViewClicked.
 */
package com.priratix.sportschina.activity.user;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import basicinfo.view.CommonTitle;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.priratix.sportschina.R;

public class EditRealNameActivity_ViewBinding implements Unbinder {
  private EditRealNameActivity target;

  private View view2131296453;

  @UiThread
  public EditRealNameActivity_ViewBinding(EditRealNameActivity target) {
    // Uses the window's decor view as the search root, so binding must follow setting the layout;
    // any listed id missing there makes the lookup throw.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public EditRealNameActivity_ViewBinding(final EditRealNameActivity target, View source) {
    this.target = target;

    View view;
    target.editRealNameTitle = Utils.findRequiredViewAsType(source, R.id.edit_user_info_title, "field 'editRealNameTitle'", CommonTitle.class);
    target.nickName = Utils.findRequiredViewAsType(source, R.id.nickName, "field 'nickName'", EditText.class);
    view = Utils.findRequiredView(source, R.id.clear, "field 'clear' and method 'onViewClicked'");
    target.clear = Utils.castView(view, R.id.clear, "field 'clear'", ImageView.class);
    // Held so unbind can remove the click listener; the listener captures the target, so leaving
    // it attached would keep the activity reachable from the view.
    view2131296453 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.contentLength = Utils.findRequiredViewAsType(source, R.id.content_length, "field 'contentLength'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    EditRealNameActivity target = this.target;
    // Calling unbind twice throws here rather than failing later on the cleared view field.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.editRealNameTitle = null;
    target.nickName = null;
    target.clear = null;
    target.contentLength = null;

    view2131296453.setOnClickListener(null);
    view2131296453 = null;
  }
}
