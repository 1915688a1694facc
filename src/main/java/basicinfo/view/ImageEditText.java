/*
 * An EditText that draws optional left and right images read from XML attributes and uses a tap
 * near its right edge to clear typed text. A tap while the field is empty calls show(), which
 * notifies the registered listener and restores the hint and cursor. reset() does the opposite,
 * blanking the hint and hiding the cursor. isClean records that a clear-by-tap happened until a
 * caller resets it.
 */
package basicinfo.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Rect;
import android.support.v7.widget.AppCompatEditText;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;

import basicinfo.R;

public class ImageEditText extends AppCompatEditText {
    private String hintString;
    private int leftSrc;
    private int rightSrc;
    public boolean isClean = false;
    private TextChangerListener listener;
    /**
     * Kept so init() can read styled attributes; the one-argument constructor leaves it null.
     */
    private AttributeSet attrs;

    public ImageEditText(Context context) {
        super(context);
        init();
    }

    public ImageEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.attrs = attrs;
        init();
    }

    public ImageEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.attrs = attrs;
        init();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Re-applies the current gravity after every edit.
                setGravity(getGravity());
            }
        });

    }

    private void init() {
        TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.ImageEditText);
        hintString = typedArray.getString(R.styleable.ImageEditText_android_hint);
        // An absent attribute yields 0, which setCompoundDrawablesWithIntrinsicBounds treats as no
        // drawable on that side.
        leftSrc = typedArray.getResourceId(R.styleable.ImageEditText_leftEditSrc, 0);
        rightSrc = typedArray.getResourceId(R.styleable.ImageEditText_rightEditSrc, 0);
        setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
        setCompoundDrawablesWithIntrinsicBounds(leftSrc, 0, rightSrc, 0);
    }

    /***
     * 重置hint 及位置
     */
    public void reset() {
        setHint("");
        setCursorVisible(false);
        setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
        setCompoundDrawablesWithIntrinsicBounds(leftSrc, 0, rightSrc, 0);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
            // With text present only the right-edge strip reacts; with no text any tap restores
            // the hint.
            if (length() >= 1) {
                int x = (int) event.getRawX();
                int y = (int) event.getRawY();
                Rect rect = new Rect();
                getGlobalVisibleRect(rect);
                // Narrows the screen-space rect to a strip 50px plus drawable padding wide,
                // matching getRawX/getRawY; with right 700 and padding 10 the strip spans 640 to
                // 700.
                rect.left = rect.right - 50 - getCompoundDrawablePadding();
                if (rect.contains(x, y)) {
                    setText("");
                    isClean = true;
                }
            } else {
                show();
            }
        }
        // The event always reaches super, so normal focus and cursor handling still run after a
        // clear.
        return super.onTouchEvent(event);
    }

    public void show() {
        // The listener runs before the hint is restored and is skipped when none is set.
        if (listener != null) {
            listener.onTextChanger();
        }
        setHint(hintString);
        setCursorVisible(true);
        setGravity(getGravity());
        setCompoundDrawablesWithIntrinsicBounds(leftSrc, 0, rightSrc, 0);
    }

    public void setIsClean(boolean isClean) {
        this.isClean = isClean;
    }

    public void setTextChangeListner(TextChangerListener listner) {
        this.listener = listner;
    }

    @Override
    public Editable getText() {
        return super.getText();
    }

    public String getString() {
        // Trimmed, so "  ab " returns "ab" and whitespace-only input returns "".
        return getText().toString().trim();
    }

    public interface TextChangerListener {
        void onTextChanger();
    }
}
