/*
 * Stand-in for Mob's SMSSDK (cn.smssdk), which no registry serves: the handler SMSSDK answers
 * with afterEvent(event, result, data).
 */
package cn.smssdk;

public class EventHandler {

    public void afterEvent(int event, int result, Object data) {
    }
}
