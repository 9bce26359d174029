/*
 * Reads one drawable scene object from XML and later shows it as a parts animation. While parsing,
 * the root document routes tags and text here: Location, Size and PosDst open CPoint readers that
 * become the root's current element, PatternName and LoopAnime set a mode that the following text
 * fills, and other tags go to the flag and value checks of CFlagValueChecker. onEndElement copies
 * the finished PosDst point into mPosDst. onGameStart must run before onGameEnd; it builds the
 * CPartsAnime at that position, which update advances and drawObj draws each frame only while
 * isSituation holds.
 */
package com.peltatra.smartroom02.document;

import android.graphics.PointF;

import com.gmail.nakanomi.opengles2.CTexObjectES2;
import com.peltatra.smartroom02.MyLog;
import com.peltatra.smartroom02.bg.CBG;
import com.peltatra.smartroom02.task.CPartsAnime;
import com.peltatra.smartroom02.task.Vector2D;

import java.util.HashMap;
import java.util.Map;

import javax.microedition.khronos.opengles.GL10;

public class CGraphicObj extends CFlagValueChecker  {
	private PointF		mPosDst = new PointF();
	// CPoint クラス
	private CPoint		mReaderPosition = null;

	private CPoint		mReaderRectPos = null;
	private CPoint		mReaderRectSize = null;

	private String			mDebugPartsName = null;

	// CPartsAnime でつかう変数

	private int mIndexPartsAnimation = -1;

	boolean mLoopAnimation = false;
	
    /**
     * Array position is the switch index used in onStartElement; entries 3 and 4 have no case of
     * their own and go through the default branch to the superclass.
     */
    private String[] mChildNames = {
        "Location",
        "Size",
        "PosDst",
        "CheckFlagsForAnimation",
        "ValueSetForAnimation",
        "PatternName",
        "LoopAnime",
        "Name",
    };

	private final int CHILD_LOCATION = 0;
	private final int CHILD_SIZE = 1;
	private final int CHILD_POS_DST = 2;

	/**
	 * Must stay equal to the positions of PatternName, LoopAnime and Name in mChildNames.
	 */
	private final int CHILD_PARTS_ANIME = 5;
	private final int CHILD_PARTS_ANIME_LOOP = 6;
	private final int CHILD_PARTS_NAME = 7;

	public enum MODE {
		NONE,
		NAME,
		PARTSNAME,
		ANIME_LOOP
	};
	
	/**
	 * Chooses how getData treats the next text; it stays set until a tag that reaches the default
	 * branch resets it.
	 */
	private MODE mMode = MODE.NONE;
	
	private Map<String, Integer> mMapChildNames = new HashMap<String, Integer>(); 
	
	public CGraphicObj() {
        for ( int i=0; i<mChildNames.length; i++) {
        	mMapChildNames.put(mChildNames[i], i);
        }
        myElementName = "CGraphicObj";
    }

	//! パーツのアニメーション
	private CPartsAnime mPartsAnime = null;
	
	public PointF getPosDst()
	{
		return mPosDst;
	}

	public Rectangle getRectSrc()
	{
		assert(false);
		return null;
	}
	
	/**
     * 子供の要素が始まる
     * @param localname  タグ名
     * @return 処理に成功したらtrue
     */
    @Override
    public boolean onStartElement(String localname) {
        boolean result = false;

        try {
            // Tags not in the map give -1, which falls to the default case.
            Object indexFound = mMapChildNames.get(localname);
            int index = -1;
            if ( indexFound != null ) {
            	index = (int)indexFound;
            }
            switch(index) {
            case CHILD_LOCATION:		// 描画位置
                mReaderRectPos = new CPoint();
                mReaderRectPos.setRootAndParent(myRoot, this);
                // ルートドキュメントに上位へ戻ることを通知
                myRoot.setCurElement(mReaderRectPos);
                result = true;
                break;
            case CHILD_SIZE:	// サイズ
                mReaderRectSize = new CPoint();
                mReaderRectSize.setRootAndParent(myRoot, this);
                // ルートドキュメントに上位へ戻ることを通知
                myRoot.setCurElement(mReaderRectSize);
                result = true;
                break;
            case CHILD_POS_DST:		// 表示位置
                mReaderPosition = new CPoint();
                mReaderPosition.setRootAndParent(myRoot, this);
                // Only this reader is given its tag name; the Location and Size readers keep the
                // CPoint name "Point".
                mReaderPosition.changeMyElementName(mChildNames[CHILD_POS_DST]);
                // ルートドキュメントに上位へ戻ることを通知
                myRoot.setCurElement(mReaderPosition);
                result = true;
                break;
            case CHILD_PARTS_ANIME:
            	// No child reader here; the following text arrives in getData while this mode is
            	// set.
            	mMode = MODE.PARTSNAME;
            	break;
            case CHILD_PARTS_ANIME_LOOP:
            	mMode = MODE.ANIME_LOOP;
            	break;
            case CHILD_PARTS_NAME:
            	// Name goes to the superclass without resetting the mode.
            	result = super.onStartElement(localname);
            	break;
            default:
            	result = super.onStartElement(localname);
            	mMode = MODE.NONE;
            	break;
            }
        } catch (Exception e) {
            MyLog.logD("exception", e.getMessage());
            assert(false);
        }
        return result;
    }

