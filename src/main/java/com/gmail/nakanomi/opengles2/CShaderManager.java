/*
 * Keeps one compiled shader object per Shader key so callers share programs, with a reference
 * count so a program is disposed only when its last user releases it. reqShader builds and caches
 * a shader on the first request and retains it on every request, while releaseShader undoes one
 * retain and disposes at zero. The constructor registers the single instance, getInstance reads
 * it, and dispose clears it so a new manager can be built. After setLostContext, reloadShaders
 * rebuilds every cached shader in place and clears the flag only if all of them succeed.
 */
package com.gmail.nakanomi.opengles2;

import android.app.Activity;

import com.peltatra.smartroom02.MyLog;

import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

/**
 * CShaderManagerクラス。<br>
 * シェーダープログラムのハンドルを管理して使い回しを容易にし、<br>
 * 及び配列内のハンドル破棄を行う。<br>
 * @note
　GLSurfaceViewのContextがロストした際に復帰するために
　各Shaderのソースファイルを保持している。

 */
public class CShaderManager {
	/**
	 * Set by the constructor and cleared by dispose; the asserts there require that only one
	 * manager is live at a time.
	 */
	static private CShaderManager	sInstance = null;
	private Map<Shader, CShaderBase>	mMapShader = null;	// @n シェーダーIDをキーにした ShBase のマップ。
	private boolean	mLostContext = false;	// @n ロストしたフラグ。	
	public CShaderManager(){
		assert(sInstance == null);
		sInstance = this;
		mMapShader = new HashMap<Shader, CShaderBase>();
	}
	static public CShaderManager getInstance() { return sInstance; }
	public boolean isLostContext() { return mLostContext;} 
	public void setLostContext() {
		MyLog.logV("info", "cshadermanager setLostContext");
		mLostContext = true;
	}
	public void dispose(){
		assert(sInstance == this);
		Collection<CShaderBase> iteSh = mMapShader.values();
		for(CShaderBase objSh: iteSh) {
			objSh.dispose();
		}
		sInstance = null;
		mMapShader.clear();
		mMapShader = null;
	}
	public enum Shader {
		shBasic,
		shFbo,
		shMatrixAndAlpha,
		shColorNoTexMtrx,
	}

	/**
	 * reqShader()　シェーダーのリクエスト。<br>
	 *
	 */
	public CShaderBase reqShader(Shader sh, String strNameVsh, String strNameFsh,
								Activity activity,
								Class  classInfo){
	CShaderBase result = null;
	try{
		// A cached shader is retained as well, so each request needs one releaseShader.
		result = mMapShader.get(sh);
		if(result == null) {
			CShaderBase objSh = null;
			// The concrete type is chosen by comparing the class object for identity, so only
			// these four classes can be created; the Shader key does not choose the type.
			if(classInfo == CSimpleTextureShader.class){
				objSh = new CSimpleTextureShader();
			} else if(classInfo == CMtrxAndAlpha.class){
				objSh = new CMtrxAndAlpha();
			} else if(classInfo == CShaderColorNoTex.class){
				objSh = new CShaderColorNoTex();
			} else if(classInfo == CFboShader.class){
				objSh = new CFboShader();
			}
			assert(objSh != null);
			// A failed load leaves the map untouched and returns null, so a later request tries
			// again.
			if(objSh.loadShaderWithSrc(strNameVsh, strNameFsh, activity)){
				result = objSh;
				mMapShader.put(sh, objSh);	// キーがシェーダーID、データがシェーダーオブジェクト
				objSh.retain();
			}
		} else {
			result.retain();
		}
	} catch (Exception e){
		MyLog.logD("exception", e.getLocalizedMessage());
		assert(false);
	}
	return result;
	} // reqShader()

	public CShaderBase reqShaderByOnlySh(Shader sh){
		CShaderBase result = null;
		try{
			result = mMapShader.get(sh);
		} catch (Exception e){
			MyLog.logD("exception", e.getLocalizedMessage());
			assert(false);
		}
		return result;
	} // reqShaderByOnlySh()
	/**
	 * releaseShader()<br>
	 * @param sh シェーダー ID。@see Shader
	 */
	public void releaseShader(Shader sh ) {
		CShaderBase objSh = mMapShader.get(sh);
		if(objSh != null) {
			objSh.release();
			// For example, two requests give a count of 2: the first release leaves 1 and the
			// shader stays cached, and the second brings it to 0, so the program is disposed and
			// its key removed.
			if(objSh.getRetainCount() <= 0) {
				objSh.dispose(); // 実際に解放処理を行う。
				mMapShader.remove(sh);
			}
		}
	}	// releaseShader()
	/**
	 * Called after context loss to rebuild every held shader. The lost flag is cleared only if
	 * every shader is rebuilt.
	 */
	public boolean reloadShaders(){
		boolean result = false;
		try{
			MyLog.logV("info", "reloadShaders");
			Collection<CShaderBase> iteSh = mMapShader.values();
			boolean bReloaded = true;
			for(CShaderBase objSh: iteSh) {
				// The non-short-circuit &= calls reload on every shader even after one fails,
				// while still recording the failure.
				bReloaded &= objSh.reload();
			}
			mLostContext = !bReloaded;
			result = bReloaded;
		} catch(Exception e){
			MyLog.logD("exception", e.getLocalizedMessage());
			assert(false);		
		}
		return result;
	}
} // class CShaderManager
