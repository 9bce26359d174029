/*
 * Draws an animated textured sprite with OpenGL ES 2.0 on top of the position and blink handling
 * of CCollisionChara. initAnimWork selects an animation in CAnimWork and builds one vertex buffer
 * per frame from that frame's source rectangle in the texture, so the texture object has to be set
 * first. Each update runs the subclass hook onUpdateUnit and then advances the animation.
 * DrawTexture calls drawES20, which binds the texture, picks a shader, turns the pixel position
 * into normalized coordinates with setFboPos and draws the current frame plus any chained frames.
 * onEnd releases the texture and the vertex buffers.
 */
package com.peltatra.smartroom02.task;

import android.app.Activity;
import android.opengl.GLES20;
import android.opengl.Matrix;

import com.gmail.nakanomi.opengles2.CBasicVetex;
import com.gmail.nakanomi.opengles2.CMtrxAndAlpha;
import com.gmail.nakanomi.opengles2.CPartVBufferObject;
import com.gmail.nakanomi.opengles2.CShaderBase;
import com.gmail.nakanomi.opengles2.CShaderManager;
import com.gmail.nakanomi.opengles2.CSimpleTextureShader;
import com.gmail.nakanomi.opengles2.CTexObjectES2;
import com.gmail.nakanomi.opengles2.CVBufManager;
import com.gmail.nakanomi.opengles2.CVBufObject;
import com.gmail.nakanomi.opengles2.MyRendererES20;
import com.peltatra.smartroom02.Activities.SmartRoom02;
import com.peltatra.smartroom02.CDefines;
import com.peltatra.smartroom02.MyLog;
import com.peltatra.smartroom02.MyRender20Game02;
import com.peltatra.smartroom02.animation.CAnimFrame;
import com.peltatra.smartroom02.animation.CAnimWork;
import com.peltatra.smartroom02.document.CPoint;
import com.peltatra.smartroom02.document.Rectangle;

import javax.microedition.khronos.opengles.GL10;

//キャラクタ描画処理
public class CAnimChara extends CCollisionChara {
    /**
     * True when assertions are disabled for this class; the checks below test it before asserting,
     * and drawES20 logs instead of asserting when it is true.
     */
    private static final boolean assertionsOff = !CAnimChara.class.desiredAssertionStatus();
    //2D用の変形行列のX成分を指定するインデクス
    private final static int _MTRX_POS_X = 12;
    //2D用の変形行列のY成分を指定するインデクス
    private final static int _MTRX_POS_Y = 13;

    //FBOのサイズ（仮）
    private final static float _FBO_WIDTH = CDefines.backBufferWidth;
    /**
     * setFboPos divides by half of these back buffer sizes to map pixel positions into the range
     * -1 to 1.
     */
    private final static float _FBO_HEIGHT = CDefines.backBufferHeight;

    public final static int FSIZE = 4;

    //回転角と拡大率
    float mThetaRotate = 0;
    /**
     * Any scale other than 1 sends drawES20 to the matrix-and-alpha shader, and OFFSET_LEFTTOP
     * multiplies the half-size shift by these values.
     */
    float mMagWidth = 1;
    float mMagHeight = 1;
    /**
     * Holds the current animation and frame index; onUpdate advances it once per update, and
     * drawES20 reads it to pick frames and buffers.
     */
    private CAnimWork mAnimWork = new CAnimWork();
    //不透明度　0~255　255で完全不透明
    private int mAlpha = 255;
    //!<描画のFrameとのXYの整合性を取る設定
    private OFFSET_MODE mOffsetMode = OFFSET_MODE.OFFSET_CENTER;
    /**
     * One vertex buffer per frame of the current animation, indexed by frame index; null until
     * initAnimWork runs and again after releaseVBuffers.
     */
    CVBufObject[] mVBuffers = null;

    //表示・非表示
    public boolean mbVisible = true;
    CAnimChara mNext = null;

    //シェーダ
    CSimpleTextureShader mShSimple = null;
    /**
     * Both shaders come from CShaderManager in the constructor: mShSimple for opaque unscaled
     * drawing, mShMtrxAlpha for every other case.
     */
    CMtrxAndAlpha mShMtrxAlpha = null;

