/*
 * OpenGL ES 2.0 renderer for the game screen. Each frame it advances CGame and draws it into an
 * off-screen framebuffer, then draws that framebuffer to the view. When the game reports it has
 * finished, it moves the renderer to its finishing step. Setup is spread over several initOnDraw
 * calls before the game starts. Text, bomb-count and item-button changes from the render thread
 * are posted to the game activity's UI thread through a Handler. Scale factors compare the
 * screen's pixel size with the fixed background size in CDefines.
 */
package com.peltatra.smartroom02;

import android.content.Context;
import android.content.res.Resources;
import android.opengl.GLES20;
import android.os.Handler;
import android.view.View;
import android.widget.ImageButton;

import com.gmail.nakanomi.opengles2.CMtrxAndAlpha;
import com.gmail.nakanomi.opengles2.CShaderManager;
import com.gmail.nakanomi.opengles2.MyRendererES20;
import com.peltatra.smartroom02.Activities.CGameActivity;
import com.peltatra.smartroom02.document.CDocument;
import com.peltatra.smartroom02.document.Rectangle;
import com.peltatra.smartroom02.task.CGame;

import customControl.SpeedButton;

import java.nio.FloatBuffer;
import java.util.concurrent.CountDownLatch;

import javax.microedition.khronos.opengles.GL10;

public class MyRender20Game02 extends MyRendererES20 {

	private int mIndexOfRes;
	private Runnable runSetItemBtnImage;
	private CountDownLatch mLatchForButton;
	private float mXDpi;
	private float mYDpi;
	private float mWidthPixels;
	private float mHeightPixels;
	private float mMagWidth;
	private float mMagHeight;
	// シーンのインデックス＝クラスIDでも可
	private int mReqDummySceneIndex;
	private CGame mGame;	
	// テキスト用のハンドラ
	private Handler mHandlerGameActivity;
	private String mStrMain;
	private String mStrAll;
	private Runnable setMainText;
	private Runnable setBombText;
	private String mStrBomb;
	private int mVisibleOfBomb;
	private Runnable setBombVisible;
	private CMtrxAndAlpha mShaderMtrxAlpha;
	private final float mOriginalWidth = CDefines.bgWidth;
	private final float mOriginalHeight = CDefines.bgHeight;
	
	public float getMagWidth()
	{
		return mMagWidth;
	}
	public float getMagHeight()
	{
		return mMagHeight;
	}
	/**
	 * The smaller axis scale, so scaled content fits both ways. For example, a width scale of 2.0
	 * and a height scale of 2.25 give 2.0.
	 */
	public float getMag()
	{
		return (mMagWidth < mMagHeight ? mMagWidth : mMagHeight);
	}

	public MyRender20Game02(Context context)
	{
		// initClass sets mGame to null, so the game must be created after it, not before.
		initClass();
		// オブジェクトのインスタンス化
		mGame = new CGame();
		
	}
	// メンバー変数の初期化
	private void initClass()
	{
		mLatchForButton = null;
		mMagWidth = 0.0f;
		mMagHeight = 0.0f;
		// -1 means no dummy scene requested.
		mReqDummySceneIndex = -1;
		mGame = null;
		mHandlerGameActivity = null;
		mStrMain = null;
		mStrAll = null;
		mStrBomb = null;
		mVisibleOfBomb = View.INVISIBLE;
		mIndexOfRes = -1;
		mLatchForButton = null;
		mShaderMtrxAlpha = null;
	}
	private void setDummySceneByIndex(int indexDS, GL10 gl)
	{
		return ;
	}
	/** 次回、ダミーシーン【_ReqDummySceneIndex】でレンダリング **/
	public void requestDummySceneByIndex(int index)
	{
		mReqDummySceneIndex = index;
	}

	/* GL_RENDERER用に画面バッファの設定を変更 */
	public boolean isFrameBufferEnable()
	{
		return true;
	}
	
