/*
 * Holds frame tables for four animations, wraps each table in a CAnimation, and on construction
 * points the inherited mArrayAnimation at that shared array. Each row has nine values, and the
 * first two step through a three-column grid by amounts equal to the third and fourth values.
 */
package com.peltatra.smartroom02.animation;

public class CAnimBank_animDataMove0304 extends CAnimBank {
    static final int[][] s_Frames_Move0304_Move0304 = {
        { 0, 0, 320, 134, 83, 0, 0, 1, 0 },
        { 320, 0, 320, 134, 83, 0, 0, 1, 0 },
        { 640, 0, 320, 134, 83, 0, 0, 1, 0 },
        { 0, 134, 320, 134, 83, 0, 0, 1, 0 },
        { 320, 134, 320, 134, 83, 0, 0, 1, 0 },
        { 640, 134, 320, 134, 83, 0, 0, 1, 0 },
        { 0, 536, 320, 134, 83, 0, 0, 1, 0 },
        { 320, 536, 320, 134, 83, 0, 0, 1, 0 },
        { 640, 536, 320, 134, 83, 0, 0, 1, 0 },
    };
    
    /**
     * Same rows as s_Frames_Move0304_Move0304 in reverse order, ending on the row that starts at
     * 0, 0.
     */
    static final int[][] s_Frames_Move0304_Move0403 = {
        { 640, 536, 320, 134, 83, 0, 0, 1, 0 },
        { 320, 536, 320, 134, 83, 0, 0, 1, 0 },
        { 0, 536, 320, 134, 83, 0, 0, 1, 0 },
        { 640, 134, 320, 134, 83, 0, 0, 1, 0 },
        { 320, 134, 320, 134, 83, 0, 0, 1, 0 },
        { 0, 134, 320, 134, 83, 0, 0, 1, 0 },
        { 640, 0, 320, 134, 83, 0, 0, 1, 0 },
        { 320, 0, 320, 134, 83, 0, 0, 1, 0 },
        { 0, 0, 320, 134, 83, 0, 0, 1, 0 },
    };
    
    /**
     * Uses the grid rows at 268 and 402, which the first table skips, then ends on the same three
     * 536 rows, so both forward tables finish on an identical frame.
     */
    static final int[][] s_Frames_Move0304_Move0304_2 = {
        { 0, 268, 320, 134, 83, 0, 0, 1, 0 },
        { 320, 268, 320, 134, 83, 0, 0, 1, 0 },
        { 640, 268, 320, 134, 83, 0, 0, 1, 0 },
        { 0, 402,320, 134, 83, 0, 0, 1, 0 },
        { 320, 402, 320, 134, 83, 0, 0, 1, 0 },
        { 640, 402, 320, 134, 83, 0, 0, 1, 0 },
        { 0, 536, 320, 134, 83, 0, 0, 1, 0 },
        { 320, 536, 320, 134, 83, 0, 0, 1, 0 },
        { 640, 536, 320, 134, 83, 0, 0, 1, 0 },
    };
    
    /**
     * Reverse of the table above, row for row.
     */
    static final int[][] s_Frames_Move0304_Move0403_2 = {
        { 640, 536, 320, 134, 83, 0, 0, 1, 0 },
        { 320, 536, 320, 134, 83, 0, 0, 1, 0 },
        { 0, 536, 320, 134, 83, 0, 0, 1, 0 },
        { 640, 402, 320, 134, 83, 0, 0, 1, 0 },
        { 320, 402, 320, 134, 83, 0, 0, 1, 0 },
        { 0, 402, 320, 134, 83, 0, 0, 1, 0 },
        { 640, 268, 320, 134, 83, 0, 0, 1, 0 },
        { 320, 268, 320, 134, 83, 0, 0, 1, 0 },
        { 0, 268, 320, 134, 83, 0, 0, 1, 0 },
    };

    /**
     * Must follow the frame tables, since a static initializer cannot use a later static field by
     * its simple name; array position is each animation's only index.
     */
    static final CAnimation[] s_Animations_Move0304 = {
        new CAnimation( s_Frames_Move0304_Move0304 ),
        new CAnimation( s_Frames_Move0304_Move0403 ),
        new CAnimation( s_Frames_Move0304_Move0304_2 ),
        new CAnimation( s_Frames_Move0304_Move0403_2 ),
    };
    public CAnimBank_animDataMove0304() {
        mArrayAnimation = s_Animations_Move0304;
    }
}
