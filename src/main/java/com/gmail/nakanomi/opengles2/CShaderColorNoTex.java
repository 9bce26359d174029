/*
 * Shader wrapper for untextured color drawing: it binds position to attribute slot 0 and stores
 * the locations of the color and affineMatrix uniforms.
 */
package com.gmail.nakanomi.opengles2;

import android.opengl.GLES20;

public class CShaderColorNoTex extends CShaderBase{
    public static final int UNI_COLORNOTEX_MATRIX = 1;
    public static final int UNI_COLORNOTEX_COLOR = 0;
    public static final int UNI_COLORNOTEX_NUM = 2;
    public static final int ATTRIB_COLORNOTEX_POSITION = 0;

    /**
     * No constructor here calls init(), so the entries are 0, not -1, until init() or
     * setupUniforms() runs.
     */
    int[] _uniforms = new int[UNI_COLORNOTEX_NUM];

    @Override
    public int getUniformIndex(int id) {
        int result = -1;

        // Ids out of range give -1.
        if ((id >= 0) && (id < _uniforms.length))
            result = _uniforms[id];

        return result;
    }

    @Override
    public void setUniformsOnRenderWithParam(float distance, int effect) {
        // With assertions enabled, any call here fails.
        assert(false); //Non-Op
    }

    @Override
    protected void setupAttributes() {
        GLES20.glBindAttribLocation(this.getProgramId(), ATTRIB_COLORNOTEX_POSITION, "position");
    }

    @Override
    protected void setupUniforms() {
        _uniforms[UNI_COLORNOTEX_COLOR] = GLES20.glGetUniformLocation(getProgramId(), "color");
        _uniforms[UNI_COLORNOTEX_MATRIX] = GLES20.glGetUniformLocation(getProgramId(), "affineMatrix");
    }

    @Override
    public void init() {
        super.init();

        for(int id=0; id<_uniforms.length; id++)
            _uniforms[id] = -1;
    }
}
