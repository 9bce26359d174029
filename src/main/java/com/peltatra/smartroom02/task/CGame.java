/*
 * Drives one play session as a per-frame task: Update advances a step state machine (fade-in,
 * opening sequence or resume, main play, mini games, sequences, game over, ending), then updates
 * the background, cursor, typewriter text, fade, black band, move button and bomb-count mini game
 * every frame. mainProc handles main-play frames: it starts mini games or sequences from game
 * variables, routes taps to checkEvent, and applies queued scene moves through setupMove. Moves
 * are queued by requestMove into mMvReq and applied only while the background is not moving.
 * present and presentAlphaObj draw the same objects in a fixed back-to-front order. The
 * constructor publishes the instance through getInstance, and onEnd disposes the objects and
 * clears it again.
 */
package com.peltatra.smartroom02.task;

import com.gmail.nakanomi.opengles2.MyRendererES20;
import com.peltatra.smartroom02.Activities.CGameActivity;
import com.peltatra.smartroom02.Activities.SmartRoom02;
import com.peltatra.smartroom02.CContinueData;
import com.peltatra.smartroom02.CDefFlags;
import com.peltatra.smartroom02.CDefMsg;
import com.peltatra.smartroom02.CDefines;
import com.peltatra.smartroom02.CGameContext;
import com.peltatra.smartroom02.CGameSound;
import com.peltatra.smartroom02.CMoveButton;
import com.peltatra.smartroom02.CUI_Input;
import com.peltatra.smartroom02.MyLog;
import com.peltatra.smartroom02.MyRender20Game02;
import com.peltatra.smartroom02.bg.CBG;
import com.peltatra.smartroom02.bg.CBGSmartRoom002;
import com.peltatra.smartroom02.document.CDocument;
import com.peltatra.smartroom02.document.CGameData;
import com.peltatra.smartroom02.document.CPoint;
import com.peltatra.smartroom02.document.CPosList;
import com.peltatra.smartroom02.document.CScene;
import com.peltatra.smartroom02.document.Rectangle;

import javax.microedition.khronos.opengles.GL10;

public class CGame extends CTask{

	/**
	 * Values Update returns; RESULT_FINISH is returned only from STEP_FINISH_ANDROID_ONLY.
	 */
	public static final int RESULT_NORMAL = 0;
	public static final int RESULT_FINISH = -1;
	/**
	 * Set by the constructor and cleared in onEnd, so getInstance returns null before construction
	 * and after the task ends.
	 */
	static CGame sInstance = null;
	/**
	 * The direction values 0 to 3 double as the index passed to CScene.getMoveName in setupMove.
	 * MVREQ_NONE (-1) is the idle value that REQ_MOVE.init restores.
	 */
	public class MOVE_REQUEST{
		public static final int MVREQ_NONE = -1;
		public static final int MVREQ_UP = 0;
		public static final int MVREQ_LEFT = 1;
		public static final int MVREQ_RIGHT = 2;
		public static final int MVREQ_DOWN = 3;
		/**直接指定*/
		public static final int MVREQ_DIRECT = 4;
	}
	/**
	 * Single pending move request. mReqDir is -1 when nothing is queued, and mIndexScene is only
	 * meaningful for MVREQ_DIRECT.
	 */
	class REQ_MOVE{
		/** MOVE_REQUESTのインデックス*/
		private int mReqDir;
		/** 移動先シーン(MVREQ_DIRECT時)*/
		private int mIndexScene;

		public int getReqDir()
		{
			return mReqDir;
		}
		public void setReqDir(int reqDir)
		{
			mReqDir = reqDir;
		}
		public int getIndexScene()
		{
			return mIndexScene;
		}
		public void setIndexScene(int indexScene)
		{
			mIndexScene = indexScene;
		}

		public void init()
		{
			mReqDir = -1;
			mIndexScene = -1;
		}
	}
	REQ_MOVE mMvReq = new REQ_MOVE();
	/**
	 * Index of the next opening message for openingProc, counting 0 to 7.
	 */
	int mCount;
	CCursor mCursor = null;
	/** フェード用!*/
	CFade mFadeMain = null;
	/** 会話表示用!*/
	CTypewriterText mTypeText = new CTypewriterText();
	/**
	 * Milliseconds between the last two Update calls. mOldTime is seeded in the constructor, so
	 * the first frame measures from construction.
	 */
	static long mPassTime = 0;
	static long mOldTime = 0;
	CMoveButton mMoveButton = null;

