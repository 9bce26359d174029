/*
 * Holds one clickable polygon region parsed from XML. The region is a list of Point vertices plus
 * CClickEvent children, and it answers two questions: whether a point lies inside it (isIn) and
 * which event, if any, a click on it triggers (checkEvent). onStartElement adds vertices and
 * events in document order and hands each new child to the root as the current element, so the
 * child's own content is parsed into it. CScene.isInPosList calls isIn first, then
 * checkEvent(false) to see whether an event applies without running it.
 */
package com.peltatra.smartroom02.document;

import com.peltatra.smartroom02.CGameSound;
import com.peltatra.smartroom02.MyLog;
import com.peltatra.smartroom02.task.CGame;

import java.util.ArrayList;

public class CPosList extends CXmlElement {
	ArrayList<CPoint> mArrayPosition ;
	ArrayList<CClickEvent> mArrayClickEv ;
	public CPosList() {
		mArrayPosition = new ArrayList<CPoint>();
		mArrayClickEv = new ArrayList<CClickEvent>();
		myElementName = "CPosList";
	}

	/**
	 * Scans the events in list order and stops at the first whose situation check passes, so
	 * earlier events take priority. It returns that event's message, or null when none passes.
	 * With bEvExec false nothing changes, which lets callers probe. With true it also applies the
	 * event's situation, plays its sound when the index is 0 or more, and requests a direct move
	 * when the named scene exists.
	 */
	public String checkEvent(boolean bEvExec) {
		String strResult = null;
		
			for (int i=0; i<mArrayClickEv.size(); ++i) {
				final CClickEvent clickEv = mArrayClickEv.get(i);
				MyLog.logV("info", "check "+ clickEv.getMyObjectname());  
				if (clickEv.checkSituation()) {
					CDocument doc = CDocument.getInstance();
					strResult = doc.getMsg(clickEv.getIndexMsg());
					if (bEvExec) {
						clickEv.setSituation();
						if (clickEv.getIndexSound() >= 0) {
							CGameSound gSound = CGameSound.getInstance(); 
							gSound.playSE(clickEv.getIndexSound());
						}
						String strMoveTo = clickEv.getNameOfMoveScene();
						int indexScene = doc.getSceneNumByName(strMoveTo); 
						if (indexScene >= 0) {
							CGame.getInstance().requestMove(CGame.MOVE_REQUEST.MVREQ_DIRECT, indexScene);
						} 
					}
					break;
	            }
	        }
		return strResult;
	}
	/**
	 * Winding-number test over the closed polygon, where a nonzero count means inside. Example:
	 * for the square (0,0),(10,0),(10,10),(0,10) and target (5,5), only edge (10,0)->(10,10)
	 * crosses y=5 with both ends at or right of x=5. That edge rises in y, so the count becomes 1
	 * and the result is true.
	 */
	public boolean isIn(CPoint posTarget) {
		int iCountCrossing = 0;
		CPoint point0 = mArrayPosition.get(0);
		boolean bFlag0x = false;
	    if (posTarget.getX() <= point0.getX()) {
	    	bFlag0x = true;
	    }
	    boolean bFlag0y = false;
	    if (posTarget.getY() <= point0.getY()) {
	    	bFlag0y = true;
	    } 
	    // check all rays.
	    for (int index=1; index <= mArrayPosition.size(); ++index) {
	    	// When index equals size it wraps to 0, which adds the closing edge from the last
	    	// vertex back to the first.
	    	int indexOfObject = index % mArrayPosition.size();
	    	CPoint point1 = mArrayPosition.get(indexOfObject);
		    boolean bFlag1x = false;
		    if (posTarget.getX() <= point1.getX()) {
		    	bFlag1x = true;
		    }
		    boolean bFlag1y = false;
		    if (posTarget.getY() <= point1.getY()) {
		    	bFlag1y = true;
		    } 
		   if (bFlag0y != bFlag1y) {
		       if (bFlag0x == bFlag1x) {
		          if (bFlag0x) {
		        	  if (bFlag0y) {
		        		  iCountCrossing --;
		        	  } else {
		        		  iCountCrossing ++;
		        	  }
		          }
		       } else {
		    	   // The edge straddles the target's x, so this interpolates the edge's x at the
		    	   // target's y and counts only when the target is at or left of it. The y flags
		    	   // differ here, so the divisor is nonzero.
		    	   if (posTarget.getX() <= point0.getX() + (point1.getX()-point0.getX())*(posTarget.getY() - point0.getY())/(point1.getY()-point0.getY())) {
		    		   if (bFlag0y) {
		    			   iCountCrossing --;
		    		   } else {
		    			   iCountCrossing ++;
		    		   }
		    	   }
		       }
		   }
		   // step...
		   point0 = point1;
		   bFlag0x = bFlag1x;
		   bFlag0y = bFlag1y;
	    }
		boolean result = false;
		if (iCountCrossing != 0) {
			result = true;
		}
		return result;
	}

	@Override
	public boolean onStartElement(String localname) {
		boolean result = true;
		if ("Point".equals(localname)) {
			CPoint pos = new CPoint();
			pos.setRootAndParent(myRoot,  this);
			mArrayPosition.add(pos);
			myRoot.setCurElement(pos);
			result = false;
		} else if ("CClickEvent".equals(localname)) {
			CClickEvent event = new CClickEvent();
			event.setRootAndParent(myRoot,  this);
			mArrayClickEv.add(event);
			myRoot.setCurElement(event);
			result = false;
		} else {
			super.onStartElement(localname);
			result = false;
		}
		return result;
	}

	
	@Override
	public boolean getData(String text) {
		super.getData(text);
		return false;
	}
	@Override
	public void debugObject() {
		super.debugObject();
		for (int i=0; i<mArrayClickEv.size(); ++i) {
			final CClickEvent oEv = mArrayClickEv.get(i);
			oEv.debugObject();
		}
	}

}
