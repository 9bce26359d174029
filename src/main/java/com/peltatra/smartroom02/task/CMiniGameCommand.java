/*
 * Six-button command lock: each pressed button appends its number (1–6) as a decimal digit to the
 * value held in game variable 15, and the result is checked after every press. If it still matches
 * the answer's leading digits, input continues; a mismatch resets the value to 0 and clears the
 * target flag, and a full match sets that flag. setUp picks the answer and target flag from flag
 * 16. The menu is hidden while the lock runs and is shown again at the end unless fl_door_jibaku
 * is set.
 */
package com.peltatra.smartroom02.task;

import com.peltatra.smartroom02.CDefFlags;
import com.peltatra.smartroom02.CDefMsg;
import com.peltatra.smartroom02.CGameSound;
import com.peltatra.smartroom02.CMoveButton;
import com.peltatra.smartroom02.MyLog;
import com.peltatra.smartroom02.document.CGameData;

import javax.microedition.khronos.opengles.GL10;

public class CMiniGameCommand extends CMiniGameLock {

	private int mInputDigit = 0;		//入力済み桁数
	int mTargetFlag = 0;
	
	final static int _SYSTEM_OF_BASE = 10;
	final static int _DIGIT_NUM = 6;
	public	CMiniGameCommand(GL10 gl) {
		super(gl);
		setStep( STEP_INIT );
		CMoveButton mvBtn = CMoveButton.getInstance();
		assert mvBtn != null;
		mvBtn.setVisibleOfMenu( false );
	}

	@Override
	protected void createDigits(GL10 gl) {
		for( int i = 0;i < 16; i++) {
			mDigits[i] = new CMiniGameLockNumCommand(gl);
		}
	}
	@Override
	protected int onInitStep(GL10 gl) {
		//◆Touch1は1,Touch2は2で対応する
		int ret = super.onInitStep(gl);
		for( int i = 0; i < _DIGIT_NUM; i++) {
			// Slots 0–5 carry numbers 1–6, matching the positions Touch1 to Touch6 named in setUp.
			mDigits[i].setNumber( i + 1);		//i+1はボタンの番号を表す
		}
		mInputDigit = 0;			//桁数
		return ret;
	}

	
	@Override 
	protected void onEnd(GL10 gl) {
		super.onEnd(gl);
		if ( CGameData.getFlag( CDefFlags.fl_door_jibaku ) == false) {
			//◆フラグ15がoffであればメニューを再表示する
			CMoveButton mvBtn = CMoveButton.getInstance();
			assert mvBtn != null;
			mvBtn.setVisibleOfMenu( true );
		}
	}
	
	@Override
	protected int onMainStep(GL10 gl) {
		int ret = 0;
		int curAnswer = 0;		//現在の入力次第。途中でミスと判断すると、0に戻る
		assert getDigitNum() > 0;		//最低でも1桁以上
		int systemOfBase = mDigits[0].getSystemOfBase();

		int numChange = 0;
		setIndexOfSE(-1);		//新しく設定しないときはSEは行わない
		// The loop stops at the first visible slot that reports a change, so only one press is
		// taken per frame.
		for( int i = 0; i < getDigitNum(); i++) {
			if( mDigits[i].getVisible()){
				numChange += mDigits[i].Update(gl);
				if ( numChange > 0) {
					int number = mDigits[i].getNumber() ;	
					// Appends a digit, e.g. stored 14 and button 2 give 2 + 14 * 10 = 142.
					curAnswer = number + CGameData.getValueOfVariable( getVaiableForInput() )* systemOfBase;
					
					// Indexed by button number, so entry 0 is never picked by buttons 1–6.
					int[] arMsg= { CDefMsg.Msg_000, CDefMsg.Cont_up, CDefMsg.Cont_left, CDefMsg.Cont_right, CDefMsg.Cont_down, CDefMsg.Cont_circle, CDefMsg.Cont_square };
					setMsg(arMsg[ number]);			//鍵へのメッセージを設定
					mInputDigit++;

					break;
				}
			}
		}
		if ( numChange > 0) {
			ret =  1;
			onChangeNumber();
			if (getAnswer() == curAnswer) {		//ロック解除
				onCorrectAnswer(curAnswer);
				ret = 2;
			}
			else {
				// Example: answer 142356 after three presses compares 142 against the first three
				// digits of the answer.
				int topDigits = getNumOfTopDigits(getAnswer(), mInputDigit, systemOfBase, true);		//一番上の指定桁数だけ数値が取り出せる
				if ( topDigits == curAnswer) {
					MyLog.logV("info", String.valueOf(curAnswer) + "to be continued");
				}
				else {
					MyLog.logV("info", String.valueOf(curAnswer) + " is incorrect and reset");
					onIncorrectAnswer(curAnswer);
					// onIncorrectAnswer has already zeroed the variable and the digit count; this
					// 0 is what gets stored below.
					curAnswer = 0;
				}
			}
			dbgDispNumBySystemOfBase(curAnswer);
		
			if( getIndexOfSE( ) >= 0) {
				CGameSound sound  = CGameSound.getInstance();
				sound.playSE( getIndexOfSE());
			}
			// Stored after every press so the next digit builds on it.
			CGameData.setValueOfVariable( getVaiableForInput( ), curAnswer); 

		}
		
		return ret;
	}

	@Override
	protected void onCorrectAnswer(int answer) {
		CGameData.setFlag( mTargetFlag, true);
		MyLog.logV("info", "CMiniGameCommand.onCorrectAnswer");
	}

	@Override
	protected void  onIncorrectAnswer(int answer ) {
		mInputDigit = 0;
		CGameData.setValueOfVariable( getVaiableForInput(), 0 );
		CGameData.setFlag( mTargetFlag, false);
		MyLog.logV("info", "CMiniGameCommand.onIncorrectAnswer");

	}

	@Override
	protected void  onChangeNumber() {
		MyLog.logV("info", "CMiniGameCommand.onChangeNumber");
	}
		
	protected void setUp() {
		int answer = 142356;		//正解
		int digitNum = 6;		//桁数
		// Flag 16 switches to the 8-digit command for fl_command2, still entered with the same six
		// buttons.
		if ( CGameData.getFlag( 16 ) ) {
			mTargetFlag = CDefFlags.fl_command2;
			answer = 26351414;
			digitNum = 8;
		}
		else {
			mTargetFlag = CDefFlags.fl_command1;
		}
		setAnswer(answer);
		setDigitNum(digitNum);
		setVariableForInput( 15);		//入力中の数値を記録する変数
		int index;
		for( index = 0; index < _DIGIT_NUM; index++) {
			String strNameOfPos = "Touch" + String.format("%d", index + 1);
			mDigits[index].setNameOfPosList( strNameOfPos );
			mDigits[index].setSystemOfBase( _SYSTEM_OF_BASE );
		}
		// Slots 6–15 are hidden, so the input loop skips them even when the digit count is 8.
		for( ; index < 16; index++) {
			mDigits[index].setVisible( false );		//残りの桁は使わない
		}
		CGameData.setValueOfVariable( getVaiableForInput(), 0 );
	}

	/**
	 * Draws nothing and skips the base drawing.
	 */
	@Override
	public void DrawTexture(GL10 gl) {
	}
}
