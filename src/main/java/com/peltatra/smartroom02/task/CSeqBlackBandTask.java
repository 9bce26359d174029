/*
 * Draws two translucent black strips and animates their opacity between 0 and 0.8. The constructor
 * builds a 12-vertex buffer for both strips, fetches a color shader, and registers itself as the
 * single instance that other tasks reach through getInstance. startBand and endBand pick a frame
 * count and a per-frame alpha step. Update walks the steps and adds that step each frame, and
 * DrawTexture paints both strips with the current alpha. The sequence task drives it and polls
 * isInChangingAlpha to learn when a fade has finished.
 */
package com.peltatra.smartroom02.task;

import android.opengl.GLES20;
import android.opengl.Matrix;

import com.gmail.nakanomi.opengles2.CNoTexVertex;
import com.gmail.nakanomi.opengles2.CShaderColorNoTex;
import com.gmail.nakanomi.opengles2.CShaderManager;
import com.gmail.nakanomi.opengles2.CVBufManager;
import com.gmail.nakanomi.opengles2.CVBufObject;
import com.gmail.nakanomi.opengles2.MyRendererES20;
import com.peltatra.smartroom02.Activities.SmartRoom02;
import com.peltatra.smartroom02.CDefines;
import com.peltatra.smartroom02.document.Rectangle;

import javax.microedition.khronos.opengles.GL10;

public class CSeqBlackBandTask extends CGraphicTask {
    /**
     * Steps run from INIT to WAIT. startBand moves to TO_BLACK, Update then moves to KEEP_BLACK,
     * endBand moves to TO_WAIT, and Update returns to WAIT.
     */
    private final static int STEP_INIT = 0;
    private final static int STEP_WAIT = 1;
    private final static int STEP_TO_BLACK = 2;
    private final static int STEP_KEEP_BLACK = 3;
    private final static int STEP_TO_WAIT = 4;

    /**
     * Frames left in the current fade; Update adds mDeltaAlpha only while this is above zero, so
     * alpha stays fixed while waiting or holding black.
     */
    int mCount = 0;
    float mAlpha = 0;
    float mDeltaAlpha = 0;
    CVBufObject mVBUp = null;
    CShaderColorNoTex mShColNoTex = null;
    /**
     * RGBA uniform; RGB stay 0 from the constructor, so only the alpha slot written on each draw
     * changes.
     */
    private float[] mColor =new float[4];
    private float[] mMatrix =new float[16];
    final private int _INDEX_ALPHA = 3;

    /**
     * Set by the constructor and cleared by onEnd, so getInstance returns null before a band
     * exists and after it ends.
     */
    static CSeqBlackBandTask sInstance = null;
    static public CSeqBlackBandTask getInstance()
    {
        return sInstance;
    }

    public CSeqBlackBandTask()
    {
        setStep(STEP_INIT);
        sInstance = this;
        mAlpha = 0.0f;
        mCount = 0;
        mDeltaAlpha = 0;
        MyRendererES20 render = MyRendererES20.getInstance();
        Rectangle rectArea = render.getRectFboSrc();
        // The rectangle is first cut to 25 high at its existing top for one strip, then its top is
        // moved to the frame-buffer height minus 25 for the other; each shape is converted with
        // the back-buffer size before the next change.
        rectArea.setHeight(25);
        float[] arrayLRTB_Under = CFade.getFArrayFromRect(rectArea, CDefines.backBufferWidth, CDefines.backBufferHeight);
        rectArea.setTop(render.getHeightFbo() - rectArea.getHeight());

        float[] arrayLRTB_Upper = CFade.getFArrayFromRect(rectArea, CDefines.backBufferWidth, CDefines.backBufferHeight);
        // Each strip is two triangles: left-top, right-top, left-bottom, then right-bottom,
        // left-bottom, right-top. That gives six vertices per strip and twelve in all, matching
        // the 2 * 6 that DrawTexture draws.
        CNoTexVertex srcVertices[] =
                {
                        new CNoTexVertex(arrayLRTB_Under[0],arrayLRTB_Under[2],0.0f),      //left-top
                        new CNoTexVertex(arrayLRTB_Under[1],arrayLRTB_Under[2],0.0f),      //right-top
                        new CNoTexVertex(arrayLRTB_Under[0],arrayLRTB_Under[3],0.0f),      //left-bottom
                        new CNoTexVertex(arrayLRTB_Under[1],arrayLRTB_Under[3],0.0f),      //right-bottom

                        new CNoTexVertex(arrayLRTB_Under[0],arrayLRTB_Under[3],0.0f),      //next line left-bottom
                        new CNoTexVertex(arrayLRTB_Under[1],arrayLRTB_Under[2],0.0f),      //next line right-top

                        new CNoTexVertex(arrayLRTB_Upper[0],arrayLRTB_Upper[2],0.0f),      //left-top
                        new CNoTexVertex(arrayLRTB_Upper[1],arrayLRTB_Upper[2],0.0f),      //right-top
                        new CNoTexVertex(arrayLRTB_Upper[0],arrayLRTB_Upper[3],0.0f),      //left-bottom
                        new CNoTexVertex(arrayLRTB_Upper[1],arrayLRTB_Upper[3],0.0f),      //right-bottom

                        new CNoTexVertex(arrayLRTB_Upper[0],arrayLRTB_Upper[3],0.0f),      //next line left-bottom
                        new CNoTexVertex(arrayLRTB_Upper[1],arrayLRTB_Upper[2],0.0f),      //next line right-top
                };

        // データの転送
        CVBufManager vbMng = CVBufManager.getInstance();
        mVBUp = vbMng.reqVBufByFloatBuffer(srcVertices, CVBufObject.class);

        CShaderManager shMng = CShaderManager.getInstance();
        mShColNoTex = (CShaderColorNoTex)shMng.reqShader(CShaderManager.Shader.shColorNoTexMtrx,
                "src/shaders/ShaderColorMtrxNoTex.vertsh", "src/shaders/ShaderColorMtrxNoTex.fragsh",
                SmartRoom02.getInstance(), CShaderColorNoTex.class);

        for(int i=0; i < mColor.length; ++i)
        {
            mColor[i] = 0;
        }

    }

