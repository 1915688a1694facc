/*
 * Shows HTML content in a WebView inside a centered dialog with a title and a single close button
 * whose text and color are configurable. Title and HTML are set after construction. Dismissing
 * tears down the WebView, and the back key both dismisses the dialog and finishes the host
 * Activity.
 */
package com.priratix.sportschina.view.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.annotation.ColorInt;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.TextView;

import com.priratix.sportschina.R;

public class WebViewDialog extends Dialog {
    private Button btn_ok;
    private TextView title;
    private WebView webView;
    private Context mContext;

    public WebViewDialog(Context context, String buttonText , @ColorInt int buttonColor) {
        super(context, R.style.DialogCenterTheme);
        setContentView(R.layout.dialog_web);
        mContext = context;
        btn_ok = (Button) findViewById(R.id.btn_ok);
        title = (TextView) findViewById(R.id.tv_title);
        webView = (WebView) findViewById(R.id.dialog_web_view);
        btn_ok.setText(buttonText);
        btn_ok.setTextColor(buttonColor);
        btn_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
    }

    public void setTitle(String title) {
        // Null or empty titles keep whatever text the layout already shows.
        if(!TextUtils.isEmpty(title)){
            this.title.setText(title);
        }

    }

    public void setHtmlMessage(String message) {
        if(!TextUtils.isEmpty(message)){
            // This must run before dismiss, since dismiss sets webView to null.
            webView.loadDataWithBaseURL(null, message, "text/html", "utf-8", null);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Consuming every touch here skips Dialog's default touch handling, which is where a touch
        // outside the window would cancel it.
        return true;
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // The null check lets dismiss run more than once without touching a destroyed WebView.
        if (webView != null) {
            webView.clearCache(false);
            webView.destroy();
            webView = null;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true consumes the back key so the default cancel handling does not also run.
        if(event.getKeyCode() == KeyEvent.KEYCODE_BACK){
            dismiss();
            if(mContext instanceof Activity){
                ((Activity) mContext).finish();
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    public void setSureBgDrawable(Drawable drawable) {
        btn_ok.setBackground(drawable);
    }

    public interface CallBack {
        void okClick();
    }
}
