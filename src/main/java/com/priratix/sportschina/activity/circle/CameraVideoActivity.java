package com.priratix.sportschina.activity.circle;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.widget.Toast;

import com.priratix.sportschina.model.MediaModel;
import com.priratix.sportschina.utils.Constant;
import com.priratix.sportschina.utils.FileUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

/**
 * 拍摄照片/视频(发布动态、足迹、打卡点拍照/录像)。拍摄交给系统相机(ACTION_IMAGE_CAPTURE / ACTION_VIDEO_CAPTURE)。
 * <p>
 * 入参: Constant.CAMERA 257 只拍照, 258 只录像, 259(默认) 拍照或录像;
 * Constant.DURATION 录像时长上限(毫秒); Constant.MEDIA 已选的媒体(结果追加在其后);
 * Constant.TYPE 1: 把结果返回给调用方(RESULT_OK, Constant.MEDIA = ArrayList&lt;MediaModel&gt;),
 * 否则拍完直接去发布动态(视频先去 EditVideoActivity)。
 */
public class CameraVideoActivity extends Activity {

    /**
     * Values of Constant.CAMERA. Any other value, or a missing extra, shows the photo/video
     * chooser.
     */
    private static final int CAMERA_PHOTO = 257;
    private static final int CAMERA_VIDEO = 258;
    private static final int CAMERA_BOTH = 259;

    private static final int REQUEST_PHOTO = 1;
    private static final int REQUEST_VIDEO = 2;
    /**
     * Must equal the authority of the FileProvider declared for this app, or getUriForFile throws.
     */
    private static final String FILE_PROVIDER = "com.priratix.sportschina.fileProvider";
    /**
     * The output path is saved because this activity can be recreated while the camera app is in
     * front.
     */
    private static final String STATE_FILE = "capture_file";
    private static final String STATE_VIDEO = "capture_video";

    private int mCameraType;
    private int mType;
    private long mDurationLimit;
    private ArrayList<MediaModel> mOrigin;
    private File mCaptureFile;
    private boolean mCaptureVideo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        mCameraType = intent.getIntExtra(Constant.CAMERA, CAMERA_BOTH);
        mType = intent.getIntExtra(Constant.TYPE, 0);
        // The duration may arrive as a long or as an int. The int lookup only supplies the default
        // for the long lookup.
        mDurationLimit = intent.getLongExtra(Constant.DURATION, intent.getIntExtra(Constant.DURATION, 0));
        mOrigin = intent.getParcelableArrayListExtra(Constant.MEDIA);
        // When recreated, the camera is not launched again; the pending onActivityResult completes
        // the flow.
        if (savedInstanceState != null) {
            String path = savedInstanceState.getString(STATE_FILE);
            mCaptureFile = path == null ? null : new File(path);
            mCaptureVideo = savedInstanceState.getBoolean(STATE_VIDEO);
            return;
        }
        switch (mCameraType) {
            case CAMERA_PHOTO:
                capture(false);
                break;
            case CAMERA_VIDEO:
                capture(true);
                break;
            default:
                chooseCapture();
                break;
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (mCaptureFile != null) {
            outState.putString(STATE_FILE, mCaptureFile.getAbsolutePath());
        }
        outState.putBoolean(STATE_VIDEO, mCaptureVideo);
    }

