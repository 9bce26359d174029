/*
 * Builds a CAnimBank with two nine-frame sequences over a three-by-three grid of 320 by 268 cells,
 * one played forward and one in reverse. The tables are static, so every instance shares the same
 * CAnimation objects.
 */
package com.peltatra.smartroom02.animation;

public class CAnimBank_animDataMove1213 extends CAnimBank {

	// アニメーションデータ
	final static int[][] s_Frames_Move1213_Move1213 =
		{ {   0,   0, 320, 268,  83, 0, 0,  1, 0,  },
	      { 320,   0, 320, 268,  83, 0, 0,  1, 0,  },
		  { 640,   0, 320, 268,  83, 0, 0,  1, 0,  },
		  {   0, 268, 320, 268,  83, 0, 0,  1, 0,  },
		  { 320, 268, 320, 268,  83, 0, 0,  1, 0,  },
		  { 640, 268, 320, 268,  83, 0, 0,  1, 0,  },
		  {   0, 536, 320, 268,  83, 0, 0,  1, 0,  },
		  { 320, 536, 320, 268,  83, 0, 0,  1, 0,  },
		  { 640, 536, 320, 268,  83, 0, 0,  1, 0,  },
		};
	/**
	 * Same nine rows as the forward table in last-to-first order, so the first pair goes from 640,
	 * 536 down to 0, 0 at the end.
	 */
	final static int[][] s_Frames_Move1213_Move1312 =
		{ { 640, 536, 320, 268,  83, 0, 0,  1, 0,  },
	      { 320, 536, 320, 268,  83, 0, 0,  1, 0,  },
		  {   0, 536, 320, 268,  83, 0, 0,  1, 0,  },
		  { 640, 268, 320, 268,  83, 0, 0,  1, 0,  },
		  { 320, 268, 320, 268,  83, 0, 0,  1, 0,  },
		  {   0, 268, 320, 268,  83, 0, 0,  1, 0,  },
		  { 640,   0, 320, 268,  83, 0, 0,  1, 0,  },
		  { 320,   0, 320, 268,  83, 0, 0,  1, 0,  },
		  {   0,   0, 320, 268,  83, 0, 0,  1, 0,  },
		};
	/**
	 * Array position is the animation index: 0 plays the forward table, 1 the reversed one.
	 */
	final static CAnimation[] s_Animations_Move1213 =
		{ new CAnimation( s_Frames_Move1213_Move1213 ),
		  new CAnimation( s_Frames_Move1213_Move1312 ),
		};
	
	// コンストラクタ
	public CAnimBank_animDataMove1213() {
		// Assigns the shared static array rather than a copy, so a change to it shows in every
		// instance.
		mArrayAnimation = s_Animations_Move1213;
	}
}
