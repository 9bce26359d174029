/*
 * Defines two nine-frame animations as static int tables and exposes them through the inherited
 * mArrayAnimation array; the row order is the opposite of the Move1112 bank, with the first table
 * running backward through the grid and the second forward.
 */
package com.peltatra.smartroom02.animation;

public class CAnimBank_animDataMove1114  extends CAnimBank
{
// Animation Datas

    static final int s_Frames_Move1114_Move1114[][] =
            {
                    { 640, 536, 320, 268, 83, 0, 0, 1, 0 },
                    { 320, 536, 320, 268, 83, 0, 0, 1, 0 },
                    { 0, 536, 320, 268, 83, 0, 0, 1, 0 },
                    { 640, 268, 320, 268, 83, 0, 0, 1, 0 },
                    { 320, 268, 320, 268, 83, 0, 0, 1, 0 },
                    { 0, 268, 320, 268, 83, 0, 0, 1, 0 },
                    { 640, 0, 320, 268, 83, 0, 0, 1, 0 },
                    { 320, 0, 320, 268, 83, 0, 0, 1, 0 },
                    { 0, 0, 320, 268, 83, 0, 0, 1, 0 },
            };

    static final int s_Frames_Move1114_Move1411[][] =
            {
                    { 0, 0, 320, 268, 83, 0, 0, 1, 0 },
                    { 320, 0, 320, 268, 83, 0, 0, 1, 0 },
                    { 640, 0, 320, 268, 83, 0, 0, 1, 0 },
                    { 0, 268, 320, 268, 83, 0, 0, 1, 0 },
                    { 320, 268, 320, 268, 83, 0, 0, 1, 0 },
                    { 640, 268, 320, 268, 83, 0, 0, 1, 0 },
                    { 0, 536, 320, 268, 83, 0, 0, 1, 0 },
                    { 320, 536, 320, 268, 83, 0, 0, 1, 0 },
                    { 640, 536, 320, 268, 83, 0, 0, 1, 0 },
            };

    static final CAnimation[] s_Animations_Move1114 =
            {
                    new CAnimation(s_Frames_Move1114_Move1114),
                    new CAnimation(s_Frames_Move1114_Move1411),
            };
    public CAnimBank_animDataMove1114()
    {
        // Every instance shares this static array by reference, so index 0 gives the backward
        // animation and index 1 the forward one.
        mArrayAnimation = s_Animations_Move1114;
    }
}
