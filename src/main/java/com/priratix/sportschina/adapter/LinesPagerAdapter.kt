/*
 * Keeps a mutable list of fragments and optional tab titles for a view pager. setData, addValue
 * and remove change the list, then call notifyDataSetChanged so the pager reloads its pages.
 */
package com.priratix.sportschina.adapter

import android.support.v4.app.Fragment
import android.support.v4.app.FragmentManager
import android.support.v4.app.FragmentPagerAdapter

class LinesPagerAdapter(fm: FragmentManager?) : FragmentPagerAdapter(fm) {

    private var fragments: ArrayList<Fragment>? = null

    /**
     * Null or empty titles give a blank label for every page. Otherwise titles must have an entry
     * for each page position.
     */
    override fun getPageTitle(position: Int): CharSequence? = if (titles.isNullOrEmpty()) "" else titles!![position]

    private var titles: ArrayList<String>? = null

    /**
     * Both lists are stored as given. A null title list leaves every tab blank.
     */
    fun setData(fragments: ArrayList<Fragment>, title: ArrayList<String>?) {
        this.fragments = fragments
        this.titles = title
        notifyDataSetChanged()
    }

    fun addValue(fragment: Fragment) {
        if (fragments == null) {
            // The list is created here if needed, so addValue works before setData is ever called.
            fragments = ArrayList()
        }
        fragments?.add(fragment)
        notifyDataSetChanged()
    }

    fun remove(fragment: Fragment) {
        // Does nothing while no fragments are loaded.
        if (fragments.isNullOrEmpty()) {
            return
        }
        fragments?.remove(fragment)
        notifyDataSetChanged()
    }

    fun remove(index: Int) {
        if (fragments.isNullOrEmpty()) {
            return
        }
        // The index must be within the current list.
        fragments?.removeAt(index)
        notifyDataSetChanged()
    }

    override fun getItem(pos: Int): Fragment? {
        return fragments?.get(pos)
    }

    override fun getCount(): Int {
        // Reports zero pages until fragments are supplied.
        return fragments?.size ?: 0
    }

    // Identify each page by its fragment so cached fragments are not reused for other pages
    override fun getItemId(position: Int): Long {
        // With no fragment at this position, the position itself serves as the id.
        val fragment = fragments?.getOrNull(position) ?: return position.toLong()
        return System.identityHashCode(fragment).toLong()
    }

    // Always report pages as changed so notifyDataSetChanged rebuilds them
    override fun getItemPosition(fragment: Any): Int = POSITION_NONE
}
