/*
 * Stand-in for the JMessage SDK (cn.jpush.im), which no registry serves: RequestCallback, the
 * answer of a JMessage request that returns a result (status 0 = done, else an error code).
 */
package cn.jpush.im.android.api.callback;

public abstract class RequestCallback<T> {

    public abstract void gotResult(int responseCode, String responseMessage, T result);
}
