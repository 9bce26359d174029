/*
 * Root of the parsed game document: it owns the scenes and sequences, the name-to-number tables
 * for flags, messages, animation parts, variables and sounds, and the language settings, and it
 * keeps the last constructed instance in a static that getInstance returns. The constructor must
 * run before parsing, because it fills the lookup tables that child elements query by name as
 * their text arrives. During parsing every start, text and end event enters here and is either
 * handled or forwarded to mCurrent; a top-level CScene or CSequence becomes a new child and the
 * current element. Closing the CDocument tag indexes scenes by name, selects scene 1 and creates
 * the game data.
 */
package com.peltatra.smartroom02.document;

import android.app.Activity;

import com.peltatra.smartroom02.CGameSound;
import com.peltatra.smartroom02.CMoveButton;
import com.peltatra.smartroom02.DataSrc.CDataMessage;
import com.peltatra.smartroom02.DataSrc.CDataVarAndValName;
import com.peltatra.smartroom02.MyLog;
import com.peltatra.smartroom02.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import javax.microedition.khronos.opengles.GL10;

/**
 * Document本体
 */
public class CDocument extends CXmlElement {
    private ArrayList<CScene> mArrayScene = new ArrayList<CScene>();
    private Map<String, Integer> mMapSceneNameIndex = new HashMap<String, Integer>();
    private ArrayList<CSequenceObject> mArraySequence = new ArrayList<CSequenceObject>();
    /**
     * -1 until the closing CDocument tag sets it to 1; update and getCurScene need a valid index.
     */
    private int mIndexCurScene = -1;
    /**
     * Element that receives forwarded parse events; while it is the document itself, events are
     * handled here.
     */
    CXmlElement mCurrent = this;
    private static CDocument mInstance = null;
    private Map<String, Integer> mMapFlag = new HashMap<String, Integer>();
    private Map<String, Integer> mMapVarAndValue = new HashMap<String, Integer>();
    private Map<String, Integer> mMapMsg = new HashMap<String, Integer>();
    private CDataMessage mDataMsg = new CDataMessage();
    private Map<String, Integer> mMapPartsAnime = new HashMap<String, Integer>();
    private ArrayList<String> mArraySoundName = new ArrayList<String>();
    /**
     * Language chosen for messages, -1 until setIndexOfLangage is called; separate from mLanguage,
     * which holds the one detected from the device locale.
     */
    private int mIndexLanguage = -1;
    CDataVarAndValName mVarAndValName = new CDataVarAndValName();
    CGameData mGameData = null;
    int mLanguage = -1;

    public int getIndexCurScene() {
        return mIndexCurScene;
    }

    public void setCurScene(int indexScene) {

        try {
            // The index is stored before the lookup, so an out-of-range index stays stored even
            // though get throws and the exception is only logged.
            mIndexCurScene = indexScene;
            CScene scene = mArrayScene.get(indexScene);
            scene.initOnStartScece();
            if (scene.getIndexBG() != indexScene) {
                // シーン１にはBG１が割り当てられている前提
                MyLog.logD("bug", "シーン番号" + String.valueOf(indexScene) + "とシーンに割り当てられたBG番号" + String.valueOf(scene.getIndexBG()) + "が一致しません");
            }
            assert (scene.getIndexBG() == indexScene);
        } catch (Exception e) {
            MyLog.logD("exception", e.getMessage());
        }
    }
    public boolean setCurElement(CXmlElement element) {
        mCurrent = element;
        return true;
    }

    public ArrayList<String>getArraySoundName() {
        return mArraySoundName;
    }

    public int getDeviceLanguage() {
        return mLanguage;
    }

    /**
     *  言語設定
     *  0:日本語
     *  1:英語
     *  2:中国語
     */
    public int getIndexOfLanguage() {
        return mIndexLanguage;
    }

    public void setIndexOfLangage(int language) {
        mIndexLanguage = language;
    }

    public static CDocument getInstance() {
        return mInstance;
    }

    public void update(GL10 gl) {
        CScene curScene = mArrayScene.get(getIndexCurScene());
        curScene.update(gl);
    }

    public int getFlagNumByName(String nameFlag) {
        int number = -1;

        try {
            // A missing name makes get return null, and unboxing it throws NullPointerException,
            // so the catch logs it and -1 is returned; the variable and message lookups below
            // behave the same way.
            number = mMapFlag.get(nameFlag);
        }
        catch (Exception e) {
            MyLog.logD("exception",e.getMessage());
            assert (false);
        }
        return number;
    }

    public int getVariableNumByName(String nameOfVariable) {
        int index = -1;
        try {
            index = mMapVarAndValue.get(nameOfVariable);
        }
        catch (Exception e) {
            MyLog.logD("exception", e.getMessage());
            assert (false);
        }

        return index;
    }

