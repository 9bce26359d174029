/*
 * Shows an animated message character that reports false from isRenderToBack and keeps a message
 * width that starts at 0. setAnimation returns true unless an exception is raised, and with
 * assertions enabled its assert throws an AssertionError, which the catch does not take.
 */
package com.peltatra.smartroom02.task;

import com.peltatra.smartroom02.MyLog;

import javax.microedition.khronos.opengles.GL10;

//メッセージ表示用クラス
public class CBombMsg extends CAnimChara {
    //メッセージの横サイズ
    private float mMsgWidth = 0;

    protected boolean isRenderToBack() {
        //FBOには描画しない
        return false;
    }

    public boolean setAnimation(GL10 gl) {
        boolean result = false;
        try {
            assert false;
            result = true;
        } catch (Exception e) {
            MyLog.logD("debug", e.getMessage());
        }
        return result;
    }

    public float getMsgWidth() {
        return mMsgWidth;
    }

}
