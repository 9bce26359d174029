package com.peltatra.smartroom02.animation;

public class CAnimBank_animDataBG003 extends CAnimBank {

	/**
	 * One full 320x268 frame, the table of CAnimBank_animDataBG001.
	 */
	final static CAnimation	s_Animations_BG003[] = new CAnimation[] {
			new CAnimation(	CAnimBank_animDataBG001.s_Frames_BG001_BG ), // ANIM_BG003_BG
	};

	public CAnimBank_animDataBG003() {
		super();
		mArrayAnimation = s_Animations_BG003;
	}
}
