/*
 * Finds which of the given permissions are still denied and asks the system only for those. The
 * result goes to OnPermissionReqBack: reqSuccess when nothing needs asking or everything was
 * granted, and reqRefuse with the denied names otherwise. requestPerms needs the fragment
 * attached, since it uses getActivity and requestPermissions. The answer comes back in
 * onRequestPermissionsResult under CODE_REQUEST_PERMISSION.
 */
package com.priratix.sportschina.fragment;

import android.content.pm.PackageManager;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;

import com.priratix.sportschina.utils.PermissionHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * 权限申请Fragment ,检验权限，提示用户授权
 * 申请结果通过 OnPermissionReqBack 回调
 */

public class PermissionReqFragment extends Fragment {
    /**
     * 0xff01 fits in 16 bits, which support-library fragments require of request codes.
     */
    public static final int CODE_REQUEST_PERMISSION = 0xff01;
    private PermissionHelper.OnPermissionReqBack mOnPermissionReqBack;
    /**
     * Reused across calls and cleared at the start of each requestPerms.
     */
    private List<String> needReqPermissions = new ArrayList<>();

    public PermissionReqFragment() {
    }

    public static PermissionReqFragment instance() {
        return new PermissionReqFragment();
    }

    public void requestPerms(PermissionHelper.OnPermissionReqBack onPermissionReqBack, String[] permissions) {
        this.mOnPermissionReqBack = onPermissionReqBack;
        needReqPermissions.clear();
        // A null or empty array returns before any callback, so the caller hears nothing back.
        if (permissions == null || permissions.length == 0) {
            return;
        }
        for (String permission : permissions) {
            int result = ContextCompat.checkSelfPermission(getActivity(), permission);
            if (result == PackageManager.PERMISSION_DENIED) {
                needReqPermissions.add(permission);
            }
        }
        // When every permission is already granted, success is reported at once and no system
        // prompt is shown.
        if (needReqPermissions == null || needReqPermissions.isEmpty()) {
            mOnPermissionReqBack.reqSuccess();
            return;
        }

        String[] strings = new String[needReqPermissions.size()];
        requestPermissions(needReqPermissions.toArray(strings), CODE_REQUEST_PERMISSION);
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == CODE_REQUEST_PERMISSION) {
            // An empty result, which the platform delivers when the request is interrupted,
            // triggers no callback.
            if (grantResults.length > 0) {
                List<String> refusePermissions = new ArrayList<>();
                // Results line up by index with the names. For example, names [CAMERA, LOCATION]
                // with results [GRANTED, DENIED] lead to reqRefuse([LOCATION]).
                for (int i = 0; i < grantResults.length; i++) {
                    if (grantResults[i] == PackageManager.PERMISSION_DENIED) {
                        refusePermissions.add(permissions[i]);
                    }
                }
                if (mOnPermissionReqBack != null) {
                    if (refusePermissions.isEmpty()) {
                        mOnPermissionReqBack.reqSuccess();
                    } else {
                        mOnPermissionReqBack.reqRefuse(refusePermissions);
                    }
                }
            }
        }
    }
}
