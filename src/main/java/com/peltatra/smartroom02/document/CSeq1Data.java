/*
 * Models one step of a scripted sequence: an action kind from SEQ_DOWHAT plus two optional string
 * parameters. During parsing, onStartElement picks a mode from the child element name, getData
 * stores the text under that mode, and onEndElement resets the mode and converts the stored action
 * name into an enum value through a static lookup map. The map is built once, on the first
 * construction, by pairing s_strArrayToDo with a matching enum array index by index.
 */
package com.peltatra.smartroom02.document;

import java.util.HashMap;
import java.util.Map;

public class CSeq1Data extends CXmlElement {
	public enum SEQ_DOWHAT {
		doNONE,
		doMOVIE,
		doMSG,
		doPLAY_SE,
		doWAIT,
		doSET_FLAG,
		doSET_VALUE,
		doMOVE_SCENE,
		doFADE,
		doBGM,
		doEND_SEQUENCE,
	};
	/**
	 * Must stay in the same order as SEQ_DOWHAT and doWhats, because the map pairs them by index.
	 */
	static final String[] s_strArrayToDo =
	{
		"doNONE",
		"doMOVIE",
		"doMSG",
		"doPLAY_SE",
		"doWAIT",
		"doSET_FLAG",
		"doSET_VALUE",
		"doMOVE_SCENE",
		"doFADE",
		"doBGM",
		"doEND_SEQUENCE"
	};

	/**
	 * Shared by all instances; it stays null until the first constructor call fills it.
	 */
	static Map<String, SEQ_DOWHAT> sMapDoWhat;
	private SEQ_DOWHAT mDoWhat;
	private String strToDo;
	
	private String mStrParam0;
	private String mStrParam1;
	private int mLoadParamIndex;
	public CSeq1Data() {
		mDoWhat = SEQ_DOWHAT.doNONE;
		strToDo = null;
		mStrParam0 = null;
		mStrParam1 = null;
		mLoadParamIndex = 0;
		if (null == CSeq1Data.sMapDoWhat) {
			CSeq1Data.sMapDoWhat = new HashMap<String, SEQ_DOWHAT>();
			SEQ_DOWHAT doWhats[] = {
					SEQ_DOWHAT.doNONE,
					SEQ_DOWHAT.doMOVIE,
					SEQ_DOWHAT.doMSG,
					SEQ_DOWHAT.doPLAY_SE,
					SEQ_DOWHAT.doWAIT,
					SEQ_DOWHAT.doSET_FLAG,
					SEQ_DOWHAT.doSET_VALUE,
					SEQ_DOWHAT.doMOVE_SCENE,
					SEQ_DOWHAT.doFADE,
					SEQ_DOWHAT.doBGM,
					SEQ_DOWHAT.doEND_SEQUENCE
			};
			// The loop runs over the string array's length, so the enum array must have at least
			// as many entries.
			for (int i=0; i<s_strArrayToDo.length; ++i) {
				sMapDoWhat.put(s_strArrayToDo[i], doWhats[i]);
			}
		}
		myElementName = "CSeq1Data";
	}

	public SEQ_DOWHAT getDoWhat() {
		return mDoWhat;
	}

	public void setDoWhat(SEQ_DOWHAT doWhat) {
		mDoWhat = doWhat;
	}

	public String getParam0() {
		return mStrParam0;
	}

	public void setParam0(String param0) {
		this.mStrParam0 = param0;
	}

	public String getParam1() {
		return mStrParam1;
	}

	public void setParam1(String param1) {
		this.mStrParam1 = param1;
	}

	/**
	 * @return the loadParamIndex
	 */
	public int getLoadParamIndex() {
		return mLoadParamIndex;
	}

	/**
	 * @param loadParamIndex the loadParamIndex to set
	 */
	public void setLoadParamIndex(int loadParamIndex) {
		this.mLoadParamIndex = loadParamIndex;
	}
	enum SEQ1MODE {
		MODE_NONE,
		MODE_DOWHAT,
		MODE_PARAM0,
		MODE_PARAM1
	}
	private SEQ1MODE mMode = SEQ1MODE.MODE_NONE;
	
	public SEQ1MODE getMode() {
		return mMode;
	}

	public void setMode(SEQ1MODE mode) {
		this.mMode = mode;
	}
	/**
	 * Reports whether str is exactly "true" or "false", case-sensitively. Only then is arResult[0]
	 * set to the parsed value, so for "True" it returns false and leaves the array untouched.
	 * arResult needs at least one element.
	 */
	public static boolean isTrueOrFalseString(String str, boolean[] arResult) {
		boolean result = false;
		if (str.equals("true")) {
			result = true;
			arResult[0] = true;
		} else if (str.equals("false")) {
			result = true;
			arResult[0] = false;
		}
		return result;
	}
	@Override
	public boolean onStartElement(String localname) {
		boolean result = false;
		if (localname.equals("strDoWhat")) {
			setMode(SEQ1MODE.MODE_DOWHAT);
		} else if (localname.equals("param0")) {
			setMode(SEQ1MODE.MODE_PARAM0);
		} else if (localname.equals("param1")) {
			setMode(SEQ1MODE.MODE_PARAM1);
		} else {
			assert(false);
		}
		return result;
	}

	@Override
	public boolean getData(String text) {
		// Text that arrives outside the three known child elements is ignored and reported as
		// false.
		boolean result = false;
		switch (getMode()) {
		case MODE_DOWHAT:
			strToDo = text;
			result = true;
			break;
		case MODE_PARAM0:
			setParam0(text);
			result = true;
			break;
		case MODE_PARAM1:
			setParam1(text);
			result = true;
			break;
		default:
			break;
		}

		return result;
	}
	
	@Override
	public boolean onEndElement(String localname) {
		boolean result = super.onEndElement(localname);
		setMode(SEQ1MODE.MODE_NONE);
		assert(null != strToDo);
		// A name that is not in the map gives null, not doNONE.
		setDoWhat(sMapDoWhat.get(strToDo));
		boolean[] arResult = new boolean[1];
		isTrueOrFalseString("true" , arResult);
		return result;
	}
	
}