	public void setXDpi(float newXDpi)
	{
		mXDpi = newXDpi;
	}
	public void setYDpi(float newYDpi)
	{
		mYDpi = newYDpi;	
	}
	/**
	 * The scale is recomputed on every call; it stays 0 until this setter and setHeightPixels have
	 * both been called.
	 */
	public void setWidthPixels(float newWidthPixels)
	{
		mWidthPixels = newWidthPixels;
		mMagWidth = mWidthPixels / mOriginalWidth;
	}
	public void setHeightPixels(float newHeightPixels)
	{
		mHeightPixels = newHeightPixels;
		mMagHeight = mHeightPixels / mOriginalHeight;
	}
	
	public float getXDpi()
	{
		return mXDpi;
	}
	public float getYDpi()
	{
		return mYDpi;
	}
	public float getWidthPixels()
	{
		return mWidthPixels;
	}
	public float getHeightPixels()
	{
		return mHeightPixels;
	}
	/** テキスト表示用にハンドラを渡す **/
	public void setHandlerForText(Handler h)
	{
		mHandlerGameActivity = h;
	}
	/** テキスト描画 **/
	public void setTextMain(String strSrc, String strAll)
	{
		// With no handler set, the strings are stored but nothing is shown.
		mStrMain = strSrc;
		mStrAll = strAll;

		try {
			// アプリのActivityのUIスレッドにメッセージ
			if( mHandlerGameActivity != null)
			{
				// The runnable reads the fields when it runs, not when it is posted, and leaves them
				// set, so the last run always shows the latest strings, even those set while an
				// earlier run was showing.
				setMainText = new Runnable(){
					public void run() {
						if (mStrMain != null) 
						{
							CGameActivity baseActivity = CGameActivity.getInstance();
							baseActivity.setText2(mStrMain, mStrAll);
						}
					}
				};
				// threadよりキューにメッセージ req を追加 
				mHandlerGameActivity.post(setMainText);
			}
		} catch(Exception e) {
			MyLog.logD("exception", e.getMessage());
		}
	}
	
	/** ＢＯＭＢ数テキスト描画 **/
	public void setTextBomb(String strSrc)
	{
		// The runnable reads mStrBomb when it runs, so only the latest count is shown.
		try {
			mStrBomb = strSrc;
			// アプリのActivityのUIスレッドにメッセージ
			if( mHandlerGameActivity != null)
			{
				setBombText = new Runnable(){
					public void run() {
						if (mStrBomb != null) 
						{
							CGameActivity baseActivity = CGameActivity.getInstance();
							baseActivity.setTextBomp(mStrBomb);
						}
					}
				};
				// threadよりキューにメッセージ req を追加 
				mHandlerGameActivity.post(setBombText);
			}
		} catch (Exception exp) {
			MyLog.logEx(exp);
		}
	}
	
	/** ＢＯＭＢ数の表示/非表示設定 **/
	public void setVisibleOfBomb(int visible)
	{
		// The visibility is read from the field when the runnable runs, so quick toggles end with
		// the last value set.
		try {
			mVisibleOfBomb = visible;
			// アプリのActivityのUIスレッドにメッセージ
			if( mHandlerGameActivity != null)
			{
				setBombVisible = new Runnable(){
					public void run() {
						CGameActivity baseActivity = CGameActivity.getInstance();
						baseActivity.setVisibleOfBombCount(mVisibleOfBomb);
					}
				};
				// threadよりキューにメッセージ req を追加 
				mHandlerGameActivity.post(setBombVisible);
			}
		} catch (Exception exp) {
			MyLog.logEx(exp);
		}
	}
	
