/*
 * Builds a shop screen whose RecyclerView starts with two placeholder sections, One and Two, and
 * fills them from two separate presenter requests: goods types and recommended goods. Each request
 * has its own loading flag, and the pull-to-refresh spinner stays on while either flag is set, so
 * it hides only after both requests have ended. A pull re-sends only the requests whose flag is
 * clear. Goods-type replies go through a one-shot RxJava chain that drops an empty body and parses
 * a JSON array element by element before the adapter is updated.
 */
package com.priratix.sportschina.previou.shop;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.priratix.sportschina.R;
import com.priratix.sportschina.base.BaseCallback;
import com.priratix.sportschina.base.recycleviewutil.ibiz.Visitable;
import com.priratix.sportschina.previou.shop.adapter.ShopAdapter;
import com.priratix.sportschina.previou.shop.ibiz.One;
import com.priratix.sportschina.previou.shop.ibiz.Two;
import com.priratix.sportschina.previou.shop.model.GoodsTypesModel;
import com.priratix.sportschina.previou.shop.model.RecomGoodModel;
import com.priratix.sportschina.previou.shop.mvp.ShopModel;
import com.priratix.sportschina.previou.shop.mvp.ShopPresenter;
import com.priratix.sportschina.util.CommonUtil;
import com.priratix.sportschina.widget.NormalTitleBar;
import com.mumu.common.base.BaseActivity;
import com.mumu.common.base.BaseView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

import rx.Observable;
import rx.Subscriber;
import rx.functions.Func1;

public class ShopActivity extends BaseActivity<ShopPresenter, ShopModel> implements BaseView {

