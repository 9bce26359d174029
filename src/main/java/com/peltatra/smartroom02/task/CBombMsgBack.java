/*
 * Shows a message background that reports false from isRenderToBack; setAnimation returns false,
 * or throws when assertions are enabled.
 */
package com.peltatra.smartroom02.task;

import javax.microedition.khronos.opengles.GL10;

//メッセージの背景表示用クラス
public class CBombMsgBack extends CAnimChara {
    protected boolean isRenderToBack() {
        return false;
    }

    public boolean setAnimation(GL10 gl) {
        boolean result = false;
        assert false;
        return result;
    }
}
