/*
 * Base GLSurfaceView renderer that owns a texture manager, a vertex-buffer manager, a shader
 * manager and one framebuffer object, and moves subclasses through a per-frame step machine. Each
 * onDrawFrame call does four things in order: it updates the frame-rate figure, requests the basic
 * texture shader once, then acts on the current step. INIT retries initOnDraw until it succeeds,
 * MAIN builds the FBO if needed and calls drawToFbo, TO_FINISH releases GL resources, and FINISH
 * clears the static instance and calls onFinish. onSurfaceCreated drops the FBO and restores
 * shaders, then textures, then vertex buffers after a lost context. The static sInstance points to
 * the most recently constructed renderer until a finish path clears it.
 */
package com.gmail.nakanomi.opengles2;

import android.app.Activity;
import android.graphics.Point;
import android.opengl.GLSurfaceView;

import com.peltatra.smartroom02.MyLog;
import com.peltatra.smartroom02.document.Rectangle;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

/**
 * OpenGles2 の Renderer関連のベースクラス
 *
 */
public abstract class MyRendererES20 implements GLSurfaceView.Renderer
{
	public static final int FSIZE = 4;

	/**
	 * インスタンス
	 */
    static MyRendererES20 sInstance = null;
    /**
     * Returns whichever renderer was constructed last, or null once onDestroy, cleanInstance or
     * the FINISH step has cleared it.
     */
    public static MyRendererES20 getInstance() { return sInstance;};
    static void cleanInstance() {sInstance = null;};


	/**
	 * シェーダ
	 */
	private CShaderManager  mShaderManager =  null;

	/**
	 * 親アクティビティ
	 */
	private Activity mParentActivity = null;

	/**
	 * テクスチャ
	 */
	CTexManagerES2 mTexManager = null;
	/**
	 * VertexBuffer
	 */
	CVBufManager mVBManager = null;
	/**
	 * FBO
	 */
	CFbo mFbo = null;
	/**
	 * Size used when the MAIN step creates the FBO; each value is truncated to int there, so
	 * 512.5f gives a 512-pixel side. A change made after the FBO exists has no effect until the
	 * FBO is disposed, as onSurfaceCreated does.
	 */
	private float mWidthFbo = 512, mHeightFbo = 512;

	public float getWidthFbo() {
		return mWidthFbo;
	}

	public void setWidthFbo(float widthFbo) {
		mWidthFbo = widthFbo;
	}

	public float getHeightFbo() {
		return mHeightFbo;
	}

	public void setHeightFbo(float heightFbo) {
		mHeightFbo = heightFbo;
	}

	/**
	 * FBO -- > ViewportへのコピーRect (TexCoord)
	 */
	private Rectangle mRectFboSrc = null;

	/**
	 * @return FBO -- > ViewportへのコピーRect (TexCoord) のコピー
	 */
	public Rectangle getRectFboSrc() {
		// Builds a new Rectangle with the same left, top, width and height, so callers cannot
		// alter the stored source rectangle; a null field gives null.
		Rectangle rToRet;
		if(null == mRectFboSrc){
			rToRet = null;
		}else{
			rToRet = new Rectangle();
			rToRet.setParams(mRectFboSrc.getLeft(), mRectFboSrc.getTop(), mRectFboSrc.getWidth(), mRectFboSrc.getHeight());
		}
		return rToRet;
	}

	/**
	 * Stores the given rectangle by reference; it is passed to CFbo.setup the next time the FBO is
	 * created.
	 */
	protected void setRectFboSrc(Rectangle mRectFboSrc) {
		this.mRectFboSrc = mRectFboSrc;
	}

	/**
	 * FBO -- > ViewportへのコピーRect (Dst Rect)
	 */
	private Rectangle mRectFboDst = null;

	/**
	 * Unlike getRectFboSrc, this returns the stored object itself, not a copy.
	 */
	protected Rectangle getRectFboDst() {
		return mRectFboDst;
	}

	protected void setRectFboDst(Rectangle mRectFboDst) {
		this.mRectFboDst = mRectFboDst;
	}

	/**
	 * シェーダ
	 */
	public CShaderManager getShaderManager(){
		return mShaderManager;
	}

	/**
	 * ViewPortサイズ
	 */
	private int mWidthViewPort = 0, HeightViewPort = 0;

	public int getWidthViewPort() {
		return mWidthViewPort;
	}

	/**
	 * The viewport setters are private and only onSurfaceChanged calls them, so both sizes stay 0
	 * until the first surface change.
	 */
	private void setWidthViewPort(int mWidthViewPort) {
		this.mWidthViewPort = mWidthViewPort;
	}

	public int getHeightViewPort() {
		return HeightViewPort;
	}

	private void setHeightViewPort(int heightViewPort) {
		HeightViewPort = heightViewPort;
	}

	/**
	 * FBO descide
	 */
	public boolean setUp(){
		// Always reports false here.
		return false;
	}

