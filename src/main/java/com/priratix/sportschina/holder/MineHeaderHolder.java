/*
 * Shows the user header: avatar, nickname and account line, or a signed-out state when the model
 * is null. The login area always sends taps to the holder's click handling. The nickname uses a
 * bold font from the app assets, loaded once when the holder is built.
 */
package com.priratix.sportschina.holder;

import android.content.Context;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import basicinfo.utils.SharedPreferencesUtils;

import com.bumptech.glide.Glide;
import com.priratix.sportschina.R;
import com.priratix.sportschina.model.UserModel;
import com.priratix.sportschina.view.adapter.RunRecyclerViewAdapter;

public class MineHeaderHolder extends RunRecyclerViewAdapter.ViewHolder<UserModel> {

    private ImageView header;
    private RelativeLayout lookupUser;
    private TextView nickName;
    private TextView userId;
    private Context ctx;

    public MineHeaderHolder(View itemView) {
        super(itemView);
        ctx = itemView.getContext();
        lookupUser = (RelativeLayout) itemView.findViewById(R.id.login_area);
        header = (ImageView) itemView.findViewById(R.id.header);
        nickName = (TextView) itemView.findViewById(R.id.nick_name);
        userId = (TextView) itemView.findViewById(R.id.user_id);
        // Typeface.createFromAsset throws if the font file is missing from assets, so construction
        // depends on it.
        nickName.setTypeface(Typeface.createFromAsset(itemView.getContext().getAssets(), "font/medium-bold.ttf"));

    }

    @Override
    protected void onBindData(UserModel data) {
        super.onBindData(data);
        setUserData(data);
    }


    //用户基础数据展示；
    private void setUserData(UserModel userModel) {

        // The holder itself becomes the listener on every bind, whether or not a user is present.
        lookupUser.setOnClickListener(null);
        lookupUser.setOnClickListener(this);
        // Signed out: default avatar, the login prompt as nickname, and the text stored under
        // preference key "tip" in the id line.
        if (userModel == null) {
            try {
                Glide.with(ctx)
                        .load(R.mipmap.icon_touxiang)
                        .asBitmap()
                        .into(header);
            } catch (Exception e) {
                e.printStackTrace();
            }

            nickName.setText(R.string.login_must);
            userId.setText(SharedPreferencesUtils.getUtils().getString("tip"));
        } else {
            //头像
            Glide.with(getContext())
                    .load(userModel.getHeadface())
                    .asBitmap()
                    .placeholder(R.mipmap.icon_touxiang)
                    .into(header);
            //昵称
            String nickR = TextUtils.isEmpty(userModel.getNick())? ctx.getString(R.string.app_name) : userModel.getNick();
            // An empty or null nickname falls back to the app name.
            nickName.setText(nickR);
            //用户ID
            String userAC = String.format(getResources().getString(R.string.user_account), ""+userModel.getUid());
            // The uid is turned into text by string concatenation and placed into the user_account
            // format string.
            userId.setText(userAC);
        }
    }
}
