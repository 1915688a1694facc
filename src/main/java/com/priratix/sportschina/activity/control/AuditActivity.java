/*
 * Plays a review video with custom controls and returns the final playback position to the caller.
 * initData takes the URL and a start position from the intent, loads a cover image, and hands the
 * URL to TextureVideoPlayer. Once the texture is ready, playback starts through makePlayerState,
 * and the player's callbacks update the seek bar, time labels and play icon. Touching the video
 * toggles the control layer, and a once-per-second task hides it 3 seconds after it was shown. The
 * close button or a downward swipe finishes with the position in the STEP result extra.
 */
package com.priratix.sportschina.activity.control;

import android.content.Intent;
import android.os.Handler;
import android.provider.Settings;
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
import com.priratix.sportschina.activity.base.BaseActivity;
import com.priratix.sportschina.utils.CommonUtils;
import com.priratix.sportschina.utils.Constant;
import com.priratix.sportschina.view.TextureVideoPlayer;
import com.priratix.sportschina.view.dialog.MessageDialog;
import com.handmark.pulltorefresh.library.extra.LVCircularZoom;

import java.text.SimpleDateFormat;

/** 审核 **/
public class AuditActivity extends BaseActivity {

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
    @BindView(R.id.play_load)
    LVCircularZoom loadView;
    @BindView(R.id.play_video_cover)
    ImageView cover;

    /**
     * Formats a millisecond position as minutes:seconds, e.g. 83000 becomes 01:23.
     */
    private SimpleDateFormat dateFormat = new SimpleDateFormat("mm:ss");
    /**
     * Position in milliseconds. It is used to resume after start, updated on pause and on user
     * seeks, reset to 0 at the end, and returned in finish.
     */
    private int currentPosition;
    /**
     * Runs remindTask on the UI thread.
     */
    private Handler handler = new Handler();
    private float downX;
    private float downY;

    /**
     * Used only when the intent has no STRING extra.
     */
    private String url = "http://mvvideo11.meitudata.com/5bdd7de169aa1wwnislh7e2534_H264_4_4c80881959a0b7.mp4?k=23fac5098e03ef8fad26fddc1aa517ed&t=5be52c72";

    @Override
    protected int getLayoutId() {
        return R.layout.activity_audit;
    }

    @Override
    protected void initData() {
        if (getIntent().getStringExtra(Constant.STRING) != null) url = getIntent().getStringExtra(Constant.STRING);
        // Resume position from the caller, 0 when absent.
        currentPosition = getIntent().getIntExtra(Constant.STEP, 0);
        videoView.setUrl(url);
        Glide.with(getContext()).load(url).diskCacheStrategy(DiskCacheStrategy.SOURCE).into(cover);
        videoView.setVideoMode(2);
    }


