/*
 * Base for elements gated by flag conditions: CEventFlag children parsed inside CheckFlags are
 * collected, and checkFlags compares each one against its current value in CGameData.
 * mRefArrayFlag chooses which list a new CEventFlag joins, so subclasses can redirect children to
 * their own lists.
 */
package com.peltatra.smartroom02.document;

import java.util.ArrayList;

public class CFlagChecker extends CXmlElement {
    protected ArrayList<CEvFlag> mArrayFlagCheck = new ArrayList<CEvFlag>();
    /**
     * Target list for new CEventFlag children; null outside CheckFlags unless a subclass sets it,
     * and a CEventFlag tag needs it non-null.
     */
    protected ArrayList<CEvFlag> mRefArrayFlag = null;
    public enum MODE {
        NONE,
    }
    private MODE mMode = MODE.NONE;

    public MODE getMode() {
        return mMode;
    }

    public void setMode(MODE mode) {
        mMode = mode;
    }

    public boolean checkSituation() {
        return checkFlags();
    }

    /**
     * True when every flag's current value equals its expected value, and also when the list is
     * empty; the first mismatch stops the scan.
     */
    protected boolean checkFlags() {
        boolean result = false, bBreak = false;
        for (int i = 0; i < mArrayFlagCheck.size(); ++i) {
            CEvFlag flag = mArrayFlagCheck.get(i);
            boolean bFlag = CGameData.getFlag(flag.getIndexOfFlag());
            if (bFlag != flag.isEnabledOnEvent()) {
                bBreak = true;
                break;
            }
        }

        if (!bBreak) {
            result = true;
        }
        return result;
    }

    @Override
    public boolean onStartElement(String localname) {
        boolean result = false;
        if ("CEventFlag".equals(localname)) {
            CEvFlag flag = new CEvFlag();
            flag.setRootAndParent(myRoot, this);
            assert (mRefArrayFlag != null);
            mRefArrayFlag.add(flag);
            // The new flag becomes the current element, so the document forwards its Name and
            // Enable tags and text to it.
            myRoot.setCurElement(flag);
            result = true;
        }
        else if("CheckFlags".equals(localname)) {
            // 比較対象のArrayにCheckFlagArrayをセット
            mRefArrayFlag = mArrayFlagCheck;
            result = true;
        }
        else {
            result = super.onStartElement(localname);
        }
        return result;
    }

    @Override
    public boolean getData(String text) {
        return super.getData(text);
    }

    @Override
    public boolean onEndElement(String localname) {
        boolean result = false;
        setMode(MODE.NONE);
        if ("CheckFlags".equals(localname)) {
            // Only the CheckFlags end clears the target; this branch returns false without calling
            // the parent class.
            mRefArrayFlag = null;
        }
        else {
            result = super.onEndElement(localname);
        }
        return result;
    }

    @Override
    public void debugObject() {
        super.debugObject();
        for (CEvFlag flg: mArrayFlagCheck) {
            flg.debugObject();
        }
    }
}
