/*
 * Base for per-frame tasks: subclasses keep a step number for their state machine, do per-frame
 * work in Update, and free resources in onEnd, which dispose calls.
 */
package com.peltatra.smartroom02.task;

import javax.microedition.khronos.opengles.GL10;

public abstract class CTask {
    /**
     * Stays -1 until a subclass sets a step.
     */
    private int mStep = -1;

    public int getStep()
    {
        return mStep;
    }
    public void setStep(int step)
    {
        mStep = step;
    }

    //-----------------------------
    // 開放処理
    //-----------------------------
    public void dispose(GL10 gl)
    {
        onEnd(gl);
    }

    //-----------------------------
    // 開放処理（オーバーライドで使う用）
    //-----------------------------
    protected abstract void onEnd(GL10 gl);

    //-----------------------------
    // 更新処理
    //-----------------------------
    public abstract int Update(GL10 gl);
}
