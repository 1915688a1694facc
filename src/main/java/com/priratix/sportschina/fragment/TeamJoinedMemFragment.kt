/*
 * Shows the members of a team the user has joined. initData splits a "|"-separated route argument
 * into team, line and register IDs, builds the views, requests the team info from the server, and
 * then creates a FormTeamPresenter and syncs team status. The response is parsed with Gson into a
 * TeamInfoBean and handed to the adapter, while the status view shows normal, empty or error
 * state. Pull-down refresh repeats the request, guarded by the ingRefresh flag, and taps on list
 * items go to the presenter as leader or member actions.
 */
package com.priratix.sportschina.fragment

import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.text.TextUtils
import android.view.View

import basicinfo.http.OkHttpHelper
import basicinfo.http.SimpleHttpListener
import basicinfo.model.ResultModel
import basicinfo.view.CommonTitle

import com.priratix.sportschina.R
import com.priratix.sportschina.adapter.TeamMemJoinedAdapter
import com.priratix.sportschina.controler.PageStatusManager
import com.priratix.sportschina.controler.presenter.FormTeamPresenter
import com.priratix.sportschina.ibiz.OnItemViewClickListener
import com.priratix.sportschina.implstruct.FunctionManager
import com.priratix.sportschina.model.RunTableModel
import com.priratix.sportschina.model.TeamInfoBean
import com.priratix.sportschina.model.TeamMemberBean
import com.priratix.sportschina.utils.Constant
import com.priratix.sportschina.utils.SingleToastUtils
import com.priratix.sportschina.view.layout.EmptyView
import com.google.gson.Gson
import com.handmark.pulltorefresh.library.PullToRefreshBase
import com.handmark.pulltorefresh.library.PullToRefreshRecyclerView

/**
 * 文件描述:[已加入队伍]队伍成员界面
 */
class TeamJoinedMemFragment : BaseFragment() {
    /**
     * Assigned in initData after the first request starts; until then item clicks do nothing.
     */
    private var mFormTeamListener: FormTeamFragment.FormTeamListener? = null

    private var title: CommonTitle? = null
    private var mRefresh: PullToRefreshRecyclerView? = null

    private var mPageStatusV: EmptyView? = null
    private var mMemList: RecyclerView? = null
    private var mMemJoinedAdapter: TeamMemJoinedAdapter? = null

    /**
     * Set only when the route has at least three parts; otherwise it stays null and no member
     * request is sent.
     */
    var mRunTableBean: RunTableModel? = null

    override fun getLayoutId(): Int =
            R.layout.fragment_team_mem_joined

