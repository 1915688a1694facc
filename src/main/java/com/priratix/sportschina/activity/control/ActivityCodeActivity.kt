/*
 * Shows the share code and QR image for a line, then lets the user share a snapshot of that panel.
 * initData reads the model from the intent and requests the code; onRequestSuccess parses the
 * reply into DataModel, fills in the code text and starts a background task that encodes the QR
 * bitmap. The share panel stays hidden until a reply with data arrives. The first tap on share
 * renders the panel to a PNG on external storage and builds the dialog, and later taps show that
 * same dialog again. Share results come back through the PlatActionListener callbacks as toasts.
 */
package com.priratix.sportschina.activity.control

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Typeface
import android.os.AsyncTask
import android.os.Environment
import android.view.View
import android.widget.Button
import android.widget.TextView

import basicinfo.model.ResultModel
import basicinfo.view.CommonTitle

import cn.bingoogolapple.qrcode.zxing.QRCodeEncoder
import cn.jiguang.share.android.api.PlatActionListener
import cn.jiguang.share.android.api.Platform

import com.priratix.sportschina.R
import com.priratix.sportschina.activity.base.BaseActivity
import com.priratix.sportschina.model.ConsoleAboutModel
import com.priratix.sportschina.model.ShareModel
import com.priratix.sportschina.utils.BitmapUtils
import com.priratix.sportschina.utils.CommonUtils
import com.priratix.sportschina.utils.Constant
import com.priratix.sportschina.view.dialog.ShareDialog
import com.priratix.sportschina.view.imageview.SquaredImageView

import java.io.File
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class ActivityCodeActivity : BaseActivity(), PlatActionListener {

    override fun getLayoutId(): Int {
        return R.layout.activity_code_a
    }

    override fun initData() {
        // Without the model there is nothing to load, so the screen closes and initData returns
        // early.
        val model : ConsoleAboutModel = intent.getParcelableExtra(Constant.MODEL) ?: run {
            finish()
            return
        }

        // The request is sent only for a non-empty lineId; otherwise the panel stays hidden.
        model.lineId.takeIf { !it.isNullOrEmpty() }?.let {
            showProgressDialog()
            val params: HashMap<String, String> = HashMap()
            params.put("id", it!!)
            getValue("/manage/api/get_line_code", params)
        }
        val statusBarHeight = CommonUtils.getStatusBarHeight(getContext())
        // Sets the placeholder's height to the status bar height, and requestLayout makes the new
        // height take effect.
        findViewById<View>(R.id.code_state).layoutParams.height = statusBarHeight
        findViewById<View>(R.id.code_state).requestLayout()
        val typeface = Typeface.createFromAsset(context!!.assets, "font/CFDin-Condensed.ttf")
        val code: TextView = findViewById(R.id.code_share_code) as TextView
        code.typeface = typeface
        // Hidden until a successful reply gives it content.
        findViewById<View>(R.id.code_share_layout).visibility = View.GONE
    }

    override fun onRequestSuccess(api: String?, resultModel: ResultModel?) {
        super.onRequestSuccess(api, resultModel)
        when (api) {
            "/manage/api/get_line_code" -> {
                // A null data payload counts as an error, so the result is reported and the screen
                // closes.
                resultModel?.data ?: run {
                    showErrorResult(resultModel)
                    finish()
                    return
                }
                findViewById<View>(R.id.code_share_layout).visibility = View.VISIBLE
                // Gson maps the JSON keys qrcode and share_code onto DataModel's fields by name.
                val model = gson.fromJson(resultModel?.data, DataModel::class.java)
                model?.let {
                    // The QR edge is 60dp converted to pixels for this screen's density.
                    val size = CommonUtils.dip2px(60f)
                    CreateQRCodeTask(model.qrcode, size).execute()
                    val code: TextView = findViewById(R.id.code_share_code) as TextView
                    code.text = it.share_code
                } ?: run {
                    showErrorResult(resultModel)
                    finish()
                }
            }
        }
    }

    override fun onRequestFailure(api: String?, e: Exception?, resultModel: ResultModel?) {
        super.onRequestFailure(api, e, resultModel)
        // Any failed request closes the screen.
        finish()
    }

    override fun setEvent() {
        val share = findViewById(R.id.code_share_button) as Button
        share.setOnClickListener{makeShareInfo()}
        (findViewById(R.id.commonTitle) as CommonTitle).setTitleBarClickListener(barClickListener)
    }

    /**
     * Field names must match the reply's JSON keys for Gson to fill them.
     */
    inner class DataModel(){
        var qrcode: String = ""
        var share_code: String = ""
    }

    var shareDialog: ShareDialog? = null

    private fun makeShareInfo() {
        // The snapshot is taken only on the first tap, so later shares reuse the first image even
        // if the panel has changed since.
        if (shareDialog == null) {
            shareDialog = ShareDialog(getContext())
            val shareModel = ShareModel()
            shareModel.capturePath = createShareImage()
            shareDialog?.setShareModel(shareModel)
            shareDialog?.setShareCallBackListener(this)
        }
        shareDialog?.show()
    }

    override fun onComplete(platform: Platform?, action: Int, data: HashMap<String, Any>?) {
        CommonUtils.showToast(getActivity(), getString(R.string.share_success))
    }

    override fun onCancel(platform: Platform?, action: Int) {
        CommonUtils.showToast(getActivity(), R.string.share_cancel)
    }

    override fun onError(platform: Platform?, action: Int, errorCode: Int, error: Throwable?) {
        CommonUtils.showToast(getActivity(), R.string.share_error)
    }

    private fun createShareImage() : String {
        // The file name comes from the current time, such as a tap at 14:05:09 giving a name
        // ending in 14-05-09.png in the public Pictures folder.
        val formatter = SimpleDateFormat("yyyy-MM-dd_HH-mm-ss", Locale.CHINA)
        val curDate = Date()
        val file = Environment.getExternalStorageDirectory()
        val dir = file.path + File.separator + Environment.DIRECTORY_PICTURES
        val path = dir + File.separator + formatter.format(curDate) + ".png"
        val parent = findViewById<View>(R.id.code_share_layout)
        BitmapUtils.savePNG_After(loadBitmapFromView(parent),path)
        return path
    }

    /**
     * Draws the view at its current size, so it must already be laid out; createBitmap throws if
     * the width or height is zero.
     */
    private fun loadBitmapFromView(v: View): Bitmap {
        val w = v.width
        val h = v.height
        val bmp = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888)
        val c = Canvas(bmp)
        c.drawColor(Color.WHITE)
        /** 如果不设置canvas画布为白色，则生成透明  */

        v.layout(0, 0, w, h)
        v.draw(c)

        return bmp
    }

    /**
     * Encodes the QR content off the main thread; onPostExecute runs on the main thread, where it
     * sets the image or shows a toast if the bitmap is null.
     */
    inner class CreateQRCodeTask(val content: String, val size: Int) : AsyncTask<Bitmap, Void, Bitmap>() {

        override fun doInBackground(vararg params: Bitmap): Bitmap? {
            return QRCodeEncoder.syncEncodeQRCode(content, size)
        }

        override fun onPostExecute(bitmap: Bitmap?) {
            if (bitmap != null) {
                (findViewById(R.id.code_share_image) as SquaredImageView).setImageBitmap(bitmap)
            } else {
                CommonUtils.showToast(getContext(), "生成带二维码失败")
            }
        }
    }
}
