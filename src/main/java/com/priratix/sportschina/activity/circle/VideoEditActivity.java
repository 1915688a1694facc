/*
 * Lets the user pick a segment of a local video, up to 20 s long, and writes that segment to a new
 * file returned to the caller. A horizontally scrolling strip of thumbnails, filled by a
 * background extraction thread through MainHandler, stands for the whole timeline, and a
 * RangeSeekBar covers a window of at most 20 s of it. leftProgress and rightProgress hold the
 * selected start and end in milliseconds of the whole video: seek bar values plus scrollPos, the
 * time offset produced by scrolling the strip. Playback loops over that range: videoStart restarts
 * a once-per-second check that rewinds to leftProgress when playback passes rightProgress, and an
 * animator slides a position marker across the range. ClipTask cuts the range and returns the
 * updated MediaModel.
 */
package com.priratix.sportschina.activity.circle;

import android.animation.ValueAnimator;
import android.content.Intent;
import android.graphics.Rect;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.priratix.sportschina.R;
import com.priratix.sportschina.activity.base.BaseActivity;
import com.priratix.sportschina.adapter.VideoAlbumAdapter;
import com.priratix.sportschina.model.MediaModel;
import com.priratix.sportschina.model.VideoEditModel;
import com.priratix.sportschina.utils.CommonUtils;
import com.priratix.sportschina.utils.Constant;
import com.priratix.sportschina.utils.FileUtils;
import com.priratix.sportschina.utils.video.ExtractFrameWorkThread;
import com.priratix.sportschina.utils.video.ExtractVideoInfoUtil;
import com.priratix.sportschina.utils.video.PictureUtils;
import com.priratix.sportschina.view.layout.VideoPlayView;
import com.priratix.sportschina.view.progress.RangeSeekBar;
import com.lansosdk.videoeditor.LanSoEditor;
import com.lansosdk.videoeditor.VideoEditor;

import java.io.File;
import java.lang.ref.WeakReference;

public class VideoEditActivity extends BaseActivity {
  @BindView(R.id.id_rv_id) RecyclerView mRecyclerView;
  @BindView(R.id.positionIcon) ImageView positionIcon;
  @BindView(R.id.id_seekBarLayout) LinearLayout seekBarLayout;
  @BindView(R.id.video_view) VideoPlayView videoView;

  private ExtractVideoInfoUtil mExtractVideoInfoUtil;
  private VideoAlbumAdapter videoEditAdapter;
  private ExtractFrameWorkThread mExtractFrameWorkThread;
  /**
   * All in milliseconds; scrollPos is the time offset from scrolling the strip and is added to
   * seek bar values.
   */
  private long duration, leftProgress, rightProgress, scrollPos = 0;
  private int mScaledTouchSlop;
  /**
   * lastScrollX is the strip scroll at the last handled scroll event; marginLeftRight is the 35 dp
   * gap before the first thumbnail, and after the last one when the strip is wider than the
   * window.
   */
  private int lastScrollX, marginLeftRight;
  private MediaModel mediaModel;
  private String OutPutFileDirPath;
  private int mMaxWidth;
  private boolean isSeeking;
  private static final long MAX_CUT_DURATION = 20000L;//最大剪辑时间
  private static final long MIN_CUT_DURATION = 3 * 1000L;//最小剪辑时间
  private static final int MAX_COUNT_RANGE = 10;  //SeekBar的区域内一共有多少张图片
  /**
   * True when the last onScrolled moved at least the touch slop; a scroll-state change pauses
   * playback only while this is set.
   */
  private boolean isOverScaledTouchSlop;
  private ValueAnimator animator;
  private float averagePxMs;//每毫秒对应多少个px
  private float averageMsPx;//每个px对应多少毫秒
  private RangeSeekBar seekBar;
  @BindView(R.id.clip_cancel) TextView clipCancel;
  @BindView(R.id.clip_done) TextView clipDone;
  private Handler handler = new Handler();

  @Override protected int getLayoutId() {
    return R.layout.activity_video_clip;
  }

