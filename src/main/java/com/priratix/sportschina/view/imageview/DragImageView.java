package com.priratix.sportschina.view.imageview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.ImageView;

/**
 * Floating button that the user can drag around inside [0, moveMaxWidth] x [0, moveMaxHeight].
 * A gesture that moved the view is not a click: {@link #isDrag()} tells the click handler so.
 */
public class DragImageView extends ImageView {
    private int moveMaxWidth;
    private int moveMaxHeight;
    private float downRawX, downRawY;
    private float startX, startY;
    private boolean isDrag;
    private final int touchSlop;

    public DragImageView(Context context) {
        this(context, null);
    }

    public DragImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DragImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setMoveMaxWidth(int moveMaxWidth) {
        this.moveMaxWidth = moveMaxWidth;
    }

    public void setMoveMaxHeight(int moveMaxHeight) {
        this.moveMaxHeight = moveMaxHeight;
    }

    /** true while (and right after) the view is being dragged instead of clicked */
    public boolean isDrag() {
        return isDrag;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                isDrag = false;
                downRawX = event.getRawX();
                downRawY = event.getRawY();
                startX = getX();
                startY = getY();
                super.onTouchEvent(event);
                return true;
            case MotionEvent.ACTION_MOVE:
                float dx = event.getRawX() - downRawX;
                float dy = event.getRawY() - downRawY;
                if (!isDrag && (Math.abs(dx) > touchSlop || Math.abs(dy) > touchSlop)) {
                    isDrag = true;
                    setPressed(false);
                }
                if (isDrag) {
                    setX(clamp(startX + dx, moveMaxWidth - getWidth()));
                    setY(clamp(startY + dy, moveMaxHeight - getHeight()));
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
                if (isDrag) {
                    setPressed(false);
                    return true;
                }
                break;
            default:
                break;
        }
        return super.onTouchEvent(event);
    }

    private float clamp(float value, int max) {
        if (max <= 0) {
            return value;
        }
        return Math.max(0, Math.min(value, max));
    }
}
