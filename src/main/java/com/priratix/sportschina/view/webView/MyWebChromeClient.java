/*
 * Shows WebView page-load progress on a ProgressBar and passes each received page title to a
 * listener. Both are set through setters and may stay null, in which case the matching callback
 * does nothing.
 */
package com.priratix.sportschina.view.webView;

import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.ProgressBar;

public class MyWebChromeClient extends WebChromeClient {
    ProgressBar progressBar;

    public void setWebChromeListener(OnWebChromeListener webChromeListener) {
        this.webChromeListener = webChromeListener;
    }

    OnWebChromeListener webChromeListener;

    public void setProgressBar(ProgressBar progressBar) {
        this.progressBar = progressBar;
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        if (progressBar == null) {
            return;
        }

        // Progress runs from 0 to 100. At 100 the bar is hidden with GONE, so it takes no layout
        // space. Otherwise it is shown with its max set to 100, so 40 fills 40%.
        if (newProgress == 100) {
            progressBar.setVisibility(View.GONE);
        } else {
            progressBar.setVisibility(View.VISIBLE);
            progressBar.setMax(100);
            progressBar.setProgress(newProgress);
        }
    }

    @Override
    public void onReceivedTitle(WebView view, String title) {
        super.onReceivedTitle(view, title);
        if (webChromeListener != null) {
            webChromeListener.onReceivedTitle(title);
        }
    }

    public interface OnWebChromeListener {
        void onReceivedTitle(String title);
    }
}
