/*
 * Lets the user join a line from the home screen, either by scanning a QR code or by typing a line
 * passphrase. initData finds the views, builds a ScanModel (useType 2, from "home") for
 * ScanActivity and sets the have_next arrow from the user stored by setUserInfo, so that user must
 * be set before initData for the arrow to match. A typed passphrase goes from CommandPopWindow
 * through inputLineVerify to the line_verify endpoint. A schema in the reply is turned into an
 * Intent and started.
 */
package com.priratix.sportschina.fragment.home

import android.content.Intent
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import basicinfo.http.OkHttpHelper
import basicinfo.http.SimpleHttpListener
import basicinfo.model.ResultModel

import com.priratix.sportschina.R
import com.priratix.sportschina.activity.scan.ScanActivity
import com.priratix.sportschina.fragment.BaseFragment
import com.priratix.sportschina.model.ScanModel
import com.priratix.sportschina.model.UserModel
import com.priratix.sportschina.utils.CommonUtils
import com.priratix.sportschina.utils.Constant
import com.priratix.sportschina.utils.DrawableUtil
import com.priratix.sportschina.utils.IntentUtils
import com.priratix.sportschina.utils.LogUtils
import com.priratix.sportschina.view.popup.CommandPopWindow

import java.util.HashMap

/**
 * Home参与 页面
 */
class ParticipateFragment : BaseFragment(), View.OnClickListener {
    /**
     * Hides the arrow when there is no user or agent_id is 0, and shows it otherwise; before
     * initData has found the view, haveNext is null and the call changes nothing.
     */
    fun setNextView(userInfo: UserModel?) {
        if (userInfo == null || userInfo.agent_id == 0) {
            haveNext?.visibility = View.GONE
        } else {
            haveNext?.visibility = View.VISIBLE
        }
    }

    private var haveNext: ImageView? = null
    override fun initData() {
        val llContainer = view
        haveNext = llContainer?.findViewById(R.id.have_next)
        scanModel = ScanModel()
        scanModel?.useType = 2
        scanModel?.from = "home"
        setupContent()
        setNextView(userInfo)
    }

    private var userInfo: UserModel? = null

    fun setUserInfo(userInfo: UserModel?) {
        this.userInfo = userInfo
    }

    private var scanModel: ScanModel? = null
    override fun getLayoutId(): Int {
        return R.layout.fragment_participate
    }

    override fun setEvent() {
        LogUtils.logD(TAG, "senEvent")
    }

    private fun setupContent() {
        val tvScanQr = view?.findViewById<TextView>(R.id.tv_scan_qr)
        val tvInputLineCode = view?.findViewById<TextView>(R.id.tv_input_line_code)
        // Posted so the view has been measured first; before layout its height would read 0 and
        // the corner size passed to the drawable would be 0.
        tvScanQr?.post { tvScanQr.background = DrawableUtil.getCornerDrawable(tvScanQr.height.toFloat(), resources.getColor(R.color.theme_color)) }
        tvScanQr?.setOnClickListener(this)
        tvInputLineCode?.setOnClickListener(this)
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.tv_scan_qr -> {//扫描二维码
                val intent = Intent(context, ScanActivity::class.java)
                // scanModel is only created in initData, so the extra depends on initData having
                // run.
                intent.putExtra(Constant.MODEL, scanModel)
                IntentUtils.instance().intent(intent)
                        .startSingleActivity(context)
                return
            }
            R.id.tv_input_line_code -> {//输入线路口令
                showCommandPop()
                return
            }
        }
    }

    /**
     * Starts the Intent returned as result data, whatever the requestCode or resultCode.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        startActivity(data)
    }

    /**
     * 显示输入口令弹窗
     */
    private fun showCommandPop() {
        val commandPopWindow = CommandPopWindow()
        commandPopWindow.setCallBack(object : CommandPopWindow.CallBack {
            // Runs when the popup submits text; the keyboard is hidden before the passphrase is
            // checked.
            override fun commentPullListener(commentStr: String?) {
                CommonUtils.hideSoftKeyBoard(activity!!)
                inputLineVerify(commentStr!!)
            }
        })
        commandPopWindow.show(childFragmentManager, "GameFragment")
    }

    /**
     * 输入口令，校验口令是否正确
     */
    private fun inputLineVerify(pwd: String) {
        // An empty passphrase returns before the progress dialog opens and before any request, so
        // no dialog is left open.
        if (TextUtils.isEmpty(pwd)) {
            return
        }
        showProgressDialog()
        val params: MutableMap<String, String> = HashMap()
        // The passphrase is sent Base64-encoded under the code_str key.
        val string = CommonUtils.base64Encode(pwd)
        params["code_str"] = string
        OkHttpHelper.getInstance().executeAsyncTask("/member/api/line_verify", params, object : SimpleHttpListener() {
            override fun onSuccess(resultModel: ResultModel?) {
                super.onSuccess(resultModel)
                // The dialog is closed first, so it closes even when the data is missing or cannot
                // be parsed.
                dismissDialog()
                if (resultModel?.data == null) {
                    return
                }
                val unFinishModel = gson.fromJson(resultModel.data, UnFinishModel::class.java)
                        ?: return
                val intent = CommonUtils.getIntent(context, unFinishModel.schema)
                // Only an Intent that names a component is started; a schema that gives no
                // component leads to no navigation.
                if (intent?.component != null) {
                    startActivity(intent)
                }
            }

            override fun onFailure(e: Exception, resultModel: ResultModel) {
                super.onFailure(e, resultModel)
                dismissDialog()
                // On failure the dialog closes and the server's error_msg is shown as a toast.
                CommonUtils.showToast(context, resultModel.error_msg, "")
            }
        })
    }

    /**
     * Gson target for the reply data; schema stays empty when the reply has no such field.
     */
    inner class UnFinishModel {
        var schema = ""
    }

    companion object {
        fun instance(): ParticipateFragment {
            return ParticipateFragment()
        }
    }
}
