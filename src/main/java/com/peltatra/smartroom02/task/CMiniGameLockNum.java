/*
 * One digit of the lock, holding a value from 0 to base-1 and showing it by playing the off
 * animation at offAnim0 plus the value. In its main step it adds one when a touch ends inside its
 * named position list. If an on animation index is set, a press plays that animation once in the
 * push step and then returns to the off animation. onUpdateUnit returns 1 only in a frame where
 * the value changed, and the lock sums these.
 */
package com.peltatra.smartroom02.task;

import com.gmail.nakanomi.opengles2.CTexManagerES2;
import com.gmail.nakanomi.opengles2.CTexObjectES2;
import com.peltatra.smartroom02.CGameContext;
import com.peltatra.smartroom02.CUI_Input;
import com.peltatra.smartroom02.document.CDocument;
import com.peltatra.smartroom02.document.CPoint;
import com.peltatra.smartroom02.document.CPosList;
import com.peltatra.smartroom02.document.CScene;

import javax.microedition.khronos.opengles.GL10;

// 錠前の1桁
public class CMiniGameLockNum extends CAnimChara {

	// 進数（10進数なら10, 16進数なら16）
	private int mSystemOfBase = -1;
	private int mNumber = -1;
	
	//タッチ判定に使う座標リストの名前がはいっている
	String mStrNameOfPosList = null;
	
	//桁が変わったか変わらないか
	private boolean isChange = false;
	
	//OFFのアニメインデックスの値を保持  
	//未設定の場合は-1 利用ユーザは必ず設定を行うこと  
	private int mOffAnimIndex0 = -1;
	
	//ONのアニメインデックスの値を保持  
	//未設定の場合は-1
	private int mOnAnimIndex0 = -1;
	
	public CMiniGameLockNum(GL10 gl) {

		CTexManagerES2 mngTex = CTexManagerES2.getInstance();
		CTexObjectES2 objTex = mngTex.reqTexByAssetName("graphic/textures/parts/parts.png");
		setTexObject(objTex);
		
		setStep(STEP_INIT);
	
		// The base stays -1 until setSystemOfBase; it must be set before setNumber or incNum,
		// whose range checks and wrap depend on it.
		mNumber = 0;
	}

	public int getSystemOfBase() {
		return mSystemOfBase;
	}

	public void setSystemOfBase(int systemOfBase) {
		this.mSystemOfBase = systemOfBase;
	}

	public int getNumber() {
		return mNumber;
	}

	// 数値を設定し、表示を更新する
	public void setNumber(int number) {
		assert (number >= 0);
		assert (number < mSystemOfBase);
		mNumber = number;
		onDigitChange(false);
	}
	
	public String getNameOfPosList() {
		return mStrNameOfPosList;
	}

	public void setNameOfPosList(String strNameOfPosList) {
		this.mStrNameOfPosList = strNameOfPosList;
	}
	
	public void setOffAnimIndex0(int indexAnim0) {
		//数値0のアニメインデックス、以降の数値は連番
		mOffAnimIndex0 = indexAnim0;
		initAnimWork(indexAnim0, true, 49);
	}
	
	public void setOnAnimIndex0(int indexAnim0) {
		//数値0のアニメインデックス、以降の数値は連番
		mOnAnimIndex0 = indexAnim0;
	}
	
	protected static final int STEP_INIT = 0;
	protected static final int STEP_MAIN = 1;
	protected static final int STEP_PUSH = 2;
	

	@Override
	protected int onUpdateUnit(GL10 gl) {

		int result = 0;

		switch (getStep()) {
		case STEP_INIT:
			setStep(STEP_MAIN);
			break;

		case STEP_MAIN:
			
			CGameContext gameContext = CGameContext.getInstance();
			CPoint posTouch = new CPoint();
			CUI_Input uiInput = new CUI_Input();
			// Only the touch-end event counts, so one tap adds one.
			if(gameContext.getClickPos(posTouch, uiInput))
			{
				if(uiInput.getOnTouch() == CUI_Input.ON_TOUCH.ON_TOUCH_END)
				{
					CDocument doc = CDocument.getInstance();
					CScene curScene = doc.getCurScene();
					CPosList posList = curScene.getPosListByName(mStrNameOfPosList);
					
					assert(posList != null);
					if(posList.isIn(posTouch))
					{
						incNum();
					}
				}
			}	
			
			break;

		case STEP_PUSH:
			// The push animation does not loop; once it ends the step is back to main, so
			// onDigitChange(false) now shows the off animation for the new value.
			if (getAnimWork().isEnd()) {
				setStep(STEP_MAIN);
				onDigitChange(false);
			}
			break;

		default:
			break;

		}

		if (isChange) {
			//1を返して桁の値が変更したことを知らせる
			result = 1;	
		}
		// Cleared on every update, so each change is reported in one frame only.
		isChange = false;

		return result;
	}
	
	//数値を1増やす（オーバーライド可）
	protected void incNum() {
		if (getStep() == STEP_MAIN) {
			mNumber++;
			// Wraps: in base 10, 9 becomes 0.
			mNumber %= mSystemOfBase;

			//mOnAnimIndex0を設定すれば押下アニメーションが再生される
			onDigitChange(true);
			onChangeNumber();
		}
	}
	
	//数値を1減らす（オーバーライド可）
	protected void decNum() {
		if (getStep() == STEP_MAIN) {
			mNumber--;
			// Wraps the other way: 0 becomes base-1, e.g. 9.
			if (mNumber < 0) {
				mNumber = mSystemOfBase - 1;
			}

			//mOnAnimIndex0を設定すれば押下アニメーションが再生される
			onDigitChange(true);
			onChangeNumber();
		}
	}
	
	//桁が変更があった場合に呼ばれる 
	//数値に対応したアニメーションを設定する
	protected void onDigitChange(boolean bOn) {
		
		int indexAnimation = -1;
		boolean bLoop = true;
		
		int curStep = getStep();
		
		//＊PUSHなら変更したくないから（アニメ間不正が起きるから） 
		//＊INITならこのステップで設定
		if (curStep == STEP_MAIN || curStep == STEP_INIT) {
			if (bOn && mOnAnimIndex0 < 0) {
				bOn = false;
			}

			if (bOn) {
				bLoop = false;
			}

			if (bOn) {
				if (mOnAnimIndex0 >= 0) {
					// Values map to consecutive indices: on index 30 with value 7 gives 37.
					indexAnimation = mOnAnimIndex0 + mNumber;
				}
			} else {
				if (mOffAnimIndex0 >= 0) {
					indexAnimation = mOffAnimIndex0 + mNumber;
				}
			}

			if (indexAnimation >= 0) {
				initAnimWork(indexAnimation, bLoop, 49);
				if (bOn) {
					setStep(STEP_PUSH);
				}
			}
		}
	}
	
	//桁の変更があった
	//ユーザが変更を認識できるようにしてください
	protected void onChangeNumber()
	{
		isChange = true;
	}
	
	//背面には描画しない
	@Override
	protected boolean isRenderToBack() {
		return false;
	}
	
}
