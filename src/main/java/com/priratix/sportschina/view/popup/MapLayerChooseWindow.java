/*
 * A popup lets the user choose the map layer. The constructor wires clicks on the normal layer,
 * render layer and close views of the given content view, and each click is reported to the
 * listener as a number. initMapLayer marks the current layer by putting a frame image on one
 * option and clearing the other.
 */
package com.priratix.sportschina.view.popup;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.priratix.sportschina.R;

/**
 * description:地图图层
 */
public class MapLayerChooseWindow extends PopupWindow implements View.OnClickListener{
    private OnItemClickListener mOnItemClickListener;
    private ImageView mNormalLayerIv;
    private ImageView mRenderLayerIv;

    public MapLayerChooseWindow(View contentView, int width, int height, boolean focusable) {
        super(contentView, width, height, focusable);
        setUpView(contentView);
    }

    private void setUpView(View contentView) {
        LinearLayout normalLayer = (LinearLayout) contentView.findViewById(R.id.normal_layer);//标准
        LinearLayout renderLayer = (LinearLayout) contentView.findViewById(R.id.render_layer);//渲染
        mNormalLayerIv = (ImageView) contentView.findViewById(R.id.normal_iv_iv);
        mRenderLayerIv = (ImageView) contentView.findViewById(R.id.render_layer_iv);
        View closePop = contentView.findViewById(R.id.close_pop);//关闭pop
        normalLayer.setOnClickListener(this);
        renderLayer.setOnClickListener(this);
        closePop.setOnClickListener(this);
    }

    /**
     * Must be set before any click, because onClick calls the listener without a null check.
     */
    public void setOnItemClickListener(OnItemClickListener listener) {
        if (listener == null) throw new IllegalArgumentException("listener can't be null");
        mOnItemClickListener = listener;
    }

    public interface OnItemClickListener{
        public void onClick(int position);
    }

    /**
     * A value of 1 frames the normal option and 2 frames the render option; other values leave
     * both images as they are. These numbers differ from the 0 and 1 that onClick reports for the
     * same two options.
     */
    public void initMapLayer(int i){
        if(i==1){
            // Resource id 0 clears the image.
            mRenderLayerIv.setImageResource(0);
            mNormalLayerIv.setImageResource(R.mipmap.icon_map_layer_frame);
        }else if(i==2){
            mNormalLayerIv.setImageResource(0);
            mRenderLayerIv.setImageResource(R.mipmap.icon_map_layer_frame);
        }
    }

    @Override
    public void onClick(View v) {
        switch(v.getId()){
            // Reports 2 for close, 0 for normal and 1 for render; the popup itself is not
            // dismissed here.
            case R.id.close_pop://关闭pop
                mOnItemClickListener.onClick(2);
                break;
            case R.id.normal_layer:
                mOnItemClickListener.onClick(0);
                break;
            case R.id.render_layer:
                mOnItemClickListener.onClick(1);
                break;
        }
    }
}
