/*
 * Pairs a timestamp with a raw byte buffer as one public, mutable frame.
 */
package com.lansosdk.view;

public class OpenFrame {
	  /** 时间戳 */
    public long ts;
    /** 原始数据  */
    public byte[] data;

    public OpenFrame(long ts, byte[] data) {
        this.ts = ts;
        this.data = data;
    }
}
