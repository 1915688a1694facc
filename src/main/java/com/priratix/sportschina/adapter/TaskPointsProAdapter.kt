/*
 * Supplies RunRecyclerViewAdapter with two view types built by ViewTypeFactory: a run task column
 * item and a run task pro item, listed in that order.
 */
package com.priratix.sportschina.adapter

import com.priratix.sportschina.factory.ViewTypeFactory
import com.priratix.sportschina.view.adapter.RunRecyclerViewAdapter

import java.util.ArrayList

class TaskPointsProAdapter : RunRecyclerViewAdapter() {

    override fun onCreateViewTypes(): List<ViewType<*, *>> {
        val viewTypes = ArrayList<ViewType<*, *>>()
        viewTypes.add(ViewTypeFactory.createRunTaskItemColumn())
        viewTypes.add(ViewTypeFactory.createRunTaskPro())
        return viewTypes
    }
}
