/*
 * Shows a goods page in a WebView and hands buying actions off to native screens. onCreate reads
 * the page URL, share type and id from the launching intent's extras, builds shareUrl from them,
 * then calls initWeb. initWeb configures the WebView, installs the back-key listener and clients,
 * and loads the URL. When a page starts, a URL containing buyNow or buyCar stops loading and opens
 * the order or cart activity. Back presses step through WebView history before closing the
 * activity.
 */
package com.priratix.sportschina.previou.shop;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.priratix.sportschina.R;
import com.priratix.sportschina.widget.NormalTitleBar;
import com.mumu.common.base.BaseActivity;

public class GoodsWebActivity extends BaseActivity implements View.OnClickListener {
	private WebView myWebView;
	private NormalTitleBar mNormalTitleBar;
	private TextView register_title_txt;
	private int taskID = -1;
	/**
	 * Built in onCreate from the share type and id, and stays null when the type matches neither
	 * share constant.
	 */
	private String shareUrl;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		Intent intent = getIntent();
		final Bundle bundle = intent.getExtras();
		// The launching intent must carry extras, because bundle is read without a null check.
		final String url = bundle.getString(Const.URL);
		final String id = bundle.getString("id");
		String type = bundle.getString(Const.SHARE_TYPE);
		// The constant is the receiver of equals, so a null type leaves shareUrl unset instead of
		// throwing; for example, the detail type with id "42" gives HTTP_POST_GOODS_DETAIL_SHARE
		// followed by "42".
		if (Const.SHARE_GOODS_DETAIL.equals(type)) {
			shareUrl = Const.HTTP_POST_GOODS_DETAIL_SHARE + id;
		} else if (Const.SHARE_GOODS_LIST.equals(type)) {
			shareUrl = Const.HTTP_POST_GOODS_LIST_SHARE + id;
		}

		initWeb(url);
	}

	@Override
	public void initPresenter() {

	}

	@Override
	public int getLayoutId() {
		return R.layout.activity_webview;
	}

	@Override
	public void initView() {
		// onPageFinished writes the page title into mNormalTitleBar, so this field has to be set
		// before a page finishes loading.
		mNormalTitleBar = (NormalTitleBar) mTitleBar.inflate().findViewById(R.id.titlebar);
		mNormalTitleBar.setTitleColor(getResources().getColor(R.color.white));
		mNormalTitleBar.setOnBackListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

	private void initWeb(String url) {
		myWebView = (WebView) findViewById(R.id.webView);
		myWebView.setOnKeyListener(new View.OnKeyListener() {
			public boolean onKey(View v, int keyCode, KeyEvent event) {

				// Only key-down counts, so one press acts once. If history is left empty after
				// goBack, the activity also finishes. Returning true consumes the press.
				if (event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_BACK) {
					if (myWebView.canGoBack()){
						myWebView.goBack();
						if (myWebView.canGoBack() == false){
							finish();
						}
					}else{
						finish();
					}
					return true;
				}
				return false;
			}
		});
		//开放LocalStorage权限
		WebSettings webseting = myWebView.getSettings();
		webseting.setDomStorageEnabled(true);
		//开放本地缓存权限
		webseting.setAppCacheEnabled(true);
		String appCaceDir = this.getApplicationContext().getDir("cache", Context.MODE_PRIVATE).getPath();
		webseting.setAppCachePath(appCaceDir);
		// Fixes text at 100 percent, so the page's font size does not follow the system font-scale
		// setting.
		webseting.setTextZoom(100);
		// 不允许网页访问本地文件
		webseting.setAllowFileAccess(false);
		webseting.setAllowFileAccessFromFileURLs(false);
		webseting.setAllowUniversalAccessFromFileURLs(false);
		// 支持应用缓存
		webseting.setAppCacheEnabled(true);
		// 设置缓存模式
		webseting.setCacheMode(WebSettings.LOAD_DEFAULT);
		webseting.setJavaScriptEnabled(true);
		// 使用WebView内置的缩放组件
		webseting.setBuiltInZoomControls(true);
		// load url wide view
		webseting.setUseWideViewPort(true);
		// 提高渲染的优先级
		webseting.setRenderPriority(WebSettings.RenderPriority.HIGH);
		// 设置默认编码
		webseting.setDefaultTextEncodingName("GBK");

		WebViewClient wvc = new WebViewClient() {

			@Override
			public void onPageStarted (WebView view,String url,Bitmap favicon){
				super.onPageStarted(view,url,favicon);

				// The goods id is whatever follows the last slash: ".../buyNow/123" gives "123",
				// and a trailing slash gives an empty id. Loading stops so the WebView stays on
				// the current page while the immediate order screen opens.
				if (url.contains("buyNow")) {
					int i = url.lastIndexOf("/");
					String goodsId = url.substring(i + 1, url.length());
					myWebView.stopLoading();
					Intent intent = new Intent(GoodsWebActivity.this, OrderDetailActivity.class);
					Bundle bundle = new Bundle();
					bundle.putString(Const.GOODS_ID, goodsId);
					bundle.putString(Const.ORDER_TYPE, Const.TYPE_OF_ENSURE_ORDER_IMMEDIATE);
					intent.putExtras(bundle);
					startActivity(intent);
				}

				// The two checks are separate, so a URL containing both words opens both screens.
				if (url.contains("buyCar")) {
					myWebView.stopLoading();
					Intent intent = new Intent(GoodsWebActivity.this, ShoppingTrolleyActivity.class);
					startActivity(intent);
				}

			}

			@Override
			public void onPageFinished(WebView view, String url) {
				super.onPageFinished(view, url);
				String title = myWebView.getTitle();
				// The title comes from the loaded page and changes with each page that finishes.
				mNormalTitleBar.setTitleText(title);
			}
		};
		myWebView.setWebViewClient(wvc);


		myWebView.setWebChromeClient(new WebChromeClient() {
			@Override
			public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
				return super.onJsAlert(view, url, message, result);
			}
		});

		// 配置好webView后加载页面
		myWebView.loadUrl(url);
	}

	@Override
	public void onClick(View view) {
		// Only the view with the back id is handled; any other click is ignored.
		switch (view.getId()) {
			case R.id.back:
				if (myWebView.canGoBack()) {
					myWebView.goBack();
				} else
					finish();
				break;
			default:
				break;
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Consumes back only when WebView history exists; otherwise the default key handling runs.
		if (KeyEvent.KEYCODE_BACK == keyCode && myWebView.canGoBack()) {
			myWebView.goBack();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
}
