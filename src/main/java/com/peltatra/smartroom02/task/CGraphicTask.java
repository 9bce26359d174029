/*
 * Abstract base for drawable tasks that own one texture object. Subclasses supply it through
 * setTexObject or loadTexture during setup and implement DrawTexture; onEnd releases it.
 */
package com.peltatra.smartroom02.task;

import com.gmail.nakanomi.opengles2.CTexManagerES2;
import com.gmail.nakanomi.opengles2.CTexObjectES2;

import javax.microedition.khronos.opengles.GL10;

/*
 * 　テクスチャ読み込み機能を実装
 * このクラスはabstractであり、必ず継承して使って初期化処理の内部で
 * setTexObjectかloadTextureを使ってオブジェクトを作成してください
 */
public abstract class CGraphicTask extends CTask {
	private CTexObjectES2 mTexture = null;

	public CTexObjectES2 getTexObject() {
		return mTexture;
	}

	public void setTexObject(CTexObjectES2 objTex) {
		mTexture = objTex;
	}
	
	
	//■読み込み系
	public boolean loadTexture(GL10 gl, String strNameOfAssetTexFile, boolean bUseAlpha) {
		boolean isSuccess = false;
		CTexManagerES2 texMng = CTexManagerES2.getInstance();

		if ( texMng != null ) {
			// テクスチャの読み込み
			CTexObjectES2 obj = texMng.reqTexByAssetName( strNameOfAssetTexFile);
			//現時点ではnullは許可しない
			if ( obj == null) {
				throw new AssertionError();
			}
			mTexture = obj;
			isSuccess = true;
		}
		return isSuccess;
	}		
	
	protected void onEnd(GL10 gl) {
		if ( mTexture != null) {
			mTexture.release();
		}
		// Clearing after release keeps a repeated onEnd from releasing the texture twice.
		mTexture = null;
	}
	
	abstract public void DrawTexture(GL10 gl) ;

}
