/*
 * Describes a textured shader with two vertex attributes and two uniforms, plugged into
 * CShaderBase through the overridden hooks. setupAttributes pins the attribute names to fixed
 * indices. setupUniforms caches the uniform locations in _uniforms, and getUniformIndex then
 * serves them to drawing code.
 */
package com.gmail.nakanomi.opengles2;

import android.opengl.GLES20;

import com.peltatra.smartroom02.MyLog;

/**
 *　CSimpleTextureShaderクラス。<br>
 * シンプルなテクスチャーの描画を行う.<br>
 * 少しは速くなるかも。<br>
 * CShaderBaseを継承する。<br>
 */
public class CSimpleTextureShader extends CShaderBase {
	public static final int	ATTR_SIMPLE_TEXTURE_POSITION = 0;	// 頂点座標。
	public static final int	ATTR_SIMPLE_TEXTURE_TEXCOORD = 1;	// テクスチャです。
	
	// ユニフォームのインデックス。 
	public static final int	UNI_SIMPLE_TEXTURE_TRANS = (0);	// 平行移動値
	public static final int UNI_SIMPLE_TEXTURE_SAMPLER = (1);	// サンプラー。	
	public static final int	UNI_SIMPLE_TEXTURE_NUM = (2);
	
	// 固定文字列
	public static final String STR_SAMPLER = "uSampler";
	/**
	 * Indexed by the UNI_ constants; -1 means not yet looked up or not found in the program, which
	 * is what glGetUniformLocation returns for an inactive name.
	 */
	int[] _uniforms = new int[UNI_SIMPLE_TEXTURE_NUM];
	public CSimpleTextureShader() {
		super();
		init();
	}
	@Override
	public void init(){
			  super.init();
		for(int i=0; i < _uniforms.length; i++){
			_uniforms[i] = -1;
		}
	}

	@Override
	public int getUniformIndex(int index) {
		int result = -1;
		// An out-of-range index gives -1, the same value as an unresolved uniform; for example,
		// index 2 with two slots returns -1.
		if(index >= 0 && index < _uniforms.length){
			result = _uniforms[index];
		}
		return result;
	}

	/**
	 * setUniformsOnRenderWithParam(float paramF, int option) シェーダーのユニフォームデータを設定する。<br>
	 * @param paramF パラメーター１<br>
	 *
	 */
	@Override
	public void setUniformsOnRenderWithParam(float paramF, int option) {
		// 実装しない。
		assert(false);		
	}
	@Override
	protected void setupAttributes() {
		MyLog.logV("info", "CSimpleTexture#setupAttributes");
		// バーテックスの形状 shape of the vertex
		GLES20.glBindAttribLocation(getProgramId(),
									ATTR_SIMPLE_TEXTURE_POSITION, "position");
		GLES20.glBindAttribLocation(getProgramId(),
									ATTR_SIMPLE_TEXTURE_TEXCOORD, "texcoord");
		
	}

	@Override
	protected void setupUniforms() {
		_uniforms[UNI_SIMPLE_TEXTURE_TRANS] =  GLES20.glGetUniformLocation(getProgramId(), "uniTrance");   // uniform mat4 uniTrance;  平行移動値について        
		_uniforms[UNI_SIMPLE_TEXTURE_SAMPLER] =  GLES20.glGetUniformLocation(getProgramId(), "uSampler");  // テクスチャーのサンプラーのユニフォーム番号  
	}

} // class CSimpleTextureShader