    @Override
    protected void setEvent() {
        videoView.setOnTouchListener(touchListener);
        seekBar.setOnSeekBarChangeListener(seekBarChangeListener);
        videoView.setOnVideoPlayingListener(videoPlayingListener);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getAction()){
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                break;
            case MotionEvent.ACTION_UP:
                // A drag of more than 50px downward with less than 50px sideways closes the page,
                // e.g. from (100,100) to (120,160).
                if(ev.getY() - downY > 50 && Math.abs(ev.getX() - downX) < 50){
                    finish();
                }
                break;
        }
        // The event is still dispatched, so the views below keep getting every touch.
        return super.dispatchTouchEvent(ev);
    }

    @OnClick({R.id.play_video_close,R.id.play_video_play})
    public void onViewClick(View view){
        switch (view.getId()){
            case R.id.play_video_close:
                finish();
                break;
            case R.id.play_video_play:
                makePlayerState();
                break;
        }
    }

    /**
     * Toggles playback. A start is blocked only for a URL beginning with "http", which includes
     * https, while the network is down; other URLs start without that check.
     */
    private void makePlayerState(){
        if(videoView.isPlaying()){
            videoView.pause();
        }else{
            if(url.startsWith("http") && !CommonUtils.isNetworkAvailable(getContext())){
                showNetNoneDialog();
            }else{
                videoView.start();
            }
        }
    }

    private void showNetNoneDialog(){
        final MessageDialog messageDialog = new MessageDialog(getContext(),getString(R.string.open),getString(R.string.cancel));
        messageDialog.setTitle(getString(R.string.alert));
        messageDialog.setMessage(getString(R.string.net_none));
        messageDialog.show(new MessageDialog.MessageCallBack() {
            @Override
            public void onOkClick() {
                Intent intent=new Intent(Settings.ACTION_SETTINGS);
                startActivity(intent);
            }

            @Override
            public void onCancelClick() {
            }
        });
    }

    @Override
    protected void onPause() {
        super.onPause();
        if(videoView.isPlaying()){
            videoView.pause();
        }
    }

    SeekBar.OnSeekBarChangeListener seekBarChangeListener = new SeekBar.OnSeekBarChangeListener() {
        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            // Only user drags seek, so setProgress calls from onPlaying do not feed back into
            // seekTo.
            if(fromUser) {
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
            // The duration in milliseconds serves both as the label and as the seek bar maximum,
            // so progress values are player positions.
            totalView.setText(dateFormat.format(videoView.getDuration()));
            playImage.setImageResource(R.mipmap.icon_pause);
            seekBar.setMax(videoView.getDuration());
            // Resumes from the position passed in or saved on pause.
            if( currentPosition > 0)
                videoView.seekTo(currentPosition);
            // Starts the auto-hide polling loop.
            handler.postDelayed(remindTask,1000);
        }

        @Override
        public void onPlaying(int time, int current) {
            seekBar.setProgress(current);
            timeView.setText(dateFormat.format(current));
        }

        @Override
        public void onPause() {
            playImage.setImageResource(R.mipmap.icon_play);
            // Saved so a later finish or restart knows where playback stopped.
            currentPosition = videoView.getCurrentPosition();
        }

        @Override
        public void onRestart() {
            playImage.setImageResource(R.mipmap.icon_pause);
        }

        @Override
        public void onPlayingFinish() {
            currentPosition = 0;
            seekBar.setProgress(videoView.getDuration());
            playImage.setVisibility(View.VISIBLE);
            playImage.setImageResource(R.mipmap.icon_play);
        }

        @Override
        public void onError(int extra, int error) {

        }

        @Override
        public void onTextureAvailable() {
            // Playback starts by itself as soon as the surface exists.
            makePlayerState();
        }

        @Override
        public void onTextureDestroy() {

        }

        @Override
        public void onLoading() {
            playImage.setVisibility(View.GONE);
            loadView.setVisibility(View.VISIBLE);
            loadView.startAnim();
        }

        @Override
        public void onVideoSizeChanged(int videoWidth, int videoHeight) {

        }
    };

    /**
     * Time the controls were last shown; remindTask measures the 3 second timeout from it.
     */
    private long touchTime;
    View.OnTouchListener touchListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View view, MotionEvent motionEvent) {
            if(stateLayout.getVisibility() == View.VISIBLE){
                stateLayout.setVisibility(View.GONE);
                playImage.setVisibility(View.GONE);
            }else{
                stateLayout.setVisibility(View.VISIBLE);
                playImage.setVisibility(View.VISIBLE);
                touchTime = System.currentTimeMillis();
            }
            // Returns false so the touch is not consumed here.
            return false;
        }
    };

    Runnable remindTask = new Runnable() {
        @Override
        public void run() {
            // Controls shown at time t are hidden by the first check at or after t+3000 ms.
            if(stateLayout.getVisibility() == View.VISIBLE ){
                long now = System.currentTimeMillis();
                if(now - touchTime >= 3000){
                    playImage.setVisibility(View.GONE);
                    stateLayout.setVisibility(View.GONE);
                }
            }
            // Re-posts itself every second until finish removes it.
            handler.postDelayed(remindTask,1000);
        }
    };

    @Override
    public void finish() {
        // Stops the loop before leaving, so it no longer touches this activity's views.
        handler.removeCallbacks(remindTask);
        currentPosition = videoView.getCurrentPosition();
        // The caller receives the last position in milliseconds under STEP.
        setResult(RESULT_OK, new Intent().putExtra(Constant.STEP, currentPosition));
        super.finish();
        overridePendingTransition(0,R.anim.zoom_exit);
    }

}
