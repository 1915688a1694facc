/*
 * Exposes match() to JavaScript in a WebView through @JavascriptInterface; calling it shows a
 * short toast with the stored context.
 */
package com.priratix.sportschina.event;

import android.content.Context;
import android.webkit.JavascriptInterface;
import android.widget.Toast;

public class Match {


    private Context mContext;

    public Match(Context context) {
        mContext=context;
    }

    @JavascriptInterface
    public void match(){
        Toast.makeText(mContext,"我是后台追加的",Toast.LENGTH_SHORT).show();

    }
}
