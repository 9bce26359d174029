/*
 * Position-only vertex; its array method packs vertices as X,Y,Z triples for a vertex buffer, and
 * CBasicVetex extends it with texture coordinates.
 */
package com.gmail.nakanomi.opengles2;

/**
 * テクスチャ情報を持たない頂点を表す基本的な情報をもつクラス
 */
public class CNoTexVertex {
    private float X; //頂点位置
    private float Y; //頂点位置
    private float Z; //頂点位置

    public float getX() {
        return X;
    }

    public void setX(float x) {
        X = x;
    }

    public float getY() {
        return Y;
    }

    public void setY(float y) {
        Y = y;
    }

    public float getZ() {
        return Z;
    }

    public void setZ(float z) {
        Z = z;
    }

    public CNoTexVertex()
    {
        X = 0f;
        Y = 0f;
        Z = 0f;
    }

    public CNoTexVertex(float x, float y, float z)
    {
        X = x;
        Y = y;
        Z = z;
    }

    public static final int SIZE_OF_POSITION = 3;

    /**
     * Number of floats per vertex; getFloatArrayByVertices() uses it as the stride.
     */
    public int getSizeOfVertex() { return SIZE_OF_POSITION; }

    public float[] getFloatArrayByVertices(CNoTexVertex[] arrayV) {
        // The stride comes from the first element, and the instance the method is called on is not
        // read; an empty array throws here. Two vertices give 6 floats.
        int sizeOfV = arrayV[0].getSizeOfVertex();
        float[] arrayResult = new float[sizeOfV * (arrayV.length)];

        for(int indexVertex=0; indexVertex<arrayV.length; indexVertex++)
        {
            int indexResult = indexVertex * sizeOfV;
            arrayResult[indexResult] = arrayV[indexVertex].getX();
            indexResult++;
            arrayResult[indexResult] = arrayV[indexVertex].getY();
            indexResult++;
            arrayResult[indexResult] = arrayV[indexVertex].getZ();
        }

        return arrayResult;
    }
}
