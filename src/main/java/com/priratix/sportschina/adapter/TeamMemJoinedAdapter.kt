/*
 * Binds TeamMemberBean rows: the nick goes into a text view, and the headface image is loaded with
 * Glide through a circle transform, with a grey placeholder while it loads. Tapping the nick, not
 * the row, passes the bean and its position to the listener held by the base adapter, through a
 * NoDoubleClickListener.
 */
package com.priratix.sportschina.adapter

import android.content.Context
import android.view.View

import com.bumptech.glide.Glide
import com.priratix.sportschina.R
import com.priratix.sportschina.exglide.GlideCircleTransform
import com.priratix.sportschina.holder.UniversalViewHolder
import com.priratix.sportschina.model.TeamMemberBean
import com.priratix.sportschina.utils.NoDoubleClickListener
import com.priratix.sportschina.view.adapter.UniversalAdapter

class TeamMemJoinedAdapter(context: Context, resource: Int) : UniversalAdapter<TeamMemberBean>(context, resource) {
    /**
     * Created once in init and shared by every image load this adapter starts.
     */
    var mCircleTransform: GlideCircleTransform? = null
    var limit: Int = 0

    init {
        mCircleTransform = GlideCircleTransform(mContext)
    }

    override fun onBindViewHolder(holder: UniversalViewHolder, pos: Int) {
        val root = holder.getView(R.id.item_root)

        // Cleared on every bind and not set again here, so the row root itself takes no clicks.
        root.setOnClickListener(null)

        if (data.size > pos) {
            val bean = data[pos]
            val nickTv = holder.getTextView(R.id.tv_member_nick)
            val headerIv = holder.getImageView(R.id.iv_member_header)

            // Empties the image and nick before the new values are set, so a recycled row shows
            // nothing of its previous member while the load runs.
            headerIv.setImageResource(0)
            nickTv.text = null

            nickTv.text = bean.nick

            // Any exception thrown while starting the load is printed and swallowed, so binding
            // goes on and the nick still gets its click listener.
            try {
                Glide.with(mContext).load(bean.headface).transform(mCircleTransform)
                        .placeholder(R.mipmap.grey_hrsf).crossFade().into(headerIv)
            } catch (e: Exception) {
                e.printStackTrace()
            }

            nickTv.setOnClickListener(object : NoDoubleClickListener() {
                override fun onNoDoubleClick(v: View?) {
                    if (mOnItemViewClickListener != null) {
                        mOnItemViewClickListener.onClick(v, bean, pos)
                    }
                }
            })
        }
    }
}
