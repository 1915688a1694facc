/*
 * Shows the end-of-run result screen. It first makes sure the run's stored points or trace are
 * reported, then loads the run detail and shows the score, a success or failure animation, score
 * rows and rewards. Uploading goes through EventBus: checkScore posts report events, and either a
 * RunReportModel event or a "postError" string comes back, which loads the detail or shows the
 * re-upload button. On success, reward dialogs are queued in dialogList and shown one at a time,
 * with each dismissal advancing currentIndex through onDismiss. finish() undoes the EventBus and
 * NetMonitor registrations made in setEvent.
 */
package com.priratix.sportschina.activity.way.score

import android.animation.ValueAnimator
import android.app.Dialog
import android.content.DialogInterface
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Typeface
import android.os.Environment
import android.support.v4.widget.NestedScrollView
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.OrientationHelper
import android.support.v7.widget.RecyclerView
import android.text.TextUtils
import android.view.View
import android.view.animation.AccelerateDecelerateInterpolator
import android.widget.Button
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import basicinfo.model.ResultModel
import basicinfo.utils.SharedPreferencesUtils
import basicinfo.view.RoundedImageView

import com.bumptech.glide.Glide
import com.priratix.sportschina.R
import com.priratix.sportschina.activity.base.BaseActivity
import com.priratix.sportschina.activity.way.run.NewLineDetailActivity
import com.priratix.sportschina.adapter.RunScoreAdapter
import com.priratix.sportschina.adapter.ScoreRewardAdapter
import com.priratix.sportschina.controler.handle.RunVoiceHandler
import com.priratix.sportschina.db.SportChinaHelper
import com.priratix.sportschina.event.ReportPointEvent
import com.priratix.sportschina.event.ReportTraceEvent
import com.priratix.sportschina.ibiz.Observer
import com.priratix.sportschina.ibiz.OnItemViewClickListener
import com.priratix.sportschina.model.GiftInfoModel
import com.priratix.sportschina.model.KeyValueModel
import com.priratix.sportschina.model.LaunchModel
import com.priratix.sportschina.model.PresentDetailModel
import com.priratix.sportschina.model.RedPackModel
import com.priratix.sportschina.model.RewardModel
import com.priratix.sportschina.model.RunReportModel
import com.priratix.sportschina.model.SportDataResultModel
import com.priratix.sportschina.model.SportInfoModel
import com.priratix.sportschina.model.UserSportInfoModel
import com.priratix.sportschina.utils.AnimationUtil
import com.priratix.sportschina.utils.BitmapUtils
import com.priratix.sportschina.utils.CommonUtils
import com.priratix.sportschina.utils.Constant
import com.priratix.sportschina.utils.NetMonitor
import com.priratix.sportschina.utils.ShareHelper
import com.priratix.sportschina.view.decoration.RecyclerSpace
import com.priratix.sportschina.view.dialog.HomePopDialog
import com.priratix.sportschina.view.dialog.LoadingDialog
import com.priratix.sportschina.view.dialog.OpenMoneyRedPacketDialog
import com.priratix.sportschina.view.dialog.PresentDialog
import com.priratix.sportschina.view.dialog.RedPacketsDialog
import com.google.gson.reflect.TypeToken
import com.opensource.svgaplayer.SVGACallback
import com.opensource.svgaplayer.SVGADrawable
import com.opensource.svgaplayer.SVGAImageView
import com.opensource.svgaplayer.SVGAParser
import com.opensource.svgaplayer.SVGAVideoEntity

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable

import java.io.File
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Date
import java.util.HashMap
import java.util.LinkedList
import java.util.Locale
import java.util.TimeZone
import java.util.concurrent.TimeUnit

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * 跑步结束结算页面
 */
class ShowResultsActivity : BaseActivity(), View.OnClickListener, DialogInterface.OnDismissListener, Observer {

