/*
 * Holds one GL texture handle together with its pixel size, the asset name it came from and a
 * reference count. retain and release adjust the count. When release reaches zero it asks the
 * CTexManagerES2 singleton to delete the GL texture and drop the cache entry by asset name.
 */
package com.gmail.nakanomi.opengles2;

import android.opengl.GLES20;

import com.peltatra.smartroom02.MyLog;
import com.peltatra.smartroom02.document.CPoint;

public class CTexObjectES2 {
	/**
	 * Stays -1 until the manager assigns the name generated by glGenTextures.
	 */
	private int mTexHandle = -1;
	private CPoint mSizeTex = null;
	private String mStrNameOfAsset = null; // Assetからの名称。
	private int mRetainCount = 0;
	
	protected String getmStrNameOfAsset() {
			return mStrNameOfAsset;
		}
		protected void setmStrNameOfAsset(String mStrNameOfAsset) {
			this.mStrNameOfAsset = mStrNameOfAsset;
		}

	public CTexObjectES2() {
	}
	/**
	 * @return mSizeTex
	 */
	public CPoint getSizeTex() {
		return mSizeTex;
	}

	/**
	 * @param mSizeTex セットする mSizeTex
	 */
	public void setSizeTex(CPoint mSizeTex) {
		this.mSizeTex = mSizeTex;
	}

	/**
	 * @return mTexHandle
	 */
	public int getTexHandle() {
		return mTexHandle;
	}

	/**
	 * @param mTexHandle セットする mTexHandle
	 */
	public void setTexHandle(int mTexHandle) {
		this.mTexHandle = mTexHandle;
	}
	
	/**
	 * dispose() <br>
	 *
	 */
	public void dispose() { 
		releaseHandle();
	}

	private void releaseHandle() {
		try {
			
			// テクスチャーのハンドルを解放
			int[] handles = new int[1];
			handles[0] = mTexHandle;
			MyLog.logV("info", "texHandle " + Integer.toString(handles[0]) + " will release : " + getmStrNameOfAsset());
			GLES20.glDeleteTextures(1, handles, 0);
		} catch (Exception e) {
			MyLog.logD("exception", e.getMessage());
			assert(false);
		}
	}
	
	protected int getRetainCount() { return mRetainCount; }
	protected int retain() { setRetainCount(getRetainCount()+1); return getRetainCount(); }
	/*
	 * 要注意
	*　release() <br>
	*
	 */
	
	public int release() {
		setRetainCount(getRetainCount() - 1);
		int result = getRetainCount();
		// For example, after two requests the count is 2: one release leaves 1 and nothing
		// happens, and the next gives 0, so the manager deletes the texture and removes it from
		// its map.
		if(result <= 0){	// 参照なし。
			CTexManagerES2 mngTex = CTexManagerES2.getInstance();
			assert(mngTex != null);
			mngTex.disposeTexByAssetName(getmStrNameOfAsset());	// マネージャから破棄する。
		}
		return result;
	}
	private void setRetainCount(int i) {
		mRetainCount = i;
	}
}
