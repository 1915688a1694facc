/*
 * Shows a blocking notice that the user must answer with agree or disagree before it closes.
 * onViewCreated builds the notice text with two tappable phrases, which open the agreement and
 * policy pages in WebActivity. It also wires the two buttons to the OnDealClickListener. onStart
 * makes the dialog ignore back presses and outside taps, so only those buttons dismiss it. Only
 * agreeing records the answer, saving NOTICE_AGREE as true in shared preferences.
 */
package com.priratix.sportschina.view.dialog;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import basicinfo.utils.BaseAPI;
import basicinfo.utils.SharedPreferencesUtils;

import com.priratix.sportschina.R;
import com.priratix.sportschina.activity.home.WebActivity;
import com.priratix.sportschina.ibiz.SingleClickListener;
import com.priratix.sportschina.utils.Constant;

/**
 * 声明的dialog
 */
public class DealNoticeDialog extends DialogFragment {
    private TextView noticeDesc2, noticeDisagree, noticeAgree;

    private OnDealClickListener dealClickListener;

    public void setDealClickListener(OnDealClickListener dealClickListener) {
        this.dealClickListener = dealClickListener;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Frameless style with DialogCenterTheme; it is set in onCreate so that it applies before
        // the dialog is built.
        setStyle(DialogFragment.STYLE_NO_FRAME, R.style.DialogCenterTheme);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_notice, null);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        noticeDesc2 = view.findViewById(R.id.notice_desc2);
        // Needs noticeDesc2 assigned just above. The spans it uses are field initialisers, so they
        // already exist at this point.
        makeNoticeDifferent();
        noticeDisagree = view.findViewById(R.id.notice_disagree);
        noticeDisagree.setOnClickListener(new SingleClickListener() {
            @Override
            public void onMultiClick(View v) {
                // Disagree only informs the listener and closes; nothing is stored, so the choice
                // is not remembered.
                if (dealClickListener != null) {
                    dealClickListener.disagree();
                }
                dismiss();
            }
        });
        noticeAgree = view.findViewById(R.id.notice_agree);
        noticeAgree.setOnClickListener(new SingleClickListener() {
            @Override
            public void onMultiClick(View v) {
                if (dealClickListener != null) {
                    dealClickListener.agree();
                }
                SharedPreferencesUtils.getUtils().saveBooleanValue("NOTICE_AGREE", true);
                dismiss();
            }
        });
    }

    /**
     * Joins five strings as noticeSecond + agreement + and + policy + end and makes the agreement
     * and policy parts clickable by offset. Example with lengths 10, 6, 1 and 6: the agreement
     * span covers 10..16, i1 becomes 16, and the policy span covers 17..23, skipping the
     * one-character joiner. Changing the order of the concatenation means changing these offsets
     * too.
     */
    private void makeNoticeDifferent() {
        String noticeSecond = getString(R.string.notice_second);
        String sxyAgreement = getString(R.string.sxy_agreement);
        String and = getString(R.string.and);
        String sxyPolicy = getString(R.string.sxy_policy);
        String noticeSecondEnd = getString(R.string.notice_second_end);
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(noticeSecond + sxyAgreement + and + sxyPolicy + noticeSecondEnd);
        int i1 = noticeSecond.length();
        int i2 = sxyAgreement.length();

        spannableStringBuilder.setSpan(clickableSpan, i1, i1 + i2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        i1 += i2;
        int i3 = and.length();
        int i4 = sxyPolicy.length();
        spannableStringBuilder.setSpan(secondSpan, i1 + i3, i1 + i3 + i4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        noticeDesc2.setText(spannableStringBuilder);
        //响应点击事件的话必须设置
        noticeDesc2.setMovementMethod(LinkMovementMethod.getInstance());
    }

    /**
     * Opens the page at BaseAPI.TOS_URL. The text is drawn in a fixed accent colour without the
     * default link underline.
     */
    ClickableSpan clickableSpan = new ClickableSpan() {
        @Override
        public void onClick(@NonNull View widget) {
            startActivity(BaseAPI.TOS_URL);
        }

        @Override
        public void updateDrawState(@NonNull TextPaint ds) {
            ds.setColor(Color.parseColor("#ff6337"));
            ds.setUnderlineText(false);
        }
    };
    /**
     * Same as clickableSpan, but opens BaseAPI.PRIVACY.
     */
    ClickableSpan secondSpan = new ClickableSpan() {
        @Override
        public void onClick(@NonNull View widget) {
            startActivity(BaseAPI.PRIVACY);
        }

        @Override
        public void updateDrawState(@NonNull TextPaint ds) {
            ds.setColor(Color.parseColor("#ff6337"));
            ds.setUnderlineText(false);
        }
    };

    /**
     * Overload that starts WebActivity with the url under Constant.STRING; the call inside it
     * resolves to the Fragment's startActivity(Intent).
     */
    void startActivity(String url) {
        Intent intent = new Intent(getContext(), WebActivity.class);
        intent.putExtra(Constant.STRING, url);
        startActivity(intent);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Set in onStart because getDialog() returns the dialog only after it has been created.
        // The listener consumes the back key and lets every other key through.
        getDialog().setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    return true;
                } else {
                    return false; //默认返回 false
                }
            }
        });
        getDialog().setCancelable(false);
        getDialog().setCanceledOnTouchOutside(false);
    }

    /**
     * Callbacks for the two buttons; each is called before the dialog dismisses.
     */
    public interface OnDealClickListener {
        void agree();

        void disagree();
    }

}
