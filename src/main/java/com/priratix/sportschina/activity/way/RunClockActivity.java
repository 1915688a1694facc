/*
 * Shows the detail sheet for one check-in point on a route, reading the point and the route from
 * the launching Intent and closing at once if either is missing. Clock type "4" gets an
 * offline-task layout whose verify button is switched on by the text watcher once a code is typed;
 * every other type gets an action button whose label and icon come from the clock type and then
 * from the media audit status. A correct code, or a tap on an action button not labelled as
 * confirm, closes the screen and posts a RunClockModel on EventBus so that the check-in happens
 * elsewhere. An optional audio player is inflated from a ViewStub, and hint cards open in a
 * HintFragment. finish() releases the player, unregisters from EventBus and plays the slide-out
 * animation, and any ActivityFinishEvent also closes the screen.
 */
package com.priratix.sportschina.activity.way;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewStub;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import basicinfo.utils.SharedPreferencesUtils;

import butterknife.BindView;

import com.priratix.sportschina.R;
import com.priratix.sportschina.activity.base.BaseActivity;
import com.priratix.sportschina.event.ActivityFinishEvent;
import com.priratix.sportschina.fragment.HintFragment;
import com.priratix.sportschina.model.AudioBean;
import com.priratix.sportschina.model.BaseInfoModel;
import com.priratix.sportschina.model.OrunPointModel;
import com.priratix.sportschina.model.RunClockModel;
import com.priratix.sportschina.model.RunTableModel;
import com.priratix.sportschina.utils.CommonUtils;
import com.priratix.sportschina.utils.Constant;
import com.priratix.sportschina.utils.DrawableUtil;
import com.priratix.sportschina.utils.FileUtils;
import com.priratix.sportschina.utils.HtmlBuilder;
import com.priratix.sportschina.utils.MediaPlayerController;
import com.priratix.sportschina.utils.SingleToastUtils;
import com.priratix.sportschina.utils.TimeUtils;
import com.priratix.sportschina.view.popup.AuditRefReasonPop;
import com.priratix.sportschina.view.webView.MyWebChromeClient;
import com.priratix.sportschina.view.webView.MyWebViewClient;
import com.priratix.sportschina.view.webView.RunWebView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 打卡点详情界面
 */
public class RunClockActivity extends BaseActivity implements View.OnClickListener{

    /*意味着需要更新hint的界面*/
    public static final int REQUEST_HINT_UPDATE = 0x1101;


    @BindView(R.id.root)
    RelativeLayout mLayout;
    @BindView(R.id.code_ll)
    FrameLayout codeLl;   //验证码控件
    @BindView(R.id.code_input)
    EditText codeInput;
    @BindView(R.id.verify)
    TextView verify;
    @BindView(R.id.look_hint_back_btn)
    ImageView lookHintBackBtn;
    @BindView(R.id.shrink)
    ImageView shrink;
    @BindView(R.id.title)
    TextView title;  //标题
    @BindView(R.id.content)
    RunWebView content;  //内容
    @BindView(R.id.action)
    TextView action;   //按钮
    @BindView(R.id.action_fl)
    FrameLayout actionFl; // 点击跳转按钮

    /**
     * Holds the refusal-reason popup while it exists; showAuditRefuseDetail treats a non-null
     * value as "showing" and dismisses it on the next tap.
     */
    private AuditRefReasonPop auditRefReasonPop;

    /**
     * Built by analyzeSetupHintUI, either as a filtered new list or as the point's own hint list,
     * and handed unchanged to HintFragment.
     */
    List<OrunPointModel.HintModel> hintModels;
    private RunTableModel mRunTableModel; // 路线
    private OrunPointModel mPointModel; // 点

    /**
     * Created only when the point has an audio URL, so it stays null otherwise; onPause and finish
     * check for null before using it.
     */
    private MediaPlayerController mController;
    /**
     * Read once when the activity is constructed; setWebViewValue links it as a stylesheet when it
     * is not empty.
     */
    String css = SharedPreferencesUtils.getUtils().getString("richtxt_css");

    /**
     * Attached only in offline-task mode when the point has a code to type.
     */
    private TextWatcher mTextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

