/*
 * Builds a screen shell: a 48dp white CommonTitle pinned to the top with id base_title, then a
 * caller-supplied content view and an EmptyView, both laid out below that id. The constructor
 * creates the title, and addContentView must be called afterward to add the content and the empty
 * view. After that, showEmpty and disableEmpty toggle the empty view over the content. Tapping the
 * empty view's tip either triggers onRefresh or opens the screen named by the tip's schema.
 */
package com.priratix.sportschina.view.layout

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout

import basicinfo.model.ExtendModel
import basicinfo.view.CommonTitle

import com.priratix.sportschina.R
import com.priratix.sportschina.utils.CommonUtils

/**
 * 增加基类视图，全展示
 */

class BaseView : RelativeLayout {
    private lateinit var titleView: CommonTitle   //标题
    private var emptyView: EmptyView? = null //空视图

    constructor(context: Context) : this(context, null)
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        initData(attrs)
    }

    private fun initData(attrs: AttributeSet?) {
        // Converted from dp so the bar has the same physical height on every density; the content
        // and empty views depend on the base_title id set below.
        var height = CommonUtils.dip2px(48f)
        var layoutParams = RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height)
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP)
        titleView = CommonTitle(context, attrs)
        titleView.setLayoutParams(layoutParams)
        titleView.setBackgroundColor(Color.WHITE)
        titleView.setId(R.id.base_title)
        addView(titleView)
    }

    fun setTitleBarListener(barClickListener: CommonTitle.TitleBarClickListener) {
        if (titleView != null) {
            titleView.setTitleBarClickListener(barClickListener)
        }
    }

    fun addContentView(contentView: View?) {
        if (contentView != null) {
            var layoutParams = RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            layoutParams.addRule(RelativeLayout.BELOW, R.id.base_title)
            contentView.setLayoutParams(layoutParams)
            addView(contentView)
        }
        // Runs even when contentView is null, and each call adds a new EmptyView that replaces the
        // emptyView reference.
        addEmptyView()
    }

    //空视图
    private fun addEmptyView() {
        emptyView = EmptyView(context)

        var layoutParams = RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        layoutParams.addRule(RelativeLayout.BELOW, R.id.base_title)
        if (emptyView != null) {
            emptyView!!.setLayoutParams(layoutParams)
        }
        if (emptyView != null) {
            emptyView!!.setBackgroundColor(Color.WHITE)
        }
        if (emptyView != null) {
            emptyView!!.setVisibility(View.GONE)
        }
        if (emptyView != null) {
            emptyView!!.setOnTipsClickListener(onTipsClickListener)
        }
        // Added after the content view, so RelativeLayout draws it on top of the content when it
        // is visible.
        addView(emptyView!!)
    }

    fun disableEmpty() {
        if (emptyView != null) {
            emptyView!!.setVisibility(View.GONE)
        }
    }

    /**
     * True only after showEmpty and before disableEmpty, and false before addContentView has
     * created the empty view.
     */
    fun getEmptyState(): Boolean {
        return emptyView != null && emptyView!!.getVisibility() == View.VISIBLE
    }

    fun showEmpty(extend: ExtendModel?) {
        // Without an ExtendModel the message is chosen from connectivity: no network shows the
        // network error, otherwise the no-data message is shown.
        if (extend == null) {
            if (!CommonUtils.isNetworkAvailable(context)) {
                if (emptyView != null) {
                    emptyView!!.setErrorNetWork()
                }
            } else {
                if (emptyView != null) {
                    emptyView!!.setErrorNoData()
                }
            }
        } else {
            if (emptyView != null) {
                emptyView!!.setExtendModel(extend)
            }

        }

        if (emptyView != null) {
            emptyView!!.setVisibility(View.VISIBLE)
        }
    }

    protected var onTipsClickListener: EmptyView.OnTipsClickListener = object : EmptyView.OnTipsClickListener {
        override fun onTipsClick(model: ExtendModel) {
            if (model.getSchema() != null) {
                // A schema containing refresh anywhere, not only as the whole string, triggers
                // onRefresh; any other schema is turned into an Intent.
                if (model.getSchema().contains("refresh")) {
                    onRefresh()
                } else {//跳转
                    var intent = CommonUtils.getIntent(context, model.getSchema())
                    // Starts the activity only when the intent resolved to a concrete component,
                    // so a schema that resolves to nothing does nothing.
                    if (intent != null && intent.getComponent() != null) {
                        context.startActivity(intent)
                    }
                }
            }
        }

    }

    fun onRefresh() {}

}
