/*
 * Shows a bottom-anchored dialog that lists jigsaw pieces in a four-column grid. A caller first
 * passes a task model to bindPieceData, which stores it only if its fid is non-empty. onCreateView
 * then builds the views and hands that stored model to initData. initData either shows the empty
 * state or calls bindData, which loads the cover as a bitmap through Glide, splits it into pieces,
 * adds only the lit ones to the adapter and switches the status view between empty and normal.
 */
package com.priratix.sportschina.view.dialog;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.priratix.sportschina.R;
import com.priratix.sportschina.adapter.PropsAdapter;
import com.priratix.sportschina.controler.PageStatusManager;
import com.priratix.sportschina.model.ImagePieceModel;
import com.priratix.sportschina.model.RunJigsawTaskModel;
import com.priratix.sportschina.utils.ImageSplitter;
import com.priratix.sportschina.view.layout.EmptyView;

import java.util.List;

/**
 * 生成背包的
 */

public class RunBackPackDialog extends DialogFragment implements View.OnClickListener {


  private PropsAdapter propsAdapter;
  private EmptyView statusView;

  /**
   * Set only by bindPieceData and read once in onCreateView, so a model bound after the view is
   * created is not shown.
   */
  private RunJigsawTaskModel mRunJigsawTaskModel;

  @Override
  public void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setStyle(DialogFragment.STYLE_NO_TITLE,R.style.DialogBottomTheme);
  }
  @Nullable
  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View view = inflater.inflate(R.layout.dialog_run_back_pack,container,false);
    initView(view);
    // Must follow initView, because initData and bindData use statusView and propsAdapter, which
    // initView assigns.
    initData(mRunJigsawTaskModel);
    return view;
  }

  @Override
  public void onStart() {
    super.onStart();
    setLayoutParams();
  }

  private void setLayoutParams() {
    //设置style
    final Window window = getDialog().getWindow();
    // Runs from onStart each time the fragment starts, so the width, gravity and transparent
    // background are reapplied. The dim flag is added, but with dimAmount 0 the content behind is
    // not darkened.
    if (window != null) {
      window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
      WindowManager.LayoutParams lp = window.getAttributes();
      lp.gravity = Gravity.BOTTOM;
      lp.alpha = 1.0f;
      lp.dimAmount = 0f;
      lp.width = WindowManager.LayoutParams.MATCH_PARENT;//设置宽度
      window.setAttributes(lp);
      window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
    }
  }

  private void initView(View view) {
    statusView = (EmptyView) view.findViewById(R.id.state_view);
    ImageView close = (ImageView) view.findViewById(R.id.close);
    close.setOnClickListener(this);
    RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.rv_props);
    // Four columns, so nine lit pieces fill rows of 4, 4 and 1.
    recyclerView.setLayoutManager(new GridLayoutManager(getContext(),4, LinearLayoutManager.VERTICAL,false));
    propsAdapter = new PropsAdapter(getContext(),R.layout.item_jia_piece);
    recyclerView.setAdapter(propsAdapter);


  }

  private void initData(RunJigsawTaskModel context) {
    // A null model, meaning bindPieceData was never called or rejected its input, shows the
    // no_tools empty state and skips the image load.
    if (context == null) {
      PageStatusManager.reqEmpty(getString(R.string.no_tools),statusView);
      return;
    }
    bindData(context.cover,context.lyt_x,context.lyt_y,context.fid);

  }

  @Override
  public void onActivityCreated(Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);
  }

  /**
   * 设置显示数据
   * @param model
   */
    public void bindPieceData(RunJigsawTaskModel model){

      // A null model or empty fid is ignored and leaves any earlier stored model in place.
      if (model != null  && !TextUtils.isEmpty(model.fid)){
        mRunJigsawTaskModel = model;
      } else {
      return;
      }

    }

  @Override
  public void onClick(View v) {
    // Only the close icon registers this listener, so any click here dismisses the dialog.
    dismiss();
  }

  public void bindData(String cover, int x, int y,String fid) {
    // The catch covers only starting the load; onResourceReady runs later as a callback, outside
    // this try.
    try {
      Glide.with(this).load(cover)
        .asBitmap()
        .into(new SimpleTarget<Bitmap>() {
          @Override
          public void onResourceReady(Bitmap bitmap, GlideAnimation<? super Bitmap> glideAnimation) {
            // A null bitmap leaves the status view unchanged.
            if (bitmap != null) {
              List<ImagePieceModel> models = ImageSplitter.split(bitmap, x,y,fid);
              if (models == null || models.isEmpty()){
                PageStatusManager.reqEmpty(getString(R.string.no_tools),statusView);
                return;
              }
              for (ImagePieceModel model : models) {
                // Pieces whose light flag is false are skipped and never reach the adapter.
                if (model.light) {

                  propsAdapter.addData(model);

                }
              }
              // The count is checked after filtering, so six pieces with none lit still show the
              // empty state.
              if (propsAdapter.getItemCount() > 0){
                PageStatusManager.reSetStatus(statusView);
              } else {
                PageStatusManager.reqEmpty(getString(R.string.no_tools),statusView);
              }
            }

          }
        });
    } catch (Exception e) {
      PageStatusManager.reqEmpty(getString(R.string.no_tools),statusView);
    }
  }
}