            // Keeps the verify button in step with the input: enabled with the theme colour while
            // text exists, disabled and grey when empty, which matches the initial state set in
            // setupOffLineTaskUI.
            if(s.length() > 0) { // 如果长度大于零就让它可以点击
                verify.setEnabled(true);
                verify.setBackground(DrawableUtil.getCornerDrawable(CommonUtils.dip2px(30), getContext().getResources().getColor(R.color.theme_color)));
            } else {
                verify.setEnabled(false);
                verify.setBackground(DrawableUtil.getCornerDrawable(CommonUtils.dip2px(30), getContext().getResources().getColor(R.color.color_e5e5e5)));
            }
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    };

    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The transparent status bar and window background let the sheet sit over the previous
        // screen; the bottom slide-in pairs with the out_bottom transition in finish().
        if(Build.VERSION.SDK_INT >= 21) { getWindow().setStatusBarColor(Color.TRANSPARENT);}
        getWindow().getDecorView().setBackgroundColor(Color.TRANSPARENT);
        overridePendingTransition(R.anim.in_bottom, 0);

        setup();
    }

    private void setup() {
        mPointModel = getIntent().getParcelableExtra(Constant.MODEL);// 得到点
        mRunTableModel = getIntent().getParcelableExtra(Constant.RUN_TABLE); // 得到路线

        // Both models are dereferenced throughout setup, so without this early return the UI code
        // would fail on a missing extra.
        if(mPointModel == null || mRunTableModel == null) {
            finish();
            return;
        }

        // The main content is set up before the hints; analyzeSetupHintUI only decides whether the
        // hint button shows.
        setupMainClockUI(mPointModel);  //先把点的内容设置

        analyzeSetupHintUI(mPointModel); // 设置提示界面
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ActivityFinishEvent event) {
        // Any ActivityFinishEvent posted on the bus closes this screen on the main thread.
        finish();
    }


    @Override
    protected int getLayoutId() {
        return R.layout.way_activity_run_clock;
    }

    @Override
    protected void initData() {
        setSwipeBackEnable(false);
    }

    @Override
    protected void setEvent() {
        verify.setOnClickListener(this);
        actionFl.setOnClickListener(this);
        shrink.setOnClickListener(this);
        lookHintBackBtn.setOnClickListener(this);

        EventBus.getDefault().register(this);
    }

    /**
     * Time of the last click seen, accepted or not, used for the 600 ms debounce below; starting
     * at 0 lets the first click through.
     */
    private long lastClickTime;
    @Override
    public void onClick(View v) {
        long currentTime = System.currentTimeMillis();
        // A click within 600 ms of the previous one is dropped but still moves the timestamp, so
        // steady tapping stays blocked. Example: clicks at 0, 500 and 1000 ms after a long pause:
        // 0 is handled, 500 is dropped and stored, and 1000 is dropped too because 1000 − 500 ≤
        // 600.
        if((currentTime - lastClickTime) <= 600) {
            lastClickTime = currentTime;
            return;
        }

        switch (v.getId()) {
            case R.id.verify:
                // On a match the screen closes and the check-in event carries the point's clock
                // type; on a mismatch the cleared input fires the watcher, which greys out and
                // disables verify again.
                if (isCommandRight()) {
                    finish();
                    EventBus.getDefault().post(new RunClockModel(mPointModel.getClock_type()));

                } else { // 如果不一样
                    codeInput.setText("");

                    SingleToastUtils.showToast(getContext(), getContext().getString(R.string.error_code));
                }
                break;
            case R.id.action_fl:
                finish();
                // A button labelled as confirm only closes; any other label, including the audit
                // "retake" label, also posts a check-in event.
                if(!action.getText().equals(getString(R.string.isure))) { // 不是确认按钮
					EventBus.getDefault().post(new RunClockModel(mPointModel.getClock_type())); // 此处是打卡
                }
                break;
            case R.id.look_hint_back_btn:
                flipCard();
                break;
            case R.id.shrink:
                finish();
                break;
            // This view gets this listener only in auditCheckOfViews when the audit was refused.
            case R.id.lookup_audit:
                showAuditRefuseDetail(mPointModel);
                break;
        }


        lastClickTime = currentTime;
    }

    // show audit refuse detail
    private void showAuditRefuseDetail(OrunPointModel pointModel){
        // Acts as a toggle: no audit data does nothing, an existing popup is dismissed and
        // cleared, otherwise a new one is built 36 dp narrower than the screen and dropped below
        // the shrink button at offset (-4, 20).
        if (pointModel.nullAuditBean()) {
            return;
        }
        if (auditRefReasonPop != null) {
            auditRefReasonPop.dismiss();
            auditRefReasonPop = null;
            return;
        }

        int screenWidth = CommonUtils.getScreenWidth(getContext());
        auditRefReasonPop = new AuditRefReasonPop(screenWidth - CommonUtils.dip2px(36), RadioGroup.LayoutParams.WRAP_CONTENT, getContext());
        auditRefReasonPop.setOutsideTouchable(true);
        auditRefReasonPop.setAnimationStyle(R.style.ZoomRightTop);

        auditRefReasonPop.setup(pointModel.statusModel.mediaAuditBean.refuseReason);

        try {
            // Any exception from showing the popup is printed and ignored, and the field still
            // points at the popup, so the next tap dismisses it.
            auditRefReasonPop.showAsDropDown(shrink,-4,20);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    /**
     * 是否是正确的验证码
     */
    private boolean isCommandRight() {
        // Case-sensitive exact match against the task info code; missing task info counts as
        // wrong. Whether the input is shown at all is decided in setupOffLineTaskUI from the
        // point's own code, not from this one.
        String insertCombo = codeInput.getText().toString();  // 我们输入的暗号
        OrunPointModel.TaskInfo taskInfo = mPointModel.getTask_info();
        return taskInfo != null && taskInfo.getCode().equals(insertCombo);
    }

    /**
     * 设置脱机任务
     */
    private void setupOffLineTaskUI(OrunPointModel pointModel) {

        OrunPointModel.TaskInfo taskInfo = pointModel.getTask_info();
        // Offline mode has nothing to show without task info, so the screen closes.
        if(taskInfo == null) {
            finish();
            return ;
        }

        // 设置标题
        if(!TextUtils.isEmpty(taskInfo.getTitle())) {
            title.setText(taskInfo.getTitle());
        } else {
            title.setText(!TextUtils.isEmpty(pointModel.getAlias()) ? pointModel.getAlias() : pointModel.getTitle());
        }

        // A point that is already checked in, or one with no code, only gets the confirm button,
        // which closes without posting.
        if (pointModel.statusModel.state == 1) { // 已打卡
            initSureLayoutView(); // 展示已完成
        } else {

            if(TextUtils.isEmpty(pointModel.getCode())) { // 说明不需要填写
                initSureLayoutView();
            } else { // 显示打卡
                // Verify starts disabled and grey; the watcher added below enables it once text is
                // typed.
                verify.setEnabled(false); // 不可用

                verify.setBackground(DrawableUtil.getCornerDrawable(CommonUtils.dip2px(30), getContext().getResources().getColor(R.color.color_e5e5e5)));
                codeLl.setVisibility(View.VISIBLE);
                codeInput.addTextChangedListener(mTextWatcher); // 输入框绑定

                // The keyboard follows the expected code. Example: "1234" gives a number pad,
                // letters only give a text keyboard with the email variation, and anything mixed
                // gives plain text.
                if(CommonUtils.isNumeric(pointModel.getCode())) { // 数字
                    codeInput.setInputType(InputType.TYPE_CLASS_NUMBER);
                } else if(CommonUtils.isWord(pointModel.getCode())) { // 英文
                    codeInput.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
                } else { // 英文加数字
                    codeInput.setInputType(InputType.TYPE_CLASS_TEXT);
                }

            }
        }


        // 内容
        if(!TextUtils.isEmpty(taskInfo.getDesc())) {
            setWebViewValue(taskInfo.getDesc());
            content.setVisibility(View.VISIBLE);

        }
    }

    @Override
    protected void onDestroy() {
        // Only the default is called; the player and EventBus cleanup happen in finish() instead.
        super.onDestroy();
    }

    private void initSureLayoutView() {
        // The confirm label is what the action_fl click handler checks to close without posting a
        // check-in.
        action.setText(R.string.isure);

        actionFl.setBackground(DrawableUtil.getCornerDrawable(CommonUtils.dip2px(20), getContext().getResources().getColor(R.color.theme_color)));
        actionFl.setVisibility(View.VISIBLE);
    }

    @Override
    protected void onPause() {
        // Playback is paused, not released, when the screen leaves the foreground; release happens
        // in finish().
        if (mController != null && mController.isPlaying()) mController.pause(); //播放停止
        super.onPause();
    }

    /**
     * 设置主内容界面
     */
    private void setupMainClockUI(OrunPointModel pointModel) {
        // Audio and web view clients are set up before any content is loaded into the web view.
        setupCommonEleUI();

        String clockType = pointModel.getClock_type();
        // Clock type "4" is the offline task; every other type, including unknown ones, takes the
        // regular action-button layout.
        if(TextUtils.equals("4",clockType)) {
            setupOffLineTaskUI(pointModel);
        } else { //此处设置界面
            setupClockUI(pointModel);
        }
    }

    private void setupCommonEleUI() {
        setupAudio();
        setWebView();
    }

    private void setupAudio() { // 声音
        final AudioBean audio = mPointModel.audio;
        // With no usable URL the stub is never inflated and mController stays null.
        if (null == audio || TextUtils.isEmpty(audio.url)) {
            return;
        }

        ViewStub viewStub = (ViewStub) findViewById(R.id.audio_vs);
        View audioView = viewStub.inflate();
        audioView.setVisibility(View.VISIBLE);

        final ImageView onOff = (ImageView) audioView.findViewById(R.id.on_off);// 声音开关
        final TextView playedTime = (TextView) audioView.findViewById(R.id.played_time); //累计时间
        final TextView totalTime = (TextView) audioView.findViewById(R.id.total_time); //总时间
        final SeekBar progress = (SeekBar) audioView.findViewById(R.id.progress);  //进度条

        mController = new MediaPlayerController(getContext());

        // The local file path is resolved from the audio URL inside a directory tied to the
        // route's lineId.
        String path = FileUtils.getPathByName(audio.url, CommonUtils.getRunLinePathByLineId(getContext(),mRunTableModel.lineId));
        mController.setDataSource(path);//设置路径
        mController.setPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) { // 播放准备完成
                playedTime.setText("00:00"); // 设置播放的时间
                int duration = mController.getDuration();
                String s = TimeUtils.timeFormat(duration, "mm:ss");
                totalTime.setText(s); // 音乐总时间

                progress.setMax(duration); // 设置进度条的最大值
                // The play/pause toggle is attached only after preparation, so taps before the
                // player is prepared do nothing.
                onOff.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (!mController.isPlaying()) {
                            mController.start();
                            onOff.setImageResource(R.mipmap.ic_audio_pause); // 设置为正在播放
                        } else {
                            mController.pause();
                            onOff.setImageResource(R.mipmap.ic_audio_play); // 设置为播放状态
                        }
                    }
                });
                // auto == 1 starts playback by simulating a tap, which also switches the icon to
                // pause.
                if (audio.auto == 1) {
                    onOff.performClick(); //自动播放
                }

            }
        });


        mController.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) { // 播放结束
                // At the end the player is reset and the UI returns to the play icon, 00:00 and
                // zero progress.
                mController.reset();
                onOff.setImageResource(R.mipmap.ic_audio_play);
                String s = TimeUtils.timeFormat(0L, "mm:ss");
                playedTime.setText(s);
                progress.setProgress(0);
            }
        });

        // 普通的播放进度更新
        mController.setOnProgressUdListener(new MediaPlayerController.OnProgressUdListener() {
            @Override
            public void onProgress(int position) {
                // The seek bar max was set to the duration, so positions reported here map
                // straight onto the bar.
                playedTime.setText(TimeUtils.timeFormat(position, "mm:ss"));
                progress.setProgress(position);
            }
        });


        progress.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) { // 进度条变化
                // Only user drags seek; setProgress from the progress listener arrives with
                // fromUser false, so it does not loop back into seekTo.
                if (fromUser) {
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

    private void setWebView() {
        content.setWebChromeClient(new MyWebChromeClient());
        MyWebViewClient myWebViewClient = new MyWebViewClient(content);
        // The web view client receives the route's lineId along with the view.
        myWebViewClient.setLineId(mRunTableModel.lineId);
        content.setWebViewClient(myWebViewClient);
    }

    private void setupClockUI(OrunPointModel pointModel) {
        actionFl.setVisibility(View.VISIBLE); // 显示
        BaseInfoModel baseInfo = pointModel.getBasic_info();
        // Regular points need basic info for title and description, so the screen closes without
        // it.
        if(baseInfo == null) { // baseInfo 为空则无内容可展示
            finish(); // 关闭本界面
            return;
        }
        // 设置标题
        if(!TextUtils.isEmpty(baseInfo.getTitle())) {
            title.setText(baseInfo.getTitle());
        } else {
            title.setText(!TextUtils.isEmpty(pointModel.getAlias()) ? pointModel.getAlias() : pointModel.getTitle());
        }

        // 设置描述
        if(!TextUtils.isEmpty(baseInfo.getDesc())) {
            setWebViewValue(baseInfo.getDesc());
        }

        // 点击按钮
        initActionView(pointModel.getClock_type());
    }

    /**
     * 设置内容展示
     */
    private void setWebViewValue(String content) {

        StringBuilder htmlBuilder = new StringBuilder();

        if(!TextUtils.isEmpty(css)) {
            String link = css;
            if(!link.startsWith("http")) {
                link = "file://" + css;
            }
            htmlBuilder.append(HtmlBuilder.buildLink(link)); //设置外部样式  css
        }

        // Wrapping in the appview div lets the stylesheet target the content; the parameter
        // shadows the web view field, hence this.content below.
        htmlBuilder.append("<div class=\"appview\">").append(content).append("</div>");
        this.content.loadDataWithBaseURL("", htmlBuilder.toString(), "text/html", "UTF-8", null);
    }

    private void initActionView(String actionType) {

        Drawable drawable = null;

        // Label and icon per clock type; unknown types get the look-up label with no icon.
        switch (actionType) {
            case "0": // GPS
                // A GPS point with non-empty basic info on a route whose runType and envType are
                // both "1" gets the check-place label and no icon.
                if(mPointModel != null && mPointModel.getBasic_info() != null
                        && !mPointModel.getBasic_info().isEmpty() && TextUtils.equals("1",mRunTableModel.runType)
                        && TextUtils.equals(mRunTableModel.envType, "1")) { // 室内的虚拟点,设置为去看看这里
                    drawable = null;
                    action.setText(getContext().getString(R.string.check_place));
                } else {
                    drawable = getResources().getDrawable(R.mipmap.ic_clock_gps);
                    action.setText(getContext().getString(R.string.map_way_clock));
                }

                break;
            case "1": // 扫码二维码
                drawable = getContext().getResources().getDrawable(R.mipmap.ic_clock_qr);
                action.setText(getContext().getString(R.string.scan_scan));
                break;
            case "2": // 盖章
                drawable = getContext().getResources().getDrawable(R.mipmap.ic_clock_seal);
                action.setText(getContext().getString(R.string.stamp));
                break;
            case "4": // 脱机任务
                drawable = null;
                action.setText(getContext().getString(R.string.isure));
                break;
            case "5": // ar
                drawable = getContext().getResources().getDrawable(R.mipmap.ic_clock_ar);
                action.setText(getContext().getString(R.string.ar));
                break;
            case "6": // 拍图
                drawable = getContext().getResources().getDrawable(R.mipmap.ic_clock_pic);
                action.setText(getContext().getString(R.string.clock_pic));
                break;
            case "7": // 视频
                drawable = getContext().getResources().getDrawable(R.mipmap.ic_clock_video);
                action.setText(getContext().getString(R.string.clock_video));
                break;
            case "8": // 答题
                drawable = getContext().getResources().getDrawable(R.mipmap.icon_ansuer);
                action.setText(getContext().getString(R.string.answer_start));
                break;

            default: // 其他的
                action.setText(getContext().getString(R.string.look_up)); // 其他
                break;
        }

        if(drawable != null) {
            // setCompoundDrawables uses the bounds as given, so the icon is sized here to 18 dp
            // square.
            drawable.setBounds(0,0,CommonUtils.dip2px(18),CommonUtils.dip2px(18));
            action.setCompoundDrawables(drawable, null, null, null);
        }
        // The corner size comes from the button's layout height, while initSureLayoutView uses a
        // fixed 20 dp.
        actionFl.setBackground(DrawableUtil.getCornerDrawable(actionFl.getLayoutParams().height, getContext().getResources().getColor(R.color.theme_color)));

        // Runs last so that audit status can override the label and icon set above.
        auditCheckOfViews();
    }


    /**
     * 媒体审核状态检查
     */
    private void auditCheckOfViews() {
        // Without a status model or audit bean the action button stays as initActionView left it.
        if (null == mPointModel || null == mPointModel.statusModel || null == mPointModel.statusModel.mediaAuditBean)
            return;


        switch (mPointModel.statusModel.mediaAuditBean.auditStatus){
            // Refused: the icon is cleared, the label becomes "retake" and the lookup icon becomes
            // visible and clickable.
            case Constant.CP_MEDIA_AUDIT_REFUSE:
                // 不通过
                ImageView lookupAuditIv = (ImageView) findViewById(R.id.lookup_audit);
                lookupAuditIv.setOnClickListener(this);
                action.setCompoundDrawables(null, null, null, null);
                action.setText(R.string.audit_re_take);
                lookupAuditIv.setVisibility(View.VISIBLE);
                break;
            // In review: the button is dimmed to alpha 0.3 and made unclickable, so no check-in
            // can be posted from it.
            case Constant.CP_MEDIA_AUDIT_ING:
                action.setCompoundDrawables(null, null, null, null);
                action.setText(R.string.audit_ing_i);
                //弱化，透明度70%，并且不可点击
                actionFl.setAlpha(0.3f);
                actionFl.setClickable(false);
                break;
            default:
                break;
        }

    }


    /**
     * 整理hint
     * 规则为：
     * 1. 如果已经打过卡：只显示已经查看过的提示
     * 2. 其他情况不进行过滤
     */
    public void analyzeSetupHintUI(@NonNull OrunPointModel pointModel) {
        // The statusModel is dereferenced below, so it must be present whenever hints exist.
        if(pointModel.hint == null || pointModel.hint.isEmpty()) { return; }

        // Already checked in: a new list keeps only viewed hints, leaving the model's list
        // untouched. Example: hasLooked values 1, 0, 1 give two hints. Otherwise the model's list
        // itself is used.
        if(pointModel.statusModel.state == 1) { // 已经打过卡，需要进行归类处理
            hintModels = new ArrayList<>();
            for(OrunPointModel.HintModel hintModel : pointModel.hint) {
                if(hintModel.hasLooked == 1) { // 已经查看过，那么需要进行显示
                    hintModels.add(hintModel);
                }
            }

        } else {
            hintModels = pointModel.hint;
        }

        // Both branches behave the same: the hint button shows only when at least one hint
        // remains.
        if(TextUtils.equals("0", mRunTableModel.runType) && "1".equals(mRunTableModel.envType)) {
            if(hintModels != null && hintModels.size() > 0) {
                lookHintBackBtn.setVisibility(View.VISIBLE);
            }
        } else {
            if(hintModels != null && hintModels.size() > 0) {
                lookHintBackBtn.setVisibility(View.VISIBLE);
            }
        }

    }

    /**
     * 显示提示卡片
     */
    private void flipCard() {
        // Nothing opens when filtering left no hints.
        if(hintModels == null || hintModels.isEmpty()) { return; }

        // 弹出提示
        HintFragment hintFragment = new HintFragment();
        // The fragment gets the same hint list, point and route that this screen uses.
        hintFragment.setHintModels(hintModels);
        hintFragment.setMPointModel(mPointModel);
        hintFragment.setMRunTableModel(mRunTableModel);
        hintFragment.show(getSupportFragmentManager(), "hint");
    }

    @Override
    public void finish() {
        // The player is released and the bus subscription dropped on every exit path that goes
        // through finish().
        super.finish();
        if(mController != null) {
            mController.release();
        }

        EventBus.getDefault().unregister(this);

        // Called after super.finish() so the slide-down replaces the default exit animation.
        overridePendingTransition(0, R.anim.out_bottom);
    }
}
