/*
 * Looks up the edit-user-info screen's views in a root view, stores them in the activity's fields
 * and attaches click listeners; unbind() later clears all of it. Every listener forwards to the
 * one target.onViewClicked(View), so that method has to tell the rows apart by view id. Each
 * clickable view is also kept in a private field, because the listeners have to be removed from
 * exactly those views during unbind. Build the binding once, after the layout is inflated, and
 * call unbind() at most once, since a second call throws.
 */
package com.priratix.sportschina.activity.user;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import basicinfo.view.CommonTitle;
import basicinfo.view.RoundedImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.priratix.sportschina.R;

/**
 * Built by the activity to fill in its view fields. It stays valid until unbind() is called, which
 * is the only method here besides the constructors.
 */
public class EditUserInfoActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind(); unbind() sets it to null, and that null is how a
   * repeated unbind is detected.
   */
  private EditUserInfoActivity target;

  /**
   * Holds the clickable views so unbind() can remove their listeners; these fields are used only
   * for that and are named as they stand.
   */
  private View view2131297788;

  private View view2131298083;

  private View view2131296943;

  private View view2131298328;

  private View view2131297793;

  private View view2131297796;

  private View view2131297784;

  private View view2131297786;

  private View view2131297782;

  private View view2131297780;

  private View view2131297800;

  private View view2131297787;

  private View view2131297801;

  @UiThread
  public EditUserInfoActivity_ViewBinding(EditUserInfoActivity target) {
    // Searches the whole window decor view, so the activity's content view must already be set;
    // otherwise the required lookups below fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public EditUserInfoActivity_ViewBinding(final EditUserInfoActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws when the id is absent from the source tree or the view is not
    // of the given class. The quoted description is only used in that error message.
    target.edit_user_info_title = Utils.findRequiredViewAsType(source, R.id.edit_user_info_title, "field 'edit_user_info_title'", CommonTitle.class);
    target.mineHeadView = Utils.findRequiredViewAsType(source, R.id.mine_head, "field 'mineHeadView'", RoundedImageView.class);
    target.nickView = Utils.findRequiredViewAsType(source, R.id.nick, "field 'nickView'", TextView.class);
    target.realNameView = Utils.findRequiredViewAsType(source, R.id.realName, "field 'realNameView'", TextView.class);
    target.sportDecorationView = Utils.findRequiredViewAsType(source, R.id.sport_decoration, "field 'sportDecorationView'", TextView.class);
    target.sexView = Utils.findRequiredViewAsType(source, R.id.sex, "field 'sexView'", TextView.class);
    // The lookup and the cast are separate steps here because the same view object is needed
    // twice: once cast into the typed field and once, uncast, for the listener.
    view = Utils.findRequiredView(source, R.id.rl_make_info, "field 'makeInfo' and method 'onViewClicked'");
    target.makeInfo = Utils.castView(view, R.id.rl_make_info, "field 'makeInfo'", TextView.class);
    view2131297788 = view;
    // The anonymous listener captures the final target, so the view keeps the activity reachable
    // until unbind() clears the listener. DebouncingOnClickListener filters out rapid repeat
    // clicks before doClick runs.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.birthdayView = Utils.findRequiredViewAsType(source, R.id.birthday, "field 'birthdayView'", TextView.class);
    // targetStepCount is bound both as a field and as a click source, so tapping the value itself
    // also reaches onViewClicked.
    view = Utils.findRequiredView(source, R.id.targetStepCount, "field 'targetStepCount' and method 'onViewClicked'");
    target.targetStepCount = Utils.castView(view, R.id.targetStepCount, "field 'targetStepCount'", TextView.class);
    view2131298083 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.height, "field 'heightView' and method 'onViewClicked'");
    target.heightView = Utils.castView(view, R.id.height, "field 'heightView'", TextView.class);
    view2131296943 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.weight, "field 'weightView' and method 'onViewClicked'");
    target.weightView = Utils.castView(view, R.id.weight, "field 'weightView'", TextView.class);
    view2131298328 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // scrollView is bound without a listener; the activity only gets a reference to it.
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", ScrollView.class);
    view = Utils.findRequiredView(source, R.id.rl_nick, "field 'rlNick' and method 'onViewClicked'");
    target.rlNick = Utils.castView(view, R.id.rl_nick, "field 'rlNick'", RelativeLayout.class);
    view2131297793 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_realName, "field 'rlRealName' and method 'onViewClicked'");
    target.rlRealName = Utils.castView(view, R.id.rl_realName, "field 'rlRealName'", RelativeLayout.class);
    view2131297796 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_decoration, "field 'rlDecoration' and method 'onViewClicked'");
    target.rlDecoration = Utils.castView(view, R.id.rl_decoration, "field 'rlDecoration'", RelativeLayout.class);
    view2131297784 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_gender, "field 'rlGender' and method 'onViewClicked'");
    target.rlGender = Utils.castView(view, R.id.rl_gender, "field 'rlGender'", RelativeLayout.class);
    view2131297786 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_birthday, "field 'rlBirthday' and method 'onViewClicked'");
    target.rlBirthday = Utils.castView(view, R.id.rl_birthday, "field 'rlBirthday'", RelativeLayout.class);
    view2131297782 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // rlHeader is the last row that is both a field and a click source; the three after it have
    // only listeners.
    view = Utils.findRequiredView(source, R.id.rlHeader, "field 'rlHeader' and method 'onViewClicked'");
    target.rlHeader = Utils.castView(view, R.id.rlHeader, "field 'rlHeader'", RelativeLayout.class);
    view2131297780 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // rl_step, rl_height and rl_weight receive listeners only, because the activity has no fields
    // for them. They must still exist in the layout, since findRequiredView throws otherwise.
    view = Utils.findRequiredView(source, R.id.rl_step, "method 'onViewClicked'");
    view2131297800 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_height, "method 'onViewClicked'");
    view2131297787 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_weight, "method 'onViewClicked'");
    view2131297801 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    EditUserInfoActivity target = this.target;
    // Fails fast on a second unbind(). target is nulled right after the check, before anything
    // else, so a repeated call is always caught.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls each view field so the activity no longer holds views from a layout it has finished
    // with.
    target.edit_user_info_title = null;
    target.mineHeadView = null;
    target.nickView = null;
    target.realNameView = null;
    target.sportDecorationView = null;
    target.sexView = null;
    target.makeInfo = null;
    target.birthdayView = null;
    target.targetStepCount = null;
    target.heightView = null;
    target.weightView = null;
    target.scrollView = null;
    target.rlNick = null;
    target.rlRealName = null;
    target.rlDecoration = null;
    target.rlGender = null;
    target.rlBirthday = null;
    target.rlHeader = null;

    // Removing each listener drops the view's reference back to the activity through the captured
    // target. Each stored view is then nulled so the binding no longer holds it either.
    view2131297788.setOnClickListener(null);
    view2131297788 = null;
    view2131298083.setOnClickListener(null);
    view2131298083 = null;
    view2131296943.setOnClickListener(null);
    view2131296943 = null;
    view2131298328.setOnClickListener(null);
    view2131298328 = null;
    view2131297793.setOnClickListener(null);
    view2131297793 = null;
    view2131297796.setOnClickListener(null);
    view2131297796 = null;
    view2131297784.setOnClickListener(null);
    view2131297784 = null;
    view2131297786.setOnClickListener(null);
    view2131297786 = null;
    view2131297782.setOnClickListener(null);
    view2131297782 = null;
    view2131297780.setOnClickListener(null);
    view2131297780 = null;
    view2131297800.setOnClickListener(null);
    view2131297800 = null;
    view2131297787.setOnClickListener(null);
    view2131297787 = null;
    view2131297801.setOnClickListener(null);
    view2131297801 = null;
  }
}
