/*
 * Holds an ordered list of sequence steps with a cursor on the current one. Callers read the
 * current step's action and parameters, then advance with nextSequence. Steps are parsed from
 * CSeq1Data children, and an end-marker step is appended when the element closes.
 */
package com.peltatra.smartroom02.document;

import java.util.ArrayList;

public class CSequenceObject extends CFlagValueChecker {
	protected ArrayList <CSeq1Data> mArraySeq;
	private int mIndexOfSequence;
	public CSequenceObject() {
		mArraySeq = new ArrayList <CSeq1Data>();
		resetSequence();
		myElementName = "CSequence";
	}

	
	public void resetSequence() {
		mIndexOfSequence = 0;
	}
	/**
	 * Advances only while a later step exists. At the last step (for example index 2 of 3) it
	 * returns false and the cursor stays put.
	 */
	public boolean nextSequence() {
		boolean result = false;
		if (mIndexOfSequence < mArraySeq.size()-1) {
			++mIndexOfSequence;
			result = true;
		}
		return result;
	}
	public CSeq1Data.SEQ_DOWHAT whatToDo() {
		CSeq1Data.SEQ_DOWHAT result =  CSeq1Data.SEQ_DOWHAT.doNONE;
		CSeq1Data curData =  mArraySeq.get(mIndexOfSequence);
		assert(null != curData);
		result = curData.getDoWhat();
		return result;
	}
	/**
	 * Index 0 or 1 selects a parameter; any other index gives null.
	 */
	public String getParamStrByIndex(int index) {
		String strParam = null;
		CSeq1Data curData =  mArraySeq.get(mIndexOfSequence);
		assert(null != curData);
		switch(index) {
		case 0:
			strParam = curData.getParam0();
			break;
		case 1:
			strParam = curData.getParam1();
			break;
		default:
			break;
		}
		return strParam;
	}
	@Override
	public boolean onStartElement(String localname) {
		boolean result = false;
		if (localname.equals("CSeq1Data")) {
			CSeq1Data seq1data = new CSeq1Data();
			CDocument doc = CDocument.getInstance();
			// Made the current parse target through the document singleton, so its child elements
			// fill it.
			doc.setCurElement(seq1data);
			mArraySeq.add(seq1data);
			seq1data.setRootAndParent(getRoot(), this);
			result = true;
		} else {
			result = super.onStartElement(localname);
		}
		return result;
	}
	@Override
	public boolean onEndElement(String localname) {
		boolean result = super.onEndElement(localname);
		// When super reports true, a doEND_SEQUENCE step is appended, so the step list ends with
		// that marker.
		if (result) {
				// terminate the sequence with an end marker
				CSeq1Data seq1data = new CSeq1Data();
				seq1data.setDoWhat(CSeq1Data.SEQ_DOWHAT.doEND_SEQUENCE);
				mArraySeq.add(seq1data);
				seq1data.setRootAndParent(getRoot(), this);
		}
		return result;
	}
	
}