	/**
	 * Variable 17 is ignored entirely. Variables 2..13 drive item buttons 0..11. Variable 0 is the
	 * selected item, where 0 means none. Other indexes only log.
	 */
	public void onChangeVariable(int indexVariable, int value)
	{
		
		if(17 != indexVariable)
		{
			MyLog.logV("info", "onChangeVariable");

			CGameActivity gameActivity = CGameActivity.getInstance();
			
			// アイテムボタンに対応する変数
			if( ( 2 <= indexVariable )
				&& ( 13 >= indexVariable ))
			{
				boolean bVisible, bPress;
				bVisible = true;
				bPress = false;

				// Example: variable 5 drives item button 3.
				int indexButton = indexVariable - 2;
				// インデックスを渡し、ボタン（クラス）を取得する
				ImageButton btnItem = gameActivity.getButtonForItem(indexButton);
				// ０＝非表示
				// １以上＝該当する種類の画像で表示
				if(0 == value) bVisible = false;
				
				// The value indexes BTN_FILES even when it is 0 and the button is being hidden, so
				// the value must stay inside that array.
				boolean bSet = setItemBtnImageForStateOfPress(
								bVisible,
								bPress,
								btnItem,
								CDefines.BTN_FILES[value]);
				assert(bSet);
			}
			else if(indexVariable == 0)
			{
				if(0 == value)	
				{
					MyLog.logV("info", "各ボタンの選択状態を解除");
					int index;
					for(index = 0; 11 >= index; index++)
					{
						ImageButton btn =
								gameActivity.getButtonForItem(index);
						gameActivity.setSelectOfButton(false, (SpeedButton)btn);
					}
				}
				else
				{
					MyLog.logV("info", "select item " + CDefines.BTN_FILES[value]);
					// Item values start at 1, so value 1 maps to message ItemSelect_001, value 2
					// to the next, and so on.
					CDocument doc = CDocument.getInstance();
					// アイテムコメントのメッセージ番号
					int indexMsg = value + CDefMsg.ItemSelect_001 - 1;
					String strMsg = doc.getMsg(indexMsg);
					mGame.setTypeMsg(strMsg);
				}
			}
		}
	}
	/**
	 * Runs the button change directly on the main thread. From any other thread it posts the
	 * change and blocks until the UI thread has done it. Returns false only if an exception is
	 * thrown, including an interrupted wait.
	 */
	public boolean setItemBtnImageForStateOfPress(
							boolean bVisible,
							boolean bPress,
							ImageButton btn,
							String strNameBase)
	{
		boolean result;
		result = false;
		try {
			CGameActivity gameActivity = CGameActivity.getInstance();
			if(bVisible)
			{
				// Example: base X, not pressed, builds graphic_interface_itemicons_up_X.
				// mIndexOfRes keeps its last value when the button is hidden.
				String strFileName = "graphic_interface_itemicons_";
				if(bPress)
				{
					strFileName += "down_";
				}
				else
				{
					strFileName += "up_";
				}
				strFileName += strNameBase;
				// アプリのResource取得
				Resources res = gameActivity.getResources();
				// アプリのPackage取得
				String packageName = gameActivity.getPackageName();
				// ファイル名からres/rawのリソースIDを取得
				mIndexOfRes = res.getIdentifier(strFileName, "raw", packageName);
			}
			
			// ======== UIスレッドで動作 ========
			// Threadの名前がUI＝mainの場合はそのまま動作
			if( Thread.currentThread().getName().equalsIgnoreCase("main") ){
				MyLog.logV("info", "call from main");
				if( bVisible )
				{
					// 現在のボタンの画像をmIndexOfResの画像に変更
					btn.setImageResource(mIndexOfRes);
					btn.setVisibility(View.VISIBLE);
				}
				else
				{
					btn.setVisibility(View.INVISIBLE);
				}
			}
			else
			{
				// アプリのActivityのUIスレッドにメッセージを送り、完了を待つ
				if( mHandlerGameActivity != null )
				{
					MyLog.logV("info", "current thread name is "+Thread.currentThread().getName());
					// UIスレッドでの処理完了待ち用
					mLatchForButton = new CountDownLatch(1);
					runSetItemBtnImage = new Runnable(){
						public void run() {
							if( bVisible )
							{
								MyLog.logV("info", "current thread name is "+Thread.currentThread().getName());
								MyLog.logV("info", "set button graphic " + String.valueOf(mIndexOfRes));
								// ボタンの画像をmIndexOfResの画像に変更、＆表示
								btn.setImageResource(mIndexOfRes);
								btn.setVisibility(View.VISIBLE);
							}
							else
							{
								btn.setVisibility(View.INVISIBLE);
							}
							
							mLatchForButton.countDown();
						}
					};
					// threadよりキューにメッセージ req を追加 
					mHandlerGameActivity.post(runSetItemBtnImage);
					mLatchForButton.await();
					// With no handler, nothing is changed, yet the method still reports success.
					mLatchForButton = null;
				}
			}
			
			MyLog.logV("info", "finish set method");
			result = true;
		} catch(Exception e) {
			MyLog.logD("exception", e.getMessage());
		}
		return result;
	}
	
