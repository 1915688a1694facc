/*
 * Shows a pull-to-refresh list of lines loaded from the server page by page. onCreateView inflates
 * the layout, wires the RecyclerView, adapter and refresh listeners through setupContent, and then
 * starts a first refresh request. Pulling down reloads from offset "0" and replaces linesList,
 * while pulling up requests from offset linesList.size and appends. Each response stops the
 * refresh animation and then either shows the empty or error state through PageStatusManager, or
 * resets that state and hands the whole linesList to the adapter. setupContent must run before the
 * first request, because the callbacks use the views it assigns.
 */
package com.priratix.sportschina.fragment.home

import android.os.Bundle
import android.support.v4.app.Fragment
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import basicinfo.http.SimpleHttpListener
import basicinfo.model.ResultModel

import com.priratix.sportschina.R
import com.priratix.sportschina.adapter.NearbyLinesAdapter
import com.priratix.sportschina.controler.CommonNetHelper
import com.priratix.sportschina.controler.PageStatusManager
import com.priratix.sportschina.ibiz.OnItemViewClickListener
import com.priratix.sportschina.model.LinesModel
import com.priratix.sportschina.utils.CommonUtils
import com.priratix.sportschina.utils.IntentUtils
import com.priratix.sportschina.view.layout.EmptyView
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.handmark.pulltorefresh.library.PullToRefreshBase
import com.handmark.pulltorefresh.library.PullToRefreshRecyclerView

class NearbyLinesFragment : Fragment() {

    private var pullRefreshView: PullToRefreshRecyclerView? = null
    private var linesRv: RecyclerView? = null
    private var stateView: EmptyView? = null
    /**
     * Holds every page loaded so far, and its size is the offset for the next pull-up; after two
     * pages of 10 items, the next request sends "20".
     */
    val linesList: ArrayList<LinesModel> = ArrayList()
    private val gson = Gson()
    private var nearbyLinesAdapter: NearbyLinesAdapter? = null

    companion object {
        fun instance(): Fragment {
            return NearbyLinesFragment()
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.fragment_nearby_lines, container, false)
        setupContent(view)
        reqServerForLines(true)
        return view
    }

    private fun setupContent(view: View?) {
        pullRefreshView = view?.findViewById(R.id.refresh_v)
        stateView = view?.findViewById(R.id.state_view)
        // BOTH turns on pull-down and pull-up, which the listener below maps to refresh and
        // load-more.
        pullRefreshView?.mode = PullToRefreshBase.Mode.BOTH
        linesRv = pullRefreshView?.refreshableView
        linesRv?.overScrollMode = RecyclerView.OVER_SCROLL_NEVER
        linesRv?.layoutManager = LinearLayoutManager(view?.context, LinearLayoutManager.VERTICAL, false)
        // Needs the fragment to be attached to an activity at this point, since activity!! throws
        // otherwise.
        nearbyLinesAdapter = NearbyLinesAdapter(activity!!, R.layout.way_item_lines_list)
        linesRv?.adapter = nearbyLinesAdapter
        nearbyLinesAdapter?.setOnItemViewClickListener(object : OnItemViewClickListener<LinesModel> {
            override fun onClick(view: View?, model: LinesModel?, position: Int) {
                try {
                    // Turns the clicked item's schema into an Intent; when getIntent returns null,
                    // the click does nothing.
                    val intent = CommonUtils.getIntent(context, (model as LinesModel).schema)
                    if (intent != null) {
                        IntentUtils.instance()
                                .intent(intent)
                                .startActivity(context)
                    }
                } catch (e: ClassCastException){
                    e.printStackTrace()
                }
            }
        })
        pullRefreshView?.setOnRefreshListener(object : PullToRefreshBase.OnRefreshListener2<RecyclerView> {
            override fun onPullDownToRefresh(refreshView: PullToRefreshBase<RecyclerView>?) {
                reqServerForLines(true)
            }

            override fun onPullUpToRefresh(refreshView: PullToRefreshBase<RecyclerView>?) {
                reqServerForLines(false)
            }

        })

    }
    private fun reqServerForLines(isRefresh: Boolean) {

        // The first argument is always "0", and the second is the paging offset.
        CommonNetHelper.reqLines("0",
                if (isRefresh) "0" else linesList.size.toString(),
                object : SimpleHttpListener() {
                    override fun onSuccess(resultModel: ResultModel?) {
                        super.onSuccess(resultModel)
                        pullRefreshView?.onRefreshComplete()
                        // Missing data shows the empty state even on load-more, leaving linesList
                        // and the adapter as they were.
                        if (resultModel?.data == null){
                            PageStatusManager.reqEmpty(this@NearbyLinesFragment.activity?.getString(R.string.load_no_data),
                                    stateView)
                            return
                        }
                        val list = gson.fromJson<ArrayList<LinesModel>>(resultModel.data,
                                object : TypeToken<ArrayList<LinesModel>>() {}.type)
                        // An empty page changes nothing, even on refresh, so old items stay and
                        // the empty state appears only when nothing has been loaded at all.
                        if (!list.isNullOrEmpty()) {
                            if (isRefresh) {
                                linesList.clear()
                            }
                            linesList.addAll(list)
                        }
                        if (linesList.isEmpty()) {
                            PageStatusManager.reqEmpty(this@NearbyLinesFragment.activity?.getString(R.string.load_no_data),
                                    stateView)
                            return
                        }
                        PageStatusManager.reSetStatus(stateView)
                        // The adapter always receives the full accumulated list, not just the new
                        // page.
                        nearbyLinesAdapter?.updateData(linesList)
                    }

                    override fun onFailure(e: Exception?, resultModel: ResultModel?) {
                        super.onFailure(e, resultModel)
                        pullRefreshView?.onRefreshComplete()
                        // On failure, linesList is kept and only the state view switches to the
                        // error display.
                        PageStatusManager.reqError(stateView)

                    }

                })
    }
}
