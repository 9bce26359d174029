/*
 * Draws a solid-colored quad over the renderer's FBO source area and ramps its alpha each frame to
 * fade the view out to, or in from, black, white or a chosen color. The constructor builds the
 * quad and requests a shared vertex buffer and color shader. startFade or setBlackOut pick the
 * mode, the starting alpha and the color. Update moves mAlpha by mSpeed, and DrawTexture sends
 * mColor with alpha mAlpha/255. Fade-outs clamp at mMaxAlpha and keep their mode so the color
 * stays on screen, while fade-ins clamp at 0 and drop back to MODE_NONE.
 */
package com.peltatra.smartroom02.task;

import android.opengl.GLES20;
import android.opengl.Matrix;

import com.gmail.nakanomi.opengles2.CNoTexVertex;
import com.gmail.nakanomi.opengles2.CShaderColorNoTex;
import com.gmail.nakanomi.opengles2.CShaderManager;
import com.gmail.nakanomi.opengles2.CVBufManager;
import com.gmail.nakanomi.opengles2.CVBufObject;
import com.gmail.nakanomi.opengles2.MyRendererES20;
import com.peltatra.smartroom02.Activities.SmartRoom02;
import com.peltatra.smartroom02.MyLog;
import com.peltatra.smartroom02.document.Rectangle;

import javax.microedition.khronos.opengles.GL10;

public class CFade extends CGraphicTask {
	static final  int MODE_NONE  = 0;

	static final int MODE_BLACK_OUT =1;		//フェード状態＝黒
	static final int MODE_WHITE_OUT = 2;	//白
	static final int MODE_COLOR_OUT = 3;	//任意の色でフェードアウト
	static final int MODE_BLACK_IN = 4;	//フェードイン状態＝黒
	static final int MODE_WHITE_IN = 5;	//白
	static final int MODE_COLOR_IN = 6;		//任意の色でフェードイン

	private  int mMode = MODE_NONE ;
	/**
	 * Alpha step per Update call; with the default 4 and a ceiling of 255, a fade takes about 64
	 * calls.
	 */
	private float mSpeed = 4.0f ;		//フェードする速度
	private float mAlpha= 0.0f;		//この値が最大値になるとフェード完了
	/**
	 * Ceiling that fade-outs stop at and fade-ins start from, on the 0–255 scale.
	 */
	private float mMaxAlpha = 255.0f;
	private final boolean bTest = false;

	public float getAlpha() { return mAlpha; }
	public void setAlpha(float alpha) { mAlpha = alpha; }

	/**
	 * Each edge is divided by the FBO size, shifted by -0.5 and doubled, e.g. left 0 of width 480
	 * gives (0 - 0.5) * 2 = -1 and right 480 gives 1; top and bottom use the height the same way,
	 * with no flip.
	 */
	public static float[] getFArrayFromRect(Rectangle rectArea, float width, float height) {
		//↑フェード領域の左・右・上・下の値を-1.0～1.0の座標系で返す
		float[] farrRet = {
				rectArea.getLeft() / width, rectArea.getRight() / width,
				rectArea.getTop() / height, rectArea.getBottom() / height,
		};
		for( int i = 0; i < farrRet.length; i++) {
			farrRet[i] -= (1.0f / 2.0f) ;	//-0.5～0.5の範囲にする
			farrRet[i] *= 2; //-1.0～1.0の範囲にする
		}
		return farrRet;
	}
	/**
	 * A lower ceiling leaves a fade-out partly see-through, e.g. 102 draws at 102/255 = 0.4
	 * opacity; set it before setFadeTime, because the speed is derived from it.
	 */
	void setMaxAlpha(float maxAlpha) {
		mMaxAlpha = maxAlpha;
	}
	
	void resetMaxAlpha() {
		mMaxAlpha = 255.0f;
	}
	
