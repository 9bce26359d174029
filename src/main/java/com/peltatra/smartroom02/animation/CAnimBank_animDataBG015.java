package com.peltatra.smartroom02.animation;

public class CAnimBank_animDataBG015 extends CAnimBank {

	/**
	 * One full 320x268 frame, the table of CAnimBank_animDataBG001.
	 */
	final static CAnimation	s_Animations_BG015[] = new CAnimation[] {
			new CAnimation(	CAnimBank_animDataBG001.s_Frames_BG001_BG ), // ANIM_BG015_BG
	};

	public CAnimBank_animDataBG015() {
		super();
		mArrayAnimation = s_Animations_BG015;
	}
}
