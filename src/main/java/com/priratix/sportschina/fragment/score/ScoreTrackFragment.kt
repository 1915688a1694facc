/*
 * Draws one recorded track on an AMap MapView. initData sets up the map, then takes a URL from the
 * arguments and looks for a cached file named from that URL. If the file exists, it is read at
 * once with ReadTraceTask. If not, DownloadManager saves it into the cache directory and
 * DownLoadListener starts the same read on success. On a successful parse, trackListener hands the
 * points to makeInMap, which places start and end markers, joins all points with a polyline, and
 * fits the camera to them. The lifecycle overrides forward each stage to the MapView, as AMap's
 * MapView requires.
 */
package com.priratix.sportschina.fragment.score

import android.graphics.BitmapFactory
import android.graphics.Color
import android.os.Bundle
import android.view.View
import basicinfo.http.DownloadManager
import basicinfo.http.DownloadTask
import com.amap.api.maps.AMap
import com.amap.api.maps.CameraUpdateFactory
import com.amap.api.maps.MapView
import com.amap.api.maps.model.BitmapDescriptorFactory
import com.amap.api.maps.model.LatLng
import com.amap.api.maps.model.LatLngBounds
import com.amap.api.maps.model.MarkerOptions
import com.amap.api.maps.model.PolylineOptions
import com.priratix.sportschina.R
import com.priratix.sportschina.fragment.BaseFragment
import com.priratix.sportschina.ibiz.OnTrackListener
import com.priratix.sportschina.model.BaseLocationModel
import com.priratix.sportschina.utils.CommonUtils
import com.priratix.sportschina.utils.Constant
import com.priratix.sportschina.utils.FileUtils
import java.io.File

/**
 * 分数轨迹界面
 */
class ScoreTrackFragment : BaseFragment() {

    override fun getLayoutId(): Int {
        return R.layout.activity_orun_way_map
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // AMap's MapView must receive onCreate with the saved state before its map is used.
        requireView().findViewById<MapView>(R.id.mapView).onCreate(savedInstanceState)
    }

    override fun setEvent() {}

    override fun initData() {
        initMapUI()
        downFile()
    }

    /**
     * Map handle filled lazily by initMapUI and cleared in onDestroyView, so a recreated view
     * fetches a fresh one.
     */
    private var mAMap: AMap? = null
    private fun downFile() {
        val url = arguments?.getString(Constant.STRING)
        val fileName = FileUtils.getFileName(url)
        val dirPath = FileUtils.getCacheDirectory(context)
        // The same path is used for the cache check and handed to the listener. The download into
        // dirPath is therefore expected to produce a file with this name.
        val filePath = dirPath!!.absolutePath + File.separator + fileName
        if (FileUtils.fileExists(filePath)) {
            // A cached file skips the network and is parsed right away.
            ReadTraceTask(filePath, trackListener).execute()
        } else {
            val manager = DownloadManager.getInstance()
            // The listener is registered for the URL before download is started for it.
            manager.addDownTask(url, dirPath.absolutePath, DownLoadListener(filePath))
            manager.download(url)
        }

    }

    /**
     * Only onSuccess acts. Cancel, error, pause and progress do nothing, so a failed download
     * leaves the map without a track.
     */
    inner class DownLoadListener(var filePath: String) : DownloadTask.DownloadListener {

        override fun onCancel() {

        }

        override fun onSuccess() {
            ReadTraceTask(filePath, trackListener).execute()
        }

        override fun onError(errorCode: Int) {

        }

        override fun onProgress(progress: Float) {

        }

        override fun onPause() {

        }
    }


    /**
     * Only onParseSuccess has an effect; download and parse failures are silently ignored here.
     */
    val trackListener = object : OnTrackListener {
        override fun onDownloadSuccess() {
            //下载轨迹成功

        }

        override fun onDownloadFailed(errorCode: Int) {
        }

        override fun onParseFailed(errorCode: String?) {
        }

        override fun onParseSuccess(t: ArrayList<BaseLocationModel>?) {
            //解析轨迹成功
            makeInMap(t)
        }
    }


