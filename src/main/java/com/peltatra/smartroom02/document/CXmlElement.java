/*
 * Base for objects built from XML, driven by a reader that calls onStartElement, getData and
 * onEndElement on the element currently in use. In this base, a <Name> start tag makes the
 * following text become the object's name, and the element's own closing tag asks the root,
 * through setCurElement, to make the parent current again. setRootAndParent must be called before
 * that closing tag, since it supplies the root and the parent. A static indent string shared by
 * every instance grows by one tab per setRootAndParent and shrinks on each own closing tag, so
 * debug logs show nesting.
 */
package com.peltatra.smartroom02.document;

import com.peltatra.smartroom02.MyLog;

/**
 * #1 ここで使うXmlのタグは中身が以下のような形式になっているものとする。
 * 
 *  <Name dataType="string">Welcome to Heaven</Name>
 *  
 * <Name>タグの中身はこのオブジェクトの名前として保持される。
 */

abstract public class CXmlElement {

	private	 static	String	mDebugPreSpace = "";//MyLog用にlogcatにデバッグ表示させる時に先頭にタブ文字を必要な数付け加えるためのもの。
	private	 boolean	isNameElement = false;	// <Name>タグ（但し、<NameWhile>は含まない）のエレメントである場合セットされる。以降のgetData()該当
	protected String	mDebugPreSpaceOfThis = null;	//このオブジェクト生成時点のmDebugPreSpace。debugObject()での表示に使う
	
	/** 自分の親構造体へのポインタ */
	CXmlElement	myParent = null;
	/** 自分の構造体の根へのポインタ */
	CXmlElement myRoot = null;
	/** タグの名前を文字列で持つ。これがnullの場合は、閉じタグの処理を行わない */
	String	myElementName = null;
	/** <Name>タグで指定されたオブジェクトの名前 */
	String	myObjectname = null;
	/** このオブジェクト（エレメント）が機能するかどうかを表す。 */
	boolean	isEnable = true;
	
	
	/**
	 * @return the myObjectname */
	public String getMyObjectname() {
		return myObjectname;
	}
	/** オブジェクトの名前をセットする */
	public void setMyObjectname(String myObjectname) {
		this.myObjectname = myObjectname;
	}
	
	/** 現在のデバッグ用インデントを記録するだけのコンストラクタ */
	CXmlElement()
	{
		// The snapshot is taken before setRootAndParent deepens the indent, so debugObject prints
		// the depth the object was created at.
		this.setDebugPreSpaceOfThis(mDebugPreSpace);
	}
	
	
	
	
	/**
	 * @return the isNameElement
	 */
	protected boolean isNameElement() {
		return isNameElement;
	}
	/**
	 * @param isNameElement the isNameElement to set
	 */
	protected void setNameElement(boolean isNameElement) {
		this.isNameElement = isNameElement;
	}
	/**
	 * @return the myParent
	 */
	public CXmlElement getParent() {
		return myParent;
	}
	
	public CXmlElement getRoot() { return myRoot; }
	
	public String	getElementName() { return myElementName; }
	
	
	
	
	
	
	/** ゲッター・セッター */
	public boolean isEnable() {
		return isEnable;
	}
	public void setEnable(boolean isEnable) {
		this.isEnable = isEnable;
	}
	
	
	
	
	
	
	/**
	 * 根と親をセットし、デバッグ用インデントを1段深くする。
	 * @param root 構造体の根
	 * @param parent 自分がぶら下がる親の構造体。
	 */
	public void	setRootAndParent(CXmlElement root, CXmlElement parent)
	{
		this.myRoot = root;
		this.myParent = parent;
		
		this.incDebugPreSpace();
	}
	
	/**
	 * 開始タグが来た際の処理。<Name>タグならtrue。
	 */
	public boolean onStartElement(String name) {
		// equals is exact and case-sensitive, so "NameWhile" or "name" does not start name
		// capture.
		boolean retValue = false;
		
		// 以降のgetData()でこのオブジェクトの名前を受け取る
		if(name.equals("Name"))
		{
			setNameElement(true);
			retValue = true;
		}
		return retValue;
	}
	/**
	 *  タグの中身の文字列を受け取る。
	 *  <Name>タグの中身であれば、それをこのオブジェクトの名前としてセットしてtrue。
	 */
	public boolean getData(String info) {
		boolean retValue = false;
		// The flag stays set until an end tag reaches onEndElement on an element whose element
		// name is non-null, so any text arriving before then overwrites the name.
		if( isNameElement() )
		{
			setMyObjectname(info);
			retValue = true;
		}
		return retValue;
	}
	
	/** オブジェクトが閉じタグに到達した
	 * 引数は、閉じタグの文字列
	 * 
	 * 自分の閉じタグであれば、rootのcurElementを親に戻してtrueを返す。
	 * */
	public boolean onEndElement(String localname) {
		
		boolean retValue = false;
		
		// An element without an element name never recognises a closing tag, never hands control
		// back and never clears the Name flag.
		if( getElementName() != null )
		{
			// The comparison ignores case, so </cvalueset> also closes a CValueSet.
			if( getElementName().equalsIgnoreCase(localname) )	//自分の閉じタグが来た時のみ
			{
				assert(myRoot != null);
				// The root's override decides which element receives later events; here control
				// passes to the parent before the indent is reduced.
				myRoot.setCurElement(myParent);
				
				this.decDebugPreSpace();
				
				retValue = true;
			}
			
			// Cleared on any end tag, such as </Name>, not only on this element's own closing tag.
			if( isNameElement() )
			{
				setNameElement(false);
			}
		}
		return retValue;
	}



	/** 処理中の要素を切り替える。根となるクラスでオーバーライドされる想定で、
	 * ここでは呼ばれないはず。
	 */
	public boolean setCurElement(CXmlElement object)
	{
		// Only a root subclass's override switches elements; reaching this base version counts as
		// a logic error when assertions are enabled.
		assert(false);
		return false;
	}
	
	
	
	public String getDebugPreSpaceOfThis() {
		return mDebugPreSpaceOfThis;
	}

	protected void setDebugPreSpaceOfThis(String mDebugPreSpaceOfThis) {
		this.mDebugPreSpaceOfThis = mDebugPreSpaceOfThis;
	}
	private void incDebugPreSpace()
	{
		mDebugPreSpace += "\t";
	}
	protected String getDebugPrespace()
	{
		return mDebugPreSpace;
	}
	private void	decDebugPreSpace()
	{
		int indexLast = mDebugPreSpace.length() - 1;
		// At length 1 or 0 the string is left unchanged, so the last remaining tab is never
		// removed.
		if( indexLast > 0 )
		{
			mDebugPreSpace = mDebugPreSpace.substring(0, indexLast);
		}
	}

	
	public void	debugObject()
	{
		MyLog.logV("debugObject", getDebugPreSpaceOfThis() + getElementName() +":" + getMyObjectname() );
	}
}
