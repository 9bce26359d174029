package com.peltatra.smartroom02.document;

/**
 * 画面上の四角形を表すデータ構造。
 */

public class Rectangle {

	
	/**
	 * The origin is the top-left corner and y grows downward, since getBottom is top plus height.
	 */
	private float	mLeft = 0;	//0を左上とした場合の左位置
	private float	mTop = 0;	//0を左上とした場合の上位置
	private float	mWidth = 0;
	private float	mHeight = 0;
	
	
	
	/**
	 * @return the mLeft
	 */
	public float getLeft() {
		return mLeft;
	}
	/**
	 * @param mLeft the mLeft to set
	 */
	public void setLeft(float mLeft) {
		this.mLeft = mLeft;
	}
	/**
	 * @return the mTop
	 */
	public float getTop() {
		return mTop;
	}
	/**
	 * @param mTop the mTop to set
	 */
	public void setTop(float mTop) {
		this.mTop = mTop;
	}
	/**
	 * @return the mWidth
	 */
	public float getWidth() {
		return mWidth;
	}
	/**
	 * @param mWidth the mWidth to set
	 */
	public void setWidth(float mWidth) {
		this.mWidth = mWidth;
	}
	/**
	 * @return the mHeight
	 */
	public float getHeight() {
		return mHeight;
	}
	
	
	
	public float getRight() { return mLeft + mWidth; }
	public float getBottom() { return mTop + mHeight; }
	
	
	
	/**
	 * @param mHeight the mHeight to set
	 */
	public void setHeight(float mHeight) {
		this.mHeight = mHeight;
	}
	
	/**
	 * width and height are stored as given.
	 */
	public void setParams(float left, float top, float width, float height)
	{
		setLeft(left);
		setTop(top);
		setWidth(width);
		setHeight(height);

	}
	
	/** 入力された座標がこの四角の中に入っているかをチェックして、入っていたらtrue */
	public boolean	isIn(CPoint point)
	{
		boolean bRet = false;
		
		// All edges count as inside: with left 10 and width 5, both x=10 and x=15 match. A
		// negative width or height matches no point.
		if( (getLeft() <= point.getX() && (getLeft() + getWidth()) >= point.getX())	//left,widthの範囲にあるか
			&& (getTop() <= point.getY() && (getTop() + getHeight()) >= point.getY()) )	
		{
			bRet = true;
		}
		return bRet;
	}
}
