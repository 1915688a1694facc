/*
 * Shows a full-screen TeachStepLayout on a dark background inside the dialog's root frame,
 * starting at its first step. When the layout calls back, a boolean flag is saved in shared
 * preferences and the dialog closes.
 */
package com.priratix.sportschina.fragment.dialog

import android.os.Bundle
import android.support.v4.content.ContextCompat
import android.view.View
import android.widget.FrameLayout
import basicinfo.utils.SharedPreferencesUtils
import com.priratix.sportschina.R
import com.priratix.sportschina.ibiz.CallBack
import com.priratix.sportschina.view.layout.TeachStepLayout

class TeachDialog : BaseDialogFragment() {

    override fun getLayoutId(): Int = R.layout.activity_base_fragment

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val frameLayout = TeachStepLayout(view.context)
        frameLayout.setBackgroundColor(ContextCompat.getColor(view.context, R.color.color_cc000000))
        // Fills the whole root frame, so the dark background covers everything under the dialog.
        frameLayout.layoutParams = FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT)
        frameLayout.stepOne()
        frameLayout.callback = object : CallBack<View> {
            override fun doBack(result: View) {
                // The flag is saved before dismiss(), so it is stored even if the dialog is torn
                // down right after.
                SharedPreferencesUtils.getUtils().saveBooleanValue("is.first.enjoy.orun", true)
                dismiss()
            }
        }
        requireView().findViewById<FrameLayout>(R.id.fragment_base_root).addView(frameLayout)
    }

}
