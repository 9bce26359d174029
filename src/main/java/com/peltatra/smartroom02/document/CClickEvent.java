/*
 * Holds one click-triggered event read from the scene XML. Its inherited flag and value conditions
 * decide whether it fires. Its own lists hold the flags and variables to write when it does, plus
 * a message index, a sound index and a target scene name. Msg, SoundName and MoveScene start tags
 * pick how the next text is read, while SetFlags and ValueSetForSet point the inherited child-list
 * targets at the set lists. setSituation later copies those set lists into the static CGameData
 * store.
 */
package com.peltatra.smartroom02.document;

import com.peltatra.smartroom02.MyLog;

import java.util.ArrayList;

public class CClickEvent extends CFlagValueChecker {
    /**
     * Chooses how getData reads text; only the Msg, SoundName and MoveScene start tags change it,
     * so each choice stays in effect until another of them arrives.
     */
    private CClickEvent.MODE mMode = CClickEvent.MODE.NONE;
    private ArrayList<CEvFlag> mArraySetFlag = new ArrayList<CEvFlag>();
    private ArrayList<CValueSet> mArraySetValue = new ArrayList<CValueSet>();
    /**
     * Both indexes stay -1 when the event has no Msg or SoundName child.
     */
    private int mIndexMsg = -1;
    private int mIndexSound = -1;
    private String mNameOfMoveScene = null;

    private enum MODE {
        NONE,
        NAME,
        MSG,
        SOUND,
        MOVESCENE
    }

    public CClickEvent() {
        myElementName = "CClickEvent";
    }

    public int getIndexMsg() {
        return mIndexMsg;
    }

    public int getIndexSound() {
        return mIndexSound;
    }

    public String getNameOfMoveScene() {
        return mNameOfMoveScene;
    }

    /**
     * Writes every set flag, then every set variable, into CGameData; returns true only if no
     * exception was thrown, and writes made before a failure are not undone.
     */
    public boolean setSituation() {
        boolean result = false;
        try {
            for (int index = 0; index < mArraySetFlag.size(); ++index) {
                CEvFlag flag = mArraySetFlag.get(index);
                assert (flag.getIndexOfFlag() >= 0);
                CGameData.setFlag(flag.getIndexOfFlag(), flag.isEnabledOnEvent());
            }
            for (int index = 0; index < mArraySetValue.size(); ++index) {
                CValueSet valSet = mArraySetValue.get(index);
                assert (valSet.getVariable() >= 0);
                CGameData.setValueOfVariable(valSet.getVariable(), valSet.getValue());
            }
            result = true;
        }
        catch(Exception e) {
            MyLog.logD("exception", e.getMessage());
        }
        return result;
    }

    @Override
    public boolean onStartElement(String localname) {
        boolean result = false;
        try {
            if ("Msg".equals(localname)) {
                mMode = MODE.MSG;
                result = true;
            } else if ("SetFlags".equals(localname)) {
                // Later CEventFlag children go to the set list instead of the check list; this
                // branch leaves result false.
                mRefArrayFlag = mArraySetFlag;
            } else if ("SoundName".equals(localname)) {
                mMode = MODE.SOUND;
                result = true;
            } else if ("MoveScene".equals(localname)) {
                mMode = MODE.MOVESCENE;
                result = true;
            } else if ("ValueSetForSet".equals(localname)) {
                // setValueに渡す配列をセット
                mRefArrayValueSet = mArraySetValue;
                result = true;
            } else if ("Name".equals(localname)) {
                result = super.onStartElement(localname);
            } else {
                result = super.onStartElement(localname);
            }
        }
        catch (Exception e) {
            MyLog.logD("exception", e.getMessage());
            assert (false);
        }
        return result;
    }

    @Override
    public boolean getData(String text) {
        boolean result = false;

        try {
            CDocument doc = (CDocument)myRoot;
            switch (mMode) {
                case MSG:
                    // A name missing from the document's message map yields -1, which is stored as
                    // is.
                    mIndexMsg = doc.getMsgNumberByName(text);
                    result = true;
                    break;
                case SOUND:
                    // The lookup ignores case and registers an unknown name, so a new sound gets
                    // the next free index rather than -1.
                    mIndexSound = doc.getSoundNumberByName(text);
                    result = true;
                    break;
                case MOVESCENE:
                    mNameOfMoveScene = text;
                    result = true;
                    break;
                default:
                    result = super.getData(text);
                    break;
            }
        }
        catch(Exception e) {
            MyLog.logD("exception", e.getMessage());
            assert (false);
        }
        return result;
    }

    @Override
    public boolean onEndElement(String text) {
        if ("SoundName".equals(text)) {
            MyLog.logV("tag", "sound");
        }
        return super.onEndElement(text);
    }

    @Override
    public void debugObject() {
        super.debugObject();
        for (CEvFlag flg: mArraySetFlag) {
            flg.debugObject();
        }
    }
}
