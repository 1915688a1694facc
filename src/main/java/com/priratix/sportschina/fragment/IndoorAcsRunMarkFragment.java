/*
 * Shows one check-in point of a run as a pager page. It reads an OrunPointModel and a
 * RunTableModel from the arguments and fills in a title and an HTML description. For clock type
 * "4" it shows a code-entry box; for other types it shows a clock button whose label and icon
 * follow the type. Loading waits until the view exists and the page is visible, and runs once per
 * view. Clock, map and location events go to a MapPointLookListener the host sets, optional audio
 * plays through a MediaPlayerController tied to a seek bar, and a media audit status can change
 * the clock button after its entry animation ends.
 */
package com.priratix.sportschina.fragment;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.view.animation.DecelerateInterpolator;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import basicinfo.utils.SharedPreferencesUtils;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.amap.api.maps.AMap;
import com.priratix.sportschina.R;
import com.priratix.sportschina.model.AudioBean;
import com.priratix.sportschina.model.BaseInfoModel;
import com.priratix.sportschina.model.OrunPointModel;
import com.priratix.sportschina.model.RunTableModel;
import com.priratix.sportschina.utils.CommonUtils;
import com.priratix.sportschina.utils.Constant;
import com.priratix.sportschina.utils.DrawableUtil;
import com.priratix.sportschina.utils.HtmlBuilder;
import com.priratix.sportschina.utils.MediaPlayerController;
import com.priratix.sportschina.utils.NoDoubleClickListener;
import com.priratix.sportschina.utils.SingleToastUtils;
import com.priratix.sportschina.utils.TimeUtils;
import com.priratix.sportschina.view.popup.AuditRefReasonPop;
import com.priratix.sportschina.view.webView.MyWebChromeClient;
import com.priratix.sportschina.view.webView.MyWebViewClient;
import com.priratix.sportschina.view.webView.RunWebView;

import java.util.ArrayList;
import java.util.List;

public class IndoorAcsRunMarkFragment extends Fragment {
	private String TAG = IndoorAcsRunMarkFragment.class.getSimpleName();

	@BindView(R.id.indoor_title)
	TextView title;
	@BindView(R.id.clue_tv)
	RunWebView clue;
	@BindView((R.id.clock_fl))
	FrameLayout clockAction;
	@BindView(R.id.clock_btn)
	TextView clockBtn;
	@BindView(R.id.code_ll)
	FrameLayout taskCodeFl;
	@BindView(R.id.code_input)
	EditText taskInput;
	@BindView(R.id.verify)
	TextView taskVerify;
	@BindView(R.id.sign_content_layout)
	RelativeLayout contentLayout;
	@BindView(R.id.sign_map_vs)
	ViewStub mapVs;
	@BindView(R.id.indoor_audio_vs)
	ViewStub auditVs;
	@BindView(R.id.indoor_lookup_audit)
	ImageView errorView;

	/**
	 * Receives clock, map and location events. doClock calls it without a null check, so the host
	 * must set it before the user can tap a clock control.
	 */
	private MapPointLookListener mMapPointLookListener;
	/**
	 * Non-null only while the refusal-reason popup is shown; showAuditRefuseDetail uses this to
	 * toggle it.
	 */
	private AuditRefReasonPop auditRefReasonPop;
	private OrunPointModel point;
	private RunTableModel mRunTableModel;
	/**
	 * Parallel to vas: the animator at index i drives the view at index i. viewPrepare rebuilds
	 * both lists.
	 */
	private List<View> mViews = new ArrayList<>();
	private List<ValueAnimator> vas = new ArrayList<>();

	/**
	 * True once the map stub has been inflated for the current view; a ViewStub can only be
	 * inflated once, and onDestroyView clears this for the next view.
	 */
	private boolean inited;
	private Resources mResources;
	private Context mContext;
	private MediaPlayerController mController;
	/**
	 * LazyLoad needs all three flags: isPrepare is set once the view is bound, isFirstLoad is
	 * cleared after the first load, and isVisible is only ever set to true here.
	 */
	private boolean isPrepare;
	private boolean isFirstLoad;
	private boolean isVisible;
	/**
	 * Read once when the fragment object is built; used as the stylesheet link for every
	 * description.
	 */
	private String css = SharedPreferencesUtils.getUtils().getString("richtxt_css");

