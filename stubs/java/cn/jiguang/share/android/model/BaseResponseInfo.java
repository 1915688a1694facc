/*
 * Stand-in for the JShare SDK (cn.jiguang.share), which no registry serves: the data an
 * AuthListener gets on completion.
 */
package cn.jiguang.share.android.model;

public class BaseResponseInfo {
}
