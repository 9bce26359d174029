/*
 * Defines one sixteen-frame animation over a three-column grid, and installs it as this bank's
 * only animation when an instance is built.
 */
package com.peltatra.smartroom02.animation;

public class CAnimBank_animDataMove0407 extends CAnimBank {
    /**
     * Sixteen rows fill five complete grid rows of three, then take only the first cell of a sixth
     * row at 670.
     */
    static final int[][] s_Frames_Move0407_Move0407 = {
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

    static final CAnimation[] s_Animations_Move0407 = {
        new CAnimation( s_Frames_Move0407_Move0407 ),
    };
    public CAnimBank_animDataMove0407() {
        // Shares one static array with every instance of this class.
        mArrayAnimation = s_Animations_Move0407;
    }
}