    private var dataBaseHelper: SportChinaHelper? = null
    /**
     * Run record id from the launching intent; it keys the local point and trace lookups and every
     * detail and award request, and is force-unwrapped there.
     */
    private var fId: String? = null
    /**
     * Starts as the intent extra, but checkScore can overwrite it from the first pending point and
     * showViewState overwrites it from form_info.lineid. The rank, share and report calls use
     * whichever value was set last.
     */
    private var lineId: String? = null
    private var runType: String? = null
    /**
     * Intent extra "request_from", 0 when absent. The value 1 takes the branch that shows a
     * loading dialog and reports points right away, plays voice prompts and validates the reward
     * token; any other value takes the local-database branch.
     */
    private var requestFrom: Int = 0
    private var costTime: String? = null
    /**
     * Queue of reward and pop dialogs shown in insertion order; currentIndex points at the one to
     * show next.
     */
    private val dialogList = LinkedList<Dialog>()
    private var currentIndex: Int = 0
    /**
     * Path of the last captured share PNG, set by createShareImage and passed to ShareHelper as
     * capturePath.
     */
    private var picPath: String? = null
    private var shareHelper: ShareHelper? = null
    /**
     * Last frame reported by the SVGA onStep callback; onFinished steps back to it so the
     * animation stays on its final pose.
     */
    private var svgaStep: Int = 0
    private var mReward_token: String? = null
    /**
     * Set once the app pop dialog has been queued, so showPresentDialog knows homePopDialog is
     * non-null.
     */
    private var hasPop: Boolean = false    //app 弹窗
    private var popModel: LaunchModel? = null
    /**
     * Loading dialog shown only while points are being reported (request_from 1); dismissed by
     * either the completion or the failure event.
     */
    private var scoreCheckDialog: LoadingDialog? = null
    private var mSportDataResultModel: SportDataResultModel? = null
    private var rewardString: String = ""
    private var homePopDialog: HomePopDialog? = null

    /**
     * Reads the intent extras, applies the condensed digit font to the main figure and hides the
     * result-dependent buttons until the detail arrives. It then starts the upload or load flow
     * through checkScore.
     */
    override fun initData() {
        fId = intent.getStringExtra(Constant.STRING)
        lineId = intent.getStringExtra(Constant.LINE_ID)
        runType = intent.getStringExtra("run_type")
        requestFrom = intent.getIntExtra("request_from", 0)
        costTime = intent.getStringExtra(Constant.MEDIA)
        val typeface = Typeface.createFromAsset(assets, "font/CFDin-Condensed.ttf")
        findViewById<TextView>(R.id.show_all_time).typeface = typeface

        // Data, rank, retry and share stay hidden or invisible until showViewState and
        // showFailureView decide which ones fit the result.
        findViewById<ImageView>(R.id.show_result_data).visibility = View.GONE
        findViewById<ImageView>(R.id.show_result_rank).visibility = View.GONE
        findViewById<TextView>(R.id.show_result_retry).visibility = View.INVISIBLE
        findViewById<Button>(R.id.show_result_share).visibility = View.INVISIBLE
        dataBaseHelper = SportChinaHelper.getHelper()
        checkScore()
    }

