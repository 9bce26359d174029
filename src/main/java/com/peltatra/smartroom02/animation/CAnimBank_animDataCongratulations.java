package com.peltatra.smartroom02.animation;

public class CAnimBank_animDataCongratulations extends CAnimBank {

	/**
	 * One full 320x268 frame, the table of CAnimBank_animDataBG001.
	 */
	final static CAnimation	s_Animations_Congratulations[] = new CAnimation[] {
			new CAnimation(	CAnimBank_animDataBG001.s_Frames_BG001_BG ), // ANIM_Congratulations_BG
	};

	public CAnimBank_animDataCongratulations() {
		super();
		mArrayAnimation = s_Animations_Congratulations;
	}
}
