package com.priratix.sportschina.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewStub;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.bumptech.glide.Glide;
import com.priratix.sportschina.R;
import com.priratix.sportschina.adapter.CircleCommendAdapter;
import com.priratix.sportschina.adapter.CirclePraiseAdapter;
import com.priratix.sportschina.contract.CircleDetailContact;
import com.priratix.sportschina.entity.AddCommentParam;
import com.priratix.sportschina.base.model.BaseQueryInfo;
import com.priratix.sportschina.entity.CircleDetailBean;
import com.priratix.sportschina.entity.CommentInfoBean;
import com.priratix.sportschina.entity.PhotoInfo;
import com.priratix.sportschina.entity.PraiseInfoBean;
import com.priratix.sportschina.entity.QueryCircleDetailParams;
import com.priratix.sportschina.entity.QueryCommentParam;
import com.priratix.sportschina.entity.TendencyAttachsBean;
import com.priratix.sportschina.entity.VideoInfo;
import com.priratix.sportschina.entity.dao.DelCommentParam;
import com.priratix.sportschina.entity.dao.UserInfoBean;
import com.priratix.sportschina.model.CircleDetailModel;
import com.priratix.sportschina.presenter.CircleDetailPresenter;
import com.priratix.sportschina.util.AppUtil;
import com.priratix.sportschina.util.CommonUtil;
import com.priratix.sportschina.widget.MultiImageView;
import com.priratix.sportschina.widget.NormalTitleBar;
import com.makeramen.roundedimageview.RoundedImageView;
import com.mumu.common.base.BaseActivity;
import com.mumu.common.widget.RecyclerViewDivider;

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayer;
import fm.jiecao.jcvideoplayer_lib.JCVideoPlayerStandard;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class CircleDetailActivity extends BaseActivity<CircleDetailPresenter, CircleDetailModel> implements CircleDetailContact.View, View.OnClickListener {

    private NormalTitleBar mNormalTitleBar;
    //0 单张图，1 多张图，2 视频
    private int itemType;
    private String dynamicID;
    private RoundedImageView rv_header;
    private ImageView iv_drop_up, praise_iv, comment_iv;
    private TextView tv_content, tv_collection;
    private ViewStub singleImageVs, multiImageVs, videoInfoVs;
    private LinearLayout edittextbody;
    private EditText editText;
    private ImageView sendIv;
    private RecyclerView mRecyclerView;//评论list视图
    private CircleCommendAdapter mCommendAdapter;
    private RecyclerView mPraiseList;//点赞人列表
    private TextView mPraiseCount;
    private CirclePraiseAdapter mPraiseListAdapter;
    private final String DATE_FORMAT = "yyyy-MM-dd HH:mm:ss";
    private int curPage = 1;

    InputMethodManager imm;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initData();
        reqServer();
        imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
    }

    private void initData() {
        Bundle data = getIntent().getExtras();
        if (data != null) {
            itemType = data.getInt("type");
            dynamicID = data.getString("id");
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_circle_detail;
    }

    @Override
    public void initPresenter() {
        mPresenter.setVM(this, mModel);
    }

    @Override
    public void initView() {
        View titleBar = mTitleBar.inflate();
        mNormalTitleBar = (NormalTitleBar) titleBar.findViewById(R.id.titlebar);
        mNormalTitleBar.setTitleColor(getResources().getColor(R.color.white));
        mNormalTitleBar.setTitleText("动态详情");
        mNormalTitleBar.setOnBackListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CircleDetailActivity.this.finish();
            }
        });
        rv_header = (RoundedImageView) findViewById(R.id.rv_header);
        iv_drop_up = (ImageView) findViewById(R.id.iv_drop_up);
        tv_content = (TextView) findViewById(R.id.tv_content);
        praise_iv = (ImageView) findViewById(R.id.praise_iv);
        comment_iv = (ImageView) findViewById(R.id.comment_iv);
        tv_collection = (TextView) findViewById(R.id.tv_collection);

        singleImageVs = (ViewStub) findViewById(R.id.single_image_vs);
        multiImageVs = (ViewStub) findViewById(R.id.multi_image_vs);
        videoInfoVs = (ViewStub) findViewById(R.id.video_info_vs);

        edittextbody = (LinearLayout) findViewById(R.id.editTextBodyLl);
        editText = (EditText) findViewById(R.id.circleEt);
        sendIv = (ImageView) findViewById(R.id.sendIv);

        mRecyclerView = (RecyclerView) findViewById(R.id.commend_list);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        mRecyclerView.addItemDecoration(new RecyclerViewDivider(mContext,
                LinearLayoutManager.HORIZONTAL, 2, getResources().getColor(R.color.colorf5f5f5)));
        mCommendAdapter = new CircleCommendAdapter(mContext);
        mRecyclerView.setAdapter(mCommendAdapter);

        mPraiseList = (RecyclerView) findViewById(R.id.praise_list);
        mPraiseListAdapter = new CirclePraiseAdapter(mContext);
        mPraiseList.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
        mPraiseList.setAdapter(mPraiseListAdapter);
        mPraiseCount = (TextView) findViewById(R.id.praise_count_tv);

        sendIv.setOnClickListener(this);
    }


    //请求网络数据
    private void reqServer() {

        reqCircleDetail(dynamicID);

        reqCommentList(dynamicID);

        //获取点赞列表
        reqPraiseList(dynamicID);
    }

    /**
     * 获取运动圈详情
     */
    private void reqCircleDetail(String id) {
        String data = JSON.toJSONString(new QueryCircleDetailParams(id));
        RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=UTF-8"), data);
        mPresenter.reqCircleDetail(body);
    }

    private void reqCommentList(String dynamicID){
        //获取评论列表
        String commentList = JSON.toJSONString(new BaseQueryInfo(curPage, 20, new QueryCommentParam(dynamicID)));
        RequestBody body2 = RequestBody.create(MediaType.parse("application/json;charset=UTF-8"), commentList);
        mPresenter.reqCommentList(body2);
    }

    private void reqPraiseList(String dynamicID){
        String praise = JSON.toJSONString(new BaseQueryInfo(1, 6, new QueryCommentParam(dynamicID)));
        RequestBody body3 = RequestBody.create(MediaType.parse("application/json;charset=UTF-8"), praise);
        mPresenter.reqPraiseList(body3);
    }

    @Override
    public void showErrorTip(String msg) {

    }

    @Override
    public void updateCircleDetail(CircleDetailBean bean) {
        if(bean != null){
            TextView tv_create_time = (TextView) findViewById(R.id.tv_create_time);
            SimpleDateFormat sdf = new SimpleDateFormat(DATE_FORMAT);
            tv_create_time.setText(sdf.format(new Date(bean.getCreateDate())));

            UserInfoBean userInfoBean = bean.getUserInfo();
            fillUserInfo(userInfoBean);
            fillContent(bean.getContent());
            //设置点赞个数
            mPraiseCount.setText(CommonUtil.dataOverFormat2W(bean.getPraiseCount()) + "人赞过" + " >");

            List<TendencyAttachsBean> attachsBeanList = bean.getTendencyAttachs();
            List<VideoInfo> videoInfoList = bean.getVedioInfos();
            switch (itemType) {
                case 0:
                    fillSingleImages(attachsBeanList);
                    break;
                case 1:
                    fillMultiImages(attachsBeanList);
                    break;
                case 2:
                    fillVideo(videoInfoList);
                    break;
                case 3:
                    break;
            }
        }
    }

    @Override
    public void updateCommentList(List<CommentInfoBean> list) {
        mCommendAdapter.updateCommentInfo(list);
    }

    @Override
    public void commentSuccess(String code) {
        if("0".equals(code)){
            showShortToast("评论成功！");
            reqCommentList(dynamicID);
        }else {
            showShortToast("网络异常，稍后请重试");
        }
    }

    @Override
    public void delCommentSuccess(String code) {
        if("0".equals(code)){
            showShortToast("评论已删除！");
            mCommendAdapter.removeComment();
        }else {
            showShortToast("网络异常，稍后请重试");
        }
    }

    @Override
    public void updatePraiseList(List<PraiseInfoBean> users) {
        if(users != null && users.size() > 0){
            mPraiseListAdapter.updateData(users);
        }
    }

    private void fillUserInfo(UserInfoBean userInfo) {
        if (userInfo != null) {
            TextView tv_name = (TextView) findViewById(R.id.tv_name);
            tv_name.setText("".equals(CommonUtil.getNullString(userInfo.getNickName())) ? userInfo.getName() : userInfo.getNickName());
            ImageView iv_member = (ImageView) findViewById(R.id.iv_member);
            iv_member.setVisibility(userInfo.getIfAuthen() == 0 ? View.GONE : View.VISIBLE);
            TextView tv_recommend_des = (TextView) findViewById(R.id.tv_recommend_des);
            tv_recommend_des.setText(CommonUtil.getNullString(userInfo.getAuthenHoner()));
            Glide.with(mContext)
                    .load(CommonUtil.getNullString(userInfo.getIcon()))
                    .centerCrop()
                    .placeholder(R.drawable.ic_default)
                    .into(rv_header);
        }
    }

    /**
     * 填充单张图
     */
    private void fillSingleImages(List<TendencyAttachsBean> data) {
        if (data != null && data.size() > 0) {
            final TendencyAttachsBean tendencyAttachsBean = data.get(0);
            if (tendencyAttachsBean != null) {
                ImageView imageView = (ImageView) singleImageVs.inflate().findViewById(R.id.iv_sample_pic);
                Glide.with(mContext)
                        .load(CommonUtil.getNullString(tendencyAttachsBean.getAttachAddress()))
                        .centerCrop()
                        .placeholder(R.drawable.ic_default)
                        .into(imageView);
                imageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ImagePagerActivity.ImageSize imageSize = new ImagePagerActivity.ImageSize(v.getMeasuredWidth(), v.getMeasuredHeight());
                        List<String> photoUrls = new ArrayList<String>();
                        photoUrls.add(tendencyAttachsBean.getAttachAddress());
                        ImagePagerActivity.startImagePagerActivity(mContext, photoUrls, 0, imageSize);
                    }
                });
            }
        }
    }

    /**
     * 填充多张图
     */
    private void fillMultiImages(List<TendencyAttachsBean> data) {
        if (data != null && data.size() > 0) {
            final MultiImageView multiImageView = (MultiImageView) multiImageVs.inflate().findViewById(R.id.ns_gridView);
            final List<PhotoInfo> photoInfos = new ArrayList<>();
            for (TendencyAttachsBean t: data){
                photoInfos.add(new PhotoInfo(""+t.getAttachAddress(),500,500));
            }
            multiImageView.setList(photoInfos);
            multiImageView.setOnItemClickListener(new MultiImageView.OnItemClickListener() {
                @Override
                public void onItemClick(View view, int position) {
                    ImagePagerActivity.ImageSize imageSize = new ImagePagerActivity.ImageSize(view.getMeasuredWidth(), view.getMeasuredHeight());
                    List<String> photoUrls = new ArrayList<String>();
                    for (PhotoInfo photoInfo : photoInfos) {
                        photoUrls.add(photoInfo.url);
                    }
                    ImagePagerActivity.startImagePagerActivity(mContext, photoUrls, position, imageSize);
                }
            });
        }
    }

    /**
     * 填充视频
     */
    private void fillVideo(List<VideoInfo> data) {
        if (data != null && data.size() > 0) {
            final JCVideoPlayerStandard videoView = (JCVideoPlayerStandard) videoInfoVs.inflate().findViewById(R.id.iv_sample_pic);
            VideoInfo videoInfo = data.get(0);
            if (videoInfo != null) {
                String thumbnail1 = videoInfo.getThumbnail1();
                videoView.setUp(CommonUtil.getNullString(videoInfo.getVedioAddrdss()), 0, videoInfo.getIntro());
                Glide.with(this)
                        .load(CommonUtil.getNullString(thumbnail1))
                        .placeholder(R.drawable.ic_default)
                        .error(R.drawable.ic_default)
                        .into(videoView.thumbImageView);
            }
        }
    }

    private void fillContent(String content) {
        tv_content.setText(CommonUtil.getNullString(content));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.sendIv:
                if(AppUtil.isUserLogin()){
                    publishComment();
                }else {
                    showShortToast("登录后才可以评论！");
                }
                break;
        }
    }

    private void publishComment() {
        if (TextUtils.isEmpty(editText.getText().toString())) {
            showShortToast("还是说点什么吧！");
        } else {
            String commen = JSON.toJSONString(new AddCommentParam(dynamicID, "", editText.getText().toString()));
            RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=UTF-8"), commen);
            mPresenter.reqAddComment(body);
            hideSoftKeyBoard();
            editText.setText("");
        }
    }

    public void deleteComment(String commentId){
        String commen = JSON.toJSONString(new DelCommentParam(commentId));
        RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=UTF-8"), commen);
        mPresenter.reqDelComment(body);
    }

    /*
     * 隐藏软键盘
     */
    private void hideSoftKeyBoard() {
        if (imm.isActive()) {
            imm.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT,
                    InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    @Override
    public void onBackPressed() {
        if (JCVideoPlayer.backPress()) {
            return;
        }
        super.onBackPressed();
    }

    @Override
    protected void onPause() {
        super.onPause();
        JCVideoPlayer.releaseAllVideos();
    }
}