    override fun setEvent() {
        // Registers for network changes (update) and for EventBus result events; finish() removes
        // both registrations.
        NetMonitor.getInstance().addObserver(this)
        // The guard avoids registering twice, which EventBus rejects with an exception.
        if (!EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().register(this)
        findViewById<ImageView>(R.id.show_result_back).setOnClickListener(this)
        findViewById<TextView>(R.id.show_all_time).setOnClickListener(this)
        findViewById<Button>(R.id.show_result_share).setOnClickListener(this)
        findViewById<ImageView>(R.id.show_result_data).setOnClickListener(this)
        findViewById<ImageView>(R.id.show_result_upload).setOnClickListener(this)
        findViewById<ImageView>(R.id.show_result_rank).setOnClickListener(this)
        findViewById<TextView>(R.id.show_result_retry).setOnClickListener(this)
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_show_result
    }

    override fun onClick(v: View?) {
        when (v?.id) {
        //排行榜
            R.id.show_result_rank -> {
                // Without a line there is no ranking to open.
                if (TextUtils.isEmpty(lineId)) return
                startActivity(Intent(context, RankActivity::class.java).putExtra(Constant.STRING,
                        lineId))
            }
        //上传失败，重新上传
            R.id.show_result_upload -> {
                // The button is shown again by onFailure if this attempt fails too.
                findViewById<ImageView>(R.id.show_result_upload).visibility = View.GONE
                checkScore()
            }
        //重新挑战
            R.id.show_result_retry -> {
                startActivity(Intent(context, NewLineDetailActivity::class.java).putExtra(Constant.STRING, mSportDataResultModel?.form_info?.lineid))
                finish()
            }
        //继续挑战 / 分享成绩
            R.id.show_result_share -> {
                // The same button serves two roles, and its current text decides which.
                // showFailureView sets continue_game and showViewState sets share_sport_score.
                val btnString = findViewById<Button>(R.id.show_result_share).text.toString()
                if (TextUtils.equals(btnString, getString(R.string.continue_game))) {
                    // With request_from 0 the line detail is reopened before closing; with any
                    // other value the screen only closes.
                    if (requestFrom == 0) {
                        startActivity(Intent(context, NewLineDetailActivity::class.java).putExtra(Constant.STRING, mSportDataResultModel?.form_info?.lineid))
                    }
                    finish()
                } else if (TextUtils.equals(btnString, getString(R.string.share_sport_score))) {
                    saveShareImage()
                }
            }
        //详情页面
            R.id.show_result_data -> {
                // The detail screen gets the whole parsed result as JSON, so nothing can be sent
                // before my_orun_detail succeeds.
                if (mSportDataResultModel == null) return
                startActivity(Intent(context, ShowScoreActivity::class.java).putExtra(Constant.STRING,
                        gson.toJson(mSportDataResultModel)))

            }

        //退出
            R.id.show_result_back -> finish()
        }
    }

    /**
     * Changes the layout into a share card before capturing it. The animation is replaced by a
     * static success icon, the state badge is cleared, and the mini logo and user block are made
     * visible. After capturing, those two are hidden again. Any exception is printed, and in that
     * case the share dialog is not opened.
     */
    private fun saveShareImage() {
        try {
            findViewById<SVGAImageView>(R.id.show_result_ani).setImageResource(R.mipmap.icon_score_sucess)
            findViewById<ImageView>(R.id.show_result_state).setImageResource(0)
            findViewById<ImageView>(R.id.mini_logo).visibility = View.VISIBLE
            findViewById<RelativeLayout>(R.id.show_result_share_user).visibility = View.VISIBLE
            // Invalidates the content so the changed visibilities are part of what the capture
            // draws.
            findViewById<RelativeLayout>(R.id.show_result_content).invalidate()
            createShareImage(getScrollView())
            findViewById<ImageView>(R.id.mini_logo).visibility = View.INVISIBLE
            findViewById<RelativeLayout>(R.id.show_result_share_user).visibility = View.INVISIBLE
            showShareDialog()
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    /**
     * Builds a bitmap as wide as the scroll view and as tall as the sum of its children's heights,
     * so content scrolled out of view is captured too. For example, a single 2400 px child in a
     * 1080 px wide view gives a 1080x2400 bitmap. Each child gets a white background first,
     * because RGB_565 has no alpha and would otherwise show black behind transparent areas.
     */
    private fun getScrollView(): Bitmap {
        var h = 0
        val bitmap: Bitmap
        val childCount = findViewById<NestedScrollView>(R.id.show_result_scroll).childCount
        for (i in 0..childCount - 1) {
            h += findViewById<NestedScrollView>(R.id.show_result_scroll).getChildAt(i).height
            findViewById<NestedScrollView>(R.id.show_result_scroll).getChildAt(i).setBackgroundColor(
                    Color.parseColor("#ffffff"))
        }
        bitmap = Bitmap.createBitmap(findViewById<NestedScrollView>(R.id.show_result_scroll).width,
                h, Bitmap.Config.RGB_565)
        val canvas = Canvas(bitmap)
        // Draws the content layout, not the scroll view, so the drawing starts at the top of the
        // content whatever the scroll position.
        findViewById<RelativeLayout>(R.id.show_result_content).draw(canvas)
        return bitmap
    }

    private fun createShareImage(bitmap: Bitmap) {
        // A second-resolution timestamp names the file, for example 2020-01-02_03-04-05.png under
        // the external Pictures directory. Two captures in the same second share a name.
        val sdf = SimpleDateFormat("yyyy-MM-dd_HH-mm-ss", Locale.CHINA)
        val date = Date()
        picPath = Environment.getExternalStorageDirectory().path + File.separator + "Pictures" + File.separator + sdf.format(date) + ".png"
        BitmapUtils.savePNG_After(bitmap, picPath)
    }

    private fun showShareDialog() {
        if (mSportDataResultModel != null) {
            // The share payload comes from the server result; module "5" and the capture path are
            // written into it before ShareHelper takes it.
            val shareinfo = mSportDataResultModel?.shareinfo!!
            shareinfo.module = "5"
            shareinfo.capturePath = picPath
            shareinfo.lineId = lineId
            // ShareHelper is created on the first share and reused after that.
            if (shareHelper == null) {
                shareHelper = ShareHelper(context)
            }
            shareHelper?.toShare(lineId, shareinfo, "5")
        }
        dismissDialog()
    }

    private fun scoreCheckLoading() {
        try {
            scoreCheckDialog = LoadingDialog(context)
            scoreCheckDialog?.show()
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    /**
     * Chooses how the run gets reported before the result is loaded. With request_from 1, a
     * loading dialog is shown and points are reported; the detail then loads from
     * onCompleteRunEvent. Otherwise, pending local points are reported using their own lineId, and
     * the detail waits for that event too. With no pending points, any stored trace is reported
     * and the detail is requested at once.
     */
    private fun checkScore() {
        val pointStatusList = dataBaseHelper?.getPointStatusList(fId)
        if (requestFrom == 1) {
            scoreCheckLoading()
            EventBus.getDefault().post(ReportPointEvent(lineId, fId))
        } else {
            if (pointStatusList != null && !pointStatusList.isEmpty()) {
                lineId = pointStatusList[0].lineId
                EventBus.getDefault().post(ReportPointEvent(lineId, fId))
            } else {
                val haveTrace = dataBaseHelper?.haveTrace(fId)
                // haveTrace is force-unwrapped, so dataBaseHelper must be set (initData does this)
                // before checkScore runs.
                if (haveTrace!!) {
                    EventBus.getDefault().post(ReportTraceEvent(lineId, fId))
                }
                getSportData()
            }
        }
    }

    /**
     * The server response arrives in onRequestSuccess under the same api path.
     */
    private fun getSportData() {
        showProgressDialog()
        val params = HashMap<String, String>()
        params.put("id", fId!!)
        params.put("request_from", requestFrom.toString())
        getValue("/sport/api/my_orun_detail", params)
    }

    /**
     * Routes responses by api path. The run detail drives the whole screen. Reward validation
     * queues present dialogs and then always loads the award list. The award list fills the
     * horizontal reward row.
     */
    override fun onRequestSuccess(api: String?, resultModel: ResultModel) {
        super.onRequestSuccess(api, resultModel)
        when (api) {
            "/sport/api/my_orun_detail" -> {
                // A missing data field leaves the screen as it is; a body that parses to null
                // closes it with an error toast.
                if (resultModel.data == null) return
                mSportDataResultModel = gson.fromJson(resultModel.data,
                        SportDataResultModel::class.java)
                if (mSportDataResultModel == null) {
                    CommonUtils.showToast(context, R.string.error_request)
                    finish()
                    return
                }
                showStateView()
            }
            "/member/api/valid_line_reward" -> {
                if (resultModel.data == null) {
                    showDialogs()
                }else{
                    showPresentDialog(gson.fromJson(resultModel.data, PresentDetailModel::class.java))
                }
                // The award list is requested whether or not any present came back.
                getLineReward()
            }
            "/member/api/line_award" -> {
                if (resultModel.data == null) return
                rewardString = resultModel.data.toString()
                // An anonymous TypeToken subclass keeps the ArrayList<RewardModel> element type,
                // which Gson needs for the generic list.
                val type = object : TypeToken<ArrayList<RewardModel>>() {

                }.type
                showRewardList(gson.fromJson(resultModel.data, type))
            }
        }
    }

    /**
     * 显示页面状态
     */
    private fun showStateView() {
        // Nothing is drawn until result_info is present. Status "1" counts as success; any other
        // status shows the failure view with the cost time.
        val resultInfo = mSportDataResultModel?.result_info ?: return

        //播放语音
        if (requestFrom == 1)
            RunVoiceHandler.getInstance(context).playRunFinish()
        showViewState(mSportDataResultModel!!.form_info, resultInfo)

        if (TextUtils.equals(resultInfo.status, "1")) {

            setupAnim("success.svga")
            findViewById<ImageView>(R.id.show_result_state)
                    .setImageResource(R.mipmap.icon_challenge_success)
            mReward_token = mSportDataResultModel?.reward_token
            // The pop dialog is queued here, before any present dialogs, so it sits at index 0 of
            // dialogList.
            setGifData(mSportDataResultModel)
            // With request_from 1 the reward token is validated first, and the queued dialogs are
            // shown when that call returns or fails. Otherwise the queue is shown at once and the
            // award list is loaded.
            if (requestFrom == 1) {
                getLineReward(mReward_token)
            } else {
                showDialogs()
                getLineReward()
            }
            setupScoreList(resultInfo)
            currentIndex = 0
            initShareView()
        } else {
            showFailureView(resultInfo.costtime)
        }
    }

    /**
     * Picks the main figure from the play mode. play_mode "1" shows exp. Otherwise run_type "0"
     * shows costtime as a clock. Any other run_type shows total_score. Each figure counts up from
     * 0, and parseInt expects a plain integer string.
     */
    private fun showViewState(formInfo: UserSportInfoModel?, resultInfo: SportInfoModel?) {

        if (formInfo != null) {
            val playMode = formInfo.play_mode
            val isExp = TextUtils.equals("1", playMode)
            if (isExp) { //综合能力值挑战
                findViewById<TextView>(R.id.show_all_time_desc).setText(R.string.zong_he)
                if (TextUtils.isEmpty(resultInfo?.exp)) {
                    findViewById<TextView>(R.id.show_all_time).text = "0"
                } else {
                    setValue(findViewById<TextView>(R.id.show_all_time), 0,
                            Integer.parseInt(resultInfo?.exp!!), false)
                }
            } else {
                val runResult = TextUtils.equals("0", resultInfo?.run_type)
                if (runResult) { //跑步挑战
                    findViewById<TextView>(R.id.show_all_time_desc).setText(R.string.all_used_time)
                    if (!TextUtils.isEmpty(resultInfo?.costtime)) {
                        setValue(findViewById<TextView>(R.id.show_all_time), 0,
                                formatTime(resultInfo?.costtime), true)
                    } else {
                        findViewById<TextView>(R.id.show_all_time).text = "00:00:00"
                    }
                } else { //跑步答题
                    findViewById<TextView>(R.id.show_all_time_desc).setText(R.string.all_game_score)
                    if (TextUtils.isEmpty(resultInfo?.total_score)) {
                        findViewById<TextView>(R.id.show_all_time).text = "0"
                    } else {
                        setValue(findViewById<TextView>(R.id.show_all_time), 0,
                                Integer.parseInt(resultInfo?.total_score!!), false)
                    }
                }
            }
            // From here on, rank, share and report actions use the line id returned by the server.
            lineId = formInfo.lineid
            if (1 == formInfo.show_rank) {
                findViewById<ImageView>(R.id.show_result_rank).visibility = View.VISIBLE
            } else {
                // Without a rank button, the data button is moved to the right edge.
                val layoutParams = findViewById<ImageView>(R.id.show_result_data).layoutParams as RelativeLayout.LayoutParams
                layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT)
                findViewById<ImageView>(R.id.show_result_data).requestLayout()
            }
            findViewById<ImageView>(R.id.show_result_data).visibility = View.VISIBLE
            // Retry and share only appear for a successful result; share also needs show_share ==
            // 1 and gets the share label that onClick checks.
            if (TextUtils.equals(resultInfo?.status, "1")) {
                findViewById<TextView>(R.id.show_result_retry).visibility = View.VISIBLE
                if (1 == formInfo.show_share) {
                    findViewById<Button>(R.id.show_result_share).visibility = View.VISIBLE
                    findViewById<Button>(R.id.show_result_share).setText(R.string.share_sport_score)
                }

            }
        }
    }

    /**
     * Failure shows the share button relabelled as continue_game, so onClick treats it as "try
     * again". The share user block is removed from layout and the failure animation plays.
     */
    private fun showFailureView(costTime: String) {
        if (requestFrom == 1) //播放语音
            RunVoiceHandler.getInstance(context).playExitRun()
        findViewById<Button>(R.id.show_result_share).visibility = View.VISIBLE
        findViewById<RelativeLayout>(R.id.show_result_share_user).visibility = View.GONE
        findViewById<Button>(R.id.show_result_share).setText(R.string.continue_game)
        findViewById<ImageView>(R.id.show_result_state).setImageResource(R.mipmap.icon_show_failure)
        setupAnim("fail.svga")
    }

    /**
     * 结算页面分享信息
     */
    private fun initShareView() {
        // Fills the hidden share card with the stored mini logo and download QR code URLs and the
        // current user's nickname and avatar; empty URLs are skipped. The QR image falls back to
        // the app logo if loading fails.
        try {
            val iconMiniLogo = SharedPreferencesUtils.getUtils().getString("mini_logo")
            if (!TextUtils.isEmpty(iconMiniLogo))
                Glide.with(context).load(iconMiniLogo)
                        .asBitmap().into(findViewById<ImageView>(R.id.mini_logo))
            val imageQrCode = SharedPreferencesUtils.getUtils()
                    .getString("dl_qrcode")

            if (!TextUtils.isEmpty(imageQrCode)) {
                Glide.with(context).load(imageQrCode)
                        .asBitmap().error(R.mipmap.icon_logo_desc).into(findViewById<ImageView>(R.id.share_code))
            }
            val userModel = CommonUtils.getUserModel()
            if (userModel != null) {
                findViewById<TextView>(R.id.user_name).text = userModel.nick
                Glide.with(context).load(userModel.headface).asBitmap().into(findViewById<RoundedImageView>(R.id.user_profile))
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    /**
     * A failed reward validation still shows the queued dialogs and loads the award list, just as
     * when it succeeds without data.
     */
    override fun onRequestFailure(api: String?, e: Exception?, resultModel: ResultModel?) {
        super.onRequestFailure(api, e, resultModel)
        when (api) {
            "/member/api/valid_line_reward" -> {
                showDialogs()
                getLineReward()
            }
        }
    }

    /**
     * 显示弹窗
     */
    private fun setGifData(sportDataResultModel: SportDataResultModel?) {
        if (sportDataResultModel == null) return
        popModel = sportDataResultModel.pop
        showPop(popModel)
    }

    /**
     * 显示APP 弹窗
     */
    private fun showPop(model: LaunchModel?) {
        // The pop is queued only when isshow is 1; queuing does not show it, showDialogs does.
        if (model != null && model.isshow == 1) {
            homePopDialog = HomePopDialog(context)
            homePopDialog?.setOnDismissListener(this)
            homePopDialog?.setLaunchModel(model)
            dialogList.add(homePopDialog!!)
            hasPop = true
        }
    }

    /**
     * 显示礼物弹窗
     */
    private fun showPresentDialog(presentDetailModel: PresentDetailModel?) {
        // With multi == 1, a non-empty list becomes one PresentDialog. Otherwise a gift box dialog
        // and a red packet dialog are each queued when present. The queue display starts in either
        // case, even if nothing new was added.
        if (presentDetailModel != null) {
            if (presentDetailModel.multi == 1) {
                if (presentDetailModel.list != null && !presentDetailModel.list.isEmpty()) {
                    val presentDialog = PresentDialog(context)
                    presentDialog.bindData(presentDetailModel.list)
                    presentDialog.setOnDismissListener(this)
                    dialogList.add(presentDialog)
                }
            } else {
                val gift = presentDetailModel.gift
                initGiftBoxDialog(gift)
                initRedPackDialog(presentDetailModel.redpack)
            }
            if (hasPop) {
                dialogList.addLast(homePopDialog!!)
            }

        }
        showDialogs()
    }

    private fun initRedPackDialog(redpack: RedPackModel?) {
        if (redpack == null) return
        val dialog = OpenMoneyRedPacketDialog(context)
        dialog.setData(redpack)
        dialog.setOnDismissListener(this)
        dialogList.add(dialog)
    }

    /**
     * Every queued dialog has this activity as its dismiss listener, so closing one advances the
     * index and opens the next, until the index passes the end.
     */
    override fun onDismiss(dialog: DialogInterface?) {
        currentIndex++
        showDialogs()
    }

    /**
     * 礼盒
     */
    private fun initGiftBoxDialog(giftModel: GiftInfoModel?) {
        if (giftModel != null) {
            val dialog = RedPacketsDialog(context)
            dialog.setData(giftModel)
            dialog.setOnDismissListener(this)
            dialogList.add(dialog)
        }
    }

    /**
     * Shows only the dialog at currentIndex. Calling it again before that dialog is dismissed
     * shows the same dialog again, not the next one.
     */
    private fun showDialogs() {
        if (currentIndex < dialogList.size) {
            dialogList[currentIndex]?.show()
        }
    }

    /**
     * 获取奖励
     */
    private fun getLineReward(token: String?) {
        // An empty token skips validation and falls through to showing the queue and loading the
        // award list directly.
        if (!TextUtils.isEmpty(token)) {
            val params = HashMap<String, String>()
            params.put("token", token!!)
            // request_from is always sent as "1" here, whatever requestFrom holds.
            params.put("request_from", "1")
            getValue("/member/api/valid_line_reward", params)
        } else {
            showDialogs()
            getLineReward()
        }

    }

    /**
     * 获取线路奖励列表
     */
    private fun getLineReward() {
        val params = HashMap<String, String>()
        params.put("fid", fId!!)
        getValue("/member/api/line_award", params)
    }

    /**
     * 动画播放
     */
    private fun setupAnim(zipFileName: String) {
        // The asset is decoded asynchronously, and playback starts in onComplete. A decode error
        // is ignored, leaving the view as it was.
        try {
            val parser = SVGAParser(context)
            parser.decodeFromAssets(zipFileName, object : SVGAParser.ParseCompletion {
                override fun onComplete(videoItem: SVGAVideoEntity) {
                    val drawable = SVGADrawable(videoItem)
                    findViewById<SVGAImageView>(R.id.show_result_ani).setImageDrawable(drawable)
                    findViewById<SVGAImageView>(R.id.show_result_ani).startAnimation()
                }

                override fun onError() {}
            })
            // The callback is set right after decoding starts, so onStep records frames from the
            // first played frame onward.
            findViewById<SVGAImageView>(R.id.show_result_ani).callback = object : SVGACallback {
                override fun onFinished() {
                    findViewById<SVGAImageView>(R.id.show_result_ani).stepToFrame(svgaStep, false)
                }

                override fun onPause() {
                }

                override fun onRepeat() {
                }

                override fun onStep(frame: Int, percentage: Double) {
                    //记录当前帧，结束后停在该帧
                    svgaStep = frame
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    /**
     * Unregistering in finish() rather than in onDestroy stops further result events and network
     * callbacks as soon as the screen starts closing.
     */
    override fun finish() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this)
        }
        NetMonitor.getInstance().removeObserver(this)
        super.finish()
    }

    /**
     * Called after the point report completes. The detail is fetched after a fixed 3-second delay
     * on the main thread, and the loading dialog is dismissed at the same time. The subscription
     * is not kept, so the timer still fires if the screen closes during the wait.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onCompleteRunEvent(report: RunReportModel) {
        Observable.timer(3000, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : io.reactivex.Observer<Long> {
                    override fun onError(e: Throwable) {
                    }

                    override fun onComplete() {
                    }

                    override fun onSubscribe(d: Disposable) {
                    }

                    override fun onNext(t: Long) {
                        if (scoreCheckDialog != null) {
                            scoreCheckDialog?.dismiss()
                        }
                        getSportData()
                    }

                })
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onFailure(text: String) {
        if (TextUtils.equals("postError", text)) {
            CommonUtils.showToast(context, R.string.error_post_run_data)

            if (scoreCheckDialog != null) {
                scoreCheckDialog?.dismiss()
            }
            findViewById<ImageView>(R.id.show_result_upload).visibility = View.VISIBLE
        }
    }

    /**
     * Counts the TextView up from min to max over 1500 ms with ease-in-out. When minuteAsSeconds
     * is true, each value is formatted as HH:mm:ss in GMT, treated as milliseconds. For example,
     * 754000 shows as 00:12:34. When false, the integer is shown as it is.
     */
    private fun setValue(numberTxt: TextView, min: Int, max: Int, minuteAsSeconds: Boolean) {
        val animator = ValueAnimator.ofInt(min, max)
        val sdf = SimpleDateFormat("HH:mm:ss", Locale.getDefault())
        sdf.timeZone = TimeZone.getTimeZone("GMT")
        AnimationUtil.startValumation(animator, 1500, AccelerateDecelerateInterpolator(),
                object : AnimationUtil.CallBack() {
                    override fun callback(animation: ValueAnimator) {
                        // 毫秒值按时间格式显示，否则直接显示数值
                        val value = animation.animatedValue as Int
                        numberTxt.text = if (minuteAsSeconds) sdf.format(value) else value.toString()
                    }
                })
    }

    /**
     * Turns an HH:mm:ss string into milliseconds, parsing in GMT so the epoch offset is zero. For
     * example, "00:12:34" gives 754000. A ParseException yields 0.
     */
    private fun formatTime(time: String?): Int {
        var dateTime: Int
        try {
            val simpleDateFormat = SimpleDateFormat("HH:mm:ss", Locale.getDefault())
            simpleDateFormat.timeZone = TimeZone.getTimeZone("GMT")
            val parse = simpleDateFormat.parse(time)
            dateTime = parse.time.toInt()
        } catch (e: ParseException) {
            e.printStackTrace()
            dateTime = 0
        }
        return dateTime
    }

    /**
     * 挑战结束，显示列表信息
     *
     * @param report 挑战结果
     */
    private fun setupScoreList(report: SportInfoModel) {
        // Only non-empty fields become rows, in the order base score, time, quest reward, hints.
        // The hint count is shown as " x n".
        val list = ArrayList<KeyValueModel>()
        if (!TextUtils.isEmpty(report.basic_exp)) {
            list.add(KeyValueModel(getString(R.string.base_score), report.basic_exp))
        }
        if (!TextUtils.isEmpty(report.costtime)) {
            list.add(KeyValueModel(getString(R.string.challenge_time), report.costtime))
        }
        if (!TextUtils.isEmpty(report.ext_score)) {
            list.add(KeyValueModel(getString(R.string.quest_rewards), report.ext_score))
        }
        if (!TextUtils.isEmpty(report.hint_score)) {
            list.add(KeyValueModel(getString(R.string.use_hint), " x " + report.hint_score))
        }

        val adapter = RunScoreAdapter(context, R.layout.item_run_finish_score_list)
        adapter.addData(list)
        findViewById<RecyclerView>(R.id.show_score_list).layoutManager = LinearLayoutManager(context,
                LinearLayoutManager.VERTICAL, false)
        findViewById<RecyclerView>(R.id.show_score_list).adapter = adapter
    }

    private fun showRewardList(rewardModelList: List<RewardModel>?) {
        // An empty or missing list leaves the reward row empty.
        if (rewardModelList == null || rewardModelList.isEmpty()) return

        findViewById<RecyclerView>(R.id.show_reward_list).layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        findViewById<RecyclerView>(R.id.show_reward_list).addItemDecoration(RecyclerSpace(CommonUtils.dip2px(15f), OrientationHelper.HORIZONTAL))
        val adapter = ScoreRewardAdapter(context, R.layout.item_score_reward)
        adapter.addData(rewardModelList)
        // A tap opens the reward's schema only when CommonUtils resolves it to an intent with a
        // concrete component.
        adapter.setOnItemViewClickListener(object : OnItemViewClickListener<RewardModel> {
            override fun onClick(view: View?, model: RewardModel?, position: Int) {
                model?.let {
                    val intent = CommonUtils.getIntent(context, it.schema)
                    if (intent != null && intent.component != null)
                        startActivity(intent)
                }

            }

        })
        findViewById<RecyclerView>(R.id.show_reward_list).adapter = adapter
        adapter.setOnItemViewClickListener(object : OnItemViewClickListener<RewardModel> {
            override fun onClick(view: View?, model: RewardModel?, position: Int) {
               model?.let {
                   val intent = CommonUtils.getIntent(context, it.schema)
                   if (intent != null && intent.component != null)
                       startActivity(intent)
               }

            }

        })
    }

    /**
     * Called by NetMonitor; type 1 restarts checkScore, so a reconnect retries the upload and load
     * flow.
     */
    override fun update(type: Int) {
        if (type == 1) {
            checkScore()
        }
    }
}
