/* Stand-in for android.arch.lifecycle (lifecycle-viewmodel/livedata 1.1.1), which no registry serves and the
 * support library 28 needs at run time: a small working replacement of the members support 28 calls. */
package android.arch.lifecycle;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

public abstract class LiveData<T> {
    private final Map<Observer<? super T>, Wrapper> mObservers = new LinkedHashMap<>();
    private int mActiveCount;
    private T mData;
    private boolean mHasData;

    private class Wrapper implements GenericLifecycleObserver {
        final LifecycleOwner mOwner;
        final Observer<? super T> mObserver;
        boolean mActive;

        Wrapper(LifecycleOwner owner, Observer<? super T> observer) {
            mOwner = owner;
            mObserver = observer;
        }

        @Override
        public void onStateChanged(LifecycleOwner source, Lifecycle.Event event) {
            if (mOwner.getLifecycle().getCurrentState() == Lifecycle.State.DESTROYED) {
                removeObserver(mObserver);
                return;
            }
            setActive(mOwner.getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.STARTED));
        }

        void setActive(boolean active) {
            if (active == mActive) {
                return;
            }
            mActive = active;
            mActiveCount += active ? 1 : -1;
            if (active && mActiveCount == 1) {
                onActive();
            } else if (!active && mActiveCount == 0) {
                onInactive();
            }
            if (active) {
                dispatch(this);
            }
        }
    }

    private void dispatch(Wrapper wrapper) {
        if (wrapper.mActive && mHasData) {
            wrapper.mObserver.onChanged(mData);
        }
    }

    public void observe(LifecycleOwner owner, Observer<? super T> observer) {
        if (owner.getLifecycle().getCurrentState() == Lifecycle.State.DESTROYED || mObservers.containsKey(observer)) {
            return;
        }
        Wrapper wrapper = new Wrapper(owner, observer);
        mObservers.put(observer, wrapper);
        owner.getLifecycle().addObserver(wrapper);
    }

    public void removeObserver(Observer<? super T> observer) {
        Wrapper wrapper = mObservers.remove(observer);
        if (wrapper != null) {
            wrapper.mOwner.getLifecycle().removeObserver(wrapper);
            wrapper.setActive(false);
        }
    }

    protected void setValue(T value) {
        mData = value;
        mHasData = true;
        for (Wrapper wrapper : new ArrayList<>(mObservers.values())) {
            dispatch(wrapper);
        }
    }

    protected void onActive() {
    }

    protected void onInactive() {
    }
}
