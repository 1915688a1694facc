/*
 * Prepares an experience run by marking the parent's run record with child type "1" and register
 * id "0", then clearing stored run data for that id through an RxJava chain. The subscription is
 * held in a composite that is disposed when the lifecycle owner is destroyed, before the parent's
 * own teardown.
 */
package com.priratix.sportschina.controler;

import android.app.Activity;
import android.arch.lifecycle.LifecycleOwner;
import android.support.annotation.NonNull;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import org.jetbrains.annotations.NotNull;

public class RunExpDirector extends RunOutDirector {
    /**
     * Created in runPrepare, so runPrepare must run before onDestroy, which dereferences it.
     */
    private CompositeDisposable mCompositeDisposable;

    public RunExpDirector(@NonNull Activity activity) {
        super(activity);
    }

    @Override
    public void runPrepare() {
        super.runPrepare();
        mCompositeDisposable = new CompositeDisposable();
        mRunTableModel.childType = "1";
        mRunTableModel.registerId = "0";
        // The register id is emitted on an io thread, and observeOn moves delivery to the main
        // thread, where the consumer runs.
        Disposable disposable = Observable.just(mRunTableModel.registerId).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io())
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) {
                        if (o == null) {
                            return;
                        }
                        //一次性体验跑要清除上次的跑步数据
                        RunProcessorUnit.clearRunAboutDb(mRunTableModel.registerId);
                    }
                });
        mCompositeDisposable.add(disposable);
    }

    @Override
    public void onDestroy(@NotNull LifecycleOwner owner) {
        // Disposing here stops a clear that has not yet been delivered.
        mCompositeDisposable.dispose();
        super.onDestroy(owner);
    }
}
