/*
 * Previews a chosen video and decides how it may go on to publishing, based on whether its
 * duration is above MAXLENGTH. initData takes the first MediaModel from the intent list and shows
 * it through showEditText. showEditText sets the button texts, extracts a cover frame and the
 * video's size and rotation, and loads the player. A video that is too long must go through
 * VideoEditActivity first. A video that is short enough can be edited there optionally, or
 * published straight away. An edit result replaces mediaModel and runs showEditText again.
 */
package com.priratix.sportschina.activity.circle;

import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.priratix.sportschina.R;
import com.priratix.sportschina.activity.base.BaseActivity;
import com.priratix.sportschina.model.MediaModel;
import com.priratix.sportschina.utils.BitmapUtils;
import com.priratix.sportschina.utils.Constant;
import com.priratix.sportschina.utils.FileUtils;
import com.priratix.sportschina.utils.video.ExtractVideoInfoUtil;
import com.priratix.sportschina.view.layout.VideoPlayView;

import java.io.File;
import java.util.ArrayList;

public class EditVideoActivity extends BaseActivity {

    @BindView(R.id.edit_sure)
    TextView editSure;
    @BindView(R.id.edit_video)
    TextView editVideo;
    @BindView(R.id.edit_player)
    VideoPlayView videoPlayer;

    /**
     * Duration limit; a value equal to it still counts as short enough.
     */
    private int MAXLENGTH = 21000;
    private MediaModel mediaModel;
    /**
     * The list from the intent; toPublish reuses it to hold only the current model.
     */
    private ArrayList<MediaModel> mediaModels;
    /**
     * FROM extra: 1 means return the media to the caller, any other value opens
     * PublishContentActivity.
     */
    private int from;
    private int defColor;
    private int editColor;

    @Override
    protected void initData() {
        defColor = getResources().getColor(R.color.color_333333);
        editColor = getResources().getColor(R.color.color_999999);
        from = getIntent().getIntExtra(Constant.FROM, 0);
        mediaModels = getIntent().getParcelableArrayListExtra(Constant.MEDIA);

        // Only the first item is used; with a null or empty list mediaModel stays null and every
        // button except back does nothing.
        if (mediaModels != null && !mediaModels.isEmpty()) {
            mediaModel = mediaModels.get(0);
        }
        showEditText();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_edit_video;
    }

    @Override
    protected void setEvent() {

    }

    @OnClick({R.id.edit_sure, R.id.edit_video, R.id.edit_back})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.edit_sure:
                if (mediaModel != null) {
                    videoPlayer.pause();
                    // Over the limit, "sure" is forced into VideoEditActivity; e.g. duration 30000
                    // > 21000 opens the editor, while 20000 publishes directly.
                    if (mediaModel.getDuration() > MAXLENGTH) {
                        Intent intent = new Intent(getContext(), VideoEditActivity.class);
                        intent.putExtra(Constant.MEDIA, mediaModel);
                        startActivityForResult(intent, 1000);
                    } else {
                        toPublish();
                    }
                }
                break;
            case R.id.edit_video:
                if (mediaModel != null) {
                    videoPlayer.pause();
                    // Mirrors the branch above: the edit button only opens the editor for videos
                    // within the limit, and long videos reach it through "sure".
                    if (mediaModel.getDuration() <= MAXLENGTH) {
                        Intent intent = new Intent(getContext(), VideoEditActivity.class);
                        intent.putExtra(Constant.MEDIA, mediaModel);
                        startActivityForResult(intent, 1000);
                    }
                }
                break;
            case R.id.edit_back:
                finish();
                break;
        }
    }

    private void showEditText() {
        if (mediaModel == null) {
            return;
        }
        // For a long video the edit button greys out with a too-long message, and "sure" takes the
        // edit label instead of OK.
        if (mediaModel.getDuration() > MAXLENGTH) {
            editVideo.setText(R.string.video_to_long);
            editVideo.setTextColor(editColor);
            editSure.setText(R.string.edit_dot);
        } else {
            editSure.setText(R.string.ok);
            editVideo.setTextColor(defColor);
            editVideo.setText(R.string.edit_dot);
        }
        videoPlayer.setUrl(mediaModel.getFilePath());
        // Runs before setVideoWidthHeight and setCover because it writes the size, rotation and
        // cover path those calls read.
        saveImage();
        videoPlayer.setVideoWidthHeight(mediaModel.getWidth(), mediaModel.getHeight(), mediaModel.getVideoDegree());
        videoPlayer.setCover(mediaModel.getCover());
    }

    private String saveImage() {
        ExtractVideoInfoUtil extractVideoInfoUtil = new ExtractVideoInfoUtil(mediaModel.getFilePath());
        Bitmap bitmap = extractVideoInfoUtil.extractFrame();
        // The cover file is named after the video's last-modified value, so the same video reuses
        // its earlier frame instead of encoding a new one.
        String path = FileUtils.getCacheDirectory(getContext()).
                getAbsolutePath() + File.separator + mediaModel.getLastModified() + ".jpg";
        if (!FileUtils.fileExists(path)) {
            // Saved as JPEG at quality 80, and only when no file already exists at that path.
            BitmapUtils.saveJPGE_After(bitmap, path, 80);
        }

        mediaModel.setWidth(extractVideoInfoUtil.getVideoWidth());
        mediaModel.setHeight(extractVideoInfoUtil.getVideoHeight());
        mediaModel.setCover(path);
        mediaModel.setVideoDegree(extractVideoInfoUtil.getVideoDegree());
        // Frees the extractor after all values have been read from it.
        extractVideoInfoUtil.release();
        return path;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Shows the cover again each time the activity returns to the foreground.
        videoPlayer.showCover();
    }

    private void toPublish() {
        // Cuts the list down to the single current model, which may be an edited replacement for
        // the original first item.
        if (mediaModels != null) {
            mediaModels.clear();
            mediaModels.add(mediaModel);
        }
        if (from == 1) {
            setResult(RESULT_OK, new Intent().putExtra(Constant.MEDIA, mediaModels));
        } else {
            mediaModels.clear();
            mediaModels.add(mediaModel);
            Intent intent = new Intent(getContext(), PublishContentActivity.class);
            intent.putExtra(Constant.MEDIA, mediaModels);
            intent.putExtra(Constant.TYPE, PublishContentActivity.USECONTENT);
            startActivityForResult(intent, 1024);
        }
        // Finishes in both branches, so for any FROM value other than 1 this screen closes as soon
        // as it starts the publish screen.
        finish();
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK result from the editor request (1000) that carries data replaces the model;
        // the player is reset before the new file is loaded.
        if (resultCode == RESULT_OK && requestCode == 1000) {
            if (data != null) {
                videoPlayer.reset();
                mediaModel = data.getParcelableExtra(Constant.MEDIA);
                showEditText();
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Stops playback when the activity leaves the foreground; onResume then shows the cover
        // again instead of resuming play.
        if (videoPlayer.isPlaying()) {
            videoPlayer.pause();
        }
    }
}
