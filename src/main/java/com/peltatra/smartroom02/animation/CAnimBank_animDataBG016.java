package com.peltatra.smartroom02.animation;

public class CAnimBank_animDataBG016 extends CAnimBank {

	final static int	s_Frames_BG016_BG[][] = new int[][] {	// ANIM_BG016_BG
			new int[] {	0,0,	320,268,83,0,	0,1,	0 },
	};
	final static CAnimation	s_Animations_BG016[] = new CAnimation[] {
			new CAnimation(	s_Frames_BG016_BG ), // ANIM_BG016_BG
	};

	public CAnimBank_animDataBG016() {
		super();
		mArrayAnimation = s_Animations_BG016;
	}
}
