/*
 * Builds one CAnimFrame per table row and serves frames by index with a bounds check.
 */
package com.peltatra.smartroom02.animation;

import com.peltatra.smartroom02.MyLog;

public class CAnimation {

CAnimFrame[] mFrames = null;

    public CAnimation(int[][] arraysForInit) {
        if (arraysForInit.length > 1) {
            MyLog.logV("info", "array length = " + String.valueOf(arraysForInit.length));
        }
        mFrames = new CAnimFrame[arraysForInit.length];
        for (int i = 0; i < arraysForInit.length; i++) {
            mFrames[i] = new CAnimFrame(arraysForInit[i]);
        }
    }


public CAnimFrame getFrame(int indexFrame)
{
    // Invalid indexes fail here with AssertionError instead of an array exception.
    if (indexFrame < 0 || indexFrame >= mFrames.length)
    {
        throw new AssertionError();
    }
    return mFrames[indexFrame];
}

public int getNumFrames()
{
    return mFrames.length;
}

}
