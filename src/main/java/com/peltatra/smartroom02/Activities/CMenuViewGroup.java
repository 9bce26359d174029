/*
 * A ViewGroup that scales layout-data rectangles, given in a reference space bgWidth wide and 460
 * high, onto its real bounds. Children added through addViewWithXibControl get their image from
 * the control's resource name, adjusted for language prefix and view type, and are recorded in
 * mMapXibUI. onLayout then fits the whole reference space inside the group with one uniform scale
 * and an offset, and places each recorded child at its scaled rectangle. It also sizes the font of
 * a CTextView from its new height.
 */
package com.peltatra.smartroom02.Activities;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;

import com.peltatra.smartroom02.CDefines;
import com.peltatra.smartroom02.MyLog;
import com.peltatra.smartroom02.document.CDocument;
import com.peltatra.smartroom02.document.Rectangle;

import customControl.CTextView;

import glUi.CXibUIControl;

import java.util.HashMap;
import java.util.Map;

public class CMenuViewGroup extends ViewGroup {

	private static final float mOriginalWidth  = CDefines.bgWidth; 
	private static final float mOriginalHeight = 460.0f; 
	
	/**
	 * Only children registered through addViewWithXibControl appear here. onLayout skips any other
	 * child and leaves its bounds unchanged.
	 */
	Map<View, CXibUIControl>  mMapXibUI = new HashMap<View,CXibUIControl>();
	
	public CMenuViewGroup(Context context) {
		super(context);
		
		MyLog.logV("info", "CMenuViewGroup constructed");
	}
	
    /**
     * getIdentifier returns 0 for an unknown name, which triggers the warning. The value stays -1
     * only if the lookup throws.
     */
    static public int getIndexOfResFromFileName( String fileName,String defType,Activity activity ){
    	int result = -1;
    	try{
	    			
			result = activity.getResources().getIdentifier(fileName, defType, activity.getPackageName());
			
			MyLog.logV("info", "res = "+fileName + " index = "+String.valueOf(result) );

			if( result <= 0 ){
				MyLog.logV("WARNING", "name "+fileName + " was not found");
			}
    			
    	}catch(Exception e){
			MyLog.logD("exception", e.getMessage());
    	}
    	return result;
    }
    
	/**
	 * The image is set before the view is added and registered. If setup throws, the view is
	 * neither added nor recorded.
	 */
	public void addViewWithXibControl(View view, CXibUIControl control, Activity activity, boolean bUseLanguage ){
    	try{
    	
		setupImageOfXibControl(view, control, activity, bUseLanguage);
        
		addView(view);
		
		mMapXibUI.put( view, control );
		
    	}
    	
    	catch(Exception e){
			MyLog.logD("exception", e.getMessage());
    		assert( false );
    	}
	}

	/**
	 * Sets the control's image resource on an ImageButton or ImageView. Anything that throws is
	 * left to the caller.
	 */
	static public void setupImageOfXibControl(View view, CXibUIControl control, Activity activity, boolean bUseLanguage ){
    	// check title images
		String strNameOfRes = control.getStrResourceName();
		if( strNameOfRes != null ){
			// The extension is removed first so the name matches a resource entry, which carries
			// none.
			strNameOfRes = removeFileExtension(strNameOfRes);

            if( bUseLanguage ){
                String[] strLangPrefix = {"jp_","en_","ch_"};

                CDocument doc = CDocument.getInstance();
                int indexLanguage = doc.getIndexOfLanguage();

                String strBase = null;

                // remove language prefix
                for( int i = 0; i < strLangPrefix.length; i++ ){
                    // A name shorter than the prefix is compared whole, so it has no prefix.
                    String strIsPrefix = strNameOfRes.substring( 0, Math.min(strLangPrefix[i].length(), strNameOfRes.length()) );

                    // The prefix check ignores case, so "EN_title" under language index 0 becomes
                    // "jp_title". A name with none of the prefixes is kept unchanged.
                    if( strLangPrefix[i].equalsIgnoreCase(strIsPrefix) ){
                        strBase = strNameOfRes.substring( strLangPrefix[i].length() );
                        break;
                    }
                }

                if( strBase != null ) {
                    // indexLanguage must lie between 0 and 2 to index strLangPrefix.
                    strNameOfRes = strLangPrefix[indexLanguage] + strBase;
                }
                else{
                    MyLog.logV("WARNING",control.getStrNameOutlet() + "のリソースには言語設定を適用しない");
                }


            }

			int indexOfRes = -1;
		
			// The check compares exact classes, so a subclass of ImageButton or ImageView falls to
			// the final branch and gets no image.
			if( view.getClass() == ImageButton.class )
			{
				ImageButton imgBtn = (ImageButton)view;
				
				// The default button background is cleared so only the resource image shows.
				imgBtn.setBackgroundDrawable(null);
				
				// Button names get the buttons folder prefix and keep their case. ImageView names
				// get a shorter prefix and are lowercased.
				strNameOfRes = "graphic_interface_buttons_" + strNameOfRes;
				indexOfRes = getIndexOfResFromFileName(strNameOfRes,"raw",activity);
				
				imgBtn.setImageResource(indexOfRes);
			}
			else if( view.getClass() == ImageView.class )
			{
				ImageView img = (ImageView)view;
				
				strNameOfRes = ("graphic_interface_" + strNameOfRes).toLowerCase();
				indexOfRes = getIndexOfResFromFileName(strNameOfRes,"raw",activity);
				
	    		assert( indexOfRes > 0 );

				img.setImageResource(indexOfRes);
			}
			else
			{
				assert( false );
			}
			
			if( indexOfRes > 0 ){
				MyLog.logV("info", "res = "+strNameOfRes + " index = "+String.valueOf(indexOfRes) );
			}
		}
	}
	
