/*
 * Fills the three view fields of an ArticleHolder with views looked up by id in the row view, and
 * clears them again on unbind. The constructor binds the fields at once and stores the holder.
 * unbind releases the holder and nulls each field, and it may run only once per binding object.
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

public class CollectArticleAdapter$ArticleHolder_ViewBinding implements Unbinder {
  private CollectArticleAdapter.ArticleHolder target;

  @UiThread
  public CollectArticleAdapter$ArticleHolder_ViewBinding(CollectArticleAdapter.ArticleHolder target,
      View source) {
    this.target = target;

    target.itemNewsImage = Utils.findRequiredViewAsType(source, R.id.item_news_image, "field 'itemNewsImage'", ImageView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.collect = Utils.findRequiredViewAsType(source, R.id.collect, "field 'collect'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CollectArticleAdapter.ArticleHolder target = this.target;
    // The first unbind sets target to null, so a second call ends here with an exception rather
    // than clearing the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.itemNewsImage = null;
    target.title = null;
    target.collect = null;
  }
}
