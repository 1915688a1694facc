/*
 * Two-tab screen that shows nearby lines and hot lines in a ViewPager driven by a
 * TabPageIndicator. initData first binds the views in setupUI, then builds the pager from them. On
 * each page change, a separate underline view is moved under the selected tab. setEvent attaches
 * the back button, which hands control to a function that FunctionManager has registered under
 * this class's route name.
 */
package com.priratix.sportschina.fragment.home

import android.support.v4.app.Fragment
import android.support.v4.view.ViewPager
import android.text.TextUtils
import android.view.View
import android.widget.ImageView

import basicinfo.view.tabIndicator.TabPageIndicator

import com.priratix.sportschina.R
import com.priratix.sportschina.adapter.LinesPagerAdapter
import com.priratix.sportschina.fragment.BaseFragment
import com.priratix.sportschina.implstruct.FunctionManager

class LinesFragment : BaseFragment(), View.OnClickListener {

    private var viewPager: ViewPager? = null
    private var indicator: TabPageIndicator? = null
    private var back: ImageView? = null
    private var lineIndicator: View? = null
    private var pagerAdapter: LinesPagerAdapter? = null
    companion object {
        /**
         * The fully qualified class name serves as the key for looking up the back action in
         * FunctionManager.
         */
        val _ROUTE = LinesFragment::class.java.name

        fun newInstance(): Fragment {
            return LinesFragment()
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_lines
    }

    override fun initData() {
        setupUI()
        initViewPager()
    }

    private fun initViewPager() {
        val nearbyLinesFragment = NearbyLinesFragment.instance()
        val hotLinesFragment = HotLinesFragment.instance()
        val fragmentList = ArrayList<Fragment>(2)
        fragmentList.add(nearbyLinesFragment)
        fragmentList.add(hotLinesFragment)
        // Titles are added in the same order as the fragments, so tab 0 is nearby and tab 1 is
        // hot.
        val tabTitlesList = ArrayList<String>(2)
        tabTitlesList.add("附近线路")
        tabTitlesList.add("热门线路")
        pagerAdapter = LinesPagerAdapter(childFragmentManager)
        pagerAdapter?.setData(fragmentList, tabTitlesList)
        viewPager?.adapter = pagerAdapter
        // With only two pages, a limit of 1 keeps both fragments alive, so switching tabs does not
        // reload either list.
        viewPager?.offscreenPageLimit = 1
        indicator?.setViewPager(viewPager)
        indicator?.setSelectorTextColor(R.color.theme_color)
        viewPager?.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) {
            }

            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
            }

            override fun onPageSelected(position: Int) {
                // Selecting the last page shifts the underline by half the indicator width, for
                // example 360 pixels when it is 720 wide; any other page puts it back at 0.
                if (position == fragmentList.size - 1) {
                    lineIndicator?.translationX = (indicator!!.width / 2).toFloat()
                } else {
                    lineIndicator?.translationX = (0).toFloat()
                }
            }
        })
    }

    private fun setupUI() {
        // With a null view all fields stay null, and the safe calls in initViewPager then skip the
        // pager setup.
        back = view?.findViewById(R.id.iv_back) as ImageView?
        indicator = view?.findViewById(R.id.tab_indicator) as TabPageIndicator?
        viewPager = view?.findViewById(R.id.viewpager) as ViewPager?
        lineIndicator = view?.findViewById<View>(R.id.indicator_line)
    }

    override fun setEvent() {
        back?.setOnClickListener(this)
    }

    override fun onClick(v: View?) {
        releaseViewPager()
        // Returns without acting when there is no function manager or no function is registered
        // for _ROUTE; otherwise the registered function is invoked.
        if (mFunctionManager == null) {
            return
        } else if (TextUtils.isEmpty(FunctionManager.getNPRInterface(_ROUTE))) {
            return
        }
        mFunctionManager.invokeFunctionNoParamReturn(FunctionManager.getNPRInterface(_ROUTE))
    }

    private fun releaseViewPager() {

    }

}