    //各変形行列の作業用行列変数
    private float[] mMatrixWork = new float[16];

    //フレームごとの描画位置（FBO上の正規化座標）
    protected CPoint mPosFbo[] = new CPoint[8];
    //シェーダのファイル名
    static final String mStrNameVshSimple = "src/shaders/ShaderSimpleTexture.vertsh";
    /**
     * These paths go to reqShader together with the shader kind and the class to build.
     */
    static final String mStrNameFshSimple = "src/shaders/ShaderSimpleTexture.fragsh";
    static final String mStrNameVshAlpha = "src/shaders/ShaderMtrxAlphaTexture.vertsh";
    static final String mStrNameFshAlpha = "src/shaders/ShaderMtrxAlphaTexture.fragsh";

    /**
     * 初期化
     */
    public CAnimChara() {
        int i, j;

        // The animation work is reset before anything else, so a new character starts with no
        // animation chosen.
        mAnimWork.reset();
        float dummyVerticess[] = new float[8];
        float dummyColors[] = new float[16];
        float dummyTexCoords[] = new float[8];


        float[][] dummys = {dummyVerticess, dummyColors, dummyTexCoords};
        //ダミー初期化
        for (i = 0; i < dummys.length; i++) {
            for (j = 0; j < dummys[i].length; j++) {
                dummys[i][j] = 0;
            }
        }

        CShaderManager mngShader = CShaderManager.getInstance();
        if (assertionsOff == false) {
            assert mngShader != null;
        }
        Activity activity = SmartRoom02.getInstance();
        // The fields start null in a constructor, so both shader requests are made for every new
        // instance.
        if (mShSimple == null)
            mShSimple = (CSimpleTextureShader) mngShader.reqShader(CShaderManager.Shader.shBasic, mStrNameVshSimple,
                    mStrNameFshSimple, activity, CSimpleTextureShader.class);

        if (mShMtrxAlpha == null)
            mShMtrxAlpha = (CMtrxAndAlpha) mngShader.reqShader(CShaderManager.Shader.shMatrixAndAlpha, mStrNameVshAlpha,
                    mStrNameFshAlpha, activity, CMtrxAndAlpha.class);

        // Every slot holds a zero point so setFboPos can write into it; drawES20 uses the
        // chained-frame offset as the index, so up to eight chained frames have a slot.
        for (i = 0; i < mPosFbo.length; i++) {
            mPosFbo[i] = new CPoint();
            mPosFbo[i].setX(0);
            mPosFbo[i].setY(0);
        }
    }



    protected float getmMagWidth() {
        return mMagWidth;
    }

    protected void setmMagWidth(float mMagWidth) {
        this.mMagWidth = mMagWidth;
    }

    public float getmMagHeight() {
        return mMagHeight;
    }

    public void setmMagHeight(float mMagHeight) {
        this.mMagHeight = mMagHeight;
    }


    public CAnimWork getAnimWork() {
        return mAnimWork;
    }



    public int getAlpha() {
        return mAlpha;
    }

    public void setAlpha(int mAlpha) {
        this.mAlpha = mAlpha;
    }

    public OFFSET_MODE getOffsetMode() {
        return mOffsetMode;
    }

    public void setOffsetMode(OFFSET_MODE pOffsetMode) {
        this.mOffsetMode = pOffsetMode;
    }

    public void resetTime() {
        mAnimWork.resetTime();
    }

