/*
 * Butter Knife binding for EditNickActivity: the constructors fill the title, input, clear button
 * and counter fields by id and route debounced clicks on the clear button to onViewClicked. The
 * clear view is also kept in its own field, so unbind can detach that listener after nulling the
 * activity's fields.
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

public class EditNickActivity_ViewBinding implements Unbinder {
  private EditNickActivity target;

  private View view2131296453;

  @UiThread
  public EditNickActivity_ViewBinding(EditNickActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public EditNickActivity_ViewBinding(final EditNickActivity target, View source) {
    this.target = target;

    View view;
    target.editNickTitle = Utils.findRequiredViewAsType(source, R.id.edit_user_info_title, "field 'editNickTitle'", CommonTitle.class);
    target.nickName = Utils.findRequiredViewAsType(source, R.id.nickName, "field 'nickName'", EditText.class);
    // Looked up as a plain View first because the same instance is both cast into the clear field
    // and given the click listener.
    view = Utils.findRequiredView(source, R.id.clear, "field 'clear' and method 'onViewClicked'");
    target.clear = Utils.castView(view, R.id.clear, "field 'clear'", ImageView.class);
    view2131296453 = view;
    // Butter Knife's debouncing listener drops further clicks until the next frame, so a rapid
    // double tap clears only once.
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
    EditNickActivity target = this.target;
    // Calling unbind a second time throws here, before the view field is touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.editNickTitle = null;
    target.nickName = null;
    target.clear = null;
    target.contentLength = null;

    view2131296453.setOnClickListener(null);
    view2131296453 = null;
  }
}
