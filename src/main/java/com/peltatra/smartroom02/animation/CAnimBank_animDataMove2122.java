package com.peltatra.smartroom02.animation;

public class CAnimBank_animDataMove2122 extends CAnimBank {
	static final int s_Frames_Move2122_Move2122[][] =
		{
			{0, 0, 320, 268, 83, 0, 0, 1, 0},
			{320, 0, 320, 268, 83, 0, 0, 1, 0},
			{640, 0, 320, 268, 83, 0, 0, 1, 0},
			{0, 268, 320, 268, 83, 0, 0, 1, 0},
			{320, 268, 320, 268, 83, 0, 0, 1, 0},
			{640, 268, 320, 268, 83, 0, 0, 1, 0},
			{0, 536, 320, 268, 83, 0, 0, 1, 0},
			{320, 536, 320, 268, 83, 0, 0, 1, 0},
			{640, 536, 320, 268, 83, 0, 0, 1, 0},
		};
	static final int s_Frames_Move2122_Move2221[][] =
		{
			{640, 536, 320, 268, 83, 0, 0, 1, 0},
			{320, 536, 320, 268, 83, 0, 0, 1, 0},
			{0, 536, 320, 268, 83, 0, 0, 1, 0},
			{640, 268, 320, 268, 83, 0, 0, 1, 0},
			{320, 268, 320, 268, 83, 0, 0, 1, 0},
			{0, 268, 320, 268, 83, 0, 0, 1, 0},
			{640, 0, 320, 268, 83, 0, 0, 1, 0},
			{320, 0, 320, 268, 83, 0, 0, 1, 0},
			{0, 0, 320, 268, 83, 0, 0, 1, 0},
		};

	static final CAnimation[] s_Animations_Move2122 =
		{
		new CAnimation(s_Frames_Move2122_Move2122),
		new CAnimation(s_Frames_Move2122_Move2221),
		};

	public CAnimBank_animDataMove2122() {
		mArrayAnimation = s_Animations_Move2122;
	}
}
