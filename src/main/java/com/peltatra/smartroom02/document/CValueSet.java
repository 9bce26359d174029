/*
 * Holds one condition parsed from XML: it compares a game variable's current value with a number
 * or a named value under one of five relations. The XML reader feeds it start tags, text and end
 * tags. A VariableString, ValueString or Relation start tag sets the mode, and the next text is
 * stored as the matching raw string. The element's own closing tag then resolves those strings
 * through the root CDocument into a variable index, an integer and a relation. isRelationSatisfied
 * gives meaningful answers only after that closing tag has been handled.
 */
package com.peltatra.smartroom02.document;

import com.peltatra.smartroom02.MyLog;

public class CValueSet extends CXmlElement {

	protected enum MODE
	{
		NONE,
		NAME,
		VARIABLE,
		VALUE,
		RELATION,
	}
	protected enum	VAR_RELATION {
		VAR_SMALLER,	//未満
		VAR_LESS,		//以下
		VAR_EQUAL,		//同じ
		VAR_MORE,		//以上
		VAR_BIGGER,		//より大きい
	}
	/**
	 * Parallel to mRelations: the string at index i selects the relation at index i, so both
	 * arrays must keep the same order and length; for example "less" matches index 1, giving
	 * VAR_LESS.
	 */
	static final String	mRelationStrings[] = {
		"SMALLER",	//未満
		"LESS",		//以下
		"EQUAL",	//同じ
		"MORE",		//以上
		"BIGGER",	//より大きい
		};

	
	static final VAR_RELATION mRelations[] = {
		VAR_RELATION.VAR_SMALLER,	//未満
		VAR_RELATION.VAR_LESS,		//以下
		VAR_RELATION.VAR_EQUAL,		//同じ
		VAR_RELATION.VAR_MORE,		//以上
		VAR_RELATION.VAR_BIGGER,	//より大きい
	};

	
	private VAR_RELATION	mRelation = VAR_RELATION.VAR_EQUAL;
	private MODE mMode = MODE.NONE;				// この状態で、VARIABLE,VALUE,RELATIONのどの文字列をセットするかを決める。

	private int	 mIndexVariable = -1;	//変数のEnumの値
	private	int mValue = -1;		//比較したい値
	private String mNameOfVariable = null;	//変数の名前
	private String mNameOfValue = null;		//比較値の文字列表現（数値または、変数系の名前が来る）
	private String mNameOfRelation = null;	//関係の名前（EQUAL or LESS or etc)

	public	 CValueSet()
	{
		// The base onEndElement compares end tags against this name; without it the own closing
		// tag would never be recognised and no conversion would run.
		myElementName = "CValueSet";
		setRelation(VAR_RELATION.VAR_EQUAL);	// デフォルトで等しい
	}
	
	public VAR_RELATION getRelation() {
		return mRelation;
	}
	private void setRelation(VAR_RELATION relation) {
		mRelation = relation;
	}

	/* 変数VARIABLEの現在値と値VALUEが関係RELATIONを満たしていたらtrue
	 * */
	public boolean isRelationSatisfied()
	{
		// Reads the variable's live value from the CGameData singleton on each call and puts it on
		// the left of the comparison; with live value 3 and stored value 5, VAR_LESS gives 3 <= 5,
		// true, while VAR_MORE gives false. The index and the stored value are both -1 until the
		// closing tag is processed.
		boolean retValue = false;
		int value ;
		value = CGameData.getInstance().getValueOfVariable(mIndexVariable);
		switch(getRelation())
		{
		case VAR_SMALLER:
			if(value < getValue())
			{
				retValue = true;
			}else
			{
				retValue = false;
			}
			break;
		case VAR_LESS:
			if(value <= getValue())
			{
				retValue = true;
			}else
			{
				retValue = false;
			}
			break;
		case VAR_EQUAL:
			if(value == getValue())
			{
				retValue = true;
			}else
			{
				retValue = false;
			}
			break;
		case VAR_MORE:
			if(value >= getValue())
			{
				retValue = true;
			}else
			{
				retValue = false;
			}
			break;
		case VAR_BIGGER:
			if(value > getValue())
			{
				retValue = true;
			}else
			{
				retValue = false;
			}
			break;
		default:
			assert(false);
			break;
		}
		return retValue;
	}

	/*引数が整数として解釈できる文字列なら、trueを返す */
	static public boolean isDigitString(String src)
	{
		// Integer.parseInt accepts an optional sign, so "-5" and "+7" count as digits, while
		// "12a", an empty string or null make it throw and give false; each success is logged.
		boolean retValue = false;
		
		try {
			int number = Integer.parseInt(src);
			MyLog.logV("info", src + " is number:" + number);
			retValue = true;
		} catch(Exception e)
		{
			retValue = false;
		}
		return retValue;
	}
	
	/** モードセット */
	protected void setMode(MODE mode) {
		mMode = mode;
	}
	/** モードget */
	protected MODE getMode()
	{
		return mMode;
	}
	