	/////////////////////////////////////////////////
	/**
	 * 基本テクスチャシェーダ
	 */
	CSimpleTextureShader mShaderBasic = null;


    //////////
	/**
	 * 前回のFPS計測時刻
	 */
	private long mTimePrevCount = 0;

	/**
	 * FPS計測可否フラグ。
	 */
	private boolean mCheckFps = false;
		public boolean isCheckFps() {return mCheckFps;};
		public void setCheckFps(boolean bCheck){mCheckFps = bCheck;};
	private long mCountCurFrame=0, mCountPrevFrame = 0;
	/**
	 * Measurement window in seconds; updateFps multiplies it by 1000 to compare it with elapsed
	 * milliseconds.
	 */
	private int mFpsInterval = 2;// 2 sec間隔
	private final int mDegFps = 1000;
		// mFps - - - - - - - - - - - - - - - -
		private double mFps = 0;
		/**
		 * Synchronized because onDrawFrame writes the value on the GL thread while other threads
		 * may read it.
		 */
		synchronized public double getFps(){return mFps;};
		synchronized private void setFps(double fps){mFps = fps;};
	/**
	 * Runs once per frame. Once at least mFpsInterval seconds have passed, it divides the frames
	 * counted since the last window by the elapsed seconds: 120 frames over 2000 ms gives 60.0.
	 * mTimePrevCount starts at 0, so the first call closes a window at once and reports 0, since
	 * no frames have been counted yet.
	 */
	private void updateFps(){
		long timeCur = System.currentTimeMillis();
		long diff = timeCur - mTimePrevCount;
		if(diff >= mFpsInterval * 1000){
			long diffFrame = mCountCurFrame - mCountPrevFrame;
			mCountPrevFrame = mCountCurFrame;
			mTimePrevCount = timeCur;

			setFps((double) diffFrame/ ((double) diff / 1000));
				if(isCheckFps()){
				}
		}
		// The counter is bumped after the check, so the current frame belongs to the next window.
		mCountCurFrame++;
	}


	/////////////////////////////////////////////////
	/**
	 * Rendering step -------------
	 */
	public enum RENDER_STEP{
		/**
		 *初期化処理 テクスチャの読み込み プロシージャルテクスチャのセットアップ
		 */
		INIT,
		/**
		 * メインルーチン
		 */
		MAIN,
		/**
		 *終了リクエスト時に設定されるステップ。目的： Surfaceが破棄されるときの unbind
		 */
		TO_FINISH,
		/**
		 * 終了時 の処理
		 */
		FINISH
	}
	/**
	 * 現在の Render ステップ
	 */
	private RENDER_STEP mRenderStep = RENDER_STEP.INIT;

	//<描画のプロシージャ。各自 override・実装する>
	//初期化　Context がなければ失敗する
	protected abstract boolean initOnDraw();
	//メイン Draw
	protected abstract void drawToFbo();

	//////////
	/**
	 * 親アクティビティ
	 * @param activitiy
	 */
	public void setParentActivity(Activity activitiy){
		// mTexManager must still exist here, which holds from construction until onToFinish
		// releases it.
		mParentActivity = activitiy;
		assert mTexManager != null;
		mTexManager.setmActivity(activitiy);
	}
	/**
	 * 派生クラス用
	 */
	protected Activity getParentActivity(){
		return mParentActivity;
	}
	protected CTexManagerES2 getTexManager() {
		return mTexManager;
	}

	protected CVBufManager getVBManager() {
		return mVBManager;
	}
	protected CFbo getMainFbo() {
		return mFbo;
	}


	//終了リクエスト
	/**
	 * 終了処理のリクエスト
	 */
	public void reqToFinish() {
		// Only a renderer in MAIN can be asked to finish; a request during INIT or any later step
		// is ignored.
		if(mRenderStep == RENDER_STEP.MAIN){
			mRenderStep = RENDER_STEP.TO_FINISH;
		}
	};

	/**
	 *  step 設定。派生クラス用
	 */
	protected void setRenderStep(RENDER_STEP renderStep) {
		this.mRenderStep = renderStep;
	}

	/////////////////////////////////////////////////
	/**
	 * プロシージャ
	 */
	public MyRendererES20() {
		super();
		// Registering here makes the newest renderer the one getInstance returns. The managers are
		// created before any GL context exists and only receive GL objects later.
		sInstance = this;
		mTexManager = new CTexManagerES2();
		mVBManager = new CVBufManager();
		mShaderManager = new CShaderManager();
	}

	/**
	 * 終了処理 実体
	 */
	protected void onToFinish() {
		/////////////
		//GLの後始末
		/////////////
		//FBOのdispose
		if(mFbo != null)
		{
			// Each resource is disposed and its field set to null, so a second call (the TO_FINISH
			// step followed by onDestroy) releases nothing twice.
			mFbo.dispose();
			mFbo = null;
		}
		//テクスチャ解放
		if(null != mTexManager){
			mTexManager.dispose();
			mTexManager = null;
		}
		//VBO解放
		if(null != mVBManager){
			mVBManager.dispose();
			mVBManager = null;
		}
		//シェーダも解放
		if(null != mShaderManager){
			mShaderManager.dispose();
			mShaderManager = null;
		}
	}