	CSequenceTask mSequence = null;
	CSeqBlackBandTask mSeqBlackBand = null;
	CBG mBG = null;

	/**
	 * Command or grid-panel mini game, started in STEP_MINIGAME_START and dropped by setupMove or
	 * onEnd. mMiniGameJibakku holds the bomb-count game separately, so both can exist at once.
	 */
	CMiniGameLock mMiniGame = null;
	CMiniGameLock mMiniGameJibakku = null;

	public void setSizeOfText(float sizeOfText){
		mTypeText.setSizeOfText(sizeOfText);
	}
	public boolean getVisibleOfMenu(){
		boolean result = false;
		if (mMoveButton != null){
			result = mMoveButton.isVisibleOfMenu();
		}
		return result;
	}
	public void setVisibleOfMenu(boolean visible){
		if (mMoveButton != null){
			mMoveButton.setVisibleOfMenu(visible);
		}
	}
	
	public static CGame getInstance()
	{
		return sInstance;
	}
	//>SETP
	private final int STEP_INIT = 0;
	private final int STEP_DUMMY = 1;
	private final int STEP_1STMSG = 2;
	private final int STEP_OPENNING = 3;
	private final int STEP_START_MAIN = 4;
	private final int STEP_MAIN = 5;
	private final int STEP_MINIGAME_START = 6;
	private final int STEP_PRE_GAME_OVER = 7;
	private final int STEP_GAME_OVER = 8;
	private final int STEP_SEQUENCE = 9;
    private final int STEP_ENDING = 10;
    private final int STEP_END = 11;
    private final int STEP_FINISH_ANDROID_ONLY = 12;
    //<SETP
    
    public CGame()
    {
    	setStep(STEP_INIT);

    	sInstance = this;
		mMvReq.init();
		// Seeds the timer so the first mPassTime is not measured from the epoch.
		mOldTime = System.currentTimeMillis();
	}
	
	/**
	 * Shows opening messages 0 to 6 one per call, finishing the current typing first when a call
	 * arrives mid-message. For example, with mCount 3 and message 2 still typing, the call only
	 * completes message 2; the next call shows message 3 and sets mCount to 4. Once mCount reaches
	 * 7 and the last message has finished, it shows the blank message, sets fl_OpenningEnd and
	 * returns true.
	 */
	boolean openingProc(CDocument doc){
		boolean isEndOpenning = false;
		String str = null;

		if (mCount > 6){
			if ( mTypeText.isMessageEnd() == true){
				str = doc.getMsg(CDefMsg.Msg_Blank); 
				mTypeText.setSrcText(str);
				CGameData.setFlag(CDefFlags.fl_OpenningEnd, true);
				isEndOpenning = true;
			}
		}
		else {
			if (unskipTeext() == true){
				MyLog.logV("info", "skip message");
			}
			else {
				if (mCount <= 6){
					str = doc.getMsg(mCount);
					mTypeText.setSrcText(str);
					mCount++;
				}
			}
		}
		return isEndOpenning;
	}
	public void requestFinish(){
		setStep(STEP_FINISH_ANDROID_ONLY);
	}
	//!移動要求を行う。すでに移動中なら移動要求は無視される。
	public boolean requestMove(int mvReq,int indexScene){
		boolean result = false;
		if ( mBG.isMoving() == false ){
			mMvReq.setReqDir(mvReq);
			if (mMvReq.getReqDir() == MOVE_REQUEST.MVREQ_DIRECT){
				mMvReq.setIndexScene(indexScene);
			}
			result = true;
		}
		return result;
	}
	//!移動中か
	public boolean isMoving()
	{
		boolean result = false;
		if (mBG != null){
			result = mBG.isMoving();
		}
		return result;
	}
	/**
	 * Game variable that selects which sequence to run; any nonzero value makes mainProc switch to
	 * STEP_SEQUENCE once no move is pending.
	 */
	static final int _INDEX_VAR_SEQUENCE   = 19;
	//!移動するとシーケンスが存在する場合、移動をシーケンスに置き換える
	public boolean isReplaceMovingToSequence(int mvReq){
		boolean result = false;
		CDocument doc = CDocument.getInstance();
		int indexCurScene = doc.getIndexCurScene();
		if (indexCurScene == 7 && mvReq == MOVE_REQUEST.MVREQ_UP){
			CGameData.setValueOfVariable(_INDEX_VAR_SEQUENCE, 6);
			result = true;
		}
		else if (indexCurScene == 21 && mvReq == MOVE_REQUEST.MVREQ_DOWN){
			CGameData.setValueOfVariable(_INDEX_VAR_SEQUENCE, 7);
			result = true;
		}
		return result;
	}	

