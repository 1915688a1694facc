/*
 * Starts activities from a retained fragment and sends each result to the callback stored under
 * its request code. Callers call startForResult, and onActivityResult later looks up that same
 * code in the shared map.
 */
package com.priratix.sportschina.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.util.SparseArray;

import com.priratix.sportschina.controler.AvoidOnResult;

public class AvoidOnResultFragment extends Fragment {

    private SparseArray<AvoidOnResult.CallBack> mCallbacks = new SparseArray<>();

    private long lastTime;

    public static AvoidOnResultFragment instance() {
        return new AvoidOnResultFragment();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Retaining the fragment keeps the callback map when the host activity is recreated.
        setRetainInstance(true);
    }

    public void startForResult(Intent intent, int requestCode, AvoidOnResult.CallBack callBack) {

        if (callBack != null) {
            // A new callback with the same request code replaces the old one, and a null callback
            // leaves any earlier one in place.
            mCallbacks.put(requestCode, callBack);
        }
        long currentTime = System.currentTimeMillis();
        // With lastTime 1000 and currentTime 1500, the gap is 500 < 800, so no activity starts,
        // though the callback is already stored.
        if (currentTime - lastTime < 800) {
            return;
        }
        //调用系统接口
        startActivityForResult(intent, requestCode);

        // lastTime changes only after an actual launch.
        lastTime = currentTime;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        //代理回调
        AvoidOnResult.CallBack callBack = mCallbacks.get(requestCode);
        // Callbacks are not removed after delivery, and a code with no callback is ignored.
        if (callBack != null) {
            callBack.onActivityResult(requestCode, resultCode, data);
        }
    }
}
