/*
 * Builds a CAnimBank holding a forward and a reversed nine-frame sequence that step a 320 by 268
 * cell grid, three cells per row. Its frame values match the previous bank's row for row.
 */
package com.peltatra.smartroom02.animation;

public class CAnimBank_animDataMove1314 extends CAnimBank {

	// アニメーションデータ
	final static int[][] s_Frames_Move1314_Move1314 =
		{ {   0,   0, 320, 268,  83, 0, 0,  1, 0  },
	      { 320,   0, 320, 268,  83, 0, 0,  1, 0  },
		  { 640,   0, 320, 268,  83, 0, 0,  1, 0  },
		  {   0, 268, 320, 268,  83, 0, 0,  1, 0  },
		  { 320, 268, 320, 268,  83, 0, 0,  1, 0  },
		  { 640, 268, 320, 268,  83, 0, 0,  1, 0  },
		  {   0, 536, 320, 268,  83, 0, 0,  1, 0  },
		  { 320, 536, 320, 268,  83, 0, 0,  1, 0  },
		  { 640, 536, 320, 268,  83, 0, 0,  1, 0  },
		};
	/**
	 * Reverses the forward rows, starting at 640, 536 and ending at 0, 0, so index 1 plays the
	 * move backward.
	 */
	final static int[][] s_Frames_Move1314_Move1413 =
		{ { 640, 536, 320, 268,  83, 0, 0,  1, 0  },
	      { 320, 536, 320, 268,  83, 0, 0,  1, 0  },
		  {   0, 536, 320, 268,  83, 0, 0,  1, 0  },
		  { 640, 268, 320, 268,  83, 0, 0,  1, 0  },
		  { 320, 268, 320, 268,  83, 0, 0,  1, 0  },
		  {   0, 268, 320, 268,  83, 0, 0,  1, 0  },
		  { 640,   0, 320, 268,  83, 0, 0,  1, 0  },
		  { 320,   0, 320, 268,  83, 0, 0,  1, 0  },
		  {   0,   0, 320, 268,  83, 0, 0,  1, 0  },
		};
	/**
	 * Index 0 is forward and index 1 is reverse, in the order listed here.
	 */
	final static CAnimation[] s_Animations_Move1314 =
		{ new CAnimation( s_Frames_Move1314_Move1314 ),
		  new CAnimation( s_Frames_Move1314_Move1413 ),
		};
	
	// コンストラクタ
	public CAnimBank_animDataMove1314() {
		// Every instance points at this one static array.
		mArrayAnimation = s_Animations_Move1314;
	}
}
