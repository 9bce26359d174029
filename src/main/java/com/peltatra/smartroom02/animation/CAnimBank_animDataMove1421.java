/*
 * Builds a CAnimBank with one sixteen-frame sequence of 320 by 134 cells laid out three per row.
 * The sixteenth frame begins a sixth row alone, at 0, 670.
 */
package com.peltatra.smartroom02.animation;

public class CAnimBank_animDataMove1421 extends CAnimBank {

	// アニメーションデータ
	final static int[][] s_Frames_Move1421_Move1421 =
		{ {   0,   0, 320, 134,  83, 0, 0,  1, 0  },
	      { 320,   0, 320, 134,  83, 0, 0,  1, 0  },
		  { 640,   0, 320, 134,  83, 0, 0,  1, 0  },
		  {   0, 134, 320, 134,  83, 0, 0,  1, 0  },
		  { 320, 134, 320, 134,  83, 0, 0,  1, 0  },
		  { 640, 134, 320, 134,  83, 0, 0,  1, 0  },
		  {   0, 268, 320, 134,  83, 0, 0,  1, 0  },
		  { 320, 268, 320, 134,  83, 0, 0,  1, 0  },
		  { 640, 268, 320, 134,  83, 0, 0,  1, 0  },
		  {   0, 402, 320, 134,  83, 0, 0,  1, 0  },
		  { 320, 402, 320, 134,  83, 0, 0,  1, 0  },
		  { 640, 402, 320, 134,  83, 0, 0,  1, 0  },
		  {   0, 536, 320, 134,  83, 0, 0,  1, 0  },
		  { 320, 536, 320, 134,  83, 0, 0,  1, 0  },
		  { 640, 536, 320, 134,  83, 0, 0,  1, 0  },
		  {   0, 670, 320, 134,  83, 0, 0,  1, 0  },
		};
	/**
	 * Only index 0 exists here.
	 */
	final static CAnimation[] s_Animations_Move1421 =
		{ new CAnimation( s_Frames_Move1421_Move1421 ),
		};
	
	// コンストラクタ
	public CAnimBank_animDataMove1421() {
		// Hands the static array to the base class, shared by every instance.
		mArrayAnimation = s_Animations_Move1421;
	}
}
