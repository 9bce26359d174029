/*
 * Intrusive reference counter that only counts; nothing here acts when the count reaches zero, and
 * release() can take it below zero.
 */
package com.gmail.nakanomi.opengles2;

/**
 * 侵入型の参照カウンタ
 */
public class CRetainCountObject {
    private int mRetainCount;
    public CRetainCountObject()
    {
        mRetainCount = 0;
    }

    public void retain() {
        mRetainCount++;
    }
    public void release() {
        mRetainCount--;
    }

    public int getRetainCount() {
        return mRetainCount;
    }
}
