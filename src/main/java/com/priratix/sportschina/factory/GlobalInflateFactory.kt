/*
 * Answers every inflated tag with a new blank View on the given context, ignoring the tag name and
 * attributes.
 */
package com.priratix.sportschina.factory

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View

class GlobalInflateFactory : LayoutInflater.Factory {
    override fun onCreateView(
            name: String?, context: Context?,
            attrs: AttributeSet?): View =
            View(context)
}
