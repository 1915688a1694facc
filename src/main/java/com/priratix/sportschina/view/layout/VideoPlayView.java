/*
 * Stacks a TextureVideoPlayer, a full-size cover image and a centered play/pause button in one
 * FrameLayout, with the button's icons and size taken from XML attributes. Tapping the button
 * starts or pauses the player. The player's callbacks then swap the button icon, hide the cover on
 * start and pass play or stop on to an optional OnVideoPlayListener. Most public methods delegate
 * to the player, while reset, setCover and showCover bring the cover back.
 */
package com.priratix.sportschina.view.layout;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.annotation.DrawableRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.priratix.sportschina.R;
import com.priratix.sportschina.model.VideoModel;
import com.priratix.sportschina.utils.CommonUtils;
import com.priratix.sportschina.view.TextureVideoPlayer;

public class VideoPlayView extends FrameLayout {

	/**
	 * Icon shown on the button while not playing; it is 0 when the attribute is absent.
	 */
	@DrawableRes
	int playImage;
	/**
	 * Icon shown while playing, swapped in by onStart and onRestart.
	 */
	@DrawableRes
	int pauseImage;
	ImageView coverView;
	ImageView playView;
	/**
	 * Read only in onTextureAvailable, so autoStart(true) has effect only if called before the
	 * player reports its texture available.
	 */
	boolean auto;
	TextureVideoPlayer videoPlayer;
	public VideoPlayView(@NonNull Context context) {
		this(context,null);
	}

	public VideoPlayView(@NonNull Context context, @Nullable AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public VideoPlayView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		initView(attrs);
		setEvent();
	}

	private void initView(AttributeSet attrs){
		// Attributes are read by index into the VideoPlayView styleable; the button size defaults
		// to 50 pixels each way when not given.
		TypedArray array = getContext().obtainStyledAttributes(attrs, R.styleable.VideoPlayView);
		playImage = array.getResourceId(1,0);
		pauseImage = array.getResourceId(2,0);
		int play_width = (int) (array.getDimension(3, 50));
		int play_height = (int) (array.getDimension(0, 50));
		array.recycle();

		// This one LayoutParams object is shared by the player and the cover, so when
		// setVideoWidthHeight resizes the cover's params, the player is resized too.
		FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.MATCH_PARENT);
		lp.gravity = Gravity.CENTER;
		videoPlayer = new TextureVideoPlayer(getContext());
		videoPlayer.setLayoutParams(lp);
		// Children are added in drawing order, so the cover sits over the player and the button
		// over both.
		addView(videoPlayer);
		coverView = new ImageView(getContext());
		coverView.setLayoutParams(lp);
		coverView.setScaleType(ImageView.ScaleType.CENTER_CROP);
		addView(coverView);

