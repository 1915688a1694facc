package com.priratix.sportschina.activity.control;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import basicinfo.http.OkHttpHelper;
import basicinfo.http.SimpleHttpListener;
import basicinfo.model.ResultModel;
import basicinfo.view.CommonTitle;
import basicinfo.view.imageview.TouchImageView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.handmark.pulltorefresh.library.extra.LVCircularZoom;
import com.priratix.sportschina.R;
import com.priratix.sportschina.activity.base.BaseActivity;
import com.priratix.sportschina.model.ReportDataModel;
import com.priratix.sportschina.model.ReportListModel;
import com.priratix.sportschina.utils.CommonUtils;
import com.priratix.sportschina.utils.Constant;
import com.priratix.sportschina.view.TextureVideoPlayer;

import java.util.HashMap;

/**
 * 管理后台 - 上报详情: 查看打卡上传的图片/视频, 通过(/manage/api/report_deal method=1)或驳回(RefuseReasonActivity)。
 * 入参: Constant.MODEL = ReportListModel, Constant.STRING = 线路 id。处理完返回 RESULT_OK。
 * 视频显示封面, 由 AuditActivity 播放(Constant.STEP 传入并带回播放位置)。
 */
public class ReportDetailActivity extends BaseActivity {

    private static final int REQUEST_REFUSE = 1001;
    private static final int REQUEST_FULL_SCREEN = 1002;

    @BindView(R.id.report_detail_title)
    CommonTitle reportDetailTitle;
    @BindView(R.id.report_detail_refused)
    Button reportDetailRefused;
    @BindView(R.id.report_detail_cover)
    TouchImageView imageView;
    @BindView(R.id.report_detail_submit)
    Button reportDetailSubmit;
    @BindView(R.id.control)
    RelativeLayout control;
    @BindView(R.id.play_video_view)
    TextureVideoPlayer videoView;
    @BindView(R.id.play_video_cover)
    ImageView playVideoCover;
    @BindView(R.id.play_video_play)
    ImageView playImage;
    @BindView(R.id.play_current)
    TextView timeView;
    @BindView(R.id.play_all)
    TextView totalView;
    @BindView(R.id.play_bar)
    SeekBar seekBar;
    @BindView(R.id.play_video_state_layout)
    RelativeLayout stateLayout;
    @BindView(R.id.play_load)
    LVCircularZoom loadView;
    @BindView(R.id.play_video_layout)
    FrameLayout playVideoLayout;
    @BindView(R.id.play_state)
    ImageView playState;
    @BindView(R.id.image_preview)
    FrameLayout imagePreview;
    @BindView(R.id.progress)
    ProgressBar progress;

    private ReportListModel listModel;
    private String lineId;
    private String url;
    private int currentPosition;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_report_detail;
    }

    @Override
    protected void initData() {
        Intent intent = getIntent();
        listModel = intent.getParcelableExtra(Constant.MODEL);
        lineId = intent.getStringExtra(Constant.STRING);
        ReportDataModel data = listModel == null ? null : listModel.getData();
        if (data == null || TextUtils.isEmpty(data.getFileurl())) {
            CommonUtils.showToast(getContext(), R.string.error_msg);
            finish();
            return;
        }
        url = data.getFileurl();
        if (!TextUtils.isEmpty(listModel.getTitle())) {
            reportDetailTitle.setTitleText(listModel.getTitle());
        }
        // 置灰(status 1)的只能查看, 不能审核
        boolean canDeal = listModel.getFlag() == null || listModel.getFlag().getStatus() != 1;
        control.setVisibility(canDeal ? View.VISIBLE : View.GONE);

        if (TextUtils.equals("1", data.getFiletype())) {
            showVideo();
        } else {
            showImage();
        }
    }

    @Override
    protected void setEvent() {
        reportDetailTitle.setTitleBarClickListener(barClickListener);
    }

    private void showImage() {
        playVideoLayout.setVisibility(View.GONE);
        imagePreview.setVisibility(View.VISIBLE);
        progress.setVisibility(View.VISIBLE);
        Glide.with(getContext()).load(url).asBitmap().into(new SimpleTarget<Bitmap>() {
            @Override
            public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                progress.setVisibility(View.GONE);
                imageView.setImageBitmap(resource);
                imageView.setZoom(1.0f);
            }

            @Override
            public void onLoadFailed(Exception e, Drawable errorDrawable) {
                progress.setVisibility(View.GONE);
                CommonUtils.showToast(getContext(), R.string.error_msg);
            }
        });
    }

    private void showVideo() {
        imagePreview.setVisibility(View.GONE);
        playVideoLayout.setVisibility(View.VISIBLE);
        stateLayout.setVisibility(View.GONE);
        playImage.setImageResource(R.mipmap.icon_play);
        Glide.with(getContext()).load(url).diskCacheStrategy(DiskCacheStrategy.SOURCE).into(playVideoCover);
    }

    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.report_detail_submit:
                deal();
                break;
            case R.id.report_detail_refused:
                Intent refuse = new Intent(getContext(), RefuseReasonActivity.class);
                refuse.putExtra(Constant.STRING, listModel);
                refuse.putExtra(Constant.LINE_ID, lineId);
                startActivityForResult(refuse, REQUEST_REFUSE);
                break;
            case R.id.play_video_play:
            case R.id.play_state:
                // 全屏播放
                Intent full = new Intent(getContext(), AuditActivity.class);
                full.putExtra(Constant.STRING, url);
                full.putExtra(Constant.STEP, currentPosition);
                startActivityForResult(full, REQUEST_FULL_SCREEN);
                overridePendingTransition(R.anim.zoom_enter, 0);
                break;
        }
    }

    /**
     * 审核通过
     */
    private void deal() {
        showProgressDialog();
        HashMap<String, String> params = new HashMap<>();
        params.put("id", listModel.getId());
        params.put("method", "1");
        OkHttpHelper.getInstance().executeAsyncTask("/manage/api/report_deal", params, new SimpleHttpListener() {
            @Override
            public void onSuccess(ResultModel result) {
                super.onSuccess(result);
                dismissDialog();
                CommonUtils.showToast(getContext(), R.string.make_success);
                setResult(Activity.RESULT_OK);
                finish();
            }

            @Override
            public void onFailure(Exception e, ResultModel result) {
                super.onFailure(e, result);
                dismissDialog();
                showErrorResult(result);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_REFUSE && resultCode == RESULT_OK) {
            setResult(RESULT_OK);
            finish();
        } else if (requestCode == REQUEST_FULL_SCREEN && resultCode == RESULT_OK && data != null) {
            currentPosition = data.getIntExtra(Constant.STEP, 0);
        }
    }
}
