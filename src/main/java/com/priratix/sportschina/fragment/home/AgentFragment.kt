/*
 * Pages a list of agent lines from "/place/api/agent_line_list", adding each response to values
 * and redrawing the adapter with the whole list. Pulling from the end of the list asks for the
 * next page, starting at the number of items already loaded. Tapping an item opens the intent
 * built from its schema. A scroll listener tells the parent JoinFragment whether its view pager
 * may scroll. adapter and recyclerView are assigned in initData, so setEvent attaches its click
 * and scroll listeners only if initData ran first; otherwise the ?. calls skip them.
 */
package com.priratix.sportschina.fragment.home

import android.graphics.Color
import android.support.v4.app.Fragment
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.util.Log
import android.view.View
import android.widget.RelativeLayout
import basicinfo.model.ResultModel
import basicinfo.view.CommonTitle
import com.priratix.sportschina.R
import com.priratix.sportschina.adapter.AgentAdapter
import com.priratix.sportschina.fragment.BaseFragment
import com.priratix.sportschina.ibiz.OnItemViewClickListener
import com.priratix.sportschina.model.AgentModel
import com.priratix.sportschina.utils.CommonUtils
import com.priratix.sportschina.utils.IntentUtils
import com.priratix.sportschina.view.layout.EmptyView
import com.google.gson.reflect.TypeToken
import com.handmark.pulltorefresh.library.PullToRefreshBase
import com.handmark.pulltorefresh.library.PullToRefreshRecyclerView
import java.util.ArrayList

class AgentFragment : BaseFragment() {
    /**
     * Gson needs this type token so the parsed list keeps AgentModel as its element type.
     */
    private val agentType = object : TypeToken<ArrayList<AgentModel>>() {}.type
    /**
     * Holds every page loaded so far and is never cleared; its size is the offset for the next
     * request.
     */
    private val values = arrayListOf<AgentModel>()
    private var adapter: AgentAdapter? = null
    private var recyclerView: RecyclerView? = null
    private var parentFragment: JoinFragment? = null
    private var layoutManager: LinearLayoutManager? = null

    companion object {
        fun instance(): Fragment {
            return AgentFragment()
        }
    }

