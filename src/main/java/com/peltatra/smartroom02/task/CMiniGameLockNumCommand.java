/*
 * A digit that acts as a button: a press plays the push animation and reports a change, but the
 * value never moves.
 */
package com.peltatra.smartroom02.task;

import javax.microedition.khronos.opengles.GL10;

//数値を変えずに押下のみを通知するミニゲーム用の桁
public class CMiniGameLockNumCommand extends CMiniGameLockNum {

	public CMiniGameLockNumCommand(GL10 gl) {
		super(gl);
	}

	@Override
	protected void incNum() {
		if (getStep() == STEP_MAIN) {
			onDigitChange(true);
			onChangeNumber();
		}
	}
	
	@Override
	protected void decNum() {
		if (getStep() == STEP_MAIN) {
			onDigitChange(true);
			onChangeNumber();
		}
	}

}
