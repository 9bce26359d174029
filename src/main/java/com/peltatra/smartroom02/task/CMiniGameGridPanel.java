/*
 * Sets up the base lock as a 16-cell grid where each cell is a base-2 digit, with answer 1583 kept
 * in input variable 16. Input handling is left to the base onMainStep. A correct answer sets
 * fl_panel and a wrong one clears it, each change plays SE 6, and the custom menu is hidden while
 * the lock runs and restored at the end.
 */
package com.peltatra.smartroom02.task;

import com.peltatra.smartroom02.CDefFlags;
import com.peltatra.smartroom02.CGameSound;
import com.peltatra.smartroom02.CMoveButton;
import com.peltatra.smartroom02.document.CGameData;

import javax.microedition.khronos.opengles.GL10;

public class CMiniGameGridPanel extends CMiniGameLock {
public CMiniGameGridPanel(GL10 gl) {
	super(gl);
	setStep( STEP_INIT );
	CMoveButton mvBtn = CMoveButton.getInstance();
	assert mvBtn != null;
	mvBtn.setVisibleOfMenu( false );			//カスタムボタンwindow
}
@Override 
protected void onCorrectAnswer(int answer) {
	CGameData.setFlag( CDefFlags.fl_panel , true );
}
@Override
protected void  onIncorrectAnswer(int answer ) {
	CGameData.setFlag( CDefFlags.fl_panel , false );
}
@Override
protected void onEnd(GL10 gl) {
	super.onEnd(gl);
	CMoveButton mvBtn = CMoveButton.getInstance();
	assert mvBtn != null;
	mvBtn.setVisibleOfMenu( true );			//カスタムボタンwindow
}

@Override
protected void  onChangeNumber() {
	CGameSound.playStaticSE( 6 );		//●コンボSE
}


@Override
protected int onMainStep( GL10 gl) {
	return super.onMainStep(gl);
}
	protected void setUp() {
		int answer = 1583;
		setAnswer(answer);
		int digitNum = 16;

		setDigitNum( digitNum);
		setVariableForInput( 16);

		String strNameOfPosList = null;
		//パラメータの読み込みとセット
		int idx = 0;
		// Cell i reads position list Grid<i>, counts in base 2, uses off animation 37, and takes
		// its place from the SCN_パネル_ prefix.
		for( int i = 0; i < digitNum; i++) {
			strNameOfPosList = String.format("Grid%d", i  );
			mDigits[idx].setNameOfPosList(strNameOfPosList);	
			mDigits[idx].setSystemOfBase( 2);

			mDigits[idx].setOffAnimIndex0( 37);
			setDigitPos( idx, "SCN_パネル_" );
			idx++;
		}
		// Logs the answer in the cells' number base.
		dbgDispNumBySystemOfBase(answer);

	}
}