    private RecyclerView mTextBookHomeRv;
    /**
     * Holds the placeholder rows One and Two; this list is handed to the ShopAdapter constructor,
     * and later data reaches the adapter through updateGoodsTypes and updateRecomGoods rather than
     * new entries here.
     */
    private List<Visitable> mVisitables = new ArrayList<>();
    private ShopAdapter mShopAdapter;
    private NormalTitleBar mNormalTitleBar;
    private SwipeRefreshLayout mRefreshLayout;
    /**
     * True while the goods-type request is outstanding.
     */
    private boolean isLoading1;
    /**
     * True while the recommended-goods request is outstanding; the spinner shows isLoading1 ||
     * isLoading2.
     */
    private boolean isLoading2;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Placeholders go in before bindView so the adapter is built over a list that already
        // holds its two rows.
        initVisiables();//初始化列表数据
        bindView();
        requestGoodsTypes();
        // Each flag is raised after its request is sent and cleared by whichever callback that
        // request ends in.
        isLoading1 = true;
        requestRecomGoods();//请求列表中的推荐商品数据
        isLoading2 = true;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_textbook_shop;
    }

    @Override
    public void initPresenter() {
        mPresenter.setVM(this, mModel);
    }

    @Override
    public void showErrorTip(String msg) {
    }

    @Override
    public void initView() {
        mNormalTitleBar = ((NormalTitleBar) mTitleBar.inflate().findViewById(R.id.titlebar));
        mNormalTitleBar.setTitleColor(getResources().getColor(R.color.white));
        mNormalTitleBar.setTitleText(R.string.goods_list_title);
        mNormalTitleBar.setOnBackListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /*构造列表缺省数据*/
    private void initVisiables() {
        mVisitables.add(new One());
        mVisitables.add(new Two());
    }

    /**
     * 绑定view，设置recycleView的布局管理器LayoutManager
     */
    private void bindView() {
        mTextBookHomeRv = ((RecyclerView) findViewById(R.id.textbook_home_rv));
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false);
        mShopAdapter = new ShopAdapter(this, mVisitables);
        mTextBookHomeRv.setLayoutManager(linearLayoutManager);
        mTextBookHomeRv.setAdapter(mShopAdapter);
        mRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.refresh_view);
        mRefreshLayout.setColorSchemeColors(R.color.coloree6bc02, R.color.coloree6bc02);
        mRefreshLayout.setSize(SwipeRefreshLayout.LARGE);
        mRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            //刷新监听器
            @Override
            public void onRefresh() {
                //在此执行刷新数据操作
                if (!isLoading1) {//上次刷新没结束不发送刷新请求
                    // A request still pending is not sent again, but its flag is set anyway, so
                    // the spinner stays on until that pending reply clears it.
                    requestGoodsTypes();
                }
                isLoading1 = true;
                if (!isLoading2) {//上次刷新没结束不发送刷新请求
                    requestRecomGoods();
                }
                isLoading2 = true;
            }
        });

        mRefreshLayout.setDistanceToTriggerSync(100);
        mRefreshLayout.setProgressViewEndTarget(false, 200);
    }

    private void requestGoodsTypes() {
        mPresenter.requestGoodsTypes(new BaseCallback() {
            @Override
            public void onSuccess(final String jsonData) {
                // Wraps the body in an Observable that emits it once and then completes; no
                // scheduler is set, so the filter, map and subscriber run on the thread that calls
                // onSuccess.
                Observable.create(new Observable.OnSubscribe<String>() {
                    @Override
                    public void call(Subscriber<? super String> subscriber) {
                        subscriber.onNext(jsonData);
                        subscriber.onCompleted();
                    }
                }).filter(new Func1<String, Boolean>() {
                    @Override
                    public Boolean call(String actionJsonStr) {//校验数据
                        // A body for which getNullString gives an empty string is dropped, so
                        // onNext never fires and only onCompleted clears isLoading1.
                        String nullData = CommonUtil.getNullString(actionJsonStr);
                        return !"".equals(nullData);
                    }
                }).map(new Func1<String, List<GoodsTypesModel>>() {
                    @Override
                    public List<GoodsTypesModel> call(String jsonData) {
                        // Each array element is read as a string and parsed by fastjson on its
                        // own; a JSONException ends the loop, and the models parsed so far are
                        // returned, possibly none.
                        List<GoodsTypesModel> models = new ArrayList<GoodsTypesModel>();
                        JSONArray jsonArray = null;
                        try {
                            jsonArray = new JSONArray(jsonData);
                            for (int i = 0; i < jsonArray.length(); i++) {
                                String jsonObject = jsonArray.getString(i);
                                GoodsTypesModel goodsTypesModel = JSON.parseObject(jsonObject, GoodsTypesModel.class);
                                models.add(goodsTypesModel);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        return models;
                    }
                }).subscribe(new Subscriber<List<GoodsTypesModel>>() {
                    @Override
                    public void onCompleted() {
                        // Clears the flag again for the case where the filter dropped the body and
                        // onNext was skipped.
                        isLoading1 = false;
                        mRefreshLayout.setRefreshing(isLoading1 || isLoading2);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // An exception thrown inside the map step, such as one from fastjson, ends
                        // here; the spinner is updated but no message is shown.
                        isLoading1 = false;
                        mRefreshLayout.setRefreshing(isLoading1 || isLoading2);
                    }

                    @Override
                    public void onNext(List<GoodsTypesModel> goodsTypesModels) {
                        isLoading1 = false;
                        mRefreshLayout.setRefreshing(isLoading1 || isLoading2);
                        // An empty list leaves the goods types already shown.
                        if (goodsTypesModels.size() > 0) {
                            mShopAdapter.updateGoodsTypes(goodsTypesModels);
                        }
                    }
                });
            }

            @Override
            public void onFail(String error) {
                //数据请求失败
                isLoading1 = false;
                // Clears only this request's flag, so the spinner stays on while the
                // recommended-goods request is still pending.
                mRefreshLayout.setRefreshing(isLoading1 || isLoading2);
                Toast.makeText(mContext, error, Toast.LENGTH_SHORT).show();
            }
        });
    }

    //请求推荐数据
    private void requestRecomGoods() {
        mPresenter.requestRecommendGoods(this, "", new BaseCallback() {
            @Override
            public void onSuccess(String dataJson) {
                //数据请求成功
                isLoading2 = false;
                mRefreshLayout.setRefreshing(isLoading1 || isLoading2);
                // An empty body or a null parse result leaves the recommended section unchanged.
                String nullData = CommonUtil.getNullString(dataJson);
                if (!"".equals(nullData)) {
                    // The reply is a single JSON object parsed into RecomGoodModel, and its result
                    // list goes to the adapter.
                    RecomGoodModel recomGoodModel = JSON.parseObject(dataJson, RecomGoodModel.class);
                    if (recomGoodModel != null) {
                        mShopAdapter.updateRecomGoods(recomGoodModel.getResult());
                        mRefreshLayout.setRefreshing(isLoading1 || isLoading2);
                    }
                }
            }

            @Override
            public void onFail(String error) {
                //数据请求失败
                isLoading2 = false;
                // Clears only isLoading2, so a pending goods-type request keeps the spinner on;
                // the error text is shown as a toast.
                mRefreshLayout.setRefreshing(isLoading1 || isLoading2);
                Toast.makeText(mContext, error, Toast.LENGTH_SHORT).show();
            }
        });
    }
}
