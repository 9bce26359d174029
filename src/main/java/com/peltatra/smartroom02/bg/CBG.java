/*
 * Drives the scene background: it keeps the current background animation and, on a scene change, a
 * transition animation plus the next background, and swaps them through a small step machine that
 * Update runs each frame. setupMoveTex starts a change only from the main step. It uses a
 * transition when a move asset exists and a direct swap when none does. Update then promotes the
 * next background once the transition ends or the next background is ready. The static bank tables
 * map a scene, or a from/to scene pair, to an animation bank, and CBgAnimation.load reads them
 * through the registered instance.
 */
package com.peltatra.smartroom02.bg;

import com.peltatra.smartroom02.MyLog;
import com.peltatra.smartroom02.document.CDocument;
import com.peltatra.smartroom02.document.CScene;
import com.peltatra.smartroom02.task.CTask;

import java.lang.reflect.Array;

import javax.microedition.khronos.opengles.GL10;

/* 背景コントローラ */
public class CBG extends CTask {
	
	/**
	 * Steps: init loads the first background, main shows it, move plays a transition, and
	 * move-direct waits to swap without one.
	 */
	private final int STEP_INIT = 0;
	private final int STEP_MAIN = 1;
	private final int STEP_MOVE = 2;
	private final int STEP_MOVE_DIRECT = 3;

	/**
	 * Set by the constructor and cleared in onEnd; CBgAnimation.load reads banks through it, so a
	 * CBG must exist before any background loads.
	 */
	static CBG mInstance = null;
	public static CBG getInstance(){ return mInstance; }
	
	/**
	 * Slots in mBg: the shown background, the background loaded for the destination, and the
	 * transition playing between them.
	 */
	static final int BG_CURRENT = 0;
	static final int BG_NEXT = 1;
	static final int BG_MOVE = 2;
	static final int BG_MAX = BG_MOVE + 1;
	CBgAnimation mBg[] = new CBgAnimation[BG_MAX];
	
