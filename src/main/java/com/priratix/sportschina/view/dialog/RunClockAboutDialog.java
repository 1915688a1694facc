/*
 * Shows a centred dialog after a successful check-in, with reward rows, an optional ad image and a
 * confirm button. The constructor inflates the layout and looks up the views. The caller then
 * fills the dialog with setUpClockSuccessView or showUpdateView, and must set an
 * OnSureClickListener before the confirm button is tapped. When reward rows are added, the rows
 * slide up first and showMainContent then slides the main content in. onClick throttles repeated
 * taps, the Back key is swallowed, and dismiss clears the Glide request on the ad image.
 */
package com.priratix.sportschina.view.dialog;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.priratix.sportschina.R;
import com.priratix.sportschina.model.OrunPointModel;
import com.priratix.sportschina.utils.AnimationUtil;
import com.priratix.sportschina.utils.CommonUtils;
import com.priratix.sportschina.utils.DrawableUtil;
import com.priratix.sportschina.utils.FileUtils;
import com.priratix.sportschina.view.imageview.CustomRoundImageView;

/**打卡成功的弹窗
 */

public class RunClockAboutDialog extends Dialog implements View.OnClickListener {
  private final String TAG = RunClockAboutDialog.class.getSimpleName();

  private TextView commonTitle,littleTitle, commonGoOn;
  private ImageView clockStatusIv;
  private CustomRoundImageView adIv;
  private String mSchema;

  /**
   * Time in milliseconds of the last click that onClick handled; onClick ignores any click that
   * comes less than 500 ms after it.
   */
  private long lastClickTime;
  private Context mContext;
  private LinearLayout gainCoinReasonLl;
  private LinearLayout mainLl;
  private OnSureClickListener mOnSureClickListener;
  private int curShowType;
  public static final int RUN_CLOCK_SUCCESS = 0;

  /**
   * The layout must be set before setUpView, because findViewById only finds views in the current
   * content.
   */
  private RunClockAboutDialog(Context context, int themeResId) {
    super(context, themeResId);
    setContentView(R.layout.dialog_run_about);
    this.mContext = context;
    setUpView();
  }



  /**
   * Every public instance uses the centred dialog theme.
   */
  public RunClockAboutDialog(Context context) {
    this(context, R.style.DialogCenterTheme);
  }

  public void setOnSureClickListener(OnSureClickListener listener) {
    this.mOnSureClickListener = listener;
  }

  private void setUpView() {
    mainLl = (LinearLayout) findViewById(R.id.main_ll);
    gainCoinReasonLl = (LinearLayout) findViewById(R.id.gain_coin_reason_ll);
    adIv = (CustomRoundImageView) findViewById(R.id.clock_about_iv);
    clockStatusIv = (ImageView) findViewById(R.id.clock_status_iv);
    commonTitle = (TextView) findViewById(R.id.title);
    littleTitle = (TextView) findViewById(R.id.little_title);
    commonGoOn = (TextView) findViewById(R.id.go_on);
    // Deferred with post so that getHeight is read later, not now, when the view has not been laid
    // out and would report 0. The measured height is passed to getCornerDrawable together with the
    // theme colour.
    commonGoOn.post(new Runnable() {
      @Override
      public void run() {
        commonGoOn.setBackground(DrawableUtil.getCornerDrawable(commonGoOn.getHeight(),mContext.getResources().getColor(R.color.theme_color)));
      }
    });
    commonGoOn.setOnClickListener(this);
  }


