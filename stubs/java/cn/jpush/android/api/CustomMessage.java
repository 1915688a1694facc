/*
 * Stand-in for the JPush SDK (cn.jpush.android), which no registry serves: a custom (in-app)
 * push message as handed to JPushMessageReceiver.onMessage.
 */
package cn.jpush.android.api;

public class CustomMessage {

    /** The message body. */
    public String message;
    /** The extras, a JSON object as text. */
    public String extra;
}
