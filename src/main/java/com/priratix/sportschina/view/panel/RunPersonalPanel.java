/*
 * Full-size prepare panel for a personal run that inflates its layout and routes clicks on the
 * exit image to the listener set through setRunPrepareAListener. Clicks are ignored while no
 * listener is set. onSignPeriod hides the exit image, so no exit can be sent during sign-up.
 */
package com.priratix.sportschina.view.panel;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.priratix.sportschina.R;
import com.priratix.sportschina.ibiz.RunPrepareAListener;

/**
 * 个人跑准备layout
 */
public class RunPersonalPanel extends FrameLayout implements View.OnClickListener {

    private ImageView exitIv;
    private RunPrepareAListener mAListener;

    public RunPersonalPanel(Context context) {
        this(context, null);
    }

    public RunPersonalPanel(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RunPersonalPanel(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        initLayout(context);
    }

    private void initLayout(Context context) {
        View layout = View.inflate(context, R.layout.layout_panel_run_personal_prepare, this);

        // The cast assumes iv_exit is an ImageView in the inflated layout.
        exitIv = (ImageView) layout.findViewById(R.id.iv_exit);

        exitIv.setOnClickListener(this);
    }

    public void setRunPrepareAListener(RunPrepareAListener listener){
        mAListener = listener;
    }

    @Override
    public void onClick(View v) {
        // Dispatches by view id; only the exit image registers this handler.
        switch (v.getId()){
            case R.id.iv_exit:
                if (mAListener != null){
                    mAListener.exit();
                }
                break;
        }
    }

    public void onSignPeriod(){
        //报名期间退出按钮不可用
        exitIv.setVisibility(GONE);
    }

}
