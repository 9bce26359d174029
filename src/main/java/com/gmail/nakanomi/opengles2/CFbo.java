/*
 * Renders into an offscreen target, then draws that target's color texture as a quad on the
 * default framebuffer. setup() creates the framebuffer, a 16-bit depth renderbuffer and an RGBA
 * texture of the requested size, checks that the framebuffer is complete, then gets a shared
 * shader and a four-vertex buffer from the managers. In each frame, call changeRenderTargetToFBO()
 * before drawing the scene and render() afterwards; render() binds framebuffer 0 again, so later
 * drawing goes to the screen. dispose() returns the shader and buffer to their managers, deletes
 * the GL objects and resets the ids to -1 and the size to null, so the object can be set up again.
 */
package com.gmail.nakanomi.opengles2;

import android.app.Activity;
import android.graphics.Point;
import android.opengl.GLES20;

import com.peltatra.smartroom02.MyLog;
import com.peltatra.smartroom02.document.Rectangle;

/**
 * 一応使いまわせるようにを想定してオブジェクトの生成破棄を意識して構築。
 * dispose()でnullと-1で初期化するデータメンバで制御しているので確認されたし。
 */
public class CFbo {
    /**
     * Pixel size of the attachments; it is null before setup() and after dispose(), and getWidth()
     * and getHeight() throw while it is null.
     */
    private Point mSizeFbo = null;
    private int mFrameBufferId = -1;
    private int mRenderBufferId = -1;
    private int mTexId = -1;
    private boolean mUseLinearFilter = false;
    private CShaderBase mFboShader = null;
    private CVBufObject mFboVbuffer = null;
    /**
     * The same array that was passed to reqVBufByFloatBuffer; dispose() releases the buffer
     * through the manager by this array.
     */
    CNoTexVertex[] mSrcOfVB = null;

    public int getWidth() { return mSizeFbo.x; }
    public int getHeight() { return mSizeFbo.y; }
    public int getFrameBufferId() {
        return mFrameBufferId;
    }
    public int getRenderBufferId() {
        return mRenderBufferId;
    }
    public int getTexId() {
        return mTexId;
    }

    public boolean isUseLinearFilter() {
        return mUseLinearFilter;
    }

    public void setUseLinearFilter(boolean useLinearFilter) {
        this.mUseLinearFilter = useLinearFilter;
    }

    public void dispose()
    {
        MyLog.logV("info", "CFbo#dispose");

        // The shader is shared through the manager, so it is released by its enum key and not
        // deleted here.
        if (mFboShader != null) {
            CShaderManager mngShader = CShaderManager.getInstance();
            assert (mngShader != null);
            mngShader.releaseShader(CShaderManager.Shader.shFbo);
            mFboShader = null;
        }

        if (mFboVbuffer != null) {
            CVBufManager mngVB = CVBufManager.getInstance();
            assert (mngVB != null);
            mngVB.releaseVBObj(mSrcOfVB);
            mSrcOfVB = null;
            mFboVbuffer = null;   //使用済みのオブジェクトを手動でnullにする
        }

        // テクスチャとデプスをバッファを開放
        {
            // Ids that a partly failed setup() already assigned are still held in the fields, so
            // they are deleted here as well.
            int[] tex = {mTexId};
            GLES20.glDeleteTextures(1, tex, 0);
            mTexId = -1;
        }

        {
            int[] render = {mRenderBufferId};
            GLES20.glDeleteRenderbuffers(1, render, 0);
            mRenderBufferId = -1;
        }

        {
            int[] frameBuffer = {mFrameBufferId};
            GLES20.glDeleteFramebuffers(1, frameBuffer, 0);
            mFrameBufferId = -1;
        }

        mTexId = -1;
        mRenderBufferId = -1;
        mSizeFbo = null;
    }

