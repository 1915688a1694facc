package com.priratix.sportschina.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.InputType;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.BaseInputConnection;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.view.inputmethod.InputMethodManager;

/**
 * Row of boxes for a numeric password: takes digits from the keyboard, shows a dot per digit
 * and tells a {@link PasswordListener} when it changes, is complete or Enter is pressed.
 */
public class PasswordView extends View {
    private static final int DEFAULT_LENGTH = 6;

    private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint dotPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF box = new RectF();
    private final StringBuilder password = new StringBuilder();
    private final float density;
    private final int passwordLength = DEFAULT_LENGTH;
    private PasswordListener listener;

    public interface PasswordListener {
        /** the password changed (digit typed or deleted) */
        void passwordChange(String text);

        /** all boxes are filled */
        void passwordComplete(String text);

        /** Enter was pressed; isInput: all boxes are filled */
        void keyEnterPress(String text, boolean isInput);
    }

    public PasswordView(Context context) {
        this(context, null);
    }

    public PasswordView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PasswordView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        density = context.getResources().getDisplayMetrics().density;
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setStrokeWidth(Math.max(1, density));
        borderPaint.setColor(Color.parseColor("#CCCCCC"));
        dotPaint.setColor(Color.parseColor("#333333"));
        setFocusable(true);
        setFocusableInTouchMode(true);
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                requestFocus();
                InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm != null) {
                    imm.showSoftInput(PasswordView.this, InputMethodManager.SHOW_IMPLICIT);
                }
            }
        });
    }

    public void setPasswordListener(PasswordListener listener) {
        this.listener = listener;
    }

    @Override
    public boolean onCheckIsTextEditor() {
        return true;
    }

    @Override
    public InputConnection onCreateInputConnection(EditorInfo outAttrs) {
        outAttrs.inputType = InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD;
        outAttrs.imeOptions = EditorInfo.IME_ACTION_DONE;
        return new BaseInputConnection(this, false);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode >= KeyEvent.KEYCODE_0 && keyCode <= KeyEvent.KEYCODE_9) {
            if (password.length() < passwordLength) {
                password.append((char) ('0' + keyCode - KeyEvent.KEYCODE_0));
                invalidate();
                if (listener != null) {
                    listener.passwordChange(password.toString());
                    if (password.length() == passwordLength) {
                        listener.passwordComplete(password.toString());
                    }
                }
            }
            return true;
        }
        if (keyCode == KeyEvent.KEYCODE_DEL) {
            if (password.length() > 0) {
                password.deleteCharAt(password.length() - 1);
                invalidate();
                if (listener != null) {
                    listener.passwordChange(password.toString());
                }
            }
            return true;
        }
        if (keyCode == KeyEvent.KEYCODE_ENTER) {
            if (listener != null) {
                listener.keyEnterPress(password.toString(), password.length() == passwordLength);
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = getDefaultSize((int) (passwordLength * 44 * density), widthMeasureSpec);
        int boxSize = (width - getPaddingLeft() - getPaddingRight()) / passwordLength;
        setMeasuredDimension(width, resolveSize(boxSize + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float left = getPaddingLeft();
        float top = getPaddingTop();
        float boxW = (getWidth() - getPaddingLeft() - getPaddingRight()) / (float) passwordLength;
        float boxH = getHeight() - getPaddingTop() - getPaddingBottom();
        float half = borderPaint.getStrokeWidth() / 2;
        float radius = Math.min(boxW, boxH) / 8;
        for (int i = 0; i < passwordLength; i++) {
            box.set(left + i * boxW + half, top + half, left + (i + 1) * boxW - half, top + boxH - half);
            canvas.drawRect(box, borderPaint);
            if (i < password.length()) {
                canvas.drawCircle(box.centerX(), box.centerY(), radius, dotPaint);
            }
        }
    }
}
