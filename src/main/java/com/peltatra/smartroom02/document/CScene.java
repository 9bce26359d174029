/*
 * Represents one scene loaded from XML: its background file, up to four direction links to other
 * scenes, its graphic objects and clickable polygon regions, plus flag settings inherited from
 * CFlagChecker. Parsing runs through onStartElement, getData and onEndElement, which share mMode
 * so that text goes to the right field. Child CPosList and CGraphicObj elements are handed to the
 * root as the current element. At run time the scene forwards update, draw and game start/end to
 * its graphic objects, hit-tests points against its regions, and sets the move buttons from its
 * direction links.
 */
package com.peltatra.smartroom02.document;

import com.gmail.nakanomi.opengles2.CTexObjectES2;
import com.peltatra.smartroom02.CMoveButton;
import com.peltatra.smartroom02.MyLog;
import com.peltatra.smartroom02.task.CSequenceTask;

import java.util.ArrayList;
import java.util.Iterator;

import javax.microedition.khronos.opengles.GL10;

public class CScene extends CFlagChecker {
	public static final String SCENE_NONE = "NONE";
	public static final int SCENE_DIR_UP = 0;
	public static final int SCENE_DIR_LEFT = 1;
	public static final int SCENE_DIR_RIGHT = 2;
	public static final int SCENE_DIR_DOWN = 3;
	public static final int SCENE_DIR_MAX = 4;

	/**
	 * Records which simple child element is being read, so getData knows where its text goes; it
	 * is reset to NONE after every end element.
	 */
	private enum MODE {
		NONE,
		BGFILENAME,
		STRING,
		};
	private MODE mMode;
	private ArrayList<CPosList> mArrayPointList;
	private ArrayList<CGraphicObj> mArrayGrObjList;
	private int mIndexBG;
	private String mBGFileName;
	private int mIndexLoadString;
	/**
	 * Target scene names indexed by the SCENE_DIR_ constants, filled from string elements in
	 * document order; SCENE_NONE marks a direction with no link.
	 */
	private String mNameLink[];
	public CScene() {
		mMode = MODE.NONE;
		mArrayPointList = new ArrayList<CPosList>();
		mArrayGrObjList = new ArrayList<CGraphicObj>();
		mIndexBG = -1;
		mBGFileName  = null;
		mNameLink = new String[SCENE_DIR_MAX];
		mIndexLoadString = 0;
		for (int i=0; i<mNameLink.length; ++i) {
			mNameLink[i] = null;
		}
		myElementName = "CScene";
	}
	/**
	 * Matches object names case-insensitively and returns the first match, or null when none
	 * matches or the lookup throws.
	 */
	public CGraphicObj getGrObjByName(String strName) {
		CGraphicObj result = null;
		try {
		for (int i=0; i<mArrayGrObjList.size(); ++i) {
			CGraphicObj grObj = mArrayGrObjList.get(i);
			if (grObj.getMyObjectname().equalsIgnoreCase(strName)) {
				result = grObj;
				break;
			}
		}
		} catch (Exception e) {
			MyLog.logD("exception", e.getMessage());
		}
		return result;
	}
	public int getIndexBG() {
		return mIndexBG;
	}
	public String getBGFileName() {
		return mBGFileName;
	}
	/**
	 * Returns null for a direction outside 0..3 or for one that parsing never filled.
	 */
	public String getMoveName(int indexDir) {
		String strResult = null;
		try {
		if (0 <= indexDir && indexDir < mNameLink.length) {
			strResult =  mNameLink[indexDir];
		}
		} catch (Exception e) {
			MyLog.logD("exception", e.getMessage());
		}
		return strResult;
	}
	public void update(GL10 gl) {
		for (int i=0; i<mArrayGrObjList.size(); ++i) {
			CGraphicObj grObj = mArrayGrObjList.get(i);
			grObj.update(gl);
		}
	}

	/**
	 * Walks the list backwards, so the first-listed object is drawn last.
	 */
	public void draw(GL10 gl, CTexObjectES2 texO) {
		for (int i=mArrayGrObjList.size()-1; i>=0; --i) {
			CGraphicObj grObj = mArrayGrObjList.get(i);
			grObj.drawObj(gl, texO);
		}
	}
	/**
	 * Returns the first region that contains pos and also has an applicable event. It uses
	 * checkEvent(false), so the probe neither moves scenes nor plays sounds. Regions that contain
	 * the point but have no passing event are skipped.
	 */
	public CPosList isInPosList(CPoint pos) {
		CPosList hitPosList = null;
		Iterator<CPosList> it = mArrayPointList.iterator();
		while (it.hasNext()) {
			CPosList posList = it.next();
			if (posList.isIn(pos)) {
				MyLog.logV("info", "x=" + pos.getX() + "y=" + pos.getY() + " in " + posList.getMyObjectname());  
				 String szMsg = posList.checkEvent(false);
				if (szMsg != null) {
					hitPosList = posList;
					MyLog.logV("info", "hit in " + hitPosList.getMyObjectname());  
					break;
				}
			}
		}
		return hitPosList;
	}
	public CPosList getPosListByName(String strName) {
		CPosList result =  null;
		Iterator<CPosList> it = mArrayPointList.iterator();
		while (it.hasNext()) {
			CPosList posList = it.next();
			String strNameObj = posList.getMyObjectname();
			if (strName.equalsIgnoreCase(strNameObj)) {
				result = posList;
				break;
			}
		}
		return result;
	}
	/**
	 * Does nothing while a sequence runs. Otherwise each direction starts hidden, because
	 * checkHiddenOfButtonDir always returns true, and is shown only when its link is not
	 * SCENE_NONE (compared case-insensitively).
	 */
	public void setupButtonHidden() {
		if (!CSequenceTask.isInSequence()) {
			CMoveButton moveButton = CMoveButton.getInstance(); 
			assert(null != moveButton);
			for (int i=0; i<SCENE_DIR_MAX; ++i) {
				boolean bHidden = checkHiddenOfButtonDir(i);
				if (!mNameLink[i].equalsIgnoreCase(CScene.SCENE_NONE)) {
					bHidden = false;
				}
				moveButton.setHiddenOfDirButton(i, bHidden);
			}
		}
	}

