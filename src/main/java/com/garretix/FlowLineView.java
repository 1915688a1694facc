/*
 * A custom View that dims the screen outside a centred hexagon, strokes that hexagon in red, and
 * sweeps a rotating red gradient around a slightly larger hexagon while white dots pulse near the
 * centre. All geometry comes from a square frame computed from the display metrics at
 * construction, not from the view's laid-out size. A 6-second animator redraws the larger hexagon
 * into an offscreen bitmap with a new SweepGradient on each frame. A 2-second animator drives
 * dotValue and adds or removes dots on a background thread pool. The first onDraw builds the paths
 * and starts the sweep; detaching shuts the pool down, and re-attaching creates a new pool and
 * restarts both animators.
 */
package com.garretix;

import android.animation.Animator;
import android.animation.TimeInterpolator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.CornerPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.graphics.SweepGradient;
import android.os.Build;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.animation.LinearInterpolator;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Random;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class FlowLineView extends View {
    /**
     * Semi-transparent black used to dim everything outside the inner hexagon.
     */
    private final int mMaskColor = Color.argb(0x4d, 0, 0, 0);

    /**
     * Half the frame width; used as the inner hexagon's circumradius in makeShadeShop and as the
     * half-side of the dot sampling square.
     */
    int radius;

    /**
     * mX and mY hold the frame centre in screen pixels, set by initProperty.
     */
    int mX;
    int mY;

    /**
     * 点横坐标可取范围值
     */
    private int areaHalfWidth;
    /**
     * 点的随机
     */
    private Random random;
    /**
     * 点的具体数据
     */
    private List<Dot> mDotList;
    /**
     * 维护一组数据点的线程池
     */
    private ExecutorService mExecutorService;

    /**
     * 中心左半为覆盖着色Path
     */
    private Path mLeftShadePath = new Path();
    /**
     * 中心右半为覆盖着色Path
     */
    private Path mRightShadePath = new Path();

    private Path mPath = new Path();
    private Path mInnerPath = new Path();

    private Paint mPaint = new Paint();
    private Paint mBitmapPaint = new Paint();
    private Paint mMaskPaint;
    private Paint mPointPaint;

    private Bitmap mBitmap;
    private Canvas mBitmapCanvas;
    private int mBitmapCenter;

    private ValueAnimator mAnimator;
    private ValueAnimator mDotAnimator;

    private float startLinePoint = 0.75f;
    private float endLinePoint = 0.5f;
    /**
     * 绘制线性渐变动画所需参数
     */
    private float offsetLinePoint = 0;
    /**
     * Paired colour and position arrays for the SweepGradient, rebuilt on every sweep frame; both
     * always have six entries, and the positions rise from 0 to 1.
     */
    int[] colorArray;
    float[] pathArray;

    /**
     * Square at the bitmap origin, 40px wider than the frame; the outer hexagon is built from it
     * and drawn into mBitmap.
     */
    private Rect mPolygonRect;

    private int dotSum;

    public FlowLineView(Context context) {
        this(context, null);
    }

    public FlowLineView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FlowLineView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setLayerType(View.LAYER_TYPE_HARDWARE, null);
        init();
    }

    /**
     * On the first attach the pool is still live, so nothing happens here. After a detach has shut
     * the pool down, this creates a new pool and dot animator, and it restarts the sweep only if
     * onDraw had already created one.
     */
    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (mExecutorService.isShutdown()) {
            mExecutorService = Executors.newCachedThreadPool();
            startDotRun();
            if (mAnimator != null) {
                start();
            }
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // recycle runs before the dot animator is cancelled, so ing is already false and addDots
        // cannot submit work to the pool that was just shut down; the cancel then ends the
        // animator, and onAnimationEnd clears the dots.
        setLayerType(View.LAYER_TYPE_NONE, null);
        recycle();
        if (mDotAnimator != null) {
            mDotAnimator.cancel();
        }
        if (mAnimator != null) {
            mAnimator.cancel();
        }
        super.onDetachedFromWindow();
    }

    private void init() {
        random = new Random();
        mDotList = Collections.synchronizedList(new ArrayList<Dot>());

        // frame must be set before initProperty and the bitmap sizing below, because both read it.
        frame = getFramingRect();

        initProperty();

        // The bitmap is 80px larger than the frame in each dimension, which leaves room for the
        // 40px-wider outer hexagon and its stroke.
        mBitmap = Bitmap.createBitmap((frame.right - frame.left) + 80, (frame.bottom - frame.top) + 80, Bitmap.Config.ARGB_8888);
        mBitmapCanvas = new Canvas(mBitmap);

        mBitmapCenter = ((frame.right - frame.left) / 2);
        // Rounds the hexagon corners with a 10px radius; both stroke paints share it.
        CornerPathEffect cornerPathEffect = new CornerPathEffect(10);

        mMaskPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mMaskPaint.setColor(mMaskColor);

        mPointPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mPointPaint.setColor(Color.WHITE);
        mPointPaint.setStrokeWidth(3);


        mPaint.setStrokeWidth(6);
        mPaint.setAntiAlias(true);
        mPaint.setStyle(Paint.Style.STROKE);

        mPaint.setColor(Color.parseColor("#FA5858"));
        mPaint.setPathEffect(cornerPathEffect);


        mBitmapPaint.setStrokeWidth(4);
        mBitmapPaint.setAntiAlias(true);
        mBitmapPaint.setStyle(Paint.Style.STROKE);

        mBitmapPaint.setPathEffect(cornerPathEffect);

        mPolygonRect = new Rect(0, 0, (frame.right - frame.left) + 40, (frame.right - frame.left) + 40);
        mExecutorService = Executors.newCachedThreadPool();
        startDotRun();
    }

    /**
     * 开启随机点动画
     */
    private void startDotRun() {
        //1.先动画总进度值
        ValueAnimator animator = ValueAnimator.ofFloat(0.0f, 1.0f);
        // Each linear 0-to-1 cycle lasts 2 seconds and repeats forever; dotValue follows it, and
        // drawDot uses it for the fade and the ring growth.
        animator.setDuration(2000);
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.setInterpolator(new LinearInterpolator());
        animator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                // nextInt(3) yields 0 to 2, so the first batch has 2 to 4 dots.
                dotSum = random.nextInt(3) + 2; //随机取一次2-4点的个数
                ing = true;
                addDots(dotSum);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                //如果动画结束，立即结束所有点动画
                mDotList.clear();

            }

            @Override
            public void onAnimationCancel(Animator animation) {
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
                try {
                    // Removing index i while the list shrinks skips elements. For [A,B,C,D,E] with
                    // 3 removals, remove(0), remove(1) and remove(2) drop A, C and E, leaving
                    // [B,D]. A short list throws, the remaining removals are skipped, and new dots
                    // are still added.
                    int removeDotSum = random.nextInt(2) + 2; //随机取2-3点的个数
                    for (int i = 0; i < removeDotSum; i++) {
                        mDotList.remove(i);
                    }
                } catch (IndexOutOfBoundsException e) {
                    e.printStackTrace();
                }
                addDots(random.nextInt(2) + 2);

            }
        });
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // Stored for drawDot, which reads it during the redraw requested here.
                dotValue = (float) animation.getAnimatedValue();
                postInvalidate();
            }
        });
        mDotAnimator = animator;
        animator.start();
    }

    /**
     * isInit makes onDraw build its paths once; ing gates addDots and is true from the first dot
     * cycle until recycle.
     */
    boolean isInit = false;
    boolean ing = false;

    /**
     * @param size 添加size个点
     */
    private void addDots(final int size) {
        // Dots are generated on a pool thread and appended to the synchronized list, so they may
        // appear a frame or more after this call.
        if (!ing) return;
        mExecutorService.execute(new Runnable() {
            @Override
            public void run() {
                for (int i = 0; i < size; i++) {
                    // nextInt(2) already gives 0 or 1. In drawDot, 0 makes the dot fade in over a
                    // cycle and 1 makes it fade out.
                    int alphaInt = Math.abs(random.nextInt(2));
                    int randomInt = random.nextInt(4);
                    int cx = 0;
                    int cy = 0;
                    //在中心画范围内随机点的坐标
                    while (Math.sqrt(Math.pow(Math.abs(cx - mX), 2) + Math.pow(Math.abs(cy - mY), 2)) >= areaHalfWidth || cx == 0 || cy == 0) {
                        cx = random.nextInt(radius * 2) + mX - radius;
                        cy = random.nextInt(radius * 2) + mY - radius;
                    }
                    // Shadows the radius field; the ring's base radius is 10 to 19px.
                    int radius = random.nextInt(10) + 10;
                    Dot dot = new Dot(alphaInt, randomInt, cx, cy, radius);
                    mDotList.add(dot);
                }
            }
        });
    }


    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Stored so drawDot can use it; a canvas is valid only during this draw call.
        this.canvas = canvas;
        // Path building waits for the first draw because makeShadeShop needs the canvas size; the
        // sweep animator is started here as well.
        if (!isInit) {
            isInit = true;
            makeShadeShop(mLeftShadePath, true, this.canvas);
            makeShadeShop(mRightShadePath, false, this.canvas);

            makePolygon(mPolygonRect, mPath);
            makePolygon(frame, mInnerPath);
            start();
        }
        //绘制动画路径
        canvas.drawPath(mInnerPath, mPaint);
        canvas.drawPath(mLeftShadePath, mMaskPaint);
        canvas.drawPath(mRightShadePath, mMaskPaint);
        if (mBitmap != null) {
            // The -20 offset centres the bitmap's hexagon on the frame. With width 864, the
            // hexagon centre is at 452 in the bitmap, and frame.left - 20 + 452 equals frame.left
            // + 432, which is mX.
            canvas.drawBitmap(mBitmap, frame.left - 20, frame.top - 20, null);
        }
        drawDot();

    }

    private void initProperty() {
        radius = ((frame.right - frame.left) / 2);
        mX = (frame.right + frame.left) / 2;
        mY = ((frame.top + frame.bottom) / 2);

        //保持点横坐标随机数范围值小于等于输入框的宽度的一半
        areaHalfWidth = (frame.right - frame.left) / 3;
    }

    Canvas canvas;


    private float dotValue;

    private void drawDot() {
        for (int i = 0; i < mDotList.size(); i++) {
            Dot dot = mDotList.get(i);
            // Dot i is drawn only while dotValue < 1/i, so later dots vanish earlier in each
            // cycle. At dotValue 0.4, indices 0 to 2 are drawn (2 * 0.4 = 0.8) and index 3 is
            // skipped (3 * 0.4 = 1.2).
            if (dotValue * i >= 1) {
                continue;
            }

            // For example, alphaInt 1 at dotValue 0.25 gives 0.75 * 255, about 191.
            int alpha = (int) (Math.abs(dot.alphaInt - dotValue) * 255);
            //透明度
            mPointPaint.setAlpha(alpha);
            mPointPaint.setStyle(Paint.Style.FILL);

            canvas.drawCircle(dot.cx, dot.cy, 6, mPointPaint);
            mPointPaint.setStyle(Paint.Style.STROKE);
            // The ring's radius grows by up to 8px over each cycle around the filled 6px centre.
            canvas.drawCircle(dot.cx, dot.cy, dot.radius + dotValue * 8, mPointPaint);
        }
    }


    class Dot {
        int alphaInt;
        int randomInt;
        int cx;
        int cy;
        int radius;

        Dot(int alphaInt, int randomInt, int cx, int cy, int radius) {
            this.alphaInt = alphaInt;
            this.randomInt = randomInt;
            this.cx = cx;
            this.cy = cy;
            this.radius = radius;
        }
    }

    Rect frame;

    /**
     * Builds a square that is 4/5 of the screen width, clamped to 240 to 1080px, centred
     * horizontally and placed a quarter of the leftover height from the top. On a 1080x1920 screen
     * this gives width 864, left 108 and top (1920-864)/4 = 264.
     */
    public Rect getFramingRect() {
        DisplayMetrics dm = getResources().getDisplayMetrics();
        Point screenResolution = new Point(dm.widthPixels, dm.heightPixels);

        // Center a square scan rectangle.
        int width = screenResolution.x * 4 / 5;
        if (width < 240) {
            width = 240;
        } else if (width > 1080) {
            width = 1080;
        }
        int height = width;
        if (height < 240) {
            height = 240;
        } else if (height > 1920) {
            height = 1920;
        }
        int leftOffset = (screenResolution.x - width) / 2;
        int topOffset = (screenResolution.y - height) / 4;
        return new Rect(leftOffset, topOffset, leftOffset + width,
                topOffset + height);
    }

    /**
     * Appends a hexagon with a pointed top, inscribed in a circle of half the rect's width;
     * sin(60) is about 0.866 and sets the side vertices' horizontal offset. The path is not reset,
     * so this relies on being called only once per path.
     */
    private void makePolygon(Rect r, Path mPath) {
        int radius = ((r.right - r.left) / 2);
        int mX = (r.right + r.left) / 2;
        int mY = ((r.top + r.bottom) / 2);

        Path dst = mPath;
        dst.moveTo(mX, mY - radius);
        dst.lineTo(mX + sin(60) * radius, mY - radius / 2);
        dst.lineTo(mX + sin(60) * radius, mY + radius / 2);
        dst.lineTo(mX, mY + radius);
        dst.lineTo(mX - sin(60) * radius, mY + radius / 2);
        dst.lineTo(mX - sin(60) * radius, mY - radius / 2);
        dst.close();
    }

    /**
     * Traces from a canvas edge to the top-centre, down one half of the inner hexagon, to the
     * bottom-centre, then back along the edge. Together, the two halves cover the whole canvas
     * except the hexagon.
     */
    private void makeShadeShop(Path shadeShopPath, boolean isLeft, Canvas canvas) {
        int w = canvas.getWidth();
        int h = canvas.getHeight();

        if (isLeft) {
            shadeShopPath.moveTo(0, 0);
            shadeShopPath.lineTo(w / 2, 0);

            shadeShopPath.lineTo(mX, mY - radius);
            shadeShopPath.lineTo(mX - radius * sin(60), mY - radius / 2);
            shadeShopPath.lineTo(mX - radius * sin(60), mY + radius / 2);
            shadeShopPath.lineTo(mX, mY + radius);
            shadeShopPath.lineTo(w / 2, h);
            shadeShopPath.lineTo(0, h);
            shadeShopPath.close();
        } else {
            shadeShopPath.moveTo(w, 0);
            shadeShopPath.lineTo(w / 2, 0);

            shadeShopPath.lineTo(mX, mY - radius);
            shadeShopPath.lineTo(mX + radius * sin(60), mY - radius / 2);
            shadeShopPath.lineTo(mX + radius * sin(60), mY + radius / 2);
            shadeShopPath.lineTo(mX, mY + radius);
            shadeShopPath.lineTo(w / 2, h);
            shadeShopPath.lineTo(w, h);
            shadeShopPath.close();
        }
    }

    /**
     * Converts degrees to radians before calling Math.sin.
     */
    float sin(int b) {
        return (float) Math.sin(Math.PI * b / 180);
    }

    float cos(int b) {
        return (float) Math.cos(Math.PI * b / 180);
    }


    /**
     * 重新开始动画
     */
    public void start() {
        // Maps one 6-second turn onto 0 to 360; the identity interpolator keeps the speed
        // constant.
        mAnimator = ValueAnimator.ofInt(0, 360);
        mAnimator.setDuration(6000);
        mAnimator.setRepeatCount(ValueAnimator.INFINITE);
        mAnimator.setInterpolator(new TimeInterpolator() {
            @Override
            public float getInterpolation(float input) {
                return input;
            }
        });
        mAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                Integer value = (Integer) animation.getAnimatedValue();
                startLinePoint = ((float) value) / 360;
                endLinePoint = startLinePoint + 0.5f;

                // While startLinePoint is 0.5 or less, the band rises from transparent at start to
                // opaque red at start + 0.5. Past 0.5 it wraps around 1. At value 270, start is
                // 0.75 and the offset is 0.25, so colorFirst is 127: the band ramps to half alpha
                // at 1.0, then continues from that alpha to opaque at 0.25.
                if (startLinePoint > 0.5f) {
                    offsetLinePoint = startLinePoint - 0.5f;
                    int colorFirst = (int) (255 - (offsetLinePoint / 0.5f) * 255);
                    int color1 = Color.argb(colorFirst, 0xfa, 0x58, 0x58);
                    int color2 = 0xfffa5858;
                    int color3 = 0x00fa5858;
                    colorArray = new int[]{color1, color2, color3, 0, 0, color1};
                    pathArray = new float[]{0.0f, offsetLinePoint, offsetLinePoint, startLinePoint, startLinePoint, 1.0f};
                } else {
                    colorArray = new int[]{0, 0, 0x00fa5858, 0xfffa5858, 0, 0};
                    pathArray = new float[]{0.0f, startLinePoint, startLinePoint, endLinePoint, endLinePoint, 1.0f};
                }


                SweepGradient sweepGradient = new SweepGradient(mBitmapCenter, mBitmapCenter, colorArray,
                        pathArray);
                mBitmapPaint.setShader(sweepGradient);
                // The bitmap is cleared on each frame so earlier gradient strokes don't build up.
                mBitmapCanvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
                mBitmapCanvas.drawPath(mPath, mBitmapPaint);
                postInvalidate();
            }
        });
        mAnimator.start();
    }

    /**
     * 暂停或重新启动动画
     */
    public void pause() {
        // mAnimator must already exist, which happens after the first onDraw. Below API 19 this
        // toggles by cancelling the animator or creating a new one; otherwise it resumes, pauses
        // or starts the same animator.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            //pause()方法在API >= 19 才有的
            if (mAnimator.isRunning()) {
                mAnimator.cancel();
            } else {
                start();
            }
        } else {
            if (mAnimator.isPaused()) {
                mAnimator.resume();
            } else if (mAnimator.isRunning()) {
                mAnimator.pause();
            } else {
                mAnimator.start();
            }
        }
    }

    public void recycle() {
        if (mExecutorService != null) {
            // shutdownNow interrupts pending dot generation, and clearing ing makes later addDots
            // calls return early; the animators are not touched here.
            mExecutorService.shutdownNow();
            ing = false;
        }
    }
}
