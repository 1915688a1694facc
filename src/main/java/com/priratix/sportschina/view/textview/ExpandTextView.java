package com.priratix.sportschina.view.textview;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

/**
 * TextView that shows at most {@link #COLLAPSED_LINES} lines with an ellipsis and opens to the
 * whole text (and closes again) when tapped.
 */
public class ExpandTextView extends TextView implements View.OnClickListener {
    public static final int COLLAPSED_LINES = 4;
    private boolean expanded;

    public ExpandTextView(Context context) {
        this(context, null);
    }

    public ExpandTextView(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.textViewStyle);
    }

    public ExpandTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        applyState();
        setOnClickListener(this);
    }

    @Override
    public void setText(CharSequence text, BufferType type) {
        super.setText(text, type);
        expanded = false;
        applyState();
    }

    public void setExpanded(boolean expanded) {
        this.expanded = expanded;
        applyState();
    }

    private void applyState() {
        if (expanded) {
            setMaxLines(Integer.MAX_VALUE);
            setEllipsize(null);
        } else {
            setMaxLines(COLLAPSED_LINES);
            setEllipsize(TextUtils.TruncateAt.END);
        }
    }

    @Override
    public void onClick(View v) {
        setExpanded(!expanded);
    }
}
