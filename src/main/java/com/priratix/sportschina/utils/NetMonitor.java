/*
 * Singleton broadcast receiver for one app-specific network action. init registers it with the
 * given context and creates a fresh observable, onReceive reads the network type from the intent
 * and passes it to the observers, and unRegister clears the observers and unregisters the
 * receiver. init must run before onReceive or unRegister, since both use the context and
 * observable it sets; observers added before init are dropped without error.
 */
package com.priratix.sportschina.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.annotation.NonNull;

import com.priratix.sportschina.ibiz.Observer;

/**
 * 网络连接状态的监测
 *
 */
public class NetMonitor extends BroadcastReceiver {

    public static final String TAG = "NetMonitor";

    private static NetMonitor sInstance;
    private Context mContext;

    /**
     * Creates the instance on first use; the inner check stops two threads that both saw null from
     * each creating one.
     */
    public static NetMonitor getInstance() {
        if (sInstance == null) {
            synchronized (NetMonitor.class) {
                if (sInstance == null) {
                    sInstance = new NetMonitor();
                }
            }
        }
        return sInstance;
    }

    private NetMonitor() {

    }

    private NetConnectObservable mObservable;

    public void init(@NonNull Context cxt) {
        mContext = cxt;
        // Calling init again replaces the observable, discarding earlier observers, and registers
        // this receiver once more.
        mObservable = new NetConnectObservable();
        IntentFilter filter = new IntentFilter();
        // Only this custom action is received, so updates come from whatever sends that broadcast,
        // not directly from system connectivity events.
        filter.addAction("com.priratix.sportschina.utils.netmonitor");
        mContext.registerReceiver(this, filter);

    }

    public void addObserver(Observer observer) {
        if (observer == null) {
            throw new IllegalArgumentException("Observer must not be null");
        }
        if (mObservable != null) {
            mObservable.addObserver(observer);
        }
    }

    public void removeObserver(Observer observer) {
        if (observer == null) {
            throw new IllegalArgumentException("Observer must not be null");
        }
        if (mObservable != null) {
            mObservable.removeObserver(observer);
        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // A broadcast without the "net_type_key" extra delivers -1 to observers.
        int type = intent.getIntExtra("net_type_key", -1);
        mObservable.notifyObserver(type);
    }

    /**
     * 清空观察者并注销广播
     */

    public void unRegister() {
        // Unregisters with the same context that init registered with, as Android requires.
        mObservable.destroy();
        mContext.unregisterReceiver(this);
    }
}
