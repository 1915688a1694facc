/*
 * Lets the user create a new foot mark or edit an existing one, with a cover image, coordinates,
 * address, time and a typed feeling. initData reads the start time, cover path, line id, flag and
 * an optional existing FootMarkModel from the launching Intent, then initFootMarkData fills the
 * views either from the last stored location (new mark) or from that model (edit). When the title
 * bar's right action fires, setAddFootMarkData builds or updates the model and writes EXIF
 * attributes into the cover file; the model is then posted on the default EventBus and the screen
 * finishes. Whether mFootMarkModel is null decides between the new and edit paths in every step.
 */
package com.priratix.sportschina.activity.way.footmark;

import android.content.Intent;
import android.media.ExifInterface;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.TextView;

import basicinfo.utils.SharedPreferencesUtils;
import basicinfo.view.CommonTitle;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.priratix.sportschina.R;
import com.priratix.sportschina.activity.base.BaseActivity;
import com.priratix.sportschina.model.FootMarkModel;
import com.priratix.sportschina.model.MapLocationModel;
import com.priratix.sportschina.utils.Constant;
import com.priratix.sportschina.utils.TimeUtils;
import com.priratix.sportschina.view.imageview.SquaredImageView;

import java.io.File;
import java.io.IOException;
import java.text.DecimalFormat;

import org.greenrobot.eventbus.EventBus;

public class FootMarkAddActivity extends BaseActivity {

    @BindView(R.id.title_bar)
    CommonTitle titleBar;
    @BindView(R.id.foot_mark_cover)
    SquaredImageView footMarkCover;
    @BindView(R.id.foot_mark_latLng)
    TextView footMarkLatLng;
    @BindView(R.id.foot_mark_time)
    TextView footMarkTime;
    @BindView(R.id.foot_mark_location)
    TextView footMarkLocation;
    @BindView(R.id.foot_mark_feeling)
    EditText footMarkFeeling;
    /**
     * Start time from the "time" extra, 0 when absent; only copied into newly created marks.
     */
    private long mStartTime;
    /**
     * Local path of the cover image; it is both loaded into the cover view and the file whose EXIF
     * block is rewritten on save, in both modes.
     */
    private String mCoverPath;
    private SharedPreferencesUtils mSharedPreferencesUtils;
    /**
     * Time captured when the new-mark screen is filled; shown in the time view and written as the
     * EXIF date, while the model's current_time is read from the clock again at save.
     */
    private long mCurrentTimeMillis;
    /**
     * Last location parsed from shared preferences; stays null on the edit path or when nothing
     * usable is stored, and then coordinates and address are left unset.
     */
    private MapLocationModel mMapLocationModel;
    /**
     * Created lazily by whichever of the two format methods runs first, and reused by the other
     * with that first pattern.
     */
    private DecimalFormat mDecimalFormat;
    /**
     * Joins latitude and longitude with a slash, e.g. "32.123123/21.312312".
     */
    private String locationText = "%s/%s";
    private String lineId;
    /**
     * 0 when the "flag" extra is missing; copied into new models only.
     */
    private int mFlag;
    /**
     * Non-null only when the Intent carried an existing mark, which switches the whole screen to
     * edit mode.
     */
    private FootMarkModel mFootMarkModel;

    @Override
    protected void initData() {
        Intent intent = getIntent();
        mSharedPreferencesUtils = SharedPreferencesUtils.getUtils();
        // Without an Intent every extra keeps its default and the screen behaves as a new mark.
        if (intent != null) {
            mStartTime = intent.getLongExtra("time", 0L);
            mCoverPath = intent.getStringExtra(Constant.STRING);
            lineId = intent.getStringExtra(Constant.LINE_ID);
            mFlag = intent.getIntExtra("flag", 0);
            //更新足迹
            mFootMarkModel = intent.getParcelableExtra(Constant.EDIT);
        }
        // Must run after the extras are read, because it branches on mFootMarkModel.
        initFootMarkData();
    }

    private void initFootMarkData() {
        if (mFootMarkModel == null) {
            String str = mSharedPreferencesUtils.getString("location_info");
            // Skips Glide when there is no cover path, so no empty File is loaded.
            if (!TextUtils.isEmpty(mCoverPath)) {
                Glide.with(getActivity())
                        .load(new File(mCoverPath))
                        .asBitmap()
                        .centerCrop()
                        .into(footMarkCover);
            }
            // A missing preference gives a null or empty string, for which Gson returns null,
            // leaving the coordinate and address views untouched.
            mMapLocationModel = gson.fromJson(str, MapLocationModel.class);

            mCurrentTimeMillis = System.currentTimeMillis();
            String timeFormat = TimeUtils.timeFormat(mCurrentTimeMillis, "yyyy-MM-dd HH:mm");
            if (mMapLocationModel != null) {
                // Six-decimal output: latitude 32.1231234 and longitude 21.3123125 show as
                // "32.123123/21.312312".
                String latLngFormat = String.format(locationText, formatLatLng(mMapLocationModel.getLatitude()),
                        formatLatLng(mMapLocationModel.getLongitude()));
                footMarkLatLng.setText(latLngFormat);//"32.123123/21.312312"
                footMarkLocation.setText(mMapLocationModel.getAddress());
            }
            footMarkTime.setText(timeFormat);
        } else {
            // The model stores coordinates as strings, so they are parsed and re-formatted;
            // unparseable values show as "0.0".
            String latLngFormat = String.format(locationText, formatLatLngOther(mFootMarkModel.getLatitude()),
                    formatLatLngOther(mFootMarkModel.getLongitude()));
            footMarkLatLng.setText(latLngFormat);
            footMarkLocation.setText(mFootMarkModel.getAddr());
            footMarkTime.setText(TimeUtils.timeFormat(mFootMarkModel.getCurrent_time(), "yyyy-MM-dd HH:mm"));
            footMarkFeeling.setText(mFootMarkModel.getDescription());
            // Puts the cursor after the pre-filled text; the check also avoids calling length() on
            // a null description.
            if (!TextUtils.isEmpty(mFootMarkModel.getDescription())) {
                footMarkFeeling.setSelection(mFootMarkModel.getDescription().length());
            }
            Glide.with(getActivity())
                    .load(mFootMarkModel.getAttach())
                    .asBitmap()
                    .centerCrop()
                    .into(footMarkCover);
        }
    }

