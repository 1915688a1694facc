/*
 * Stand-in for the JMessage SDK (cn.jpush.im), which no registry serves: the event that brings
 * chat room messages to a receiver's onEvent(ChatRoomMessageEvent).
 */
package cn.jpush.im.android.api.event;

import java.util.List;

import cn.jpush.im.android.api.model.Message;

public class ChatRoomMessageEvent {

    private final List<Message> messages;

    public ChatRoomMessageEvent(List<Message> messages) {
        this.messages = messages;
    }

    public List<Message> getMessages() {
        return messages;
    }
}