    /**
     *
     * @return 正常に生成が終了した場合『true』、そうでない場合『false』
     */
    public boolean setup(Point sizeFbo, Activity activity, Rectangle rectFboSrc, Rectangle rectFboDst) {
        boolean result = false;

        try {
            // Copied, so a later change to the caller's Point does not change the stored size.
            mSizeFbo = new Point(sizeFbo.x, sizeFbo.y);

            // FBOの作成
            {
                int[] array = new int[1];
                GLES20.glGenFramebuffers(1, array, 0);
                mFrameBufferId = array[0];
                // The framebuffer stays bound after setup() returns, because nothing here binds 0
                // again; the attachments below go to it.
                GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, getFrameBufferId());
            }

            // デプスバッファの設定
            {
                final int[] array = new int[1];
                GLES20.glGenRenderbuffers(1, array, 0);
                mRenderBufferId = array[0];
                GLES20.glBindRenderbuffer(GLES20.GL_RENDERBUFFER, getRenderBufferId());
                // The depth storage must match the color texture's size, or the completeness check
                // below fails.
                GLES20.glRenderbufferStorage(GLES20.GL_RENDERBUFFER, GLES20.GL_DEPTH_COMPONENT16, mSizeFbo.x, mSizeFbo.y);
                GLES20.glFramebufferRenderbuffer(GLES20.GL_FRAMEBUFFER, GLES20.GL_DEPTH_ATTACHMENT, GLES20.GL_RENDERBUFFER, getRenderBufferId());
            }

            // FBOへ描画するテクスチャの作成
            {
                int[] array = new int[1];
                GLES20.glGenTextures(1, array, 0);
                mTexId = array[0];
                GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, getTexId());

                // Nearest filtering is set only at creation; render() sets the filters again from
                // isUseLinearFilter() on every draw.
                int magFilter = GLES20.GL_NEAREST;
                int minFilter = GLES20.GL_NEAREST;

                GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MAG_FILTER, magFilter);
                GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MIN_FILTER, minFilter);
                GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_S, GLES20.GL_CLAMP_TO_EDGE);
                GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_T, GLES20.GL_CLAMP_TO_EDGE);

                // A null pixel pointer allocates width*height RGBA storage without uploading
                // anything; the scene drawn later fills it.
                GLES20.glTexImage2D(GLES20.GL_TEXTURE_2D, 0, GLES20.GL_RGBA, mSizeFbo.x, mSizeFbo.y, 0,
                        GLES20.GL_RGBA, GLES20.GL_UNSIGNED_BYTE, null);
                GLES20.glFramebufferTexture2D(GLES20.GL_FRAMEBUFFER, GLES20.GL_COLOR_ATTACHMENT0, GLES20.GL_TEXTURE_2D, getTexId(), 0);
            }

            // FBOのエラーチェック
            {
                // Checked after both attachments; an incomplete status becomes an exception, so
                // the method returns false.
                int status = GLES20.glCheckFramebufferStatus(GLES20.GL_FRAMEBUFFER);
                if (status != GLES20.GL_FRAMEBUFFER_COMPLETE) {
                    throw new Exception("Failed to initialize framebuffer object " + status);
                }
            }

            // FBO描画用シェーダとVBの生成
            {
                if (setupShaderAndVBuffer(activity, rectFboSrc, rectFboDst) == false)
                    throw new Exception("Failed tod initialize shader or vbuffer");
            }
            result = true;

        } catch (Exception e) {
            // Any failure, including one from the shader and buffer step, is logged and gives a
            // false result; objects created before the failure stay in the fields for dispose().
            MyLog.logD("exception", e.getLocalizedMessage());
            assert (false);
        }
        return result;
    }

    public void enable() {
        // Binds only; the viewport and clear are left to changeRenderTargetToFBO().
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, mFrameBufferId);
    }

    public void changeRenderTargetToFBO() {
        // Unbinds first, so the FBO's own color texture is not bound for sampling while it is the
        // render target.
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, 0); //テクスチャの関連付け解除
        GLES20.glEnable(GLES20.GL_TEXTURE_2D);

        enable();
        // The viewport switches to the FBO size; setDefaultFbo() restores the screen viewport
        // later.
        GLES20.glViewport(0, 0, mSizeFbo.x, mSizeFbo.y);
        GLES20.glClearColor(0f, 0f, 1f, 1f);
        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT | GLES20.GL_DEPTH_BUFFER_BIT);
    }

    /**
     * loadShaderの内部でmakeは呼ばれる。
     * @return 正常に処理終了で『true』。そうでないなら必ず『false』。
     */
    protected boolean setupShaderAndVBuffer(Activity activity, Rectangle rectFboSrc, Rectangle rectFboDst)
    {
        boolean result = false;

        try {

            //要求するシェーダをRequestShaderして取得する
            CShaderManager mngShader = CShaderManager.getInstance();
            assert (mngShader != null);
            mFboShader = mngShader.reqShader(CShaderManager.Shader.shFbo, "src/shaders/ShaderSimpleFbo.vertsh", "src/shaders/ShaderAlphaCancelTexture.fragsh", activity, CFboShader.class);
            assert (mFboShader != null);

            //mFboShaderのモデルをポインタ受け渡しして設定+モデルデータを設定=>BufferObject
            CVBufManager mngVB = CVBufManager.getInstance();
            assert (mngVB != null);

            //頂点構造体の配列をつくり、それをVBufManagerに渡してGetVBuf
            //現在有効のビューポート（＝レンダリング前のビューポート）を取得
            MyRendererES20 renderer = MyRendererES20.getInstance();

            // Texture coordinates are the source rectangle divided by the FBO size in pixels, so a
            // source rectangle covering the whole FBO gives s and t from 0 to 1.
            float sLeft = rectFboSrc.getLeft() / getWidth();
            float sRight = rectFboSrc.getRight() / getWidth();
            float tTop = rectFboSrc.getTop() / getHeight();
            float tBottom = rectFboSrc.getBottom() / getHeight();

            float widthDraw = (float)getWidth() / renderer.getWidthViewPort();
            MyLog.logV("info", "widthDraw = " + widthDraw);
            float heightDraw = (float)getHeight() / renderer.getHeightViewPort();
            MyLog.logV("info", "heightDraw = " + heightDraw);

            float f = (-1f) * widthDraw;

            //RECTの左上を0,0にしてscreenSPACEに合わせる
            float left = rectFboDst.getLeft() / (renderer.getWidthViewPort() / 2f);
            float right = rectFboDst.getRight() / (renderer.getWidthViewPort() / 2f);
            float top = rectFboDst.getTop() / (renderer.getHeightViewPort() / 2f);
            float bottom = rectFboDst.getBottom() / (renderer.getHeightViewPort() / 2f);

            left = left - 1f;
            right = right - 1f;
            top = (-1f) * top;
            bottom = (-1f) * bottom;
            top = top + 1f;
            bottom = bottom + 1f;

            MyLog.logV("info", "left = " + left + " reight = " + right);
            MyLog.logV("info", "top = " + top + " bottom = " + bottom);

            //モデルの頂点配列
            CBasicVetex[] mdlBufOfVB =
                    {
                            //texはt軸が頂点の定義とy軸方向が逆の扱い（下に行くにしたがってt軸も＋の向きに増加）

                            // left,top     left,bottom
                            new CBasicVetex(left, top, 0f, sLeft, tBottom), new CBasicVetex(left, bottom, 0f, sLeft, tTop),
                            // right,top    right,bottom
                            new CBasicVetex(right, top, 0f, sRight, tBottom), new CBasicVetex(right, bottom, 0f, sRight, tTop),
                    };
            // The vertices run left-top, left-bottom, right-top, right-bottom, the order a
            // four-vertex triangle strip needs to cover the rectangle. The top vertices take
            // tBottom: with a full source rectangle the top of the quad samples t=1, the last
            // rendered row, so the image appears upright.
            mSrcOfVB = mdlBufOfVB;
            mFboVbuffer = mngVB.reqVBufByFloatBuffer(mSrcOfVB, CVBufObject.class);
            result = true;

        } catch (Exception e) {
            MyLog.logD("exception", e.getLocalizedMessage());
            assert false;
        }
        return result;
    }

    /**
     * とりあえずここで明示的にこのFBOのシェーダを使ってレンダリングにもっていく
     */
    public void render()
    {
        // Bitmapなどでアルファが消えないようにBLENDの設定無効
        {
            // Requires a successful setup(); before that, mFboShader and mFboVbuffer are null.
            GLES20.glDisable(GLES20.GL_BLEND);
        }

        // フレームバッファをデフォルトに戻す
        setDefaultFbo();

        {
            // The screen is cleared to opaque magenta, so any area outside the destination quad
            // shows that color.
            GLES20.glClearColor(1.0f, 0.0f, 1.0f, 1.0f);
            GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT | GLES20.GL_DEPTH_BUFFER_BIT);
        }

        //シェーダプログラムを有効化
        GLES20.glUseProgram(mFboShader.getProgramId());

        //頂点バッファをバインド
        GLES20.glBindBuffer(GLES20.GL_ARRAY_BUFFER, mFboVbuffer.getVBufHandle());

        //Model内の配列のストライド（構造体内の配列のデータの次の構造体の同じポジションまでの距離）を
        //設定して頂点配列の有効化
        {
            // Looked up by name even though CFboShader binds position to slot 0; -1 means the
            // linked program has no active attribute with that name.
            int a_Position = GLES20.glGetAttribLocation(mFboShader.getProgramId(), "position");
            if (a_Position == -1) {
                throw new RuntimeException("a_Position\u306e\u683c\u7d0d\u5834\u6240\u306e\u53d6\u5f97\u306b\u5931\u6557");
            }
            // The stride is SIZE_OF_VERTEX (5) floats and position starts at offset 0, which
            // matches the X,Y,Z,S,T layout from CBasicVetex.getFloatArrayByVertices().
            GLES20.glVertexAttribPointer(a_Position, CBasicVetex.SIZE_OF_POSITION, GLES20.GL_FLOAT, false, CBasicVetex.SIZE_OF_VERTEX * CVBufObject.FSIZE, 0);
            GLES20.glEnableVertexAttribArray(a_Position);

            //Model内の配列のストライドを設定して頂点配列の有効化
            int a_TexCoord = GLES20.glGetAttribLocation(mFboShader.getProgramId(), "texcoord");
            if (a_TexCoord == -1) {
                throw new RuntimeException("a_TexCoord\u306e\u683c\u7d0d\u5834\u6240\u306e\u53d6\u5f97\u306b\u5931\u6557");
            }
            // Texture coordinates start after the three position floats of each vertex.
            GLES20.glVertexAttribPointer(a_TexCoord, CBasicVetex.SIZE_OF_TEXCOORD, GLES20.GL_FLOAT, false, CBasicVetex.SIZE_OF_VERTEX * CVBufObject.FSIZE, CBasicVetex.SIZE_OF_POSITION * CVBufObject.FSIZE);
            GLES20.glEnableVertexAttribArray(a_TexCoord);
        }

        //FBOのテクスチャをBindする
        {
            GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, getTexId());
            // The sampler points at unit 0, the unit made active just above.
            GLES20.glUniform1i(GLES20.glGetUniformLocation(mFboShader.getProgramId(), CFboShader.STR_SAMPLER), 0);

            // Filters are set on every render, so setUseLinearFilter() takes effect on the next
            // draw without rebuilding the texture.
            int magFilter = isUseLinearFilter() ? GLES20.GL_LINEAR : GLES20.GL_NEAREST;
            int minFilter = isUseLinearFilter() ? GLES20.GL_LINEAR : GLES20.GL_NEAREST;

            GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MAG_FILTER, magFilter);
            GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MIN_FILTER, minFilter);
            GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_S, GLES20.GL_CLAMP_TO_EDGE);
            GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_T, GLES20.GL_CLAMP_TO_EDGE);
        }

        // 描画
        {
            // Four strip vertices make two triangles, (0,1,2) and (1,2,3), which cover the
            // destination rectangle.
            GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4);
        }
    }

    public static void setDefaultFbo() {
        MyRendererES20 renderer = MyRendererES20.getInstance();

        // Framebuffer 0 is the window surface; the viewport goes back to the renderer's size,
        // which changeRenderTargetToFBO() had replaced with the FBO size.
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0);
        GLES20.glViewport(0, 0, renderer.getWidthViewPort(), renderer.getHeightViewPort());
    }


}
