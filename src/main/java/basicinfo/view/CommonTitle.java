/*
 * Builds a title bar by inflating a fixed layout and filling its title, left and right slots from
 * XML attributes. On each side, text wins when it is non-empty or its show-text flag is set;
 * otherwise the side shows its drawable. Taps on the child views go through one shared click
 * listener to an optional TitleBarClickListener, and a double tap on the title comes through a
 * GestureDetector. Every constructor calls initView, which finds the child views that the later
 * setters and getters use. The setters switch the right side between text and image and keep
 * rightText, isShowRightText and the views in step.
 */
package basicinfo.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.support.annotation.ColorInt;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import basicinfo.R;

/**
 * 顶部标题控件
 */
public class CommonTitle extends FrameLayout {

    private ImageView leftView;
    private TextView leftTextView;
    /**
     * Created in initView and fed only the title view's touch events, to detect double taps.
     */
    GestureDetector gestureDetector;
    /**
     * These are cached attribute values, and the click listener also reads rightText to decide
     * whether a tap on the right side counts.
     */
    private String titleText, leftText, rightText;
    private Drawable leftSrc, rightSrc;
    private int leftTextColor, rightTextColor, titleTextColor;
    private TextView titleView;
    private ImageView rightView;
    private TextView rightTextView;
    /**
     * When a flag is set, that side shows its text view even if the text is null or empty.
     */
    private boolean isShowLeftText, isShowRightText;
    private View line;
    private int lineColor;
    private ImageView rightTwoImageView;
    private TextView leftTwoTextView;

    public void setTitleBarClickListener(TitleBarClickListener listener) {
        this.listener = listener;
    }

    private TitleBarClickListener listener;

    /**
     * Callbacks fired by clickListener and DoubleClickListener; rightTwoClick is for the second
     * right icon.
     */
    public interface OnTitleBarClickListener {
        void leftClick();

        void rightClick();

        void rightTwoClick();//rightTwo

        void titleClick();

        void doubleClick();
    }

    /**
     * Adapter with empty bodies, so a caller overrides only the callbacks it needs;
     * setTitleBarClickListener takes this class, not the interface.
     */
    public static class TitleBarClickListener implements OnTitleBarClickListener {

        @Override
        public void leftClick() {

        }

        @Override
        public void rightClick() {

        }

        @Override
        public void rightTwoClick() {
        }

        @Override
        public void titleClick() {

        }

        @Override
        public void doubleClick() {

        }
    }

    public CommonTitle(Context context) {
        super(context);
        initView(null);
    }

    public CommonTitle(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(attrs);
    }

    public CommonTitle(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(attrs);
    }

