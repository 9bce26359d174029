package com.peltatra.smartroom02.animation;

public class CAnimBank_animDataMove0722 extends CAnimBank {
	/**
	 * Each pair is the forward grid and its reverse, the tables of CAnimBank_animDataMove1112.
	 */
	static final CAnimation[] s_Animations_Move0722 =
		{
		new CAnimation(CAnimBank_animDataMove1112.s_Frames_Move1112_Move1112),
		new CAnimation(CAnimBank_animDataMove1112.s_Frames_Move1112_Move1211),
		};

	public CAnimBank_animDataMove0722() {
		mArrayAnimation = s_Animations_Move0722;
	}
}
