/*
 * Connects a MovementAdapter.MovementHolder to the cover image and six text views of one row. The
 * constructor finds each view by id within the source view, checks its class and writes it into
 * the holder's field. unbind clears the target and then nulls every field, and a second unbind
 * throws IllegalStateException. The holder's fields can be used only between these two calls.
 */
package com.priratix.sportschina.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.priratix.sportschina.R;

public class MovementAdapter$MovementHolder_ViewBinding implements Unbinder {
  private MovementAdapter.MovementHolder target;

  @UiThread
  public MovementAdapter$MovementHolder_ViewBinding(MovementAdapter.MovementHolder target,
      View source) {
    this.target = target;

    // A missing id or a view of the wrong class makes the lookup throw, and the quoted field name
    // appears in the message.
    target.mMovementCoverIv = Utils.findRequiredViewAsType(source, R.id.movement_cover, "field 'mMovementCoverIv'", ImageView.class);
    target.mMovementTitleTv = Utils.findRequiredViewAsType(source, R.id.movement_title, "field 'mMovementTitleTv'", TextView.class);
    target.mMovementAboutTv = Utils.findRequiredViewAsType(source, R.id.movement_about, "field 'mMovementAboutTv'", TextView.class);
    target.mMovementJoinNumberTv = Utils.findRequiredViewAsType(source, R.id.movement_join_number, "field 'mMovementJoinNumberTv'", TextView.class);
    // These three fields are looked up as TextView, the type they are declared with in the holder.
    target.mMovementDegreeIv = Utils.findRequiredViewAsType(source, R.id.movement_degree, "field 'mMovementDegreeIv'", TextView.class);
    target.mMovementAddressIv = Utils.findRequiredViewAsType(source, R.id.movement_address, "field 'mMovementAddressIv'", TextView.class);
    target.mMovementStatusIv = Utils.findRequiredViewAsType(source, R.id.movement_status, "field 'mMovementStatusIv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MovementAdapter.MovementHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields, so a repeat call stops at the check above.
    this.target = null;

    target.mMovementCoverIv = null;
    target.mMovementTitleTv = null;
    target.mMovementAboutTv = null;
    target.mMovementJoinNumberTv = null;
    target.mMovementDegreeIv = null;
    target.mMovementAddressIv = null;
    target.mMovementStatusIv = null;
  }
}
