/*
 * Schedules delayed and repeating callbacks with RxJava timers and delivers each tick to a
 * CallBack on the Android main thread. timer fires once and disposes its subscription on
 * completion; interval keeps ticking and returns its subscription so the caller can stop it.
 */
package com.priratix.sportschina.utils;

import com.priratix.sportschina.ibiz.CallBack;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;

import java.util.concurrent.TimeUnit;

/**
 * 倒计时工具类
 *
 */

public class RxUtils {

    public static void timer(long delay, final CallBack<Long> callBack) {
        // A one-element array lets the anonymous observer store the Disposable, since captured
        // locals must be effectively final.
        final Disposable[] mDisposable = new Disposable[1];
        Observable.timer(delay, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Long>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        mDisposable[0] = d;
                    }

                    @Override
                    public void onNext(@NonNull Long aLong) {

                        if (callBack != null) {
                            // Observable.timer emits a single 0L after delay milliseconds, so the
                            // callback runs once with 0.
                            callBack.doBack(aLong);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        mDisposable[0].dispose();
                    }

                    @Override
                    public void onComplete() {
                        mDisposable[0].dispose();
                    }
                });
    }

    public static Disposable interval(long period, final CallBack<Long> callBack) {
        final Disposable[] mDisposable = new Disposable[1];
        // Emits 0, 1, 2 and so on every period milliseconds, the first after one full period; it
        // never completes on its own, so ticks continue until the returned Disposable is disposed.
        Observable.interval(period, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Long>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        mDisposable[0] = d;
                    }

                    @Override
                    public void onNext(@NonNull Long aLong) {

                        if (callBack != null) {
                            callBack.doBack(aLong);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        mDisposable[0].dispose();
                    }

                    @Override
                    public void onComplete() {
                        mDisposable[0].dispose();
                    }
                });
        // onSubscribe runs during subscribe, so the slot is already filled when this returns.
        return mDisposable[0];
    }


}
