package com.peltatra.smartroom02.animation;

public class CAnimBank_animDataCongratulations extends CAnimBank {

	final static int	s_Frames_Congratulations_BG[][] = new int[][] {	// ANIM_Congratulations_BG
			new int[] {	0,0,	320,268,83,0,	0,1,	0 },
	};
	final static CAnimation	s_Animations_Congratulations[] = new CAnimation[] {
			new CAnimation(	s_Frames_Congratulations_BG ), // ANIM_Congratulations_BG
	};

	public CAnimBank_animDataCongratulations() {
		super();
		mArrayAnimation = s_Animations_Congratulations;
	}
}