    private void initView(AttributeSet attrs) {
        // attrs is null from the one-argument constructor, and then every read below falls back to
        // its default. Those defaults are no flags, no text or drawables, opaque black side text,
        // opaque white title and a fully transparent line.
        TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.BasicTitle);
        isShowLeftText = typedArray.getBoolean(R.styleable.BasicTitle_showLeftText, false);
        isShowRightText = typedArray.getBoolean(R.styleable.BasicTitle_showRightText, false);
        leftSrc = typedArray.getDrawable(R.styleable.BasicTitle_leftSrc);
        rightSrc = typedArray.getDrawable(R.styleable.BasicTitle_rightSrc);
        titleText = typedArray.getString(R.styleable.BasicTitle_titleText);
        leftText = typedArray.getString(R.styleable.BasicTitle_leftText);
        rightText = typedArray.getString(R.styleable.BasicTitle_rightText);
        leftTextColor = typedArray.getColor(R.styleable.BasicTitle_leftTextColor, 0xFF000000);
        rightTextColor = typedArray.getColor(R.styleable.BasicTitle_rightTextColor, 0xFF000000);
        titleTextColor = typedArray.getColor(R.styleable.BasicTitle_titleTextColor, 0xFFFFFFFF);
        lineColor = typedArray.getColor(R.styleable.BasicTitle_lineColor, 0x00000000);
        typedArray.recycle();
        // Inflated with no parent, so the root's XML layout parameters are not applied; the tree
        // is attached later by addView.
        View inflate = LayoutInflater.from(getContext()).inflate(R.layout.widget_comment_title, null);
        titleView = (TextView) inflate.findViewById(R.id.comment_title_text);
        leftView = (ImageView) inflate.findViewById(R.id.comment_title_left);
        leftTextView = (TextView) inflate.findViewById(R.id.comment_title_left_text);
        rightView = (ImageView) inflate.findViewById(R.id.comment_title_right);
        rightTextView = (TextView) inflate.findViewById(R.id.comment_title_right_text);
        rightTwoImageView = (ImageView) inflate.findViewById(R.id.comment_title_right_two);
        leftTwoTextView = (TextView) inflate.findViewById(R.id.comment_title_left_two_text);
        line = inflate.findViewById(R.id.title_line);//底线
        line.setBackgroundColor(lineColor);
        // Text wins over the drawable: with a leftText and a leftSrc both set, only the text
        // shows. With neither, the left side keeps the layout's own visibility, while the right
        // side is hidden by its else branch.
        if (isShowLeftText || !TextUtils.isEmpty(leftText)) {
            leftView.setVisibility(INVISIBLE);
            leftTextView.setVisibility(VISIBLE);
            leftTextView.setText(leftText);
            leftTextView.setTextColor(leftTextColor);
        } else if (leftSrc != null) {
            leftView.setVisibility(VISIBLE);
            leftTextView.setVisibility(INVISIBLE);
            leftView.setImageDrawable(leftSrc);
        }
        if (isShowRightText || !TextUtils.isEmpty(rightText)) {
            rightView.setVisibility(INVISIBLE);
            rightTextView.setVisibility(VISIBLE);
            rightTextView.setText(rightText);
            rightTextView.setTextColor(rightTextColor);
        } else if (rightSrc != null) {
            rightView.setVisibility(VISIBLE);
            rightTextView.setVisibility(INVISIBLE);
            rightView.setImageDrawable(rightSrc);
        } else {
            rightView.setVisibility(INVISIBLE);
            rightTextView.setVisibility(INVISIBLE);
        }
        titleView.setText(titleText);
        titleView.setTextColor(titleTextColor);
        leftTextView.setOnClickListener(clickListener);
        rightTextView.setOnClickListener(clickListener);
        leftView.setOnClickListener(clickListener);
        rightView.setOnClickListener(clickListener);
        rightTwoImageView.setOnClickListener(clickListener);
        titleView.setOnClickListener(clickListener);
        addView(inflate);
        gestureDetector = new GestureDetector(getContext(), new DoubleClickListener());
        // Every callback in DoubleClickListener returns false or the SimpleOnGestureListener
        // default, so the detector does not claim the touch and the title's click handling still
        // runs.
        titleView.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return gestureDetector.onTouchEvent(event);
            }
        });
    }

    public void setLineColor(int lineColor) {
        this.lineColor = lineColor;
        line.setBackgroundColor(lineColor);
    }

    /**
     * Only onDoubleTap adds behaviour; the other overrides return false or defer to the base
     * class.
     */
    class DoubleClickListener extends GestureDetector.SimpleOnGestureListener {
        @Override
        public boolean onSingleTapConfirmed(MotionEvent e) {
            return false;
        }

        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
            return super.onFling(e1, e2, velocityX, velocityY);
        }

        @Override
        public boolean onDown(MotionEvent e) {

            return super.onDown(e);
        }

        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {

            return super.onScroll(e1, e2, distanceX, distanceY);
        }

        @Override
        public void onLongPress(MotionEvent e) {
            super.onLongPress(e);
        }

        @Override
        public void onShowPress(MotionEvent e) {
            super.onShowPress(e);
        }

        @Override
        public boolean onDoubleTap(MotionEvent e) {
            if (listener != null) {
                listener.doubleClick();
            }
            return false;
        }

    }


    /**
     * One listener for all tappable children, told apart by reference; it does nothing until
     * setTitleBarClickListener has been called.
     */
    View.OnClickListener clickListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            if (listener != null) {
                if (v == leftTextView || v == leftView) {
                    listener.leftClick();
                }
                // A right tap is reported only if rightText is non-empty or the image is visible.
                // For example, after setShowRightText(true) with no rightText, the text view is
                // visible but empty, and its taps are dropped.
                if ((v == rightTextView || v == rightView) && (!TextUtils.isEmpty(rightText) || rightView.getVisibility() == VISIBLE)) {
                    listener.rightClick();
                }
                if (v == titleView) {
                    listener.titleClick();
                }

                if (v == rightTwoImageView)//单击顶部第二右侧图标
                    listener.rightTwoClick();
            }
        }
    };

    /**
     * 设置右侧文本
     *
     * @param id 资源id
     */
    public void setRightText(int id) {
        // Resolves the resource, then uses the String overload, so it also switches the right side
        // to text.
        setRightText(getContext().getString(id));
    }

    public void setRightTextColor(int color) {
        // The view is only touched when the color actually changes.
        if (rightTextColor != color) {
            rightTextView.setTextColor(color);
            rightTextColor = color;
        }
    }

    public TextView getRightTextView() {
        return rightTextView;
    }

    /**
     * 设置右侧文本
     *
     * @param text 文本
     */
    public void setRightText(String text) {
        // This also sets isShowRightText, so setShowRightText(false) is what brings the image
        // back.
        rightText = text;
        isShowRightText = true;
        rightView.setVisibility(INVISIBLE);
        rightTextView.setVisibility(VISIBLE);
        rightTextView.setText(text);
    }

    public void setTitleTextColor(int color) {
        titleView.setTextColor(color);
    }

    public TextView getTitleText() {
        return titleView;
    }

    /**
     * Turning text off restores the image only when rightSrc came from XML. Otherwise the views
     * stay as they are and the text view remains visible.
     */
    public void setShowRightText(boolean showRightText) {
        isShowRightText = showRightText;
        if (isShowRightText) {
            rightView.setVisibility(INVISIBLE);
            rightTextView.setVisibility(VISIBLE);
            rightTextView.setText(rightText);
        } else {
            if (rightSrc != null) {
                rightView.setVisibility(VISIBLE);
                rightTextView.setVisibility(INVISIBLE);
                rightView.setImageDrawable(rightSrc);
            }
        }
    }

    /**
     * Shows the image without changing rightSrc, rightText or isShowRightText. Taps are reported
     * because rightView is now visible, and a later setShowRightText(false) replaces this image
     * with rightSrc.
     */
    public void setRightImage(int id) {
        rightView.setVisibility(VISIBLE);
        rightTextView.setVisibility(INVISIBLE);
        rightView.setImageResource(id);
    }

    public ImageView getRightImageView() {
        return rightView;
    }

    /**
     * Takes a View visibility constant such as VISIBLE, INVISIBLE or GONE.
     */
    public void setRightImageView(int visible) {
        rightView.setVisibility(visible);
    }

    public ImageView getRightTwoImageView() {
        return rightTwoImageView;
    }

    /**
     * Clears isShowLeftText and uses GONE for the left text, unlike the INVISIBLE in initView, so
     * the text takes no layout space.
     */
    public void setLeftImage(int id) {
        isShowLeftText = false;
        leftTextView.setVisibility(GONE);
        leftView.setVisibility(VISIBLE);
        leftView.setImageResource(id);
    }

    public void setRightTwoImageView(int visible) {
        rightTwoImageView.setVisibility(visible);
    }

    /**
     * Forces the second right icon visible before setting its image.
     */
    public void setRightTwoImageRes(int id) {
        rightTwoImageView.setVisibility(VISIBLE);
        rightTwoImageView.setImageResource(id);
    }

    public TextView getLeftTextView() {
        return leftTextView;
    }

    /**
     * Replaces the layout params on every call with a 50 by 30 dp box scaled by screen density; at
     * density 2.0 that is 100 by 60 pixels. The box is vertically centered and placed right of the
     * left image if visible, else right of the visible left text. With neither visible, no
     * horizontal rule is added.
     */
    public TextView getLeftTwoText() {
        float density = getResources().getDisplayMetrics().density;
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams((int) (50 * density), (int) (30 * density));
        params.addRule(RelativeLayout.CENTER_VERTICAL);
        if (leftView.getVisibility() == View.VISIBLE) {
            params.addRule(RelativeLayout.RIGHT_OF, leftView.getId());
        } else {
            if (leftTextView.getVisibility() == View.VISIBLE) {
                params.addRule(RelativeLayout.RIGHT_OF, leftTextView.getId());
            }
        }
        leftTwoTextView.setLayoutParams(params);
        return leftTwoTextView;
    }


    public void setTitleText(String text) {
        titleView.setText(text);
    }

    public void setTitleText(int id) {
        // Ids of zero or below are ignored and the current title stays.
        if (id > 0) titleView.setText(id);
    }

    @Override
    public void setBackgroundColor(@ColorInt int color) {
        super.setBackgroundColor(color);
    }
}
