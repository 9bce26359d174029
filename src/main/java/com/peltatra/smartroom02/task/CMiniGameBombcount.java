/*
 * Runs a time-bomb countdown on top of the lock mini-game. Each Update decrements a frame counter
 * that starts at about 60.5 seconds, writes the remaining seconds to the renderer's bomb text, and
 * steps a red pulsing fade through CGame. It returns RESULT_EXPLODE when the counter runs out and
 * RESULT_ENDBOMBCOUNT once fl_door_jibaku is cleared; the latter wins when both hold. onEnd clears
 * the flag, hides the bomb view and stops the BGM.
 */
package com.peltatra.smartroom02.task;

import android.view.View;

import com.peltatra.smartroom02.CDefFlags;
import com.peltatra.smartroom02.CDefMsg;
import com.peltatra.smartroom02.CGameSound;
import com.peltatra.smartroom02.MyRender20Game02;
import com.peltatra.smartroom02.document.CDocument;
import com.peltatra.smartroom02.document.CGameData;

import javax.microedition.khronos.opengles.GL10;

public class CMiniGameBombcount extends CMiniGameLock {		//時限爆弾のカウントダウン
	
	public static final int RESULT_NONE = 0x00;
	public static final int RESULT_EXPLODE = 0x01;			//カウントダウンが終了して爆発した
	public static final int RESULT_ENDBOMBCOUNT = 0x02;		//途中で時限爆弾カウントダウンが終了した
	
	private int mCountExplosion = 0;
	private final int _SYSTEM_OF_BASE = 10;
	private final int _DIGIT_NUM = 2;

	public CMiniGameBombcount(GL10 gl) {
		super(gl);
		
		//◆カウンターの初期化
		mCountExplosion = (int) CFade.timeToCount( 60500 );

		//◆メニュー非表示とBGM開始
		CGame game = CGame.getInstance();
		game.setVisibleOfMenu(false);
		CGameSound sound = CGameSound.getInstance();	
		sound.playBGM( 0, -1);
		setStep( STEP_INIT );		//タイマー初期化を最初から行う
		

	}
	
	

	@Override
	public int Update( GL10 gl) {
		int ret = RESULT_NONE;
		CDocument doc = CDocument.getInstance();
		mCountExplosion--;
		if ( mCountExplosion <= 0) {
			ret = RESULT_EXPLODE;		//●カウントダウン終了で爆発
		}
		else {
			//●時間表示
			int secondsLeft = mCountExplosion / 60;		//残り秒数
			String strNumAll = String.valueOf(secondsLeft);
			
			String strLeft = doc.getMsg(CDefMsg.Msg_Count_Down);
			MyRender20Game02 render = (MyRender20Game02) MyRender20Game02.getInstance();
			render.setTextBomb( strLeft + strNumAll );
			
		}
		
		//◆ループさせるかどうかの管理
		if ( !CGameData.getFlag(CDefFlags.fl_door_jibaku)) {
			ret = RESULT_ENDBOMBCOUNT;
		}

		CGame game = CGame.getInstance();
		switch( getStep()  ) {
			case STEP_INIT:
				mySetup(gl);
				// 40 * 2.55 = 102, so the red pulse peaks at 40% opacity.
				game.setFadeMax(true, 40.0f * 2.55f );
				game.setFadeColor( true, 255,0,0);			//赤
				setStep(STEP_FADE_OUT);
				break;
			// Steps cycle FADE_OUT, FADE_IN, FADE_WAIT, FADE_OUT, each waiting for the running
			// fade to finish before requesting the next 430 ms fade.
			case STEP_FADE_OUT:
				if ( game.isInFade() == false) {
					game.requestFade( CFade.MODE_COLOR_OUT, 430 );
					setStep(STEP_FADE_IN);
				}
				break;
			case STEP_FADE_IN:
				if ( game.isInFade() == false) {
					game.requestFade( CFade.MODE_COLOR_IN, 430 );
					mCountWait = (int)CFade.timeToCount( 140);	//次の点滅までの待ち時間
					setStep(STEP_FADE_WAIT);
				}
				break;
			case STEP_FADE_WAIT:
				// 140 ms gives a count of 8, and the pause ends after 9 further frames, since the
				// check is strictly below 0.
				if ( game.isInFade() == false) {
					mCountWait--;
					if ( mCountWait < 0 ) {
						setStep(STEP_FADE_OUT);
					}
				}
				break;
			default:
				break;
		}		

		return ret;
	}




	@Override
	protected boolean  isRenderToBack() {
		return false;
	}

	@Override
	protected void onCorrectAnswer(int answer) {
	}

	@Override
	protected void  onIncorrectAnswer(int answer ) {
	}

	@Override
	protected void  onChangeNumber() {
	}

	
	CBombMsg mBombMsg = null;			//BOMBの赤い文字
	CBombMsgBack mMsgBack = null;			//BOMB全体枠
	
	@Override
	public void DrawTexture( GL10 gl) {
		if ( mMsgBack != null)	mMsgBack.DrawTexture( gl);
		if ( mBombMsg != null)	mBombMsg.DrawTexture( gl);
		// Bomb pieces are drawn first, so the base class draws over them.
		super.DrawTexture(gl);
	}		

	
	private void mySetup(GL10 gl) {
		//◆ボンバー表示の初期構成
		MyRender20Game02 render = (MyRender20Game02) MyRender20Game02.getInstance();
		render.setVisibleOfBomb(View.VISIBLE);
		render.setTextBomb("");				//テキストは空にしておく
	}

	private final int STEP_INIT = 0;
	private final int STEP_FADE_OUT = 1;
	private final int STEP_FADE_IN= 2;
	private final int STEP_FADE_WAIT= 3;
	private int mCountWait = 0;

	
	protected void setUp() {
		
	}

	
	
	
	@Override
	protected void onEnd(GL10 gl) {
		super.onEnd(gl);
		CGameData.setFlag( CDefFlags.fl_door_jibaku , false);
		MyRender20Game02 render = (MyRender20Game02) MyRender20Game02.getInstance();
		render.setVisibleOfBomb(View.INVISIBLE);
		CGameSound sound = CGameSound.getInstance();
		sound.stopBGM();
	}
}
