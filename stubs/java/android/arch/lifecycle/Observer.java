/* Stand-in for android.arch.lifecycle (lifecycle-viewmodel/livedata 1.1.1), which no registry serves and the
 * support library 28 needs at run time: a small working replacement of the members support 28 calls. */
package android.arch.lifecycle;

public interface Observer<T> {
    void onChanged(T t);
}
