/*
 * Stand-in for the JMessage SDK (cn.jpush.im), which no registry serves: a conversation (here
 * only passed through the chat room callbacks).
 */
package cn.jpush.im.android.api.model;

public class Conversation {
}