	//! 移動要求をクリアする。
	private void clearMoveRequest()
	{
		mMvReq.init();
	}
	/**
	 * Clears the message box on arrival, except when the new scene's object name is one of the
	 * three names in the list. In that case the current message stays visible.
	 */
	private void setupTextOnSceneMove(int indexNewScene,int indexOldScene,CDocument doc)
	//引数はFrom,Toには使用しない。
	{
		CScene sceneNew = doc.getSceneByIndex(indexNewScene);
		String[] strNameOfScene = {"SCN_脱出", "SCN_脱出失敗", "SCN_クリアー", null};
		boolean bNotClear = false;
		// The null entry ends the scan, so names added to the list must stay before it.
		for (int i = 0; strNameOfScene[i] != null; i++){
			if (strNameOfScene[i].equals( sceneNew.getMyObjectname() )){
				bNotClear = true;
				break;
			}
		}
		if (bNotClear == false){
			mTypeText.setSrcText(" ");
		}
	}
	//!移動コマンドの準備を行う。
	private void setupMove(GL10 gl10)
	{
		CDocument doc = CDocument.getInstance();
		
		int indexDir = mMvReq.getReqDir();
		if (indexDir >= 0){
			deleteMiniGame(gl10);
			CScene scene = doc.getCurScene();
			if (scene != null){
				int indexOldScene = doc.getIndexCurScene();
				int indexScene = doc.getIndexCurScene();
				
				String strMove = scene.getMoveName(indexDir);
				
				if (mMvReq.getReqDir() == MOVE_REQUEST.MVREQ_DIRECT ){
					indexScene = mMvReq.getIndexScene() ;
				}
				else {
					indexScene =  doc.getSceneNumByName(strMove);
				}
				assert(indexScene >= 0);
				doc.setCurScene(indexScene);
				{
					//! 移動コマンド時の文章
					mBG.setupMoveTex(gl10 , indexScene , indexOldScene);
					setupTextOnSceneMove( indexScene , indexOldScene , doc);
					switch (mMvReq.getReqDir())
					{
					case MOVE_REQUEST.MVREQ_UP:
					case MOVE_REQUEST.MVREQ_DOWN:
						onMoveUpOrDown();
						break;
					}
					MyLog.logV("info" ,"move " + String.valueOf(indexOldScene) + " to " + String.valueOf(indexScene) );
				}
			}
		}
		clearMoveRequest();
	}
	/**
	 * Resetting variable 14 to 0 stops mainProc from restarting the command or grid mini game
	 * after leaving vertically.
	 */
	private void onMoveUpOrDown()
	{
		//ミニゲーム状態をクリア
		CGameData.setValueOfVariable(14 , 0);
	}
	void deleteMiniGame(GL10 gl)
	{
		if (mMiniGame != null){
			mMiniGame.dispose(gl);
			mMiniGame = null;
		}
	}
	void deleteMiniGameJimaku()
	{
		if (mMiniGameJibakku != null){
			mMiniGameJibakku.dispose(null);
			mMiniGameJibakku = null;
		}
	}
	/**
	 * Completes a message that is still typing and reports true if it did. The first tap therefore
	 * only reveals the whole text.
	 */
	boolean unskipTeext(){
		boolean result = false;
		if (mTypeText.isMessageEnd() == false){
			mTypeText.fullTypewriterText();	
			result = true;
		}
		return result;
	}
	public void setTypeMsg(String strMsg)
	{
		mTypeText.setSrcText(strMsg);
   	}
	public boolean isMsgTypingEnd()
	{
		return mTypeText.isMessageEnd(); 
	}
	/**
	 * Returns message 33 when the current scene's name matches an entry in strNameDarkScene,
	 * ignoring case, and CDefMsg.Msg_CanNotUse otherwise.
	 */
	public int getIndexOfCannotUseItemMsg()
	{
		//アイテムが使えない闇の場合あり
		int result = CDefMsg.Msg_CanNotUse;
		CDocument doc = CDocument.getInstance();
		CScene scene = doc.getCurScene();
		String[] strNameDarkScene = {"SCN_暗闇"};//サンプル

		for (int i = 0 ; i < strNameDarkScene.length ; i++){
			String strNameOfScene = scene.getMyObjectname();
			if (strNameDarkScene[i].equalsIgnoreCase( strNameOfScene) ){
				result = 33;//サンプル
			}
		}
		return result;
	}
	public boolean unskipText(){
		boolean result = false;
		if (mTypeText.isMessageEnd() == false){
			mTypeText.fullTypewriterText();	
			result = true;
		}
		return result;
	}
	/**
	 * Resolves a tap, or an idle frame when isCheckPos is false. Variable 0 holds the item in use,
	 * 0 meaning none. With no item, a tap that completes typing ends there. With an item, the tap
	 * still completes typing but the event check continues. Taps with y outside 0 to bgHeight are
	 * ignored. Returns true only when a hotspot in the current scene produced a message.
	 */
	private boolean checkEvent(CDocument doc , boolean isCheckPos){
		boolean result = false;
		try{
			int indexSE = -1;
			String strMsg = null;
			CScene gameScene;
			boolean bExistMsg = false;
			
			int indexUsingItem = CGameData.getValueOfVariable(0);
			if (isCheckPos == true){
				if (unskipTeext() == true && indexUsingItem == 0){
					//何もせずに終了
					return result;
				}
			}
			else {
				if (mTypeText.isMessageEnd() == false){
					//何もせずに終了
					return result;
				}
			}
			if (isCheckPos == true && (mPosTouch.getY() < 0 || mPosTouch.getY() > CDefines.bgHeight) ){
				return result; 
			}
			gameScene = doc.getCurScene();
			if ( isCheckPos == true ){
				CPosList hitPosList = gameScene.isInPosList(mPosTouch);
				if (hitPosList != null){
					strMsg = hitPosList.checkEvent(true);
				}
			}
			if (strMsg != null){
				mTypeText.setSrcText(strMsg);
				bExistMsg = true;
			}
			// Fallback text for a tap that hit nothing: message Msg_TherIsNothing with no item, or
			// the cannot-use message plus sound effect 2 while an item is selected.
			if ( (bExistMsg == false) && isCheckPos == true ){
				int indexMsg;
				switch (indexUsingItem){
					case 0:
						indexMsg = CDefMsg.Msg_TherIsNothing;
						break;
					default:
						indexMsg = getIndexOfCannotUseItemMsg();
						indexSE = 2;
						break;
				}
			 	strMsg = doc.getMsg(indexMsg);
				mTypeText.setSrcText(strMsg);
			}
			if (indexSE >= 0){
				CGameSound.playStaticSE(indexSE);
			}
			result = bExistMsg;
		}catch (Exception exp){
			MyLog.logEx(exp);
		}
		return result;
	}
	public boolean isInSequence()
	{
		return (mSequence != null);
	}
	public static long getPassTime()
	{
		return mPassTime;
	}

