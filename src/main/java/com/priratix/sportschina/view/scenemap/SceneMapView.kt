/*
 * Shows a scene map image in an ImageSurfaceView and, above it, a MapLayout that holds the marker
 * views lying inside the current viewport, plus lines through all markers when the run type is
 * "0". setupSceneMap must run first because it creates both children, and setUp then hands over
 * the markers. Each time the surface reports a finished move, updateMarkersDraw filters the
 * markers again and posts a message whose handler rebuilds the overlay on the main thread. Short
 * single-finger taps go to the overlay as clicks. The viewport position and file name round-trip
 * through a Bundle via onSaveInstanceState and reStore.
 */
package com.priratix.sportschina.view.scenemap

import android.content.Context
import android.graphics.Point
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.text.TextUtils
import android.util.AttributeSet
import android.util.Log
import android.view.MotionEvent
import android.view.View
import android.widget.FrameLayout

import com.priratix.sportschina.exception.RunResourceException
import com.priratix.sportschina.utils.CommonUtils

import io.reactivex.disposables.CompositeDisposable

import java.io.InputStream

class SceneMapView : FrameLayout {

    private val TAG = SceneMapView::class.java.simpleName

    private val KEY_X = "X"

    private val KEY_Y = "Y"

    private val KEY_FN = "FN"

    /**
     * Reused scratch point that getViewport fills in initMarkers and updateMarkerPoint; its x and
     * y are the left and top bounds for the visibility test.
     */
    private val origin = Point()//场景地图偏移量

    /**
     * Cleared when a down event has more than one pointer; an up event counts as a click only
     * while this is true.
     */
    private var clickEvent = true

    private var fileName: String? = null

    private var runType = "1"

    /**
     * Holds every marker, and after initMarkers it is the caller's own list rather than a copy.
     * mScreenMarkers is the subset currently shown in the overlay.
     */
    private var markers: ArrayList<View> = ArrayList()

    private var mScreenMarkers: ArrayList<View> = ArrayList()

    /**
     * Device screen size in pixels; initMarkers multiplies it by the zoom to estimate how much of
     * the map is visible.
     */
    private var screenW = 0f

    private var screenH = 0f

    private var mCompositeDispose: CompositeDisposable? = null

    private var downX = 0

    private var downY = 0

    private var mSurfaceView: ImageSurfaceView? = null

    private var mMapLayout: MapLayout? = null

    private var mSceneHandler: Handler? = null