	//派生クラスで Override したほうが良い
	protected void onFinish(){
		return;
	};



	// プロシージャ //
	/**
     * Called when the Activity is destroyed.<br>
     * 派生クラスから呼ぶこと
     */
	public void onDestroy() {
		// Releases GL resources and drops the static instance; subclasses are expected to call
		// this when their activity is destroyed.
		onToFinish();
		sInstance = null;
	}

    // * For clean up
    public void dispose()
    {
    	MyLog.logV("info", "MyRenderer#dispose");
    }




	@Override
	public void onDrawFrame(GL10 unUse) {
		try {
			// Called before the step switch, so frames are counted in every step, INIT and FINISH
			// included.
			updateFps();

			// The basic shader is requested on the first frame, when a GL context exists;
			// onSurfaceCreated later uses its program id to reload textures.
			if(null == mShaderBasic){
				mShaderBasic = (CSimpleTextureShader)mShaderManager.reqShader(
					CShaderManager.Shader.shBasic, "src/shaders/ShaderSimpleTexture.vertsh", "src/shaders/ShaderSimpleTexture.fragsh", getParentActivity(), CSimpleTextureShader.class);
			}

			boolean bPresent = false;
			switch (mRenderStep) {
			// No drawing happens in an INIT frame, even when initOnDraw succeeds; the first
			// drawToFbo call comes on the next frame, once the step is MAIN. A false result leaves
			// the step at INIT, so initialisation is retried every frame.
			case INIT:
				//派生クラスの初期化処理
				if(initOnDraw()){//onSurfaceCreated でクリアされてるものもあるが。。。
					mRenderStep = RENDER_STEP.MAIN;
					break;
				}
				else{
					break; //初期化失敗
				}
			case MAIN:
				bPresent = true;
				//FBO生成
				if(mFbo == null)
				{
					// The FBO is built lazily on the first MAIN frame, and again after
					// onSurfaceCreated disposes it. It uses the FBO size and both copy rectangles
					// as they stand at that moment.
					mFbo = new CFbo();
					Point sizeFbo = new Point((int)getWidthFbo(), (int)getHeightFbo());
					mFbo.setup(sizeFbo, getParentActivity(), mRectFboSrc, mRectFboDst); // setup() : フレームバッファの生成と、フレームバッファに合わせたテクスチャ作成を行う
				}
				break;

			case TO_FINISH:
				//終了リクエストなので　GL のリソース解放
				//unbind や dispose() はここで
				onToFinish();
				// Moving to FINISH straight away keeps the next frame from running the release
				// path again.
				mRenderStep = RENDER_STEP.FINISH;
				break;
			case FINISH:
				//インスタンスを削除
				sInstance = null;//次回もう一度 startしてよい
				// FINISH stays the step on every later frame, so onFinish is called again for each
				// frame drawn.
				onFinish();
				break;

			}
			if(bPresent){
				//メイン描画  Render To FBO
				drawToFbo();
			}

			return;

		} catch (Exception e) {
				// Any exception from a step only trips an assertion; with assertions off, the
				// frame simply ends and the step is not advanced past the failing point.
				assert false;
		}

	}






	// プロシージャ //

	/**
	 * サーフェイスサイズ等変更時
	 */
	@Override
	public void onSurfaceChanged(GL10 gl, int width, int height) {
		setWidthViewPort(width);
		setHeightViewPort(height);


	}


	@Override
	public void onSurfaceCreated(GL10 gl, EGLConfig config) {
		try{
			/////////////
			//GL の 後始末
			/////////////
			//FBO	コンテキストロストのあと、再生成出来ないのでdispose
			if(mFbo != null){
				// The old FBO belonged to the previous context, so it is dropped here and the next
				// MAIN frame builds a new one.
				mFbo.dispose();
				mFbo = null;
			}
			//シェーダアリストア
			if(mShaderManager.isLostContext()){
				// Order matters: shaders come back first because the texture reload binds to the
				// basic shader's program, and vertex buffers are remade last.
				mShaderManager.reloadShaders();
			}
			//テクスチャリストア
			if(mTexManager.isLostContext() && null != mShaderBasic){
				// Textures are reloaded only once the basic shader exists; before the first
				// onDrawFrame request this step is skipped.
				mTexManager.reloadTexture(mShaderBasic.getProgramId(), "uSampler");
			}
			//VB再生成。シェーダやテクスチャが復旧された後にする
			if(mVBManager.isLostContext()){
				mVBManager.remakeVBuffers();
			}
		}catch(Exception e){
				assert false;
		}
	}

}