    override fun initData() {
        // 路由
        val route = arguments?.getString(Constant.STRING)
        // With a missing or empty route the left-title action runs and no views are set up.
        if (TextUtils.isEmpty(route)) {
            onTitleLeftClick()
            return
        }

        // The bar is escaped because split takes a regex here. For example, "12|34|56|" gives
        // ["12","34","56"], because trailing empty pieces are dropped.
        val routeStr = route!!.split("\\|".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
        // Parts beyond the third are ignored; fewer than three leave mRunTableBean null.
        if (routeStr.size >= 3) {
            mRunTableBean = RunTableModel()
            mRunTableBean?.teamId = routeStr[0]
            mRunTableBean?.lineId = routeStr[1]
            mRunTableBean?.registerId = routeStr[2]
        }
        setupView()
        reqTeamMember(mRunTableBean?.teamId)

        mFormTeamListener = FormTeamPresenter(activity, arguments, null)
        if (mFormTeamListener is FormTeamPresenter) {
            (mFormTeamListener as FormTeamPresenter).syncTeamStatus()
        }
    }

    override fun setEvent() {

    }

    private fun setupView() {
        title = view?.findViewById(R.id.title) as CommonTitle?
        mRefresh = view?.findViewById(R.id.rv_member_list) as PullToRefreshRecyclerView?
        mPageStatusV = view?.findViewById(R.id.status_page) as EmptyView?

        title?.setTitleBarClickListener(barClickListener)
        // Only pulling from the top starts a refresh; the pull-up callback is left empty.
        mRefresh?.setMode(PullToRefreshBase.Mode.PULL_FROM_START)
        mRefresh?.setOnRefreshListener(mRefreshListener)
        mMemList = mRefresh?.refreshableView
        mMemList?.overScrollMode = View.OVER_SCROLL_NEVER
        // activity!! throws if the fragment is not attached when initData runs.
        mMemList?.layoutManager = LinearLayoutManager(activity!!, LinearLayoutManager.VERTICAL, false)

        mMemJoinedAdapter = TeamMemJoinedAdapter(activity!!, R.layout.item_team_mem_joined)
        mMemJoinedAdapter?.setOnItemViewClickListener(mItemViewClickListener)
        mMemList?.adapter = mMemJoinedAdapter
    }


    /**
     * 方法描述：获取队伍成员
     */
    private fun reqTeamMember(teamId: String?) {
        // A null team id, as when the route had fewer than three parts, sends nothing.
        if (TextUtils.isEmpty(teamId)) return
        val params = HashMap<String, String>()
        params.put("team_id", teamId!!)
        OkHttpHelper.getInstance().executeAsyncTask("/member/api/get_team_info", params, object : SimpleHttpListener() {
            override fun onSuccess(resultModel: ResultModel?) {
                super.onSuccess(resultModel)
                // Both callbacks clear the flag and stop the spinner, so the next pull can start a
                // new request.
                ingRefresh = false
                mRefresh?.onRefreshComplete()
                if (resultModel != null) {
                    PageStatusManager.reSetStatus(mPageStatusV)

                    // The data field of the result is the JSON team info; its limit and member
                    // list feed the adapter.
                    val bean: TeamInfoBean = Gson().fromJson(resultModel.data, TeamInfoBean::class.java)
                    updateTeamMembers(bean)
                } else PageStatusManager.reqEmpty(null, mPageStatusV)
            }

            override fun onFailure(e: Exception, resultModel: ResultModel?) {
                super.onFailure(e, resultModel)
                ingRefresh = false
                mRefresh?.onRefreshComplete()
                PageStatusManager.reqError(mPageStatusV)
                // The toast text comes from the server's error_msg and may be null when no result
                // arrived.
                SingleToastUtils.showToast(context, resultModel?.error_msg)
            }
        })
    }

    /**
     * 方法描述：更新队伍成员
     */
    private fun updateTeamMembers(mTeamInfoBean: TeamInfoBean?) {
        // A missing bean or limit_num gives the adapter a limit of 0.
        mMemJoinedAdapter?.limit = mTeamInfoBean?.limit_num?:0
        mMemJoinedAdapter?.updateData(mTeamInfoBean?.member_list)
    }

    /**
     * 方法描述：刷新队伍成员
     */
    var ingRefresh = false
    /**
     * Pulls made while a request is pending are ignored until a callback resets ingRefresh.
     */
    private val mRefreshListener = object : PullToRefreshBase.OnRefreshListener2<RecyclerView> {
        override fun onPullDownToRefresh(refreshView: PullToRefreshBase<RecyclerView>) {
            if (!ingRefresh) {
                ingRefresh = true
                reqTeamMember(mRunTableBean?.teamId)
            }
        }

        override fun onPullUpToRefresh(refreshView: PullToRefreshBase<RecyclerView>) {
        }
    }

    /**
     * 方法描述：TeamMemJoinedAdapter内部item点击
     */
    private val mItemViewClickListener = object : OnItemViewClickListener<TeamMemberBean> {
        override fun onClick(view: View, m: TeamMemberBean, position: Int) {
            // Only leader == 1 counts as the captain; any other value is handled as a member.
            if (m.leader == 1) {  // 点击队长
                if (mFormTeamListener != null)
                    mFormTeamListener?.onActionLeader(m)
            } else { // 点击队员
                if (mFormTeamListener != null)
                    mFormTeamListener?.onActionMember(m)
            }
        }
    }

    /**
     * 方法描述：标题栏点击事件
     */
    override fun onTitleLeftClick() {
        // Looks up a no-argument function registered under this class's full name and runs it only
        // if the result is non-empty.
        FunctionManager.getNPRInterface(_ROUTING)?.let { if (!TextUtils.isEmpty(it)) mFunctionManager.invokeFunctionNoParamReturn(it) }
    }

    companion object {
        val TAG = TeamJoinedMemFragment::class.java.simpleName
        /**
         * The fully qualified class name is used as the lookup key for FunctionManager.
         */
        val _ROUTING = TeamJoinedMemFragment::class.java.name

        fun newInstance(): TeamJoinedMemFragment = TeamJoinedMemFragment()
    }
}