    override fun setEvent() {
        requireView().findViewById<PullToRefreshRecyclerView>(R.id.latest_list).setOnRefreshListener(object : PullToRefreshBase.OnRefreshListener<RecyclerView> {
            override fun onRefresh(pullToRefreshBase: PullToRefreshBase<RecyclerView>) {
                requestValue()
            }
        })
        adapter?.setOnItemViewClickListener(object : OnItemViewClickListener<AgentModel> {
            override fun onClick(view: View, t: AgentModel?, position: Int) {
                try {
                    val intent = CommonUtils.getIntent(context, t?.schema)
                    if (intent != null) {
                        IntentUtils.instance().intent(intent).startActivity(context)
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }

        })
        recyclerView?.addOnScrollListener(object : RecyclerView.OnScrollListener() {

            // Pager scrolling is turned off only when the list is idle with its last item fully
            // visible, and back on for any other state.
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                if (newState != RecyclerView.SCROLL_STATE_IDLE) {
                    parentFragment?.setViewPagerCanScroll(true)
                    return
                }
                val position = layoutManager?.findLastCompletelyVisibleItemPosition()
                // position is an Int? and is compared with the last index. With 10 items, a last
                // fully visible position of 9 matches and turns paging off.
                if (position == layoutManager?.let { it.itemCount - 1 }) {
                    Log.i(TAG, "滑动到底部")
                    parentFragment?.setViewPagerCanScroll(false)
                } else {
                    parentFragment?.setViewPagerCanScroll(true)
                }
            }
        })
    }

    private fun requestValue() {
        val parameters = hashMapOf<String, String>()
        // If 40 items are loaded, the next request sends start=40, so each pull asks only for rows
        // after those.
        parameters["start"] = "${values.size}"
        getValue("/place/api/agent_line_list", parameters)
    }

    override fun initData() {
        // Throws if the parent is missing or is not a JoinFragment, since the cast is unchecked.
        parentFragment = getParentFragment() as JoinFragment
        requireView().findViewById<RelativeLayout>(R.id.last_root).setBackgroundColor(resources.getColor(R.color.color_f6f7f8))
        // Sizes the spacer view to the status bar height so the title sits below it.
        requireView().findViewById<View>(R.id.last_state).layoutParams.height = CommonUtils.getStatusBarHeight(context)
        requireView().findViewById<View>(R.id.last_state).requestLayout()
        requireView().findViewById<CommonTitle>(R.id.latest_title).setBackgroundColor(Color.WHITE)
        requireView().findViewById<CommonTitle>(R.id.latest_title).setRightImage(0)
        requireView().findViewById<CommonTitle>(R.id.latest_title).setLeftImage(0)
        requireView().findViewById<CommonTitle>(R.id.latest_title).setTitleTextColor(resources.getColor(R.color.color_1a1a1a))
        requireView().findViewById<CommonTitle>(R.id.latest_title).setTitleText(R.string.mine_line)
        // Only pulling from the end triggers a refresh, so the list only grows and is never
        // reloaded from the top.
        requireView().findViewById<PullToRefreshRecyclerView>(R.id.latest_list).setMode(PullToRefreshBase.Mode.PULL_FROM_END)
        adapter = AgentAdapter(activity!!, R.layout.way_item_lines_list)
        recyclerView = requireView().findViewById<PullToRefreshRecyclerView>(R.id.latest_list).refreshableView
        layoutManager = LinearLayoutManager(view?.context, LinearLayoutManager.VERTICAL, false)
        recyclerView?.layoutManager = layoutManager
        recyclerView?.adapter = adapter
        requestValue()
    }

    override fun onGetSuccess(api: String?, resultModel: ResultModel?) {
        super.onGetSuccess(api, resultModel)
        when (api) {
            "/place/api/agent_line_list" -> {
                if (resultModel?.data != null) {
                    // A null or empty page leaves values unchanged, but the adapter is still
                    // refreshed with the full list.
                    val list = gson.fromJson<ArrayList<AgentModel>>(resultModel.data, agentType)
                    if (list != null && list.isNotEmpty()) {
                        values.addAll(list)
                    }
                    adapter?.updateData(values)
                    adapter?.notifyDataSetChanged()
                }
                // Runs even when data is null, so the pull indicator always stops.
                showStateView(resultModel)
            }
            else -> {
            }
        }
    }

    override fun onGetFailure(api: String?, resultModel: ResultModel?, exception: Exception?) {
        super.onGetFailure(api, resultModel, exception)
        when (api) {
            "/place/api/agent_line_list" -> {
                // A failed request keeps the items already shown; only an empty list switches to
                // the empty view.
                showStateView(resultModel)
            }
            else -> {

            }
        }
    }

    /**
     * With no items, the EmptyView shows the server's extend info if present, or a generic no-data
     * state, and the list is hidden. Otherwise the list is shown. onRefreshComplete runs in both
     * cases to end the pull animation.
     */
    private fun showStateView(resultModel: ResultModel?) {
        if (values.isEmpty()) {
            if (resultModel != null && resultModel.extend != null) {
                requireView().findViewById<EmptyView>(R.id.latest_empty)?.setExtendModel(resultModel.extend)
            } else {
                requireView().findViewById<EmptyView>(R.id.latest_empty)?.setErrorNoData()
            }
            requireView().findViewById<EmptyView>(R.id.latest_empty)?.visibility = View.VISIBLE
            requireView().findViewById<PullToRefreshRecyclerView>(R.id.latest_list)?.visibility = View.GONE
        } else {
            requireView().findViewById<PullToRefreshRecyclerView>(R.id.latest_list)?.visibility = View.VISIBLE
            requireView().findViewById<EmptyView>(R.id.latest_empty)?.visibility = View.GONE
        }
        requireView().findViewById<PullToRefreshRecyclerView>(R.id.latest_list)?.onRefreshComplete()
    }

    override fun getLayoutId(): Int = R.layout.fragment_agent
}