  @Override protected void initData() {
    mediaModel = getIntent().getParcelableExtra(Constant.MEDIA);
    // Returning here leaves the extractor, the extraction thread and the thumbnail directory
    // unset, and onDestroy checks each for null.
    if (!FileUtils.fileExists(mediaModel.getOriginal())) {
      CommonUtils.showToast(getContext(), R.string.video_cant_found);
      finish();
      return;
    }

    LanSoEditor.initSDK(this, "run_LanSongEditor.key");
    mExtractVideoInfoUtil = new ExtractVideoInfoUtil(mediaModel.getOriginal());
    duration = Long.valueOf(mExtractVideoInfoUtil.getVideoLength());
    // Timeline width: screen width less the two 35 dp margins.
    mMaxWidth = CommonUtils.getScreenWidth(getContext()) - CommonUtils.dip2px(70);
    mScaledTouchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
    // Order matters: initView sets the adapter and marginLeftRight used by initEditVideo, and
    // initPlay's videoStart needs the seek bar, progress values and averagePxMs set by
    // initEditVideo.
    initView();
    initEditVideo();
    initPlay();
  }

  @Override protected void setEvent() {

  }

  private void initView() {
    mRecyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
    // Each thumbnail is one tenth of the timeline width, so ten fill the visible window.
    videoEditAdapter = new VideoAlbumAdapter(getContext(), mMaxWidth / MAX_COUNT_RANGE);
    mRecyclerView.setAdapter(videoEditAdapter);
    mRecyclerView.addOnScrollListener(mOnScrollListener);
    marginLeftRight = CommonUtils.dip2px(35);
  }

  private void initEditVideo() {
    //初始化底部
    int thumbnailsCount;//需要的缩略图个数
    int rangeWidth;//seekBar的区域宽度
    boolean isOverScale_ = false;//是否超出最大裁剪时间
    if (duration <= MAX_CUT_DURATION) {
      thumbnailsCount = MAX_COUNT_RANGE;
      rangeWidth = mMaxWidth;
    } else {
      isOverScale_ = true;
      // Example: a 50 000 ms video gives 50000 / 20000 * 10 = 25 thumbnails and a strip 2.5
      // windows wide, each window covering 20 s.
      thumbnailsCount = (int) (duration * 1.0f / (MAX_CUT_DURATION * 1.0f) * MAX_COUNT_RANGE);
      rangeWidth = mMaxWidth / MAX_COUNT_RANGE * thumbnailsCount;
    }
    //时间轴距离左右的全部距离
    mRecyclerView.addItemDecoration(new EditSpacingItemDecoration(marginLeftRight, thumbnailsCount));

    if (isOverScale_) {
      // For long videos the bar spans only 0 to 20 000 ms; later parts are reached by scrolling
      // the strip.
      seekBar = new RangeSeekBar(this, 0L, MAX_CUT_DURATION);
      seekBar.setSelectedMinValue(0L);
      seekBar.setSelectedMaxValue(MAX_CUT_DURATION);
    } else {
      seekBar = new RangeSeekBar(this, 0L, duration);
      seekBar.setSelectedMinValue(0L);
      seekBar.setSelectedMaxValue(duration);
    }
    //seekbar的最小裁剪间距
    seekBar.setMin_cut_time(MIN_CUT_DURATION);
    //拖动时持续回调
    seekBar.setNotifyWhileDragging(true);
    seekBar.setOnRangeSeekBarChangeListener(mOnRangeSeekBarChangeListener);
    seekBarLayout.addView(seekBar);
    //每个px对应多少毫秒(即时间轴的刻度)
    averageMsPx = (duration * 1.0f / (rangeWidth * 1.0f));
    //得到缩略图保存路径
    OutPutFileDirPath = PictureUtils.getSaveEditThumbnailDir(this);
    //获取缩略图，每个的高宽和个数
    int extractW = (mMaxWidth / MAX_COUNT_RANGE);
    int extractH = CommonUtils.dip2px(50);
    //创建并开始抽帧线程
    mExtractFrameWorkThread = new ExtractFrameWorkThread(extractW, extractH, mUIHandler, mediaModel.getFilePath(),
        OutPutFileDirPath, 0, duration, thumbnailsCount);

    mExtractFrameWorkThread.start();

    leftProgress = 0;
    rightProgress = (isOverScale_ ? MAX_CUT_DURATION : duration);
    //右边减去左边，即当前剪辑的视频长度，得到每毫秒多少px
    averagePxMs = (mMaxWidth * 1.0f / (rightProgress - leftProgress));

  }

