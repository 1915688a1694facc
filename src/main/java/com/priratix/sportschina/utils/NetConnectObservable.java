/*
 * Keeps a list of network-state observers and sends one integer type to all of them; NetMonitor
 * forwards its broadcast values here. Adding is synchronized and skips an observer already in the
 * list, so a repeated add does not register it twice.
 */
package com.priratix.sportschina.utils;

import android.support.annotation.NonNull;

import com.priratix.sportschina.ibiz.Observable;
import com.priratix.sportschina.ibiz.Observer;

/**
 * 网络连接状态被观察者
 *
 */
public class NetConnectObservable implements Observable {

    @Override
    public void addObserver(@NonNull Observer observer) {
        synchronized (this) {
            if (!mObservers.contains(observer)) {
                mObservers.add(observer);
            }
        }
    }

    @Override
    public void removeObserver(@NonNull Observer observer) {
        mObservers.remove(observer);
    }

    @Override
    public void notifyObserver(int type) {
        if (mObservers.size() == 0) {
            return;
        }
        // Each non-null observer receives the same type value, on the thread that called
        // notifyObserver.
        for (Observer observer : mObservers) {
            if (observer != null) {
                observer.update(type);
            }
        }
    }

    public void destroy() {
        /**清空所有观察者，停止后续回调**/
        mObservers.clear();
    }
}
