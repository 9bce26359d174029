/*
 * Holds one 2D point read from XML: the text after an X or Y child tag is parsed into mX or mY,
 * and parent elements read it back through the getters or setToVector2D.
 */
package com.peltatra.smartroom02.document;

import com.peltatra.smartroom02.task.Vector2D;

/**
 * Point要素
 * 点の位置を扱う
 *
 */
public class CPoint extends CXmlElement {
	enum POSMODE {
		MODE_NONE,		//!< 無し
		MODE_X,			//!< X値
		MODE_Y,			//!< Y値
	};
    private POSMODE		mMode = POSMODE.MODE_NONE;
	private float		mX = 0.0f;	//!< X位置（スケール前）
	private float		mY = 0.0f;	//!< Y位置（スケール前）
    
    public CPoint() {
    	super();
    	myElementName = "Point";
    }

	public float getX() {
		return mX;
	}

	public void setX(float x) {
		mX = x;
	}

	public float getY() {
		return mY;
	}

	public void setY(float y) {
		mY = y;
	}
	
    public void changeMyElementName(String newElementName) {
        myElementName = newElementName;
    }

    public void setToVector2D(Vector2D vec) {
    	vec.x = getX();
    	vec.y = getY();
    }
    
    /**
     * X/Y要素の開始
     */
    @Override
    public boolean onStartElement(String localname) {
        // Any other tag leaves the mode as it was and is still accepted.
        if ("X".equals(localname)) {
            mMode = POSMODE.MODE_X;
        } else if ("Y".equals(localname)) {
            mMode = POSMODE.MODE_Y;
        }
        return true;
    }

    /**
     * X/Y要素にデータが来る
     */
    @Override
    public boolean getData(String text) {
        // The mode persists after a value is read, so further text before the next X or Y tag
        // overwrites that coordinate; text that is not a number throws NumberFormatException.
        switch (mMode){
        case MODE_X:
            mX = (float) Double.valueOf(text).doubleValue();
            break;
        case MODE_Y:
            mY = (float) Double.valueOf(text).doubleValue();
            break;
        case MODE_NONE:
        default:
            break;
        }
        return true;
    }
}
