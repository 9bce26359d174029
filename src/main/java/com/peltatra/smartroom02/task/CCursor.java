/*
 * Shows a touch effect whose most recent instance is reachable through getInstance until onEnd
 * clears it. Its update steps form a state machine: STEP_INIT loads the texture and animation and
 * moves to STEP_WAIT, where the cursor stays hidden. setTouchPos moves it to the touch point,
 * shows it and starts STEP_EFF0, which counts down the display time. STEP_EFF1 then fades it out
 * over 25 updates before it is hidden again and returns to waiting.
 */
package com.peltatra.smartroom02.task;

import com.gmail.nakanomi.opengles2.CTexManagerES2;
import com.gmail.nakanomi.opengles2.CTexObjectES2;
import com.peltatra.smartroom02.CDefines;

import javax.microedition.khronos.opengles.GL10;

//タッチエフェクト用クラス
//タッチアニメーション
public class CCursor extends CAnimChara {
    /**
     * Set by each constructor call, so it refers to the most recently created cursor.
     */
    static CCursor sInstance = null;


    //(追加ステート）
    final int STEP_INIT = 0;
    final int STEP_WAIT = 1;
    final int STEP_EFF0 = 2;
    final int STEP_EFF1 = 3;
    final int COUNT_DRAAW = 25;
    int m_count = 0;

    public CCursor() {
        sInstance = this;

        setVisible(false);
        setStep(STEP_INIT);
    }

    void setTouchPos(Vector2D pos) {
        // Touches above the top or below bgHeight are ignored and leave the cursor unchanged.
        if (pos.y < 0 || pos.y > CDefines.bgHeight) {
            return;
        }
        setPosCur(pos);
        // The display time comes from CFade.timeToCount(500) and is counted down once per update
        // in STEP_EFF0.
        m_count = (int) CFade.timeToCount(500);
        setVisible(true);
        setAlpha(255);
        setStep(STEP_EFF0);
    }

    //!<待機中か否か
    boolean isWaiting() {
        boolean result = false;
        if (getStep() == STEP_WAIT) {
            result = true;
        }
        return result;
    }

    @Override
    protected int onUpdateUnit(GL10 gl) {
        int result = 0;

        switch (getStep()) {
            case STEP_INIT:

                CTexObjectES2 objTex = CTexManagerES2.getInstance().reqTexByAssetName("graphic/textures/parts/parts.png");
                // The texture is set before initAnimWork because that method reads the texture
                // size.
                setTexObject(objTex);

                initAnimWork(0, true, 49);
                setStep(STEP_WAIT);
                break;
            case STEP_WAIT:
                // While waiting, the cursor is hidden and its alpha reset on every update.
                setVisible(false);
                setAlpha(255);
                break;
            case STEP_EFF0:
                //表示時間のカウントダウン
                m_count--;
                if (m_count <= 0) {
                    setStep(STEP_EFF1);
                    m_count = COUNT_DRAAW;
                }
                break;

            case STEP_EFF1:
                // Example: m_count 25 gives curVal 0 and alpha 255; m_count 13 gives curVal 0.48,
                // sin 0.685, 1 - 0.685 = 0.315, square root 0.562 and alpha 143; m_count 1 gives
                // alpha 11, and the following decrement hides the cursor.
                float curVal = (float) (COUNT_DRAAW - m_count) / COUNT_DRAAW;//0.0-1.0
                float sinVal = (float) Math.sin((float) (curVal * (Math.PI / 2)));//0 - π/2;
                sinVal = 1.0f - sinVal;
                if (sinVal > 1.0f) {
                    sinVal = 1.0f;
                }
                int iAlpha = (int) (255.0 * (float) Math.sqrt(sinVal));
                setAlpha(iAlpha);
                m_count--;
                if (m_count <= 0) {
                    setVisible(false);
                    setStep(STEP_WAIT);
                }
                break;
        }
        return result;
    }

    public static CCursor getInstance() {
        return sInstance;
    }

    @Override
    protected void onEnd(GL10 gl) {
        super.onEnd(gl);
        // The static reference is cleared only after the parent has released the texture and
        // buffers.
        sInstance = null;
    }

    @Override
    protected boolean isRenderToBack() {
        // Reports false whatever the renderer's frame buffer setting is.
        return false;
    }

    @Override
    public void DrawTexture(GL10 gl) {
        if (isVisible()) {
            super.DrawTexture(gl);
        }


    }
}
