/*
 * Backs a ListView of FocusModel rows showing title, subtitle and distance, and shows a single
 * empty-state row when the list is null or empty. getCount and getView agree on that one row: the
 * view hides the data block, shows a message picked by type, and drops its click listener. Rows
 * are recycled through a ViewHolder kept in each view's tag.
 */
package com.priratix.sportschina.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.RelativeLayout
import android.widget.TextView

import com.priratix.sportschina.R
import com.priratix.sportschina.ibiz.OnItemViewClickListener
import com.priratix.sportschina.model.FocusModel

class HomeV4ListAdapter : BaseAdapter() {

    var models: ArrayList<FocusModel>? = ArrayList()
    /**
     * Selects the empty-state message: 0 for hot, 1 for near, 2 for history; any other value
     * leaves the previous text in place.
     */
    var type = 0
    var itemClickListener: OnItemViewClickListener<FocusModel>? = null

    /**
     * Returns null while the list is empty, matching the placeholder row that getCount adds.
     */
    override fun getItem(position: Int): Any? {
        if (models.isNullOrEmpty()) {
            return null
        }
        return models?.get(position)!!
    }

    /**
     * Every row reports id 0.
     */
    override fun getItemId(position: Int): Long {
        return 0
    }

    override fun getCount(): Int {
        // An empty list still shows one row holding the empty-state view
        if (models.isNullOrEmpty()) {
            return 1
        }
        return models?.size ?: 0
    }

    override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {
        var mConvertView = convertView
        val holder: ViewHolder
        // A fresh view gets a ViewHolder stored in its tag, while a recycled view reuses the one
        // already there.
        if (convertView == null) {
            mConvertView = LayoutInflater.from(parent?.context).inflate(R.layout.item_home_v4_list, null)
            holder = ViewHolder(mConvertView)
            mConvertView.tag = holder
        } else {
            holder = convertView.tag as ViewHolder
        }
        if (models.isNullOrEmpty()) {
            holder.empty.visibility = View.VISIBLE
            holder.data.visibility = View.GONE
            when (type) {
                0 -> holder.eText.setText(R.string.no_data_hot)
                1 -> holder.eText.setText(R.string.no_data_near)
                2 -> holder.eText.setText(R.string.no_data_history)
            }
            // Clearing the listener keeps a recycled data row's click handler off the placeholder
            // row.
            mConvertView?.setOnClickListener(null)
            return mConvertView!!
        } else {
            holder.empty.visibility = View.GONE
            holder.data.visibility = View.VISIBLE
        }
        val model = models?.get(position)
        holder.title.text = model?.title
        holder.desc.text = model?.sub_title
        holder.match.text = model?.distance
        mConvertView?.setOnClickListener {
            itemClickListener?.onClick(it, model, 0)
        }
        return mConvertView!!
    }

    class ViewHolder(view: View) {
        val title = view.findViewById<TextView>(R.id.item_v4_title)
        val desc = view.findViewById<TextView>(R.id.item_v4_desc)
        val match = view.findViewById<TextView>(R.id.item_v4_ma)
        val empty = view.findViewById<View>(R.id.item_home_v4_empty)
        val eText = view.findViewById<TextView>(R.id.item_home_v4_e_t)
        val data = view.findViewById<RelativeLayout>(R.id.item_home_v4_data)
    }
}
