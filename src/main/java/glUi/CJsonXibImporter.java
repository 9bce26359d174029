/*
 * Loads UI control descriptions from a JSON asset into an ordered list and a map keyed by outlet
 * name, then answers hit tests, rectangle lookups and enable toggles against them. loadJsonAsset
 * must run first; the other methods read whatever the last load left, returning null or 0 when it
 * is empty. Each JSON object picks a control subclass by its type string and is filled through
 * setupByJson.
 */
package glUi;

import com.peltatra.smartroom02.Activities.SmartRoom02;
import com.peltatra.smartroom02.AndroidFileIO;
import com.peltatra.smartroom02.MyLog;
import com.peltatra.smartroom02.document.CPoint;
import com.peltatra.smartroom02.document.Rectangle;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CJsonXibImporter {
	/**
	 * Line terminators are dropped when joining lines; JSON meaning is unchanged, since they can
	 * only appear as whitespace between tokens.
	 */
	private String convertString(InputStream is) throws IOException {
		BufferedReader reader = null;
		reader = new BufferedReader(new InputStreamReader(is, "UTF-8"));

		StringBuilder sb = new StringBuilder();
		String str;
		while ((str = reader.readLine()) != null) {
			sb.append(str);
		}
		reader.close();
		return sb.toString();
	}
	
	// ArrayList<Button>..
	private ArrayList<CXibUIControl> mArrayButton = new ArrayList<CXibUIControl>() ;
	
	// Map<ButtonName, Button>...
	private Map<String, CXibUIControl> mMapButton = new HashMap<String, CXibUIControl>() ;
	
	public boolean loadJsonAsset( String strNameOfJson, String strNameOfArray ) {
		boolean result = false ;
		
		try {
			
			MyLog.logV( "info", "start json import" ) ;
			// Both collections are emptied first so a reload never mixes controls from two assets.
			if( mArrayButton.size() > 0 ){
				mArrayButton.clear() ;
			}
			if( mMapButton.size() > 0 ){
				mMapButton.clear() ;
			}
			
			InputStream is = null ;
			AndroidFileIO fileIO = new AndroidFileIO (SmartRoom02.getInstance().getResources().getAssets() ) ;
			
			// If the read fails and assertions are disabled, is stays null, convertString then
			// throws, and the outer catch turns that into a false result.
			try{
				is = fileIO.readAsset(strNameOfJson);
			}catch(IOException e){
				MyLog.logD("exception", e.getMessage()) ;
				assert(false) ;
			}
			
			String strSrc = convertString( is ) ;
			
		    // JSONファイルからコントロール情報を取得
		    JSONObject jObj;
			try {
				jObj = new JSONObject(strSrc);
				
				// The array is looked up by the caller's key; a missing key throws JSONException.
				JSONArray jArray = jObj.getJSONArray(strNameOfArray) ;
	
				for( int index = 0 ; index < jArray.length() ; index++ ){
					JSONObject objJson = jArray.getJSONObject(index) ;
					
					if( !objJson.has(CXibUIControl.STR_TYPE_KEY )){
						throw new Exception( "not has " + CXibUIControl.STR_TYPE_KEY ) ;
					}
					
					
					String strType = objJson.getString(CXibUIControl.STR_TYPE_KEY) ;
					CXibUIControl control = null ;
					// Type matching ignores case, and any string other than the four known types
					// aborts the whole load.
					if( strType.equalsIgnoreCase(CXibUIButton.STR_TYPE_BUTTON ) ){
						control = new CXibUIButton() ;
					}else if( strType.equalsIgnoreCase(CXibUIControl.STR_TYPE_IMAGE ) ){
						control = new CXibUIImage() ;
					}else if( strType.equalsIgnoreCase(CXibUIControl.STR_TYPE_LABEL ) ){
						control = new CXibUILabel() ;
					}else if( strType.equalsIgnoreCase(CXibUIControl.STR_TYPE_EDIT ) ){
						control = new CXibUITextEdit() ;
					}else{
						throw new Exception( "Unknown type " + strType ) ;
					}
					
					// A failure partway through leaves the controls already added in both
					// collections, even though the method returns false.
					if( !control.setupByJson(objJson)){
						throw new Exception( "setup fail" ) ;
					}
					
					// The list keeps JSON order; with duplicate outlet names, the map keeps only
					// the later control while the list keeps both.
					mArrayButton.add(control) ;
					// map に登録
					mMapButton.put( control.getStrNameOutlet(), control );
				}
				
				// 成功
				result = true ;
				
			} catch (JSONException expJson) {
				// A JSON error leaves result false, yet the end of import is still logged and
				// false returned.
				expJson.printStackTrace();
				assert(false) ;
			}
			
			MyLog.logV( "info", "end json import" ) ;
			
			return result ;
		}catch(Exception e){
			MyLog.logD("exception", e.getMessage()) ;
			assert(false) ;
		}

		
		return result ;
	}
	
	public String isIn( CPoint pos ){
		String result = null;
		
		// Every control is tested and result is overwritten on each hit, so the last enabled match
		// wins; with hits at indexes 0 and 2, index 2's outlet name is returned, and null when
		// nothing matches.
		try {
			// ボタン 前方から判定 ...
			for( int index = 0 ; index < mArrayButton.size() ; index++ ){
				CXibUIControl btnParam = mArrayButton.get(index) ;
				if( btnParam.isEnable() && btnParam.isIn(pos) ){
					result = btnParam.getStrNameOutlet() ;
				}
			 }
		} catch (Exception e) {
			MyLog.logD("exception", e.getMessage());
		}
		
		return result ;
	}

	public final Rectangle getRectByNameOfOutlet( String nameOfOutlet ) {
		Rectangle result = null ;
		
		try {
			if( mMapButton.containsKey(nameOfOutlet)){
				CXibUIControl btnParam =  mMapButton.get(nameOfOutlet) ;
				// The Rectangle returned is the control's own object, so changing it moves that
				// control's hit area.
				result = btnParam.getRect() ;
			}
		} catch (Exception e) {
			MyLog.logD("exception", e.getMessage());
		}
		
		return result ;
	}

	public int getCountOfUI() {
		int result = 0 ;
		
		try {
			result = mArrayButton.size() ;
		} catch (Exception e) {
			MyLog.logD("exception", e.getMessage());
		}
		
		return result;
	}
	
	/**
	 * Controls named in setKeys get enable and all others its opposite; with {"ok"} and false, ok
	 * is disabled and every other control enabled. The return value is always 0.
	 */
	public int setEnalbes( HashSet setKeys, boolean enable ){
		int result = 0 ;
		
		try {
			for( int index = 0 ; index < mArrayButton.size() ; index++ ){
				CXibUIControl param = mArrayButton.get(index) ;
				String strOutlet = param.getStrNameOutlet() ;
				if( setKeys.contains(strOutlet ) ){
					param.setEnable(enable) ;
				}else{
					param.setEnable(!enable) ;
				}
			}
			
		} catch (Exception e) {
			MyLog.logD("exception", e.getMessage());
		}
		
		return result ;
	}

	public CXibUIControl getControlByIndex(int index) {
		CXibUIControl result = null ;
		
		try {
			// An out-of-range index is logged and yields null rather than an exception.
			result = mArrayButton.get(index) ;
		} catch (Exception e) {
			MyLog.logD("exception", e.getMessage());
		}
		
		return result ;
	}
	
}
