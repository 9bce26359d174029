package com.gmail.nakanomi.opengles2;

import android.app.Activity;
import android.opengl.GLES20;

import com.peltatra.smartroom02.MyLog;

public abstract class CShaderBase extends CRetainCountObject
{
    private int mProgramId = -1;
    public int getProgramId() { return mProgramId; }
    private String mStrVsh = null;
    private String mStrFsh = null;
    private int mVertexShader = -1;
    private int mFragmentShader = -1;


    /**
     * サブクラスで拡張したい場合は、スーパークラスの同メソッドをまず呼ぶ。
     */
    public void init()
    {
    }

    public abstract int getUniformIndex(int id);


    /**
     * Compiles and links both sources and keeps all three ids for dispose(). The attribute slots
     * are bound and the program linked again, since bindings apply only at link time. The result
     * is false only when an exception is caught.
     */
    private boolean make()
    {
        boolean result = false;

        try {
            assert(mStrFsh != null);
            assert(mStrVsh != null);

            int[] arrayVsh = {-1};
            int[] arrayFsh = {-1};
            mProgramId = MyGLUtil.initShaders(mStrVsh, arrayVsh, mStrFsh, arrayFsh);
            mVertexShader = arrayVsh[0];
            mFragmentShader = arrayFsh[0];
            setupAttributes();
            GLES20.glLinkProgram(mProgramId);
            MyLog.logV("info", "progId = " + mProgramId);
            result = true;
        }
        catch(Exception e)
        {
            MyLog.logD("exception", e.getLocalizedMessage());
            assert(false);
        }
        return result;
    }

    public boolean loadShaderWithSrc(String strNameVsh, String strNameFsh, Activity activity) {
        boolean result = false;

        try {
            mStrVsh = MyGLUtil.loadTextAsset(strNameVsh, activity, true);
            mStrFsh = MyGLUtil.loadTextAsset(strNameFsh, activity, true);

            // setupUniforms() runs even when make() returns false, and the returned value reflects
            // only make(). setupUniforms() needs the program id that make() has just set.
            result = make();

            setupUniforms();
        }
        catch(Exception e)
        {
            MyLog.logD("exception", e.getLocalizedMessage());
            assert(false);
        }
        return result;
    }

    /**
     * Rebuilds from the cached sources, binding the attributes again; uniform setup is not run
     * again. After dispose() the sources are null.
     */
    public boolean reload()
    {
        return make();
    }

    public void dispose()
    {
        // Guarded by the program id, but mProgramId is not reset here.
        if (mProgramId >= 0) {

            GLES20.glDeleteProgram(mProgramId);
            GLES20.glDeleteShader(mVertexShader);
            GLES20.glDeleteShader(mFragmentShader);

            mStrFsh = null;
            mStrVsh = null;
        }
    }

    protected abstract void setupAttributes(); //固有実装クラスでやる

    protected abstract void setupUniforms(); //固有実装クラスでやる

    /**
     * 描画時にパラメータを基にuniformを設定する。
     */
    public abstract void setUniformsOnRenderWithParam(float distance, int effect);
}
