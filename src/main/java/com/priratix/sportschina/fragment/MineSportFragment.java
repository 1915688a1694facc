/*
 * Shows one registration card from a user profile: a cover image, a title or a "look more" label,
 * and a serial code with its activation time. The card data comes from newInstance instead of the
 * fragment arguments, so it is saved as JSON in onSaveInstanceState and read back in
 * onActivityCreated after recreation. Tapping the card opens the intent built from the card's
 * schema.
 */
package com.priratix.sportschina.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.priratix.sportschina.R;
import com.priratix.sportschina.model.UserBaseProfileModel;
import com.priratix.sportschina.utils.CommonUtils;

public class MineSportFragment extends BaseFragment {
    @BindView(R.id.card_cover)
    ImageView cardCover;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.code)
    TextView code;
    @BindView(R.id.date)
    TextView date;
    @BindView(R.id.look_more)
    TextView lookMore;
    @BindView(R.id.card_root)
    RelativeLayout rootView;

    /**
     * Set only by newInstance or by the JSON restore; while it is null, initData draws nothing and
     * taps are ignored.
     */
    UserBaseProfileModel.RegCardBean.DataBean dataBean;
    public static MineSportFragment newInstance(UserBaseProfileModel.RegCardBean.DataBean dataBean) {
        MineSportFragment fragment = new MineSportFragment();
        fragment.dataBean = dataBean;
        return fragment;
    }

    @Override
    public void setEvent() {
        rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dataBean == null) return;
                Intent intent = CommonUtils.getIntent(getContext(),dataBean.getSchema());
                // Starts the activity only when the intent names a target component.
                if (intent != null && intent.getComponent() != null){
                    startActivity(intent);
                }
            }
        });
    }

    @Override
    protected void initData() {
        if (dataBean == null) return;
        cardCover.setImageResource(dataBean.bgResId);
        if (!TextUtils.isEmpty(dataBean.title)){
            // A title equal to the look_up_more string goes into the lookMore view instead of the
            // title view.
            if (getString(R.string.look_up_more).equals(dataBean.title)){
                lookMore.setText(dataBean.title);
                lookMore.setVisibility(View.VISIBLE);
            }else {
                title.setText(dataBean.title);
                title.setVisibility(View.VISIBLE);
            }
        }
        // Code and date are shown only when both are non-empty; if either is empty, both stay in
        // their layout-defined state.
        if (!TextUtils.isEmpty(dataBean.sn) && !TextUtils.isEmpty(dataBean.act_time)){
            code.setText(dataBean.sn);
            date.setText(dataBean.act_time);
            code.setVisibility(View.VISIBLE);
            date.setVisibility(View.VISIBLE);
        }
    }


    String json;
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (dataBean != null){
            // Serialized with the base class's gson because the bean is not part of the fragment
            // arguments.
            outState.putString("json", gson.toJson(dataBean));
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (savedInstanceState != null){
            String json = savedInstanceState.getString("json");
            if (!TextUtils.isEmpty(json)){
                // Replaces dataBean only when the saved JSON is non-empty; a missing or empty
                // value leaves it as it is.
                dataBean = gson.fromJson(json, UserBaseProfileModel.RegCardBean.DataBean.class);
            }
        }
    }

    @Override
    public int getLayoutId() {
        return  R.layout.item_mine_register_card;
    }
}
