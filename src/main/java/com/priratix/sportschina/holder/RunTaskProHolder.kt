/*
 * Binds one check-in point model to a list row made of a label, an audit-state text and a cover
 * icon. The constructor finds the row's views, builds a gray, translucent color filter and caches
 * the start and end labels. onBindData first clears the row, because recycled holders keep the
 * last point's values, and then fills it. A point whose status state is 1 shows the clocked icon
 * in normal colors. Any other point gets an icon chosen by clock type or must-pass flag and drawn
 * through the gray filter.
 */
package com.priratix.sportschina.holder

import android.annotation.SuppressLint
import android.graphics.ColorMatrix
import android.graphics.ColorMatrixColorFilter
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.priratix.sportschina.R
import com.priratix.sportschina.model.OrunPointModel
import com.priratix.sportschina.utils.CommonUtils
import com.priratix.sportschina.utils.Constant
import com.priratix.sportschina.utils.DrawableUtil
import com.priratix.sportschina.utils.StringUtil
import com.priratix.sportschina.view.adapter.RunRecyclerViewAdapter

/**
 * 跑步打卡点适配器
 */
@Suppress("NAME_SHADOWING")
class RunTaskProHolder(itemView: View?) : RunRecyclerViewAdapter.ViewHolder<OrunPointModel>(itemView) {

    /**
     * 根容器
     */
    private var mRoot: View? = null

    /**
     * 打卡点覆盖物
     */
    private var mTaskPointCover: ImageView? = null

    /**
     * 打卡点描述内容
     */
    private var mTaskPointTxt: TextView? = null

    /**
     * 打卡点M端审核状态
     */
    private var mTaskPointAuditState: TextView? = null

    /**
     * 默认颜色ColorMatrix
     */
    private val defColorFilter = ColorMatrixColorFilter(ColorMatrix(floatArrayOf(
            1f, 0f, 0f, 0f, 0f,
            0f, 1f, 0f, 0f, 0f,
            0f, 0f, 1f, 0f, 0f,
            0f, 0f, 0f, 1f, 0f
    )))

    /**
     * 灰色ColorMatrix
     */
    private var mGrayLevelColorFilter: ColorMatrixColorFilter? = null

    /**
     * 起点文本描述
     */
    private var startTxt: String? = null

    /**
     * 终点文本描述
     */
    private var destTxt: String? = null

    init {
        mRoot = itemView?.findViewById(R.id.root)
        mTaskPointCover = itemView?.findViewById(R.id.iv_task_point_cover)
        mTaskPointTxt = itemView?.findViewById(R.id.tv_task_point_intro)
        mTaskPointAuditState = itemView?.findViewById(R.id.tv_task_audit_state)

        // 初始化黑白ColorMatrix
        val mColorMatrix = ColorMatrix()
        // 设置饱和度, 1 为原始图片
        mColorMatrix.setSaturation(0f)
        // 设置透明度, 1 为原始图片
        mColorMatrix.preConcat(ColorMatrix(
                floatArrayOf(
                        1f, 0f, 0f, 0f, 0f,
                        0f, 1f, 0f, 0f, 0f,
                        0f, 0f, 1f, 0f, 0f,
                        0f, 0f, 0f, 0.3f, 0f
                )
        ))
        // The alpha row scales alpha by 0.3 and the saturation of 0 removes colour, so covers draw
        // as grayscale at 30% opacity.
        mGrayLevelColorFilter = ColorMatrixColorFilter(mColorMatrix)

        startTxt = resources.getString(R.string.start_p)
        destTxt = resources.getString(R.string.dest_p)

        // 设置圆角背景
        mRoot?.background = DrawableUtil.getCornerDrawable(CommonUtils.dip2px(4F).toFloat(), resources.getColor(R.color.color_50f0f2f5))
    }

    @SuppressLint("SetTextI18n")
    override fun onBindData(data: OrunPointModel?) {
        super.onBindData(data)
        // 重置
        mTaskPointTxt?.text = null
        mTaskPointAuditState?.text = null
        // The identity filter must be restored here, because a row last bound to an unclocked
        // point still carries the gray filter.
        mTaskPointCover?.colorFilter = defColorFilter
        mTaskPointCover?.setImageResource(0)
        // 设置打卡点数据
        itemView.setOnClickListener(this)
        // Type "1" or "2" wins over the alias, and the alias wins over the order-and-score label.
        var tmp = when {
            TextUtils.equals("1", data?.type) -> startTxt
            TextUtils.equals("2", data?.type) -> destTxt
            // For a 7-character alias, replaceWith receives "...", 2 and 4.
            data?.alias != null && data.alias!!.length > 5 -> StringUtil.replaceWith(data.alias, "...", 2, data.alias!!.length - 3)
            else -> {
                var pointTxt = "${data?.order}号点"
                // Scores are compared as strings, so "5" or "10" adds the suffix and "0" does not.
                // data and score must be non-null here, or the !! throws.
                if (data?.score!!.compareTo("0") > 0) {
                    pointTxt += " (${data.score}分)"
                }
                pointTxt
            }
        }
        mTaskPointTxt?.text = tmp
        // 设置覆盖物
        // 已打卡的点显示已打卡图标
        if (data?.statusModel != null && data.statusModel.state == 1) {
            mTaskPointCover?.setImageResource(R.mipmap.ic_point_clocked)
        } else {
            // Audit text is set only when an audit bean exists. A pass status, or an unrecognised
            // one, leaves it empty.
            data?.statusModel?.mediaAuditBean?.apply {
                tmp = ""
                when (auditStatus) {
                    Constant.CP_MEDIA_AUDIT_REFUSE -> tmp = context.resources.getString(R.string.audit_refuse)
                    Constant.CP_MEDIA_AUDIT_ING -> tmp = context.resources.getString(R.string.audit_ing)
                    Constant.CP_MEDIA_AUDIT_PASS -> tmp = ""
                }
                mTaskPointAuditState?.text = tmp
            }
            // An unknown or null clock_type keeps the GPS icon.
            var resId = R.mipmap.ic_point_gps
            when (data?.clock_type) {
                "0" -> resId = R.mipmap.ic_point_gps
                "1" -> resId = R.mipmap.ic_point_scan
                "2" -> resId = R.mipmap.ic_point_seal
                "8" -> resId = R.mipmap.ic_point_question
                "4" -> resId = R.mipmap.ic_point_task
                "5" -> resId = R.mipmap.ic_point_ar
                "6" -> resId = R.mipmap.ic_point_pic
                "7" -> resId = R.mipmap.ic_point_video
            }
            // must_pass "1" replaces whichever clock-type icon was picked.
            if (TextUtils.equals("1", data?.must_pass)) {
                resId = R.mipmap.ic_point_must_pass
            }
            mTaskPointCover?.setImageResource(resId)
            // Only unclocked points reach this line, so only they are drawn gray.
            mTaskPointCover?.colorFilter = mGrayLevelColorFilter
        }
    }
}