    private fun initMapUI() {
        if (mAMap == null) {
            val mMap = requireView().findViewById<MapView>(R.id.mapView)
            mAMap = mMap.map
        }
        // All gestures are turned off first, then only zoom and scroll are turned back on, so
        // rotate and tilt stay disabled. Reversing this order would switch zoom and scroll off
        // again.
        mAMap!!.uiSettings.setAllGesturesEnabled(false)
        mAMap!!.uiSettings.setLogoBottomMargin(-200)
        mAMap!!.uiSettings.isCompassEnabled = false
        mAMap!!.uiSettings.isZoomControlsEnabled = false
        mAMap!!.uiSettings.isMyLocationButtonEnabled = false

        mAMap!!.uiSettings.isZoomGesturesEnabled = true
        mAMap!!.uiSettings.isScrollGesturesEnabled = true
        mAMap!!.setMapCustomEnable(true)

        // The custom style only applies because setMapCustomEnable(true) was set just before. The
        // style file comes from CommonUtils.
        mAMap!!.setCustomMapStylePath(CommonUtils.getMapStyleFile(context)!!.absolutePath)

        mAMap!!.showMapText(false)

    }

    /**
     * Takes the first and last entries as start and end. Null or empty input draws nothing. Any
     * exception while building markers or the line is printed and leaves whatever was drawn so
     * far.
     */
    private fun makeInMap(footMarkModelList: List<BaseLocationModel>?) {
        try {

            if (footMarkModelList == null
                    || footMarkModelList.isEmpty()) {
                return
            }
            //起点位置
            val firstResult = footMarkModelList[0]

            //终点位置
            val lastResult = footMarkModelList[footMarkModelList.size - 1]

            //起点LaLng
            val startLatLng =
                    LatLng(firstResult.latitude.toDouble(), firstResult.longitude.toDouble())
            //终点LatLng
            val endLatLng =
                    LatLng(lastResult.latitude.toDouble(), lastResult.longitude.toDouble())

            //起点图标
            setMarker(startLatLng, R.mipmap.icon_run_track_start_point)

            //终点图标
            setMarker(endLatLng, R.mipmap.icon_run_track_end_point)

            // Every point, including start and end, is converted in list order so the line follows
            // the recorded sequence.
            val list = ArrayList<LatLng>()

            footMarkModelList.forEach {
                list.add(LatLng(it.latitude.toDouble(), it.longitude.toDouble()))
            }

            //绘制线段
            addAndDrawLatLng(list)

        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun setMarker(point: LatLng, resIcon: Int) {
        val marker = MarkerOptions()
        marker.position(point)
        // Markers are created draggable, so the user can move the start and end icons.
        marker.draggable(true) //设置Marker可拖动
        marker.icon(
                BitmapDescriptorFactory
                        .fromBitmap(BitmapFactory.decodeResource(resources, resIcon))
        )//设置资源
        mAMap?.addMarker(marker)
    }

    /**
     * 绘制坐标点之间的线段，并缩放地图以显示全部坐标点
     *
     * @param latLngList 坐标点
     */
    private fun addAndDrawLatLng(latLngList: List<LatLng>) {
        // Line is 10 pixels wide in the fixed green color.
        val options = PolylineOptions()
        options.width(10f)
        options.color(Color.parseColor("#7DFF00"))
        val builder = LatLngBounds.Builder()
        latLngList.forEach {
            options.add(it)
            builder.include(it)
        }
        // Drawing and camera movement are skipped when no points were added. The camera fits the
        // bounds of all points with 100 pixels of padding. A single point yields bounds of just
        // that point.
        if (!options.points.isNullOrEmpty()) {
            mAMap?.addPolyline(options)
            val bounds = builder.build()
            mAMap?.animateCamera(CameraUpdateFactory.newLatLngBounds(bounds, 100))
        }
    }

    override fun onResume() {
        super.onResume()
        view?.findViewById<MapView>(R.id.mapView)?.onResume()
    }

    override fun onPause() {
        super.onPause()
        view?.findViewById<MapView>(R.id.mapView)?.onPause()
    }

    /**
     * The MapView is destroyed while the view still exists, and mAMap is dropped so initMapUI
     * rebinds to the next view's map.
     */
    override fun onDestroyView() {
        view?.findViewById<MapView>(R.id.mapView)?.onDestroy()
        mAMap = null
        super.onDestroyView()
    }

    override fun onDestroy() {
        super.onDestroy()
        view?.findViewById<MapView>(R.id.mapView)?.onDestroy()
    }

    /**
     * The MapView gets the same bundle, which it later receives back through onCreate in
     * onViewCreated.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        view?.findViewById<MapView>(R.id.mapView)?.onSaveInstanceState(outState)
    }
}