    /**
     * Example: "btn_ok.png" becomes "btn_ok", and "a.b.png" becomes "a.b", because only the last
     * dot counts.
     */
    static public String removeFileExtension(String strFileName){
  
    	String result = null;
    	
    	try{
    		int lastDotPos = strFileName.lastIndexOf('.');
        
    		// A dot at position 0 keeps the name whole, so ".png" stays ".png". No dot gives -1
    		// and leaves the name unchanged. A null name throws, the exception is caught, and null
    		// is returned.
    		if( lastDotPos > 0 ){
    			result = strFileName.substring( 0, lastDotPos );
    		}
    		else{
    			result = strFileName;
    		}
    	}catch(Exception e){
			MyLog.logD("exception", e.getMessage());
    	}
    	
    	return result;
    }	
	
	@Override
	public void addView( View view ){

		super.addView(view);
		
		MyLog.logV("info", "CMenuViewGroup addView");
	}
	
	@Override
	 protected void onLayout(boolean changed, int l, int t, int r, int b) {
		SmartRoom02 activityMain = SmartRoom02.getInstance();
		activityMain.getStatusBarHeight();
		
		MyLog.logV("info" , "CMenuViewGroup onLayout  changed = "+String.valueOf(changed) + " l = "+String.valueOf(l) + " t = "+String.valueOf(t) + " r = "+String.valueOf(r)  + " b = "+String.valueOf(b) );

		float offsetX = 0.0f;
		float offsetY = 0.0f;
		
		// Example: a magWidth of 2 and a magHeight of 2.5 choose mag 2, so 460 reference units
		// take 920 pixels.
		float magWidth = (float)(r-l) / mOriginalWidth;
		float magHeight = (float)(b-t) / mOriginalHeight;	
	
		float mag = 1.0f;

		// 縦長なら幅基準で下寄せ、横長なら高さ基準で左右中央寄せ
		if( magWidth <= magHeight )
		{
			// Continuing the example with a 1000-pixel height, offsetY is 1000 - 920 = 80, which
			// pushes the content to the bottom edge.
			offsetY = (b-t) - mOriginalHeight * magWidth;
			mag = magWidth;
		}
		else{
			mag = magHeight;
			// Example: a magWidth of 3 and a magHeight of 2 choose mag 2, and the unused width is
			// split equally between the left and right sides.
			offsetX = ((r-l) - mOriginalWidth * magHeight) / 2.0f;
		}
		
		MyLog.logV("info", "magWidth = "+String.valueOf(magWidth) +"  magHeight = "+ String.valueOf(magHeight)  + " offsetX = "+ String.valueOf(offsetX) +"  offSetY = "+ String.valueOf(offsetY) );
		
		int count = getChildCount();
		for( int i = 0 ;i < count ; i++){
			
			View view = getChildAt(i);

			try{
			
				// check child ui control
				if( !mMapXibUI.containsKey(view)){
					MyLog.logV("info", "non registered X = "+String.valueOf(view.getLeft()) + " y = "+String.valueOf(view.getTop()) + " width = "+String.valueOf(view.getWidth()) + " height = "+String.valueOf(view.getHeight()) );
					continue;
				}
			
				CXibUIControl control = mMapXibUI.get(view);
				
				MyLog.logV("info", "this view's control is "+control.getStrNameOutlet() + "x = "+String.valueOf(view.getLeft()) + " y = "+String.valueOf(view.getTop()) + " width = "+String.valueOf(view.getWidth()) + " height = "+String.valueOf(view.getHeight()));

				
				Rectangle rect = control.getRect();
				// Each edge is scaled and offset separately, then truncated toward zero. Example:
				// a left of 123 at mag 2 with offsetX 0 gives 246.
				int left = (int)( rect.getLeft() * mag + offsetX );
				int right = (int)( rect.getRight() * mag + offsetX );
				int top = (int)( rect.getTop() * mag + offsetY );
				int bottom = (int)( rect.getBottom() * mag + offsetY );
			
				view.layout(left,top,right,bottom);
			
				MyLog.logV("info", "this view's control is "+control.getStrNameOutlet() + " change size x = "+String.valueOf(view.getLeft()) + " y = "+String.valueOf(view.getTop()) + " width = "+String.valueOf(view.getWidth()) + " height = "+String.valueOf(view.getHeight()));


				// フォントのサイズを調整する
				if( view.getClass() == CTextView.class )
				{
					CTextView textView = (CTextView)view;
					float ratio = textView.getRatioOfFontHeight();
					if( ratio > 0.0f ){
						float fontSize = (bottom - top) * ratio;
						textView.setTextHeight(fontSize);
						
						MyLog.logV("info", "text size set to "+String.valueOf(fontSize) );
					}
                }
			}
			catch(Exception e){
				MyLog.logD("exception", e.getMessage());
			}

			view.getVisibility();
			
		}
		MyLog.logV("info", " thread = "+Thread.currentThread().getName() );

		// Requests a redraw after every child has been repositioned.
		invalidate();
	}
	
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);

		MyLog.logV("info", "CMenuViewGroup onMeasure widthMeasureSped = "+String.valueOf(widthMeasureSpec) + " heightMeasureSpec = "+String.valueOf(heightMeasureSpec));

		int count = getChildCount();
	    for ( int i = 0 ; i < count ; i++) {
	    	View view = getChildAt(i);
    
	    	// Each child is measured with the group's own specs unchanged. Its final bounds come
	    	// later from view.layout in onLayout.
	    	view.measure(widthMeasureSpec, heightMeasureSpec);    	
	    }
	}
	
}
