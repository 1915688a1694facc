/*
 * Shows notices in a list and loads the first page of them through a presenter. Tapping a notice
 * opens a web page with that notice's details. initPresenter gives a new presenter this fragment
 * as its view, together with a new model. initView relies on that presenter already being set. It
 * builds a JSON request from the page number, the page size and an empty title filter, then asks
 * the presenter to load it. Results come back through returnNoticeList, which appends them to the
 * list the adapter reads from.
 */
package com.priratix.sportschina.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.alibaba.fastjson.JSON;
import com.priratix.sportschina.R;
import com.priratix.sportschina.activity.home.WebActivity;
import com.priratix.sportschina.adapter.NoticeAdapter;
import com.priratix.sportschina.base.ScrollAbleFragment;
import com.priratix.sportschina.contract.NoticeContact;
import com.priratix.sportschina.entity.NoticeEntity;
import com.priratix.sportschina.entity.RequestParam;
import com.priratix.sportschina.model.NoticeModel;
import com.priratix.sportschina.presenter.NoticePresenter;
import com.priratix.sportschina.widget.scrollablelayout.ScrollableHelper;

import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class NoticeFragment extends ScrollAbleFragment implements ScrollableHelper.ScrollableContainer, NoticeContact.View {
    private NoticeAdapter mAdapter;
    private ListView mListView;
    private NoticePresenter noticePresenter;
    /**
     * The adapter holds this same list, so appending here and notifying the adapter is how rows
     * appear. The click handler also indexes into this list by row position.
     */
    private List<NoticeEntity> data = new ArrayList<>();
    /**
     * The request asks for page 1 with 20 entries per page.
     */
    private int pageNum = 1;
    private int pageSize = 20;

    @Override
    public View getScrollableView() {
        // Returns null until initView has assigned the list view.
        return mListView;
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_apply;
    }

    @Override
    public void initPresenter() {
        noticePresenter = new NoticePresenter();
        NoticeModel noticeModel = new NoticeModel();
        // initView calls noticePresenter, so this wiring must happen before it.
        noticePresenter.setVM(this, noticeModel);
    }

    @Override
    protected void initView() {
        // getView() must already return the inflated layout here, otherwise this call throws a
        // NullPointerException.
        mListView = (ListView) getView().findViewById(R.id.listView);
        mAdapter = new NoticeAdapter(getContext(), data);
        mListView.setAdapter(mAdapter);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The row position maps straight onto data because the adapter draws its rows from
                // the same list.
                NoticeEntity resultBean = data.get(position);
                Bundle bundle = new Bundle();
                bundle.putString("title", "公告详情");
                // The detail page is chosen by passing the tapped notice's id as a query
                // parameter.
                bundle.putString("url", "http://203.0.113.10:8080/sportchina-web/match/notice/appNoticeDetail.spv?id=" + resultBean.getId());
                startActivity(WebActivity.class, bundle);
            }
        });
        // An empty title filter is sent with the page values. fastjson serialises RequestParam,
        // and the result is sent as a UTF-8 JSON body.
        RequestParam.QueryConditionsBean queryConditionsBean = new RequestParam.QueryConditionsBean();
        queryConditionsBean.setTitle("");
        RequestParam param = new RequestParam(pageNum, pageSize, queryConditionsBean);
        String json = JSON.toJSONString(param);
        RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=UTF-8"), json);
        noticePresenter.loadNoticeListRequest(body);
    }

    @Override
    public void returnNoticeList(List<NoticeEntity> articleEntities) {
        // A null or empty result leaves the current rows untouched. A non-empty result is appended
        // after any rows already shown.
        if (articleEntities != null && articleEntities.size() > 0) {
            data.addAll(articleEntities);
            mAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void showErrorTip(String msg) {

    }
}
