/*
 * Shows each string of the inherited data list as a message in a text view on a rounded
 * background: the corner radius is 20dp converted to pixels and the colour is the color_5B000000
 * resource.
 */
package com.priratix.sportschina.adapter

import android.content.Context
import android.graphics.drawable.Drawable

import com.priratix.sportschina.R
import com.priratix.sportschina.holder.UniversalViewHolder
import com.priratix.sportschina.utils.CommonUtils
import com.priratix.sportschina.utils.DrawableUtil
import com.priratix.sportschina.view.adapter.UniversalAdapter

class TeamMsgAdapter(context: Context?, resource: Int) : UniversalAdapter<String>(context, resource) {
    var drawable: Drawable? = null

    /**
     * Builds one drawable when the adapter is constructed and sets it as the background of every
     * bound row. mContext must be non-null here or the !! throws.
     */
    init {
        drawable = DrawableUtil.getCornerDrawable(CommonUtils.dip2px(20f).toFloat(), mContext!!.resources
                .getColor(R.color.color_5B000000))
    }

    override fun onBindViewHolder(holder: UniversalViewHolder, pos: Int) {
        val newsTv = holder.getTextView(R.id.tv_new_msg)

        // Clears the background and text first, so a position past the end of data leaves an empty
        // row with no background.
        newsTv.background = null
        newsTv.text = null

        if (data.size > pos) {
            val bean = data[pos]

            newsTv.background = drawable
            newsTv.text = bean
        }
    }


}