    constructor(context: Context) : this(context, null)

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        screenW = CommonUtils.getScreenWidth(context).toFloat()
        screenH = CommonUtils.getScreenHeight(context).toFloat()
        mCompositeDispose = CompositeDisposable()
        // The message content is ignored and any message rebuilds the overlay. Running it on the
        // main looper keeps view changes on the UI thread whichever thread calls
        // updateMarkersDraw.
        mSceneHandler = Handler(Looper.getMainLooper(), object : Handler.Callback {
            override fun handleMessage(msg: Message?): Boolean {
                mMapLayout?.removeAllViews()
                mMapLayout?.setMarkerViews(mScreenMarkers)
                drawLines()
                return true
            }
        })
    }

    override fun dispatchTouchEvent(ev: MotionEvent?): Boolean {
        when (ev?.action) {
            MotionEvent.ACTION_DOWN -> {
                if (ev.pointerCount == 1) {
                    downX = ev.x.toInt()
                    downY = ev.y.toInt()
                } else {
                    clickEvent = false
                }
            }
            MotionEvent.ACTION_UP -> {
                // A tap means the up point lies within 5 px of the down point on both axes. Down
                // (100,200) and up (103,198) clicks at (100,200); up (106,200) fails because 100 >
                // 101 is false.
                if (clickEvent && ev.pointerCount == 1 && downX > ev.x.toInt() - 5 && downX < ev.x + 5 && downY > ev.y.toInt() - 5 && downY < ev.y.toInt() + 5) {
                    mMapLayout?.handleClickEvent(downX, downY)
                    downX = 0
                    downY = 0
                }
            }
        }
        // Always passes the event on, so the surface still receives drags and zooms.
        return super.dispatchTouchEvent(ev)
    }

    //恢复
    fun reStore(savedInstanceState: Bundle?) {
        // Restores only when both X and Y were saved. Without FN the current fileName is kept.
        if (null != savedInstanceState && savedInstanceState.containsKey(KEY_X) && savedInstanceState.containsKey(KEY_Y)) {
            Log.d(TAG, "restoring state")
            val x = savedInstanceState.get(KEY_X) as Int
            val y = savedInstanceState.get(KEY_Y) as Int
            if (savedInstanceState.containsKey(KEY_FN)) {
                fileName = savedInstanceState.get(KEY_FN) as String?
            }
            setupSceneMap(runType, fileName)
            mSurfaceView?.setViewport(Point(x, y))
            // Passes the stored list itself, so setUp's identity check skips clearing it.
            setUp(markers)
        }
        // Reattached whether or not a restore happened; does nothing if no surface exists yet.
        mSurfaceView?.setOnTouchListener(
            object : ImageSurfaceView.OnTouchListener {
                override fun onMoveEnd(left: Float, top: Float, right: Float, bottom: Float, zoomFactor: Float) {
                    updateMarkersDraw(left, top, right, bottom, zoomFactor)
                }
            }
        )
    }

    //初始化地图
    fun setupSceneMap(type: String, sceneUrl: String?) {
        this.runType = type
        this.fileName = sceneUrl
        // Once a scene is loaded, later calls only update the type and file name.
        if (mSurfaceView != null && mSurfaceView!!.existScene())
            return
        var stream: InputStream? = null
        if (TextUtils.isEmpty(sceneUrl)) {
            // A null or empty path and a file that cannot be opened both end in
            // RunResourceException.
            throw RunResourceException("RUN RESOURCE EXCEPTION,NOT FOUND BG_URL:null")
        } else {
            try {
                stream = RandomAccessFileInputStream(sceneUrl!!)
            } catch (e: Exception) {
                throw RunResourceException("RUN RESOURCE EXCEPTION,NOT FOUND BG_URL:null")
            }
        }
        mSurfaceView = ImageSurfaceView(context)//用于显示地图
        mMapLayout = MapLayout(context)//画线和marker view
        mSurfaceView!!.layoutParams = FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT)
        mMapLayout!!.layoutParams = FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT)
        // FrameLayout draws children in the order they were added, so the marker layer sits above
        // the map.
        this.addView(mSurfaceView)
        this.addView(mMapLayout)
        mSurfaceView!!.setInputStream(stream)
        mSurfaceView!!.setViewport(Point(mSurfaceView!!.width, mSurfaceView!!.height))
        mSurfaceView!!.setOnTouchListener(
            object : ImageSurfaceView.OnTouchListener {
                override fun onMoveEnd(left: Float, top: Float, right: Float, bottom: Float, zoomFactor: Float) {
                    updateMarkersDraw(left, top, right, bottom, zoomFactor)
                }
            }
        )
    }

    fun setUp(markerViews: List<View>) {
        mMapLayout?.removeAllViews()
        mScreenMarkers.clear()
        // If the same list were cleared here, initMarkers would receive it empty.
        if (markers !== markerViews) {
            markers.clear()
        }
        initMarkers(markerViews)
    }

    private fun initMarkers(markerViews: List<View>) {
        mSurfaceView?.getViewport(origin)
        // Throws if setupSceneMap has not created the surface yet.
        val zoomFactor = mSurfaceView?.viewportZoom!!
        // The caller must pass an ArrayList of MarkerView, or the casts here and below throw.
        markers = markerViews as ArrayList<View>
        val count = markers.size
        for (i in 0 until count) {
            val markerView = markers[i] as MarkerView
            markerView.setS(zoomFactor)
            markerView.setL(origin.x.toFloat())
            markerView.setT(origin.y.toFloat())
            //屏幕里的点
            if (markerView.x > origin.x && markerView.x < origin.x + screenW * zoomFactor && markerView.y > origin.y && markerView.y < origin.y + screenH * zoomFactor) {
                mScreenMarkers.add(markerView)
            }
        }
        mMapLayout?.setMarkerViews(mScreenMarkers)
        drawLines()
    }

    //替换屏幕上 id 相同的点
    fun updateMarkerPoint(v: View) {
        try {
            val target = v as MarkerView
            mSurfaceView?.getViewport(origin)
            val zoomFactor = mSurfaceView?.viewportZoom!!
            target.setS(zoomFactor)
            target.setL(origin.x.toFloat())
            target.setT(origin.y.toFloat())
            var changePoint: View? = null
            for (point in mScreenMarkers) {
                // Markers match by model id. If no visible marker matches, nothing is replaced,
                // but the lines are still redrawn.
                if ((point as MarkerView).markerBag.model.getId() == target.markerBag.model.getId()) {
                    mMapLayout?.removeView(point)
                    mMapLayout?.addView(target)
                    changePoint = point//已经加载到屏幕
                    break
                }
            }
            if (changePoint != null) {
                // The index is read before removal, so the new view takes the old one's position
                // in markers.
                val index = markers.indexOf(changePoint)
                markers.remove(changePoint)
                markers.add(index, v)
            }
            drawLines()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Synchronized on this view. Unlike initMarkers, it uses the reported bounds directly instead
     * of screen size times zoom.
     */
    @Synchronized
    private fun updateMarkersDraw(left: Float, top: Float, right: Float, bottom: Float, zoomFactor: Float) {
        mScreenMarkers.clear()
        val count = markers.size
        for (i in 0 until count) {
            val markerView = markers[i] as MarkerView
            markerView.setS(zoomFactor)
            markerView.setL(left)
            markerView.setT(top)
            //屏幕里的点
            if (markerView.x > left && markerView.x < right && markerView.y > top && markerView.y < bottom) {
                mScreenMarkers.add(markerView)
            }
        }
        mSceneHandler?.sendEmptyMessage(0)
    }

    private fun drawLines() {
        // Lines need run type "0" and at least two markers, and they go through all markers, not
        // only the visible ones.
        if (TextUtils.equals("0", runType) && markers.size > 1) {
            mMapLayout?.drawLines(markers)
        }
    }

    fun release() {
        mCompositeDispose?.dispose()
        // Drops any pending overlay rebuild so none runs after release.
        mSceneHandler?.removeCallbacksAndMessages(null)
    }

    fun onSaveInstanceState(outState: Bundle) {
        val point: Point = Point()
        mSurfaceView?.getViewport(point)
        outState.putInt(KEY_X, point.x)
        outState.putInt(KEY_Y, point.y)
        // The file name is left out when empty, and reStore then keeps its current fileName.
        if (!TextUtils.isEmpty(fileName)) {
            outState.putString(KEY_FN, fileName)
        }
    }
}
