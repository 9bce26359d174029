/*
 * Supplies the data for background bank BG001: one animation built from a single frame row, which
 * the constructor installs as the inherited array so CAnimBank's getters read it.
 */
package com.peltatra.smartroom02.animation;

public class CAnimBank_animDataBG001 extends CAnimBank {

	final static int	s_Frames_BG001_BG[][] = new int[][] {	// ANIM_BG001_BG
			new int[] {	0,0,	320,268,83,0,	0,1,	0 },
	};
	final static CAnimation	s_Animations_BG001[] = new CAnimation[] {
			new CAnimation(	s_Frames_BG001_BG ), // ANIM_BG001_BG
	};

	public CAnimBank_animDataBG001() {
		super();
		mArrayAnimation = s_Animations_BG001;
	}
}
