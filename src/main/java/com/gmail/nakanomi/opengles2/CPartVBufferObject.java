/*
 * Builds the quad for drawing part of a texture: it turns a pixel rectangle into four vertices,
 * with texture coordinates and a size relative to the render target, and packs vertices into a
 * FloatBuffer.
 */
package com.gmail.nakanomi.opengles2;

import com.peltatra.smartroom02.MyLog;
import com.peltatra.smartroom02.document.CPoint;
import com.peltatra.smartroom02.document.Rectangle;

import java.nio.FloatBuffer;

public class CPartVBufferObject extends CVBufObject{

    public static final int NUM_VERTICES = 4;

    public static CBasicVetex[] getVerticesByTexPart(Rectangle rectOfPart, CPoint sizeTex, CPoint sizeOfRender, boolean isDebug)
    {
        CBasicVetex[] result = null;

        try {
            // Texture coordinates are the part's pixel rectangle divided by the texture size; a
            // part covering the whole texture gives s and t from 0 to 1.
            float sSize = rectOfPart.getWidth() / sizeTex.getX();
            float tSize = rectOfPart.getHeight() / sizeTex.getY();
            float sLeft = rectOfPart.getLeft() / sizeTex.getX();
            float sRight = sLeft + sSize;
            float tTop = rectOfPart.getTop() / sizeTex.getY();
            float tBottom = tTop + tSize;

            // These are half-extents of a quad centred on the origin, so a part as wide as the
            // render target spans x from -1 to 1.
            float width = rectOfPart.getWidth() / sizeOfRender.getX();
            float height = rectOfPart.getHeight() / sizeOfRender.getY();

            //モデルの頂点配列
            CBasicVetex[] mdlBufOfVB =
                    {
                            //texはt軸が頂点の定義とy軸方向が逆の扱い（下に行くにしたがってt軸も＋の向きに増加）
                            new CBasicVetex(-1f * width, height, 0f, sLeft, tTop), new CBasicVetex(width, height, 0f, sRight, tTop),
                            new CBasicVetex(-1f * width, -1f * height, 0f, sLeft, tBottom), new CBasicVetex(width, -1f * height, 0f, sRight, tBottom),
                    };

            // The vertices run top-left, top-right, bottom-left, bottom-right for a triangle
            // strip; unlike CFbo's quad, the top vertices take tTop.
            result = mdlBufOfVB;
        }
        catch(Exception e)
        {
            MyLog.logD("exception", e.getLocalizedMessage());
            assert(false);
        }
        // Null when an exception was caught.
        return result;
    }

    public static FloatBuffer getFloatBufferByBasicVertices(CBasicVetex[] srcVertices) {
        FloatBuffer result = null;

        try {
            // The call dispatches on the first element's class, so CBasicVetex's override packs 5
            // floats per vertex.
            result = MyGLUtil.makeFloatBuffer(srcVertices[0].getFloatArrayByVertices(srcVertices));
        } catch (Exception e) {
            MyLog.logD("exception", e.getLocalizedMessage());
            assert (false);
        }
        return result;
    }


    @Override
    public void setFloatBuf(CNoTexVertex[] floatBuf)
    {
        try {
            // Exceptions from the base class are logged and fail the assertion only when
            // assertions are enabled; otherwise the caller sees no error.
            super.setFloatBuf(floatBuf);
        }
        catch(Exception e)
        {
            MyLog.logD("exception", e.getLocalizedMessage());
            assert(false);
        }
    }
}