    /**
     * New mode fills a fresh model from the extras, cover path, stored location and clock, with
     * type "0", state -1 and edit false; edit mode only replaces the description and sets edit
     * true on the same instance it received. Either way EXIF is written before returning.
     */
    private FootMarkModel setAddFootMarkData() {
        FootMarkModel footMarkModel;
        if (mFootMarkModel == null) {
            footMarkModel = new FootMarkModel();
            footMarkModel.setStart_time(mStartTime);
            footMarkModel.setDescription(footMarkFeeling.getText().toString().trim());
            footMarkModel.setAttach(mCoverPath);
            if (mMapLocationModel != null) {
                // Stored as strings, the same form formatLatLngOther parses back when the mark is
                // edited.
                footMarkModel.setLatitude(String.valueOf(mMapLocationModel.getLatitude()));
                footMarkModel.setLongitude(String.valueOf(mMapLocationModel.getLongitude()));
                footMarkModel.setAddr(mMapLocationModel.getAddress());
            }
            footMarkModel.setCurrent_time(System.currentTimeMillis());
            footMarkModel.setType("0");
            footMarkModel.setState(-1);
            footMarkModel.setFlag(mFlag);
            footMarkModel.setEdit(false);
            writeImageExif(false);
        } else {
            mFootMarkModel.setDescription(footMarkFeeling.getText().toString().trim());
            mFootMarkModel.setEdit(true);
            footMarkModel = mFootMarkModel;
            // Writes to mCoverPath from the Intent, not to the model's attach value.
            writeImageExif(true);
        }
        // Also overwrites any id an edited model already carried.
        footMarkModel.setId(lineId);//和线路的id相同
        return footMarkModel;
    }

    /**
     * Sets the image description to the trimmed feeling text and, for a new mark with a known
     * location, also latitude, longitude and date; saveAttributes writes them back into the file.
     * An IOException is only printed, so the caller still posts the model.
     */
    private void writeImageExif(boolean isEdit) {
        try {
            ExifInterface exifInterface = new ExifInterface(mCoverPath);
            exifInterface.setAttribute(ExifInterface.TAG_IMAGE_DESCRIPTION, footMarkFeeling.getText().toString().trim());
            //新建足迹时写入位置和时间
            if (!isEdit && mMapLocationModel != null) {
                exifInterface.setAttribute(ExifInterface.TAG_IMAGE_DESCRIPTION, footMarkFeeling.getText().toString().trim());
                exifInterface.setAttribute(ExifInterface.TAG_GPS_DEST_LATITUDE, String.valueOf(mMapLocationModel.getLatitude()));
                exifInterface.setAttribute(ExifInterface.TAG_GPS_DEST_LONGITUDE, String.valueOf(mMapLocationModel.getLongitude()));
                // Uses the time shown on screen, not the model's current_time.
                exifInterface.setAttribute(ExifInterface.TAG_DATETIME, TimeUtils.timeFormat(mCurrentTimeMillis, "yyyy-MM-dd HH:mm"));
            }
            exifInterface.saveAttributes();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * e.g. 116.3974 formats as "116.397400" when this method created the shared formatter.
     */
    private String formatLatLng(double value) {
        if (mDecimalFormat == null) {
            mDecimalFormat = new DecimalFormat("0.000000");
        }
        return mDecimalFormat.format(value);
    }

    /**
     * Parses the text and formats it with the shared formatter, which is "0.00" only if this
     * method created it, e.g. "39.90812" gives "39.91"; null or non-numeric input is caught and
     * returns "0.0".
     */
    private String formatLatLngOther(String value) {
        if (mDecimalFormat == null) {
            mDecimalFormat = new DecimalFormat("0.00");
        }
        try {
            return mDecimalFormat.format(Double.parseDouble(value));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "0.0";
    }

    @Override
    protected void setEvent() {
        titleBar.setTitleBarClickListener(barClickListener);
    }

    @Override
    protected void onTitleRightClick() {
        // Disabled first so a second tap before finish cannot post the same mark twice.
        titleBar.getRightTextView().setEnabled(false);
        // Building the model writes EXIF as a side effect, so the file is updated before
        // subscribers receive the event.
        EventBus.getDefault().post(setAddFootMarkData());
        finish();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_foot_mark_add;
    }
}