    public int getValueNumByEnumName(String nameOfEnum) {
        int index = -1;
        try {
            index = mVarAndValName.getIndexByEnumName(nameOfEnum);
        }
        catch (Exception e) {
            MyLog.logD("exception", e.getMessage());
            assert (false);
        }

        return index;
    }

    public int getMsgNumberByName(String nameOfMsg) {
        int numMsg = -1;
        try {
            numMsg = mMapMsg.get(nameOfMsg);
        }
        catch(Exception e) {
            MyLog.logD("exception", e.getMessage());
            assert (false);
        }

        return numMsg;
    }

    public String getMsg(int indexMsg) {
        // Uses the selected language index, not the detected device language.
        return mDataMsg.getMessage(indexMsg, getIndexOfLanguage());
    }

    /**
     * 名前から動画パーツ番号を取得
     */
    public int getIndexOfAnimByName(String nameOfAnim) {
        int index = -1;
        try {
            Object indexFound = mMapPartsAnime.get(nameOfAnim);
            if (indexFound != null) {
                index = (Integer)indexFound;
            } else {
                assert (false);
            }
        } catch (Exception e) {
            MyLog.logD("exception", e.getMessage());
            assert (false);
        }

        return index;
    }

    public CScene getSceneByIndex(int index) {
        return mArrayScene.get(index);
    }

    public CScene getCurScene() {
        return getSceneByIndex(getIndexCurScene());
    }

    public int getSceneNumByName(String strNameOfScene) {
        int result = -1;
        if (mMapSceneNameIndex.containsKey(strNameOfScene)) {
            result = mMapSceneNameIndex.get(strNameOfScene);
        }
        return result;
    }

    public CScene getSceneByName(String strNameOfScene) {
        // An unknown name gives -1, and ArrayList.get(-1) throws IndexOutOfBoundsException, which
        // is not caught here.
        int indexScene = getSceneNumByName(strNameOfScene);
        return getSceneByIndex(indexScene);
    }

    public CSequenceObject getSequenceByIndex( int indexSequence) {
        return mArraySequence.get(indexSequence);
    }

    public int getSoundNumberByName(String szSoundName) {
        int indexSound = -1;

        // 検索
        for (int index = 0; index < mArraySoundName.size(); ++index) {
            String strNameInArray = mArraySoundName.get(index);
            // Matching ignores case and new names are stored lower-cased; e.g. with ["door",
            // "bell"] the name "Bell" returns 1, while "Chime" is appended as "chime" and returns
            // 2.
            if (szSoundName.equalsIgnoreCase(strNameInArray)) {
                indexSound = index;
                break;
            }
        }
        // 新規追加
        if (indexSound < 0) {
            indexSound = mArraySoundName.size();
            mArraySoundName.add(szSoundName.toLowerCase());
            MyLog.logV("info", "sound " + szSoundName + " is registered at " + indexSound);
        }
        return indexSound;
    }

    public void setupButtonHidden(boolean bAllHidden) {
        CMoveButton moveButton = CMoveButton.getInstance();
        // true hides every direction button; false lets the current scene decide which to show.
        if (bAllHidden) {
            for (int i=0; i<CScene.SCENE_DIR_MAX; ++i) {
                moveButton.setHiddenOfDirButton(i, true);
            }
        }
        else {
            // シーンに合わせて方向ボタンのプロパティを設定
            CScene sceneCur = getCurScene();
            sceneCur.setupButtonHidden();
        }

    }

    /**
     * 各シーンのパーツ生成など実際のアプリ実行前に必要なiniti処理
     */
    public void onGameStart(GL10 gl) {
        for (CScene scn : mArrayScene) {
            scn.onGameStart(gl);
        }
    }

    public void onGameEnd(GL10 gl) {
        for (CScene scn : mArrayScene) {
            scn.onGameEnd(gl);
        }
    }


    // Documentの子が別のクラスなのでオーバーライド
    @Override
    public boolean onStartElement(String localname) {
        boolean result = false;
        try {
            // Only top-level elements are created here; once a child is current, every start tag,
            // including nested ones, goes to it.
            if (this == mCurrent) {
                if (localname.equals("CScene")) {
                    // インスタンスを生成
                    CScene scene = new CScene();
                    // The document serves as both root and parent, so the child can reach the
                    // lookup tables through its root.
                    scene.setRootAndParent(this, this);
                    mArrayScene.add(scene);
                    // 現時点操作対象要素を渡す
                    setCurElement(scene);
                    result = true;
                }
                else if (localname.equals("CSequence")) {
                    // インスタンス取得
                    CSequenceObject seq = new CSequenceObject();
                    seq.setRootAndParent(this, this);
                    mArraySequence.add(seq);
                    // 現時点操作対象要素を渡す
                    setCurElement(seq);
                    result = true;
                }
                else {
                    if (localname.equals("IndexCurScene")) {
                        MyLog.logV("CDocument::onStartelement", "IndexCurScene");
                    }
                    else if (localname.equals("CDocument")) {
                        MyLog.logV("CDocument::onStartelement", "CDocument");
                    }
                    else if (localname.equals("serializeList")) {
                        MyLog.logV("CDocument::onStartelement", "serializeList");
                    }
                    else if (localname.equals("serializeSequence")) {
                        MyLog.logV("CDocument::onStartelement", "serializeSequence");
                    }
                    else {
                        MyLog.logD("debug","not scene " + localname);
                        // assert only fires when assertions are enabled; otherwise an unknown tag
                        // is just logged and ignored.
                        assert(false);
                    }
                }
            }
            else {
                // できるだけassertで捕捉
                mCurrent.onStartElement(localname);
            }
        }
        catch(Exception e) {
            MyLog.logD("exception",e.getMessage());
            assert(false);
        }
        // A forwarded child's own result is discarded; only tags handled directly at document
        // level return true.
        return result;
    }

