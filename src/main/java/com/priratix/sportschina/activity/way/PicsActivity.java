package com.priratix.sportschina.activity.way;

import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import basicinfo.http.OkHttpHelper;
import basicinfo.http.SimpleHttpListener;
import basicinfo.model.ExtendModel;
import basicinfo.model.ResultModel;
import basicinfo.view.CommonTitle;

import com.bumptech.glide.Glide;
import com.google.gson.reflect.TypeToken;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshRecyclerView;
import com.priratix.sportschina.R;
import com.priratix.sportschina.activity.base.BaseActivity;
import com.priratix.sportschina.activity.circle.ImgPreViewActivity;
import com.priratix.sportschina.model.VideoModel;
import com.priratix.sportschina.utils.CommonUtils;
import com.priratix.sportschina.utils.Constant;
import com.priratix.sportschina.view.layout.EmptyView;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * 线路相册(路由 ALBUM, 值为线路 id; 线路详情的 album.schema): 三列图片墙, 点开大图浏览。
 * 数据 /place/api/album(id, start, limit) → [VideoModel{url, thumb, width, height}]。
 */
public class PicsActivity extends BaseActivity {

    private static final int PAGE_SIZE = 30;
    private static final int COLUMNS = 3;

    private CommonTitle titleBar;
    private PullToRefreshRecyclerView pullView;
    private EmptyView emptyView;

    private final ArrayList<VideoModel> pics = new ArrayList<>();
    private final Type type = new TypeToken<ArrayList<VideoModel>>() {
    }.getType();
    private PicsAdapter adapter;
    private String albumId;
    private boolean loadMore;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_pics;
    }

    @Override
    protected void initData() {
        titleBar = (CommonTitle) findViewById(R.id.title_bar);
        pullView = (PullToRefreshRecyclerView) findViewById(R.id.recyclerView);
        emptyView = (EmptyView) findViewById(R.id.emptyView);
        titleBar.setTitleText(getString(R.string.album));
        albumId = getIntent().getStringExtra(Constant.STRING);
        pullView.setMode(PullToRefreshBase.Mode.BOTH);
        RecyclerView recyclerView = pullView.getRefreshableView();
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), COLUMNS));
        adapter = new PicsAdapter();
        recyclerView.setAdapter(adapter);
        showProgressDialog();
        getPics();
    }

    @Override
    protected void setEvent() {
        titleBar.setTitleBarClickListener(barClickListener);
        pullView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<RecyclerView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<RecyclerView> refreshView) {
                loadMore = false;
                getPics();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<RecyclerView> refreshView) {
                loadMore = true;
                getPics();
            }
        });
        emptyView.setOnTipsClickListener(new EmptyView.OnTipsClickListener() {
            @Override
            public void onTipsClick(ExtendModel extendModel) {
                loadMore = false;
                showProgressDialog();
                getPics();
            }
        });
    }

    private void getPics() {
        HashMap<String, String> params = new HashMap<>();
        params.put("id", albumId == null ? "" : albumId);
        params.put("start", String.valueOf(loadMore ? pics.size() : 0));
        params.put("limit", String.valueOf(PAGE_SIZE));
        OkHttpHelper.getInstance().executeAsyncTask("/place/api/album", params, new SimpleHttpListener() {
            @Override
            public void onSuccess(ResultModel result) {
                super.onSuccess(result);
                dismissDialog();
                if (isFinishing()) {
                    return;
                }
                if (!loadMore) {
                    pics.clear();
                }
                if (result != null && result.getData() != null && result.getData().isJsonArray()) {
                    ArrayList<VideoModel> list = gson.fromJson(result.getData(), type);
                    if (list != null) {
                        pics.addAll(list);
                    }
                }
                pullView.onRefreshComplete();
                adapter.notifyDataSetChanged();
                if (pics.isEmpty()) {
                    emptyView.setVisibility(View.VISIBLE);
                    if (result != null && result.getExtend() != null) {
                        emptyView.setExtendModel(result.getExtend());
                    } else {
                        emptyView.setErrorNoData();
                    }
                } else {
                    emptyView.setVisibility(View.GONE);
                }
            }

            @Override
            public void onFailure(Exception e, ResultModel result) {
                super.onFailure(e, result);
                dismissDialog();
                if (isFinishing()) {
                    return;
                }
                pullView.onRefreshComplete();
                if (pics.isEmpty()) {
                    emptyView.setVisibility(View.VISIBLE);
                    if (!CommonUtils.isNetworkAvailable(getContext())) {
                        emptyView.setErrorNetWork();
                    } else {
                        emptyView.setErrorRequest();
                    }
                } else {
                    showErrorResult(result);
                }
            }
        });
    }

    private void preview(int position) {
        Intent intent = new Intent(getContext(), ImgPreViewActivity.class);
        intent.putParcelableArrayListExtra("img", pics);
        intent.putExtra("position", position);
        intent.putExtra(Constant.TYPE, 1);
        startActivity(intent);
        overridePendingTransition(R.anim.zoom_enter, R.anim.no_anim);
    }

    private class PicsAdapter extends RecyclerView.Adapter<PicsAdapter.PicHolder> {

        @Override
        public PicHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            ImageView imageView = new ImageView(parent.getContext());
            int side = parent.getResources().getDisplayMetrics().widthPixels / COLUMNS;
            RecyclerView.LayoutParams params = new RecyclerView.LayoutParams(side, side);
            int margin = CommonUtils.dip2px(1);
            params.setMargins(margin, margin, margin, margin);
            imageView.setLayoutParams(params);
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            imageView.setBackgroundColor(0xFFEBEBEB);
            return new PicHolder(imageView);
        }

        @Override
        public void onBindViewHolder(PicHolder holder, final int position) {
            VideoModel model = pics.get(position);
            String thumb = TextUtils.isEmpty(model.getThumb()) ? model.getUrl() : model.getThumb();
            Glide.with(getContext()).load(thumb).centerCrop().into(holder.image);
            holder.image.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    preview(position);
                }
            });
        }

        @Override
        public int getItemCount() {
            return pics.size();
        }

        class PicHolder extends RecyclerView.ViewHolder {
            final ImageView image;

            PicHolder(ImageView itemView) {
                super(itemView);
                image = itemView;
            }
        }
    }
}
