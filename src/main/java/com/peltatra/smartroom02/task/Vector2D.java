/*
 * A 2D float vector built on PointF whose arithmetic methods change the vector in place and return
 * it, so calls can be chained, as in new Vector2D(from, to).normalize().times(speed). The static
 * LEFT, UP, RIGHT and DOWN vectors are unit directions, with UP having negative y.
 */
package com.peltatra.smartroom02.task;

import android.graphics.PointF;

public class Vector2D extends PointF
{
    public static final Vector2D LEFT = new Vector2D(-1, 0);
    public static final Vector2D UP = new Vector2D(0, -1);
    public static final Vector2D RIGHT = new Vector2D(1, 0);
    public static final Vector2D DOWN = new Vector2D(0, 1);
    public Vector2D() {
    }

    public Vector2D(float x, float y) {
        super(x, y);
    }

    public Vector2D(PointF vec)
    {
    	super(vec.x,vec.y);
    }
    public Vector2D(Vector2D vec)
    {
    	super(vec.x,vec.y);
    }
    /**
     * Holds to minus from, the vector pointing from the first point to the second.
     */
    public Vector2D(PointF from, PointF to)
    {
    	super(to.x-from.x,to.y - from.y);
    	
    }
    public Vector2D set(PointF from, PointF to){
        set(to.x - from.x, to.y - from.y);

        return this;
    }

    
    /**
     * Divides by the current length in place; a zero vector gets NaN components.
     */
    public Vector2D normalize()
    {
    	float len = length();
    	x /= len;
    	y /= len;
    	return this;
    }
    
    public void offset(PointF offset){
        super.offset(offset.x, offset.y);
    }

    public float dot(PointF vec){
        return (x * vec.x + y * vec.y);
    }

    public Vector2D times(float scale){
        x *= scale;
        y *= scale;
        return this;
    }

    public float distance(PointF to) {
        // Euclidean distance, computed as the length of the difference through PointF.length.
        return Vector2D.length(to.x - x, to.y - y);
    }

    public static float distance(PointF from, PointF to) {
        return Vector2D.length(to.x - from.x, to.y - from.y);
    }

    public Vector2D add(float ax, float ay) {
        x += ax;
        y += ay;
        return this;
    }

    public Vector2D dec(float ax, float ay)
    {
        x -= ax;
        y -= ay;
        return this;
    }
    public Vector2D add(PointF add) {
        return this.add(add.x, add.y);
    }

    public Vector2D dec(PointF dec) { return this.dec(dec.x, dec.y); }

    public boolean isEquals(Vector2D vec) {
        if (vec == null) return false;

        // Exact float comparison, so values that differ only by rounding count as different.
        return (this.x == vec.x && this.y == vec.y);
    }
}
