/*
 * Holds one movie animation: nine frames cut row by row from a 3 by 3 grid of 320 by 268 tiles,
 * each with a delay of 100 and a step of one to the next frame. The constructor hands this set to
 * the bank as its animation list.
 */
package com.peltatra.smartroom02.animation;

/*
 * 動画アニメーション用
 */
public class CAnimBank_animDataMovie002 extends CAnimBank {
    /**
     * Column order must match the CAnimFrame constructor; tiles sit at x 0, 320, 640 and y 0, 268,
     * 536, so the source image spans at least 960 by 804.
     */
    static final int[][] s_Frames_Movie002_Movie =
    {
/*      srcx,   srcy,   w,      h,      delay,  offx,   offy,   next,   flags*/
/* 0*/  {       0,      0,      320,    268,    100,    0,      0,      1,      0},
/* 1*/  {       320,    0,      320,    268,    100,    0,      0,      1,      0},
/* 2*/  {       640,    0,      320,    268,    100,    0,      0,      1,      0},
/* 3*/  {       0,      268,    320,    268,    100,    0,      0,      1,      0},
/* 4*/  {       320,    268,    320,    268,    100,    0,      0,      1,      0},
/* 5*/  {       640,    268,    320,    268,    100,    0,      0,      1,      0},
/* 6*/  {       0,      536,    320,    268,    100,    0,      0,      1,      0},
/* 7*/  {       320,    536,    320,    268,    100,    0,      0,      1,      0},
/* 8*/  {       640,    536,    320,    268,    100,    0,      0,      1,      0},
    };

    // フレームの配列を渡してCAnimationを作成する

    static final CAnimation[] s_Animations_Movie002 =
    {
            // アニメ
            new CAnimation(s_Frames_Movie002_Movie),
    };

    public CAnimBank_animDataMovie002() {
        // Every instance points at the same static array rather than its own copy.
        mArrayAnimation = s_Animations_Movie002;
    }

}
