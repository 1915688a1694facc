/*
 * A full-size overlay showing an overview image and a tag label. Tapping either one asks the
 * MapOverviewListener to switch the overview with false. The constructor computes a 3 dp corner
 * radius before inflating, because the tag's rounded background uses it.
 */
package com.priratix.sportschina.view.panel;

import android.content.Context;
import android.support.annotation.NonNull;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.priratix.sportschina.R;
import com.priratix.sportschina.ibiz.MapOverviewListener;
import com.priratix.sportschina.utils.CommonUtils;
import com.priratix.sportschina.utils.DrawableUtil;

public class OverviewPanel extends FrameLayout {

    @BindView(R.id.iv_overview)
    ImageView overview;
    @BindView(R.id.overview_tag)
    TextView overviewTag;

    /**
     * Receiver for taps. While it is unset, taps do nothing.
     */
    private MapOverviewListener mActionCallback;

    private Context mContext;
    /**
     * Corner radius in pixels, fixed at construction.
     */
    private final int radius;

    public OverviewPanel(Context context) {
        this(context, null);
    }

    public OverviewPanel(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public OverviewPanel(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Requests match-parent size in both directions when the panel is created.
        setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        mContext = context;
        // Must be set before initLayout, which reads it for the tag background.
        radius = CommonUtils.dip2px(3);
        initLayout(context);
    }

    public void setActionCallback(@NonNull MapOverviewListener actionCallback) {
        mActionCallback = actionCallback;
    }

    private void initLayout(Context context) {
        ButterKnife.bind(inflate(context, R.layout.layout_run_overview, this));
        // The tag gets a rounded background in a colour resource, with the 3 dp radius.
        overviewTag.setBackground(DrawableUtil.getCornerDrawable(radius, mContext.getResources().getColor(R.color.color_80000000)));
    }

    @OnClick({R.id.iv_overview, R.id.overview_tag})
    public void onClick(View view) {
        // Both ids take the same path, and any other id is ignored.
        switch (view.getId()) {
            case R.id.iv_overview:
            case R.id.overview_tag:
                enterExitOverview();
                break;
        }
    }

    private void enterExitOverview() {
        // The null check covers taps that arrive before setActionCallback has been called.
        if(mActionCallback != null) mActionCallback.switchOverview(false);
    }
}
