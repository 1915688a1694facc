/*
 * Handles the order-detail row shown when no address is set: tapping the frame opens
 * EditOrderAddressActivity with extras prepared in setUpView. The click listener is attached once
 * in the constructor, while the Bundle is rebuilt on every bind, so a tap always carries the data
 * from the most recent bind.
 */
package com.priratix.sportschina.previou.shop.viewholder;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

import com.priratix.sportschina.R;
import com.priratix.sportschina.base.recycleviewutil.baseviewholder.BaseViewHolder;
import com.priratix.sportschina.previou.shop.EditOrderAddressActivity;
import com.priratix.sportschina.previou.shop.adapter.OrderDetailAdapter;
import com.priratix.sportschina.previou.shop.ibiz.OrderDetailThree;

public class OrderDetailThreeHolder extends BaseViewHolder<OrderDetailThree, OrderDetailAdapter> {

    private FrameLayout mNoAddressFl;

    private Bundle bundle;

    private Context mContext;
    public OrderDetailThreeHolder(View itemView) {
        super(itemView);
        mContext = itemView.getContext();
        bindView();
    }

    @Override
    public void setUpView(OrderDetailThree model, int position, OrderDetailAdapter adapter) {
        bundle = new Bundle();
        // The address object and the order id come from the outer adapter's shared fields, not
        // from the model, which this method does not use.
        bundle.putSerializable("address_bean", adapter.mResultBeen);
        bundle.putString("goods.id", adapter.mOrderDetailModel.getId());
    }

    private void bindView() {
        mNoAddressFl = (FrameLayout) getView(R.id.no_address_fl);

        mNoAddressFl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Before the first bind the bundle is still null, so a tap does nothing.
                if (bundle != null) {
                    Intent intent = new Intent(mContext, EditOrderAddressActivity.class);
                    intent.putExtras(bundle);
                    mContext.startActivity(intent);
                }
            }
        });
    }
}
