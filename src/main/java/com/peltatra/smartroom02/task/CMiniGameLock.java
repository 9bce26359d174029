/*
 * A number-lock mini game built from up to 16 digit objects that share one numeric base. Update
 * first runs the init step. That step builds every digit object, lets the subclass's setUp set the
 * digit count, answer, input variable and per-digit settings, then spreads the value held in that
 * game variable over the digits, most significant first. Each later Update runs the main step,
 * which updates the digits and folds them back into one value. On any change it calls the subclass
 * hooks, plays the sound a hook chose and stores the value back, and its result code reports input
 * or a correct answer.
 */
package com.peltatra.smartroom02.task;

import android.graphics.PointF;

import com.peltatra.smartroom02.CGameSound;
import com.peltatra.smartroom02.MyLog;
import com.peltatra.smartroom02.document.CDocument;
import com.peltatra.smartroom02.document.CGameData;
import com.peltatra.smartroom02.document.CGraphicObj;
import com.peltatra.smartroom02.document.CScene;

import javax.microedition.khronos.opengles.GL10;

//CMiniGameLock:ミニゲーム錠前
//このクラスは抽象クラスです。継承して使ってください。
//継承時は下記4つをオーバーライドしてください
//・setUp ・ onChangeNumber ・onCorrectAnswer ・onIncorrectAnswer
public abstract class CMiniGameLock extends CAnimChara {
	//1錠前の最大桁数
	protected final int MAX_DIGIT = 16;
	
	//1桁ずつの配列で構成されています
	CMiniGameLockNum[] mDigits = new CMiniGameLockNum[MAX_DIGIT];
	
	//桁を変えた際のSEのインデックス
	protected int mIndexOfSE = -1;
	
	//現在の数値を格納する変数のインデックス
	private int mVariableForInput = -1;
	
	//桁数
	private int mDigitNum = 0; 
	
	//正解の値
	private int mAnswer = -1;
	
	//ミニゲームの結果
	
	//ミニゲームの入力があった
	public static final int MINIGAMERESULT_INPUT = 1;
	//ミニゲーム正解
	public static final int MINIGAMERESULT_CORRECT_ANSWER = 2;
	
	// 入力が無い、もしくは、入力に対しての処理は行っていない
	public static final int MINIGAMERESULT_NONE = 0;  
	
	public CMiniGameLock(GL10 gl) {
	}
	
	//桁を変えた際のSEのインデックスを返す
	protected int getIndexOfSE()
	{
		return mIndexOfSE;
	}
	
	//桁を変えた際のSEのインデックスをセットする
	protected void setIndexOfSE(int indexOfSE)
	{
		mIndexOfSE = indexOfSE;
	}
	
	//現在の数値を格納する変数のインデックスをセットする
	protected void setVariableForInput(int indexVar)
	{
		mVariableForInput = indexVar;
	}
	
	//現在の数値を格納する変数のインデックスを返す
	protected int getVaiableForInput()
	{
		return mVariableForInput;
	}
	
	//ミニゲームの桁数をセットする
	protected void setDigitNum(int digitNum)
	{
		mDigitNum = digitNum;
	}
	
	//ミニゲームの桁数を返す
	protected int getDigitNum()
	{
		return mDigitNum;
	}
	
	//ミニゲームの各桁の座標をセットする
	
	//第1引数:どの桁かを示すindex
	//第2引数:座標が代入されているシーン内図画名の一部
	//例:座標が代入されているシーン内図画名:"玉_03", "玉_02", "玉_01"と設定しているなら"玉_"を第2引数に指定する
	protected void setDigitPos(int indexDigit, String strBase)
	{
		try
		{	
			CDocument doc = CDocument.getInstance();
			CScene curScene = doc.getCurScene();
			
			// %d adds no padding, so base "玉_" with index 3 looks up "玉_3"; mDigits must already
			// be filled by createDigits.
			String strName = String.format("%s%d", strBase, indexDigit);
			
			CGraphicObj grObj = curScene.getGrObjByName(strName);
			if(grObj == null)
			{
				throw new Exception("can't get by name:" + strName);
			}
			
			PointF posF = grObj.getAnimeObjPos();
			Vector2D pos = new Vector2D(posF);
			
			mDigits[indexDigit].setPosCur(pos);
		}
		catch(Exception e)
		{
			MyLog.logD("exception", e.getMessage());
		}
	}
	
