/*
 * Loads image assets into GL textures and shares them by asset name, with a retain count per
 * texture. A request looks up the name, decodes and uploads the image on a miss, caches the result
 * and retains it. CTexObjectES2.release calls back into disposeTexByAssetName when its count
 * reaches zero. The asset manager comes from the Activity given through setmActivity, which must
 * be set before the first load. After context loss, reloadTexture uploads every cached asset again
 * into the same objects, so holders keep valid references.
 */
package com.gmail.nakanomi.opengles2;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.opengl.GLES20;
import android.opengl.GLUtils;

import com.peltatra.smartroom02.AndroidFileIO;
import com.peltatra.smartroom02.MyLog;
import com.peltatra.smartroom02.document.CPoint;

import java.io.IOException;
import java.io.InputStream;
import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

public class CTexManagerES2 {
	
	private static CTexManagerES2  mInstance =  null;
	private Map<String, CTexObjectES2> mMapTex = null;
	private Activity mActivity = null;	// アセット読み込みのためアクセスが必要。
	private boolean	mLostContext = false;	// @n コンテクストロストしたかを示すフラグ。	

	public CTexManagerES2() {
		assert(mInstance == null);
		mInstance = this;
		mMapTex = new HashMap<String, CTexObjectES2>();
	}

	static public CTexManagerES2 getInstance() { return mInstance; }
	public Activity getActivity() { return mActivity; }
	public void setmActivity(Activity objActivity) { mActivity = objActivity; } // mActivityのセッター
	public boolean isLostContext() { return mLostContext;} 
	public void setLostContext() {
		MyLog.logV("info", "setLostContext");
		mLostContext = true;
	}
	// 解放。
	public void dispose(){
		assert(mInstance == this);
		Collection<CTexObjectES2> iteTex = mMapTex.values();	// 管理中の全テクスチャオブジェクト。
		for(CTexObjectES2 objTex: iteTex) {
			objTex.dispose();	// テクスチャハンドルを解放する。
		}
		mInstance = null;
		mMapTex = null;	
	}
	
	/**
	 * reqTexByAssetName(String strNameOfAssetTexFile, int programId, String strNameSampler) <br>
	 *
	 */
	public CTexObjectES2 reqTexByAssetName(String strNameOfAssetTexFile, int programId, String strNameSampler){
		CTexObjectES2 objTex = mMapTex.get(strNameOfAssetTexFile);
		if(objTex == null) { // 直接参照したテクスチャなし。
			// On a miss the texture is loaded and cached under its asset name; the name is also
			// stored in the object so that release and reload can find the asset again.
			objTex = loadAsetsTexture(strNameOfAssetTexFile, objTex,
										programId, strNameSampler);
			assert(objTex != null);
			// A failed load is not cached, so the next request for the same name tries the asset
			// again.
			if(objTex == null) {
				return null;
			}
			mMapTex.put(strNameOfAssetTexFile, objTex);	// @n アセット名をキーにしてマップに格納。
			objTex.setmStrNameOfAsset(strNameOfAssetTexFile); // アセット名をobjTexに保存。
		}
		objTex.retain();
		return objTex;
	}
	
	public CTexObjectES2 reqTexByAssetName(String strNameOfAssetTexFile) {
		CTexObjectES2 objTex = null;
		try {
			CShaderManager mngShader =  CShaderManager.getInstance(); // シェーダマネージャの取得。
			assert(mngShader != null);
			// Uses the basic shader's program, which must already be cached, since
			// reqShaderByOnlySh neither creates nor retains a shader.
			CSimpleTextureShader shader = (CSimpleTextureShader) mngShader.reqShaderByOnlySh(CShaderManager.Shader.shBasic);
			assert (shader != null);
			objTex = reqTexByAssetName(strNameOfAssetTexFile, shader.getProgramId(), "uSampler");
		} catch (Exception e){
			assert(false);
		}
		return objTex;
	}
	