	/**
	 * Adds one to variable 17 on each mainProc frame that gets this far. That count is the time
	 * stored in continue data when the bomb explodes. The fl_False exit returns without counting.
	 */
	private void replaceOfGotoEndOnFuncMainProc()
	{
		int playTime = CGameData.getValueOfVariable(17);
		++playTime;
		CGameData.setValueOfVariable(17, playTime);
		
	}
	/**
	 * Runs one frame of main play. The mini game and sequence checks run only when the background
	 * is idle and no move is queued, so a pending move is applied first by setupMove on a frame
	 * with no touch.
	 */
	private int mainProc(GL10 gl10)
	{
		int result =  RESULT_NORMAL;
		
		boolean bMoving = mBG.isMoving(); 
		CGameContext gameContext = CGameContext.getInstance();
		CDocument doc = CDocument.getInstance();
		CScene curScene = doc.getCurScene();
		
		if (bMoving == false){
			//シーケンス起動
			if (mMvReq.getReqDir() == MOVE_REQUEST.MVREQ_NONE){
				//ミニゲーム起動
				boolean bStartMiniGame = false;
				// The bomb-count game takes precedence: while fl_door_jibaku is set and that game
				// is not running, variable 14 is not consulted.
				if ( 
					CGameData.getFlag(CDefFlags.fl_door_jibaku) == true && 
					mMiniGameJibakku == null
				){
					bStartMiniGame = true;
				}
				else {
					int valMiniGame = CGameData.getValueOfVariable(14);
					if ( valMiniGame != 0 && mMiniGame == null )
					{
						bStartMiniGame = true;
					}
				}
				if ( bStartMiniGame == true){
					setStep(STEP_MINIGAME_START);
					//結果とじ
					replaceOfGotoEndOnFuncMainProc();
					return result;
				}
				//シーケンス
				if (CGameData.getValueOfVariable(_INDEX_VAR_SEQUENCE) != 0){
					setStep(STEP_SEQUENCE);
					//結果とじ
					replaceOfGotoEndOnFuncMainProc();
					return result;
				}
			}
			if (mMiniGame != null){
				// A finished command or grid game ends this frame early. Its instance is kept, so
				// a nonzero variable 14 does not start it again until setupMove or onEnd drops it.
				int result2 = mMiniGame.Update(gl10);
				if (result2 != CMiniGameLock.MINIGAMERESULT_NONE){
					//結果とじ
					replaceOfGotoEndOnFuncMainProc();
					return result;
				}
			}
			if (CGameData.getFlag(CDefFlags.fl_False) == true)
			{
				setStep(STEP_PRE_GAME_OVER);
				return result;
			}
			// getClickPos fills mPosTouch and mUiInput. Update zeroes mPosTouch each frame
			// beforehand.
			boolean isTouch = gameContext.getClickPos(mPosTouch,mUiInput);
			if (isTouch == true)
			{
				MyLog.logV("info" , "touch " + String.valueOf( mPosTouch.getX() )  + " : " + String.valueOf( mPosTouch.getY() )  );
				switch (mUiInput.getOnTouch())
				{
				case ON_TOUCH_END:
					int indexUsingItem = CGameData.getValueOfVariable(0);
					if (indexUsingItem != 0)
					{
						checkEvent(doc,true);
						// The selected item is used by this one tap and then deselected.
						CGameData.setValueOfVariable(0, 0);
					} else
					{
						//通常状態
						checkEvent(doc,true);
					}
					
					Vector2D posTouch = new Vector2D(mPosTouch.getX() , mPosTouch.getY() );
					mCursor.setTouchPos(posTouch);
				}
			}
			else {
				if (mMvReq.getReqDir() != MOVE_REQUEST.MVREQ_NONE){
					setupMove(null);
				}
				else {
					checkEvent(doc,false);
				}
			}
		}

		// Checked even while moving; this pair is what the bomb explosion sets.
		if (CGameData.getFlag(CDefFlags.fl_GAME_OVER_START) == true && 
			CGameData.getValueOfVariable(_INDEX_VAR_SEQUENCE) == 3)
		{
			setStep(STEP_SEQUENCE);
		}
		//成功イベントを作る
		if (CGameData.getFlag(CDefFlags.fl_Succeed) == true && CGameData.getFlag(CDefFlags.fl_Succeed) == true)
		{
			MyLog.logV("info","succeed");
			if (bMoving == false){
				MyLog.logV("info","move stop");
				boolean isMsgEnd = mTypeText.isMessageEnd();
				if (isMsgEnd == true){
					MyLog.logV("info","msg end");
					//Activiityに要求を送る
					CGameActivity.getInstance().showEndActivity();
					setStep( STEP_ENDING );
					CGameSound.getInstance().playBGM(1 , 1);
				}
			}
		}
		//時間計測2
		replaceOfGotoEndOnFuncMainProc();
		return result;
	}
	