    /**
     * 子要素が終了する
     * @param localname  タグ名
     * @return 処理に成功したらtrue
     */
    @Override
    public boolean onEndElement(String localname) {
        boolean result = false;
        try {
            result = super.onEndElement(localname);
            if ( "CheckFlagsForAnimation".equals(localname) ) {
            	mRefArrayFlag = null;
            }
            else if ( "ValueSetForAnimation".equals(localname) ) {
            	mRefArrayValueSet = null;
            }

        	// ここで読み込み終えたクラスのデータを移動しておく
            if ( result ) {
            	mPosDst.set( mReaderPosition.getX(), mReaderPosition.getY() );
            	mReaderPosition = null;
            	mReaderRectPos = null;
            	mReaderRectSize = null;
            }
            
        } catch (Exception e) {
            MyLog.logD("exception", e.getMessage());
            assert(false);
        }
        return result;
    }

    /**
     * データが到着する
     * @param text  データ
     * @return 処理に成功したらtrue
     */
   @Override
   public boolean getData(String text) {
        boolean result = false;
        try {
            switch(mMode) {
            case PARTSNAME:
            	CDocument doc = (CDocument) myRoot;
            	// The name is turned into an animation index now, through CDocument, and kept for
            	// onGameStart; if no PatternName text is read the index stays -1.
            	mIndexPartsAnimation = doc.getIndexOfAnimByName(text);
            	mDebugPartsName = text;
            	result = true;
                break;
            case ANIME_LOOP:
                // Only the exact texts "true" and "false" change the setting; any other text keeps
                // the previous value but still counts as handled.
                if ( "false".equals(text)) {
                    mLoopAnimation = false;
                } else if ( "true".equals(text)) {
                    mLoopAnimation = true;
                }
                result = true;
                break;
            default:
            	result = super.getData(text);
            	break;
            }
        } 
        catch (Exception e) {
            MyLog.logD("exception", e.getMessage());
            assert(false);
        }
        return result;
    }
   
   @Override
   public void debugObject() {
	   super.debugObject();
	   MyLog.logV("info:", getDebugPreSpaceOfThis() + "\t" + mDebugPartsName + "\t" + String.valueOf(mPosDst.x) + "," + String.valueOf(mPosDst.y));
   }

   /**
    * 毎フレーム更新されるときに呼ばれる
    */
   public void update(GL10 gl) {   
	    // The animation advances only while the object's conditions hold and the background exists
	    // and is not moving, so it pauses while the background moves.
	    if (isSituation() == true) {
	    	// CPartsAnimeの更新
	    	if ( mPartsAnime != null ) {
	    		CBG bg = CBG.getInstance();
	    		if ( bg != null && bg.isMoving() == false) {
	    			mPartsAnime.Update(gl);
	    		}
	    	}
		}
	}
   
   public void drawObj(GL10 gl, CTexObjectES2 texture) 
   {
		// Hidden objects draw nothing, and before onGameStart there is no animation to draw.
		if (isSituation() == false) {
			// 表示状態では無いようだ・・・
			return;
		}
		// 描画
		if ( mPartsAnime != null ) {
			mPartsAnime.DrawTexture(gl);
		}
   }
   
   protected boolean isSituation() {
	   // Starts from the superclass flag check, then also requires every value set to match the
	   // current game variable, returning false at the first mismatch; for example a set of
	   // variable 3 to 2 fails while CGameData holds 1 at index 3.
	   boolean result = super.checkFlags();
	    if ( result == true ) {
		    for ( int index=0; index<mArrayValueSet.size(); index++ ) {
		    	CValueSet valset = mArrayValueSet.get(index);
		    	assert(valset != null);
		    	int indexVariable = valset.getVariable();
		    	int value = CGameData.getValueOfVariable(indexVariable);
		    	if ( value != valset.getValue() ) {
		    		return false;
		    	}
		    }
	    }
	    return result;
   }
   
   /**
    * アニメーションオブジェクトの場所を返します
    */
   public PointF getAnimeObjPos() {
	   // Null before onGameStart and after onGameEnd.
	   PointF result = null;
       if ( mPartsAnime != null )   {
           result = mPartsAnime.getPosCur();
       }
       return result;
   }

   /**
    * ゲームが始まる
    */
   public void onGameStart(GL10 gl) {
	   String strNameOfObj = getMyObjectname();
	   // Only adds a log line for that one object; the setup below runs for every object.
	   if ( strNameOfObj.equalsIgnoreCase("SCN_Touch_0") ) {
		   MyLog.logV("info", "check " + strNameOfObj);
	   }

	   
       // パーツアニメの準備   PartsAnime
	   mPartsAnime = new CPartsAnime();
	   // Built from what parsing gathered: the PosDst position, the resolved pattern index and the
	   // loop setting.
	   mPartsAnime.setPosCur(new Vector2D(mPosDst));
	   mPartsAnime.setAnimation(gl, mIndexPartsAnimation, mLoopAnimation);
   }

   /**
    * ゲームが終わる
    */
   public void onGameEnd(GL10 gl) {
       // Disposes of the animation with the GL context and clears the reference, after which
       // update and drawObj do nothing.
       mPartsAnime.dispose(gl);
       mPartsAnime = null;
   }

}
