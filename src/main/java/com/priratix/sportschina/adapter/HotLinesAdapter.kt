/*
 * Binds LinesModel routes into rows of a UniversalAdapter list, filling name, subtitle and
 * distance and showing a top badge for pinned routes. The row's click listener and texts are reset
 * before new values are set, and taps go to the inherited mOnItemViewClickListener with the model
 * and position.
 */
package com.priratix.sportschina.adapter

import android.content.Context
import android.view.View
import android.widget.TextView

import com.priratix.sportschina.R
import com.priratix.sportschina.holder.UniversalViewHolder
import com.priratix.sportschina.ibiz.OnItemViewClickListener
import com.priratix.sportschina.model.LinesModel
import com.priratix.sportschina.view.adapter.UniversalAdapter

class HotLinesAdapter(context: Context, layoutRes: Int) : UniversalAdapter<LinesModel>(context, layoutRes) {
    override fun onBindViewHolder(holder: UniversalViewHolder, position: Int) {
        if (data.size < position) {
            return
        }
        val lineModel = data[position]
        val tvName = holder.getTextView(R.id.tv_line_name)
        val tvType = holder.getTextView(R.id.tv_line_type)
        val tvDistance = holder.getTextView(R.id.tv_line_distance)
        val tvTop = holder.getTextView(R.id.tv_line_top)
        holder.itemView.setOnClickListener(null)
        tvName.text = null
        tvType.text = null
        tvDistance.text = null

        tvName.text = lineModel.title

        tvType.text = lineModel.sub_title

        tvDistance.text = lineModel.distance

        // An is_top of 1 shows the badge and 0 hides it; any other value leaves whatever
        // visibility the recycled holder had.
        when (lineModel.is_top) {
            0 -> {
                tvTop.visibility = View.GONE
            }
            1 -> {
                tvTop.visibility = View.VISIBLE
            }
        }
        holder.itemView.setOnClickListener {
            mOnItemViewClickListener?.onClick(it, lineModel, position)
        }
    }
}
