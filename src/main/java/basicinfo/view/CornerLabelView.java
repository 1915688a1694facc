package basicinfo.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

/**
 * 角标控件：画在左上角的斜向标签（如“热门”、“推荐”）
 * <p>
 * triangle(true) 时为填满角落的直角三角形，否则为一条斜向的彩带；
 * 文字平行于斜边，居中显示。
 */
public class CornerLabelView extends View {

    private static final float SQRT2 = (float) Math.sqrt(2);

    private final Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path path = new Path();

    private String text1 = "";
    private boolean isTriangle;
    /**
     * 文字上下的留白（垂直于斜边方向）
     */
    private float paddingText;

    public CornerLabelView(Context context) {
        this(context, null);
    }

    public CornerLabelView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CornerLabelView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        fillPaint.setStyle(Paint.Style.FILL);
        fillPaint.setColor(Color.RED);
        textPaint.setColor(Color.WHITE);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 10,
                context.getResources().getDisplayMetrics()));
        paddingText = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 3,
                context.getResources().getDisplayMetrics());
    }

    /**
     * 设置标签文字
     */
    public void setText1(String text) {
        text1 = text == null ? "" : text;
        requestLayout();
        invalidate();
    }

    /**
     * 设置标签文字颜色
     */
    public void setText1Color(int color) {
        textPaint.setColor(color);
        invalidate();
    }

    /**
     * 设置标签底色
     */
    public void setFillColor(int color) {
        fillPaint.setColor(color);
        invalidate();
    }

    /**
     * 是否为三角形样式（否则为彩带样式）
     */
    public void triangle(boolean triangle) {
        isTriangle = triangle;
        requestLayout();
        invalidate();
    }

    private float textHeight() {
        Paint.FontMetrics fm = textPaint.getFontMetrics();
        return fm.descent - fm.ascent;
    }

    /**
     * 斜向文字区的宽度（含左右留白）
     */
    private float bandHeight() {
        return paddingText * 2 + textHeight();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float textWidth = TextUtils.isEmpty(text1) ? 0 : textPaint.measureText(text1);
        float band = bandHeight();
        // 文字所在的斜线离角点的垂直距离：该处斜线长为 2 * 距离，需容下文字
        float inner = Math.max(band, textWidth / 2 + paddingText);
        float outer = inner + band;
        int side = (int) Math.ceil(outer * SQRT2);
        int width = resolveSize(side + getPaddingLeft() + getPaddingRight(), widthMeasureSpec);
        int height = resolveSize(side + getPaddingTop() + getPaddingBottom(), heightMeasureSpec);
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float side = Math.min(getWidth() - getPaddingLeft() - getPaddingRight(),
                getHeight() - getPaddingTop() - getPaddingBottom());
        if (side <= 0) {
            return;
        }
        canvas.save();
        canvas.translate(getPaddingLeft(), getPaddingTop());
        // 斜边（外沿）离角点的垂直距离
        float outer = side / SQRT2;
        float band = Math.min(bandHeight(), outer);
        path.reset();
        if (isTriangle) {
            path.moveTo(0, 0);
            path.lineTo(side, 0);
            path.lineTo(0, side);
        } else {
            float innerSide = (outer - band) * SQRT2;
            path.moveTo(innerSide, 0);
            path.lineTo(side, 0);
            path.lineTo(0, side);
            path.lineTo(0, innerSide);
        }
        path.close();
        canvas.drawPath(path, fillPaint);

        if (!TextUtils.isEmpty(text1)) {
            // 文字中心：沿对角线，离斜边半个文字区
            float center = (outer - band / 2) / SQRT2;
            canvas.rotate(-45, center, center);
            Paint.FontMetrics fm = textPaint.getFontMetrics();
            float baseline = center - (fm.ascent + fm.descent) / 2;
            canvas.drawText(text1, center, baseline, textPaint);
        }
        canvas.restore();
    }
}