	public CBG(){
		super();
		mInstance = this;
		// The static tables are shared and rebuilt by every constructor; -1 in a bank table marks
		// a scene or pair with no bank.
		for(int i = 0;i < _NUM_SCENE; ++i){
			s_BankSingle[i] = -1;
			for(int j = 0;j < _NUM_SCENE;++j){
				s_BankMove[i][j] = -1;
				s_DispSpread[i][j] = false;
			}
		}
		for(int i = 0;i < mBg.length;++i){
			mBg[i] = null;
		}
		// Scene n uses bank n-1 for its still background, e.g. scene 5 uses bank 4.
		s_BankSingle[1] = 0;
		s_BankSingle[2] = 1;
		s_BankSingle[3] = 2;
		s_BankSingle[4] = 3;
		s_BankSingle[5] = 4;
		s_BankSingle[6] = 5;
		s_BankSingle[7] = 6;
		s_BankSingle[8] = 7;
		s_BankSingle[9] = 8;
		s_BankSingle[10] = 9;
		s_BankSingle[11] = 10;
		s_BankSingle[12] = 11;
		s_BankSingle[13] = 12;
		s_BankSingle[14] = 13;
		s_BankSingle[15] = 14;
		s_BankSingle[16] = 15;
		s_BankSingle[17] = 16;
		s_BankSingle[18] = 17;
		s_BankSingle[19] = 18;
		s_BankSingle[20] = 19;
		s_BankSingle[21] = 20;
		s_BankSingle[22] = 21;
		s_BankSingle[23] = 22;
		s_BankSingle[24] = 23;
		s_BankSingle[25] = 24;
		s_BankSingle[26] = 25;
		s_BankSingle[27] = 26;
		
		// Both directions of a move share one bank, e.g. 1 to 2 and 2 to 1 both use 28, which
		// matches the single file makeBGName names for either order.
		s_BankMove[1][2] = 28;
		s_BankMove[1][4] = 31;
		s_BankMove[2][1] = 28;
		s_BankMove[2][3] = 29;
		s_BankMove[3][2] = 29;
		s_BankMove[3][4] = 30;
		s_BankMove[4][3] = 30;
		s_BankMove[4][1] = 31;
		s_BankMove[4][7] = 40;
		s_BankMove[7][3] = 42;
		s_BankMove[7][4] = 41;
		s_BankMove[7][21] = 43;
		s_BankMove[7][22] = 44;
		s_BankMove[11][12] = 32;
		s_BankMove[11][14] = 38;
		s_BankMove[12][11] = 32;
		s_BankMove[12][13] = 33;
		s_BankMove[13][12] = 33;
		s_BankMove[13][14] = 34;
		s_BankMove[13][21] = 35;
		s_BankMove[14][11] = 38;
		s_BankMove[14][13] = 34;
		s_BankMove[14][21] = 36;
		s_BankMove[21][7] = 43;
		s_BankMove[21][13] = 35;
		s_BankMove[21][14] = 37;
		s_BankMove[21][22] = 45;
		s_BankMove[22][27] = 46;
		
		// Indexed [from][to]; setupMoveTex doubles the transition's height for these pairs.
		s_DispSpread[2][3] = true;
		s_DispSpread[3][2] = true;
		s_DispSpread[3][4] = true;
		s_DispSpread[4][3] = true;
		s_DispSpread[4][3] = true;
		s_DispSpread[4][7] = true;
		s_DispSpread[7][3] = true;
		s_DispSpread[7][4] = true;
		s_DispSpread[14][21] = true;
		s_DispSpread[21][13] = true;
		s_DispSpread[21][14] = true;
		
		setStep(STEP_INIT);
	}
	public void drawTexture(GL10 gl)
	{
		// Only the main step draws the current background; every other step draws the transition
		// slot.
		switch(getStep()){
		case STEP_MAIN:
			mBg[BG_CURRENT].DrawTexture(gl);
			break;
		default:
			mBg[BG_MOVE].DrawTexture(gl);
			break;
		}
		
	}
	@Override
	public int Update(GL10 gl) {
		CDocument doc = CDocument.getInstance();
		int indexCurScene = doc.getIndexCurScene();
		CScene sceneCur = doc.getSceneByIndex(indexCurScene);
		
		switch(getStep()){
		// With no from-scene, load picks the still image and its single bank for the document's
		// current scene.
		case STEP_INIT:
			mBg[BG_CURRENT] = new CBgAnimation();
			mBg[BG_CURRENT].load(gl, sceneCur.getIndexBG(), -1);
			setStep(STEP_MAIN);
			break;
		case STEP_MAIN:
			// Whatever is left in the next or move slots is disposed here, so only the current
			// background survives the main step.
			for(int i = 0;i < mBg.length;++i)
			{
				if(mBg[i]!=null)
				{
					if(i==BG_CURRENT)
					{
						mBg[i].Update(gl);
					} else {
						safeDeleteBgAnim(gl, i);
					}
				}
			}
			break;
		case STEP_MOVE:
			// The old background is disposed before the next one takes its slot, then the
			// transition is freed and the scene's buttons are set up again.
			if(mBg[BG_MOVE].isAnimEnd())
			{
				MyLog.logV("info", "move anim end");
				safeDeleteBgAnim(gl, BG_CURRENT);
				mBg[BG_CURRENT] = mBg[BG_NEXT];
				mBg[BG_NEXT] = null;
				safeDeleteBgAnim(gl, BG_MOVE);
				setStep(STEP_MAIN);
				sceneCur.setupButtonHidden();
			} else {
				mBg[BG_MOVE].Update(gl);
			}
			break;
		case STEP_MOVE_DIRECT:
			// Stays in this step until setupMoveTex has filled the next slot.
			if(mBg[BG_NEXT]!=null){
				MyLog.logV("info", "change bg direct");
				safeDeleteBgAnim(gl, BG_CURRENT);
				mBg[BG_CURRENT] = mBg[BG_NEXT];
				mBg[BG_NEXT] = null;
				setStep(STEP_MAIN);
				sceneCur.setupButtonHidden();
			}
			break;
		}
		
		return 0;
	}
	
