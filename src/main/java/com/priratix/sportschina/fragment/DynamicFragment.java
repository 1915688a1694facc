/*
 * Shows a paged list of collected entries for module "3" in a pull-to-refresh RecyclerView, and
 * swaps in an empty view when nothing can be shown. initData sets up the list and fetches the
 * first page. Pulling down reloads from start 0, pulling up requests from the current list size,
 * and returning from a launched activity reloads. Tapping a row with a non-negative position asks
 * before cancelling the collect, while a negative position opens the row's schema intent. The
 * shared loadMore flag picks both the start offset sent and whether a response replaces or extends
 * newsList.
 */
package com.priratix.sportschina.fragment;

import android.content.Intent;
import android.graphics.Rect;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import basicinfo.http.OkHttpHelper;
import basicinfo.http.SimpleHttpListener;
import basicinfo.model.ExtendModel;
import basicinfo.model.ResultModel;

import butterknife.BindView;

import com.priratix.sportschina.R;
import com.priratix.sportschina.adapter.DynamicAdapter;
import com.priratix.sportschina.ibiz.OnItemViewClickListener;
import com.priratix.sportschina.model.DynamicModel;
import com.priratix.sportschina.utils.CommonUtils;
import com.priratix.sportschina.view.dialog.MessageDialog;
import com.priratix.sportschina.view.layout.EmptyView;
import com.google.gson.reflect.TypeToken;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshRecyclerView;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;

/**
 *收藏动态
 */

public class DynamicFragment extends BaseFragment {
	@BindView(R.id.recyclerView)
	PullToRefreshRecyclerView pullRecyclerView;
	@BindView(R.id.emptyView)
	EmptyView emptyView;

	DynamicAdapter dynamicAdapter;
	private ArrayList<DynamicModel> newsList = new ArrayList<>();
	/**
	 * Gson target type used to parse the response's data field into a list of DynamicModel.
	 */
	private Type type = new TypeToken<ArrayList<DynamicModel>>() {
	}.getType();

	/**
	 * Set before each getList call and read again inside its async callback, so a later change
	 * before the response arrives alters whether the list is cleared.
	 */
	private boolean loadMore;

	public static Fragment newInstance() {
		Fragment fragment = new DynamicFragment();
		return fragment;
	}

	@Override
	public void setEvent() {
		pullRecyclerView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<RecyclerView>() {
			@Override
			public void onPullDownToRefresh(PullToRefreshBase<RecyclerView> refreshView) {
				loadMore = false;
				getList();
			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase<RecyclerView> refreshView) {
				loadMore = true;
				getList();
			}
		});

