/*
 * Shows a user's avatar, nick and UID in a dialog that closes when either its close button or its
 * root layout is tapped. onViewCreated reads userModel only once, so setUserInfo must be called
 * before the view is created; later calls do not refresh what is shown.
 */
package com.priratix.sportschina.fragment.dialog

import android.os.Bundle
import android.support.constraint.ConstraintLayout
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import basicinfo.view.RoundedImageView
import com.bumptech.glide.Glide
import com.priratix.sportschina.R
import com.priratix.sportschina.model.UserModel

class UserInfoDialog : BaseDialogFragment() {

    var userModel: UserModel? = null

    fun setUserInfo(user: UserModel) {
        this.userModel = user
    }

    override fun getLayoutId(): Int = R.layout.dialog_orun_user_info

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        requireView().findViewById<ImageView>(R.id.dialog_user_close).setOnClickListener {
            this.dismiss()
        }
        requireView().findViewById<ConstraintLayout>(R.id.dialog_user_root).setOnClickListener {
            this.dismiss()
        }
        // Any error while loading the image or filling the texts is caught and printed, so the
        // dialog still opens. With no user set, the name is empty and the UID line reads
        // "UID:null".
        try {
            Glide.with(view.context)
                    .load(userModel?.headface)
                    .into(requireView().findViewById<RoundedImageView>(R.id.dialog_user_image))
            requireView().findViewById<TextView>(R.id.dialog_user_name).text = userModel?.nick
            requireView().findViewById<TextView>(R.id.dialog_user_uid).text = "UID:${userModel?.uid}"
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

}
