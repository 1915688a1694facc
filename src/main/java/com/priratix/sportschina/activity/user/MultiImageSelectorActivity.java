package com.priratix.sportschina.activity.user;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ListPopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.priratix.sportschina.R;
import com.priratix.sportschina.activity.base.BaseActivity;
import com.priratix.sportschina.activity.circle.CameraVideoActivity;
import com.priratix.sportschina.adapter.FolderAdapter;
import com.priratix.sportschina.adapter.ImageGridAdapter;
import com.priratix.sportschina.model.FolderModel;
import com.priratix.sportschina.model.MediaModel;
import com.priratix.sportschina.utils.CommonUtils;
import com.priratix.sportschina.utils.Constant;
import com.priratix.sportschina.utils.MultiImageSelector;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 相册选择(图片/视频), 由 utils.MultiImageSelector 启动。
 * 入参与结果见 MultiImageSelector: show_camera、max_select_count、select_count_mode(0 单选/1 多选)、
 * default_list、need_video; 结果 RESULT_OK, "select_result" = ArrayList&lt;MediaModel&gt;。
 * 视频只能单独选择(选中即返回)。
 */
public class MultiImageSelectorActivity extends BaseActivity {

    private static final int COLUMNS = 3;
    private static final int REQUEST_CAMERA = 100;
    private static final int REQUEST_PREVIEW = 101;

    @BindView(R.id.commit)
    Button mSubmitButton;
    @BindView(R.id.btn_back)
    ImageButton btnBack;
    @BindView(R.id.preview)
    TextView preview;
    @BindView(R.id.bottom)
    RelativeLayout bottom;

    private GridView gridView;
    private TextView folderView;
    private ImageGridAdapter imageAdapter;
    private FolderAdapter folderAdapter;
    private ListPopupWindow folderPopup;

