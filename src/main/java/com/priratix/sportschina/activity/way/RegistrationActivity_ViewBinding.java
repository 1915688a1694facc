/*
 * Binds views from the registration layout to fields of RegistrationActivity and sends taps on
 * five of those views to the activity's single onViewClick handler. The constructor looks up each
 * view by id, casts it where a typed field needs it, and attaches debouncing click listeners. It
 * keeps the clickable views in its own fields so that unbind can later detach their listeners.
 * unbind clears every view field on the activity and may run only once per binding.
 */
package com.priratix.sportschina.activity.way;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import basicinfo.view.CommonTitle;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.priratix.sportschina.R;

public class RegistrationActivity_ViewBinding implements Unbinder {
  private RegistrationActivity target;

  /**
   * These hold the five views that got click listeners, so unbind can remove those listeners.
   */
  private View registrationConfirmClickView;
  private View registrationRClickView;
  private View sexLayoutView;
  private View idTypeLayoutView;
  private View registrationLView;

  @UiThread
  public RegistrationActivity_ViewBinding(RegistrationActivity target) {
    // Passes the window's decor view as the root, so id lookups search the activity's whole
    // window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RegistrationActivity_ViewBinding(final RegistrationActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent, and the quoted text names the field in that
    // error.
    target.stateView = Utils.findRequiredView(source, R.id.registration_state, "field 'stateView'");
    target.commonTitle = Utils.findRequiredViewAsType(source, R.id.title_registration, "field 'commonTitle'", CommonTitle.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.registration_list, "field 'recyclerView'", RecyclerView.class);
    // The confirm view is looked up once, then used both as the Button field and as the click
    // source.
    view = Utils.findRequiredView(source, R.id.registration_confirm, "field 'confirmView' and method 'onViewClick'");
    target.confirmView = Utils.castView(view, R.id.registration_confirm, "field 'confirmView'", Button.class);
    registrationConfirmClickView = view;
    // The debouncing listener collapses rapid repeat taps, so onViewClick runs once per burst
    // instead of once per tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    target.nameView = Utils.findRequiredViewAsType(source, R.id.registration_name, "field 'nameView'", EditText.class);
    target.sexView = Utils.findRequiredViewAsType(source, R.id.registration_sex, "field 'sexView'", TextView.class);
    target.phoneView = Utils.findRequiredViewAsType(source, R.id.registration_phone, "field 'phoneView'", EditText.class);
    target.idTypeView = Utils.findRequiredViewAsType(source, R.id.registration_id_type, "field 'idTypeView'", TextView.class);
    target.idView = Utils.findRequiredViewAsType(source, R.id.registration_id_card, "field 'idView'", EditText.class);
    target.imageView = Utils.findRequiredViewAsType(source, R.id.registration_k, "field 'imageView'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.registration_r, "field 'textView' and method 'onViewClick'");
    target.textView = Utils.castView(view, R.id.registration_r, "field 'textView'", TextView.class);
    registrationRClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    // sex_layout, id_type_layout and registration_l are bound only for clicks, with no activity
    // field, so onViewClick must tell the sources apart by the clicked view's id.
    view = Utils.findRequiredView(source, R.id.sex_layout, "method 'onViewClick'");
    sexLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.id_type_layout, "method 'onViewClick'");
    idTypeLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.registration_l, "method 'onViewClick'");
    registrationLView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    RegistrationActivity target = this.target;
    // A second unbind call throws here, because target was already set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields lets the activity stop holding references to views it no longer uses.
    target.stateView = null;
    target.commonTitle = null;
    target.recyclerView = null;
    target.confirmView = null;
    target.nameView = null;
    target.sexView = null;
    target.phoneView = null;
    target.idTypeView = null;
    target.idView = null;
    target.imageView = null;
    target.textView = null;

    // Each anonymous listener captures target, so it is removed first to keep the views from
    // holding the activity.
    registrationConfirmClickView.setOnClickListener(null);
    registrationConfirmClickView = null;
    registrationRClickView.setOnClickListener(null);
    registrationRClickView = null;
    sexLayoutView.setOnClickListener(null);
    sexLayoutView = null;
    idTypeLayoutView.setOnClickListener(null);
    idTypeLayoutView = null;
    registrationLView.setOnClickListener(null);
    registrationLView = null;
  }
}