    private void chooseCapture() {
        new AlertDialog.Builder(this)
                .setItems(new String[]{"拍照", "录像"}, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Item 0 takes a photo, item 1 records a video.
                        capture(which == 1);
                    }
                })
                .setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
                        cancel();
                    }
                })
                .show();
    }

    private void capture(boolean video) {
        mCaptureVideo = video;
        Intent intent = new Intent(video ? MediaStore.ACTION_VIDEO_CAPTURE : MediaStore.ACTION_IMAGE_CAPTURE);
        if (intent.resolveActivity(getPackageManager()) == null) {
            Toast.makeText(this, "没有可用的相机", Toast.LENGTH_SHORT).show();
            cancel();
            return;
        }
        // Second resolution, for example IMG_yyyyMMdd_HHmmss.jpg. Two captures within the same
        // second reuse the same file name.
        String time = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.CHINA).format(new Date());
        mCaptureFile = new File(FileUtils.getDCIMPath(this), (video ? "VID_" : "IMG_") + time + (video ? ".mp4" : ".jpg"));
        Uri uri;
        if (Build.VERSION.SDK_INT >= 24) {
            uri = FileProvider.getUriForFile(this, FILE_PROVIDER, mCaptureFile);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        } else {
            uri = Uri.fromFile(mCaptureFile);
        }
        intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        if (video) {
            // Quality 1 requests high quality.
            intent.putExtra(MediaStore.EXTRA_VIDEO_QUALITY, 1);
            if (mDurationLimit > 0) {
                // The camera limit is in whole seconds. 15500 ms becomes 15 s, and anything below
                // 1000 ms is raised to 1 s.
                intent.putExtra(MediaStore.EXTRA_DURATION_LIMIT, (int) Math.max(1, mDurationLimit / 1000));
            }
        }
        startActivityForResult(intent, video ? REQUEST_VIDEO : REQUEST_PHOTO);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != REQUEST_PHOTO && requestCode != REQUEST_VIDEO) {
            return;
        }
        // deleteCapture() only removes an empty file, so cancelling keeps anything the camera
        // already wrote.
        if (resultCode != RESULT_OK || mCaptureFile == null) {
            deleteCapture();
            cancel();
            return;
        }
        // 有的相机不写 EXTRA_OUTPUT, 只在 data 里给出内容 Uri
        if ((!mCaptureFile.isFile() || mCaptureFile.length() == 0) && data != null && data.getData() != null) {
            copyTo(data.getData(), mCaptureFile);
        }
        // Still missing or empty after the copy fallback, so the capture is treated as failed.
        if (!mCaptureFile.isFile() || mCaptureFile.length() == 0) {
            Toast.makeText(this, "拍摄失败", Toast.LENGTH_SHORT).show();
            deleteCapture();
            cancel();
            return;
        }
        // Asks the media scanner to index the new file so it appears in the gallery.
        sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(mCaptureFile)));
        MediaModel media = buildMedia(mCaptureFile, requestCode == REQUEST_VIDEO);
        // New list: the items passed in, followed by the new capture. The list passed in is not
        // modified.
        ArrayList<MediaModel> result = new ArrayList<>();
        if (mOrigin != null) {
            result.addAll(mOrigin);
        }
        result.add(media);
        deliver(result, media.isVideo());
    }

    private void deliver(ArrayList<MediaModel> result, boolean video) {
        // With type 1 the list is returned to the caller. Otherwise the publish flow is opened.
        // This page finishes in both cases.
        if (mType == 1) {
            setResult(RESULT_OK, new Intent().putParcelableArrayListExtra(Constant.MEDIA, result));
        } else {
            Intent publish = new Intent(this, video ? EditVideoActivity.class : PublishContentActivity.class);
            publish.putParcelableArrayListExtra(Constant.MEDIA, result);
            publish.putExtra(Constant.TYPE, PublishContentActivity.USECONTENT);
            startActivity(publish);
        }
        finish();
    }

    private MediaModel buildMedia(File file, boolean video) {
        MediaModel media = new MediaModel();
        media.setFilePath(file.getAbsolutePath());
        media.setVideo(video);
        media.setLastModified(file.lastModified());
        if (video) {
            MediaMetadataRetriever retriever = new MediaMetadataRetriever();
            try {
                retriever.setDataSource(file.getAbsolutePath());
                // Missing or non-numeric metadata becomes 0 through parseInt().
                media.setDuration(parseInt(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION)));
                media.setWidth(parseInt(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH)));
                media.setHeight(parseInt(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT)));
                media.setVideoDegree(parseInt(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION)));
                Bitmap frame = retriever.getFrameAtTime();
                if (frame != null) {
                    // Written next to the video, e.g. VID_x.mp4 becomes VID_x_cover.jpg, as a JPEG
                    // at quality 85.
                    File cover = new File(file.getParentFile(), file.getName().replace(".mp4", "_cover.jpg"));
                    OutputStream out = new FileOutputStream(cover);
                    try {
                        frame.compress(Bitmap.CompressFormat.JPEG, 85, out);
                    } finally {
                        out.close();
                    }
                    media.setCover(cover.getAbsolutePath());
                }
            } catch (Exception e) {
                // On failure the fields set so far are kept and the media is still delivered,
                // possibly without a cover.
                e.printStackTrace();
            } finally {
                try {
                    retriever.release();
                } catch (Exception ignored) {
                }
            }
        } else {
            BitmapFactory.Options options = new BitmapFactory.Options();
            // Reads only the dimensions, without allocating pixels. A failed decode reports -1,
            // which is clamped to 0 below.
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(file.getAbsolutePath(), options);
            media.setWidth(Math.max(0, options.outWidth));
            media.setHeight(Math.max(0, options.outHeight));
        }
        return media;
    }

    private static int parseInt(String value) {
        try {
            return value == null ? 0 : Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private void copyTo(Uri uri, File target) {
        InputStream in = null;
        OutputStream out = null;
        try {
            in = getContentResolver().openInputStream(uri);
            // A null stream returns before the target is opened, so the file stays as it was.
            if (in == null) {
                return;
            }
            out = new FileOutputStream(target);
            byte[] buffer = new byte[8192];
            int read;
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                if (in != null) in.close();
                if (out != null) out.close();
            } catch (Exception ignored) {
            }
        }
    }

    private void deleteCapture() {
        // Only zero-length files are deleted.
        if (mCaptureFile != null && mCaptureFile.exists() && mCaptureFile.length() == 0) {
            mCaptureFile.delete();
        }
    }

    private void cancel() {
        setResult(RESULT_CANCELED);
        finish();
    }
}
