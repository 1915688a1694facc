/*
 * Draws one dot per QuestionOrderModel in a RecyclerView, choosing its background from the model's
 * state: -1 shows the wrong icon, 0 the plain order background and 1 the right icon.
 */
package com.priratix.sportschina.adapter

import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import com.priratix.sportschina.R
import com.priratix.sportschina.model.QuestionOrderModel

import java.util.ArrayList

/**
 * values is read directly by binding and counting, so after it changes the adapter must be
 * notified before the list redraws.
 */
class QuestionOrderAdapter(var values: ArrayList<QuestionOrderModel>) : RecyclerView.Adapter<QuestionOrderAdapter.OrderHolder>() {

    override fun onCreateViewHolder(viewGroup: ViewGroup, i: Int): OrderHolder {
        val view = LayoutInflater.from(viewGroup.context).inflate(R.layout.item_quesiong_order, null)
        return OrderHolder(view)
    }

    override fun onBindViewHolder(orderHolder: OrderHolder, i: Int) {
        val orderModel = values[i]
        when (orderModel.getState()) {
            -1 -> orderHolder.dotView.setBackgroundResource(R.mipmap.icon_wrong)
            0 -> orderHolder.dotView.setBackgroundResource(R.drawable.bg_question_order)
            1 -> orderHolder.dotView.setBackgroundResource(R.mipmap.icon_right)
        }
    }

    override fun getItemCount(): Int {
        return values.size
    }

    /**
     * Looks up the single ImageView once when the holder is created, so each bind only swaps its
     * background.
     */
    inner class OrderHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val dotView: ImageView

        init {
            dotView = itemView.findViewById(R.id.item_question_order)
        }
    }

}
