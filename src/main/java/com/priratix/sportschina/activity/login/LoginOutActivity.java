/*
 * Shows a forced-logout notice: it clears the stored user key, shows any message passed in the
 * intent, tells the server about the logout, and on destruction broadcasts a logout action and
 * opens the login screen. Both opening and closing use the zoom animation pair.
 */
package com.priratix.sportschina.activity.login;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.widget.TextView;

import basicinfo.http.OkHttpHelper;
import basicinfo.utils.SharedPreferencesUtils;

import butterknife.BindView;
import butterknife.OnClick;

import com.priratix.sportschina.R;
import com.priratix.sportschina.activity.base.BaseOtherActivity;
import com.priratix.sportschina.utils.Constant;

public class LoginOutActivity extends BaseOtherActivity {
	@BindView(R.id.tv_title)
	TextView tvTitle;
	@BindView(R.id.tv_message)
	TextView tvMessage;
	@Override
	protected int getLayoutId() {
		return R.layout.activity_login_out;
	}

	@OnClick(R.id.btn_ok)
	public void onViewClicked() {
		finish();
	}
	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Replaces the default opening animation with the zoom pair.
		overridePendingTransition(R.anim.zoom_enter, R.anim.zoom_exit);
	}

	@Override
	protected void initData() {
		// Overwrites the saved user key value with an empty string.
		SharedPreferencesUtils.getUtils().saveStringValue(Constant.USERKEY, "");
		String string = getIntent().getStringExtra(Constant.STRING);
		// An absent or empty message leaves the layout's default text in place.
		if (!TextUtils.isEmpty(string)) {
			tvMessage.setText(string);
		}
	}

	@Override
	public void finish() {
		super.finish();
		// The same zoom pair is applied to the closing transition.
		overridePendingTransition(R.anim.zoom_enter, R.anim.zoom_exit);
	}
	// The back key is swallowed so the notice can only be left through the OK button.
	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
			return true;
		}

		return super.dispatchKeyEvent(event);
	}

	@Override
	protected void setEvent() {
		// The request is sent without reading any result here.
		OkHttpHelper.getInstance().executeAsyncTask("/passport/api/force_logout",null);

	}
	@Override
	protected void onDestroy() {
		Intent intent=new Intent();
		// Components listening for the LOGOUT action are notified when this screen goes away.
		intent.setAction(Constant.LOGOUT);
		sendBroadcast(intent);
		super.onDestroy();
		// The login screen is opened with TYPE set to 1 every time this activity is destroyed,
		// whether through the OK button or otherwise.
		Intent intnet=new Intent(getContext(), LoginActivity.class).putExtra(Constant.TYPE, 1);
		startActivity(intnet);
	}
}