	@Override
	public int Update(GL10 gl10) {
		CFade fade;
		long timeCur;
		boolean isTouch;
		int result = RESULT_NORMAL;
		fade = mFadeMain;

		// Per-frame input and touch state are reset before any step reads them.
		mUiInput.init();
		timeCur = System.currentTimeMillis();
		mPassTime = timeCur - mOldTime;
		mOldTime = timeCur;
		CDocument doc = CDocument.getInstance();
		// The document is updated before the step runs, so scene state changed by doc.update is
		// visible to this frame's logic.
		doc.update(gl10);
		MyRender20Game02 renderer = (MyRender20Game02)MyRendererES20.getInstance();
		CGameContext gameContext = CGameContext.getInstance();
		
		mPosTouch.setX(0);
		mPosTouch.setY(0);
		
		switch(getStep())
		{
		case STEP_INIT:
			mBG = new CBGSmartRoom002();
			mMoveButton = new CMoveButton(gl10);
			mCursor = new CCursor();
			mFadeMain = new CFade();
			mSeqBlackBand = new CSeqBlackBandTask();

			fade = mFadeMain;
			// First frame only: a very long white fade-in. STEP_DUMMY shortens it to 800 on the
			// next frame.
			fade.setFadeTime(65535);
			fade.startFade(CFade.MODE_WHITE_IN);

			Rectangle rectFadeMain = new Rectangle();
			rectFadeMain.setLeft(0);
			rectFadeMain.setTop(0);
			rectFadeMain.setWidth(renderer.getWidthPixels());
			rectFadeMain.setHeight(renderer.getHeightPixels());
			
			fade.setArea(rectFadeMain);
			
			setStep(STEP_DUMMY);
			break;
		case STEP_DUMMY:
			fade.setFadeTime(800);
			setStep(STEP_1STMSG);
			break;
		case STEP_1STMSG:
		{
			boolean isStartMain = false;
			// Waits until the fade has fully cleared. Loaded saves and finished openings go to
			// main play; otherwise sequence 16 runs first.
			if (fade.getAlpha() == 0){
				CGameData gameData = CGameData.getInstance();
				if (gameData.isLoadData()){
					// Each of variables 0 to 19 is passed back through setValueOfVariable with its
					// own loaded value.
					for (int i = 0; i < 20; i++){
						int valVar = CGameData.getValueOfVariable(i);
						CGameData.setValueOfVariable(i, valVar);
					}
					isStartMain = true;
				}
				else {
					if (CGameData.getFlag(CDefFlags.fl_OpenningEnd) == true)
					{
						isStartMain = true;
					}
					else {
						CGameData.setValueOfVariable(_INDEX_VAR_SEQUENCE, 16);
						setStep(STEP_SEQUENCE);
					}
				}
				if (isStartMain){
					setStep(STEP_START_MAIN);
				}
			}
		}
			break;
		case STEP_OPENNING:
			assert(false);
			break;
		case STEP_START_MAIN:
			MyLog.logV("info","start main");

			CScene sceneCur = doc.getCurScene();
			sceneCur.setupButtonHidden();

			setStep(STEP_MAIN);

			// The menu is shown only once main play starts, so it stays hidden during the fade-in
			// and the opening sequence.
			mMoveButton.setVisibleOfMenu(true);
			break;
			//メイン
		case STEP_MAIN:
			result = mainProc(gl10);
			break;
		case STEP_MINIGAME_START:
			{
				//ミニゲーム起動
				int valMiniGame = CGameData.getValueOfVariable(14);
				// 1 and 2 pick the mini game. Any other value needs flag 15. As in mainProc, flag 15
				// without a bomb count game starts that first, whatever variable 14 holds. mainProc
				// will not restart the game started, since it is now set.
				if (CGameData.getFlag(CDefFlags.fl_door_jibaku) == true && mMiniGameJibakku == null)
				{
					valMiniGame = 0;
				}
				switch (valMiniGame)
				{
					// Variable 14 selects the game: 1 starts the command game and 2 the grid-panel
					// game.
					case 1:
					{
						MyLog.logV("info","minigame command");
						mMiniGame = new CMiniGameCommand(gl10);
					}
					break;
					case 2:
						mMiniGame = new CMiniGameGridPanel(gl10);
						break;
					default:
						if (CGameData.getFlag(CDefFlags.fl_door_jibaku) == true)
						{
							mMiniGameJibakku = new CMiniGameBombcount(null);
						}
						else
						{
							assert(false);
						}
						break;
				}
				setStep( STEP_MAIN );
			}
			break;
		case STEP_PRE_GAME_OVER:
			if (CGameData.getFlag(CDefFlags.fl_False) == true)
			{
				setStep(STEP_GAME_OVER);
			}
			break;
		case STEP_GAME_OVER:
		{
			isTouch = gameContext.getClickPos(mPosTouch,mUiInput);
			if ( 
				isTouch == true
					&& mUiInput.getOnTouch() == CUI_Input.ON_TOUCH.ON_TOUCH_END
			){
				setStep(STEP_FINISH_ANDROID_ONLY);
			}
		}
			break;
		case STEP_SEQUENCE:
			// A move queued during a sequence is applied before the sequence advances. The
			// sequence is created lazily and only updated while the background is idle. RESULT_END
			// disposes it and returns to STEP_MAIN.
			if (mMvReq.getReqDir() == MOVE_REQUEST.MVREQ_NONE)
			{
				if (isMoving() == false)
				{
					if (mSequence == null){
						mSequence = new CSequenceTask();
					}
					int seqResult = mSequence.Update(gl10);
					if (seqResult == CSequenceTask.RESULT_END) {
						setStep(STEP_MAIN);
						mSequence.dispose(gl10);
						mSequence = null;
					}
				}
			}
			else {
				setupMove(gl10);
			}
			break;
		case STEP_ENDING:
			break;
		case STEP_END:
			//Activityへ
			break;
		case STEP_FINISH_ANDROID_ONLY:
			result = RESULT_FINISH;
			break;
		default:
			MyLog.logD("debug", "step is " + getStep());
			assert(false);
			break;
		}
		// Shared updates run after every step, including the ending and finish steps.
		if (mBG != null){
			mBG.Update(gl10);
		}
		if (mCursor != null){
			mCursor.Update(gl10);
		}
		mTypeText.Update(gl10);
		
		fade.Update(gl10);

		mSeqBlackBand.Update(gl10);
		
		gameContext.updateOnMainEnd();
		// The renderer gets the partial and the full message text only when the typewriter reports
		// a change.
		if (mTypeText.isModeified() == true){
			String strType = mTypeText.getTypewriterText();
			String strAll = mTypeText.getOriginalText();
			renderer.setTextMain(strType, strAll);
		}
		if (mMoveButton != null)
		{
			mMoveButton.Update(gl10);
		}
		
		// The bomb count runs independently of the step. An explosion cancels any sequence and
		// sets sequence 3 with fl_GAME_OVER_START, which mainProc turns into STEP_SEQUENCE. It
		// also hands continue data carrying the variable 17 count to the main activity. Both
		// explosion and normal end delete the game, so each result is handled once.
		if (mMiniGameJibakku != null)
		{
			int miniGameResult = mMiniGameJibakku.Update(null);
			if (miniGameResult == CMiniGameBombcount.RESULT_EXPLODE){
				if (mSequence != null){
					mSequence.dispose(null);
					mSequence = null;
				}
				CGameData.setValueOfVariable(_INDEX_VAR_SEQUENCE, 3);
				CGameData.setFlag(CDefFlags.fl_GAME_OVER_START, true);
				
				//コンテニューデータに記録
				CContinueData continueData = new CContinueData(); 
				continueData.setContinue(true);
				continueData.setTime(CGameData.getValueOfVariable(17) );
				SmartRoom02 mainActivity = SmartRoom02.getInstance(); 
				mainActivity.requestContinueWithData(continueData);
				deleteMiniGameJimaku();
			}
			else if (miniGameResult == CMiniGameBombcount.RESULT_ENDBOMBCOUNT)
			{
				deleteMiniGameJimaku();
			}
		}
		return result;
	}
	@Override
	protected void onEnd(GL10 gl10) {
		MyLog.logV("info", "CGame::onEnd");
		mMvReq = null;
		mBG.dispose(gl10);
		mBG = null;
		mCursor.dispose(gl10);
		mCursor = null;
		mSeqBlackBand.dispose(gl10);
		mSeqBlackBand = null;
		if (mSequence != null){
			mSequence.dispose(gl10);
			mSequence = null;
		}
		deleteMiniGame(gl10);
		deleteMiniGameJimaku();
		if (mMoveButton != null){
			mMoveButton.dispose(gl10);
			mMoveButton = null;
		}
		if (mFadeMain != null){
			mFadeMain.dispose(gl10);
		}
		
		//音楽を止める
		CGameSound sound = CGameSound.getInstance();
		sound.stopBGM();
		sInstance = null;
	}
	