    //アニメーションを設定し、フレームごとの頂点バッファを作る
    public boolean initAnimWork(int indexAnimation, boolean bLoop, int indexBank) {
        // Any exception, including a missing animation, is logged and swallowed, and mVBuffers may
        // be left null or partly filled. The result is true only once every frame's buffer is
        // made.
        boolean result = false;

        try {

            getAnimWork().initWork(indexAnimation, bLoop, indexBank);
            if (mAnimWork.getAnimation() == null && assertionsOff == false) {
                assert false;
            }
            int numAnim = mAnimWork.getAnimation().getNumFrames();

            // The texture's size is needed to compute texture coordinates, so setTexObject must be
            // called before this method, as CCursor does in STEP_INIT.
            CTexObjectES2 texObj = getTexObject();

            // Buffers from a previous animation are freed first, so calling initAnimWork again
            // replaces them rather than keeping them alongside the new ones.
            releaseVBuffers();

            if (assertionsOff == false && mVBuffers != null) {
                assert false;
            }
            //頂点作成バッファ初期化
            mVBuffers = new CVBufObject[numAnim];

            for (int i = 0; i < numAnim; i++) {
                int iLeft, iTop, iWidth, iHeight;

                // The frame's source rectangle is in texture pixels; getVerticesByTexPart turns it
                // into vertices for that part of the texture, sized against the back buffer.
                CAnimFrame frame = getAnimWork().getFrame(i);
                //動作確認
                MyLog.logV("info", "x : " + frame.getSrcX() + "w:" + frame.getSrcWidth());

                iLeft = frame.getSrcX();
                iTop = frame.getSrcY();
                iWidth = frame.getSrcWidth();
                iHeight = frame.getSrcHeight();
                Rectangle rectOfPart = new Rectangle();
                rectOfPart.setLeft(iLeft);
                rectOfPart.setTop(iTop);
                rectOfPart.setWidth(iWidth);
                rectOfPart.setHeight(iHeight);

                CPoint sizeOfRender = new CPoint();
                // The render size is the back buffer size, the same size setFboPos uses for
                // normalization.
                sizeOfRender.setX(CDefines.backBufferWidth);
                sizeOfRender.setY(CDefines.backBufferHeight);

                CBasicVetex[] srcVertices = CPartVBufferObject.getVerticesByTexPart(rectOfPart, texObj.getSizeTex()
                        , sizeOfRender, false);

                //テクスチャの切り出し範囲に応じた頂点をVBOに保持する
                mVBuffers[i] = CVBufManager.getInstance().reqVBufByFloatBuffer(srcVertices,
                        CVBufObject.class);
            }
            // Reached only after a buffer exists for every frame.
            result = true;
        } catch (Exception exp) {
            MyLog.logEx(exp);
        }
        return result;
    }

    //表示中か
    public boolean isVisible() {
        return mbVisible;
    }

    public void setVisible(boolean mbVisible) {
        this.mbVisible = mbVisible;
    }


    //継承先で実装する更新処理
    protected int onUpdateUnit(GL10 gl) {
        // Subclasses override this; its return value is passed out unchanged by onUpdate.
        return 0;
    }

    ;

    @Override
    protected int onUpdate(GL10 gl) {
        // The subclass hook runs before the animation advances, so an animation it sets up with
        // initAnimWork is advanced in the same update.
        int result = onUpdateUnit(gl);
        mAnimWork.UpdateWork();
        return result;
    }

    /**
     * 回転角
     */
    public float getThetaRotate() {
        return mThetaRotate;
    }



    //表示中か
    public boolean getVisible() {
        return mbVisible;
    }



    protected void drawBefore(GL10 GL) {
    }

    ;

    protected void drawAfter(GL10 gl) {
    }

    ;

    protected boolean isRenderToBack() {
        // The cast requires the active renderer to be a MyRender20Game02; the result follows its
        // frame buffer setting.
        MyRender20Game02 render = (MyRender20Game02) MyRendererES20.getInstance();
        return render.isFrameBufferEnable();
    }

    protected void releaseVBuffers() {
        // Setting the array to null makes a second call do nothing. Entries that a failed
        // initAnimWork left empty are skipped.
        if (mVBuffers != null) {
            CVBufManager mngVB = CVBufManager.getInstance();
            for (int i = 0; i < mVBuffers.length; i++) {
                if (mVBuffers[i] != null)
                    mngVB.releaseVBObj(mVBuffers[i].getFloatBuf());
                mVBuffers[i] = null;
            }
            mVBuffers = null;
        }
    }

    //事後処理
    @Override
    protected void onEnd(GL10 gl) {
        MyLog.logV("info", "CAnimChara#onEnd");
        try {
            CTexObjectES2 texObj = getTexObject();
            // The texture is released together with the vertex buffers when the task ends; any
            // exception is logged as a debug message.
            if (texObj != null)
                texObj.release();
            releaseVBuffers();

        } catch (Exception e) {
            MyLog.logD("exception", e.getLocalizedMessage());
        }
    }


