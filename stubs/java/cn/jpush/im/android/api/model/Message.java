/*
 * Stand-in for the JMessage SDK (cn.jpush.im), which no registry serves: a message and its
 * content.
 */
package cn.jpush.im.android.api.model;

import cn.jpush.im.android.api.content.MessageContent;
import cn.jpush.im.android.api.enums.ContentType;

public class Message {

    private final MessageContent content;

    public Message(MessageContent content) {
        this.content = content;
    }

    public MessageContent getContent() {
        return content;
    }

    public ContentType getContentType() {
        return content == null ? null : content.getContentType();
    }
}
