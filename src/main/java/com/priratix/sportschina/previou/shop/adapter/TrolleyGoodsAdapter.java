/*
 * Shows the shopping trolley's goods in a RecyclerView, one row per ResultBean in
 * mTrolleyListModels, with a cover, name, unit price, quantity field and selection toggle. Each
 * bind and each toggle posts a GoodsComputeModel on RxBus that carries price × quantity and the
 * selected flag. Every quantity change, whether from the plus or minus buttons or from typing,
 * passes through the row's TextWatcher. The watcher updates the bean's account and asks
 * ShopPresenter to save the new amount, and on success a selected row posts the price difference.
 */
package com.priratix.sportschina.previou.shop.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.priratix.sportschina.R;
import com.priratix.sportschina.base.BaseCallback;
import com.priratix.sportschina.base.rxbus.RxBus;
import com.priratix.sportschina.previou.shop.ShoppingTrolleyActivity;
import com.priratix.sportschina.previou.shop.model.GoodsComputeModel;
import com.priratix.sportschina.previou.shop.model.TrolleyListModel;
import com.priratix.sportschina.previou.shop.mvp.ShopPresenter;
import com.priratix.sportschina.util.AnimationUtils;
import com.priratix.sportschina.util.AppUtil;
import com.priratix.sportschina.util.CommonUtil;
import com.priratix.sportschina.utils.MathUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 购物车商品列表
 */