	//正解の値をセット
	protected void setAnswer(int answer)
	{
		mAnswer = answer;
	}
	
	//正解の値を返す
	protected int getAnswer()
	{
		return mAnswer;	
	}
	
	//メッセージをセットする関数
	protected void setMsg(int indexMsg)
	{
		CDocument doc = CDocument.getInstance();
		String strMsg = doc.getMsg(indexMsg);
	
		CGame game = CGame.getInstance();
		game.setTypeMsg(strMsg);
	}
	
	@Override
	protected void onEnd(GL10 gl) {
		
		if (mDigits != null) {
			for (int i = 0; i < mDigits.length; i++) {
				if (mDigits[i] != null) {
					mDigits[i].dispose(gl);
					mDigits[i] = null;
				}
			}
		}
		
		CGameData.setValueOfVariable(14, 0);

	}
	
	//図画を描画
	@Override
	public void DrawTexture(GL10 gl) 
	{
		// Only the first mDigitNum digits are drawn, though all 16 exist.
		for(int i = 0 ; i < mDigitNum ; ++i)
		{
			mDigits[i].DrawTexture(gl);
		}
	}
	
	//各桁のオブジェクトを生成する
	protected void createDigits(GL10 gl) {
		
		for(int i = 0 ; i < mDigits.length ; ++i)
		{
			mDigits[i] = new CMiniGameLockNum(gl);
		}
	}

	//ステップ
	protected final int STEP_INIT = 0;
	protected final int STEP_MAIN = 1;

	// 初期化処理
	// 各桁の設定を行う
	protected abstract void setUp();

	// 初期化処理
	protected int onInitStep(GL10 gl) {
		final int result = MINIGAMERESULT_NONE;

		createDigits(gl);
		setUp();

		// setUp must have set these; the checks run only when Java assertions are enabled.
		assert (mAnswer >= 0);
		assert (mDigitNum > 0);
		assert (mVariableForInput >= 0);
		
		int base = 1;
		
		
		int num = CGameData.getValueOfVariable(mVariableForInput);
		
		// Digit 0's base is used for the whole value, so every digit is expected to share it.
		int systemOfBase = mDigits[0].getSystemOfBase();
		
		//baseの初期化
		for (int i = 0; i < mDigitNum - 1; ++i) {
			base *= systemOfBase;
		}

		// With base 10, three digits and a stored 472, base starts at 100, so digit 0 gets 4, then
		// 7, then 2. Invisible digits are skipped without using up a place value. The stored value
		// must stay below base to the power of the digit count, or digit 0 gets a number out of
		// its range.
		for (int i = 0; i < mDigitNum; ++i) {
			if(mDigits[i].isVisible())
			{
				int mod = num % base;
				int digNum = num / base; 			//上位の桁から順に取り出す
				mDigits[i].setNumber(digNum);
				num = mod;
				base /= systemOfBase;
			}
		}

		setStep(STEP_MAIN);

		return result;
	}
	
	//各桁を更新し、桁が変わった場合は正解判定とSEの再生を行う
	protected int onMainStep(GL10 gl)
	{
		int numChange = 0;
		int currentAnswer = 0;
		
		assert(mDigitNum > 0);
		
		int systemOfBase = mDigits[0].getSystemOfBase();
		numChange = 0;
		// Reset every step, so a sound plays only if a hook called in this frame sets an index.
		mIndexOfSE = -1;
		
		int result = MINIGAMERESULT_NONE;
		// Folds every one of the first mDigitNum digits, visible or not: digits 4, 7, 2 in base 10
		// give (4*10+7)*10+2 = 472. The summed Update results count the digits that changed.
		for(int i = 0 ; i < mDigitNum ; ++i)
		{
			currentAnswer *= systemOfBase; 
			numChange += mDigits[i].Update(gl);
			currentAnswer += mDigits[i].getNumber();
		}
		
		//桁に変更があった
    	if(numChange > 0)
    	{	
    		onChangeNumber();
    	
    		result = MINIGAMERESULT_INPUT;
    		
    		//正解判定
    		if(mAnswer == currentAnswer)
    		{
    			onCorrectAnswer(currentAnswer);
    			result = MINIGAMERESULT_CORRECT_ANSWER;
    		}
    		else
    		{
    			onIncorrectAnswer(currentAnswer);
    		}
    		
    		dbgDispNumBySystemOfBase(currentAnswer);
    		
    		if(mIndexOfSE >=0)
    		{
    			CGameSound cgs = CGameSound.getInstance();
    			cgs.playSE(mIndexOfSE);
    		}
    		
    		// Saved back so the next init step restores the same digits.
    		CGameData.setValueOfVariable(mVariableForInput, currentAnswer);
    	}
    	
		return result;
	}
	
