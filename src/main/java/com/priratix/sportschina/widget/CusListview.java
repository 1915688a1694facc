/*
 * A list view with a pull-to-stretch header. It inflates a header holding a user name, avatar,
 * signature, banner image and spinner image, and adds it above the list rows. While no refresh is
 * running, dragging past the top makes the banner taller, and finger moves slide and turn the
 * spinner. When the finger lifts, a banner stretched past 1.2 times its resting height calls the
 * refresh listener and sets the spinner turning until setIsRefreshing(false) or resetRotaImage
 * stops it. In every case the banner then springs back to the resting height, which is captured
 * once after the first layout.
 */
package com.priratix.sportschina.widget;

import android.animation.IntEvaluator;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.OvershootInterpolator;
import android.view.animation.Transformation;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.priratix.sportschina.R;
import com.mumu.common.utils.ImageLoaderUtil;

public class CusListview extends ListView implements View.OnClickListener {
    private View headview;
    private TextView username;
    private ImageView usericon;
    private TextView personsign;
    private ImageView headimage;
    private Context mContext;
    /**
     * Y where the current gesture started; 0 means not yet set, so the first move after a lift
     * takes its Y instead.
     */
    private float DownY = 0;
    /**
     * Y of the previous touch event, used to turn the spinner by each finger step; -1 until the
     * first ACTION_DOWN, which keeps the spinner still until then.
     */
    private float lastY = -1;
    private RefreshData refreshData;
    private ImageView rotationimage;
    private ObjectAnimator rotationAnimator;

    /**
     * While true, touch moves and overscroll leave the header alone, and lifting the finger starts
     * nothing.
     */
    private boolean isReFreshing = false;

    /**
     * Banner height after the first layout: the height resetHeadImage returns to and the base of
     * the 1.2 stretch threshold.
     */
    private int ImageViewHight;
    private int drawerHight;

    /**
     * Spinner top from the same first layout pass, later passed to resetRotaImage as the spinner's
     * translationY.
     */
    private int RotationTop;

    public ImageView getUsericon() {
        return usericon;
    }

    public void setUsericon(ImageView usericon) {
        this.usericon = usericon;
    }

    public ImageView getHeadimage() {
        return headimage;
    }

    public void setHeadimage(ImageView headimage) {
        this.headimage = headimage;
    }

    public CusListview(Context context) {
        super(context);
        InitHeadview(context);
    }

    public CusListview(Context context, AttributeSet attrs) {
        super(context, attrs);
        InitHeadview(context);
    }

    public CusListview(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        InitHeadview(context);
    }

