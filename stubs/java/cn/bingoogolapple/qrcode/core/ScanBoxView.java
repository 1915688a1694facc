/* Stand-in for ScanBoxView of the BGAQRCode library (cn.bingoogolapple.qrcode), which no registry serves:
 * the scan frame drawn over the camera preview (a dimmed mask, four corners, a moving scan line). */
package cn.bingoogolapple.qrcode.core;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.TypedValue;
import android.view.View;

public class ScanBoxView extends View {

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mFrame = new RectF();
    private final float mCornerLength;
    private final float mCornerSize;
    private int mCornerColor = Color.WHITE;
    private int mMaskColor = 0x60000000;
    private boolean mShowLine;
    private float mLinePosition;

    public ScanBoxView(Context context) {
        super(context);
        mCornerLength = dp(20);
        mCornerSize = dp(3);
    }

    private float dp(float value) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    public void setCornerColor(int cornerColor) {
        mCornerColor = cornerColor;
        invalidate();
    }

    void setShowLine(boolean show) {
        mShowLine = show;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int width = getWidth();
        int height = getHeight();
        if (width == 0 || height == 0) {
            return;
        }
        float side = Math.min(width, height) * 0.65f;
        float left = (width - side) / 2f;
        float top = (height - side) / 2f;
        mFrame.set(left, top, left + side, top + side);

        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setColor(mMaskColor);
        canvas.drawRect(0, 0, width, mFrame.top, mPaint);
        canvas.drawRect(0, mFrame.top, mFrame.left, mFrame.bottom, mPaint);
        canvas.drawRect(mFrame.right, mFrame.top, width, mFrame.bottom, mPaint);
        canvas.drawRect(0, mFrame.bottom, width, height, mPaint);

        mPaint.setColor(mCornerColor);
        float l = mCornerLength, s = mCornerSize;
        canvas.drawRect(mFrame.left, mFrame.top, mFrame.left + l, mFrame.top + s, mPaint);
        canvas.drawRect(mFrame.left, mFrame.top, mFrame.left + s, mFrame.top + l, mPaint);
        canvas.drawRect(mFrame.right - l, mFrame.top, mFrame.right, mFrame.top + s, mPaint);
        canvas.drawRect(mFrame.right - s, mFrame.top, mFrame.right, mFrame.top + l, mPaint);
        canvas.drawRect(mFrame.left, mFrame.bottom - s, mFrame.left + l, mFrame.bottom, mPaint);
        canvas.drawRect(mFrame.left, mFrame.bottom - l, mFrame.left + s, mFrame.bottom, mPaint);
        canvas.drawRect(mFrame.right - l, mFrame.bottom - s, mFrame.right, mFrame.bottom, mPaint);
        canvas.drawRect(mFrame.right - s, mFrame.bottom - l, mFrame.right, mFrame.bottom, mPaint);

        if (mShowLine) {
            float y = mFrame.top + s + (side - 2 * s) * mLinePosition;
            canvas.drawRect(mFrame.left + s, y, mFrame.right - s, y + dp(1), mPaint);
            mLinePosition += 0.02f;
            if (mLinePosition > 1f) {
                mLinePosition = 0f;
            }
            postInvalidateDelayed(16);
        }
    }
}