  /**
   * 展示打卡成功的相关信息
   * @param mOrunPointScoreBean 相关数据配置
   * @param content 奖励类型展示
   * @param type 展示类型
   */
  public void setUpClockSuccessView(OrunPointModel mOrunPointScoreBean,String content,int type){
    this.curShowType = type;
    commonTitle.setText(content);
    commonGoOn.setText(mContext.getResources().getString(R.string.sure));
    commonGoOn.setTag("0");
    // The check-in row appears only when status data exists and the score is positive, so a score
    // of 0 adds no row.
    if (!mOrunPointScoreBean.nullStatusBean() && mOrunPointScoreBean.gainPointScore() > 0){
      gainCoinReasonLl.setVisibility(View.VISIBLE);
      View rewardView = getGainCoinReasonView("打卡",mOrunPointScoreBean.gainPointScore());
      gainCoinReasonLl.addView(rewardView);
    }
    // The answer row needs a non-empty question list and an answerScore of 0 or more, so a score
    // of 0 still shows a row with 0 points.
    if (mOrunPointScoreBean.getQuestions() != null  && !mOrunPointScoreBean.getQuestions().isEmpty() && mOrunPointScoreBean.statusModel.answerScore >= 0) {
      gainCoinReasonLl.setVisibility(View.VISIBLE);
      View rewardView = getGainCoinReasonView("答题",mOrunPointScoreBean.statusModel.answerScore);
      // The params are computed before this row is added, so they depend on the earlier rows. If
      // the check-in row exists, the count is 1 and this row gets a 15dp top margin. If this is
      // the first row, the params are null and the row keeps its defaults.
      LinearLayout.LayoutParams layoutParams = getReWardLayoutParams(gainCoinReasonLl);
      gainCoinReasonLl.addView(rewardView);
      if (layoutParams != null){
        rewardView.setLayoutParams(layoutParams);
      }
    }

    //广告接口
    OrunPointModel.AdsBean adsBean = mOrunPointScoreBean.getAds();
    // With no ad, a fixed success icon is shown in its place.
    if(adsBean!=null){
      loadAds(adsBean,mOrunPointScoreBean.getLineid());
    }else {
      clockStatusIv.setImageResource(R.mipmap.icon_clock_success);
      clockStatusIv.setVisibility(View.VISIBLE);
    }

    // The animation runs only if at least one row was added. INVISIBLE hides the main block but
    // keeps its space, and the rows start 180dp lower. After 500 ms, the value falls from 1 to 0
    // over 200 ms and the offset is 180dp times that value, so a value of 0.5 gives 90dp. When it
    // ends, the main content slides in.
    if (gainCoinReasonLl.getVisibility() == View.VISIBLE && gainCoinReasonLl.getChildCount() > 0){
      mainLl.setVisibility(View.INVISIBLE);
      gainCoinReasonLl.setTranslationY(CommonUtils.dip2px(180));
      mainLl.postDelayed(new Runnable() {
        @Override public void run() {
          AnimationUtil.startValumation(ValueAnimator.ofFloat(1.0f, 0f), 200, new AccelerateInterpolator(), new AnimationUtil.CallBack() {
            @Override public void update(Object value) {
              super.update(value);
              gainCoinReasonLl.setTranslationY(CommonUtils.dip2px(180) * (float)(value));
            }

            @Override public void end(Animator a) {
              super.end(a);
              showMainContent();
            }
          });

        }
      },500);
    }
  }

  /**
   * 动态展示主要内容
   */
  private void showMainContent() {
    // The value rises from 0 to 1, and the offset is 220dp × (1 − value), going from 220dp to 0.
    // The block is made visible at start because the caller left it INVISIBLE.
    AnimationUtil.startValumation(ValueAnimator.ofFloat(0f, 1.0f), 200, new DecelerateInterpolator(), new AnimationUtil.CallBack() {
      @Override public void start(Animator a) {
        super.start(a);
        mainLl.setVisibility(View.VISIBLE);
        mainLl.setTranslationY(CommonUtils.dip2px(220));
      }

      @Override public void update(Object value) {
        super.update(value);
        mainLl.setTranslationY(CommonUtils.dip2px(220) * (1f - (float)value));
      }

      @Override public void end(Animator a) {
        super.end(a);
      }
    });

  }

