/*
 * Supplies one sixteen-frame animation, with rows identical to those of
 * CAnimBank_animDataMove0407, and makes it the sole entry of the inherited array when constructed.
 */
package com.peltatra.smartroom02.animation;

public class CAnimBank_animDataMove0407A extends CAnimBank {
    /**
     * Runs left to right, top to bottom; the final row is a lone first cell at 670, giving sixteen
     * frames rather than fifteen.
     */
    static final int[][] s_Frames_Move0407A_Move0704 = {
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
        { 0, 670, 320, 134, 83, 0, 0, 1, 0 },
    };

    static final CAnimation[] s_Animations_Move0407A = {
        new CAnimation( s_Frames_Move0407A_Move0704 ),
    };
    public CAnimBank_animDataMove0407A() {
        // Every instance gets the same shared array.
        mArrayAnimation = s_Animations_Move0407A;
    }
}
