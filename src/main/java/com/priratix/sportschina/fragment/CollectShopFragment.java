package com.priratix.sportschina.fragment;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import basicinfo.http.OkHttpHelper;
import basicinfo.http.SimpleHttpListener;
import basicinfo.model.ExtendModel;
import basicinfo.model.ResultModel;

import butterknife.BindView;

import com.google.gson.reflect.TypeToken;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshRecyclerView;
import com.priratix.sportschina.R;
import com.priratix.sportschina.adapter.CollectGoodsAdapter;
import com.priratix.sportschina.model.ShopModel;
import com.priratix.sportschina.utils.CommonUtils;
import com.priratix.sportschina.view.decoration.RecyclerViewDivider;
import com.priratix.sportschina.view.dialog.MessageDialog;
import com.priratix.sportschina.view.layout.EmptyView;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * 我的收藏 - 商品(/passport/api/collects, module 2)
 */
public class CollectShopFragment extends BaseFragment {

    private static final String MODULE_SHOP = "2";
    private static final int PAGE_SIZE = 20;

    @BindView(R.id.recyclerView)
    PullToRefreshRecyclerView pullView;
    @BindView(R.id.emptyView)
    EmptyView emptyView;

    private final ArrayList<ShopModel> shopList = new ArrayList<>();
    private CollectGoodsAdapter goodsAdapter;
    private boolean loadMore;
    private final Type type = new TypeToken<ArrayList<ShopModel>>() {
    }.getType();

    public static CollectShopFragment newInstance() {
        return new CollectShopFragment();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_collect;
    }

    @Override
    protected void initData() {
        RecyclerView recyclerView = pullView.getRefreshableView();
        goodsAdapter = new CollectGoodsAdapter(getContext());
        recyclerView.addItemDecoration(new RecyclerViewDivider(getContext(), LinearLayoutManager.VERTICAL,
                CommonUtils.dip2px(10), 0));
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(goodsAdapter);
        showProgressDialog();
        getShopList();
    }

    @Override
    public void setEvent() {
        emptyView.setOnTipsClickListener(tipsClickListener);
        pullView.setOnRefreshListener(onRefreshListener);
        goodsAdapter.setCallBack(callBack);
    }

    private void getShopList() {
        HashMap<String, String> params = new HashMap<>();
        params.put("module", MODULE_SHOP);
        params.put("start", String.valueOf(loadMore ? shopList.size() : 0));
        params.put("limit", String.valueOf(PAGE_SIZE));
        OkHttpHelper.getInstance().executeAsyncTask("/passport/api/collects", params, new SimpleHttpListener() {
            @Override
            public void onSuccess(ResultModel resultModel) {
                super.onSuccess(resultModel);
                dismissDialog();
                if (!loadMore) {
                    shopList.clear();
                }
                if (resultModel != null && resultModel.getData() != null && resultModel.getData().isJsonArray()) {
                    ArrayList<ShopModel> list = gson.fromJson(resultModel.getData(), type);
                    if (list != null) {
                        shopList.addAll(list);
                    }
                }
                showValue(resultModel == null ? null : resultModel.getExtend());
            }

            @Override
            public void onFailure(Exception e, ResultModel resultModel) {
                super.onFailure(e, resultModel);
                dismissDialog();
                if (pullView == null || emptyView == null) {
                    return;
                }
                pullView.onRefreshComplete();
                if (shopList.isEmpty()) {
                    pullView.setVisibility(View.GONE);
                    emptyView.setVisibility(View.VISIBLE);
                    if (!CommonUtils.isNetworkAvailable(getContext())) {
                        emptyView.setErrorNetWork();
                    } else if (resultModel != null && resultModel.getExtend() != null) {
                        emptyView.setExtendModel(resultModel.getExtend());
                    } else {
                        emptyView.setErrorRequest();
                    }
                } else {
                    showErrorResult(resultModel);
                }
            }
        });
    }

    private void showValue(ExtendModel extend) {
        if (pullView == null || emptyView == null) {
            return;
        }
        pullView.onRefreshComplete();
        goodsAdapter.setData(shopList);
        if (!shopList.isEmpty()) {
            pullView.setVisibility(View.VISIBLE);
            emptyView.setVisibility(View.GONE);
        } else {
            pullView.setVisibility(View.GONE);
            emptyView.setVisibility(View.VISIBLE);
            if (extend != null) {
                emptyView.setExtendModel(extend);
            } else {
                emptyView.setErrorNoData();
            }
        }
    }

    PullToRefreshBase.OnRefreshListener2<RecyclerView> onRefreshListener = new PullToRefreshBase.OnRefreshListener2<RecyclerView>() {
        @Override
        public void onPullDownToRefresh(PullToRefreshBase<RecyclerView> refreshView) {
            loadMore = false;
            getShopList();
        }

        @Override
        public void onPullUpToRefresh(PullToRefreshBase<RecyclerView> refreshView) {
            loadMore = true;
            getShopList();
        }
    };

    @Override
    protected void getListView() {
        loadMore = false;
        getShopList();
    }

    CollectGoodsAdapter.CallBack callBack = new CollectGoodsAdapter.CallBack() {
        @Override
        public void onItemClick(int position) {
            if (position >= shopList.size()) {
                return;
            }
            Intent intent = CommonUtils.getIntent(getContext(), shopList.get(position).getSchema());
            if (intent != null && intent.getComponent() != null) {
                startActivityForResult(intent, 1001);
            }
        }

        @Override
        public void onCollectClick(final int position) {
            if (position >= shopList.size()) {
                return;
            }
            MessageDialog dialog = new MessageDialog(getContext(), getString(R.string.sure), getString(R.string.cancel));
            dialog.setMessage(getString(R.string.cancel_collect));
            dialog.show(new MessageDialog.MessageCallBack() {
                @Override
                public void onOkClick() {
                    cancelCollect(shopList.get(position));
                }

                @Override
                public void onCancelClick() {
                }
            });
        }
    };

    private void cancelCollect(final ShopModel model) {
        HashMap<String, String> params = new HashMap<>();
        params.put("method", "-1");
        params.put("module", MODULE_SHOP);
        params.put("id", model.getId());
        OkHttpHelper.getInstance().executeAsyncTask("/passport/api/do_collect", params, new SimpleHttpListener() {
            @Override
            public void onSuccess(ResultModel resultModel) {
                super.onSuccess(resultModel);
                shopList.remove(model);
                if (shopList.isEmpty()) {
                    getListView();
                } else {
                    goodsAdapter.setData(shopList);
                }
            }

            @Override
            public void onFailure(Exception e, ResultModel resultModel) {
                super.onFailure(e, resultModel);
                showErrorResult(resultModel);
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 从商品页回来时收藏状态可能变了
        getListView();
    }
}
