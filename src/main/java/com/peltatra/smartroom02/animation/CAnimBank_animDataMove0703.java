/*
 * Supplies one fifteen-frame animation, with rows identical to those of
 * CAnimBank_animDataMove0307, and installs it as the only entry of the inherited array on
 * construction.
 */
package com.peltatra.smartroom02.animation;

public class CAnimBank_animDataMove0703 extends CAnimBank {
    /**
     * Five full grid rows of three cells, read left to right, then top to bottom, from 0, 0 to
     * 640, 536.
     */
    static final int[][] s_Frames_Move0703_Move0703 = {
        { 0, 0, 320, 134, 83, 0, 0, 1, 0 },
        { 320, 0, 320, 134, 83, 0, 0, 1, 0 },
        { 640, 0, 320, 134, 83, 0, 0, 1, 0 },
        { 0, 134, 320, 134, 83, 0, 0, 1, 0 },
        { 320, 134, 320, 134, 83, 0, 0, 1, 0 },
        { 640, 134, 320, 134, 83, 0, 0, 1, 0 },
        { 0, 268, 320, 134, 83, 0, 0, 1, 0 },
        { 320, 268, 320, 134, 83, 0, 0, 1, 0 },
        { 640, 268, 320, 134, 83, 0, 0, 1, 0 },
        { 0, 402, 320, 134, 83, 0, 0, 1, 0 },
        { 320, 402, 320, 134, 83, 0, 0, 1, 0 },
        { 640, 402, 320, 134, 83, 0, 0, 1, 0 },
        { 0, 536, 320, 134, 83, 0, 0, 1, 0 },
        { 320, 536, 320, 134, 83, 0, 0, 1, 0 },
        { 640, 536, 320, 134, 83, 0, 0, 1, 0 },
    };

    static final CAnimation[] s_Animations_Move0703 = {
        new CAnimation( s_Frames_Move0703_Move0703 ),
    };
    public CAnimBank_animDataMove0703() {
        mArrayAnimation = s_Animations_Move0703;
    }
}