	public int getVariable() {
		return mIndexVariable;
	}
	private void setVariable(int mIndexVariable) {
		this.mIndexVariable = mIndexVariable;
	}
	public int getValue() {
		// Checked only when assertions are enabled, so a negative number parsed from ValueString
		// trips it in that case.
		assert(mValue>=0);
		return mValue;
	}
	private void setValue(int mValue) {
		this.mValue = mValue;
	}
	/**
	 * @return the mNameOfVariable */
	public String getNameOfVariable() {
		return mNameOfVariable;
	}
	/**
	 * @param mNameOfVariable the mNameOfVariable to set
	 */
	private void setNameOfVariable(String mNameOfVariable) {
		this.mNameOfVariable = mNameOfVariable;
	}
	/**
	 * @return the mNameOfValue
	 */
	public String getNameOfValue() {
		return mNameOfValue;
	}
	/**
	 * @param mNameOfValue the mNameOfValue to set
	 */
	private void setNameOfValue(String mNameOfValue) {
		this.mNameOfValue = mNameOfValue;
	}
	/**
	 * @return the mNameOfRelation
	 */
	public String getNameOfRelation() {
		return mNameOfRelation;
	}
	/**
	 * @param mNameOfRelation the mNameOfRelation to set
	 */
	public void setNameOfRelation(String mNameOfRelation) {
		this.mNameOfRelation = mNameOfRelation;
	}	

	/************** <override members> ********************/
	/**
	 * VariableString/ValueString/Relationのelementの開始タグが
	 * 来た場合、modeをセットする。それ以外は親クラスの処理に渡す。
	 */
	@Override
	public boolean onStartElement(String localname) {
		boolean retValue = super.onEndElement(localname);
		if(retValue == false)
		{
			// These child tag names are matched case-sensitively; any other tag, including <Name>,
			// goes to the base onStartElement, which handles name capture.
			if("VariableString".equals(localname))
			{
				setMode(MODE.VARIABLE);
				retValue = true;
			}else if("ValueString".equals(localname))
			{
				setMode(MODE.VALUE);
				retValue = true;
			}else if("Relation".equals(localname))
			{
				setMode(MODE.RELATION);
				retValue = true;
			}else
			{
				super.onStartElement(localname);
			}
		}
		return retValue;
	}
	/*現在のモードに応じて、それぞれの文字列を取得する。
	 * それ以外のモードでは親クラスの処理に渡してfalse.
	 *  */
	@Override
	public boolean getData(String info) {
		boolean retValue = false;
		
		// Mode is cleared when a child tag closes, so text between the child tags goes to none of
		// the three fields.
		switch(getMode())
		{
		case VARIABLE:
			setNameOfVariable(info);
			retValue = true;
			break;
		case VALUE:
			setNameOfValue(info);
			retValue = true;
			break;
		case RELATION:
			setNameOfRelation(info);
			retValue = true;
			break;
		default:
			 super.getData(info);	//親へ
			break;
		}
		
		return retValue;
	}

	/**
	 * 自分の閉じタグが来た場合、VariableString,ValueString,Relationそれぞれの
	 * 文字列を内部データに変換する
	 */
	@Override
	public boolean onEndElement(String localname) {
		boolean retValue = super.onEndElement(localname);
		// Runs on every end tag, so closing a child such as </Relation> also ends capture of that
		// child's text.
		setMode(MODE.NONE);
		
		if(retValue)	// 自分のタグだった場合のみ
		{
			// The root must be a CDocument; it maps the variable name to its index and maps a
			// non-numeric ValueString to a number.
			CDocument doc = (CDocument)myRoot;

			//VariableStringの文字列を元に、enum値を求めてセット
			setVariable(doc.getVariableNumByName(mNameOfVariable));
			//ValueStringの内容を関係の数値の値としてセット
			if(isDigitString(getNameOfValue()))
			{
				// Numeric text such as "10" is used directly; any other text is treated as a name
				// and looked up in the document.
				int value = Integer.parseInt(getNameOfValue());
				setValue(value);
			}else	// 変数系の名前
			{
				int value = doc.getValueNumByEnumName(getNameOfValue());
				setValue(value);
			}
			
			//Relationの文字列を関係として求めてセット ("EQUAL" or "less" etc)
			for(int cnt=0; cnt<mRelationStrings.length; cnt++) {
				// The match ignores case; if no string matches, including when the relation name
				// is null, the loop ends without a change and the relation keeps its previous
				// value, EQUAL by default.
				if(mRelationStrings[cnt].equalsIgnoreCase(getNameOfRelation()) )
				{
					setRelation( mRelations[cnt] );
					break;
				}
			}

			// The variable and value names are cleared after conversion, but the relation name is
			// kept.
			mNameOfVariable = null;
			mNameOfValue = null;
		}

				
		return retValue;
	}


	
}