	public static final FloatBuffer makeFloatBuffer(float[] fArray)
	{
		assert(false);
		return null;
	}
	
	
	@Override
	public void dispose()
	{
		super.dispose();
 
		return ;

	}
	
	@Override
	protected void drawToFbo()
	{
		// Update returning RESULT_FINISH ends the game; otherwise the frame is drawn.
		if( CGame.RESULT_FINISH == mGame.Update(null) )
		{
			mGame.dispose(null);
			// ゲーム終了
			setRenderStep(RENDER_STEP.TO_FINISH);
		}
		else
		{
			// 深さバッファーによる前後処理を行わない
			GLES20.glDisable(GLES20.GL_DEPTH_TEST);
			// The game draws into the framebuffer first, and render then draws that framebuffer to
			// the current target.
			getMainFbo().changeRenderTargetToFBO();
			
			mGame.present(null);
			
			getMainFbo().render();
			// Turns depth testing back on for any drawing after this method.
			GLES20.glEnable(GLES20.GL_DEPTH_TEST);
		}
	}
	/** 初期化が完了したらtrueを返す **/
	@Override
	protected boolean initOnDraw()
	{
		// A state machine over frames. The first call requests the shader, the next sets the
		// source and destination rects, and the one after that starts the game and returns true.
		// If reqShader gives null, the first step repeats on each frame.
		boolean result = false;
		if( null == mShaderMtrxAlpha ){
			String strNameVsh, strNameFsh;
			strNameVsh = "src/shaders/ShaderMtrxAlphaTexture.vertsh";
			strNameFsh = "src/shaders/ShaderMtrxAlphaTexture.fragsh";
			Class<CMtrxAndAlpha> classInfo = CMtrxAndAlpha.class;
			mShaderMtrxAlpha = (CMtrxAndAlpha)getShaderManager().reqShader(CShaderManager.Shader.shMatrixAndAlpha,
					strNameVsh, strNameFsh, getParentActivity(), classInfo);
		} else if(getRectFboSrc() == null)
		{
			MyLog.logV("info", "need rect");
			Rectangle rectSrc, rectDst;
			rectSrc = new Rectangle();
			// The source rect covers the original background size, placed at a vertical offset
			// equal to the framebuffer height minus that size.
			float bottom = getHeightFbo() - mOriginalHeight;
			rectSrc.setParams(0, bottom, mOriginalWidth, mOriginalHeight);
			
			float magWidth = (getWidthFbo() - mOriginalWidth) / 2.0f;
			float magHeight = (getHeightFbo() - mOriginalHeight) / 2.0f;
			setRectFboSrc(rectSrc);
			
			rectDst = new Rectangle();
			// Stretched over the full screen width and the viewport height.
			rectDst.setParams(0, 0, mWidthPixels, getHeightViewPort() );
			setRectFboDst(rectDst);
		}
		else
		{
			CDocument doc = CDocument.getInstance();
			doc.onGameStart(null);
			result = true;
		}

		return result;
	}
	
	@Override
	protected void onFinish()
	{
		// Called once the render step reaches its finish, after drawToFbo has set it.
		CGameActivity activity = CGameActivity.getInstance();
		// GameActivityを終了
		activity.finish();
	}

	
	
	
	
}
