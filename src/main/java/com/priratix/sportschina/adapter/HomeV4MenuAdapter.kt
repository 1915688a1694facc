package com.priratix.sportschina.adapter

import android.support.v7.widget.RecyclerView
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import com.bumptech.glide.Glide
import com.priratix.sportschina.R
import com.priratix.sportschina.ibiz.OnItemViewClickListener
import com.priratix.sportschina.model.NavModel

class HomeV4MenuAdapter : RecyclerView.Adapter<HomeV4MenuAdapter.ViewHolder>() {

    var models: ArrayList<NavModel>? = null
    var itemClickListener: OnItemViewClickListener<NavModel>? = null


    fun  setOnItemClickListener(listener: OnItemViewClickListener<NavModel>){
        itemClickListener=listener
    }

    override fun onCreateViewHolder(viewGroup: ViewGroup, position: Int): ViewHolder {
        val view = LayoutInflater.from(viewGroup.context).inflate(R.layout.item_home_menu, null)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(viewHolder: ViewHolder, position: Int) {
        // models is asserted non-null here; while it is null, getItemCount reports 0 rows.
        val focusModel = models!![position]
        viewHolder.textView.text = focusModel.title
        val icon = focusModel.icon
        if (!TextUtils.isEmpty(icon)) {
            // "file://" icons name a bundled resource, others are loaded remotely
            if (icon!!.startsWith("file")) {
                showIcon(icon.replace("file://", ""), viewHolder.imageView)
            } else {
                Glide.with(viewHolder.textView.context).load(icon).into(viewHolder.imageView)
            }
        } else {
            // Resource id 0 leaves the view without a drawable, so a recycled cell does not keep
            // its old icon.
            viewHolder.imageView.setImageResource(0)
        }
        viewHolder.itemView.setOnClickListener {
            // The listener gets null for the view, along with the entry and its adapter position.
            itemClickListener?.onClick(null, focusModel, position)
        }
    }

    private fun showIcon(icon: String, imageView: ImageView) {
        // Unknown names fall to id 0, which shows no image.
        val id = when (icon) {
            "signin" -> R.mipmap.icon_gold
            "more_menu" -> R.mipmap.icon_menu_more
            "training" -> R.mipmap.icon_train
            "locus" -> R.mipmap.icon_trail
            "look" -> R.mipmap.icon_look
            "moment" -> R.mipmap.icon_dongtai
            "stepcounter" -> R.mipmap.icon_walk
            "theme_activity" -> R.mipmap.icon_theme
            "custom" -> R.mipmap.icon_vip
            "activity" -> R.mipmap.icon_act
            else -> 0
        }
        imageView.setImageResource(id)
    }

    override fun getItemCount(): Int = models?.size ?: 0

    fun setValue(focus: ArrayList<NavModel>) {
        this.models = focus
    }

    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        var imageView: ImageView
        var textView: TextView

        init {
            imageView = itemView.findViewById(R.id.item_home_menu_icon)
            textView = itemView.findViewById(R.id.item_home_menu_title)
            val context = itemView.context
            val dm = context.resources.displayMetrics
            // Five cells fit across the screen after 20dp is taken off; for example, 1080 px at
            // density 3 gives (1080 - 60) / 5 = 204 px wide and 55 * 3 = 165 px tall.
            val itemWidth = ((dm.widthPixels - 20 * dm.density) / 5).toInt()
            itemView.layoutParams = RecyclerView.LayoutParams(itemWidth, (55 * dm.density).toInt())
        }
    }
}
