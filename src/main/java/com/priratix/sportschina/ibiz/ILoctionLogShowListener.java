/*
 * Callback that receives an int position index for showing a location log entry.
 */
package com.priratix.sportschina.ibiz;

/**
 * desc :   用于仿真跑点坐标展示接口
 */

public interface ILoctionLogShowListener {
    void showLocationLog(int posIndex);
}
