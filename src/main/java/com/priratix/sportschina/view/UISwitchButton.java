package com.priratix.sportschina.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.CheckBox;

/**
 * iOS style on/off switch. A CheckBox (so click toggles it and
 * {@link android.widget.CompoundButton.OnCheckedChangeListener} works) drawn as a track and a thumb.
 */
public class UISwitchButton extends CheckBox {
    private static final int COLOR_ON = Color.parseColor("#4CD964");
    private static final int COLOR_OFF = Color.parseColor("#E5E5E5");

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF track = new RectF();
    private final float density;

    public UISwitchButton(Context context) {
        this(context, null);
    }

    public UISwitchButton(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.checkboxStyle);
    }

    public UISwitchButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        density = context.getResources().getDisplayMetrics().density;
        setButtonDrawable(null);
        setBackground(null);
        setClickable(true);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = resolveSize((int) (51 * density), widthMeasureSpec);
        int height = resolveSize((int) (31 * density), heightMeasureSpec);
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float w = getWidth() - getPaddingLeft() - getPaddingRight();
        float h = getHeight() - getPaddingTop() - getPaddingBottom();
        float trackH = Math.min(h, w / 1.65F);
        float trackW = trackH * 1.65F;
        float left = getPaddingLeft() + (w - trackW) / 2;
        float top = getPaddingTop() + (h - trackH) / 2;
        track.set(left, top, left + trackW, top + trackH);
        float r = trackH / 2;
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(isChecked() ? COLOR_ON : COLOR_OFF);
        if (!isEnabled()) {
            paint.setAlpha(128);
        }
        canvas.drawRoundRect(track, r, r, paint);
        float inset = Math.max(1, 1.5F * density);
        float thumbR = r - inset;
        float cx = isChecked() ? track.right - r : track.left + r;
        paint.setColor(Color.WHITE);
        canvas.drawCircle(cx, track.centerY(), thumbR, paint);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(Math.max(1, 0.5F * density));
        paint.setColor(Color.parseColor("#22000000"));
        canvas.drawCircle(cx, track.centerY(), thumbR, paint);
    }
}
