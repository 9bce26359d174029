/*
 * Reveals a string one character per step and pads the partial text with filler spaces so that it
 * measures at least as wide as the full text. setSrcText loads a string and switches to the typing
 * step. Each Update call then either counts down the per-language wait or extends the shown
 * prefix, playing the typing sound at a language-dependent interval. Once the shown text equals
 * the source, the task moves to the wait step. isModeified reports whether the latest Update
 * changed the text, and isMessageEnd reports the wait step; the language index comes from the
 * shared CDocument instance.
 */
package com.peltatra.smartroom02.task;

import android.graphics.Paint;

import com.peltatra.smartroom02.CGameSound;
import com.peltatra.smartroom02.MyLog;
import com.peltatra.smartroom02.document.CDocument;

import javax.microedition.khronos.opengles.GL10;

public class CTypewriterText extends CTask
{
	
	//ステップ
	final int STEP_INIT = 0;
	/**
	 * WAIT is both the idle state and the finished state that isMessageEnd reports; INIT moves to
	 * WAIT on its first Update, so a task that never gets text just idles.
	 */
	final int STEP_WAIT = 1;
	final int STEP_TYPEWRITER = 2;
	
	//
	String mStrOriginal = null;			//表示したい文字列
	String mStrTypewriter = null;		//表示中の文字列
	int mWait = 0;						//ウェイト(フレーム数)
	/**
	 * Number of source characters shown by the next step; it starts at 1, so the first step
	 * already shows one character.
	 */
	int mPosOfTypewriter = 0;			//タイプライター中の位置
	/**
	 * True only during the Update call that ran a typing step, because every Update clears it
	 * first.
	 */
	boolean mModified = false;			//文字が追加されたか
	
	
	//定数
	final int SE_MOJI_FREQ_JP = 2;
	/**
	 * The sound plays when the position modulo this value is 1, so English plays at positions 1,
	 * 5, 9 and the other languages at every odd position.
	 */
	final int SE_MOJI_FREQ_EN = 4;
	final int SE_MOJI_FREQ_CH = 2;
	final int WAIT_LETTER_JP = 1;
	final int WAIT_LETTER_CH = 1;
	/**
	 * Updates to skip after each character: 0 means a character on every Update, 1 means one on
	 * every second Update.
	 */
	final int WAIT_LETTER_EN = 0;
	

	
	/**
	 * Measures text at mSizeOfText so that the padded prefix can be compared with the width of the
	 * full source.
	 */
	Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);//テキストサイズ取得
	private float mSizeOfText = 0;
	//getter/setter
	public float getSizeOfText() {
		return mSizeOfText;
	}
	public void setSizeOfText(float sizeOfText) {
		this.mSizeOfText = sizeOfText;
	}//ここまで/////////////////////////////////////////////////////////////////////////////////////
	
	
	public CTypewriterText()
	{
		setStep(STEP_INIT);
	}
	
	public void setSrcText(String strSrc)
	{
		
		if(mStrOriginal != null)
		{
			mStrOriginal = null;
		}
		if(mStrTypewriter != null)
		{
			mStrTypewriter = null;
		}
		
		// The position restarts at 1 and the wait at 0, so the first Update after this shows the
		// first character at once.
		mStrOriginal = strSrc;
		mPosOfTypewriter = 1;
		mWait = 0;
		mModified = false;
		
		setStep(STEP_TYPEWRITER);
	}
	
	/**
	 * 文字列が変更されたか
	 * @return
	 */
	public boolean isModeified()
	{
		return mModified;
	}
	/**
	 * 文字列を取得
	 * @return
	 */
	public String getTypewriterText()
	{
		return mStrTypewriter;
	}
	public String getOriginalText()
	{
		return mStrOriginal;
	}
	
	/**
	 * メッセージ終了？
	 * @return
	 */
	public boolean isMessageEnd()
	{
		//ステップがwaitならイベント終了
		boolean result = false;
		
		if(getStep() == STEP_WAIT)
		{
			result = true;
		}
		
		
		return result;
		
	}
	
	/**
	 * メッセージを一気に全部表示
	 */
	public void fullTypewriterText()
	{
		// Acts only while typing; moving the position to the end makes the next step show the
		// whole source, and the step after that ends typing.
		if(getStep() != STEP_TYPEWRITER)return;
		
		//途中ならすべて表示する
		if(!mStrOriginal.equals(mStrTypewriter))
		{
			mPosOfTypewriter = mStrOriginal.length();
			
		}
	}

	@Override
	public int Update(GL10 gl) {
			
		switch(getStep())
		{
		case STEP_INIT:
			setStep(STEP_WAIT);
			break;
		case STEP_WAIT:
			//何もせずに待機
			mModified = false;
			break;
		case STEP_TYPEWRITER:
		{
			mModified = false;
			if(mWait <= 0)
			{
				//モデファイフラグON
				CDocument doc = CDocument.getInstance();
				int indexLanguage = doc.getIndexOfLanguage();
				mModified = true;
				//文字追加
				int length = mStrOriginal.length();
				// A lone space counts as empty text, so typing ends at once with an empty shown
				// string.
				if(mStrOriginal.equals(" "))
				{
					length = 0;
					
				}
				//空行or行末か
				if(mStrOriginal.equals("\n"))
				{
					MyLog.logV("info","改行コード");
				}
				
				if(length == 0)
				{
					mStrTypewriter = "";
					setStep(STEP_WAIT);
					break;
				}
				//SE頻度チェック
				int mod = 0;
				switch(indexLanguage)
				{
					case 0:
					{
						//日本語は２文字
						mod = mPosOfTypewriter % SE_MOJI_FREQ_JP;
						break;
					}
					case 1:
					{
						//英語は４文字
						mod = mPosOfTypewriter % SE_MOJI_FREQ_EN;
						break;
					}
					case 2:
					{
						//中国語は２文字
						mod = mPosOfTypewriter % SE_MOJI_FREQ_CH;
						break;
					}
				}
				//再生頻度？
				if(mod == 1)
				{
					CGameSound.getInstance().playSE(0);
				}
				
				//追加すべき文字を取得
				if(mStrOriginal.equals(mStrTypewriter))
				{
					MyLog.logV("info","type end " + String.valueOf(mPosOfTypewriter));
					
					setStep(STEP_WAIT);
					break;
				}
				// The position never exceeds the source length here, since reaching the length
				// makes the next step end typing above.
				String strCur = mStrOriginal.substring(0, mPosOfTypewriter);
				String strAppend = null;
				//埋め文字
				switch(indexLanguage)
				{
					case 0:
					{
						strAppend = "　";
						
						break;
					}
					case 1:
					{
						strAppend = " ";
						
						break;
					}
					case 2:
					{
						
						strAppend = "　";
						
						break;
					}
				}
				
				
				
				
				mStrTypewriter = strCur;
				//大きさチェック
				
				mPaint.setTextSize(getSizeOfText());
				//オリジナルの文字ピクセル数
				float widthOriginal = mPaint.measureText(mStrOriginal);
				//現在の文字ピクセル数
				float widthCurrent = mPaint.measureText(mStrTypewriter);
				
				// Caps the filler at the number of characters not yet shown. For "Hello" at
				// position 1, count is 4, so at most four fillers follow "H". The loop stops
				// earlier once the width reaches that of the source.
				int count = length - mStrTypewriter.length();
				
				//原文を超えるまで続ける
				while(widthCurrent < widthOriginal)
				{
					//１文字足す
					mStrTypewriter += strAppend;
					
					//サイズ再チェック
					widthCurrent = mPaint.measureText(mStrTypewriter);
					
					//カウントダウン
					count--;
					if(count <= 0)
					{
						//破滅ループ回避
						break;
					}
					
				}
				
				
				//現在のポジションを進める
				mPosOfTypewriter++;
				//ウェイトを設定
				switch(indexLanguage)
				{
					case 0:
					{
						mWait = WAIT_LETTER_JP;
						break;
					}
					case 1:
					{
						mWait = WAIT_LETTER_EN;
						break;
					}
					case 2:
					{
						mWait = WAIT_LETTER_CH;
						break;
					}
				}
				
			}
			else
			{
				//ウェイト中
				mWait--;
				
				
			}
			break;
		}
		}
		return 0;
	}

	@Override
	protected void onEnd(GL10 gl)
	{
		//文字列解放
		mStrOriginal = null;
		// After the task ends, both text getters return null.
		mStrTypewriter = null;
				
	}

	
}
