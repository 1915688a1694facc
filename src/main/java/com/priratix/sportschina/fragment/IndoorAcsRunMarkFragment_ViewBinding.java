/*
 * Binds the views of an indoor run-mark fragment's layout to that fragment's fields and later
 * releases them. The constructor looks up each view by id under the given root and assigns it to
 * the fragment. unbind clears the stored target and every field, so it can succeed only once per
 * binding.
 */
package com.priratix.sportschina.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.view.ViewStub;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.priratix.sportschina.R;
import com.priratix.sportschina.view.webView.RunWebView;

public class IndoorAcsRunMarkFragment_ViewBinding implements Unbinder {
	/**
	 * Kept so unbind can detect a second call; null means the bindings were cleared.
	 */
	private IndoorAcsRunMarkFragment target;

	@UiThread
	public IndoorAcsRunMarkFragment_ViewBinding(IndoorAcsRunMarkFragment target, View source) {
		this.target = target;

		// Each lookup throws, naming the field, if the id is absent under source or the view has
		// another class, so the layout needs all eleven ids.
		target.title = Utils.findRequiredViewAsType(source, R.id.indoor_title, "field 'title'", TextView.class);
		target.clue = Utils.findRequiredViewAsType(source, R.id.clue_tv, "field 'clue'", RunWebView.class);
		target.clockAction = Utils.findRequiredViewAsType(source, R.id.clock_fl, "field 'clockAction'", FrameLayout.class);
		target.clockBtn = Utils.findRequiredViewAsType(source, R.id.clock_btn, "field 'clockBtn'", TextView.class);
		target.taskCodeFl = Utils.findRequiredViewAsType(source, R.id.code_ll, "field 'taskCodeFl'", FrameLayout.class);
		target.taskInput = Utils.findRequiredViewAsType(source, R.id.code_input, "field 'taskInput'", EditText.class);
		target.taskVerify = Utils.findRequiredViewAsType(source, R.id.verify, "field 'taskVerify'", TextView.class);
		target.contentLayout = Utils.findRequiredViewAsType(source, R.id.sign_content_layout, "field 'contentLayout'", RelativeLayout.class);
		// The two stubs are bound as stubs, not as layouts inflated from them.
		target.mapVs = Utils.findRequiredViewAsType(source, R.id.sign_map_vs, "field 'mapVs'", ViewStub.class);
		target.auditVs = Utils.findRequiredViewAsType(source, R.id.indoor_audio_vs, "field 'auditVs'", ViewStub.class);
		target.errorView = Utils.findRequiredViewAsType(source, R.id.indoor_lookup_audit, "field 'errorView'", ImageView.class);
	}

	@Override
	@CallSuper
	public void unbind() {
		IndoorAcsRunMarkFragment target = this.target;
		// A repeated unbind throws rather than passing silently.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		// Nulling drops the fragment's references to these views.
		target.title = null;
		target.clue = null;
		target.clockAction = null;
		target.clockBtn = null;
		target.taskCodeFl = null;
		target.taskInput = null;
		target.taskVerify = null;
		target.contentLayout = null;
		target.mapVs = null;
		target.auditVs = null;
		target.errorView = null;
	}
}
