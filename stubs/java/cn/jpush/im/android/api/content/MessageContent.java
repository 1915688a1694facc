/*
 * Stand-in for the JMessage SDK (cn.jpush.im), which no registry serves: MessageContent, the
 * content of a message with its string extras.
 */
package cn.jpush.im.android.api.content;

import java.util.HashMap;
import java.util.Map;

import cn.jpush.im.android.api.enums.ContentType;

public abstract class MessageContent {

    private final Map<String, String> stringExtras = new HashMap<>();

    public abstract ContentType getContentType();

    public void setStringExtra(String key, String value) {
        stringExtras.put(key, value);
    }

    public String getStringExtra(String key) {
        return stringExtras.get(key);
    }

    public Map<String, String> getStringExtras() {
        return stringExtras;
    }
}