	/**
	 * Returns true only if a change began, which requires the main step. The destination comes
	 * from the document's current scene rather than from indexNewScene, and textures are loaded
	 * with no GL context.
	 */
	public boolean setupMoveTex(GL10 gl, int indexNewScene, int indexOldScene)
	{
		boolean bResult = false;
		try
		{
			CDocument doc = CDocument.getInstance();
			int indexCurScene = doc.getIndexCurScene();
			MyLog.logV("info", "setup move "+String.valueOf(indexOldScene)+" to "+String.valueOf(indexNewScene));
			
			if(getStep()==STEP_MAIN)
			{
				if(indexOldScene>=0)
				{
					// Example: moving from scene 4 to 7 with move0407.jpeg present plays a
					// transition while the next background loads behind it.
					if(CBgAnimation.isAbleToLoad(indexCurScene, indexOldScene))
					{
						mBg[BG_MOVE] = new CBgAnimation002();
						mBg[BG_MOVE].load(null, indexCurScene, indexOldScene);
						if(s_DispSpread[indexOldScene][indexCurScene])
						{
							MyLog.logV("info","spread");
							mBg[BG_MOVE].setmMagHeight(2.0f);
						}
						
						setStep(STEP_MOVE);
						doc.setupButtonHidden(true);
						mBg[BG_NEXT] = new CBgAnimation();
						mBg[BG_NEXT].load(null, indexCurScene, -1);
					} else {
						// 移動アニメが無いので直接切り替える
						bResult = setupMoveTex(null, indexNewScene, -1);
						if(!bResult)
						{
							throw new AssertionError();
						}
					}
				} else {
					setStep(STEP_MOVE_DIRECT);
					doc.setupButtonHidden(true);
					mBg[BG_NEXT] = new CBgAnimation();
					mBg[BG_NEXT].load(null, indexCurScene, -1);
				}
				bResult = true;
			}
			if(bResult)
			{
				onMove(indexNewScene, indexOldScene);
			}
		}catch (Exception e)
		{
			MyLog.logD("exception", e.getMessage());
		}
		return bResult;
	}
	/**
	 * Called after a change has started, so subclasses can react to scene moves.
	 */
	protected void onMove(int indexNewScene, int indexOldScene){
		// hook
	}
	/**
	 * Only a playing transition counts; a pending direct swap does not.
	 */
	public boolean isMoving()
	{
		boolean bMoving = false;
		if(getStep()==STEP_MOVE)
		{
			bMoving = true;
		}
		return bMoving;
	}
	static final int _NUM_SCENE = 30;
	// アニメインデックス
	static int[] s_BankSingle = new int[_NUM_SCENE];
	static int[][] s_BankMove = new int[_NUM_SCENE][_NUM_SCENE];
	static boolean[][] s_DispSpread = new boolean[_NUM_SCENE][_NUM_SCENE];
	
	/**
	 * A negative indexFrom picks the still bank; otherwise the move bank is indexed [from][disp],
	 * e.g. getBank(2, 1) gives 28. Unlisted pairs give -1.
	 */
	protected int getBank(int indexDisp, int indexFrom)
	{
		int bank = 0;
		if(indexFrom<0)
		{
			bank = s_BankSingle[indexDisp];
		} else {
			bank = s_BankMove[indexFrom][indexDisp];
		}
		return bank;
	}
	/**
	 * Empty slots are skipped, so this can be called on any slot at any time.
	 */
	private void safeDeleteBgAnim(GL10 gl, int indexBgAnim)
	{
		if(mBg[indexBgAnim]!=null)
		{
			mBg[indexBgAnim].dispose(gl);
			mBg[indexBgAnim] = null;
		}
	}

	@Override
	protected void onEnd(GL10 gl) {
		MyLog.logV("info", "CBG.onEnd");
		for(int i = 0;i < mBg.length;++i) {
			safeDeleteBgAnim(gl, i);
		}
		mInstance = null;
	}

}