		dynamicAdapter.setItemViewClickListener(new OnItemViewClickListener() {
			@Override
			public void onClick(View view, Object o, int position) {
				if (o != null) {
					final DynamicModel dynamicModel = (DynamicModel) o;
					// The adapter's position decides the action: a position of 0 or more means a
					// cancel request, and anything below 0 means open the entry.
					if (position > -1) {
						showTipMessage(dynamicModel.getId(), position);
					} else {
						Intent intent = CommonUtils.getIntent(getContext(), dynamicModel.getSchema());
						// Only launches when the schema resolves to a component. The result then
						// triggers a reload in onActivityResult.
						if (intent != null && intent.getComponent() != null) {
							startActivityForResult(intent, 1001);
						}
					}
				}
			}
		});
		emptyView.setOnTipsClickListener(tipsClickListener);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// The reload runs for any request code and result code, and always starts again from
		// offset 0.
		loadMore = false;
		showProgressDialog();
		getList();
	}

	@Override
	protected void getListView() {
		super.getListView();
		loadMore = false;
		getList();
	}

	private void showTipMessage(final String id, final int pos) {
		MessageDialog messageDialog = new MessageDialog(getContext(),
				getResources().getString(R.string.sure),
				getResources().getString(R.string.cancel));
		messageDialog.setMessage(getString(R.string.cancel_collect));
		messageDialog.show(new MessageDialog.MessageCallBack() {
			@Override
			public void onOkClick() {

				cancelCollect(id, pos);
			}

			@Override
			public void onCancelClick() {

			}
		});
	}

	private void cancelCollect(String id, final int position) {
		HashMap<String, String> map = new HashMap<>();
		map.put("method", "-1");
		map.put("module", "3");
		map.put("id", id);
		// Sends the entry id with fixed method and module values. The local list is only changed
		// once the server reports success.
		OkHttpHelper.getInstance().executeAsyncTask("/passport/api/do_collect", map, new SimpleHttpListener() {
			@Override
			public void onSuccess(ResultModel result) {
				super.onSuccess(result);
				// Guards against a stale position, for example when a refresh shrank the list
				// after the dialog opened.
				if (position < newsList.size()) {
					newsList.remove(position);
					dynamicAdapter.setValue(newsList);
				}
				// Once the last row is removed, it fetches more. With an empty list, start equals
				// the size, 0, so it fetches the first page and appends it to nothing.
				if (newsList.isEmpty()) {
					loadMore = true;
					getList();
				}
			}

			@Override
			public void onFailure(Exception e, ResultModel result) {
				super.onFailure(e, result);
				showErrorResult(result);
			}
		});
	}

	@Override
	protected void initData() {
		int padding= CommonUtils.dip2px(10f);
		RecyclerView recyclerView = pullRecyclerView.getRefreshableView();
		recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
		recyclerView.addItemDecoration(new Item(padding));
		dynamicAdapter = new DynamicAdapter(getContext());
		recyclerView.setAdapter(dynamicAdapter);
		getList();
	}

	private void getList() {
		// Example: with 20 rows, a pull-up sends start "20", while a pull-down sends "0".
		int start = 0;
		int count = newsList.size();
		if (loadMore) {
			start = count;
		}

		HashMap<String, String> map = new HashMap<>();
		map.put("module", "3");
		map.put("start", String.valueOf(start));
		OkHttpHelper.getInstance().executeAsyncTask("/passport/api/collects", map, new SimpleHttpListener() {
			@Override
			public void onSuccess(ResultModel result) {
				if (result != null && result.getData() != null) {
					ArrayList<DynamicModel> dataList = gson.fromJson(result.getData(), type);
					// A refresh replaces the rows, and a load-more appends to them.
					if (!loadMore) {
						newsList.clear();
					}
					if (dataList!=null&&!dataList.isEmpty()){
						newsList.addAll(dataList);
					}
				}
				// View updates run only when both bound views are non-null. dismissDialog still
				// runs either way.
				if (pullRecyclerView != null && emptyView != null) {
					showValue(result.getExtend());
					pullRecyclerView.onRefreshComplete();
				}
				dismissDialog();
			}

			@Override
			public void onFailure(Exception e, ResultModel result) {
				super.onFailure(e, result);

				if (pullRecyclerView != null && emptyView != null) {
					pullRecyclerView.onRefreshComplete();
					// On failure the existing rows stay visible. The error state shows only when
					// there is nothing to show, and it tells no network apart from no data.
					if (newsList.isEmpty()) {
						pullRecyclerView.setVisibility(View.GONE);
						emptyView.setVisibility(View.VISIBLE);

						//网络错误
						if (!CommonUtils.isNetworkAvailable(getContext())) {
							emptyView.setErrorNetWork();
						} else {
							emptyView.setErrorNoData();
						}
					}
				} else {
					showErrorResult(result);
				}
				dismissDialog();
			}
		});
	}

	/**
	 * Chooses one of three states: rows present shows the list, no rows with extend data shows
	 * that data in the empty view, and otherwise shows the no-data error.
	 */
	private void showValue(ExtendModel extendModel) {
		if (!newsList.isEmpty()) {
			pullRecyclerView.setVisibility(View.VISIBLE);
			emptyView.setVisibility(View.GONE);
			dynamicAdapter.setValue(newsList);
		} else if (extendModel != null) {
			emptyView.setExtendModel(extendModel);
			emptyView.setVisibility(View.VISIBLE);
			pullRecyclerView.setVisibility(View.GONE);
		} else {
			emptyView.setErrorNoData();
			emptyView.setVisibility(View.VISIBLE);
			pullRecyclerView.setVisibility(View.GONE);
		}
	}


	@Override
	public int getLayoutId() {
		return R.layout.fragment_collect;
	}

	/**
	 * Adds a fixed gap below every item, 10dp as converted in initData.
	 */
	class Item extends RecyclerView.ItemDecoration {
		int padding;

		public Item(int padding){
			this.padding=padding;
		}
		@Override
		public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
			outRect.bottom = padding;
		}
	}
}