		FrameLayout.LayoutParams lp1 = new FrameLayout.LayoutParams(play_width,play_height);
		lp1.gravity = Gravity.CENTER;
		playView = new ImageView(getContext());
		playView.setImageResource(playImage);
		playView.setLayoutParams(lp1);
		addView(playView);
	}

	/**
	 * Only starts or pauses; the icon and cover changes come back through videoPlayingListener.
	 */
	OnClickListener clickListener = new OnClickListener() {
		@Override
		public void onClick(View v) {
			if (videoPlayer.isPlaying()){
				videoPlayer.pause();
			}else{
				videoPlayer.start();
			}
		}
	};
	/**
	 * Must run after initView, which creates the player and button wired here.
	 */
	private void setEvent(){
		videoPlayer.setOnVideoPlayingListener(videoPlayingListener);
		playView.setOnClickListener(clickListener);
	}

	OnVideoPlayListener videoPlayListener;

	public void setVideoPlayListener(OnVideoPlayListener videoPlayListener) {
		this.videoPlayListener = videoPlayListener;
	}

	/**
	 * Keeps the button icon in step with playback (pauseImage while playing, playImage after pause
	 * or finish) and reports each change to videoPlayListener when one is set.
	 */
	TextureVideoPlayer.OnVideoPlayingListener videoPlayingListener = new TextureVideoPlayer.OnVideoPlayingListener() {

		@Override
		public void onStart() {
			if (coverView!=null){
				coverView.setVisibility(View.GONE);
			}
			playView.setImageResource(pauseImage);
			if (videoPlayListener!=null){
				videoPlayListener.videoPlay();
			}
		}

		@Override
		public void onPause() {
			playView.setImageResource(playImage);
			if (videoPlayListener!=null){
				videoPlayListener.videoStop();
			}
		}

		@Override
		public void onRestart() {
			playView.setImageResource(pauseImage);
			if (videoPlayListener!=null){
				videoPlayListener.videoPlay();
			}
		}

		@Override
		public void onPlaying(int currentPosition, int duration) {

		}

		@Override
		public void onError(int what, int extra) {

		}

		@Override
		public void onPlayingFinish() {
			playView.setImageResource(playImage);
			if (videoPlayListener!=null){
				videoPlayListener.videoStop();
			}
		}

		@Override
		public void onVideoSizeChanged(int width, int height) {

		}

		@Override
		public void onTextureAvailable() {
			if (auto){
				videoPlayer.start();
			}
		}

		@Override
		public void onTextureDestroy() {

		}

		@Override
		public void onLoading() {

		}
	};



	public void setUrl(String url) {
		videoPlayer.setUrl(url);
	}

	public void setLooping(boolean looping) {
		videoPlayer.setLooping(looping);
	}

	public void autoStart(boolean auto) {
		this.auto = auto;
	}

	public void start() {
		videoPlayer.start();
	}

	public void seekTo(int time) {
		videoPlayer.seekTo(time);
	}

	public boolean isPlaying() {
		return videoPlayer.isPlaying();
	}

	public void pause() {
		videoPlayer.pause();
	}

	public int getCurrentPosition() {
		return videoPlayer.getCurrentPosition();
	}

	public void stop() {
		videoPlayer.stop();
	}

	/**
	 * Shows the cover again, since onStart hid it; the next start hides it.
	 */
	public void reset() {
		videoPlayer.reset();
		coverView.setVisibility(View.VISIBLE);
	}

	public void setCover(String cover) {
		if (coverView!=null){
			coverView.setVisibility(View.VISIBLE);
			Glide.with(getContext()).load(cover).into(coverView);
		}
	}

	/**
	 * Passes the video size to the player and sizes the cover to the screen width. A rotation of
	 * 90 swaps the sides first, so 1920x1080 at 90 becomes 1080x1920. A result taller than wide
	 * matches neither branch and leaves the cover's size unchanged.
	 */
	public void setVideoWidthHeight(int thumb_width, int thumb_height, int rotation) {
		if (rotation==90){
			int temp = thumb_width;
			thumb_width = thumb_height;
			thumb_height = temp;
		}
		videoPlayer.setVideoWidthHeight(thumb_width, thumb_height);
		videoPlayer.setVideoMode(2);
		int screenWidth = CommonUtils.getScreenWidth(getContext());
		// Square video: the cover becomes screenWidth by screenWidth; params and getLayoutParams()
		// are the same object.
		if (thumb_width == thumb_height) {
			ViewGroup.LayoutParams params = coverView.getLayoutParams();
			coverView.getLayoutParams().width = screenWidth;
			params.height = screenWidth;
		}else if (thumb_width > thumb_height) {
			// Wider video: the height comes from CommonUtils.scaleHeight, given the screen width
			// and a VideoModel holding the possibly swapped size.
			VideoModel model = new VideoModel();
			model.setThumb_width(thumb_width);
			model.setThumb_height(thumb_height);
			coverView.getLayoutParams().width = screenWidth;
			coverView.getLayoutParams().height = CommonUtils.scaleHeight(screenWidth, model);
		}
	}

	public void showCover() {
		if (coverView!=null){
			coverView.setVisibility(VISIBLE);
		}
	}

	public interface OnVideoPlayListener{
		void videoPlay();
		void videoStop();
	}

}