	private CTexObjectES2 loadAsetsTexture(String fileName, CTexObjectES2 objTex, int programId, String strNameSampler){
		CTexObjectES2 result = null;
		try {
			AndroidFileIO fileIO = new AndroidFileIO(getActivity().getResources().getAssets()); 
			InputStream stream;
			try {
				stream = fileIO.readAsset(fileName);
		    } catch(IOException e) {
		        MyLog.logD("exception", e.getMessage());
		        // AssertionError is an Error, not an Exception, so the catch below does not handle
		        // it and a missing asset propagates to the caller.
		        throw new AssertionError();
		    }
			Bitmap image = BitmapFactory.decodeStream(stream);
			stream.close();
			// decodeStream returns null for data it cannot decode; in that case no GL texture is
			// created and null is returned.
			if(image == null){
				result = null;
			} else {	
				int[] textures = new int[1];
				GLES20.glGenTextures(1, textures, 0);
				int u_Sampler = GLES20.glGetUniformLocation(programId, strNameSampler);
				// The program must declare the named sampler uniform; otherwise the freshly
				// generated texture is deleted, and the thrown exception is caught below so the
				// method returns null.
				if (-1 == u_Sampler){
					GLES20.glDeleteTextures(1, textures, 0);
					throw new RuntimeException("u_Samplerの格納場所の取得に失敗");
				}
				// Bind texture to texture unit 0
				GLES20.glActiveTexture(GLES20.GL_TEXTURE0);	// 0番めのテクスチャユニット(GL_TEXTURE0)をアクティブにする。
				// Bind the texture to this unit
				GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textures[0]);	// 2次元(GL_TEXTURE_2D)でバインド。
				int target = GLES20.GL_TEXTURE_2D;
				int magF = GLES20.GL_NEAREST;	// 拡大の際のうまさ。
				int minF = GLES20.GL_NEAREST;	// 縮小の際のうまさ。
				GLES20.glTexParameteri(target,GLES20.GL_TEXTURE_MAG_FILTER, magF);	// magFを設定。
				GLES20.glTexParameteri(target,GLES20.GL_TEXTURE_MIN_FILTER, minF);	// minFを設定。
				GLES20.glTexParameteri(target,GLES20.GL_TEXTURE_WRAP_S, GLES20.GL_CLAMP_TO_EDGE);	// targetでS座標の範囲外の対策を設定。
				GLES20.glTexParameteri(target,GLES20.GL_TEXTURE_WRAP_T, GLES20.GL_CLAMP_TO_EDGE);
				GLUtils.texImage2D(GLES20.GL_TEXTURE_2D, 0, image, 0);	// ターゲット、ミップマップレベル、画像、ボーダー。
				// During a reload the existing object is passed in and only gets a new handle and
				// size, so references held by callers stay valid.
				if(objTex == null){
					objTex = new CTexObjectES2();
				}
				CPoint sizeOfTex = new CPoint();
				sizeOfTex.setX(image.getWidth());
				sizeOfTex.setY(image.getHeight());
				// Width and height are read before recycle, which frees the bitmap's pixels after
				// texImage2D has uploaded them.
				image.recycle();	// これが必要。
	
				objTex.setSizeTex(sizeOfTex);
				MyLog.logV("info", "texHandle " +  Integer.toString(textures[0]) + " was assigned : "+ fileName);
				objTex.setTexHandle(textures[0]); // テクスチャハンドルを設定。
				result = objTex;
			}
		} catch (Exception e) {
			MyLog.logD("exception", e.getLocalizedMessage());
			assert(false);	
		}
		return result;
	}
	
	/**
	 * disposeTexByAssetName() <br>
	 *
	 */
	public boolean disposeTexByAssetName(String strNameOfAssetTexFile){
		boolean result = false;
		// マネージャからの削除。
		CTexObjectES2 objTex = mMapTex.get(strNameOfAssetTexFile);
		if(objTex != null) {
			int rc = objTex.getRetainCount();
			// A texture that is still retained is not disposed: the AssertionError propagates to
			// the caller. CTexObjectES2.release decrements to zero before calling here, so that
			// path passes this check.
			if(rc> 0) {
				assert(false);
				throw new AssertionError();		
			}
			objTex.dispose();
			mMapTex.remove(strNameOfAssetTexFile);
			result = true;
		}
		return result;
	}
		/**
		 * Each cached asset is uploaded again into its existing object with a freshly generated
		 * handle. The lost flag is cleared only if every texture is loaded again.
		 */
		public boolean reloadTexture(int programId, String strNameSampler) {
			boolean result = false;
			try{
				MyLog.logV("info", "reloadTexture");
				Collection<CTexObjectES2> iteTex = mMapTex.values();
				boolean bLoaded = true;
				for(CTexObjectES2 objTex: iteTex) {
					// The non-short-circuit &= reloads every texture even after one fails; each
					// texture keeps its old object but receives a newly generated handle.
					bLoaded &= null != loadAsetsTexture(objTex.getmStrNameOfAsset(), objTex,
															programId, strNameSampler);	// 再度 Texture の読み込み。
				}
				mLostContext = !bLoaded;
				result = bLoaded;
			} catch (Exception e) {
				MyLog.logD("exception",e.getMessage());
			}
			return result;
		}
} // class CTexManagerES2
