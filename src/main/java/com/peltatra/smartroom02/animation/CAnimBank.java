/*
 * Base class for an animation bank: subclasses assign mArrayAnimation, and callers read animations
 * from it by index.
 */
package com.peltatra.smartroom02.animation;

import com.peltatra.smartroom02.MyLog;

public class CAnimBank {
	protected CAnimation[] mArrayAnimation = null;
	
	/**
	 * With assertions off, an out-of-range index throws inside the try, is logged, and null is
	 * returned.
	 */
	public CAnimation	getAnimation(final int indexAnimation) {
		CAnimation pRet = null;
		try {
			assert (mArrayAnimation != null);
			assert (indexAnimation >= 0);
			assert (mArrayAnimation.length > indexAnimation);
			pRet = mArrayAnimation[indexAnimation];
		} catch (Exception e) {
			MyLog.logD("exception", e.getMessage());
			assert false;
		}
		return pRet;
	}

	/**
	 * Throws NullPointerException if no subclass has set the array.
	 */
	public int			getNumOfAnimations() {
		return	mArrayAnimation.length;
	}
}
