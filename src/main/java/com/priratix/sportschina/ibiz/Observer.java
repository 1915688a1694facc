/*
 * Observer callback that receives a single int message on each update.
 */
package com.priratix.sportschina.ibiz;

/**
 * 观察者观察实现
 */

public interface Observer {
    void update(int msg);
}
