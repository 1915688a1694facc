package basicinfo.view;

import android.content.Context;
import android.text.Layout;
import android.text.Selection;
import android.text.Spannable;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.TextView;

/**
 * 含可点击文字（ClickableSpan）的 TextView：只有点中链接时才消费触摸事件，
 * 其余触摸交给父控件（如列表项的点击），避免 LinkMovementMethod 吞掉整个控件的事件。
 * <p>
 * 配合 {@link LocalLinkMovementMethod} 使用；该 MovementMethod 也可用于普通 TextView/CheckBox。
 */
public class TextViewFixTouchConsume extends android.support.v7.widget.AppCompatTextView {

    /**
     * 本次触摸是否点中了链接
     */
    boolean linkHit;

    public TextViewFixTouchConsume(Context context) {
        super(context);
    }

    public TextViewFixTouchConsume(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TextViewFixTouchConsume(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        linkHit = false;
        boolean handled = super.onTouchEvent(event);
        if (getMovementMethod() instanceof LocalLinkMovementMethod) {
            return linkHit;
        }
        return handled;
    }

    @Override
    public boolean hasFocusable() {
        return false;
    }

    /**
     * 只处理点在 ClickableSpan 上的触摸：按下时选中链接，抬起时回调 onClick；
     * 点在别处时不消费事件（不处理为文字选择或滚动）。
     */
    public static class LocalLinkMovementMethod extends LinkMovementMethod {

        private static LocalLinkMovementMethod sInstance;

        public static LocalLinkMovementMethod getInstance() {
            if (sInstance == null) {
                sInstance = new LocalLinkMovementMethod();
            }
            return sInstance;
        }

        @Override
        public boolean onTouchEvent(TextView widget, Spannable buffer, MotionEvent event) {
            int action = event.getAction();
            if (action != MotionEvent.ACTION_UP && action != MotionEvent.ACTION_DOWN) {
                return false;
            }
            ClickableSpan span = findSpan(widget, buffer, event);
            if (span == null) {
                Selection.removeSelection(buffer);
                return false;
            }
            if (action == MotionEvent.ACTION_UP) {
                span.onClick(widget);
            } else {
                Selection.setSelection(buffer, buffer.getSpanStart(span), buffer.getSpanEnd(span));
            }
            if (widget instanceof TextViewFixTouchConsume) {
                ((TextViewFixTouchConsume) widget).linkHit = true;
            }
            return true;
        }

        private static ClickableSpan findSpan(TextView widget, Spanned buffer, MotionEvent event) {
            Layout layout = widget.getLayout();
            if (layout == null) {
                return null;
            }
            int x = (int) event.getX() - widget.getTotalPaddingLeft() + widget.getScrollX();
            int y = (int) event.getY() - widget.getTotalPaddingTop() + widget.getScrollY();
            int line = layout.getLineForVertical(y);
            if (x < layout.getLineLeft(line) || x > layout.getLineRight(line)) {
                return null;
            }
            int offset = layout.getOffsetForHorizontal(line, x);
            ClickableSpan[] spans = buffer.getSpans(offset, offset, ClickableSpan.class);
            return spans.length == 0 ? null : spans[0];
        }
    }
}
