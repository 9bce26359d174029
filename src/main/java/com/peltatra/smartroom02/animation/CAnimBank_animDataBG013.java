package com.peltatra.smartroom02.animation;

public class CAnimBank_animDataBG013 extends CAnimBank {

	final static int	s_Frames_BG013_BG[][] = new int[][] {	// ANIM_BG013_BG
			new int[] {	0,0,	320,268,83,0,	0,1,	0 },
	};
	final static CAnimation	s_Animations_BG013[] = new CAnimation[] {
			new CAnimation(	s_Frames_BG013_BG ), // ANIM_BG013_BG
	};

	public CAnimBank_animDataBG013() {
		super();
		mArrayAnimation = s_Animations_BG013;
	}
}
