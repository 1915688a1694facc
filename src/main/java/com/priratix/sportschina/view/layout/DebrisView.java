/*
 * Moves this frame along a quadratic Bezier curve from a start point to an end point while
 * shrinking it to nothing, then notifies an optional listener. Callers set both positions, then
 * call startBeizerAnimation. It builds a BezierEvaluator whose control point is level with the
 * start, and runs a position animator and a scale animator together for 400 ms. This view receives
 * both the position updates and the set's end event.
 */
package com.priratix.sportschina.view.layout;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.TypeEvaluator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Point;
import android.util.AttributeSet;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;

public class DebrisView extends FrameLayout implements ValueAnimator.AnimatorUpdateListener
        , Animator.AnimatorListener {

    /**
     * Both must be set before startBeizerAnimation, which does nothing while either is null.
     */
    protected Point startPosition, endPosition;

    public void setListener(onAnimationEndListener listener) {
        this.listener = listener;
    }

    onAnimationEndListener listener;

    public DebrisView(Context context) {
        this(context, null);
    }

    public DebrisView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DebrisView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }


    public void setStartPosition(Point startPosition) {
        // Shifts the caller's Point itself up by 10 px before storing it, so passing the same
        // Point twice moves it 20 px; a null argument throws here.
        startPosition.y -= 10;
        this.startPosition = startPosition;
    }

    public void setEndPosition(Point endPosition) {
        this.endPosition = endPosition;
    }


    public void startBeizerAnimation() {
        if (startPosition == null || endPosition == null) {
            return;
        }

        // The control point's x is the integer midpoint and its y is the start's, so the path
        // leaves the start horizontally; e.g. start (0,100) and end (200,300) give control
        // (100,100).
        Point controllPoint = new Point((startPosition.x + endPosition.x) / 2,
                startPosition.y);

        BezierEvaluator evaluator = new BezierEvaluator(controllPoint);
        ValueAnimator valueAnimator = ValueAnimator.ofObject(evaluator, startPosition, endPosition);
        valueAnimator.addUpdateListener(this);
        valueAnimator.setDuration(400);
        valueAnimator.setInterpolator(new AccelerateDecelerateInterpolator());

        // Scale runs linearly from 1 to 0 over the same 400 ms, so the view vanishes as it
        // arrives.
        ValueAnimator animator = ValueAnimator.ofFloat(1f, 0f);
        animator.setDuration(400);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float value = (float) animation.getAnimatedValue();
                DebrisView.this.setScaleX(value);
                DebrisView.this.setScaleY(value);
            }
        });
        animator.setInterpolator(new LinearInterpolator());

        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.play(valueAnimator).with(animator);
        animatorSet.addListener(this);
        animatorSet.start();
    }


    /**
     * 返回的是二次贝塞尔曲线的点的坐标
     */
    public class BezierEvaluator implements TypeEvaluator<Point> {

        private Point controllPoint;

        public BezierEvaluator(Point controllPoint) {
            this.controllPoint = controllPoint;
        }

        @Override
        public Point evaluate(float t, Point startValue, Point endValue) {

            // Quadratic Bezier B(t) = (1-t)²·start + 2t(1-t)·control + t²·end, truncated to int;
            // with the points above, t = 0.5 gives x = 0 + 50 + 50 = 100 and y = 25 + 50 + 75 =
            // 150.
            int x = (int) ((1 - t) * (1 - t) * startValue.x + 2 * t * (1 - t)
                    * controllPoint.x + t * t * endValue.x);

            int y = (int) ((1 - t) * (1 - t) * startValue.y + 2 * t * (1 - t)
                    * controllPoint.y + t * t * endValue.y);

            return new Point(x, y);
        }

    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        Point point = (Point) animation.getAnimatedValue();
        // setX and setY place the view's left and top edge, not its centre, on the curve point.
        setX(point.x);
        setY(point.y);
        invalidate();
    }

    @Override
    public void onAnimationStart(Animator animation) {

    }

    @Override
    public void onAnimationEnd(Animator animation) {
        if (listener != null) {
            listener.onAnimationEnd();
        }
    }

    @Override
    public void onAnimationCancel(Animator animation) {

    }

    @Override
    public void onAnimationRepeat(Animator animation) {

    }

    public interface onAnimationEndListener {
        void onAnimationEnd();
    }
}
