/*
 * Lets callers start an activity and get its result through a CallBack instead of overriding
 * onActivityResult. It finds or attaches a headless AvoidOnResultFragment under TAG on the
 * activity's support FragmentManager and passes each start request to that fragment. Both lookup
 * paths cast the activity to FragmentActivity, so a plain Activity fails with a
 * ClassCastException.
 */
package com.priratix.sportschina.controler;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;

import com.priratix.sportschina.fragment.AvoidOnResultFragment;

/**
 * 回调管理类—- 避免onActivityResult
 */
public class AvoidOnResult {
    private static final String TAG = "AvoidOnResult";
    private AvoidOnResultFragment mAvoidOnResultFragment;

    public AvoidOnResult(Activity activity) {
        mAvoidOnResultFragment = getAvoidOnResultFragment(activity);
    }

    public AvoidOnResult(Fragment fragment) {
        this(fragment.getActivity());
    }

    public void startForResult(Class<?> clazz, int requestCode, CallBack callBack) {
        // Builds an explicit Intent for clazz, using the helper fragment's context.
        startForResult(new Intent(mAvoidOnResultFragment.getContext(), clazz), requestCode, callBack);
    }

    public void startForResult(Intent intent, int requestCode, CallBack callBack) {
        mAvoidOnResultFragment.startForResult(intent, requestCode, callBack);
    }


    private AvoidOnResultFragment getAvoidOnResultFragment(Activity activity) {
        AvoidOnResultFragment avoidOnResultFragment = findAvoidOnResultFragment(activity);
        boolean isNewInstance = avoidOnResultFragment == null;
        // When no helper exists yet and the activity is finishing, nothing is attached and null is
        // returned.
        if (isNewInstance && !activity.isFinishing()) {
            avoidOnResultFragment = AvoidOnResultFragment.instance();
            FragmentManager fragmentManager = ((FragmentActivity) activity).getSupportFragmentManager();
            fragmentManager
                    .beginTransaction()
                    .add(avoidOnResultFragment, TAG)
                    .commit();
            try {
                // Runs the pending add at once so the fragment is attached before startForResult
                // reaches it. A later construction on the same activity then finds this instance
                // by TAG, so one helper serves the whole activity. An IllegalStateException here
                // is only printed.
                fragmentManager.executePendingTransactions();
            } catch (IllegalStateException e) {
                e.printStackTrace();
            }
        }
        return avoidOnResultFragment;
    }

    private AvoidOnResultFragment findAvoidOnResultFragment(Activity activity) {
        return (AvoidOnResultFragment) ((FragmentActivity) activity).getSupportFragmentManager().findFragmentByTag(TAG);
    }

    public interface CallBack {
        void onActivityResult(int requestCode, int resultCode, Intent data);
    }
}
