/*
 * Shows FocusModel entries in a RecyclerView, one row each with title and description, and
 * forwards row taps to an optional OnItemViewClickListener. Callers set models and
 * itemClickListener directly, and a null list yields no rows.
 */
package com.priratix.sportschina.adapter

import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import com.priratix.sportschina.R
import com.priratix.sportschina.ibiz.OnItemViewClickListener
import com.priratix.sportschina.model.FocusModel

class HomeTabAdapter : RecyclerView.Adapter<HomeTabAdapter.ViewHolder>() {

    var models: ArrayList<FocusModel>? = null
    var itemClickListener: OnItemViewClickListener<FocusModel>? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder = ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_home_v4_list, null))

    /**
     * A null list reports zero rows.
     */
    override fun getItemCount(): Int = models?.size ?: 0

    override fun onBindViewHolder(holder: HomeTabAdapter.ViewHolder, position: Int) {
        val model = models?.get(position)
        holder.title.text = model?.title
        holder.desc.text = model?.desc
        holder.itemView.setOnClickListener {
            // The index passed is always 0, not the row position; only the tapped view and its
            // model carry information.
            itemClickListener?.onClick(it, model, 0)
        }
    }

    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val title = itemView.findViewById<TextView>(R.id.item_v4_title)
        val desc = itemView.findViewById<TextView>(R.id.item_v4_desc)
    }
}
