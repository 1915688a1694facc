/*
 * Shows the delivery address of an order in the order detail list and opens
 * EditOrderAddressActivity with that address when the row is tapped. setUpView reads the result
 * bean held by the adapter and the type field of the hosting OrderDetailActivity. The edit tag is
 * shown, and the Bundle the click listener needs is built, only when that type is non-empty and
 * differs from "type.od.order.detail".
 */
package com.priratix.sportschina.previou.shop.viewholder;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.priratix.sportschina.R;
import com.priratix.sportschina.base.recycleviewutil.baseviewholder.BaseViewHolder;
import com.priratix.sportschina.previou.shop.EditOrderAddressActivity;
import com.priratix.sportschina.previou.shop.OrderDetailActivity;
import com.priratix.sportschina.previou.shop.adapter.OrderDetailAdapter;
import com.priratix.sportschina.previou.shop.ibiz.OrderDetailOne;
import com.priratix.sportschina.util.CommonUtil;

/**
 * 订单详情配送至
 */
public class OrderDetailOneHolder extends BaseViewHolder<OrderDetailOne, OrderDetailAdapter> {

    private RelativeLayout mAddressRl;
    //修改地址标记是否显示
    private TextView mModifyAddTag;
    //收货人
    private TextView mReceiverTv;
    //收货人联系号码
    private TextView mContactTv;
    //地址
    private TextView mAddressTv;

    private Bundle bundle;

    private Context mContext;
    /**
     * The item view's context is later cast to OrderDetailActivity in setUpView, so this holder
     * has to be created inside that activity.
     */
    public OrderDetailOneHolder(View itemView) {
        super(itemView);
        mContext = itemView.getContext();
        bindView();
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // bundle stays null until setUpView builds it for an editable type, so a tap does
                // nothing for read-only orders or before data is bound.
                if (bundle !=null ){
                    Intent intent = new Intent(mContext, EditOrderAddressActivity.class);
                    intent.putExtras(bundle);
                    mContext.startActivity(intent);
                }
            }
        });
    }

    private void bindView() {
        mAddressRl = (RelativeLayout) getView(R.id.have_address_fl);
        mModifyAddTag = (TextView) getView(R.id.modify_address_tag);
        mReceiverTv = (TextView) getView(R.id.receiver_tv);
        mContactTv = (TextView) getView(R.id.contact_tv);
        mAddressTv = (TextView) getView(R.id.address_tv);
    }

    @Override
    public void setUpView(OrderDetailOne model, int position, OrderDetailAdapter adapter) {
        if (adapter.mResultBeen != null) {
            String type = CommonUtil.getNullString(((OrderDetailActivity)mContext).type);
            if (!"".equals(type) && !"type.od.order.detail".equals(type)) {
                mModifyAddTag.setVisibility(View.VISIBLE);
            }
            mReceiverTv.setText(CommonUtil.getNullString(adapter.mResultBeen.getReceiptName()));
            mContactTv.setText(CommonUtil.getNullString(adapter.mResultBeen.getPhoneMain()));
            mAddressTv.setText(CommonUtil.getNullString(adapter.mResultBeen.getAddress()));

            // Reset before the type check so a reused holder does not carry extras from an earlier
            // bind.
            bundle = null;
            if (!"".equals(type) && !"type.od.order.detail".equals(type)) {
                bundle = new Bundle();
                // The whole result bean goes under "address_bean" and the order id under
                // "goods.id"; both reach EditOrderAddressActivity as intent extras.
                bundle.putSerializable("address_bean", adapter.mResultBeen);
                bundle.putString("goods.id", adapter.mOrderDetailModel.getId());
            }
        }
    }
}