	//コンストラクタ
	public CFade() {
		//◆頂点バッファーの初期化
		float[] _farrSrcV = new float[8];
		float[] arrColor = new float[4*4];
		float[][] _dummys = { _farrSrcV, arrColor };
		for ( int i = 0; i< _dummys.length; i++) {
			for (int j = 0; j < _dummys[i].length; j++) {
				_dummys[i][j] = 0.0f;
			}
		}
		MyRendererES20 render = MyRendererES20.getInstance();

		//●フェード領域
		Rectangle rectArea	= render.getRectFboSrc();
		float[] arrayLRTB = getFArrayFromRect( rectArea, render.getWidthFbo(), render.getHeightFbo() );

		// Order a, b, c, d suits the GL_TRIANGLE_STRIP in DrawTexture, which covers the rectangle
		// with triangles abc and bcd.
		final CNoTexVertex[] _aversSrc = {
				new CNoTexVertex( arrayLRTB[0],  arrayLRTB[2], 0),		//左上		a-----b
				new CNoTexVertex( arrayLRTB[1], arrayLRTB[2], 0),		//右上		|		|
				new CNoTexVertex( arrayLRTB[0],  arrayLRTB[3], 0),		//左下		|		|
				new CNoTexVertex( arrayLRTB[1],  arrayLRTB[3], 0),		//右下        c-----d
		} ;

		//在庫確認
		CVBufManager vbMng = CVBufManager.getInstance();
		// Buffer comes from the shared manager and is handed back in dispose.
		mVBuffer =  vbMng.reqVBufByFloatBuffer( _aversSrc, CVBufObject.class);

		//◆シェーダーの初期化
		//1.共有オブジェクトの準備( 在庫があればもらう)
		CShaderManager shMng = CShaderManager.getInstance();
		mShColNoTex = (CShaderColorNoTex) shMng.reqShader(
				CShaderManager.Shader.shColorNoTexMtrx,
				"src/shaders/ShaderColorMtrxNoTex.vertsh",
				"src/shaders/ShaderColorMtrxNoTex.fragsh",
				SmartRoom02.getInstance(),
				CShaderColorNoTex.class );

		//◆各描画パラメータの初期化
		for( int i = 0 , max = mColor.length; i < max; i++) {
			// Alpha is set here too, but DrawTexture overwrites mColor[3] on every draw.
			mColor[i] = 1.0f;		//背景は白
		}


	}		//コンストラクタ
	
	/**
	 * Indices into the array returned by getFArrayFromRect.
	 */
	public static final int INDEX_LEFT = 0;
	public static final int INDEX_RIGHT = 1;
	public static final int INDEX_TOP = 2;
	public static final int INDEX_BOTTOM = 3;
	public static final int INDEX_NUM = 4;
	
	Rectangle mRectFadeArea = new Rectangle();
	//フェード状態管理
	public void startFade(int mode) {
		// Fade-outs start fully transparent and fade-ins start at the ceiling; an unknown mode
		// trips the assert but is still stored below.
		switch( mode ) {
			case MODE_BLACK_OUT:
			case MODE_WHITE_OUT:						//白
			case MODE_COLOR_OUT:					//任意の色でフェードアウト
				mAlpha  = 0;
				break;
			case MODE_BLACK_IN:						//フェードイン状態＝黒
			case MODE_WHITE_IN:						//白
			case MODE_COLOR_IN:						//任意の色でフェードイン
				mAlpha = mMaxAlpha;
				break;
			default:
				assert false;
				break;
		}
		// mMode must be set before setupColor, which switches on it.
		mMode = mode;
		setupColor();
	}

	public void stopFade() {
		mMode = MODE_NONE;
	}

	/**
	 * Jumps straight to full opacity; as a fade-out mode it stays clamped there, so the screen
	 * remains black until the mode changes.
	 */
	public void setBlackOut() {
		mMode = MODE_BLACK_OUT;
		mAlpha  = mMaxAlpha;
		setupColor();
	}
	
	/**
	 * Example: 430 ms is 430 / 16.67 ≈ 25.8 frames, so a ceiling of 255 gives a speed of about 9.9
	 * per frame; 0 ms divides by zero to Infinity, and the next Update jumps straight to the end.
	 */
	public void setFadeTime( int time )	{		//timeミリ秒での
		float frameCount = timeToCount(time);
		mSpeed = mMaxAlpha / frameCount ;		//time秒かけてフェードアウトになるスピード
	}
	
	public void setArea(Rectangle rectArea ) {
		mRectFadeArea = rectArea;
	}
	
	/**
	 * Milliseconds to frames at 60 frames a second, e.g. 60500 ms is about 3630 frames.
	 */
	public static float timeToCount(int time ) {
		float fTime = 16.666666f;
		return time / fTime ;
	}

	static float frameCountToTime( int frameCount) {
		return 0.0f;
	}
	
