/*
 * Shows a server-loaded list of lines in a pull-to-refresh RecyclerView and opens a line's target
 * screen when an item is tapped. setupContent binds the views, adapter and listeners, and setEvent
 * starts the first load. reqServerForLines serves the first load and both pull gestures. It parses
 * each page's JSON into linesList, which accumulates pages and is handed whole to the adapter. The
 * same success and failure callbacks end the pull animation, set the empty, error or normal state
 * on stateView and close the progress dialog.
 */
package com.priratix.sportschina.fragment.home

import android.os.Bundle
import android.support.v4.app.Fragment
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.View

import basicinfo.http.SimpleHttpListener
import basicinfo.model.ResultModel

import com.priratix.sportschina.R
import com.priratix.sportschina.adapter.HotLinesAdapter
import com.priratix.sportschina.controler.CommonNetHelper
import com.priratix.sportschina.controler.PageStatusManager
import com.priratix.sportschina.fragment.BaseFragment
import com.priratix.sportschina.ibiz.OnItemViewClickListener
import com.priratix.sportschina.model.LinesModel
import com.priratix.sportschina.utils.CommonUtils
import com.priratix.sportschina.utils.IntentUtils
import com.priratix.sportschina.view.layout.EmptyView
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.handmark.pulltorefresh.library.PullToRefreshBase
import com.handmark.pulltorefresh.library.PullToRefreshRecyclerView

class HotLinesFragment : BaseFragment() {

    private var pullRefreshView: PullToRefreshRecyclerView? = null
    private var linesRv: RecyclerView? = null
    private var hotLinesAdapter: HotLinesAdapter? = null
    private var stateView: EmptyView? = null
    val linesList = ArrayList<LinesModel>()

    companion object {
        fun instance(): Fragment {
            val fragment = HotLinesFragment()
            return fragment
        }
    }


    override fun getLayoutId(): Int {
        return R.layout.fragment_hot_lines
    }

    override fun initData() {
    }

    override fun setEvent() {
        reqServerForLines(false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        setupContent(view)
        // setupContent runs first, so the view fields and adapter are already set when
        // super.onViewCreated runs.
        super.onViewCreated(view, savedInstanceState)
    }

    private fun setupContent(view: View?) {
        pullRefreshView = view?.findViewById(R.id.refresh_v) as PullToRefreshRecyclerView?
        stateView = view?.findViewById(R.id.state_view) as EmptyView?
        pullRefreshView?.mode = PullToRefreshBase.Mode.BOTH
        linesRv = pullRefreshView?.refreshableView
        linesRv?.overScrollMode = RecyclerView.OVER_SCROLL_NEVER
        linesRv?.layoutManager = LinearLayoutManager(view?.context, LinearLayoutManager.VERTICAL, false)
        // activity!! throws if the fragment is not attached to an activity at this point.
        hotLinesAdapter = HotLinesAdapter(activity!!, R.layout.way_item_lines_list)
        linesRv?.adapter = hotLinesAdapter
        hotLinesAdapter?.setOnItemViewClickListener(object : OnItemViewClickListener<LinesModel> {
            override fun onClick(view: View?, model: LinesModel?, productId: Int) {
                try {
                    // getIntent turns the item's schema into an Intent; when it returns null, the
                    // tap opens nothing.
                    val intent = CommonUtils.getIntent(context, (model as LinesModel).schema)
                    if (intent != null) {
                        IntentUtils.instance().intent(intent).startActivity(context)
                    }
                } catch (e: ClassCastException) {
                    e.printStackTrace()
                }
            }
        })
        pullRefreshView?.setOnRefreshListener(object : PullToRefreshBase.OnRefreshListener2<RecyclerView> {
            override fun onPullUpToRefresh(refreshView: PullToRefreshBase<RecyclerView>?) {
                reqServerForLines(false)
            }

            override fun onPullDownToRefresh(refreshView: PullToRefreshBase<RecyclerView>?) {
                reqServerForLines(true)
            }

        })
    }

    private fun reqServerForLines(isRefresh: Boolean) {
        // Refresh asks from offset "0"; any other call uses the current item count, so with 20
        // items loaded, a pull-up requests from "20" and the new page is appended.
        val start = if (isRefresh) "0" else linesList.size.toString()
        showProgressDialog()
        CommonNetHelper.reqLines("1", start, object : SimpleHttpListener() {
            override fun onSuccess(resultModel: ResultModel?) {
                super.onSuccess(resultModel)
                // The pull animation is ended on both success and failure, so the view never stays
                // in its refreshing state.
                pullRefreshView?.onRefreshComplete()
                // With null data the empty state is shown, but linesList and the adapter keep
                // whatever they held before.
                if (resultModel?.data == null) {
                    PageStatusManager.reqEmpty(activity?.getString(R.string.load_no_data), stateView)
                } else {
                    val tempList: List<LinesModel> = Gson().fromJson(resultModel.data, object : TypeToken<ArrayList<LinesModel>>() {
                    }.type)
                    // An empty or null page changes nothing: on refresh the old items are not
                    // cleared, and on load-more nothing is appended.
                    if (tempList != null && (tempList).isNotEmpty()) {
                        if (isRefresh) {
                            // Only a refresh that returned items clears the list, so the new first
                            // page replaces the old contents instead of following them.
                            linesList.clear()
                        }
                        linesList.addAll(tempList)
                    }
                    // The check runs on the accumulated list, so an empty later page still shows
                    // the earlier items.
                    if (linesList.isEmpty()) {
                        PageStatusManager.reqEmpty(activity?.getString(R.string.load_no_data), stateView)
                    } else {
                        PageStatusManager.reSetStatus(stateView)
                        hotLinesAdapter?.updateData(linesList)
                    }
                }
                // Closes the dialog opened before the request; the failure path does the same.
                dismissDialog()
            }

            override fun onFailure(ex: Exception?, resultModel: ResultModel?) {
                super.onFailure(ex, resultModel)
                pullRefreshView?.onRefreshComplete()
                PageStatusManager.reqError(stateView)
                dismissDialog()
            }
        })
    }
}
