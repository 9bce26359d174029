/*
 * Wraps one GL array buffer made from a vertex array, keeping the handle, the source array for
 * rebuilding, and a serial number for log output; the retain count comes from CRetainCountObject.
 * getVHandelByFloatBuffer creates and fills a buffer, and dispose deletes it.
 */
package com.gmail.nakanomi.opengles2;

import android.opengl.GLES20;

import com.peltatra.smartroom02.MyLog;

import java.nio.FloatBuffer;

public class CVBufObject extends CRetainCountObject {	// 頂点バッファを保持するクラス
	public static final int FSIZE = 4;	// @n １フロートあたりのバイト数。
	/**
	 * A counter shared across all instances; each constructor takes the current value and advances
	 * it, so serials start at 0 in creation order.
	 */
	static int	sSerial = 0;
	private int mVBufHandle = -1;	
	private int	mMySerial = -1;
	private CNoTexVertex[]	mVertexArray = null;	// 頂点配列のポインタを保持。
	public CVBufObject() {
		super();
		mMySerial = sSerial;
		sSerial ++;
	}
	public int getMySerial() { return mMySerial; }
	public int getVBufHandle() {
		return mVBufHandle;
	}
	public void setVBufHandle(int vBufHandle) {
		this.mVBufHandle = vBufHandle;
		
		MyLog.logV("info", "setVBufHandle:" + vBufHandle);

	}
	public void dispose() { 
		releaseHandle();
	}
	private void releaseHandle() {
		// バッファは持っているだけ、ここで破棄することのみ。
		if(mVertexArray != null) {
			// 配列のところをnullに、あとはお任せ。/
			this.mVertexArray = null;
		}
		// バッファの解放
		if(mVBufHandle > 0) {
			// Only positive handles are deleted; the default -1 means no buffer was ever assigned.
			int[] handles = new int[1];
			handles[0] = this.mVBufHandle ;
			GLES20.glDeleteBuffers(1, handles, 0);
		}
	}

	public static int getVHandelByFloatBuffer(FloatBuffer srcBuf) {
		int result = -1;
		try {
			int[] vbufHandles = new int[1];
			// The size passed to glBufferData is limit() times FSIZE bytes, so 12 floats give 48
			// bytes; the buffer stays bound to GL_ARRAY_BUFFER afterwards.
			GLES20.glGenBuffers(1, vbufHandles, 0);
			// 頂点座標を一旦バッファに持っておく
			GLES20.glBindBuffer(GLES20.GL_ARRAY_BUFFER, vbufHandles[0]);
			// 頂点座標値を書き込み
			GLES20.glBufferData(GLES20.GL_ARRAY_BUFFER,	// ターゲット
					(srcBuf.limit() * FSIZE),			// サイズ（バイト数）
					srcBuf,			// データ
					GLES20.GL_STATIC_DRAW);			// 使用法
			result = vbufHandles[0];
		} catch (Exception e) {
			MyLog.logD("exception",e.getLocalizedMessage());
			assert(false);
		}
		return result;
	}
	public CNoTexVertex[] getFloatBuf() {
		return mVertexArray;
	}
	public void setFloatBuf(CNoTexVertex[] floatBuf) {
		this.mVertexArray = floatBuf;
	}
	public void debug(){
		String strBuf ="";
		if(getFloatBuf() == null){
			strBuf = "null";
		} else {
			strBuf += " rc:" + getRetainCount(); 
		}
		MyLog.logV("info", "serial = " + this.mMySerial + strBuf);
	}
} // CVBufObject
