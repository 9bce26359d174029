/*
 * Vertex with a position plus S and T texture coordinates; its array method packs vertices into
 * one interleaved float array for a vertex buffer, five floats per vertex.
 */
package com.gmail.nakanomi.opengles2;

public class CBasicVetex extends CNoTexVertex{
    private float S;
    private float T;
    /**
     * The base class's 3 position floats plus 2 texture floats give 5 floats per vertex; the
     * renderer uses this value as the attribute stride.
     */
    public static final int SIZE_OF_VERTEX = CNoTexVertex.SIZE_OF_POSITION + CBasicVetex.SIZE_OF_TEXCOORD;
    public static final int SIZE_OF_POSITION = 3;
    public static final int SIZE_OF_TEXCOORD = 2;


    public float getS() {
        return S;
    }

    public void setS(float s) {
        S = s;
    }

    public float getT() {
        return T;
    }

    public void setT(float t) {
        T = t;
    }

    public CBasicVetex(float x, float y, float z, float s, float t)
    {
        super();
        setX(x);
        setY(y);
        setZ(z);
        S = s;
        T = t;
    }

    @Override
    public float[] getFloatArrayByVertices(CNoTexVertex[] arrayV) {
        // Only the first element is checked, but each element is cast below, so the whole array
        // must hold CBasicVetex objects.
        assert ((arrayV)[0] instanceof CBasicVetex);

        float[] arrayResult = new float[SIZE_OF_VERTEX * (arrayV.length)];

        for(int indexVertex=0; indexVertex<arrayV.length; indexVertex++)
        {
            // The layout is X,Y,Z,S,T per vertex: four vertices give 20 floats, and vertex 2
            // starts at index 10.
            int indexResult = indexVertex * SIZE_OF_VERTEX;
            arrayResult[indexResult] = arrayV[indexVertex].getX();
            indexResult++;
            arrayResult[indexResult] = arrayV[indexVertex].getY();
            indexResult++;
            arrayResult[indexResult] = arrayV[indexVertex].getZ();
            indexResult++;
            arrayResult[indexResult] = ((CBasicVetex) arrayV[indexVertex]).getS();
            indexResult++;
            arrayResult[indexResult] = ((CBasicVetex) arrayV[indexVertex]).getT();
        }

        return arrayResult;
    }

}
