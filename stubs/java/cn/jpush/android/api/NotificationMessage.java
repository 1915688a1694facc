/*
 * Stand-in for the JPush SDK (cn.jpush.android), which no registry serves: a notification as
 * handed to JPushMessageReceiver's notification callbacks.
 */
package cn.jpush.android.api;

public class NotificationMessage {

    /** The notification's extras, a JSON object as text. */
    public String notificationExtras;
}