  private void initPlay() {
    videoView.setUrl(mediaModel.getOriginal());
    videoView.setVideoWidthHeight(mediaModel.getWidth(), mediaModel.getHeight(), mediaModel.getVideoDegree());
    videoView.autoStart(true);
    videoView.setLooping(true);
    videoStart();
  }

  //滚动时定位播放位置
  private final RecyclerView.OnScrollListener mOnScrollListener = new RecyclerView.OnScrollListener() {
    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
      super.onScrollStateChanged(recyclerView, newState);
      // Idle resumes playback along with the marker and progress check; any other state marks
      // seeking and pauses only if the last scroll passed the touch slop.
      if (newState == RecyclerView.SCROLL_STATE_IDLE) {
        //滚动停止
        isSeeking = false;
        videoStart();
      } else {
        isSeeking = true;//正在滚动时定位到某个位置
        if (isOverScaledTouchSlop && videoView != null && videoView.isPlaying()) {
          videoPause();
        }
      }
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
      super.onScrolled(recyclerView, dx, dy);
      isSeeking = false;
      int scrollX = getScrollXDistance();
      //如果这次滚动距离小于最小距离则不处理
      if (Math.abs(lastScrollX - scrollX) < mScaledTouchSlop) {
        isOverScaledTouchSlop = false;
        return;
      }

      isOverScaledTouchSlop = true;
      //初始状态
      if (scrollX == -marginLeftRight) {
        //不管哪种裁剪视频，一开始肯定从0开始
        scrollPos = 0;
      } else {

        if (videoView != null && videoView.isPlaying()) {
          videoPause();
        }
        isSeeking = true;
        // Adding the margin back gives pixels scrolled; example: scrollX 465 with a 35 px margin
        // is 500 px, at 20 ms per px scrollPos 10 000, moving the range 10 s later.
        scrollPos = (long) (averageMsPx * (marginLeftRight + scrollX));

        leftProgress = seekBar.getSelectedMinValue() + scrollPos;
        rightProgress = seekBar.getSelectedMaxValue() + scrollPos;
        videoView.seekTo((int) leftProgress);
      }

      lastScrollX = scrollX;
    }
  };

  /**
   * 水平滚动距离
   */
  private int getScrollXDistance() {
    // Returns the index of the first visible item times its width minus its left edge, which
    // equals pixels scrolled minus marginLeftRight; this relies on every thumbnail having the same
    // width.
    LinearLayoutManager layoutManager = (LinearLayoutManager) mRecyclerView.getLayoutManager();
    //当前屏幕看到的第一个item的位置

    int position = layoutManager.findFirstVisibleItemPosition();
    //获取第一个可见的view

    View firstVisibleChildView = layoutManager.findViewByPosition(position);
    int itemWidth = firstVisibleChildView.getWidth();
    return (position) * itemWidth - firstVisibleChildView.getLeft();
  }

  /**
   * Static with a weak reference so queued thumbnail messages don't hold a finished activity;
   * messages arriving after it is gone are dropped.
   */
  private static class MainHandler extends Handler {
    private final WeakReference<VideoEditActivity> mActivity;

    MainHandler(VideoEditActivity activity) {
      mActivity = new WeakReference<>(activity);
    }

    @Override
    public void handleMessage(Message msg) {
      VideoEditActivity activity = mActivity.get();
      switch (msg.what) {

        case 0://获取到缩略图信息后刷新适配器显示
          if (activity != null && activity.videoEditAdapter != null) {
            VideoEditModel model = (VideoEditModel) msg.obj;
            activity.videoEditAdapter.addItemVideoInfo(model);
          }
          break;
      }
    }

  }

  private final MainHandler mUIHandler = new MainHandler(this);

  private final RangeSeekBar.OnRangeSeekBarChangeListener mOnRangeSeekBarChangeListener = new RangeSeekBar.OnRangeSeekBarChangeListener() {
    @Override
    public void onRangeSeekBarValuesChanged(RangeSeekBar bar, long minValue, long maxValue, int action, boolean isMin,
        RangeSeekBar.Thumb pressedThumb) {
      // Seek bar values are relative to the visible window; adding scrollPos turns them into
      // positions in the whole video.
      leftProgress = (minValue + scrollPos);
      rightProgress = (maxValue + scrollPos);
      switch (action) {
        case MotionEvent.ACTION_DOWN:
          isSeeking = false;
          videoPause();
          break;
        case MotionEvent.ACTION_UP:
          isSeeking = false;
          videoStart();
          videoView.seekTo((int) leftProgress);
          break;
        case MotionEvent.ACTION_MOVE:
          isSeeking = true;
          // While dragging, the preview follows whichever thumb is moving.
          videoView.seekTo((int) (pressedThumb == RangeSeekBar.Thumb.MIN ? leftProgress : rightProgress));
          break;
      }
    }
  };

  /**
   * 播放位置指示动画
   */
  private void anim() {
    if (positionIcon.getVisibility() == View.GONE) {
      positionIcon.setVisibility(View.VISIBLE);
    }
    FrameLayout.LayoutParams params =
        (FrameLayout.LayoutParams) positionIcon.getLayoutParams();

    // Subtracting scrollPos returns to window-relative time; example: range 2000 to 8000 ms, 0.05
    // px per ms and a 35 px margin give 135 to 335 px.
    int start = (int) (marginLeftRight + (leftProgress - scrollPos) * averagePxMs);
    int end = (int) (marginLeftRight + (rightProgress - scrollPos) * averagePxMs);
    animator = ValueAnimator.ofInt(start, end);
    // The animation lasts as long as the range in ms, so the marker moves at playback speed.
    animator.setDuration((rightProgress - scrollPos) - (leftProgress - scrollPos));

    animator.setInterpolator(new LinearInterpolator());
    animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
      @Override
      public void onAnimationUpdate(ValueAnimator animation) {
        params.leftMargin = (int) animation.getAnimatedValue();
        positionIcon.setLayoutParams(params);
      }
    });
    animator.start();
  }

  /**
   * 开始播放
   */
  private void videoStart() {
    if (!videoView.isPlaying()) {
      videoView.start();
    }
    positionIcon.clearAnimation();
    // Cancelling the running animator first leaves one animation driving the marker's layout
    // params.
    if (animator != null && animator.isRunning()) {
      animator.cancel();
    }
    anim();
    // Removing before posting keeps repeated calls from stacking several checkers.
    handler.removeCallbacks(run);
    handler.post(run);
  }

  /**
   * 视频播放进度更新
   */
  private void videoProgressUpdate() {
    long currentPosition = videoView.getCurrentPosition();
    // Checked once a second, so playback can run up to about a second past rightProgress before
    // rewinding.
    if (currentPosition >= rightProgress) {
      videoView.seekTo((int) leftProgress);
      positionIcon.clearAnimation();
      if (animator != null && animator.isRunning()) {
        animator.cancel();
      }
      anim();
    }
  }

  /**
   * 视频暂停播放
   */
  private void videoPause() {
    isSeeking = false;
    if (videoView != null && videoView.isPlaying()) {
      videoView.pause();
      // The progress check is stopped only when the video was actually playing.
      handler.removeCallbacks(run);
    }
    if (positionIcon.getVisibility() == View.VISIBLE) {
      positionIcon.setVisibility(View.GONE);
    }
    positionIcon.clearAnimation();
    if (animator != null && animator.isRunning()) {
      animator.cancel();
    }
  }

  private Runnable run = new Runnable() {
    @Override
    public void run() {
      videoProgressUpdate();
      // Reschedules itself every 1000 ms until removed by videoPause or onDestroy.
      handler.postDelayed(run, 1000);
    }
  };

  @Override protected void onResume() {
    super.onResume();
    if (videoView != null) {
      // Returning to the screen re-seeks to the range start.
      videoView.seekTo((int) leftProgress);
    }
  }

  @Override protected void onPause() {
    super.onPause();
    if (videoView != null && videoView.isPlaying()) {
      videoPause();
    }
  }

  @Override protected void onDestroy() {
    super.onDestroy();
    if (animator != null) {
      animator.cancel();
    }
    if (videoView != null) {
      videoView.stop();
    }
    if (mExtractVideoInfoUtil != null) {
      mExtractVideoInfoUtil.release();
    }
    mRecyclerView.removeOnScrollListener(mOnScrollListener);
    if (mExtractFrameWorkThread != null) {
      mExtractFrameWorkThread.stopExtract();
    }
    // Clearing both handlers stops pending thumbnail messages and the progress loop after
    // teardown.
    mUIHandler.removeCallbacksAndMessages(null);
    handler.removeCallbacksAndMessages(null);
    if (!TextUtils.isEmpty(OutPutFileDirPath)) {
      FileUtils.deleteDir(OutPutFileDirPath);
    }
  }

  /**
   * 缩略图间距
   */
  class EditSpacingItemDecoration extends RecyclerView.ItemDecoration {
    private int space;
    private int thumbnailsCount;

    public EditSpacingItemDecoration(int space, int thumbnailsCount) {
      this.space = space;
      this.thumbnailsCount = thumbnailsCount;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
      int pos = parent.getChildAdapterPosition(view);
      // The first item gets the left margin; the last gets a right margin only when there are more
      // than ten thumbnails, so its end can scroll to the window's right edge.
      if (pos == 0) {
        // 留出刻度的位置
        outRect.left = space;
        outRect.right = 0;
      } else if (thumbnailsCount > MAX_COUNT_RANGE && pos == (thumbnailsCount - 1)) {
        outRect.left = 0;
        outRect.right = space;
      } else {
        outRect.left = 0;
        outRect.right = 0;
      }
    }
  }

  @OnClick({ R.id.clip_cancel, R.id.clip_done }) public void onClick(View view) {
    switch (view.getId()) {
      case R.id.clip_cancel:
        finish();
        break;
      case R.id.clip_done:
        new ClipTask().execute();
        break;
    }
  }

  /**
   * 视频剪辑
   */
  class ClipTask extends AsyncTask<Object, Object, String> {

    @Override protected void onPreExecute() {
      super.onPreExecute();
      showProgressDialog();
      videoPause();
    }

    @Override protected String doInBackground(Object... params) {
      VideoEditor videoEditor = new VideoEditor();
      // The output file is named after the current time in ms; success is judged only by the file
      // existing after the cut.
      String temp = FileUtils.getCacheDirectory(getContext()).getAbsolutePath() + File.separator;
      String lsFile = System.currentTimeMillis() + ".mp4";
      // Start and length go from milliseconds to seconds.
      videoEditor.executeVideoCutOut(mediaModel.getOriginal(), temp + lsFile, leftProgress / 1000.f,
          (rightProgress - leftProgress) / 1000.f);
      if (!FileUtils.fileExists(temp + lsFile)) {
        return null;
      }
      return temp + lsFile;
    }

    @Override protected void onPostExecute(String path) {
      super.onPostExecute(path);
      dismissDialog();
      // With no path no result is set, so the caller gets the default cancelled result.
      if (!TextUtils.isEmpty(path)) {
        //通知媒体文件
        notifyMediaData(path);
        Intent intent = new Intent();
        mediaModel.setFilePath(path);
        // Length of the selected range in milliseconds.
        mediaModel.setDuration((int) (rightProgress - leftProgress));
        intent.putExtra(Constant.MEDIA, mediaModel);
        setResult(RESULT_OK, intent);
      }
      finish();
    }
  }
}