    //    2Dテクスチャ描画処理
    @Override
    public void DrawTexture(GL10 gl) {
        // A hidden character skips the hooks as well as the drawing.
        if (getVisible() == true) {
            // drawBefore and drawAfter are empty hooks that subclasses can override to run around
            // drawES20.
            drawBefore(gl);

            drawES20();

            boolean skipOld = true;
            if (skipOld == false) {
                CAnimFrame frame;
                int offsetFrame = 0;
                frame = mAnimWork.getFrame(offsetFrame);
                for (; frame != null; ) {
                }
            }
            drawAfter(gl);
        }
    }

    public enum OFFSET_MODE {
        OFFSET_CENTER,//!<Frameに指定されたXYが画像の中心になる
        OFFSET_LEFTTOP        //!<Frameに指定されたXYが画像の左上になる
    }

    //FBO上の正規化座標を計算
    protected void setFboPos(int indexTrance, CAnimFrame frame) {
        // Example with a 480x800 back buffer: a position of (240, 400) in OFFSET_CENTER mode with
        // zero frame offset gives iX 0 and iY 0, the centre (0, 0), while (0, 0) gives iX -240 and
        // iY 400, which normalize to (-1, 1), the top left.
        float iX = getPosCur().x;
        float iY = getPosCur().y;

        //フレームのオフセットを加える
        switch (getOffsetMode()) {
            case OFFSET_CENTER:
                iX += frame.getFrameOffsetX();
                iY += frame.getFrameOffsetY();

                break;
            case OFFSET_LEFTTOP:
                //左上指定なので画像サイズの半分だけずらして中心にする
                iX += mMagWidth * (frame.getFrameOffsetX() + frame.getSrcWidth() / 2);
                iY += mMagHeight * (frame.getFrameOffsetY() + frame.getSrcHeight() / 2);

                break;
        }

        //左上原点のピクセル座標をFBO中心原点の座標に変換する
        iX -= _FBO_WIDTH / 2;
        //Y軸は上向きに反転する
        iY = (_FBO_HEIGHT / 2 - iY);
        //-1〜1の範囲に正規化する
        float x = iX / (_FBO_WIDTH / 2);
        float y = iY / (_FBO_HEIGHT / 2);
        mPosFbo[indexTrance].setX(x);
        mPosFbo[indexTrance].setY(y);


    }

