/*
 * Shows a wallet as a list with one header row and any number of transaction rows, on top of a
 * base adapter that is given the two row types. Header rows show the balance and pass withdraw
 * taps to a listener. Record rows show the description, amount, date and status text and colour
 * the amount and status by status code. Failed records also get a warning icon and a tap that
 * opens a dialog with the reason. The withdraw listener is held in a static field, so it is shared
 * by every instance and stays set until destroyStaticObject clears it.
 */
package com.priratix.sportschina.adapter;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.priratix.sportschina.R;
import com.priratix.sportschina.factory.ViewTypeFactory;
import com.priratix.sportschina.model.WalletHeaderModel;
import com.priratix.sportschina.model.WalletRecordModel;
import com.priratix.sportschina.utils.CommonUtils;
import com.priratix.sportschina.utils.NoDoubleClickListener;
import com.priratix.sportschina.view.adapter.RunRecyclerViewAdapter;
import com.priratix.sportschina.view.dialog.SingleSelectDialog;

import java.util.ArrayList;
import java.util.List;

public class WalletAdapter extends RunRecyclerViewAdapter {

    public static final String TAG = "WalletAdapter";

    /**
     * Static so the static header holder class can reach it; the last listener set on any adapter
     * instance is the one every header uses.
     */
    private static WithDrawActionListener mWithDrawActionListener;

    /**
     * 返回钱包头部和记录两种条目类型
     */
    @Override
    protected List<ViewType> onCreateViewTypes() {
        List<ViewType> viewTypeList = new ArrayList<>();

        viewTypeList.add(ViewTypeFactory.createWalletHeader());
        viewTypeList.add(ViewTypeFactory.createWalletRecord());
        return viewTypeList;
    }

    public void setWithDrawActionListener(WithDrawActionListener withDrawActionListener) {
        mWithDrawActionListener = withDrawActionListener;
    }

    /**
     * Drops the shared listener so the static field no longer holds the object that registered it.
     */
    public void destroyStaticObject() {
        if(mWithDrawActionListener!=null){
            mWithDrawActionListener = null;
        }
    }

    public static class WalletRecordHolder extends ViewHolder<WalletRecordModel> {

        @BindView(R.id.date)
        TextView date;

        @BindView(R.id.item_root)
        LinearLayout itemRoot;

        @BindView(R.id.item_des)
        TextView itemDes;

        @BindView(R.id.money)
        TextView money;

        @BindView(R.id.status)
        TextView status;

        public WalletRecordHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        /**
         * Holders are reused for other rows, so text, icon and click handler are reset first;
         * otherwise a failed row's icon or dialog tap would carry over to the next record shown
         * here.
         */
        @Override
        protected void onBindData(WalletRecordModel data) {
            super.onBindData(data);
            money.setText(null);
            status.setText(null);
            status.setCompoundDrawables(null, null, null, null);

            itemRoot.setOnClickListener(null);

            // With null data the row stays blank after the reset, with no text and no click
            // handler.
            if (data != null) {
                itemDes.setText(data.bak);
                money.setText(data.money);
                date.setText(data.createtime);

                status.setText(data.status_txt);

                //提现状态 0：等待提现 1：同意（成功）-1拒绝充值（失败）/充值
                switch (data.status) {
                    case "-1":
                        handleFail(data);
                        break;
                    case "0":
                        money.setTextColor(getResources().getColor(R.color.color_c1c1c1));
                        status.setTextColor(getResources().getColor(R.color.color_f4ad1c));
                        break;
                    case "1":
                        //可用余额（充值成功）	1
                        if ("1".equals(data.type)) {
                            money.setTextColor(getResources().getColor(R.color.color_09bb07));
                        } else {
                            money.setTextColor(getResources().getColor(R.color.color_333333));
                        }
                        break;
                }


            }
        }

        /**
         * Overwrites the server's status text with the local failure string and draws a 12dp
         * warning icon 3dp to its left. The server text is kept for the dialog opened by tapping
         * the row.
         */
        private synchronized void handleFail(final WalletRecordModel data) {
            status.setText(status.getContext().getString(R.string.fail));
            money.setTextColor(getResources().getColor(R.color.color_c1c1c1));
            status.setTextColor(getResources().getColor(R.color.theme_color));
            Drawable warningDrawable = getResources().getDrawable(R.mipmap.ic_error);
            // setCompoundDrawables uses the drawable's own bounds, so they must be set or the icon
            // would not appear.
            warningDrawable.setBounds(0, 0, CommonUtils.dip2px(12), CommonUtils.dip2px(12));
            status.setCompoundDrawablePadding(CommonUtils.dip2px(3f));
            status.setCompoundDrawables(warningDrawable, null, null, null);
            itemRoot.setOnClickListener(new NoDoubleClickListener() {
                @Override
                protected void onNoDoubleClick(View view) {
                    final SingleSelectDialog failDialog = new SingleSelectDialog(getContext(), getContext().getString(R.string.isure), getContext().getResources().getColor(R.color.color_3c92f7));
                    failDialog.setTitle(getContext().getString(R.string.fail_reason));
                    failDialog.setMessageColor(getContext().getResources().getColor(R.color.color_888888));
                    failDialog.setMessage(data.status_txt);

                    // The holder's context is cast to an Activity, so rows must be inflated with
                    // one; the dialog is skipped once that Activity is finishing.
                    if (!((Activity) getContext()).isFinishing()) {
                        failDialog.show(new SingleSelectDialog.CallBack() {
                            @Override
                            public void okClick() {
                                failDialog.dismiss();
                            }
                        });
                    }
                }
            });
        }
    }

    public static class WalletHeaderHolder extends ViewHolder<WalletHeaderModel> {

        @BindView(R.id.balance)
        TextView balance;
        @BindView(R.id.cash)
        TextView cash;

        public WalletHeaderHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }


        @Override
        protected void onBindData(final WalletHeaderModel data) {
            super.onBindData(data);
            // The withdraw button background is reset on every bind, so a reused header always
            // shows the standard button.
            cash.setBackgroundResource(R.drawable.bg_withdraw_btn);

            if (data != null) {
                balance.setText(data.balance);
            }

            // The listener is read when the button is tapped, not when the row is bound, so
            // setting or clearing it later takes effect on rows already on screen; data may be
            // null.
            cash.setOnClickListener(new NoDoubleClickListener() {
                @Override
                protected void onNoDoubleClick(View view) {
                    if (mWithDrawActionListener != null) {
                        mWithDrawActionListener.onWithDrawAction(data);
                    }
                }
            });

        }
    }

    public interface WithDrawActionListener {
        //提现
        void onWithDrawAction(WalletHeaderModel headerModel);
    }
}