	public static IndoorAcsRunMarkFragment newInstance() {
		IndoorAcsRunMarkFragment fragment = new IndoorAcsRunMarkFragment();
		return fragment;
	}

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		// Inflated with no parent, so the container is not used to resolve the root's layout
		// parameters.
		View view = View.inflate(getActivity(), R.layout.item_fragment_indoor_access_run, null);
		ButterKnife.bind(this, view);
		// If the page is already visible, loading happens now; otherwise it waits for
		// setUserVisibleHint.
		isPrepare = true;
		isFirstLoad = true;
		LazyLoad();
		return view;
	}

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		// This can arrive before onCreateView; LazyLoad then returns because isPrepare is still
		// false, and onCreateView loads later.
		if (getUserVisibleHint()) {
			isVisible = true;
			LazyLoad();
		}
	}

	/**
	 * Order matters: setData fills point and mRunTableModel, which setupView reads, and
	 * viewPrepare animates the views that setupView configured.
	 */
	private void LazyLoad() {
		if (!isVisible || !isFirstLoad || !isPrepare) {
			return;
		}
		setData();
		setupView();
		viewPrepare();
		isFirstLoad = false;
	}

	private void setData() {
		mContext = getActivity();
		// Resources are fetched only while the host activity exists and is not finishing.
		if (mContext != null && !((Activity) mContext).isFinishing()) {
			mResources = mContext.getResources();
		}
		Bundle bundle = getArguments();
		if (bundle != null) {
			// The point comes under Constant.MODEL and the run table under "RunTableModel";
			// setupView and initWebView read both without null checks.
			point = (OrunPointModel) bundle.get(Constant.MODEL);
			mRunTableModel = (RunTableModel) bundle.get("RunTableModel");
		}
	}

	//回调定义
	public static interface MapPointLookListener {
		<T> void doClock(T t);

		/**
		 * Raised when the map fragment reports its self-location event.
		 */
		void loadSelfLocation();

		<T> void lookPoint(AMap aMap, T t);

		/**
		 * Raised when the map fragment reports its show-log event.
		 */
		void showLog();
	}

	//添加监听
	public void setMapPointLookListener(MapPointLookListener mMapPointLookListener) {
		this.mMapPointLookListener = mMapPointLookListener;
	}

	private void initWebView() {
		clue.setWebChromeClient(new MyWebChromeClient());
		MyWebViewClient myWebViewClient = new MyWebViewClient(clue);
		// The web view client gets the run's line id, so setData must have run first.
		myWebViewClient.setLineId(mRunTableModel.lineId);
		clue.setWebViewClient(myWebViewClient);
	}

	private void setupView() {
		initWebView();//初始化WebView
		// The clock type string picks the layout: "4" with task info shows the code box, and
		// everything else shows the clock button. "0" also shows a map and skips audio.
		final String code_type = point.getClock_type();
		final OrunPointModel.TaskInfo taskBean = point.getTask_info();
		//输邀请码
		if (TextUtils.equals("4", code_type) && taskBean != null) {
			if (!TextUtils.isEmpty(taskBean.getTitle())) {
				title.setText(taskBean.getTitle());
			} else {
				// Title fallback: use the alias, or the order when the alias is empty.
				title.setText(TextUtils.isEmpty(point.getAlias()) ? point.getOrder() : point.getAlias());
			}
			//键盘输入类型
			if (CommonUtils.isNumeric(taskBean.getCode())) {
				taskInput.setInputType(InputType.TYPE_CLASS_NUMBER);
			} else if (CommonUtils.isWord(taskBean.getCode())) {
				taskInput.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
			} else {
				taskInput.setInputType(InputType.TYPE_CLASS_TEXT);
			}
			taskInput.addTextChangedListener(new TextWatcher() {
				@Override
				public void beforeTextChanged(CharSequence s, int start, int count, int after) {
				}

				@Override
				public void onTextChanged(CharSequence s, int start, int before, int count) {
					// Verify is enabled only while the box has text, with the theme color; an
					// empty box disables it and turns it grey.
					if (s.length() > 0) {
						taskVerify.setEnabled(true);
						taskVerify.setBackground(DrawableUtil.getCornerDrawable(CommonUtils.dip2px(30.0F), mResources.getColor(R.color.theme_color)));
					} else {
						taskVerify.setEnabled(false);
						taskVerify.setBackground(DrawableUtil.getCornerDrawable(CommonUtils.dip2px(30.0F), mResources.getColor(R.color.color_e5e5e5)));
					}
				}

				@Override
				public void afterTextChanged(Editable s) {
				}
			});
			// Posted so it runs after layout, when the measured height is known; that height is
			// used as the corner size.
			taskVerify.post(new Runnable() {
				@Override
				public void run() {
					if (taskVerify != null) {
						taskVerify.setBackground(DrawableUtil.getCornerDrawable(taskVerify.getHeight(), mResources.getColor(R.color.color_e5e5e5)));
					}
				}
			});
			taskVerify.setOnClickListener(new NoDoubleClickListener() {
				@Override
				protected void onNoDoubleClick(View v) {
					String code = taskInput.getText().toString();
					// Exact, case-sensitive match. On a mismatch, clearing the box fires the
					// watcher, which disables verify again.
					if (taskBean.getCode().equals(code)) {
						doClock(point);
					} else {
						taskInput.setText("");
						SingleToastUtils.showToast(mContext, mContext.getString(R.string.error_code));
					}
				}
			});
			// Starts disabled until the user types.
			taskVerify.setEnabled(false);
			taskCodeFl.setVisibility(View.VISIBLE);
			//显示讯息
			if (!TextUtils.isEmpty(taskBean.getDesc())) {
				setWebViewValue(taskBean.getDesc());
			}
		} else {
			final BaseInfoModel basic_info = point.getBasic_info();
			// Type "0" gets an empty title. Otherwise the title comes from basic info, or from the
			// alias or order when basic info or its title is missing.
			if (TextUtils.equals("0", code_type)) {
				title.setText("");
			} else if (basic_info == null || TextUtils.isEmpty(basic_info.getTitle())) {
				title.setText(TextUtils.isEmpty(point.getAlias()) ? point.getOrder() : point.getAlias());
			} else {//线索模式
				title.setText(TextUtils.isEmpty(basic_info.getTitle()) ? mContext.getString(R.string.sign_clue) : basic_info.getTitle());
			}
			//显示讯息
			if (basic_info != null && !TextUtils.isEmpty(basic_info.getDesc())) {
				setWebViewValue(basic_info.getDesc());
			}
			clockAction.setOnClickListener(new NoDoubleClickListener() {
				@Override
				protected void onNoDoubleClick(View v) {
					doClock(point);
				}
			});
			//背景色
			clockAction.post(new Runnable() {
				@Override
				public void run() {
					clockAction.setBackground(DrawableUtil.getCornerDrawable(CommonUtils.dip2px(30.0F), mResources.getColor(R.color.theme_color)));
				}
			});
			initSignView(point, clockBtn);
			clockAction.setVisibility(View.VISIBLE);
			if (TextUtils.equals("0", code_type)) {
				// Only type "0" shows a map, and initMap hides the description web view.
				initMap(point);//显示地图
			}
		}
		//查看审核详细
		errorView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				showAuditRefuseDetail();
			}
		});
		//初始音频
		if (!TextUtils.equals("0", code_type)) {
			// Every type except "0" gets the audio player stub.
			setupAudio();
		}
	}

	//显示讯息
	private void setWebViewValue(String mDesc) {
		StringBuilder builder = new StringBuilder();
		if (!TextUtils.isEmpty(css)) {
			builder.append(HtmlBuilder.buildLink(css.startsWith("http") ? css : "file://" + css));
		}
		builder.append("<div class=\"appview\">").append(mDesc).append("</div>");
		clue.loadDataWithBaseURL("", builder.toString(), "text/html", "UTF-8", null);
		clue.setVisibility(View.VISIBLE);
	}

	private void doClock(OrunPointModel point) {
		// Forwards the point to the host listener, which does the actual check-in.
		mMapPointLookListener.doClock(point);
	}

	//初始化打卡控件
	private void initSignView(OrunPointModel point, TextView clockTxt) {
		// Maps the type in two steps: type string to index, then index to label and icon. For
		// example, "5" gives index 4, which is the AR label and icon. "4" gives index 3, which has
		// no case, so the label stays unchanged and no icon is added. Any unlisted type leaves the
		// index at -1.
		final String code_type = point.getClock_type();
		Drawable drawable = null;
		int index = -1;
		switch (code_type) {
			case "0":
				index = 0;
				break;
			case "1":
				index = 1;
				break;
			case "2":
				index = 2;
				break;
			case "5":
				index = 4;
				break;
			case "6":
				index = 5;
				break;
			case "4":
				index = 3;
				break;
			case "7":
				index = 6;
				break;
			case "8":
				index = 7;
				break;
		}
		switch (index) {
			case 0:
				// Type "0": if the point type is "1", the label depends on whether the run has a
				// team id, with a GPS icon. Without basic info it shows the map-way label and GPS
				// icon. With basic info it shows the check-place label and no icon.
				if (TextUtils.equals("1", point.getType())) {
					if (!TextUtils.isEmpty(mRunTableModel.teamId)) {
						clockTxt.setText(mContext.getString(R.string.map_way_clock));
					} else {
						clockTxt.setText(mContext.getString(R.string.indoor_sign));
					}
					drawable = mResources.getDrawable(R.mipmap.ic_clock_gps);
				} else if (point.getBasic_info() == null || point.getBasic_info().isEmpty()) {
					clockTxt.setText(mContext.getString(R.string.map_way_clock));
					drawable = mResources.getDrawable(R.mipmap.ic_clock_gps);
				} else {
					clockTxt.setText(mContext.getString(R.string.check_place));
				}
				break;
			case 1:
				clockTxt.setText(mContext.getString(R.string.scan_scan));
				drawable = mResources.getDrawable(R.mipmap.ic_clock_qr);
				break;
			case 2:
				clockTxt.setText(mContext.getString(R.string.stamp));
				drawable = mResources.getDrawable(R.mipmap.ic_clock_seal);
				break;
			case 4:
				clockTxt.setText(mContext.getString(R.string.ar));
				drawable = mResources.getDrawable(R.mipmap.ic_clock_ar);
				break;
			case 5:
				clockTxt.setText(mContext.getString(R.string.clock_pic));
				drawable = mResources.getDrawable(R.mipmap.ic_clock_pic);
				break;
			case 6:
				clockTxt.setText(mContext.getString(R.string.clock_video));
				drawable = mResources.getDrawable(R.mipmap.ic_clock_video);
				break;
			case 7:
				drawable = mContext.getResources().getDrawable(R.mipmap.icon_ansuer);
				clockTxt.setText(mContext.getString(R.string.answer_start));
				break;
		}
		// setCompoundDrawables uses the drawable's bounds as given, so the icon is sized to 20dp
		// square first and placed left of the text with an 8dp gap.
		if (drawable != null) {
			drawable.setBounds(0, 0, CommonUtils.dip2px(20), CommonUtils.dip2px(20));
			clockTxt.setCompoundDrawables(drawable, null, null, null);
			clockTxt.setCompoundDrawablePadding(CommonUtils.dip2px(8));
		}
	}

	//显示地图
	private void initMap(final OrunPointModel point) {
		// Guards the stub so a second call on the same view does not inflate it again.
		if (!inited) {
			mapVs.inflate();
		}
		clue.setVisibility(View.GONE);
		MapFragment mMapFragment = new MapFragment();
		// Each map event is passed to the host listener only when one is set.
		mMapFragment.setMapCreatedListener(new MapFragment.OnMapCreatedListener() {
			@Override
			public void onMapCreated(AMap aMap) {
				//获取地图上路线点
				if (mMapPointLookListener != null) {
					mMapPointLookListener.lookPoint(aMap, point);
				}
			}

			@Override
			public void onSelfLocation() {
				if (mMapPointLookListener != null) {
					mMapPointLookListener.loadSelfLocation();
				}
			}

			@Override
			public void onShowLog() {
				if (mMapPointLookListener != null) {
					mMapPointLookListener.showLog();
				}
			}
		});
		// Uses the child manager so the map lives inside this fragment, placed into map_fl, which
		// comes from the inflated stub.
		FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
		transaction.replace(R.id.map_fl, mMapFragment);
		transaction.commit();
		inited = true;
	}


	//控件动画
	private void viewPrepare() {
		// The clock button, web view and code box get animators delayed by i*150 ms, which is 0,
		// 150 and 300 ms.
		mViews.clear();
		vas.clear();
		mViews.add(clockAction);
		mViews.add(clue);
		mViews.add(taskCodeFl);
		for (int i = 0; i < mViews.size(); i++) {
			ValueAnimator va = getSpecialValueAnimation();
			va.setStartDelay(i * 150);
			vas.add(va);
		}
		start();
	}

	private void start() {
		// Each frame fades the view in and sets translationX to width*(1-fraction). The view
		// starts a full screen width to the right and slides to 0; for example, width 1080 at
		// fraction 0.5 gives 540.
		final int width = CommonUtils.getScreenWidth(mContext);
		for (int i = 0; i < mViews.size(); i++) {
			final View view = mViews.get(i);
			ValueAnimator animator = vas.get(i);
			animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
				@Override
				public void onAnimationUpdate(ValueAnimator animation) {
					float fraction = (float) animation.getAnimatedValue();
					view.setAlpha(fraction);
					view.setTranslationX(width - width * fraction);
				}
			});
			animator.addListener(new Animator.AnimatorListener() {
				@Override
				public void onAnimationStart(Animator animation) {

				}

				@Override
				public void onAnimationEnd(Animator animation) {
					// The audit state is applied only after the clock button's animation ends.
					// Otherwise the per-frame setAlpha would overwrite the dimmed 0.3 alpha.
					if (view == clockAction) {
						auditCheckOfViews();
					}
				}

				@Override
				public void onAnimationCancel(Animator animation) {

				}

				@Override
				public void onAnimationRepeat(Animator animation) {

				}
			});
			animator.start();
		}
	}

	//添加音频
	private void setupAudio() {
		final AudioBean audio = point.audio;
		// The stub is inflated before the check, and setupAudio runs once per view. With no audio
		// or an empty URL, the inflated view is hidden.
		View audiView = auditVs.inflate();
		if (audio == null || TextUtils.isEmpty(audio.url)) {
			audiView.setVisibility(View.GONE);
			return;
		}
		audiView.setVisibility(View.VISIBLE);
		final ImageView onOff = (ImageView) audiView.findViewById(R.id.on_off);
		final TextView playedTime = (TextView) audiView.findViewById(R.id.played_time);
		final TextView totalTime = (TextView) audiView.findViewById(R.id.total_time);
		final SeekBar progress = (SeekBar) audiView.findViewById(R.id.progress);
		// A new controller is created for each view and released in stopMedia.
		mController = new MediaPlayerController(mContext);
		mController.setDataSource(audio.url);
		mController.setPreparedListener(new MediaPlayer.OnPreparedListener() {
			@Override
			public void onPrepared(MediaPlayer mp) {
				playedTime.setText("00:00");
				int duration = mController.getDuration();
				String time = TimeUtils.timeFormat(duration, "mm:ss");
				totalTime.setText(time);
				progress.setMax(duration);
				//切换音频
				onOff.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						if (!mController.isPlaying()) {
							mController.start();
							onOff.setImageResource(R.mipmap.ic_audio_pause);
						} else {
							mController.pause();
							onOff.setImageResource(R.mipmap.ic_audio_play);
						}
					}
				});
				// When auto is 1, playback starts by simulating a tap, so the icon switches to
				// pause as well.
				if (audio.auto == 1) {
					onOff.performClick();
				}
			}
		});
		mController.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
			@Override
			public void onCompletion(MediaPlayer mp) {
				// At the end of playback, the controller is reset and the icon, time label and
				// seek bar go back to zero.
				mController.reset();
				onOff.setImageResource(R.mipmap.ic_audio_play);
				String zero = TimeUtils.timeFormat(0L, "mm:ss");
				playedTime.setText(zero);
				progress.setProgress(0);
			}
		});
		mController.setOnSeekCompleteListener(new MediaPlayer.OnSeekCompleteListener() {
			@Override
			public void onSeekComplete(MediaPlayer mp) {
			}
		});
		mController.setOnProgressUdListener(new MediaPlayerController.OnProgressUdListener() {
			@Override
			public void onProgress(int end) {
				String time = TimeUtils.timeFormat(end, "mm:ss");
				playedTime.setText(time);
				progress.setProgress(end);
			}
		});
		progress.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
			@Override
			public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
				// Only user drags seek. The periodic setProgress from onProgress reports fromUser
				// as false, so it does not trigger a seek back.
				if (fromUser) {//可以防止定时刷新进度条
					mController.seekTo(progress);
				}
			}

			@Override
			public void onStartTrackingTouch(SeekBar seekBar) {
			}

			@Override
			public void onStopTrackingTouch(SeekBar seekBar) {
			}
		});
	}

	@Override
	public void onPause() {
		// Playback is paused when the page leaves the foreground; the controller itself is kept
		// until the view is destroyed.
		if (mController != null && mController.isPlaying()) {
			mController.pause();
		}
		super.onPause();
	}

	/**
	 * 获取一个衰减动画
	 */
	private ValueAnimator getSpecialValueAnimation() {
		// Goes from 0 to 1 over 400 ms, slowing toward the end; start() uses the value as both
		// alpha and slide fraction.
		ValueAnimator va = ValueAnimator.ofFloat(0, 1);
		va.setDuration(400);
		va.setInterpolator(new DecelerateInterpolator());
		return va;
	}

	//弹出审核失败详情
	private void showAuditRefuseDetail() {
		// Nothing happens without audit data. A second tap while the popup is shown dismisses and
		// forgets it instead of opening another.
		if (point.nullAuditBean()) return;
		if (auditRefReasonPop != null) {
			auditRefReasonPop.dismiss();
			auditRefReasonPop = null;
			return;
		}
		if (isVisible()) {
			int width = CommonUtils.getScreenWidth(mContext);
			// Shown only while the fragment is visible: screen width minus 36dp, 20 pixels below
			// the error icon, with the refusal reason as content.
			auditRefReasonPop = new AuditRefReasonPop(width - CommonUtils.dip2px(36), ViewGroup.LayoutParams.WRAP_CONTENT, mContext);
			auditRefReasonPop.setOutsideTouchable(true);
			auditRefReasonPop.setAnimationStyle(R.style.ZoomRightTop);
			auditRefReasonPop.setup(point.statusModel.mediaAuditBean.refuseReason);
			auditRefReasonPop.showAsDropDown(errorView, 0, 20);
		}
	}

	//控件上审核状态
	public void auditCheckOfViews() {
		// Returns when any link in the point, status model or media audit chain is missing.
		if (point == null || point.statusModel == null || point.statusModel.mediaAuditBean == null)
			return;
		// Refused shows the error icon, the retake label and an enabled clock button. In review
		// dims the button to 0.3 and makes it unclickable. Any other status leaves the button as
		// set up.
		switch (point.statusModel.mediaAuditBean.auditStatus) {
			case Constant.CP_MEDIA_AUDIT_REFUSE://审核失败
				errorView.setVisibility(View.VISIBLE);
				clockBtn.setCompoundDrawables(null, null, null, null);
				clockBtn.setText(R.string.audit_re_take);
				clockAction.setClickable(true);
				clockAction.setAlpha(1.0F);
				break;
			case Constant.CP_MEDIA_AUDIT_ING://审核中
				clockBtn.setCompoundDrawables(null, null, null, null);
				clockBtn.setText(R.string.audit_ing_i);
				clockAction.setAlpha(0.3F);
				clockAction.setClickable(false);
				break;
		}
	}

	@Override
	public void onDestroyView() {
		// Releases the player and clears inited, so the next view hierarchy inflates the map stub
		// again.
		stopMedia();
		inited = false;
		super.onDestroyView();
	}

	/**
	 * Public so the host can stop audio. Because the field is cleared, a second call does nothing.
	 */
	public void stopMedia() {
		if (mController != null) {
			mController.release();
			mController = null;
		}
	}

	@Override
	public void onDetach() {
		super.onDetach();
	}
}
