/*
 * Stand-in for the JMessage SDK (cn.jpush.im), which no registry serves: the kinds of message
 * content.
 */
package cn.jpush.im.android.api.enums;

public enum ContentType {
    text, image, voice, location, file, custom, eventNotification, prompt
}
