/*
 * Holds one flag reference from the XML: its flag number, resolved by name through the root
 * document, and the value it is expected to have in a check list or is given in a set list. Name
 * and Enable start tags choose how the following text is read.
 */
package com.peltatra.smartroom02.document;

import com.peltatra.smartroom02.MyLog;

public class CEvFlag extends CXmlElement {
    private int mIndexFlag = -1;
    private boolean mEnabledOnEvent = false;
    protected enum MODE {
        MODE_NONE,
        MODE_NAME,
        MODE_ENABLE,
    }
    /**
     * Set only by the Name and Enable start tags, so it persists across later text.
     */
    private MODE mMode = MODE.MODE_NONE;

    public CEvFlag() {
        myElementName = "CEventFlag";
    }

    public int getIndexOfFlag() {
        return mIndexFlag;
    }

    public boolean isEnabledOnEvent() {
        return mEnabledOnEvent;
    }

    public void setmEnabledOnEvent(boolean enabledOnEvent) {
        mEnabledOnEvent = enabledOnEvent;
    }

    public void setMode(MODE modeName) {
        mMode = modeName;
    }

    @Override
    public boolean onStartElement(String localname) {
        boolean result = false;
        if ("Name".equals(localname)) {
            setMode(MODE.MODE_NAME);
            result = true;
        }
        else if ("Enable".equals(localname)) {
            setMode(MODE.MODE_ENABLE);
            result = true;
        }
        return result;
    }

    @Override
    public boolean getData(String text) {
        boolean result = false;
        try {
            switch (mMode) {
                case MODE_NAME: {
                    CDocument doc = (CDocument)myRoot;
                    // An unknown name yields -1 from the document lookup.
                    mIndexFlag = doc.getFlagNumByName(text);
                    setMyObjectname(text);
                }
                break;
                case MODE_ENABLE:
                    // Only the exact lower-case strings change the value; any other text, such as
                    // "TRUE", leaves it as it was.
                    if ("true".equals(text)) {
                        mEnabledOnEvent = true;
                    }
                    else if ("false".equals(text)) {
                        mEnabledOnEvent = false;
                    }
                    break;
                default:
                    break;
            }
        } catch (Exception e) {
            MyLog.logD("exception", e.getMessage());
            assert (false);
        }

        // Returns false in every case.
        return result;
    }

    @Override
    public void debugObject() {
        super.debugObject();
    }
}
