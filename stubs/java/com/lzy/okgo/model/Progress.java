/* Stand-in for OkGo's download Progress (see OkGo.java). */
package com.lzy.okgo.model;

public class Progress {
    public long currentSize;
    public long totalSize;
    public float fraction;
}