    /**
     * Always returns true and moves to TO_BLACK. From WAIT it fades up from 0; from any other step
     * it fades from the current alpha, so a band caught midway still lands on 0.8. Example: with
     * alpha 0.5 and a count of 30, the step is (0.8 - 0.5) / 30 = 0.01.
     */
    public boolean startBand()
    {
        boolean result = false;
        mCount = (int)CFade.timeToCount(300);
        if( getStep() == STEP_WAIT )
        {
            mDeltaAlpha = 0.8f / (float)mCount;
            mAlpha = 0.0f;
        }
        else {
            float alphaSum = 0.8f - mAlpha;
            mDeltaAlpha = alphaSum / (float) mCount;
        }
        result = true;
        setStep(STEP_TO_BLACK);
        return result;
    }
    /**
     * Acts only while fully black; otherwise it returns false and changes nothing. It restarts
     * from 0.8 with a negative step, so alpha falls to 0 over the same count.
     */
    public boolean endBand()
    {
        boolean result = false;
        if( getStep() == STEP_KEEP_BLACK )
        {
            result = true;
            setStep(STEP_TO_WAIT);
            mCount = (int)CFade.timeToCount(300);
            mDeltaAlpha = 0 - 0.8f / (float)mCount;
            mAlpha = 0.8f;
        }
        return result;
    }

    /**
     * True only during TO_BLACK and TO_WAIT, which callers poll to know a fade is finished.
     */
    public boolean isInChangingAlpha()
    {
        boolean result = false;
        switch( getStep() )
        {
            case STEP_TO_BLACK:
            case STEP_TO_WAIT:
                result = true;
            break;
        }
        return result;
    }

    @Override
    protected void onEnd(GL10 gl)
    {
        // 解放
        CVBufManager mngVB = CVBufManager.getInstance();
        mngVB.releaseVBObj(mVBUp.getFloatBuf());
        // Clearing the instance lets other tasks see through getInstance that the band is gone.
        sInstance = null;
    }
    @Override
    public void DrawTexture(GL10 gl)
    {
        // Nothing is drawn while alpha is 0, which covers WAIT and the frames before the first
        // fade.
        if(mAlpha > 0.0)
        {
            GLES20.glDisable(GLES20.GL_TEXTURE_2D);
            // シェーダーの利用開始(テクスチャあり/なし で使うシェーダーが違う)
            GLES20.glUseProgram(mShColNoTex.getProgramId());
            GLES20.glBindBuffer(GLES20.GL_ARRAY_BUFFER, mVBUp.getVBufHandle());
            // a_Position atribute に GL_ARRAY__BUFFERから読みこむ
            int a_Position = 0;
            // Attribute 0 reads three floats per vertex, with a 12-byte stride, from offset 0 of
            // the bound buffer.
            GLES20.glVertexAttribPointer(a_Position, 3, GLES20.GL_FLOAT, false, 4 * 3, 0);
            GLES20.glEnableVertexAttribArray(a_Position);

            // 色の指定
            int uniColor = mShColNoTex.getUniformIndex(0);
            mColor[_INDEX_ALPHA] = mAlpha;
            GLES20.glUniform4fv(uniColor, 1, mColor, 0);

            // パース変換マトリックス
            int uniMatrix = mShColNoTex.getUniformIndex(1);
            // An identity matrix is sent, so the constructor's vertex coordinates reach the shader
            // unchanged.
            Matrix.setIdentityM(mMatrix, 0);
            GLES20.glUniformMatrix4fv(uniMatrix, 1, false, mMatrix, 0);

            // 描画処理
            GLES20.glDrawArrays(GLES20.GL_TRIANGLES, 0, 2 * 6);
        }
    }
    /**
     * INIT only advances to WAIT. In each fade step the count drops first, and on the update where
     * it reaches 0, alpha is set to its exact target (0.8 or 0), so rounding in the added steps
     * never leaves it short.
     */
    @Override
    public int Update(GL10 gl)
    {
        int result = 0;
        switch( getStep() )
        {
            case STEP_INIT:
                setStep(STEP_WAIT);
            break;
            case STEP_TO_BLACK:
                --mCount;
                if( mCount <= 0 )
                {
                    mAlpha = 0.8f;
                    setStep(STEP_KEEP_BLACK);
                }
                break;
            case STEP_TO_WAIT:
                --mCount;
                if( mCount <= 0 )
                {
                    mAlpha = 0;
                    setStep(STEP_WAIT);
                }
            break;
        }

        // Trace: a fade from 0 with count 4 and step 0.2 gives alpha 0.2, 0.4, 0.6, and then 0.8
        // is forced on the fourth update.
        if( mCount > 0 )
        {
            mAlpha += mDeltaAlpha;
        }

        return result;
    }
}
