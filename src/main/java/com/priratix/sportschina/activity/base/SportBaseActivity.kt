/*
 * Provides an abstract activity base that places each subclass's content view inside a shared
 * BaseView layout, adds swipe-to-go-back through SwipeBackActivityHelper, and forwards lifecycle
 * events to push, analytics, image-loading and crash-breadcrumb libraries. Subclasses supply
 * getContentView, which is read once during onCreate. They get network results through
 * onGetDataSuccess and onGetDataFailure after calling postData. postData drives the shared
 * LoadingPlugIn progress dialog, and when a response carries a callback payload it shows a
 * CbkDialog before passing the result on.
 */
package com.priratix.sportschina.activity.base

import android.content.Context
import android.os.Bundle
import android.support.v7.app.AppCompatActivity
import android.view.View

import basicinfo.http.OkHttpHelper
import basicinfo.http.SimpleHttpListener
import basicinfo.model.ExtendModel
import basicinfo.model.ResultModel
import basicinfo.utils.BaseUtils
import basicinfo.view.CommonTitle
import basicinfo.view.swipeBackView.SwipeBackActivityBase
import basicinfo.view.swipeBackView.SwipeBackActivityHelper
import basicinfo.view.swipeBackView.SwipeBackLayout

import cn.jpush.android.api.JPushInterface

import com.bumptech.glide.Glide
import com.priratix.sportschina.R
import com.priratix.sportschina.fragment.dialog.CbkDialog
import com.priratix.sportschina.model.CBKModel
import com.priratix.sportschina.utils.LoadingPlugIn
import com.priratix.sportschina.view.layout.BaseView
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.umeng.analytics.MobclickAgent
import com.xsj.crasheye.Crasheye


/**
 * 运动中国基本Activity对象
 */
abstract class SportBaseActivity : AppCompatActivity(),SwipeBackActivityBase {

    /**
     * Created in onCreate; until then it is null and the swipe methods below cannot be used.
     */
    private var mHelper: SwipeBackActivityHelper? = null;
    public val gson = Gson()
    /**
     * Looked up on every access rather than cached, so it only resolves after setContentView in
     * onCreate has inflated the layout.
     */
    private val activity_kotlin_base: BaseView get() = findViewById(R.id.activity_kotlin_base)

    override fun onCreate(savedInstanceState: Bundle?) {
        // The helper is created and notified before super.onCreate runs.
        mHelper = SwipeBackActivityHelper(this)
        mHelper?.onActivityCreate()
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_kotlin_base)
        // getContentView is called once here, and its result, null included, goes straight to
        // addContentView.
        activity_kotlin_base.addContentView(getContentView())
        activity_kotlin_base.setTitleBarListener(titleBarClickListener)
        initSomething()
    }

    override fun onPostCreate(savedInstanceState: Bundle?) {
        super.onPostCreate(savedInstanceState)
        mHelper?.onPostCreate()
    }

    override fun getSwipeBackLayout(): SwipeBackLayout {
        // The !! throws a NullPointerException if this is called before onCreate has built the
        // helper.
        return mHelper?.swipeBackLayout!!
    }

    override fun setSwipeBackEnable(enable: Boolean) {
        swipeBackLayout.setEnableGesture(enable)
    }

    override fun scrollToFinishActivity() {
        // The activity is made translucent first, and then the layout scrolls away.
        BaseUtils.convertActivityToTranslucent(this)
        swipeBackLayout.scrollToFinishActivity()
    }

    private val titleBarClickListener = object : CommonTitle.TitleBarClickListener() {

    }

    fun initSomething() =  Unit

    public fun showEmptyView(extend : ExtendModel) {
        activity_kotlin_base.showEmpty(extend)
    }

    public fun dismissEmptyView() {
        activity_kotlin_base.disableEmpty()
    }

    /**
     * show only decides whether the progress dialog opens, and both result paths dismiss it either
     * way. url is handed back to the callbacks so a subclass can tell its requests apart.
     */
    fun postData(show : Boolean,url : String,params : HashMap<String,String>?) {
        if (show) {
            showProgressDialog()
        }
        OkHttpHelper
            .getInstance()
            .executeAsyncTask(url,params,object : SimpleHttpListener() {
                override fun onSuccess(resultModel: ResultModel) {
                    super.onSuccess(resultModel)
                    if (resultModel.callback != null) {
                        // callback is read as a JSON array of CBKModel, and the dialog is shown
                        // before the subclass's success handler runs.
                        val list : ArrayList<CBKModel> = gson.fromJson(resultModel.callback, object : TypeToken<ArrayList<CBKModel>>() {}.type)
                        val dialog : CbkDialog = CbkDialog()
                        dialog.models = list
                        dialog.show(supportFragmentManager ,"cbk")
                    }
                    onGetDataSuccess(url,resultModel)
                    // Dismissed only after the subclass handler returns, so the loading dialog
                    // stays up while it runs.
                    dismissDialog()
                }

                override fun onFailure(e: Exception?, resultModel: ResultModel) {
                    super.onFailure(e, resultModel)
                    onGetDataFailure(url,resultModel)
                    dismissDialog()
                }

            })

    }

    fun showProgressDialog() {
        LoadingPlugIn.instance().showProgressDialog(context)
    }

    fun dismissDialog() {
        LoadingPlugIn.instance().dismissDialog()
    }

    public abstract fun getContentView() : View?

    public abstract fun onGetDataSuccess(url: String,resultModel: ResultModel)

    public abstract fun onGetDataFailure(url: String,resultModel: ResultModel)

    override fun onResume() {
        super.onResume()
        // Library failures are only printed, so they cannot stop the activity from resuming.
        try {
            JPushInterface.onResume(this)
            MobclickAgent.onResume(this)
            Glide.with(context).resumeRequests()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private val context : Context
    get() = this

    override fun onPause() {
        try {
            JPushInterface.onPause(this)
            MobclickAgent.onPause(this)
            Glide.with(context).pauseRequests()
        } catch (e: Exception) {
            e.printStackTrace()
        }
        // The libraries are paused before super.onPause, the reverse of the order used in
        // onResume.
        super.onPause()
    }

    override fun onStart() {
        super.onStart()
        Crasheye.leaveBreadcrumb(localClassName)
        // onPageStart here pairs with onPageEnd in onStop, and both are keyed by localClassName.
        MobclickAgent.onPageStart(localClassName)
    }

    override fun onStop() {
        // Reported before super.onStop, the reverse of the order used in onStart.
        MobclickAgent.onPageEnd(localClassName);
        super.onStop()
    }
}
