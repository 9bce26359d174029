/*
 * Holds one UI control's rectangle, resource name, outlet name, type string and enabled flag,
 * filled from a JSON object by setupByJson and hit tested through its rectangle. The rectangle
 * setters need mRect to exist, which setupByJson ensures before assigning any field.
 */
package glUi;

import com.peltatra.smartroom02.MyLog;
import com.peltatra.smartroom02.document.CPoint;
import com.peltatra.smartroom02.document.Rectangle;

import org.json.JSONObject;

public class CXibUIControl {
	static final public String STR_TYPE_KEY = "__type" ;
	/**
	 * The importer compares these type strings case-insensitively to pick a subclass.
	 */
	static final public String STR_TYPE_BUTTON = "CXibButton:#testXib" ;
	static final public String STR_TYPE_IMAGE = "CXibImage:#testXib" ;
	static final public String STR_TYPE_LABEL = "CXibLabel:#testXib" ;
	static final public String STR_TYPE_EDIT = "CXibTextView:#testXib" ;
	
	/**
	 * The switch in setupByJson relies on this order: 0 height, 1 outlet name, 2 resource name, 3
	 * width, 4 X as left, 5 Y as top, 6 type.
	 */
	static final private String sNameOfParams[] ={
		"Height",
		"StrNameOfOutlet",
		"StrNameOfResource",
		"Width",
		"X",
		"Y",
		"__type",			
	} ;
	
	// 位置情報
	private Rectangle mRect = null ;
	
	// 名前 
	private String mStrResourceName = null  ;
	
	// 名前...外側 IBOutlet...
	private String mStrNameOutlet = null ;
	
	// ボタンタイプ
	private String mStrTypeOfControl = null ;
	
	// 有効無効
	private boolean mEnable = true ;
	
	public boolean setupByJson( JSONObject jObj ) {
		boolean result = false ;
		
		try {
			// Created before the loop because the rectangle setters write into it; a second call
			// reuses the existing rectangle.
			if( mRect == null ){
				mRect = new Rectangle() ;
			}
			for( int indexParam = 0 ; indexParam < sNameOfParams.length ; indexParam++ ){
				// Keys are checked in array order, so a missing key fails setup with earlier
				// fields already set; a missing X leaves height, both names and width assigned.
				if( !jObj.has( sNameOfParams[indexParam])){
					throw new Exception( "don't has " + sNameOfParams[indexParam] ) ;
				}
				
				switch(indexParam){
					case 0:
						setHeight(jObj.getInt(sNameOfParams[indexParam])) ;
					break ;
					case 2:
						setStrResourceName( jObj.getString(sNameOfParams[indexParam])) ;
					break ;
					
					case 1:
						setStrNameOutlet( jObj.getString(sNameOfParams[indexParam])) ;
					break ;
					case 3:
						setWidth(jObj.getInt(sNameOfParams[indexParam])) ;
					break ;
					case 4:
						setLeft(jObj.getInt(sNameOfParams[indexParam])) ;
					break ;
					case 5:
						setTop(jObj.getInt(sNameOfParams[indexParam])) ;
					break ;
					case 6:
						mStrTypeOfControl = jObj.getString(sNameOfParams[indexParam]) ;
					break ;
				}
			}
			result = true ;
		} catch (Exception e) {
			// Missing keys and JSON value errors both end here and return false.
			MyLog.logD("exception", e.getMessage()) ;
		}
		
		return result ;
	}

	public Rectangle getRect() {
		return mRect;
	}

	public void setRect(Rectangle rect) {
		this.mRect = rect;
	}

	/**
	 * Before setupByJson, or after setRect(null), these rectangle setters throw
	 * NullPointerException.
	 */
	public void setLeft(int left) {
		this.mRect.setLeft(left);
	}

	public void setTop(int top) {
		this.mRect.setTop(top) ;
	}

	public void setWidth(int width) {
		this.mRect.setWidth(width);
	}

	public void setHeight(int height) {
		this.mRect.setHeight(height);
	}

	public String getStrResourceName() {
		return mStrResourceName;
	}

	public void setStrResourceName(String strResourceName) {
		this.mStrResourceName = strResourceName;
	}

	public String getStrNameOutlet() {
		return mStrNameOutlet;
	}

	public void setStrNameOutlet(String strNameOutlet) {
		this.mStrNameOutlet = strNameOutlet;
	}

	public String getStrTypeOfControl(){
		return mStrTypeOfControl ;
	}
	
	public boolean isIn( CPoint pos ) {
		boolean result = false ;
		
		try {
			// A control without a rectangle is never hit.
			if( mRect != null && mRect.isIn(pos) ) {
				result = true ;
			}
		} catch (Exception e) {
			MyLog.logD("exception", e.getMessage()) ;
		}
		
		return result ;
	}

	public boolean isEnable() {
		return mEnable;
	}

	public void setEnable(boolean bEnable) {
		mEnable = bEnable ;
	}
	
	
}