	//桁の変更があった
	//ユーザが変更を認識できるようにしてください
	//処理内容 SEを鳴らす
	protected abstract void onChangeNumber();
	
	//ミニゲームで正解した場合の処理
	//処理内容 SEを鳴らして図画を変更する
	//第1引数:正解の値（どのような値が正解だったかわかるようにする）
	protected abstract void onCorrectAnswer(int answer);
	
	//ミニゲームで不正解だった場合の処理
	//処理内容を変更しなくてよいです
	protected abstract void onIncorrectAnswer(int answer);
	
	@Override
	public int Update(GL10 gl) {

		int result = MINIGAMERESULT_NONE;
		
		// An exception in either step is logged and the result stays NONE.
		try {
			
			switch (getStep()) {
			
			case STEP_INIT:
				onInitStep(gl);
				break;
			
			case STEP_MAIN:
				result = onMainStep(gl);
				break;
			
			default:
				break;
			
			}
	
		} catch (Exception e) {
			MyLog.logD("exception", e.getMessage());
		}
	
		return result;
	}
	
	void dbgDispNumBySystemOfBase(int num)
	{
		// Logs the value split into mDigitNum digits the same way the init step splits it, e.g.
		// 472 with three base-10 digits logs "472".
		int base = 1;
		int systemOfBase = mDigits[0].getSystemOfBase();

		for (int i = 0; i < mDigitNum - 1; ++i) {
			base *= systemOfBase;
		}

		String strDbg = "";
		for (int i = 0; i < mDigitNum; ++i) {
			int mod = num % base;
			int digNum = num / base;
			strDbg += String.format("%d", digNum);

			num = mod;
			base /= systemOfBase;
		}

		MyLog.logV("info", strDbg);		
	}

	//値の上位の桁のみを取り出す
	//第1引数:numAll 元の値
	//
	//第2引数:digits 取り出す上位の桁数
	//
	//第3引数:systemOfBase 進数
	//
	//第4引数:bShiftRight true:取り出した桁を右に詰めた値 false:元の桁位置のままの値
	//
	//返り値:bShiftRightに従った上位の桁の値
	protected int getNumOfTopDigits(int numAll,int digits, int systemOfBase, boolean bShiftRight)
	{
		int result = 0;
		int base = 1;
		// Caps base so the next multiplication by the base cannot overflow int; if the loop stops
		// at the cap, the method returns 0.
		final int maximum = Integer.MAX_VALUE / systemOfBase;
	
		int fullDigits = 1;
	
		// Counts places: for 4725 in base 10 the loop stops at base 10000 with fullDigits 5, which
		// the next step turns into 1000 and 4.
		for(; base <= numAll && base < maximum; base *= systemOfBase)
		{
			fullDigits++;
		}
	
		if(base < maximum)
		{
			base /= systemOfBase;
			fullDigits--;
			
			int remainingNum = numAll;
			int remainingDigits = digits;
			
			// Takes the top digits, 4 then 7, giving 47; if digits exceeds the value's length, the
			// loop stops when base reaches 0.
			while(base > 0 && remainingDigits > 0) {
				result *= systemOfBase;
				int quotient  = remainingNum / base;
				int remainder = remainingNum % base;
				result += quotient;
				remainingNum = remainder;
				remainingDigits--;
				base /= systemOfBase;
			}
		
			if(bShiftRight == false)
			{			
				// Pads with zeros back to the original place: 47 shifted by 4 - 2 places gives
				// 4700. A numAll of 0 yields 0.
				int shiftRightDigits = fullDigits - digits;
				
				for(int i = 0 ; i < shiftRightDigits ; ++i)
				{
					result *= systemOfBase;
				}	
			}	
		}
		return result;
	}
}