	private boolean checkHiddenOfButtonDir(int dir) {
		boolean bHidden = true;
		return bHidden;
	}
	public boolean isDirEnable(int indexDir) {
		boolean result = false;
		if (!mNameLink[indexDir].equalsIgnoreCase(CScene.SCENE_NONE)) {
			result = true;
		}
		return result;
	}
	public void test() {
		
	}
	/**
	 * Compares case-sensitively, unlike the other name lookups here; returns -1 when no direction
	 * links to the scene.
	 */
	public int getMoveDirBySceneName(String nameOfScene) {
		int result = -1;
		for (int i=0; i<mNameLink.length; ++i) {
			if (nameOfScene.equals(mNameLink[i])) {
				result = i;
				break;
			}
		}
		return result;
	}

	public void onGameStart(GL10 gl) {
		for (int i=0; i<mArrayGrObjList.size(); ++i) {
			CGraphicObj grObj = mArrayGrObjList.get(i);
			grObj.onGameStart(gl);
		}
		
	}
	public void onGameEnd(GL10 gl) {
		for (int i=0; i<mArrayGrObjList.size(); ++i) {
			CGraphicObj grObj = mArrayGrObjList.get(i);
			grObj.onGameEnd(gl);
		}
	}

	// apply the scene's flag settings when the scene starts
	public void initOnStartScece() {
		// Writes each flag entry's isEnabledOnEvent value into CGameData, overwriting that flag's
		// previous state.
		for (int i=0; i<mArrayFlagCheck.size(); ++i) {
			CEvFlag flg = mArrayFlagCheck.get(i);
			int indexFlag = flg.getIndexOfFlag();
			boolean value = flg.isEnabledOnEvent();
			CGameData.setFlag(indexFlag, value);
		}
	}

	@Override
	public boolean onStartElement(String localname) {
		boolean result = true;
		if (localname.equals("CPosList")) {
			CPosList posList = new CPosList();
			posList.setRootAndParent(myRoot,  this);
			mArrayPointList.add(posList);
			getRoot().setCurElement(posList);
			result = false;
		} else if (localname.equals("CGraphicObj")) {
			MyLog.logV("startElement on CScene",localname);
			CGraphicObj grObj = new CGraphicObj();
			mArrayGrObjList.add(grObj);
			grObj.setRootAndParent(myRoot, this);
			myRoot.setCurElement(grObj);
			result = false;
		} else if (localname.equals("FileNameBG")) {
			MyLog.logV("startElement on CScene",localname);
			mMode = MODE.BGFILENAME;
			result = false;
		} else if (localname.equals("string")) {
			MyLog.logV("startElement on CScene",localname);
			mMode = MODE.STRING;
			result = false;
		} else if(localname.equals("serializeSetFlagList")) {
			MyLog.logV("startElement on CScene",localname);
			// Points the inherited mRefArrayFlag at mArrayFlagCheck, the list that
			// initOnStartScece later reads.
			mRefArrayFlag = mArrayFlagCheck;
			result = false;
		} else {
			MyLog.logV("startElement on CScene unknown ",localname);
			super.onStartElement(localname);
			result = false;
		}
		return result;
	}
	@Override
	public boolean onEndElement(String text) {
		boolean result = super.onEndElement(text);
		if (mMode == MODE.BGFILENAME) {
			// Takes the number from the stored lowercase name: "bg012.png" gives "012", so
			// mIndexBG becomes 12. A name shorter than five characters, or a part that is not
			// numeric, throws and is ignored, which leaves mIndexBG unchanged (-1 if never set).
			try {
			String strNumPart = mBGFileName.substring(2, 5); // three digits after the two-character prefix
				mIndexBG = Integer.valueOf(strNumPart);
			} catch (Exception e) {
				;
			}
		} else if (mMode == MODE.STRING) {
			// Moves to the next direction slot after each string element, so the first four
			// strings fill up, left, right and down in turn.
			++mIndexLoadString;
		}
		mMode = MODE.NONE;
		return result;
	}
	@Override
	public boolean getData(String text) {
		boolean result = false;
		
		MyLog.logV("start Data on CScene ", text);
		switch (mMode) {
		case BGFILENAME:
			// Stored lowercased, so the number parse in onEndElement and any later comparisons see
			// lowercase text.
			mBGFileName = text.toLowerCase();
			result = true;
			break;
		case STRING:
			// Strings after the fourth are dropped, and getData reports false for them.
			if (0 <= mIndexLoadString && mIndexLoadString < SCENE_DIR_MAX) {
				mNameLink[mIndexLoadString]  = text;
				result = true;
			}
			break;
		default:
			result = super.getData(text);
			break;
		}

		return result;
	}
	@Override
	public void debugObject() {
		super.debugObject();
		Iterator<CPosList> it = mArrayPointList.iterator();
		while (it.hasNext()) {
			CPosList posL = it.next();
			posL.debugObject();
		}
		for (int i=0; i<mArrayGrObjList.size(); ++i) {
			CGraphicObj grObj = mArrayGrObjList.get(i);
			grObj.debugObject();
		}
	}
	
}