    CPoint mPosTouch = new CPoint();
    CUI_Input mUiInput = new CUI_Input();
    
	/**
	 * Draws back to front: background, then the scene unless the background is sliding, then
	 * sequence, move button, mini game, cursor, fade and black band. Later draws cover earlier
	 * ones, so the fade covers everything except the band.
	 */
	public void present(GL10 gl10)
	{
		CScene scene;
		boolean bMoving = false;
		if (mBG != null){
			mBG.drawTexture(gl10);
			bMoving = mBG.isMoving();
		}
		CDocument doc = CDocument.getInstance();
		scene = doc.getCurScene();
		if (bMoving == false){
			scene.draw(gl10,null);
		}
		
		if (mSequence != null)
		{
			mSequence.DrawTexture(gl10);
		}
		
		if (mMoveButton != null ){
			mMoveButton.DrawTexture(gl10);
		}
		
		if (mMiniGame != null)
		{
			mMiniGame.DrawTexture(gl10);
		}
		if (mCursor != null)
		{
			mCursor.DrawTexture(gl10);
		}
		if (mFadeMain != null)
		{
			mFadeMain.DrawTexture(gl10);
		}
		
		if (mSeqBlackBand != null)
		{
			mSeqBlackBand.DrawTexture(gl10);
		}
	}
	//! アルファを使ったオブジェクト(メニューなど)
	public void presentAlphaObj(GL10 gl10)
	{
		if (mMiniGame != null)
		{
			mMiniGame.DrawTexture(gl10);
		}
		if (mCursor != null)
		{
			mCursor.DrawTexture(gl10);
		}
		
		if (mFadeMain != null)
		{
			mFadeMain.DrawTexture(gl10);
		}
		if (mSeqBlackBand != null)
		{
			mSeqBlackBand.DrawTexture(gl10);
		}

	}

