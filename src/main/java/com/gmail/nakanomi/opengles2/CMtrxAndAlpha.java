/*
 * Shader wrapper for textured drawing with a transform and an alpha: it binds position and
 * texcoord to attribute slots 0 and 1 before linking, then stores the locations of affineMatrix,
 * uAlpha and uSampler.
 */
package com.gmail.nakanomi.opengles2;

import android.opengl.GLES20;

public class CMtrxAndAlpha extends CShaderBase
{
    public static final int UNI_MATRIX_AND_ALPHA_ALPHA = 0;
    public static final int UNI_MATRIX_AND_ALPHA_MATRIX = 1;
    public static final int UNI_MATRIX_AND_ALPHA_SAMPLER = 2;
    public static final int UNI_MATRIX_AND_ALPHA_NUM = 3;
    public static final int ATTR_MATRIX_AND_ALPHA_POSITION = 0;
    public static final int ATTR_MATRIX_AND_ALPHA_TEXCOORD = 1;

    /**
     * Locations are stored by UNI_MATRIX_AND_ALPHA_ index, not in fetch order: alpha is 0, matrix
     * is 1 and sampler is 2.
     */
    int[] _uniforms = new int[UNI_MATRIX_AND_ALPHA_NUM];

    public CMtrxAndAlpha()
    {
        // Runs after the field initializers, so the uniform table exists and is reset to -1.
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

        // An id out of range returns -1 instead of throwing.
        if ((id >= 0) && (id < _uniforms.length))
            result = _uniforms[id];

        return result;
    }

    @Override
    protected void setupAttributes() {
        GLES20.glBindAttribLocation(this.getProgramId(), ATTR_MATRIX_AND_ALPHA_POSITION, "position");
        GLES20.glBindAttribLocation(this.getProgramId(), ATTR_MATRIX_AND_ALPHA_TEXCOORD, "texcoord");
    }

    @Override
    protected void setupUniforms() {
        _uniforms[UNI_MATRIX_AND_ALPHA_MATRIX] = GLES20.glGetUniformLocation(getProgramId(), "affineMatrix");
        _uniforms[UNI_MATRIX_AND_ALPHA_ALPHA] = GLES20.glGetUniformLocation(getProgramId(), "uAlpha");
        _uniforms[UNI_MATRIX_AND_ALPHA_SAMPLER] = GLES20.glGetUniformLocation(getProgramId(), "uSampler");
    }

    @Override
    public void setUniformsOnRenderWithParam(float distance, int effect) {
        // With assertions enabled, any call here fails.
        assert(false); //Non-Op
    }

}
