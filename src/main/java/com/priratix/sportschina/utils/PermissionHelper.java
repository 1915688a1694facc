/*
 * Sends runtime permission requests through a headless PermissionReqFragment attached to the host
 * activity under a fixed tag. The constructor finds or adds that fragment once and keeps it, and
 * reqPermission passes the callback and permissions on to it. If the activity was already
 * finishing when the helper was built, no fragment is kept and requests are dropped without any
 * callback. The activity must be a FragmentActivity, because both lookups cast to it.
 */
package com.priratix.sportschina.utils;

import android.app.Activity;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;

import com.priratix.sportschina.fragment.PermissionReqFragment;

import java.util.List;

public class PermissionHelper {
    /**
     * The fragment tag is the class's simple name, so every helper created on the same activity
     * finds and reuses one fragment.
     */
    public final String TAG = PermissionHelper.class.getSimpleName();
    private PermissionReqFragment mRequestFragment;

    public interface OnPermissionReqBack {
        /**
         * 权限申请被拒绝
         *
         * @param permissions 被拒绝的权限
         */
        void reqRefuse(List<String> permissions);

        /**
         * 权限申请通过
         */
        void reqSuccess();
    }

    public PermissionHelper(Activity activity) {
        mRequestFragment = getPermissionReqFragment(activity);
    }

    public PermissionHelper(Fragment fragment) {
        this(fragment.getActivity());
    }

    /**
     * 动态申请权限
     *
     * @param onPermissionReqBack 权限申请结果回调
     * @param permission          申请的权限
     */
    public void reqPermission(OnPermissionReqBack onPermissionReqBack, String... permission) {
        // The fragment is null only when the activity was finishing at construction, so neither
        // callback method is called.
        if (mRequestFragment == null)
            return;
        mRequestFragment.requestPerms(onPermissionReqBack, permission);
    }

    @Nullable
    private PermissionReqFragment getPermissionReqFragment(final Activity activity) {
        if (activity.isFinishing()) return null;
        PermissionReqFragment permissionReqFragment =
                findPermissionReqFragment(activity);
        if (permissionReqFragment == null) {
            permissionReqFragment = PermissionReqFragment.instance();
            FragmentManager fragmentManager = ((FragmentActivity) activity).getSupportFragmentManager();
            fragmentManager.beginTransaction()
                    .add(permissionReqFragment, TAG).commit();
            try {
                // Runs the add at once, so the fragment is attached before a request reaches it;
                // an IllegalStateException is only logged and the fragment is returned anyway.
                fragmentManager.executePendingTransactions();
            } catch (IllegalStateException e) {
                e.printStackTrace();
            }
        }
        return permissionReqFragment;
    }

    @Nullable
    private PermissionReqFragment findPermissionReqFragment(final Activity activity) {
        if (activity.isFinishing()) return null;
        return (PermissionReqFragment) ((FragmentActivity) activity)
                .getSupportFragmentManager().findFragmentByTag(TAG);
    }

}
