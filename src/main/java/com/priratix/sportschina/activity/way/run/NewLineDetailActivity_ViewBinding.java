package com.priratix.sportschina.activity.way.run;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import basicinfo.view.CommonTitle;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.priratix.sportschina.R;
import com.priratix.sportschina.view.imageview.DragImageView;
import com.priratix.sportschina.view.layout.EmptyView;
import com.priratix.sportschina.view.progress.RunButtonProgress;

/** ButterKnife binding of NewLineDetailActivity (its @BindView fields and @OnClick method), as the annotation processor writes it. */
public class NewLineDetailActivity_ViewBinding implements Unbinder {
  private NewLineDetailActivity target;

  private View rankView;
  private View actionView;

  @UiThread
  public NewLineDetailActivity_ViewBinding(NewLineDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public NewLineDetailActivity_ViewBinding(final NewLineDetailActivity target, View source) {
    this.target = target;

    View view;
    target.mCtTitle = Utils.findRequiredViewAsType(source, R.id.ct_title, "field 'mCtTitle'", CommonTitle.class);
    target.DownloadToolbar = Utils.findRequiredViewAsType(source, R.id.download_toolbar, "field 'DownloadToolbar'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_rank, "field 'mSkipRank' and method 'onClick'");
    target.mSkipRank = Utils.castView(view, R.id.tv_rank, "field 'mSkipRank'", ImageView.class);
    rankView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_action_status, "field 'mActionStatus' and method 'onClick'");
    target.mActionStatus = Utils.castView(view, R.id.iv_action_status, "field 'mActionStatus'", RunButtonProgress.class);
    actionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mEmptyViewGlobal = Utils.findRequiredViewAsType(source, R.id.ev_empty_global, "field 'mEmptyViewGlobal'", EmptyView.class);
    target.adminView = Utils.findRequiredViewAsType(source, R.id.line_web_con, "field 'adminView'", DragImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NewLineDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;
    target.mCtTitle = null;
    target.DownloadToolbar = null;
    target.mSkipRank = null;
    target.mActionStatus = null;
    target.mEmptyViewGlobal = null;
    target.adminView = null;
    rankView.setOnClickListener(null);
    rankView = null;
    actionView.setOnClickListener(null);
    actionView = null;
  }
}
