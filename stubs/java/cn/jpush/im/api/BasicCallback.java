/*
 * Stand-in for the JMessage SDK (cn.jpush.im), which no registry serves: BasicCallback, the
 * answer of a JMessage request (status 0 = done, anything else = an error code and its text).
 */
package cn.jpush.im.api;

public abstract class BasicCallback {

    public abstract void gotResult(int responseCode, String responseMessage);
}
