/* Stand-in for BridgeWebView of the JsBridge library (com.github.lzyzsd.jsbridge), which no registry serves:
 * a WebView that passes messages between Java and the page's JavaScript.
 * When a page has loaded (BridgeWebViewClient.onPageFinished) it installs window.WebViewJavascriptBridge with the
 * library's page API: callHandler(name, data, callback), send(data, callback), registerHandler(name, handler),
 * init(defaultHandler), and the 'WebViewJavascriptBridgeReady' document event.
 * A message is a JSON object {handlerName, data, callbackId} or an answer {responseId, responseData}.
 * JavaScript -> Java goes through a JavaScript interface (or a "yy://" URL, see BridgeUtil); Java -> JavaScript
 * through evaluateJavascript. Messages for the page sent before its bridge is installed wait for it.
 * Handlers and callbacks run on the main thread. */
package com.github.lzyzsd.jsbridge;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BridgeWebView extends WebView {

    private static final String TAG = "BridgeWebView";
    private static final String NATIVE_INTERFACE = "WebViewJavascriptBridgeNative";
    private static final String JS_DISPATCH = "WebViewJavascriptBridge._handleMessageFromNative(%s);";

    private static final String BRIDGE_JS = "(function() {\n"
            + "  if (window.WebViewJavascriptBridge) { return; }\n"
            + "  var handlers = {}, callbacks = {}, uid = 1, defaultHandler = null, waiting = [];\n"
            + "  function post(message) { window." + NATIVE_INTERFACE + ".postMessage(JSON.stringify(message)); }\n"
            + "  function doSend(message, responseCallback) {\n"
            + "    if (responseCallback) {\n"
            + "      var id = 'cb_' + (uid++) + '_' + new Date().getTime();\n"
            + "      callbacks[id] = responseCallback;\n"
            + "      message.callbackId = id;\n"
            + "    }\n"
            + "    post(message);\n"
            + "  }\n"
            + "  function dispatch(message) {\n"
            + "    if (message.responseId) {\n"
            + "      var callback = callbacks[message.responseId];\n"
            + "      if (callback) { delete callbacks[message.responseId]; callback(message.responseData); }\n"
            + "      return;\n"
            + "    }\n"
            + "    var respond = function() {};\n"
            + "    if (message.callbackId) {\n"
            + "      var callbackId = message.callbackId;\n"
            + "      respond = function(data) { post({responseId: callbackId, responseData: data}); };\n"
            + "    }\n"
            + "    var handler = message.handlerName ? handlers[message.handlerName] : defaultHandler;\n"
            + "    if (handler) {\n"
            + "      try { handler(message.data, respond); } catch (e) { console.log('WebViewJavascriptBridge: ' + e); }\n"
            + "    }\n"
            + "  }\n"
            + "  window.WebViewJavascriptBridge = {\n"
            + "    init: function(messageHandler) {\n"
            + "      defaultHandler = messageHandler;\n"
            + "      var queued = waiting; waiting = null;\n"
            + "      for (var i = 0; queued && i < queued.length; i++) { dispatch(queued[i]); }\n"
            + "    },\n"
            + "    send: function(data, responseCallback) { doSend({data: data}, responseCallback); },\n"
            + "    registerHandler: function(handlerName, handler) { handlers[handlerName] = handler; },\n"
            + "    callHandler: function(handlerName, data, responseCallback) {\n"
            + "      doSend({handlerName: handlerName, data: data}, responseCallback);\n"
            + "    },\n"
            + "    _handleMessageFromNative: function(json) {\n"
            + "      var message = JSON.parse(json);\n"
            + "      if (waiting && !message.responseId && !message.handlerName) { waiting.push(message); }\n"
            + "      else { dispatch(message); }\n"
            + "    }\n"
            + "  };\n"
            + "  var event = document.createEvent('Events');\n"
            + "  event.initEvent('WebViewJavascriptBridgeReady', false, false);\n"
            + "  event.bridge = window.WebViewJavascriptBridge;\n"
            + "  document.dispatchEvent(event);\n"
            + "})();";

    private final Handler mMainHandler = new Handler(Looper.getMainLooper());
    private final Map<String, BridgeHandler> mHandlers = new HashMap<>();
    private final Map<String, CallBackFunction> mResponseCallbacks = new HashMap<>();
    private final List<String> mWaitingMessages = new ArrayList<>();
    private BridgeHandler mDefaultHandler;
    private boolean mBridgeReady;
    private long mUniqueId;

    public BridgeWebView(Context context) {
        super(context);
        init();
    }

    public BridgeWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public BridgeWebView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    @SuppressLint({"SetJavaScriptEnabled", "AddJavascriptInterface"})
    private void init() {
        getSettings().setJavaScriptEnabled(true);
        addJavascriptInterface(new NativeInterface(), NATIVE_INTERFACE);
        setWebViewClient(new BridgeWebViewClient(this));
    }

    /** Handles the page's callHandler(handlerName, ...). */
    public void registerHandler(String handlerName, BridgeHandler handler) {
        if (handler != null) {
            mHandlers.put(handlerName, handler);
        }
    }

    /** Handles the page's send(data, ...), which names no handler. */
    public void setDefaultHandler(BridgeHandler handler) {
        mDefaultHandler = handler;
    }

    /** Calls the handler the page registered under handlerName; callBack gets its answer. */
    public void callHandler(String handlerName, String data, CallBackFunction callBack) {
        doSend(handlerName, data, callBack);
    }

    /** Sends data to the page's default handler (the one given to init). */
    public void send(String data) {
        send(data, null);
    }

    public void send(String data, CallBackFunction responseCallback) {
        doSend(null, data, responseCallback);
    }

    private void doSend(String handlerName, String data, CallBackFunction callBack) {
        JSONObject message = new JSONObject();
        try {
            if (!TextUtils.isEmpty(handlerName)) {
                message.put("handlerName", handlerName);
            }
            message.put("data", data);
            if (callBack != null) {
                String callbackId = "JAVA_CB_" + (++mUniqueId) + "_" + System.currentTimeMillis();
                mResponseCallbacks.put(callbackId, callBack);
                message.put("callbackId", callbackId);
            }
        } catch (JSONException e) {
            Log.w(TAG, "bad message", e);
            return;
        }
        queueMessage(message.toString());
    }

    private void queueMessage(final String json) {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            mMainHandler.post(new Runnable() {
                @Override
                public void run() {
                    queueMessage(json);
                }
            });
            return;
        }
        if (mBridgeReady) {
            dispatchToJs(json);
        } else {
            mWaitingMessages.add(json);
        }
    }

    private void dispatchToJs(String json) {
        String literal = JSONObject.quote(json).replace("\u2028", "\\u2028").replace("\u2029", "\\u2029");
        evaluateJavascript(String.format(JS_DISPATCH, literal), null);
    }

    /** A new page has no bridge until it has loaded. */
    void onBridgePageStarted() {
        mBridgeReady = false;
    }

    /** Installs the bridge in the loaded page and delivers the messages that waited for it. */
    void onBridgePageFinished() {
        evaluateJavascript(BRIDGE_JS, null);
        mBridgeReady = true;
        List<String> waiting = new ArrayList<>(mWaitingMessages);
        mWaitingMessages.clear();
        for (String json : waiting) {
            dispatchToJs(json);
        }
    }

    /** A message from the page (a JSON object as described above). Main thread. */
    void handleMessageFromJs(String json) {
        JSONObject message;
        try {
            message = new JSONObject(json);
        } catch (JSONException e) {
            Log.w(TAG, "bad message from the page: " + json);
            return;
        }
        String responseId = message.optString("responseId", null);
        if (!TextUtils.isEmpty(responseId)) {
            CallBackFunction callBack = mResponseCallbacks.remove(responseId);
            if (callBack != null) {
                callBack.onCallBack(stringOf(message, "responseData"));
            }
            return;
        }
        final String callbackId = message.optString("callbackId", null);
        CallBackFunction responseFunction = new CallBackFunction() {
            @Override
            public void onCallBack(String data) {
                if (TextUtils.isEmpty(callbackId)) {
                    return;
                }
                JSONObject response = new JSONObject();
                try {
                    response.put("responseId", callbackId);
                    response.put("responseData", data);
                } catch (JSONException e) {
                    return;
                }
                queueMessage(response.toString());
            }
        };
        String handlerName = message.optString("handlerName", null);
        BridgeHandler handler = TextUtils.isEmpty(handlerName) ? mDefaultHandler : mHandlers.get(handlerName);
        if (handler != null) {
            handler.handler(stringOf(message, "data"), responseFunction);
        } else {
            Log.w(TAG, "no handler for the page's message " + json);
        }
    }

    /** A string as it is; an object or array as its JSON text; null when absent. */
    private static String stringOf(JSONObject message, String key) {
        Object value = message.opt(key);
        if (value == null || value == JSONObject.NULL) {
            return null;
        }
        return value.toString();
    }

    /** The page's side: @JavascriptInterface methods run on a WebView thread, so hand over to the main thread. */
    private class NativeInterface {
        @JavascriptInterface
        public void postMessage(final String json) {
            mMainHandler.post(new Runnable() {
                @Override
                public void run() {
                    handleMessageFromJs(json);
                }
            });
        }
    }
}