    /**
     * Every constructor calls this, so each instance builds its own header before any rows are
     * added.
     */
    public void InitHeadview(Context context) {
        mContext = context;
        headview = View.inflate(context, R.layout.headview, null);
        username = (TextView) headview.findViewById(R.id.username);
        usericon = (ImageView) headview.findViewById(R.id.usericon);
        personsign = (TextView) headview.findViewById(R.id.qianming);
        headimage = (ImageView) headview.findViewById(R.id.head_image);
        headimage.setOnClickListener(this);
        // Measured sizes are only real after layout, so they are read in a one-shot layout
        // callback; it also reads rotationimage, which is assigned further down, because the
        // callback runs after this method returns.
        headimage.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
            @Override
            public void onGlobalLayout() {
                // Removing the listener first stops later layouts, including the height changes
                // made during a pull, from overwriting the resting height.
                headimage.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                ImageViewHight = headimage.getMeasuredHeight();
                drawerHight = headimage.getDrawable().getIntrinsicHeight();
                RotationTop = rotationimage.getTop();
                Log.e("RotationTop", "RotationTop" + RotationTop);
            }
        });
        //三种模式 OVER_SCROLL_ALWAYS:总是开启 OVER_SCROLL_IF_CONTENT_SCROLLS：当可以滑动时开启OVER_SCROLL_NEVER、：从来不
        setOverScrollMode(OVER_SCROLL_NEVER);
        rotationimage = (ImageView) headview.findViewById(R.id.rotation_image);
        // The header becomes list position 0 and scrolls with the rows.
        addHeaderView(headview);
    }

    public void setRefreshListener(RefreshData refreshData) {
        this.refreshData = refreshData;
    }

    /**
     * Lets the owner start or end the refresh state; false stops the spin and eases the spinner
     * back, for example once data has loaded.
     */
    public void setIsRefreshing(boolean isFresh) {
        this.isReFreshing = isFresh;
        if (isReFreshing) {
            RotationImage();
        } else {
             resetRotaImage();
        }
    }

    public void setUsericonRes(int resid) {
        usericon.setImageResource(resid);
    }

    public void setUsericonUrl(String url) {
        ImageLoaderUtil.display(getContext(), usericon, url);
    }

    public void setUsername(String str) {
        username.setText(str);
    }

    public void setPersonsign(String str) {
        personsign.setText(str);
    }

    /**
     * A null or empty URL is ignored and the current banner image stays.
     */
    public void setHeadimageUrl(String url) {
        if(!TextUtils.isEmpty(url)) {
            ImageLoaderUtil.display(getContext(),headimage,url);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.head_image:
                intoMyHomePage();
                break;
        }
    }

    private void intoMyHomePage() {
    }

    /**
     * @param deltaX         X轴方向滑动的距离。
     * @param deltaY         Y轴方向滑动的距离。
     * @param scrollX        scrollX向上取整的结果。
     * @param scrollY        scrollY向上取整的结果。
     * @param scrollRangeX   可以被滑动的X轴方向的范围。如果过滚动范围不应该被设定，该值应等于0.
     * @param scrollRangeY   可以被滑动的Y轴方向范围。如果该值不应被设定，应该等于0.
     * @param maxOverScrollX 可以滚动到X轴方向范围以外的距离，如果为0则不能滚动出X范围外
     * @param maxOverScrollY 可以滚动到Y轴方向范围以外的距离，如果为0则不能滚动出Y范围外
     * @param isTouchEvent   这次滚动事件是否为手指触摸拖动，为false则是fling导致的滚动。
     * @return
     */
    @Override
    protected boolean overScrollBy(int deltaX, int deltaY, int scrollX, int scrollY, int scrollRangeX, int scrollRangeY, int maxOverScrollX, int maxOverScrollY, boolean isTouchEvent) {
        // During a refresh the banner is never stretched; overscroll is passed straight to
        // ListView.
        if (isReFreshing) {
            return super.overScrollBy(deltaX, deltaY, scrollX, scrollY, scrollRangeX, scrollRangeY, maxOverScrollX, maxOverScrollY, isTouchEvent);
        }
            //按住listview滚动的是isTouchEvent为true
            if (isTouchEvent && deltaY < 0) {
                Log.e("overScrollBy","deltaY"+deltaY +"\tmaxOverScrollY"+maxOverScrollY+"\tscrollY"+scrollY+"\tscrollRangeY"+scrollRangeY);
                // The banner grows by 30% of the upward delta, for example deltaY of -20 on a 300
                // px banner gives 300 + 6 = 306 px.
                int newHeight = (int) (headimage.getHeight() + Math.abs(deltaY * 0.3));
                // Changing the layout height and requesting layout makes the taller banner push
                // the rows down.
                headimage.getLayoutParams().height = newHeight;
                headimage.requestLayout();
            }
            return super.overScrollBy(deltaX, deltaY, scrollX, scrollY, scrollRangeX, scrollRangeY, maxOverScrollX, maxOverScrollY, isTouchEvent);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                DownY = ev.getY();
                //拿到手指按下时的y坐标
                lastY = DownY;
                break;
            case MotionEvent.ACTION_UP:
                // Cleared so the next gesture's first move can take a fresh start point.
                DownY = 0;
                if (!isReFreshing) {
                    int currHeight = headimage.getHeight();
                    //刷新
                    if(currHeight * 1.0f/ImageViewHight > 1.2){
                        // Set before calling out, so stretching and move handling stay off from
                        // this point on.
                        isReFreshing = true;
                        refreshData.dosomething();
                        RotationImage();
                    }else {
                        resetRotaImage();
                    }

                    // The banner springs back whether or not a refresh started.
                    resetHeadImage(currHeight);
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (!isReFreshing) {
                    // Covers a gesture whose ACTION_DOWN did not set the start point here.
                    if (DownY == 0) {
                        DownY = ev.getY();
                    }
                    //拿到手指按下时的y减去滑动过程中的y，拉长
                    if (DownY > 0 && lastY > 0) {
                        // Within 200 px of the start the spinner follows the finger and turns;
                        // down at 400 and now at 500 gives a 100 px offset, while at 650 (250
                        // away) it only turns.
                        if (lastY > 0 && Math.abs(DownY - ev.getY()) < 200) {
                            rotationimage.animate().translationY((int) (ev.getY() - DownY)).setDuration(0).start();
                            // Turns by the opposite of the finger step: moving from 500 to 510
                            // gives rotationBy(-10), ten degrees counterclockwise.
                            rotationimage.animate().rotationBy(lastY - ev.getY()).setDuration(0).start();
                        } else {
                            rotationimage.animate().rotationBy(lastY - ev.getY()).setDuration(0).start();
                        }
                    }
                    lastY = ev.getY();
                }
        }
        // Events always reach ListView as well, so the list still scrolls and overScrollBy still
        // gets called.
        return super.onTouchEvent(ev);
    }

    /**
     * Drops the spinner to a fixed 150 px offset and spins it forever, one turn per second at
     * constant speed.
     */
    public void RotationImage() {
        //translationY是相对position的
        rotationimage.animate().translationY(150).setDuration(0).start();
        // Any earlier spin is cancelled first, so two animators never drive the same rotation.
        if (rotationAnimator != null) {
            rotationAnimator.cancel();
        }
        ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(rotationimage,"rotation",0f,360f);
        objectAnimator.setRepeatCount(ValueAnimator.INFINITE);
        objectAnimator.setDuration(1000);
        objectAnimator.setInterpolator(new LinearInterpolator());
        objectAnimator.setRepeatMode(ObjectAnimator.RESTART);
        objectAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float val = (Float) animation.getAnimatedValue();
            }
        });
        objectAnimator.start();
        // Kept so resetRotaImage can cancel this spin later.
        rotationAnimator = objectAnimator;
    }
    /**
     * Clears the refresh flag, stops the spin, and eases the spinner back over 500 ms.
     */
    public void resetRotaImage() {
        isReFreshing = false;
        if (rotationAnimator != null) {
            rotationAnimator.cancel();
            rotationAnimator = null;
        }
        rotationimage.animate().translationY(RotationTop).setDuration(500).start();
    }

    /**
     *  还原ImageView的高度
     */
    public void resetHeadImage(int currHeight) {
        // Animates the layout height from its current value back to the resting height. The
        // overshoot curve makes a stretched banner dip briefly below resting height before it
        // settles.
        ValueAnimator animator = ValueAnimator.ofInt(currHeight,ImageViewHight);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int currHeight = (Integer) animation.getAnimatedValue();
                headimage.getLayoutParams().height = currHeight;
                headimage.requestLayout();
            }
        });
        animator.setDuration(500);
        animator.setInterpolator(new OvershootInterpolator());
        animator.start();
    }

    /**
     * Frame-based view Animation that also moves an image between two heights over 500 ms with an
     * overshoot curve, setting layout params on each frame.
     */
    class ResetAnimation extends Animation {
        private ImageView imageView;
        private float startHeight;
        private float endHeight;
        private IntEvaluator mEvaluator;

        public ResetAnimation(ImageView headerIv, int startHeight, int endHeight) {
            this.imageView = headerIv;
            this.startHeight = startHeight;
            this.endHeight = endHeight;
            mEvaluator = new IntEvaluator();
            setDuration(500);
            setInterpolator(new OvershootInterpolator());
        }

        @Override
        protected void applyTransformation(float interpolatedTime, Transformation t) {
            // Start 400 and end 300 at interpolatedTime 0.5 gives 350; overshoot times above 1
            // give heights below 300.
            int currHeight = mEvaluator.evaluate(interpolatedTime, (int) startHeight, (int) endHeight);
            imageView.getLayoutParams().height = currHeight;
            imageView.requestLayout();
        }
    }

    /**
     * 开启动画执行刷新
     */
    public interface RefreshData {
        /**
         * Runs on the touch thread when a lift passes the threshold; the spinner keeps turning
         * until setIsRefreshing(false) or resetRotaImage is called.
         */
        void dosomething();
    }
}