	//!フェードさせるかを決定
	public void requestFade(int mode,int time){
		mFadeMain.setFadeTime(time);
		mFadeMain.startFade(mode);
	}
	//!透明度を制限
	public void setFadeMax(boolean bSetMain , float maxAlpha)
	{
		CFade fade = null;
		try {
			if (bSetMain == true){
				fade = mFadeMain;
			}
			else{
				assert(false);
			}
			assert(fade != null);
			
			fade.setMaxAlpha(maxAlpha);
		}
		catch(Exception exp){
			MyLog.logEx(exp);
		}
	}
	//!テクスチャ色を設定する。
	public void setFadeColor(boolean bSetMain,int r,int g,int b)
	{
		CFade fade = null;
		try {
			if (bSetMain == true){
				fade = mFadeMain;
			}
			else{
				assert(false);
			}
			assert(fade != null);
			
			fade.setColor(r,g,b);
		}
		catch(Exception exp){
			MyLog.logEx(exp);
		}
	}
	public void stopFade(boolean bSetMain)
	{
		CFade fade = null;
		try {
			if (bSetMain == true){
				fade = mFadeMain;
			}
			else{
				assert(false);
			}
			assert(fade != null);
			
			fade.stopFade();
		}
		catch(Exception exp){
			MyLog.logEx(exp);
		}
	}
	/**
	 * Returns false when the fade has not been created yet: the exception is caught and logged,
	 * and result keeps its initial value.
	 */
	public boolean isInFade()
	{
		boolean result = false;
		CFade fade = null;
		try{
			fade = mFadeMain;
			assert(fade != null);
			result = fade.isInFade();
		}
		catch (Exception exp){
			MyLog.logEx(exp);
		}
		return result;
	}
}
