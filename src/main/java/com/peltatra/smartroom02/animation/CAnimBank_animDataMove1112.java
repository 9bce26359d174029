/*
 * Defines two nine-frame animations as static int tables and exposes them through the inherited
 * mArrayAnimation array; the second table holds the same rows as the first in reverse order.
 */
package com.peltatra.smartroom02.animation;

public class CAnimBank_animDataMove1112 extends CAnimBank {
    /**
     * The first two values of each row walk a 3-by-3 grid left to right, then down, in steps of
     * 320 and 268, matching the third and fourth values; the other five values are equal in every
     * row.
     */
    static final int s_Frames_Move1112_Move1112[][] =
            {
                    {0, 0, 320, 268, 83, 0, 0, 1, 0},
                    {320, 0, 320, 268, 83, 0, 0, 1, 0},
                    {640, 0, 320, 268, 83, 0, 0, 1, 0},
                    {0, 268, 320, 268, 83, 0, 0, 1, 0},
                    {320, 268, 320, 268, 83, 0, 0, 1, 0},
                    {640, 268, 320, 268, 83, 0, 0, 1, 0},
                    {0, 536, 320, 268, 83, 0, 0, 1, 0},
                    {320, 536, 320, 268, 83, 0, 0, 1, 0},
                    {640, 536, 320, 268, 83, 0, 0, 1, 0},
            };
    static final int s_Frames_Move1112_Move1211[][] =
            {
                    {640, 536, 320, 268, 83, 0, 0, 1, 0},
                    {320, 536, 320, 268, 83, 0, 0, 1, 0},
                    {0, 536, 320, 268, 83, 0, 0, 1, 0},
                    {640, 268, 320, 268, 83, 0, 0, 1, 0},
                    {320, 268, 320, 268, 83, 0, 0, 1, 0},
                    {0, 268, 320, 268, 83, 0, 0, 1, 0},
                    {640, 0, 320, 268, 83, 0, 0, 1, 0},
                    {320, 0, 320, 268, 83, 0, 0, 1, 0},
                    {0, 0, 320, 268, 83, 0, 0, 1, 0},
            };

    static final CAnimation[] s_Animations_Move1112 =
            {
                    new CAnimation(s_Frames_Move1112_Move1112),
                    new CAnimation(s_Frames_Move1112_Move1211),
            };

    public CAnimBank_animDataMove1112() {
        // Assigns the shared static array without copying it, so every instance refers to the same
        // CAnimation objects, index 0 running forward through the grid and index 1 backward.
        mArrayAnimation = s_Animations_Move1112;
    }
}
