/*
 * Shows a full-screen web page that slides up from the bottom and reports when it signals
 * completion. initView either loads the url directly or, for a .zip url, maps it to a local
 * resource folder, starts a WebServer on it and loads index.html from the local address. The page
 * talks back through RunWebLayout's handler. An appCall message with the __CLOCK_SUCC__ authority
 * passes its path to OnGameFinishListener, every non-empty appCall closes the dialog, and dismiss
 * stops the server.
 */
package com.priratix.sportschina.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.priratix.sportschina.R;
import com.priratix.sportschina.ibiz.WebHandlerListener;
import com.priratix.sportschina.service.WebServer;
import com.priratix.sportschina.utils.Constant;
import com.priratix.sportschina.utils.FileUtils;
import com.priratix.sportschina.view.webView.RunWebLayout;
import com.priratix.sportschina.view.webView.RunWebView;

/**
 * @Desc webView
 */
public class DialogWeb extends Dialog {
    @BindView(R.id.web_close)
    ImageView closeView;
    @BindView(R.id.game_web_layout)
    RunWebLayout webLayout;
    //资源路径
    String resourcePath;
    //链接
    String url;
    //资源服务
    WebServer server;

    /**
     * path is the folder passed to FileUtils.getPathByName when the url names a .zip.
     */
    public DialogWeb(@NonNull Context context, String path) {
        this(context, R.style.ActionSheetDialogStyle);
        this.resourcePath = path;
    }

    public DialogWeb(@NonNull Context context, int themeResId) {
        super(context, themeResId);
    }

    OnGameFinishListener finishListener;

    public void setFinishListener(OnGameFinishListener finishListener) {
        this.finishListener = finishListener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.web_dialog);
        ButterKnife.bind(this);
        // setUrl must be called before the first show, because initView reads url only here in
        // onCreate.
        initView();
        setGravity();
    }

    private void setGravity() {
        Window window = getWindow();
        window.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams params = window.getAttributes();
        // Full width and height, anchored at the bottom with a 20 px vertical offset.
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.MATCH_PARENT;
        params.y = 20;
        window.setAttributes(params);
    }

    private void initView() {
        webLayout.setHandlerListener(new WebHandlerListener() {
            @Override
            public void appCall(String js) {
                finishGame(js);
            }

            @Override
            public void webSet(String js) {
            }

            @Override
            public void event(String js) {

            }

            @Override
            public void saveImageShare(String js) {

            }
        });
        RunWebView webView = webLayout.getWebView();
        if (!TextUtils.isEmpty(url)) {
            // Example: a url containing "game.zip?v=1" is first resolved by
            // FileUtils.getPathByName. The result then loses ".zip" and everything from the first
            // "?", and what remains is the root that the WebServer serves.
            if (url.contains(".zip")) {
                url = FileUtils.getPathByName(url, resourcePath);
                url = url.replace(".zip", "");
                if (url.contains("?")) {
                    url = url.split("[?]")[0];
                }
                server = new WebServer(url);
                server.start();
                // The page is fetched from the local server at Constant.WebIP plus
                // Constant.WebDefaultPort, not from the url that was set.
                webView.loadUrl(Constant.WebIP + Constant.WebDefaultPort + "/index.html");
            } else {
                webView.loadUrl(url);
            }
        }
    }

    private void finishGame(String js) {
        try {
            if (TextUtils.isEmpty(js)) return;
            Uri data = Uri.parse(js);
            String authority = data.getAuthority();
            String path = data.getPath();
            if ("__CLOCK_SUCC__".equalsIgnoreCase(authority)){
                if (finishListener != null) {
                    // strip the leading "/" from the path
                    if (!TextUtils.isEmpty(path) && path.length() > 0) {
                        path = path.substring(1);
                    }
                    finishListener.finish(path);
                }
            }
            dismiss();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void dismiss() {
        // Blanks the page before stopping the server. server stays null for urls that are not
        // .zip, hence the check.
        webLayout.getWebView().loadUrl("about:blank");
        if (server != null) {
            server.stop();
        }
        super.dismiss();
    }

    @Override
    public boolean onKeyDown(int keyCode, @NonNull KeyEvent event) {
        // Consumes every key, including back, so within this class only the close button or
        // finishGame dismisses the dialog.
        return true;
    }

    public interface OnGameFinishListener {
        void finish(String path);
    }

    public void setUrl(String url) {
        this.url = url;
    }

    @OnClick(R.id.web_close)
    public void onClick() {
        dismiss();
    }
}