    protected void drawES20() {
        try {
            CAnimFrame frame;
            int offsetFrame = 0;
            // An alpha of 0 or below draws nothing; otherwise the loop draws the current frame
            // and, while a frame's toNext is above 1, overlays the following frame at the same
            // position.
            if (getAlpha() > 0) {
                frame = mAnimWork.getFrame(offsetFrame);
                for (; frame != null; ) {
                    //半透明合成を有効にする
                    GLES20.glEnable(GLES20.GL_BLEND);
                    // Standard source-alpha blending, so the alpha from mAlpha and the texture
                    // mixes with what is already drawn.
                    GLES20.glBlendFunc(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);

                    // The buffer index is the animation's current frame index plus the chained
                    // offset, so each of those frames needs the buffer built by initAnimWork.
                    CVBufObject vb = mVBuffers[mAnimWork.getIndexFrame() + offsetFrame];

                    GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
                    // The texture goes to unit 0, which matches the sampler value that setSampler
                    // writes.
                    GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, getTexObject().getTexHandle());

                    CShaderBase shObj;
                    //不透明かつ等倍なら単純なシェーダ、それ以外は行列とアルファ付きのシェーダを使う
                    if (getAlpha() == 255 && mMagWidth == 1 && mMagHeight == 1) {

                        if (assertionsOff == false && vb.getFloatBuf() == null) {
                            assert false;
                        }

                        GLES20.glUseProgram(mShSimple.getProgramId());

                        shObj = mShSimple;
                        setAttributesOfPosAndTexcoord(0, 1, vb.getVBufHandle());
                        // The sampler uniform is index 1 in the simple shader and index 2 in the
                        // matrix shader; index 0 holds the translation in one and the alpha in the
                        // other.
                        setSampler(shObj, 1);
                        int uTrance = shObj.getUniformIndex(0);

                        setFboPos(offsetFrame, frame);
                        //平行移動量をシェーダに渡す
                        GLES20.glUniform4f(uTrance, mPosFbo[offsetFrame].getX(), mPosFbo[offsetFrame].getY(), 0, 0);
                    } else {

                        shObj = mShMtrxAlpha;

                        GLES20.glUseProgram(mShMtrxAlpha.getProgramId());

                        setAttributesOfPosAndTexcoord(0, 1, vb.getVBufHandle());
                        setSampler(shObj, 2);
                        int uAlpha = shObj.getUniformIndex(0);
                        float alpha = getAlpha() / 255.0f;
                        GLES20.glUniform1f(uAlpha, alpha);

                        Matrix.setIdentityM(mMatrixWork, 0);
                        // scaleM on an identity matrix leaves elements 12 and 13 at zero, and
                        // android.opengl.Matrix uses column-major order, so writing the position
                        // there gives scale first and then translation.
                        Matrix.scaleM(mMatrixWork, 0, mMagWidth, mMagHeight, 1);


                        setFboPos(offsetFrame, frame);
                        mMatrixWork[_MTRX_POS_X] = mPosFbo[offsetFrame].getX();
                        mMatrixWork[_MTRX_POS_Y] = mPosFbo[offsetFrame].getY();

                        int uMatrix = shObj.getUniformIndex(1);
                        // The transpose flag is false because the matrix is already in the
                        // column-major order GL expects.
                        GLES20.glUniformMatrix4fv(uMatrix, 1, false, mMatrixWork, 0);
                    }


                    if (shObj != null) {
                        // Four vertices in a triangle strip draw the one textured quad for this
                        // frame.
                        GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4);
                    }
                    int toNext = frame.getToNext();
                    // Example: if the frame at index 3 has toNext 2, the next pass draws
                    // getFrame(1) with buffer 4 and stores its position in mPosFbo[1].
                    if (toNext > 1) {
                        //続くフレームも重ねて描画する
                        offsetFrame++;
                        frame = mAnimWork.getFrame(offsetFrame);
                    } else {
                        frame = null;
                    }
                }
            }
        } catch (Exception exp) {
            // With assertions enabled, a failure becomes an AssertionError; otherwise it is logged
            // and the rest of this draw is skipped.
            if (assertionsOff == false) {
                assert false;
            } else {
                MyLog.logEx(exp);
            }
        }

    }

    private void setAttributesOfPosAndTexcoord(int attrPosition, int attrTexcoord, int vbHandle) {

        // Attribute locations 0 and 1 are passed in rather than looked up, so both shaders must
        // have their position and texcoord attributes at those locations.
        GLES20.glBindBuffer(GLES20.GL_ARRAY_BUFFER, vbHandle);

        //頂点はxyz(3要素)とuv(2要素)のインターリーブ、1頂点(3+2)*4バイト
        int a_Position = attrPosition;
        GLES20.glVertexAttribPointer(a_Position, 3,
                GLES20.GL_FLOAT, false,
                ((3 + 2)) * 4, 0);
        GLES20.glEnableVertexAttribArray(a_Position);

        // テクスチャ座標を渡す。オフセットは頂点座標のサイズ（byte）
        int a_TexCoord = attrTexcoord;
        GLES20.glVertexAttribPointer(a_TexCoord, 2,
                GLES20.GL_FLOAT, false,
                ((3 + 2)) * 4, 3 * 4);

        GLES20.glEnableVertexAttribArray(a_TexCoord);
    }

    private void setSampler(CShaderBase shObj, int uniSampler) {
        //サンプラーはテクスチャユニット0
        GLES20.glUniform1i(shObj.getUniformIndex(uniSampler), 0);
        int magF = GLES20.GL_NEAREST;
        int minF = GLES20.GL_NEAREST;

        int target = GLES20.GL_TEXTURE_2D;
        GLES20.glTexParameteri(target, GLES20.GL_TEXTURE_MAG_FILTER, magF);
        GLES20.glTexParameteri(target, GLES20.GL_TEXTURE_MIN_FILTER, minF);

        GLES20.glTexParameteri(target, GLES20.GL_TEXTURE_WRAP_S, GLES20.GL_CLAMP_TO_EDGE);
        GLES20.glTexParameteri(target, GLES20.GL_TEXTURE_WRAP_T, GLES20.GL_CLAMP_TO_EDGE);
    }

}