	//描画処理
	@Override
	public void DrawTexture( GL10 gl) {		
			// Nothing is drawn when idle or fully transparent.
			if ( mMode != MODE_NONE  && mAlpha != 0 ) {
				GLES20.glDisable( GLES20.GL_TEXTURE_2D);
				//◆使うオブジェクトのバインド
				GLES20.glUseProgram( mShColNoTex.getProgramId());		//シェーダーオブジェクトのバインド
				GLES20.glBindBuffer( GLES20.GL_ARRAY_BUFFER, mVBuffer.getVBufHandle());

				//◆使うシェーダー属性	{a_Position3フロート}
				int a_Position = 0;
				// Three floats per vertex with a 12-byte stride, read from the start of the buffer
				// bound above.
				GLES20.glVertexAttribPointer(	a_Position, 3, GLES20.GL_FLOAT, false, 3*4, 0);
				GLES20.glEnableVertexAttribArray( a_Position );

				//◆使うシェーダーユニフォーム u_Color4次元ベクトル
				int uniColor  = mShColNoTex.getUniformIndex( 0 );
				// Example: alpha 102 becomes 0.4 in the shader.
				mColor[3] = mAlpha / 255.0f;
				GLES20.glUniform4fv( uniColor, 1, mColor, 0);
				int uniMatrix = mShColNoTex.getUniformIndex( 1 );
				// The identity matrix passes the vertices, already in -1 to 1 coordinates, through
				// unchanged.
				Matrix.setIdentityM(mMatrix, 0);
				GLES20.glUniformMatrix4fv(uniMatrix, 1, false, mMatrix, 0 );

				GLES20.glDrawArrays( GLES20.GL_TRIANGLE_STRIP, 0, 4);
			}
	}	

	private float[] mMatrix		= new float[16];			//背景関係	
	/**
	 * Only black and white modes write RGB; color modes and MODE_NONE keep what setColor left, so
	 * setColor may come before or after startFade.
	 */
	private void setupColor() {
		switch(mMode) {
			case MODE_BLACK_OUT :
			case MODE_BLACK_IN:
				for( int i = 0;i < 3; i++) {
					mColor[i] = 0.0f;
				}
				break;
			case MODE_WHITE_OUT:
			case MODE_WHITE_IN:
				for( int i = 0;i < 3; i++) {
					mColor[i] = 1.0f;
				}
				break;
		}
	}
	
	/**
	 * Components are on a 0–255 scale; alpha is left to DrawTexture.
	 */
	public void setColor(int r, int g, int b) {
		mColor[0] = (float)r / 255.0f;
		mColor[1] = (float)g / 255.0f;
		mColor[2] = (float)b / 255.0f;
	}
	
	/**
	 * True until the current fade reaches its end: the ceiling for fade-outs, 0 for fade-ins;
	 * modes outside the known set report true.
	 */
	public boolean isInFade() {
		boolean isInFade = true;		
		switch( mMode) {
			case MODE_NONE:
				isInFade = false;
				break;
			case MODE_BLACK_OUT :			//フェード状態＝黒
			case MODE_WHITE_OUT:						//白
			case MODE_COLOR_OUT:					//任意の色でフェードアウト
				if ( mAlpha >= mMaxAlpha) isInFade = false;
				break;
			
			case MODE_BLACK_IN:						//フェードイン状態＝黒
			case MODE_WHITE_IN:						//白
			case MODE_COLOR_IN:						//任意の色でフェードイン
				if ( mAlpha <= 0) isInFade = false;
				break;

			default:
		}
		return isInFade;
	}
	//背景制御
	@Override
	public int Update( GL10 gl) {
		switch( mMode) {
			case MODE_BLACK_OUT :							//フェード状態＝黒
			case MODE_WHITE_OUT:							//白
			case MODE_COLOR_OUT:							//任意の色でフェードアウト
				mAlpha += mSpeed;
				// The fade-out keeps its mode after clamping, so the overlay keeps drawing.
				if (mAlpha > mMaxAlpha)  {
					mAlpha = mMaxAlpha;		//フェードアウト時はモードを継続
				}
				break;
			case MODE_BLACK_IN:						//フェードイン状態＝黒
			case MODE_WHITE_IN:						//白
			case MODE_COLOR_IN:						//任意の色でフェードイン
				mAlpha -= mSpeed;
				// Reaching 0 ends the fade-in and stops drawing.
				if (mAlpha < 0) { 
					mAlpha = 0; 
					mMode = MODE_NONE;
				}
				break;
		}
		return 0;
		
	}
	
	CVBufObject mVBuffer = null;
	CShaderColorNoTex mShColNoTex= null;
	private float[] mColor = new float[4];		//カラーベクトル
	@Override
	public void dispose(GL10 gl ) {
		// The null check makes a second dispose do nothing; the shader is not released here.
		if ( mVBuffer != null) {
			CVBufManager mngVb = CVBufManager.getInstance() ;
			mngVb.releaseVBObj( mVBuffer.getFloatBuf());
			mVBuffer = null;
		}
		MyLog.logV("info", "CFade#dispose");
	}
}
