package com.priratix.sportschina.ibiz;

import java.util.ArrayList;
import java.util.List;

public interface Observable {
    /**
     * 数组来装载观察者数组
     */
    public List<Observer> mObservers = new ArrayList<>();

    /**
     * 添加观察者
     *
     * @param observer
     */
    public void addObserver(Observer observer);

    /**
     * 删除观察者
     *
     * @param observer
     */
    public void removeObserver(Observer observer);

    /**
     * 分发消息
     *
     * @param msg
     */
    public void notifyObserver(int msg);
}