public class TrolleyGoodsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Used for inflating, Glide and presenter requests, and cast to ShoppingTrolleyActivity to
     * hide the keyboard, so it must be that activity.
     */
    private Context mContext;
    private ShopPresenter mShopPresenter;
    //商品数据源
    public List<TrolleyListModel.ResultBean> mTrolleyListModels = new ArrayList<>();
    //增加、编辑，减少标签
    private final String ADD_TAG = "add";
    /**
     * Within this class only EDIT_TAG is passed to modifyTorlleyAmount; the other two tags are
     * reached only through its switch.
     */
    private final String EDIT_TAG = "edit";
    private final String REDUCE_TAG = "reduce";

    /**
     * Shared by all rows: each bind overwrites it with that row's account just before putting it
     * in the count field.
     */
    private int count = 0;

    public TrolleyGoodsAdapter(Context context,ShopPresenter shopPresenter) {
        mContext = context;
        mShopPresenter = shopPresenter;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself.
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_goods_shopping_trolley, parent, false);
        return new ShopGoodsHolder(view);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        final TrolleyListModel.ResultBean resultBean = mTrolleyListModels.get(position);
        if (holder instanceof ShopGoodsHolder) {
            //商品基本信息
            final TrolleyListModel.ResultBean.CommodityInfoBean commodityInfo = resultBean.getCommodityInfo();

            final ShopGoodsHolder shopGoodsHolder = (ShopGoodsHolder) holder;
            // A recycled holder still carries the previous row's watcher. Removing it before
            // setText keeps rebinding from firing a modify request for the wrong bean.
            if (shopGoodsHolder.mCountWatcher != null) {
                shopGoodsHolder.mCountTv.removeTextChangedListener(shopGoodsHolder.mCountWatcher);
                shopGoodsHolder.mCountWatcher = null;
            }
            if (commodityInfo != null) {
                //商品封面
                if (commodityInfo.getThumbnail() != null) {
                    Glide.with(mContext)
                            .load(commodityInfo.getThumbnail())
                            .error(R.drawable.ic_default)
                            .centerCrop()
                            .into(shopGoodsHolder.mGoodsCoverIv);

                }

                //商品购买数量
                count = resultBean.getAccount();

                //商品标题名称
                shopGoodsHolder.mGoodsNameTv.setText(CommonUtil.getNullString(commodityInfo.getName()));
                //商品单价
                shopGoodsHolder.mGoodsPriceTv.setText("￥ " + commodityInfo.getPrise());
                //商品数量
                shopGoodsHolder.mCountTv.setText(count + "");

                //商品小计 = 单价 × 数量
                double money = commodityInfo.getPrise();
                int account = resultBean.getAccount();
                // The subtotal is unit price times quantity, e.g. a price of 12.5 and an account
                // of 2 give 25.0.
                money = MathUtil.mul(money, account);
                //商品是否选中
                if (resultBean.isSelector()) {
                    shopGoodsHolder.mDeleteImgIv.setSelected(true);
                    //选中状态，待支付
                    RxBus.getInstance().post(new GoodsComputeModel(money, true));
                } else {
                    shopGoodsHolder.mDeleteImgIv.setSelected(false);
                    //未选中状态
                    RxBus.getInstance().post(new GoodsComputeModel(money, false));
                }

                //选中状态
                shopGoodsHolder.mDeleteImgIv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Flips the bean's flag and mirrors it on the view, then posts the full
                        // subtotal with the new flag.
                        resultBean.setSelector(!resultBean.isSelector());
                        shopGoodsHolder.mDeleteImgIv.setSelected(resultBean.isSelector());
                        //购物车已选商品回调
                        double money = commodityInfo.getPrise();
                        int count = resultBean.getAccount();
                        money = MathUtil.mul(money, count);
                        RxBus.getInstance().post(new GoodsComputeModel(money, resultBean.isSelector()));

                    }
                });

                //+号点击
                shopGoodsHolder.mAddActTv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        AnimationUtils.ScaleViewBySelf(shopGoodsHolder.mAddActTv, 0.8f, false, new AccelerateInterpolator());
                        AppUtil.hideSoftInputBoard((ShoppingTrolleyActivity) mContext);
                        shopGoodsHolder.mCountTv.clearFocus();
                        // Reads the field, not the bean, so a typed value that has not been
                        // processed yet is what gets incremented.
                        Integer count = Integer.valueOf(shopGoodsHolder.mCountTv.getText().toString());
                        // Below 1 clamps to 1, 1 to 998 goes up by one, and 999 is left unchanged.
                        // setText fires the watcher first. For example, with price 10 and "3"
                        // shown, afterTextChanged sees a delta of 1, posts 10 after success and
                        // sets account 4, and then the next line sets 4 again.
                        if (count < 1) {
                            int i = 1;
                            shopGoodsHolder.mCountTv.setText("" + i);
                            resultBean.setAccount(1);
                        } else if (count < 999) {
                            count += 1;
                            shopGoodsHolder.mCountTv.setText(count + "");
                            resultBean.setAccount(count);
                        }
                    }
                });

                //数量编辑监听
                shopGoodsHolder.mCountWatcher = new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {

                        // An emptied field is put back to "1" and the bean is set to 1 before
                        // afterTextChanged parses the text, so the parse sees a number.
                        if (TextUtils.isEmpty(shopGoodsHolder.mCountTv.getText().toString())) {
                            int i = 1;
                            shopGoodsHolder.mCountTv.setText("" + i);
                            resultBean.setAccount(1);
                            //关闭键盘，清除焦点
                            AppUtil.hideSoftInputBoard((ShoppingTrolleyActivity) mContext);
                            shopGoodsHolder.mCountTv.clearFocus();
                        }
                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                        // The delta is the new field value minus the bean's old account. Going
                        // from 5 to 3 at price 12.5 gives c = -2 and money = -25.0, and that
                        // amount is sent with EDIT_TAG.
                        Integer count = Integer.valueOf(shopGoodsHolder.mCountTv.getText().toString());
                        double money = commodityInfo.getPrise();
                        int c = count - resultBean.getAccount();
                        money = MathUtil.mul(money, c);
                        // The bean is updated before the request, so the bean keeps the new
                        // account whether the request succeeds or fails.
                        resultBean.setAccount(count);

                        // The selected flag is taken from the toggle view at edit time and decides
                        // later whether the delta is posted.
                        modifyTorlleyAmount(CommonUtil.getNullString(resultBean.getId()),
                                resultBean.getAccount() + "", money, EDIT_TAG, shopGoodsHolder.mDeleteImgIv.isSelected());

                    }
                };
                shopGoodsHolder.mCountTv.addTextChangedListener(shopGoodsHolder.mCountWatcher);

                //-号点击
                shopGoodsHolder.mReduceActIv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        AnimationUtils.ScaleViewBySelf(shopGoodsHolder.mReduceActIv, 0.8f, false, new AccelerateInterpolator());
                        AppUtil.hideSoftInputBoard((ShoppingTrolleyActivity) mContext);
                        shopGoodsHolder.mCountTv.clearFocus();
                        Integer count = Integer.valueOf(shopGoodsHolder.mCountTv.getText().toString());
                        // At 1 or below the field is set to 1. From 2 to 999 it goes down by one,
                        // and any value above 999 is left as it is. As with the plus button,
                        // setText runs the watcher, which sends the request.
                        if (count <= 1) {
                            int i = 1;
                            shopGoodsHolder.mCountTv.setText("" + i);
                            resultBean.setAccount(1);
                        } else if (count <= 999) {
                            count -= 1;
                            shopGoodsHolder.mCountTv.setText(count + "");
                            resultBean.setAccount(count);
                        }
                    }
                });
            }
        }
    }

    /**
     * 修改购物车商品数量
     *
     * @param tag 操作标签,决定支付总额的重新计算方式
     */
    private void modifyTorlleyAmount(String id, String amount, final double moneys, final String tag, final boolean isSelected) {
        // onFail is empty, so a failed save posts nothing to RxBus.
        mShopPresenter.requestModifyAmount(mContext, id, amount, new BaseCallback() {
            @Override
            public void onSuccess(String s) {


                // Only rows that were selected when the edit happened change the payable total.
                if (isSelected) {
                    switch (tag) {
                        case ADD_TAG:
                            //购物车购物总额，重新计算
                            RxBus.getInstance().post(new GoodsComputeModel(moneys, true));
                            break;

                        case EDIT_TAG:
                            //购物车购物总额，重新计算
                            RxBus.getInstance().post(new GoodsComputeModel(moneys, true));
                            break;
                        // REDUCE_TAG posts with false, unlike the other two tags.
                        case REDUCE_TAG:
                            //购物车购物总额，重新计算
                            RxBus.getInstance().post(new GoodsComputeModel(moneys, false));
                            break;

                    }
                }
            }

            @Override
            public void onFail(String s) {
            }
        });
    }


    /**
     * 更新购物车数据
     */
    public void updateTrolleyList(List<TrolleyListModel.ResultBean> datas) {
        // Keeps the given list reference rather than copying it, and rebinds every row, which
        // posts a fresh event per bound row.
        mTrolleyListModels = datas;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return mTrolleyListModels == null ? 0 : mTrolleyListModels.size();
    }

    //每件商品的视图
    class ShopGoodsHolder extends RecyclerView.ViewHolder {
        private ImageView mDeleteImgIv;
        private ImageView mGoodsCoverIv;
        private TextView mGoodsNameTv;
        private TextView mGoodsPriceTv;
        private ImageView mReduceActIv;
        private ImageView mAddActTv;
        private EditText mCountTv;
        /**
         * Null until the first bind and cleared at the start of each rebind.
         */
        private TextWatcher mCountWatcher;

        public ShopGoodsHolder(View itemView) {
            super(itemView);
            mDeleteImgIv = (ImageView) itemView.findViewById(R.id.delete_img);
            mGoodsCoverIv = (ImageView) itemView.findViewById(R.id.goods_cover_iv);
            mGoodsNameTv = (TextView) itemView.findViewById(R.id.goods_name_tv);
            mGoodsPriceTv = (TextView) itemView.findViewById(R.id.goods_price_tv);
            mReduceActIv = (ImageView) itemView.findViewById(R.id.reduce_action_iv);
            mAddActTv = (ImageView) itemView.findViewById(R.id.add_action_iv);
            mCountTv = (EditText) itemView.findViewById(R.id.goods_count_tv);

        }
    }

}
