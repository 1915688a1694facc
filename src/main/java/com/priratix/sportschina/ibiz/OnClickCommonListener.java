/*
 * Generic click callback that delivers one typed value instead of a View.
 */
package com.priratix.sportschina.ibiz;

public interface OnClickCommonListener<T> {
    void onClick(T t);
}