    private boolean showCamera;
    private boolean single;
    private boolean needVideo;
    private int maxCount;
    private final ArrayList<MediaModel> selected = new ArrayList<>();
    private final ArrayList<MediaModel> allMedia = new ArrayList<>();
    private final ArrayList<FolderModel> folders = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_multi_image_selector;
    }

    @Override
    protected void initData() {
        Intent intent = getIntent();
        showCamera = intent.getBooleanExtra(MultiImageSelector.EXTRA_SHOW_CAMERA, true);
        single = intent.getIntExtra(MultiImageSelector.EXTRA_SELECT_MODE, MultiImageSelector.MODE_MULTI)
                == MultiImageSelector.MODE_SINGLE;
        needVideo = intent.getBooleanExtra(MultiImageSelector.EXTRA_NEED_VIDEO, true);
        maxCount = Math.max(1, intent.getIntExtra(MultiImageSelector.EXTRA_SELECT_COUNT, 9));
        ArrayList<MediaModel> origin = intent.getParcelableArrayListExtra(MultiImageSelector.EXTRA_DEFAULT_SELECTED_LIST);
        if (origin != null && !single) {
            for (MediaModel media : origin) {
                if (media != null && !media.isAdd() && !TextUtils.isEmpty(media.getFilePath())) {
                    selected.add(media);
                }
            }
        }

        gridView = (GridView) findViewById(R.id.gridView);
        imageAdapter = new ImageGridAdapter(getContext(), showCamera, COLUMNS);
        imageAdapter.showSelectIndicator(!single);
        gridView.setNumColumns(COLUMNS);
        gridView.setAdapter(imageAdapter);

        folderView = new TextView(getContext());
        folderView.setTextColor(Color.WHITE);
        folderView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        folderView.setGravity(Gravity.CENTER_VERTICAL);
        int padding = CommonUtils.dip2px(15);
        folderView.setPadding(padding, 0, padding, 0);
        folderView.setText(needVideo ? R.string.mis_folder_all : R.string.mis_folder_photo);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        params.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        bottom.addView(folderView, params);

        folderAdapter = new FolderAdapter(getContext());
        folderAdapter.setNeedVideo(needVideo);
        mSubmitButton.setVisibility(single ? View.GONE : View.VISIBLE);
        preview.setVisibility(single ? View.GONE : View.VISIBLE);
        updateCommit();

        if (!checkPermission(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE})) {
            loadMedia();
        }
    }

    @Override
    protected void onRequestPermission() {
        super.onRequestPermission();
        loadMedia();
    }

    @Override
    protected void setEvent() {
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (imageAdapter.isShowCamera() && position == 0) {
                    openCamera();
                } else {
                    onMediaClick(imageAdapter.getItem(position));
                }
            }
        });
        folderView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showFolders();
            }
        });
    }

    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_back:
                setResult(RESULT_CANCELED);
                finish();
                break;
            case R.id.commit:
                if (!selected.isEmpty()) {
                    answer(selected);
                }
                break;
            case R.id.preview:
                if (!selected.isEmpty()) {
                    Intent intent = new Intent(getContext(), ImagePreviewActivity.class);
                    intent.putParcelableArrayListExtra(MultiImageSelector.EXTRA_RESULT, selected);
                    startActivityForResult(intent, REQUEST_PREVIEW);
                }
                break;
        }
    }

    private void onMediaClick(MediaModel media) {
        if (media == null) {
            return;
        }
        if (!new File(media.getFilePath()).exists()) {
            CommonUtils.showToast(getContext(), R.string.mis_error_image_not_exist);
            return;
        }
        if (single) {
            ArrayList<MediaModel> result = new ArrayList<>();
            result.add(media);
            answer(result);
            return;
        }
        if (media.isVideo()) {
            // 视频单独发布
            if (!selected.isEmpty() && !selected.contains(media)) {
                CommonUtils.showToast(getContext(), "不能同时选择图片和视频");
                return;
            }
            ArrayList<MediaModel> result = new ArrayList<>();
            result.add(media);
            answer(result);
            return;
        }
        if (selected.contains(media)) {
            selected.remove(media);
        } else {
            if (selected.size() >= maxCount) {
                CommonUtils.showToast(getContext(), "最多只能选择" + maxCount + "张图片");
                return;
            }
            selected.add(media);
        }
        imageAdapter.select(media);
        updateCommit();
    }

    private void updateCommit() {
        boolean any = !selected.isEmpty();
        mSubmitButton.setEnabled(any);
        preview.setEnabled(any);
        mSubmitButton.setText(any ? "完成(" + selected.size() + "/" + maxCount + ")" : "完成");
        preview.setText(any ? "预览(" + selected.size() + ")" : "预览");
    }

    private void openCamera() {
        if (!single && selected.size() >= maxCount) {
            CommonUtils.showToast(getContext(), "最多只能选择" + maxCount + "张图片");
            return;
        }
        Intent intent = new Intent(getContext(), CameraVideoActivity.class);
        intent.putExtra(Constant.CAMERA, needVideo && selected.isEmpty() ? 259 : 257);
        intent.putExtra(Constant.TYPE, 1);
        startActivityForResult(intent, REQUEST_CAMERA);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != Activity.RESULT_OK || data == null) {
            return;
        }
        if (requestCode == REQUEST_CAMERA) {
            ArrayList<MediaModel> taken = data.getParcelableArrayListExtra(Constant.MEDIA);
            if (taken == null || taken.isEmpty()) {
                return;
            }
            ArrayList<MediaModel> result = new ArrayList<>();
            MediaModel media = taken.get(taken.size() - 1);
            if (!single && !media.isVideo()) {
                result.addAll(selected);
            }
            result.add(media);
            answer(result);
        } else if (requestCode == REQUEST_PREVIEW) {
            ArrayList<MediaModel> chosen = data.getParcelableArrayListExtra(MultiImageSelector.EXTRA_RESULT);
            if (chosen != null && !chosen.isEmpty()) {
                answer(chosen);
            }
        }
    }

    private void answer(ArrayList<MediaModel> result) {
        Intent data = new Intent();
        data.putParcelableArrayListExtra(MultiImageSelector.EXTRA_RESULT, new ArrayList<>(result));
        setResult(RESULT_OK, data);
        finish();
    }

    private void showFolders() {
        if (folders.isEmpty()) {
            return;
        }
        if (folderPopup == null) {
            folderPopup = new ListPopupWindow(getContext());
            folderPopup.setAdapter(folderAdapter);
            folderPopup.setWidth(ListPopupWindow.MATCH_PARENT);
            folderPopup.setHeight(getResources().getDisplayMetrics().heightPixels * 5 / 8);
            folderPopup.setAnchorView(bottom);
            folderPopup.setModal(true);
            folderPopup.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    folderAdapter.setSelectIndex(position);
                    FolderModel folder = folderAdapter.getItem(position);
                    if (folder == null) {
                        folderView.setText(needVideo ? R.string.mis_folder_all : R.string.mis_folder_photo);
                        showMedia(allMedia, showCamera);
                    } else {
                        folderView.setText(folder.name);
                        showMedia(folder.images, false);
                    }
                    folderPopup.dismiss();
                }
            });
        }
        folderPopup.show();
    }

    private void showMedia(List<MediaModel> list, boolean camera) {
        imageAdapter.setShowCamera(camera);
        imageAdapter.setData(new ArrayList<>(list));
        imageAdapter.setDefaultSelected(selected);
        gridView.setSelection(0);
    }

    /**
     * 在后台读取设备中的图片(和视频), 新的在前, 按所在目录分组
     */
    private void loadMedia() {
        final Context context = getApplicationContext();
        new Thread(new Runnable() {
            @Override
            public void run() {
                final List<MediaModel> found = queryImages(context);
                if (needVideo) {
                    found.addAll(queryVideos(context));
                }
                Collections.sort(found, new Comparator<MediaModel>() {
                    @Override
                    public int compare(MediaModel a, MediaModel b) {
                        return a.getLastModified() == b.getLastModified() ? 0
                                : (a.getLastModified() > b.getLastModified() ? -1 : 1);
                    }
                });
                final List<FolderModel> groups = groupByFolder(found);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (isFinishing()) {
                            return;
                        }
                        allMedia.clear();
                        allMedia.addAll(found);
                        folders.clear();
                        folders.addAll(groups);
                        folderAdapter.setData(folders);
                        showMedia(allMedia, showCamera);
                    }
                });
            }
        }, "MultiImageSelector").start();
    }

    private static List<MediaModel> queryImages(Context context) {
        List<MediaModel> result = new ArrayList<>();
        Cursor cursor = null;
        try {
            cursor = context.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                    new String[]{MediaStore.Images.Media._ID, MediaStore.Images.Media.DATA,
                            MediaStore.Images.Media.DATE_ADDED, MediaStore.Images.Media.WIDTH,
                            MediaStore.Images.Media.HEIGHT},
                    MediaStore.Images.Media.SIZE + ">0", null, MediaStore.Images.Media.DATE_ADDED + " DESC");
            while (cursor != null && cursor.moveToNext()) {
                String path = cursor.getString(1);
                if (TextUtils.isEmpty(path) || !new File(path).isFile()) {
                    continue;
                }
                MediaModel media = new MediaModel();
                media.setId(cursor.getLong(0));
                media.setFilePath(path);
                media.setLastModified(cursor.getLong(2) * 1000);
                media.setWidth(cursor.getInt(3));
                media.setHeight(cursor.getInt(4));
                media.setVideo(false);
                result.add(media);
            }
        } catch (RuntimeException e) {
            // 没有权限或没有媒体库: 空列表
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return result;
    }

    private static List<MediaModel> queryVideos(Context context) {
        List<MediaModel> result = new ArrayList<>();
        Cursor cursor = null;
        try {
            cursor = context.getContentResolver().query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                    new String[]{MediaStore.Video.Media._ID, MediaStore.Video.Media.DATA,
                            MediaStore.Video.Media.DATE_ADDED, MediaStore.Video.Media.WIDTH,
                            MediaStore.Video.Media.HEIGHT, MediaStore.Video.Media.DURATION},
                    MediaStore.Video.Media.SIZE + ">0", null, MediaStore.Video.Media.DATE_ADDED + " DESC");
            while (cursor != null && cursor.moveToNext()) {
                String path = cursor.getString(1);
                if (TextUtils.isEmpty(path) || !new File(path).isFile()) {
                    continue;
                }
                MediaModel media = new MediaModel();
                media.setId(cursor.getLong(0));
                media.setFilePath(path);
                media.setLastModified(cursor.getLong(2) * 1000);
                media.setWidth(cursor.getInt(3));
                media.setHeight(cursor.getInt(4));
                media.setDuration((int) cursor.getLong(5));
                media.setVideo(true);
                result.add(media);
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return result;
    }

    private static List<FolderModel> groupByFolder(List<MediaModel> media) {
        Map<String, FolderModel> map = new LinkedHashMap<>();
        for (MediaModel item : media) {
            File dir = new File(item.getFilePath()).getParentFile();
            if (dir == null) {
                continue;
            }
            String path = dir.getAbsolutePath();
            FolderModel folder = map.get(path);
            if (folder == null) {
                folder = new FolderModel();
                folder.path = path;
                folder.name = dir.getName();
                folder.cover = item;
                folder.images = new ArrayList<>();
                map.put(path, folder);
            }
            folder.images.add(item);
        }
        return new ArrayList<>(map.values());
    }

    @Override
    protected void onDestroy() {
        if (folderPopup != null && folderPopup.isShowing()) {
            folderPopup.dismiss();
        }
        super.onDestroy();
    }
}
