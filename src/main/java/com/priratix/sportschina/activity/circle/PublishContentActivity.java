/*
 * Screen for composing a moment from text, a grid of up to nine media items, a location, an
 * optional topic and, when opened to forward something, a preview of the forwarded item. At
 * startup it reads intent extras, builds the media grid, and fills the location from a cached fix
 * in preferences or by starting a live location request. Camera, gallery, video editor, map and
 * topic screens report back through onActivityResult, keyed by the request codes. Those results
 * update the shared mediaList, momentTaskModel and location strings. The title bar's right button
 * runs checkData, then publishMoment, then SavePublishMomentTask, which stores the moment and its
 * media in the local database off the main thread, posts a PublishMomentEvent and finishes the
 * screen.
 */
package com.priratix.sportschina.activity.circle;

import android.Manifest;
import android.content.Intent;
import android.os.AsyncTask;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import basicinfo.http.OkHttpHelper;
import basicinfo.http.SimpleHttpListener;
import basicinfo.model.ResultModel;
import basicinfo.utils.SharedPreferencesUtils;
import basicinfo.view.CommonTitle;

import butterknife.BindView;
import butterknife.OnClick;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationListener;
import com.bumptech.glide.Glide;
import com.priratix.sportschina.R;
import com.priratix.sportschina.activity.base.BaseActivity;
import com.priratix.sportschina.adapter.PublishMediaAdapter;
import com.priratix.sportschina.db.SportChinaHelper;
import com.priratix.sportschina.event.OnCameraClickListener;
import com.priratix.sportschina.event.PublishMomentEvent;
import com.priratix.sportschina.fragment.dialog.PickPhotoDialog;
import com.priratix.sportschina.ibiz.OnItemViewClickListener;
import com.priratix.sportschina.model.LocationModel;
import com.priratix.sportschina.model.MapLocationModel;
import com.priratix.sportschina.model.MediaModel;
import com.priratix.sportschina.model.MomentTaskModel;
import com.priratix.sportschina.model.ShareModel;
import com.priratix.sportschina.model.TopicModel;
import com.priratix.sportschina.model.VideoModel;
import com.priratix.sportschina.utils.CommonUtils;
import com.priratix.sportschina.utils.Constant;
import com.priratix.sportschina.utils.LocationUtils;
import com.priratix.sportschina.utils.MultiImageSelector;
import com.priratix.sportschina.view.dialog.MessageDialog;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class PublishContentActivity extends BaseActivity {

    /**
     * Read from the Constant.TYPE extra into fromType. In this mode the title becomes sign_title
     * and setMediaData adds no "add" tile to the grid.
     */
    public static int USESIGN = 1;

    /**
     * Mode in which a successful save also shows a success toast in onPostExecute.
     */
    public static int TRANSMIT = 2;

    /**
     * Default mode when the intent carries no Constant.TYPE extra.
     */
    public static int USECONTENT = 0;

    @BindView(R.id.publishContentTitle)
    CommonTitle publishContentTitle;
    @BindView(R.id.content)
    EditText content;
    @BindView(R.id.pick_media_list)
    RecyclerView recyclerView;

    private PublishMediaAdapter mediaAdapter;
    private ArrayList<MediaModel> mediaList;
    private TextView sendView;
    @BindView(R.id.publish_trace_img)
    ImageView publishTraceImg;
    @BindView(R.id.publish_trace_title)
    TextView publishTraceTitle;
    @BindView(R.id.publish_trace_des)
    TextView publishTraceDes;
    @BindView(R.id.publish_trace_next)
    ImageView publishTraceNext;
    @BindView(R.id.publish_trace_layout)
    View publishTraceLayout;

    /**
     * Each request code below picks a branch in onActivityResult. REQUEST_VIDEO receives both
     * camera results and video editor results.
     */
    private static final int REQUEST_MEDIA = 10000;
    private static final int REQUEST_LOCATION = 10001;
    private static final int REQUEST_VIDEO = 10002;
    private static final int REQUEST_TOPIC = 10003;
    private int defColor;
    private int sendColor;
    private int defTopicColor;
    private MomentTaskModel momentTaskModel;
    @BindView(R.id.currentLocation)
    TextView currentLocation;
    @BindView(R.id.topic)
    TextView topicView;

    /**
     * showLocation runs either straight from initData, when checkPermission returns false, or from
     * the onRequestPermission callback.
     */
    String permissions[] = new String[]{
            Manifest.permission.CAMERA,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_COARSE_LOCATION};

    private ShareModel mShareModel;
    private int fromType = USECONTENT;
    private String cityCode;
    /**
     * The position currently chosen for the post, as "longitude,latitude". It is handed to the map
     * picker as the selected point.
     */
    private String currentLoc = "0,0";
    private String currentName = "";
    /**
     * The last device fix in the same format. setLocationInfo(null) resets currentLoc to it, and
     * it is passed to the map picker separately from currentLoc.
     */
    private String locationValue = "0,0";
    /**
     * Keeps at most six decimals and drops trailing zeros. For example, 116.4073960 becomes
     * "116.407396" and 39.90 becomes "39.9".
     */
    private DecimalFormat df = new DecimalFormat("0.######");


    @Override
    protected void initData() {
        // Must be assigned before initMediaData, because setMediaData ends in showRightTextColor,
        // which writes to sendView.
        sendView = publishContentTitle.getRightTextView();
        initMediaData();

        // initMediaData runs first so that momentTaskModel exists before setLocationInfo writes
        // the city, address and position into it.
        if (!(checkPermission(permissions))) {
            showLocation();
        }

    }

    @Override
    protected void onRequestPermission() {
        super.onRequestPermission();
        showLocation();
    }

    private void showLocation() {
        // A cached JSON fix under "location_info" is used as is, and no live request is started.
        // The live request runs only when nothing is cached.
        String oldLocation = SharedPreferencesUtils.getUtils().getString("location_info");
        if (!TextUtils.isEmpty(oldLocation)) {
            MapLocationModel response = gson.fromJson(oldLocation, MapLocationModel.class);
            cityCode = response.getCityCode();
            // Both fields get the same string, so the chosen position and the device position
            // start out equal until the user picks another place.
            currentLoc = locationValue = df.format(response.getLongitude()) + "," +
                    df.format(response.getLatitude());
            currentName = response.getAoiName();

            LocationModel locationModel = new LocationModel();
            locationModel.setLocation(locationValue);
            locationModel.setCity(response.getCity());
            locationModel.setAdName(response.getDistrict());
            locationModel.setTitle(response.getAoiName());
            setLocationInfo(locationModel);
        } else {
            LocationUtils.getUtils().startLocation(locationListener);
        }
    }

    private void initMediaData() {
        Intent intent = getIntent();
        if (intent != null) {
            // mediaList may arrive as a preselected list, or be absent, in which case an empty
            // list replaces the null below.
            fromType = intent.getIntExtra(Constant.TYPE, USECONTENT);
            mediaList = intent.getParcelableArrayListExtra(Constant.MEDIA);
            mTopic = intent.getParcelableExtra(Constant.STRING);
            mShareModel = intent.getParcelableExtra("relay");
        }
        if (fromType == USESIGN) {
            publishContentTitle.setTitleText(R.string.sign_title);
        }
        if (mediaList == null) {
            mediaList = new ArrayList<>();
        }
        // In forward mode the shared text is prefilled with the cursor placed at its end, and the
        // thumbnail is shown at once. getForwardInfo may later replace the image and fill in the
        // title and subtitle.
        if (mShareModel != null) {
            publishTraceLayout.setVisibility(View.VISIBLE);
            if (!TextUtils.isEmpty(mShareModel.getContent())) {
                content.setText(mShareModel.getContent());
                content.setSelection(mShareModel.getContent().length());
            }
            Glide.with(getActivity()).load(mShareModel.getThumb()).asBitmap().centerCrop().into(publishTraceImg);
            // The relay flag is computed once here and only read by publishMoment when it builds
            // the lineId value.
            isRelay = showRelay(mShareModel.getModule());
            getForwardInfo(mShareModel.getLineId());
        }
        mediaAdapter = new PublishMediaAdapter(getContext());
        mediaAdapter.setUseType(fromType);
        // Media thumbnails are laid out three per row.
        GridLayoutManager manager = new GridLayoutManager(getContext(), 3);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(manager);
        recyclerView.setAdapter(mediaAdapter);

        defColor = getResources().getColor(R.color.color_999999);
        defTopicColor = getResources().getColor(R.color.color_333333);
        sendColor = getResources().getColor(R.color.theme_color);

        momentTaskModel = new MomentTaskModel();

        // Appends the "add" tile where allowed, binds the list to the adapter and sets the initial
        // state of the send button.
        setMediaData();
    }

    /**
     * Returns true only when moduleType is non-empty and appears in the show_relay_module_type
     * string array.
     */
    private boolean showRelay(String moduleType) {
        if (TextUtils.isEmpty(moduleType)) {
            return false;
        }
        List<String> typeList = Arrays.asList(getResources().getStringArray(R.array.show_relay_module_type));
        return typeList.contains(moduleType);
    }


    @Override
    protected void setEvent() {
        publishContentTitle.setTitleBarClickListener(mBarClickListener);
        mediaAdapter.setItemViewClickListener(itemViewClickListener);
        mediaAdapter.setChangedListener(imageChangedListener);
        content.addTextChangedListener(textWatcher);
        content.setOnTouchListener(touchListener);
    }

    /**
     * While the EditText has content to scroll, this stops the parent from taking the gesture so
     * the text scrolls internally, and hands control back on ACTION_UP. Returning false lets the
     * EditText still handle the touch.
     */
    View.OnTouchListener touchListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View view, MotionEvent motionEvent) {
            if (view.getId() == R.id.content) {
                if (canVerticalScroll(content)) {
                    view.getParent().requestDisallowInterceptTouchEvent(true);
                    if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
                        view.getParent().requestDisallowInterceptTouchEvent(false);
                    }
                }
            }
            return false;
        }
    };

    /**
     * Example: a layout height of 500 and a view height of 300 with top and bottom padding of 20
     * each gives a difference of 240. At scrollY 0 it returns true, because 0 < 239. If the
     * content is shorter, say a difference of -50, then at scrollY 0 both tests fail and it
     * returns false.
     */
    private boolean canVerticalScroll(EditText editText) {
        //滚动的距离
        int scrollY = editText.getScrollY();
        //控件内容的总高度
        int scrollRange = editText.getLayout().getHeight();
        //控件实际显示的高度
        int scrollExtent = editText.getHeight() - editText.getCompoundPaddingTop() - editText.getCompoundPaddingBottom();
        //控件内容总高度与实际显示高度的差值
        int scrollDifference = scrollRange - scrollExtent;

        if (scrollDifference == 0) {
            return false;
        }

        return (scrollY > 0) || (scrollY < scrollDifference - 1);
    }

    TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {

        }

        @Override
        public void afterTextChanged(Editable editable) {
            // Only the colour of the send button changes here. Whether it is enabled is decided by
            // showRightTextColor, based on the media list.
            if (editable.length() > 0) {
                sendView.setTextColor(sendColor);
            } else {
                if (mediaAdapter.getMediaList().isEmpty()) {
                    sendView.setTextColor(defColor);
                }
            }
        }
    };

    /**
     * Called by the adapter when its items change, for example after a removal, so that the send
     * button state follows the new list.
     */
    PublishMediaAdapter.OnImageChangedListener imageChangedListener = new PublishMediaAdapter.OnImageChangedListener() {
        @Override
        public void itemChanged() {
            showRightTextColor();
        }
    };

    OnItemViewClickListener itemViewClickListener = new OnItemViewClickListener() {
        @Override
        public void onClick(View view, Object itemData, int position) {
            MediaModel mediaModel = (MediaModel) itemData;
            // The "add" tile opens the picker. Any other tile opens a preview at its grid
            // position.
            if (mediaModel.isAdd()) {
                showPickDialog();
            } else {
                toPreview(mediaModel, position);
            }
        }
    };

    /**
     * 弹出照相、图片、视频选择
     */
    private void showPickDialog() {
        PickPhotoDialog dialog = new PickPhotoDialog();
        dialog.setClickListener(pickListener);
        dialog.show(getSupportFragmentManager(), "pick");
    }

    OnCameraClickListener pickListener = new OnCameraClickListener() {
        @Override
        public void getType(int position) {
            // Position 0 opens the camera screen, which gets a different Constant.CAMERA value
            // depending on whether the list is empty, and returns under REQUEST_VIDEO. Position 1
            // opens the gallery, which returns under REQUEST_MEDIA.
            switch (position) {
                case 0:
                    Intent intent = new Intent(getContext(), CameraVideoActivity.class);
                    if (mediaAdapter.getMediaList().size() == 0) {
                        intent.putExtra(Constant.CAMERA, 259);
                    } else {
                        intent.putExtra(Constant.CAMERA, 257);
                    }
                    intent.putExtra(Constant.TYPE, 1);//多张类型
                    intent.putExtra(Constant.MEDIA, mediaAdapter.getMediaList());
                    startActivityForResult(intent, REQUEST_VIDEO);
                    break;
                case 1:
                    ArrayList<MediaModel> mediaList = mediaAdapter.getMediaList();
                    // Video is offered only when nothing is selected yet, and the current list is
                    // passed in so the existing picks show as preselected.
                    MultiImageSelector.create()
                            .showCamera(false)
                            .needVideo(mediaList.isEmpty())
                            .originMedia(mediaList)
                            .multi()
                            .start(PublishContentActivity.this, REQUEST_MEDIA);
                    break;
            }
        }
    };


    /**
     * The left button asks for confirmation before leaving, and the right button validates and
     * publishes.
     */
    protected CommonTitle.TitleBarClickListener mBarClickListener = new CommonTitle
            .TitleBarClickListener() {
        @Override
        public void leftClick() {
            showExitDialog();
        }

        @Override
        public void rightClick() {
            checkData();
        }

        @Override
        public void doubleClick() {

        }

        @Override
        public void titleClick() {

        }
    };

    private TopicModel mTopic;

    /**
     * Filled only by updateLineForwardInfo. The click on the forwarded item's layout reads its
     * schema.
     */
    private LineForwardInfo mLineForward;

    /**
     * 获取转发间的信息
     *
     * @param objectId
     */
    private void getForwardInfo(String objectId) {
        // The forwarded item's line id is sent as "objectid". A null data field in the response is
        // ignored, and a failure is only passed to the base listener.
        HashMap<String, String> params = new HashMap<>();
        params.put("objectid", objectId);

        OkHttpHelper.getInstance().executeAsyncTask("/circle/api/get_forward_info", params, new SimpleHttpListener() {
            @Override
            public void onSuccess(ResultModel resultModel) {
                super.onSuccess(resultModel);
                if (resultModel.getData() != null) {
                    // This local variable shadows the field. updateLineForwardInfo is what stores
                    // the parsed value into mLineForward.
                    LineForwardInfo mLineForward = gson.fromJson(resultModel.getData(),
                            LineForwardInfo.class);
                    updateLineForwardInfo(mLineForward);
                }
            }

            @Override
            public void onFailure(Exception e, ResultModel resultModel) {
                super.onFailure(e, resultModel);
            }
        });
    }

    /**
     * 更新转发信息
     *
     * @param lineForward
     */
    private void updateLineForwardInfo(LineForwardInfo lineForward) {
        // The response can arrive after the screen has closed. A Glide load started on a destroyed
        // activity throws, hence the isFinishing and isDestroyed check.
        if (lineForward == null) {
            return;
        }
        if (isFinishing() || isDestroyed()) {
            return;
        }
        mLineForward = lineForward;
        publishTraceLayout.setVisibility(View.VISIBLE);
        Glide.with(getActivity()).load(lineForward.cover).asBitmap().centerCrop().into(publishTraceImg);
        publishTraceTitle.setText(lineForward.title);
        publishTraceDes.setText(lineForward.sub_title);

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK results are handled, so a cancelled screen leaves the media, location and
        // topic unchanged.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case REQUEST_MEDIA:
                    if (data == null) {
                        return;
                    }
                    mediaList.clear();
                    mediaList = data.getParcelableArrayListExtra("select_result");
                    // A single selected video is sent to EditVideoActivity first, and the edited
                    // result comes back through REQUEST_VIDEO. Any other selection is shown
                    // directly, with the "add" tile appended.
                    if (mediaList.size() == 1 && mediaList.get(0).isVideo()) {
                        //进入编辑页面
                        Intent intent = new Intent(getContext(), EditVideoActivity.class);
                        intent.putExtra(Constant.TYPE, 1);//多张类型
                        intent.putExtra(Constant.MEDIA, mediaList);
                        intent.putExtra(Constant.FROM, 1);
                        startActivityForResult(intent, REQUEST_VIDEO);
                        break;
                    } else {
                        setMediaData();
                    }
                    break;
                case REQUEST_LOCATION:
                    // An OK result with no data clears the location back to the "add location"
                    // prompt. Otherwise the picked place is applied.
                    if (data == null) {
                        setLocationInfo(null);
                    } else {
                        LocationModel response = data.getParcelableExtra("location");
                        setLocationInfo(response);
                    }
                    break;
                case REQUEST_VIDEO:
                    if (data == null) {
                        return;
                    }
                    // A result without a media list is ignored. Otherwise the returned list
                    // replaces the current one completely.
                    ArrayList<MediaModel> arrayList = data.getParcelableArrayListExtra(Constant.MEDIA);
                    if (arrayList == null) {
                        return;
                    }
                    mediaList.clear();
                    mediaList = arrayList;
                    setMediaData();
                    break;
                case REQUEST_TOPIC:
                    if (data == null) {
                        return;
                    }
                    // Whatever comes back replaces mTopic, including null or the "-1" id, which
                    // updateTopic shows as no topic.
                    mTopic = data.getParcelableExtra("topic");
                    updateTopic();
                    break;
            }
        }
    }


    /**
     * An error code of 0 marks a successful fix. Location updates are stopped after the first
     * success so that only one fix is applied. On any other code nothing is stopped or changed,
     * and the "0,0" defaults stay. Exceptions are printed and swallowed.
     */
    AMapLocationListener locationListener = new AMapLocationListener() {
        @Override
        public void onLocationChanged(AMapLocation aMapLocation) {
            try {
                if (aMapLocation != null) {
                    if (aMapLocation.getErrorCode() == 0) {
                        LocationUtils.getUtils().stopLocation();
                        cityCode = aMapLocation.getCityCode();
                        currentLoc = locationValue = df.format(aMapLocation.getLongitude()) +
                                "," + df.format(aMapLocation.getLatitude());
                        currentName = aMapLocation.getAoiName();

                        LocationModel locationModel = new LocationModel();
                        locationModel.setLocation(locationValue);
                        locationModel.setCity(aMapLocation.getCity());
                        locationModel.setAdName(aMapLocation.getDistrict());
                        locationModel.setTitle(aMapLocation.getAoiName());
                        setLocationInfo(locationModel);

                    }
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    /**
     * Example: city "Beijing", district "Chaoyang" and title "Sanlitun" give the address
     * "Chaoyang·Sanlitun" and the label "Beijing·Chaoyang·Sanlitun". A null model clears the
     * task's location to position "0,0" and puts currentLoc back to the last device fix.
     */
    private void setLocationInfo(LocationModel response) {
        if (response != null) {
            String title = response.getAdName() + "·" + response.getTitle();
            String location = response.getCity() + "·" + title;

            currentLocation.setText(location);
            momentTaskModel.setCity(response.getCity());
            momentTaskModel.setAddress(title);
            momentTaskModel.setPosition(response.getLocation());
            currentLoc = response.getLocation();
            currentName = response.getTitle();
        } else {
            momentTaskModel.setCity("");
            momentTaskModel.setAddress("");
            momentTaskModel.setPosition("0,0");
            currentLocation.setText(R.string.add_add);
            currentLoc = locationValue;
        }
    }

    /**
     * Set from showRelay in forward mode. A true value puts "0" into the lineId flag and false
     * puts "1".
     */
    private boolean isRelay = false;

    /**
     * In sign mode no "add" tile is added. Otherwise a tile is appended to mediaList itself when
     * there are fewer than nine items and the list is empty or does not start with a video. For
     * example, three photos give four entries, nine photos give nine, and one video gives one.
     */
    private void setMediaData() {
        if (fromType == USESIGN) {
        } else {
            if (mediaList != null) {
                if (mediaList.size() < 9) {
                    if (mediaList.isEmpty() || !mediaList.get(0).isVideo()) {
                        MediaModel addModel = new MediaModel();
                        addModel.setAdd(true);
                        mediaList.add(addModel);
                    }
                }
            }
        }
        mediaAdapter.setValue(mediaList);
        mediaAdapter.notifyDataSetChanged();
        showRightTextColor();
    }

    /**
     * A single entry that is only the "add" tile, or no entries at all, greys out and disables the
     * send button. One real item, or more than one entry, enables it.
     */
    private void showRightTextColor() {
        if (mediaAdapter.getMediaList().size() == 1) {
            if (mediaAdapter.getMediaList().get(0).isAdd()) {
                sendView.setTextColor(defColor);
                sendView.setEnabled(false);
            } else {
                sendView.setEnabled(true);
                sendView.setTextColor(sendColor);
            }
        } else if (mediaAdapter.getMediaList().size() > 1) {
            sendView.setEnabled(true);
            sendView.setTextColor(sendColor);
        } else {
            sendView.setTextColor(defColor);
            sendView.setEnabled(false);
        }
    }

    private void updateTopic() {
        // An id of "-1" is handled the same as no topic: the tag prompt, the default colour and
        // the plain icon are shown.
        if (mTopic == null || "-1".equals(mTopic.getId())) {
            topicView.setText(R.string.add_tag);
            topicView.setTextColor(defTopicColor);
            topicView.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.icon_huati, 0, 0, 0);
        } else {
            topicView.setText(mTopic.getTitle());
            topicView.setTextColor(sendColor);
            topicView.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.icon_huati2, 0, 0, 0);
        }
    }


    @Override
    protected int getLayoutId() {
        return R.layout.activity_publish_content;
    }

    /**
     * The map picker receives both the chosen position (currentLoc) and the device position
     * (locationValue), along with the city code and the place name. A forwarded item opens only
     * when its schema resolves to a non-null intent.
     */
    @OnClick({R.id.currentLocation, R.id.publish_trace_layout, R.id.topic})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.currentLocation:
                Intent mapIntent = new Intent(getContext(), CircleLocationActivity.class);
                startActivityForResult(mapIntent.putExtra(Constant.STRING, currentLoc)
                        .putExtra(Constant.CITY, cityCode).putExtra(Constant.PATH, locationValue)
                        .putExtra(Constant.TITLE, currentName), REQUEST_LOCATION);
                break;
            case R.id.topic:
                Intent intent = new Intent(getContext(), TopicListActivity.class);
                intent.putExtra("topic", mTopic);
                startActivityForResult(intent, REQUEST_TOPIC);
                break;
            case R.id.publish_trace_layout:
                if (mLineForward != null) {
                    if (!TextUtils.isEmpty(mLineForward.schema)) {
                        Intent intent1 = CommonUtils.getIntent(getActivity(), mLineForward.schema);
                        if (intent1 != null) {
                            startActivity(intent1);
                        }
                    }
                }
                break;
        }
    }

    /**
     * A video is played on its own. For images, every adapter entry is converted so that position
     * still points at the same item in the preview list. Both paths end with the zoom transition.
     */
    private void toPreview(MediaModel mediaModel, int position) {
        if (mediaModel.isVideo()) {
            try {
                //视频预览
                VideoModel videoModel = new VideoModel();
                videoModel.setUrl(mediaModel.getFilePath());
                videoModel.setWidth(mediaModel.getWidth());
                videoModel.setHeight(mediaModel.getHeight());
                Intent intent = new Intent(getContext(), PlayerVideoActivity.class);
                intent.putExtra(Constant.STRING, videoModel);
                startActivity(intent);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            Intent intent = new Intent(getContext(), ImgPreViewActivity.class);
            ArrayList<VideoModel> moList = new ArrayList<>(mediaAdapter.getMediaList().size());
            VideoModel modelMo;
            for (MediaModel mod : mediaAdapter.getMediaList()) {
                modelMo = new VideoModel();
                modelMo.setUrl(mod.getFilePath());
                modelMo.setHeight(mod.getHeight());
                modelMo.setWidth(mod.getWidth());
                moList.add(modelMo);
            }
            intent.putParcelableArrayListExtra("img", moList);
            intent.putExtra("position", position);
            intent.putExtra(Constant.TYPE, 1);
            startActivity(intent);
        }
        overridePendingTransition(R.anim.zoom_enter, R.anim.no_anim);
    }

    private void checkData() {
        // Text made up only of spaces counts as empty because of trim.
        String text = content.getText().toString().trim();
        if (TextUtils.isEmpty(text) && mediaAdapter.getMediaList().isEmpty()) {
            CommonUtils.showToast(getContext(), getString(R.string.say_something));
            publishContentTitle.getRightTextView().setEnabled(false);
            return;
        }
        //排除只有输入框内容而图片被删除的情况
        if (mediaAdapter.getMediaList().isEmpty()) {
            publishContentTitle.getRightTextView().setEnabled(false);
            return;
        }
        publishContentTitle.getRightTextView().setEnabled(true);
        publishMoment(text);
    }

    private void publishMoment(String text) {
        momentTaskModel.setText(text);
        // The type is 2 only when mediaList holds exactly one video. Because of the appended "add"
        // tile, one photo gives [photo, add], which has size 2, so the type is 1. One video gets
        // no tile, so the size is 1 and the type is 2.
        if (mediaList.size() == 1) {
            if (mediaList.get(0).isVideo()) {
                momentTaskModel.setType(2);
            } else {
                momentTaskModel.setType(1);
            }
        } else {
            momentTaskModel.setType(1);
        }
        if (mTopic != null && !"-1".equals(mTopic.getId())) {
            momentTaskModel.setTopicid(mTopic.getId());
        }
        // The lineId is "id|flag", for example "abc|0" when the module is in the show_relay list.
        // If the shared line id is empty, the value is an empty string.
        if (mShareModel != null) {
            String isRelay = "1";
            if (this.isRelay) {
                isRelay = "0";
            }
            StringBuilder builder = new StringBuilder();
            if (!TextUtils.isEmpty(mShareModel.getLineId())) {
                builder.append(mShareModel.getLineId()).append("|").append(isRelay);
            }
            momentTaskModel.setLineId(builder.toString());
        }

        new SavePublishMomentTask().execute();
    }

    /**
     * 保存在本地进行发表
     */
    class SavePublishMomentTask extends AsyncTask<Object, Object, Long> {

        /**
         * Media rows are saved only when the moment insert returns an id above -1, and they are
         * linked to that id. The id is returned to onPostExecute.
         */
        @Override
        protected Long doInBackground(Object... params) {
            long id = SportChinaHelper.getHelper().saveMomentTask(momentTaskModel);
            if (id > -1) {
                SportChinaHelper.getHelper().saveMomentMediaTask(mediaAdapter.getMediaList(), id);
            }
            return id;
        }

        @Override
        protected void onPostExecute(Long mid) {
            super.onPostExecute(mid);
            // The event is posted only for ids above 0. Whatever the id, the screen then returns
            // RESULT_OK with its original intent and closes.
            if (mid > 0) {
                if (fromType == TRANSMIT) {
                    CommonUtils.showToast(getApplicationContext(), "发表成功");
                }
                EventBus.getDefault().post(new PublishMomentEvent(mid));
            }
            Intent intent = getIntent();
            setResult(RESULT_OK, intent);
            finish();
        }
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The hardware back key goes through the same confirmation as the title bar's left button.
        // Returning true keeps the default back action from running.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            showExitDialog();
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    /**
     * Confirming closes the screen without saving anything. Cancelling leaves the draft as it is.
     */
    private void showExitDialog() {
        MessageDialog dialog = new MessageDialog(getContext(), getString(R.string.sure_question), getString(R.string.cancel));
        dialog.setConfirmTextColor(sendColor);
        dialog.setTitle(getString(R.string.exit_publish_title));
        dialog.setMessage(getString(R.string.exit_publish));
        dialog.show(new MessageDialog.MessageCallBack() {
            @Override
            public void onOkClick() {
                finish();
            }

            @Override
            public void onCancelClick() {

            }
        });
    }


    /**
     * Gson fills these fields by matching their names to the keys in the response's data object.
     */
    class LineForwardInfo {
        public String title;
        public String sub_title;
        public String cover;
        public String schema;
    }
}
