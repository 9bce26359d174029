/*
 * Keeps a character's current and previous screen position, its collision radius and offset, and a
 * blink countdown. Update is the entry point from outside: it saves the previous position, counts
 * the blink timer down and then calls the onUpdate hook that subclasses override. isBlinkNoDisp
 * uses the remaining blink count to decide whether the character is in a hidden phase.
 */
package com.peltatra.smartroom02.task;

import com.peltatra.smartroom02.CDefines;

import javax.microedition.khronos.opengles.GL10;

//左上を原点としたデバイスの画面座標
public class CCollisionChara extends CGraphicTask {

    //現在位置と前回位置
    Vector2D mPosCur = null;
    Vector2D mPosOld = null;

    //半径（当たり判定用）
    float mRadius = 0;
    Vector2D mOffsetCollision = null;


    //点滅の残りカウント
    int mCountBlink = 0;
    public CCollisionChara() {
        ResetPos();
    }

    public Vector2D getPosCur() {
        return mPosCur;
    }

    public void setPosCur(Vector2D posCur) {
        if (mPosCur == null) {
            mPosCur = new Vector2D();
        }
        mPosCur.x = posCur.x;
        mPosCur.y = posCur.y;
    }

    public Vector2D getPosOld() {
        return mPosOld;
    }

    void ResetPos() {
        mPosCur = new Vector2D(0, 0);
        // Until the first Update, mPosOld is the same object as mPosCur, so setPosCur changes
        // both.
        mPosOld = mPosCur;
    }

    public float getRadius() {
        return mRadius;
    }

    public void setRadius(float radius) {
        mRadius = radius;
    }


    public Vector2D getmOffsetCollision() {
        return mOffsetCollision;
    }

    public void setmOffsetCollision(Vector2D mOffsetCollision) {
        this.mOffsetCollision = mOffsetCollision;
    }

    public int getmCountBlink() {
        return mCountBlink;
    }

    public void setmCountBlink(int countBlink) {
        this.mCountBlink = countBlink;
    }

    public boolean isBlinkNoDisp() {
        boolean result = false;
        // Example with a blink tick of 4: counts 4 to 7 give div 1 and hide the character, counts
        // 8 to 11 give div 2 and show it, and a count of 0 is always shown.
        if (mCountBlink > 0) {
            int div = (mCountBlink / CDefines.CHARA_BLINK_TICK);
            if ((div & 1) != 0) {
                result = true;
            }
        }

        return result;
    }


    protected int onUpdate(GL10 gl) {
        return 0;
    }

    ;

    float getDistance(Vector2D posFrom) {
        // Distance from the given point to the current position, computed by Vector2D.distance.
        return posFrom.distance(mPosCur);
    }

    //継承先ではOnUpdateをオーバーライドさせる
    // 外部からはUpdateを使う
    public int Update(GL10 gl) {

        // Copies the coordinates into a new object, since setPosCur writes into the existing one.
        mPosOld = new Vector2D(mPosCur);
        // The count stops at 0 and is decremented before onUpdate runs.
        if (mCountBlink > 0) {
            mCountBlink--;
        }
        return onUpdate(gl);
    }

    public void DrawTexture(GL10 gl) {

    }
}
