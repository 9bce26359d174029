/*
 * Uploads vertex arrays into GL buffer objects and shares each buffer by the identity of its
 * source array, with reference counting. reqVBufByFloatBuffer builds and caches a buffer on first
 * use and retains it each time, and releaseVBObj undoes a retain and deletes the buffer at zero.
 * Each buffer object keeps its source array so that remakeVBuffers can upload it again after
 * context loss.
 */
package com.gmail.nakanomi.opengles2;

import com.peltatra.smartroom02.MyLog;

import java.nio.FloatBuffer;
import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

public class CVBufManager {

	private static CVBufManager  sInstance =  null;
	/**
	 * Arrays use identity equals and hashCode, so only the very same array instance finds a cached
	 * buffer; an equal copy creates a second buffer.
	 */
	private Map<CNoTexVertex[], CVBufObject> mMapVBuf = null;
	private boolean	mLostContext = false;	// @n ロストしたフラグ。 
	
	public CVBufManager() {
		assert(sInstance == null);
		sInstance = this;
		mMapVBuf = new HashMap<CNoTexVertex[], CVBufObject>();
	}

 /** 
  * getInstance() <br>
  *
  */
	static public CVBufManager getInstance() { return sInstance; }
	public boolean isLostContext() { return mLostContext;} 
	public void setLostContext() { 
		MyLog.logV("info", "cvbufmanager setLostContext");
		mLostContext = true;
		}
	public void dispose(){
		assert(sInstance == this);
		Collection<CVBufObject> iteVB = mMapVBuf.values();
		for(CVBufObject objVB: iteVB) {
			objVB.dispose();
		}
		sInstance = null;
		mMapVBuf = null;
	}
	
	/**
	 * reqVBufByFloatBuffer(CNoTexVertex[] srcVArray, Class classInfo) <br>
	 *
	 */
	public CVBufObject reqVBufByFloatBuffer(CNoTexVertex[] srcVArray, Class classInfo){
		CVBufObject result =
						this.mMapVBuf.get(srcVArray);
		assert(srcVArray != null);
		if(result == null) {
			// 既存のvbufにない場合は新規に作成する。
			result = makeVBObj(srcVArray, null, classInfo);	// @n 頂点配列からバッファを生成する。
			assert(result != null);
			if(result == null) {
				return null;
			}
			this.mMapVBuf.put(srcVArray, result);
			result.setFloatBuf(srcVArray);	// Set the buffer in the VBObject
			MyLog.logV("info" , "new ");
		} else {
			// すでに存在したバッファを使い回す。
			MyLog.logV("info" , "reUse");
		}
		result.retain();
		result.debug();
		if(result.getFloatBuf() == null) {
			MyLog.logD("bug", "aa" );
		}
		return result;
	}
	
	// 解放処理
	public void releaseVBObj(CNoTexVertex[] srcBuf) {
		CVBufObject objVb = this.mMapVBuf.get(srcBuf);
		MyLog.logV("info", "CVBufManager#releaseVBObj");
		if(objVb != null) {
			objVb.release();
			objVb.debug();
			if(objVb.getRetainCount() <= 0)	{
			// 参照頻度がなくなった。
				objVb.dispose(); // 実際に解放処理を行う。
				mMapVBuf.remove(srcBuf);
			}
		}
	} // releaseVBObj(...)
	
	/**
	 * With objVB null a new object is made, which happens only for CVBufObject.class; with an
	 * existing objVB the same object gets a new handle and keeps its array.
	 */
	private CVBufObject makeVBObj(CNoTexVertex[] srcBuf, CVBufObject objVB, Class classInfo) {
		CVBufObject result = null;
		try {
			if(objVB == null) {
				if(classInfo == CVBufObject.class){
					objVB = new CVBufObject();		
				}
				objVB.setFloatBuf(srcBuf);
			} else {
				// 既存のコンテクストに対して使い回しを行うのでsrcBufは同一のはず。
				assert(srcBuf == objVB.getFloatBuf());
			}
			FloatBuffer fBuf =
					MyGLUtil.makeFloatBuffer(srcBuf[0].getFloatArrayByVertices(srcBuf));
			int vbufHandle = CVBufObject.getVHandelByFloatBuffer(fBuf);
			objVB.setVBufHandle(vbufHandle);
			result = objVB;
		} catch ( Exception e ) {
			MyLog.logD("exception", e.getLocalizedMessage());
			assert(false);
		}
		return result;
	} // makeVBObj(...)
	
	/**
	 * disposeVBufByFloatBuf(CNoTexVertex[] srcBuf) <br>
	 *
	 */
	public boolean disposeVBufByFloatBuf(CNoTexVertex[] srcBuf){
		// Unlike releaseVBObj, this disposes the buffer at once, whatever its retain count.
		boolean result = false;
		try {
			CVBufObject objVB = mMapVBuf.get(srcBuf);	// 破棄対象の Bufferを取得。
			if(objVB != null){
				objVB.dispose();
				mMapVBuf.remove(srcBuf);
				result = true;
			}
		}
			catch (Exception e){
			MyLog.logD("exception", e.getLocalizedMessage());
			assert(false);
			}
		return result;
	}
	
	public boolean remakeVBuffers(){
		boolean result = false;
		try{
			MyLog.logV("info", "remakeVBuffers");
			Collection<CVBufObject>	iteVB = mMapVBuf.values();
			for(CVBufObject objVB: iteVB){
				// Passing the existing object makes makeVBObj keep the same object and array and
				// only assign a new handle, so references held by callers stay valid.
				makeVBObj(objVB.getFloatBuf(), objVB, objVB.getClass());	// 同じ頂点配列に対してバッファハンドルを再生成する。
			}
			mLostContext = false;
			result = true;
		}catch(Exception e){
			MyLog.logD("exception", e.getLocalizedMessage());
			assert(false);		
		}
		return result;
	} // remakeVBuffers()
}