  /**
   * 加载广告
   */
  private void loadAds(OrunPointModel.AdsBean adsBean,String linekey) {
    // The ad file is resolved inside the local directory for the given line id.
    String linePath = CommonUtils.getRunLinePathByLineId(mContext, linekey);
    String adsPath = FileUtils.getPathByName(adsBean.getData(), linePath);
    Glide.with(mContext).load(adsPath).diskCacheStrategy(DiskCacheStrategy.SOURCE).into(adIv);
    mSchema = adsBean.getSchema();
    // The schema and the click listener are set only here, so tapping the image does nothing when
    // no ad was loaded.
    adIv.setOnClickListener(this);
  }


  public void showUpdateView(String msg) {
    // Any exception from this image load is printed and ignored, so the text changes below still
    // apply.
    try {
      Glide.with(getContext()).load(R.mipmap.img_ts).asBitmap().into(adIv);
    } catch (Exception e) {
      e.printStackTrace();
    }
    // Only the texts change; the confirm button still calls onSure.
    commonTitle.setVisibility(View.GONE);
    littleTitle.setVisibility(View.VISIBLE);
    littleTitle.setText(msg);
    commonGoOn.setText(R.string.update);
  }

  /**
   * Returns null for an empty group, so the first row keeps its default params. Otherwise it
   * returns full width, wrap height and a 15dp top margin.
   */
  private LinearLayout.LayoutParams getReWardLayoutParams(ViewGroup linearLayout) {
    LinearLayout.LayoutParams layoutParams = null;
    int rewardCount = linearLayout.getChildCount();
    if (rewardCount > 0){
      layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.WRAP_CONTENT);
      layoutParams.setMargins(0,CommonUtils.dip2px(15),0,0);
    }

  return layoutParams;
  }

  /**
   * 获取跑步中后显示奖励积累的View
   * @param reason 奖励原因
   * @param coin 积分加减
   */
  private View getGainCoinReasonView(String reason,int coin){
    // The view is inflated without a parent, and the caller adds it to the reward list.
    View view = View.inflate(mContext, R.layout.layout_run_gain_coin_reason,null);
    TextView reasonView = (TextView) view.findViewById(R.id.gain_coin_reason);
    TextView numberView = (TextView) view.findViewById(R.id.gain_coin_number);
    ImageView lineView = (ImageView) view.findViewById(R.id.dash_line);
    lineView.setLayerType(View.LAYER_TYPE_SOFTWARE,null);
    reasonView.setText(reason);
    // The score is turned into text and placed in the add_n_score format; for example, 5 becomes
    // "5" inside that string.
    String append = "" + coin;
    numberView.setText(String.format(mContext.getString(R.string.add_n_score),append));
    return view;
  }


  @Override public void onClick(View v) {
    // A dropped click does not update lastClickTime, so the 500 ms window counts from the last
    // handled click. With clicks at 0, 300 and 600 ms, the one at 300 is ignored and the one at
    // 600 is handled. Because the starting value is 0, the first click always passes.
    long curClickTime = System.currentTimeMillis();
    if(curClickTime - lastClickTime < 500){
      return;
    }
    int id = v.getId();
    switch (id) {
      case R.id.go_on:
          // The listener must already be set with setOnSureClickListener; it is called here
          // without a null check.
          mOnSureClickListener.onSure();
        break;

      case R.id.clock_about_iv:
        // 如果广告连接存在并且可以跳转
        if (mSchema != null) {
          Intent intent = CommonUtils.getIntent(mContext, mSchema);
          // An activity starts only when getIntent returns an intent whose component is set.
          if (intent != null && intent.getComponent() != null) {
            mContext.startActivity(intent);
          }
        }
        break;
    }

    lastClickTime = curClickTime;
  }

  @Override
  public boolean onKeyDown(int keyCode, @NonNull KeyEvent event) {
    // Back is consumed and never closes the dialog; all other keys get the default Dialog
    // handling.
    if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
      return true;
    }
    return super.onKeyDown(keyCode, event);
  }

  @Override public void show() {
    super.show();
  }

  @Override public void dismiss() {
    // Cancels any pending Glide load into the ad view and releases it before the dialog closes.
    Glide.clear(adIv);
    System.gc();
    super.dismiss();
  }

  public interface OnSureClickListener{
    void onSure();
  }
}
