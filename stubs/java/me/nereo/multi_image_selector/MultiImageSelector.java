/* Stand-in for the MultiImageSelector builder of the multi-image-selector library (me.nereo.multi_image_selector),
 * which no registry serves: a small working replacement. start() opens the library's picker screen
 * (MultiImageSelectorActivity of this package), which answers RESULT_OK with the chosen pictures' paths as an
 * ArrayList<String> under EXTRA_RESULT. */
package me.nereo.multi_image_selector;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import java.util.ArrayList;

public class MultiImageSelector {

    /** The result: ArrayList<String> of picture paths. */
    public static final String EXTRA_RESULT = MultiImageSelectorActivity.EXTRA_RESULT;

    private boolean mShowCamera = true;
    private int mMaxCount = 9;
    private boolean mSingle;
    private ArrayList<String> mOriginData;

    private MultiImageSelector(Context context) {
    }

    public static MultiImageSelector create(Context context) {
        return new MultiImageSelector(context);
    }

    /** Whether the first cell takes a photo with the camera. */
    public MultiImageSelector showCamera(boolean show) {
        mShowCamera = show;
        return this;
    }

    /** The most pictures that may be chosen (several-pictures mode). */
    public MultiImageSelector count(int count) {
        mMaxCount = count;
        return this;
    }

    /** One picture: a tap chooses it and closes the picker. */
    public MultiImageSelector single() {
        mSingle = true;
        return this;
    }

    /** The pictures chosen before, shown as chosen. */
    public MultiImageSelector origin(ArrayList<String> images) {
        mOriginData = images;
        return this;
    }

    public void start(Activity activity, int requestCode) {
        Intent intent = new Intent(activity, MultiImageSelectorActivity.class);
        intent.putExtra(MultiImageSelectorActivity.EXTRA_SHOW_CAMERA, mShowCamera);
        intent.putExtra(MultiImageSelectorActivity.EXTRA_SELECT_COUNT, mMaxCount);
        intent.putExtra(MultiImageSelectorActivity.EXTRA_SELECT_MODE,
                mSingle ? MultiImageSelectorActivity.MODE_SINGLE : MultiImageSelectorActivity.MODE_MULTI);
        if (mOriginData != null) {
            intent.putStringArrayListExtra(MultiImageSelectorActivity.EXTRA_DEFAULT_SELECTED_LIST, mOriginData);
        }
        activity.startActivityForResult(intent, requestCode);
    }
}
