/*
 * Plays one video passed in the launching intent and returns the last playback position to the
 * caller. initData reads the model and start position, fits the video frame to the screen width,
 * and sends http URLs through a local caching proxy. setEvent wires the touch, seek bar and player
 * listeners, and playback begins when the player reports its texture is available. The player
 * callbacks keep currentPosition, the seek bar, the time labels and the loading spinner in step.
 * remindTask polls every second to hide the controls three seconds after a touch shows them, and
 * finish stops that loop and returns currentPosition under Constant.STEP.
 */
package com.priratix.sportschina.activity.circle;

import android.content.Intent;
import android.os.Handler;
import android.provider.Settings;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.priratix.sportschina.R;
import com.priratix.sportschina.SportsChinaApplication;
import com.priratix.sportschina.activity.base.BaseActivity;
import com.priratix.sportschina.model.VideoModel;
import com.priratix.sportschina.utils.CommonUtils;
import com.priratix.sportschina.utils.Constant;
import com.priratix.sportschina.view.TextureVideoPlayer;
import com.priratix.sportschina.view.dialog.MessageDialog;
import com.danikula.videocache.HttpProxyCacheServer;
import com.handmark.pulltorefresh.library.extra.LVCircularZoom;

import java.text.SimpleDateFormat;

/**
 * 视频播放
 */

public class PlayerVideoActivity extends BaseActivity {

