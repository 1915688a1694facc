/*
 * Holds one flag that starts true; the public field and its accessors read and write the same
 * value.
 */
package com.priratix.sportschina.entity;

/**
 * @description 上传bucket信息
 *
 */
public class UpdateToken {
    /**
     * bucketOpen : true
     */
    public boolean bucketOpen = true;

    public boolean isBucketOpen() {
        return bucketOpen;
    }

    public void setBucketOpen(boolean bucketOpen) {
        this.bucketOpen = bucketOpen;
    }
}
