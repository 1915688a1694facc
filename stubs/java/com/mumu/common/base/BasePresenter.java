/* Stand-in for the presenter base of the com.mumu.common MVP library, which no registry serves. setVM hands the
 * presenter its view and model; the requests it subscribes go into mRxManage and end when the screen is destroyed.
 * mContext is static, as the older generation's fragments read it (BasePresenter.mContext): the screen whose
 * presenter was made last. */
package com.mumu.common.base;

import android.content.Context;

import rx.subscriptions.CompositeSubscription;

public abstract class BasePresenter<T, E> {

    public static Context mContext;
    public T mView;
    public E mModel;
    public CompositeSubscription mRxManage = new CompositeSubscription();

    public void setVM(T v, E m) {
        mView = v;
        mModel = m;
    }

    public void onDestroy() {
        mRxManage.unsubscribe();
    }

    /** The presenter or model a screen names as its type argument {@code index}, made new; null when it names none. */
    static <X> X create(Object screen, int index) {
        java.lang.reflect.Type type = screen.getClass().getGenericSuperclass();
        if (!(type instanceof java.lang.reflect.ParameterizedType)) {
            return null;
        }
        java.lang.reflect.Type arg = ((java.lang.reflect.ParameterizedType) type).getActualTypeArguments()[index];
        try {
            return arg instanceof Class ? (X) ((Class<?>) arg).getDeclaredConstructor().newInstance() : null;
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
