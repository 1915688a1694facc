package com.priratix.sportschina.ibiz;

/**
 * desc： 拍照截屏监听
 */

public interface ScreenShotListener {
    /**
     * 绑定的截屏事件的对象返回
     *
     * @return 返回到 调用处
     */
    <T, R> R actionShot(T t);
}
