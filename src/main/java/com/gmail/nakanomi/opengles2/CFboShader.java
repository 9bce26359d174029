/*
 * Shader wrapper for the FBO pass: before linking it binds the attributes position and texcoord to
 * slots 0 and 1, and after linking it stores the location of the uSampler uniform in a one-entry
 * table.
 */
package com.gmail.nakanomi.opengles2;

import android.opengl.GLES20;

import com.peltatra.smartroom02.MyLog;

/**
 * FBOでソースの箱的な役割をするシェーダ
 */
public class CFboShader extends CShaderBase{
    //テキスチャのSIZE/UNIFORMやATTRIBUTEのenum
    public static final int UNI_SIMPLE_TEXTURE_SAMPLER = 0;
    public static final int UNI_SIMPLE_TEXTURE_NUM = 1;
    public static final int ATTR_SIMPLE_TEXTURE_POSITION = 0;
    public static final int ATTR_SIMPLE_TEXTURE_TEXCOORD = 1;
    public static final String STR_SAMPLER = "uSampler";

    /**
     * Uniform locations indexed by the UNI_ constants; each entry is -1 until setupUniforms()
     * fills it.
     */
    int[] _uniforms = new int[UNI_SIMPLE_TEXTURE_NUM];

    public CFboShader(){
        // Field initializers have already run at this point, so init() can reset the table to -1.
        init();
    }

    @Override
    public void init() {
        super.init();

        for(int id=0; id<_uniforms.length; id++)
            _uniforms[id] = -1;
    }

    @Override
    public int getUniformIndex(int id) {
        int result = -1;

        // Ids outside the table give -1, the same value GL returns for a missing uniform.
        if ((id >= 0) && (id < _uniforms.length))
            result = _uniforms[id];

        return result;
    }

    @Override
    protected void setupAttributes() {
        MyLog.logV("info", "CFboShader#setupAttributes");
        //バインドだけ行う
        GLES20.glBindAttribLocation(this.getProgramId(), ATTR_SIMPLE_TEXTURE_POSITION, "position");
        GLES20.glBindAttribLocation(this.getProgramId(), ATTR_SIMPLE_TEXTURE_TEXCOORD, "texcoord");
    }
    @Override
    protected void setupUniforms() {
        //uniformsのインデックス取得
        _uniforms[UNI_SIMPLE_TEXTURE_SAMPLER] = GLES20.glGetUniformLocation(getProgramId(), STR_SAMPLER);
    }

    @Override
    public void setUniformsOnRenderWithParam(float distance, int effect) {
        // With assertions enabled, any call here fails.
        assert(false); //Non-Op
    }

}
