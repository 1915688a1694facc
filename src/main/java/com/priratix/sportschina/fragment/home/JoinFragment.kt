/*
 * Shows the user's pages in a vertical pager. A participate page always comes first, and an agent
 * page comes second only when the user's agent_id is nonzero. initData builds the pages. When the
 * fragment is shown again, onHiddenChanged compares the current uid with lastUserId and rebuilds
 * the second page only if the user has changed.
 */
package com.priratix.sportschina.fragment.home

import android.support.v4.app.Fragment

import com.priratix.sportschina.R
import com.priratix.sportschina.adapter.LinesPagerAdapter
import com.priratix.sportschina.fragment.BaseFragment
import com.priratix.sportschina.utils.CommonUtils
import com.priratix.sportschina.view.viewpager.VerticalViewPager

class JoinFragment : BaseFragment() {
    var pagerAdapter: LinesPagerAdapter? = null
    /**
     * The uid used at the last build, or 0 when there was no user model.
     */
    var lastUserId: Int = 0
    public override fun getLayoutId(): Int {
        return R.layout.fragment_new_participate
    }

    override fun initData() {
        val fragmentList: ArrayList<Fragment> = ArrayList()
        val userModel = CommonUtils.getUserModel()
        //参与Fragment
        val participateFragment = ParticipateFragment.instance()
        participateFragment.setUserInfo(userModel)
        fragmentList.add(participateFragment)
        //合作Fragment
        if (userModel!=null){
            lastUserId = userModel.uid
            // Only a nonzero agent_id adds the agent page, so the adapter holds either 1 or 2
            // pages.
            if (userModel.agent_id != 0) {
                val agentFragment = AgentFragment.instance()
                fragmentList.add(agentFragment)
            }
        }else{
            lastUserId=0
        }
        pagerAdapter = LinesPagerAdapter(childFragmentManager)
        pagerAdapter?.setData(fragmentList, null)
        val viewpager = view!!.findViewById<VerticalViewPager>(R.id.vertical_view)
        viewpager.adapter = pagerAdapter
    }

    override fun setEvent() {
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        if (!hidden) {
            val userModel = CommonUtils.getUserModel()
            if (userModel != null) {
                if (lastUserId!=userModel.uid){
                    lastUserId=userModel.uid
                    // A count of 2 means the previous user's agent page is still at index 1, so it
                    // is dropped before deciding whether the new user gets one.
                    if (pagerAdapter?.count==2){
                        pagerAdapter?.remove(1)
                    }
                    if (userModel.agent_id != 0){
                        pagerAdapter?.addValue(AgentFragment.instance())
                    }
                }
            }else{
                lastUserId=0
                if (pagerAdapter?.count==2){
                    pagerAdapter?.remove(1)
                }
            }
            (pagerAdapter?.getItem(0) as ParticipateFragment).setNextView(userModel)
        }
    }

    fun setViewPagerCanScroll(viewpagerCanScroll: Boolean) {
        // view!! throws if this is called while the fragment has no view.
        view!!.findViewById<VerticalViewPager>(R.id.vertical_view).setCanScroll(viewpagerCanScroll)
    }
}