    @Override
    public boolean getData(String text) {
        try {
            if (this != mCurrent) {
                // できるだけassertで捕捉
                mCurrent.getData(text);
            }
        }
        catch(Exception e) {
            MyLog.logD("exception", e.getMessage());
            assert(false);
        }
        // Always false, whether or not the text was forwarded.
        return false;
    }

    @Override
    public boolean onEndElement(String text) {
        boolean result = false;
        try {
            if (this == mCurrent) {
                MyLog.logV("CDocument::", "onEndElement : " + text);
                // Scene numbers follow document order, so this map sends each scene's object name
                // to its position; a repeated name keeps the later position.
                if (text.equals("CDocument")) {
                    for (int i = 0; i < mArrayScene.size(); ++i) {
                        CScene scene = mArrayScene.get(i);
                        mMapSceneNameIndex.put(scene.getMyObjectname(), i);
                        MyLog.logV("info", "scenename:" + scene.getMyObjectname() + ": " + String.valueOf(i));
                    }
                    // Assigned directly rather than through setCurScene, so initOnStartScece is
                    // not run and the BG check is skipped here.
                    mIndexCurScene = 1;
                    // Created only once, sized by the number of flag names and variable names
                    // loaded in the constructor.
                    if (mGameData == null) {
                        mGameData = new CGameData(mMapFlag.size(), mMapVarAndValue.size());
                    }
                }
            }
            else {
                // できるだけassertで捕捉
                mCurrent.onEndElement(text);
            }
        }
        catch(Exception e) {
            MyLog.logD("exception",e.getMessage());
            assert(false);
        }

        // Returns false in every branch.
        return result;
    }

    @Override
    public void debugObject() {
        super.debugObject();
        MyLog.logV("info", "CDocument::debugObject");
        for (CScene scn : mArrayScene) {
            scn.debugObject();
        }
    }

    public CDocument(Activity activity) {
        CGameSound gameSound = CGameSound.getInstance();
        // Gives the sound list to CGameSound before parsing registers any sound name.
        gameSound.setBasicSEName(mArraySoundName);

        // map名（文字列）とマップ番号（数字）の関係を初期化
        for(int i=R.string.flag_ZERO; i<=R.string.flag_TAKECAPACITORFROMFUSEBOX; ++i) {
            String strKey = activity.getString(i);
            mMapFlag.put(strKey, i - R.string.flag_DUMMY_BEFOREFLAG);
        }

        for(int i=R.string.msgName_Msg_000; i<=R.string.msgName_DebugDebug; ++i) {
            String strKey = activity.getString(i);
            mMapMsg.put(strKey, i - R.string.msgName_DUMMYPREVIOUS);
        }

        for (int i=R.string.partsAnim_Cursor; i<=R.string.partsAnim_TV_ON; ++i) {
            String strKey = activity.getString(i);
            MyLog.logV("debug", "strKey:" + strKey);
            mMapPartsAnime.put(strKey, i - R.string.partsAnim_DUMMYPREVIOUS);
        }

        mVarAndValName.getVarName(0);
        // Variables are numbered by their position in CDataVarAndValName, starting at 0.
        for (int i=0; i<mVarAndValName.getVarCount(); ++i) {
            String strVarName = mVarAndValName.getVarName(i);
            mMapVarAndValue.put(strVarName, i);
            MyLog.logV("debug", "strKey:" + strVarName + " num:" + String.valueOf(i));
        }

        // Locale.equals compares language and country, so only exactly ja_JP gives 0 and zh_CN
        // gives 2; any other locale, including ja without a country, falls back to 1 (English).
        if (Locale.JAPAN.equals(Locale.getDefault())) {
            mLanguage = 0;
        }
        else if (Locale.CHINA.equals(Locale.getDefault())) {
            mLanguage = 2;
        }
        else {
            mLanguage = 1;
        }
        myElementName = "CDocument";
        // Each construction replaces the instance getInstance returns.
        mInstance = this;
    }

}
