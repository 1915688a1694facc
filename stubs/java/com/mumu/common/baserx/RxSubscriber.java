/* Stand-in for the RxJava subscriber of the com.mumu.common library, which no registry serves: a request's answer
 * goes to _onNext, a failure to _onError with its message. */
package com.mumu.common.baserx;

import rx.Subscriber;

public abstract class RxSubscriber<T> extends Subscriber<T> {

    @Override
    public void onCompleted() {
    }

    @Override
    public void onNext(T t) {
        _onNext(t);
    }

    @Override
    public void onError(Throwable e) {
        _onError(e.getMessage() != null ? e.getMessage() : e.toString());
    }

    protected abstract void _onNext(T t);

    protected abstract void _onError(String message);
}
