package com.priratix.sportschina.view.verification;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * Input for a fixed-length code shown one character per box. A transparent EditText over
 * the boxes takes the keyboard input; the boxes show it.
 */
public class VerificationCodeView extends RelativeLayout {
    private static final int CODE_LENGTH = 6;

    private final TextView[] boxes = new TextView[CODE_LENGTH];
    private final EditText editText;
    private final int normalColor = Color.parseColor("#DDDDDD");
    private final int focusColor = Color.parseColor("#F77D54");
    private final float density;
    private InputCompleteListener inputCompleteListener;

    public interface InputCompleteListener {
        /** a character was entered (the code may or may not be complete yet) */
        void inputComplete();

        /** a character was deleted */
        void deleteContent();
    }

    public VerificationCodeView(Context context) {
        this(context, null);
    }

    public VerificationCodeView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VerificationCodeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        density = context.getResources().getDisplayMetrics().density;

        LinearLayout boxLayout = new LinearLayout(context);
        boxLayout.setOrientation(LinearLayout.HORIZONTAL);
        int size = (int) (44 * density);
        int margin = (int) (4 * density);
        for (int i = 0; i < CODE_LENGTH; i++) {
            TextView box = new TextView(context);
            box.setGravity(Gravity.CENTER);
            box.setTextSize(TypedValue.COMPLEX_UNIT_SP, 22);
            box.setTextColor(Color.parseColor("#333333"));
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(0, size, 1);
            lp.setMargins(margin, 0, margin, 0);
            boxLayout.addView(box, lp);
            boxes[i] = box;
        }
        addView(boxLayout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        editText = new EditText(context);
        editText.setBackgroundColor(Color.TRANSPARENT);
        editText.setTextColor(Color.TRANSPARENT);
        editText.setCursorVisible(false);
        editText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS);
        editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(CODE_LENGTH)});
        editText.setLongClickable(false);
        LayoutParams editParams = new LayoutParams(LayoutParams.MATCH_PARENT, size);
        addView(editText, editParams);

        editText.addTextChangedListener(new TextWatcher() {
            private int before;

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                before = s.length();
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                showContent();
                if (inputCompleteListener != null) {
                    if (s.length() > before) {
                        inputCompleteListener.inputComplete();
                    } else if (s.length() < before) {
                        inputCompleteListener.deleteContent();
                    }
                }
            }
        });
        editText.setOnKeyListener(new OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // keep the caret at the end: delete always takes the last character
                if (keyCode == KeyEvent.KEYCODE_DEL && event.getAction() == KeyEvent.ACTION_DOWN) {
                    editText.setSelection(editText.getText().length());
                }
                return false;
            }
        });
        showContent();
    }

    private void showContent() {
        String content = editText.getText().toString();
        for (int i = 0; i < CODE_LENGTH; i++) {
            boxes[i].setText(i < content.length() ? String.valueOf(content.charAt(i)) : "");
            GradientDrawable border = new GradientDrawable();
            border.setColor(Color.TRANSPARENT);
            border.setCornerRadius(3 * density);
            boolean current = i == Math.min(content.length(), CODE_LENGTH - 1);
            border.setStroke((int) Math.max(1, density), current ? focusColor : normalColor);
            boxes[i].setBackground(border);
        }
        editText.setSelection(content.length());
    }

    public void setInputCompleteListener(InputCompleteListener inputCompleteListener) {
        this.inputCompleteListener = inputCompleteListener;
    }

    public EditText getEditText() {
        return editText;
    }

    /** the characters typed so far */
    public String getInputContent() {
        return editText.getText().toString();
    }

    public void clearInputContent() {
        editText.setText("");
    }
}