    @BindView(R.id.play_video_play)
    ImageView playImage;
    @BindView(R.id.play_video_close)
    TextView closeView;
    @BindView(R.id.play_video_view)
    TextureVideoPlayer videoView;
    @BindView(R.id.play_video_layout)
    FrameLayout videoLayout;
    @BindView(R.id.play_video_state_layout)
    RelativeLayout stateLayout;
    @BindView(R.id.play_bar)
    SeekBar seekBar;
    @BindView(R.id.play_current)
    TextView timeView;
    @BindView(R.id.play_all)
    TextView totalView;
    @BindView(R.id.play_video_cover)
    ImageView cover;
    @BindView(R.id.play_load)
    LVCircularZoom loadView;
    /**
     * Turns the millisecond positions and durations reported by the player into minute:second text
     * for the two time labels.
     */
    private SimpleDateFormat dateFormat = new SimpleDateFormat("mm:ss");
    private Handler handler = new Handler();
    /**
     * Playback position in milliseconds. It starts from the intent, changes on user seeks and
     * pauses, resets to 0 at the end of playback and is returned from finish.
     */
    private int currentPosition;
    /**
     * Time the controls were last shown by a touch on the video; remindTask hides them once 3000
     * ms have passed since then.
     */
    private long touchTime;
    /**
     * Press point of the current gesture, kept so dispatchTouchEvent can spot a downward swipe on
     * release.
     */
    private float downX, downY;
    private VideoModel videoModel;
    private HttpProxyCacheServer proxy;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_play_video;
    }

    @Override
    protected void initData() {
        Intent intent = getIntent();
        // Without a model nothing can play, so the else branch shows an error toast and closes the
        // activity.
        videoModel = intent.getParcelableExtra(Constant.STRING);
        if (videoModel != null) {
            try {
                // The frame always spans the screen width. A square video gets a square frame, and
                // a landscape video gets a height scaled by its aspect ratio: a 1920x1080 video on
                // a 1080-wide screen gives 1080 / 1920 * 1080 = 607.5, cut to 607. A portrait
                // video keeps the full screen height.
                DisplayMetrics dm = getResources().getDisplayMetrics();
                float vw = dm.widthPixels;
                float vh = dm.heightPixels;
                if (videoModel.getWidth() == videoModel.getHeight()) {
                    vh = vw;
                } else if (videoModel.getWidth() > videoModel.getHeight()) {
                    vh = (int) ((float) dm.widthPixels / videoModel.getWidth() * videoModel.getHeight());
                }
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams((int) vw, (int) vh);
                params.addRule(RelativeLayout.CENTER_IN_PARENT);
                videoLayout.setLayoutParams(params);
                videoView.setVideoWidthHeight(videoModel.getWidth(), videoModel.getHeight());
            } catch (Exception e) {
                // A failure while sizing is only printed, so the URL, cover and player setup below
                // still run.
                e.printStackTrace();
            }
            // Caller-supplied resume point in milliseconds, defaulting to 0; onStart seeks to it
            // once the duration is known.
            currentPosition = intent.getIntExtra(Constant.STEP, 0);
            proxy = SportsChinaApplication.getProxy(getContext());
            timeView.setText("00:00");
            totalView.setText("00:00");
            // Remote videos play through the proxy's local URL so their data can be cached. Any
            // other URL is handed to the player unchanged.
            if (videoModel.getUrl().startsWith("http")) {
                videoView.setUrl(proxy.getProxyUrl(videoModel.getUrl()));
            } else {
                videoView.setUrl(videoModel.getUrl());
            }
            // The thumbnail covers the frame until onStart hides it when playback begins.
            Glide.with(getContext())
                    .load(videoModel.getThumb())
                    .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                    .into(cover);
            videoView.setVideoMode(2);
        } else {
            CommonUtils.showToast(getContext(), R.string.error_play_video);
            finish();
        }
    }

    @Override
    protected void setEvent() {
        videoView.setOnTouchListener(touchListener);
        seekBar.setOnSeekBarChangeListener(seekBarChangeListener);
        videoView.setOnVideoPlayingListener(videoPlayingListener);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                this.downX = event.getX();
                this.downY = event.getY();
                break;
            case MotionEvent.ACTION_UP:
                if (event.getY() - downY > 50 && Math.abs(event.getX() - downX) < 50) {
                    finish();
                }
                break;
        }
        // The event is still passed on, so the video's touch listener and the buttons keep
        // working.
        return super.dispatchTouchEvent(event);
    }

    @OnClick({R.id.play_video_close, R.id.play_video_play})
    public void onViewClick(View v) {
        switch (v.getId()) {
            case R.id.play_video_close:
                finish();
                break;
            case R.id.play_video_play:
                makePlayerState();
                break;
        }
    }

    /**
     * Toggles playback for the play button and for onTextureAvailable. Remote videos start only
     * when a network is available; otherwise a dialog offers to open settings.
     */
    private void makePlayerState() {
        if (videoView.isPlaying()) {
            videoView.pause();
        } else {
            if (videoModel.getUrl().startsWith("http")) {
                if (CommonUtils.isNetworkAvailable(getContext())) {
                    videoView.start();
                } else {
                    showNetNoneDialog();
                }
            } else {
                videoView.start();
            }

        }
    }

    /**
     * Each touch on the video flips the controls between shown and hidden. touchTime is stamped
     * only when they are shown, which restarts the three-second auto-hide.
     */
    View.OnTouchListener touchListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            if (stateLayout.getVisibility() == View.VISIBLE) {
                stateLayout.setVisibility(View.GONE);
                playImage.setVisibility(View.GONE);
            } else {
                stateLayout.setVisibility(View.VISIBLE);
                playImage.setVisibility(View.VISIBLE);
                touchTime = System.currentTimeMillis();
            }
            // Returning false leaves the event unconsumed by this listener.
            return false;
        }
    };

    /**
     * Confirming opens the system settings screen. Cancelling just closes the dialog.
     */
    private void showNetNoneDialog() {
        MessageDialog dialog = new MessageDialog(getContext(), getString(R.string.open), getString(R.string.cancel));
        dialog.setTitle(getString(R.string.alert));
        dialog.setMessage(getString(R.string.net_none));
        dialog.show(new MessageDialog.MessageCallBack() {
            @Override
            public void onOkClick() {
                Intent intent = new Intent(Settings.ACTION_SETTINGS);
                startActivity(intent);
            }

            public void onCancelClick() {

            }
        });
    }


    /**
     * Progress is in milliseconds because onStart sets the maximum to the duration. Only user
     * drags seek, so the setProgress calls from onPlaying do not trigger a seek.
     */
    SeekBar.OnSeekBarChangeListener seekBarChangeListener = new SeekBar.OnSeekBarChangeListener() {
        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            if (fromUser) {
                currentPosition = progress;
                videoView.seekTo(progress);
            }
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {

        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {

        }
    };
    TextureVideoPlayer.OnVideoPlayingListener videoPlayingListener = new TextureVideoPlayer.OnVideoPlayingListener() {
        @Override
        public void onStart() {
            loadView.stopAnim();
            loadView.setVisibility(View.GONE);
            cover.setVisibility(View.GONE);
            timeView.setText("00:00");
            // The duration is only known once playback starts, so the total label and the seek bar
            // maximum are filled in here.
            totalView.setText(dateFormat.format(videoView.getDuration()));
            playImage.setImageResource(R.mipmap.icon_pause);
            seekBar.setMax(videoView.getDuration());
            // Resumes from the caller's position, or from the point saved by onPause, instead of
            // starting at 0.
            if (currentPosition > 0) {
                videoView.seekTo(currentPosition);
            }
            // Starts the once-per-second auto-hide loop in remindTask.
            handler.postDelayed(remindTask, 1000);
        }

        @Override
        public void onPlaying(int duration, int current) {
            seekBar.setProgress(current);
            timeView.setText(dateFormat.format(current));
        }

        @Override
        public void onTextureDestroy() {

        }

        @Override
        public void onTextureAvailable() {
            // Playback is started only once the player's texture exists; makePlayerState starts it
            // because the player is not yet playing.
            makePlayerState();
        }

        @Override
        public void onPause() {
            playImage.setImageResource(R.mipmap.icon_play);
            // Stores the pause point so a later start and finish both use it.
            currentPosition = videoView.getCurrentPosition();
        }

        @Override
        public void onRestart() {
            playImage.setImageResource(R.mipmap.icon_pause);
        }

        @Override
        public void onLoading() {
            // The play button is hidden and the spinner shown until onStart stops the animation.
            playImage.setVisibility(View.GONE);
            loadView.setVisibility(View.VISIBLE);
            loadView.startAnim();
        }

        @Override
        public void onPlayingFinish() {
            // Resets the position so the next start begins at 0, and fills the seek bar to show
            // completion.
            currentPosition = 0;
            seekBar.setProgress(videoView.getDuration());
            playImage.setVisibility(View.VISIBLE);
            playImage.setImageResource(R.mipmap.icon_play);
        }

        @Override
        public void onError(int what, int extra) {

        }

        @Override
        public void onVideoSizeChanged(int width, int height) {

        }
    };

    /**
     * Reschedules itself every 1000 ms until finish removes it. If the controls were shown at t =
     * 10000 ms, the first check at or after 13000 ms hides them.
     */
    Runnable remindTask = new Runnable() {
        @Override
        public void run() {
            if (stateLayout.getVisibility() == View.VISIBLE && System.currentTimeMillis() - touchTime >= 3000) {
                playImage.setVisibility(View.GONE);
                stateLayout.setVisibility(View.GONE);
            }
            handler.postDelayed(remindTask, 1000);
        }
    };

    @Override
    protected void onPause() {
        super.onPause();
        // Pauses the video when the activity leaves the foreground so it does not keep playing in
        // the background.
        if (videoView.isPlaying()) {
            videoView.pause();
        }
    }

    @Override
    public void finish() {
        // Stops the self-posting loop so it cannot run after the activity closes.
        handler.removeCallbacks(remindTask);
        // Reads the live position from the player, replacing any stored value, so the caller can
        // resume from it.
        currentPosition = videoView.getCurrentPosition();
        setResult(RESULT_OK, new Intent().putExtra(Constant.STEP, currentPosition));
        super.finish();
        // Closes with the zoom exit animation and no enter animation for the screen underneath.
        overridePendingTransition(0, R.anim.zoom_exit);
    }
}
