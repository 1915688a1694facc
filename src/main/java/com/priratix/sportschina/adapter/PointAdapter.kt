/*
 * Shows a list of TeachPointModel entries through a BaseAdapter, each row with a title, a
 * description and an optional image looked up by name among the app's mipmap resources. Rows are
 * inflated once and their three views cached in a ViewHolder stored as the row's tag, so reused
 * rows skip findViewById. The type flag picks text colours when a row is inflated: white for true,
 * the color_333333 and color_999999 resources for false.
 */
package com.priratix.sportschina.adapter

import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.ImageView
import android.widget.TextView
import android.support.v4.content.ContextCompat
import android.text.TextUtils

import com.priratix.sportschina.R
import com.priratix.sportschina.model.TeachPointModel

import java.util.ArrayList

class PointAdapter(val points: ArrayList<TeachPointModel>, val type: Boolean) : BaseAdapter() {

    class ViewHolder {
        var title: TextView? = null
        var desView: TextView? = null
        var image: ImageView? = null
    }

    override fun getCount(): Int {
        return if (points == null || points.isEmpty()) 0 else points.size
    }

    override fun getItem(position: Int): Any {
        return points[position]
    }

    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

    override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {
        var convertView = convertView
        val viewHolder: ViewHolder
        // A null convertView means there is no row to reuse: inflate one, look up its views and
        // set their colours. The colours are set only here because they depend on type, not on the
        // item.
        if (convertView == null) {
            viewHolder = ViewHolder()
            convertView = LayoutInflater.from(parent?.context).inflate(R.layout.item_teach_point, null)
            viewHolder.image = convertView!!.findViewById(R.id.item_teach_point_image)
            viewHolder.title = convertView.findViewById(R.id.item_teach_point_title)
            viewHolder.desView = convertView.findViewById(R.id.item_teach_point_des)
            if (type) {
                viewHolder.title!!.setTextColor(Color.WHITE)
                viewHolder.desView!!.setTextColor(Color.WHITE)
            } else {
                viewHolder.title!!.setTextColor(ContextCompat.getColor(parent!!.context, R.color.color_333333))
                viewHolder.desView!!.setTextColor(ContextCompat.getColor(parent.context, R.color.color_999999))
            }
            convertView.tag = viewHolder

        } else {
            // A reused row already carries its holder and the colours set when it was inflated.
            viewHolder = convertView.tag as ViewHolder
        }
        val model = points[position]
        if (viewHolder.title != null) {
            viewHolder.title!!.text = model.title
        }
        // A null or empty resource name clears the image, so a reused row never keeps the previous
        // item's picture.
        if (!TextUtils.isEmpty(model.resource)) {
            // Resolve the image by its mipmap resource name
            var imageId: Int? = null
            if (parent != null && parent!!.context != null && parent!!.context!!.resources != null) {
                // getIdentifier returns 0 when no mipmap with that name exists in the app's
                // package. For example, an unknown name gives 0, which falls to the branch that
                // clears the image with setImageResource(0).
                imageId = parent!!.context!!.resources.getIdentifier(model.resource,
                        "mipmap", parent!!.context!!.packageName)
            }
            if (imageId != null) {
                if (imageId > 0) {
                    if (viewHolder.image != null) {
                        viewHolder.image!!.setImageResource(imageId)
                    }
                } else {
                    if (viewHolder.image != null) {
                        viewHolder.image!!.setImageResource(0)
                    }
                }
            }
        } else {
            if (viewHolder.image != null) {
                viewHolder.image!!.setImageResource(0)
            }
        }
        if (viewHolder.desView != null) {
            viewHolder.desView!!.text = model.description
        }
        return convertView
    }
}
