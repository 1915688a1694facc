/*
 * Binds one LinesModel per list row from the inherited data list: title, sub-title and distance go
 * into text views, is_top sets whether a top marker shows, and a tap on the row passes the model
 * and its position to the listener held by the base adapter.
 */
package com.priratix.sportschina.adapter

import android.content.Context
import android.view.View

import com.priratix.sportschina.R
import com.priratix.sportschina.holder.UniversalViewHolder
import com.priratix.sportschina.model.LinesModel
import com.priratix.sportschina.view.adapter.UniversalAdapter

class NearbyLinesAdapter(context: Context, resId: Int) : UniversalAdapter<LinesModel>(context, resId) {

    override fun onBindViewHolder(holder: UniversalViewHolder, pos: Int) {
        // Returns without binding when the position is past the end of data.
        if (data.size <= pos) return

        val lineModel = data[pos]

        val tvLineName = holder.getTextView(R.id.tv_line_name)
        val tvLineType = holder.getTextView(R.id.tv_line_type)
        val tvDistance = holder.getTextView(R.id.tv_line_distance)
        val tvTop = holder.getTextView(R.id.tv_line_top)

        // Clears the listener and texts first, so a recycled row keeps nothing of its previous
        // item before the new values are set.
        holder.itemView.setOnClickListener(null)
        tvLineName.text = null
        tvLineType.text = null
        tvDistance.text = null

        tvLineName.text = lineModel!!.title
        tvLineType.text = lineModel!!.sub_title
        tvDistance.text = lineModel.distance
        when (lineModel.is_top) {
            0 -> tvTop.visibility = View.GONE
            1 -> tvTop.visibility = View.VISIBLE
        }
        // The listener captures lineModel and pos from this bind and checks for a registered
        // listener only at click time, so a listener set after binding is still used.
        holder.itemView.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                if (mOnItemViewClickListener != null) {
                    mOnItemViewClickListener.onClick(view, lineModel, pos)
                }
            }
        })
    }
}
