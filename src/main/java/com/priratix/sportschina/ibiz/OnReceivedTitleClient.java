/*
 * Single callback that receives a web page title string.
 */
package com.priratix.sportschina.ibiz;

/**
 * 获取网页标题接口
 */
public interface OnReceivedTitleClient {
    void onReceivedTitle(String title);
}
