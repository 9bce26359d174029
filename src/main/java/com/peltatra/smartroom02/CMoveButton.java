/*
 * Builds and draws the on-screen button sprites for a layout loaded through the activity's xib
 * importer, and maps touches back to UI ids and scene directions. The constructor loads each
 * sprite, centers it on its outlet's rectangle, fills four lookup maps keyed by outlet name, UI id
 * and scene direction, then stores itself as the single instance. Touch code calls isIn to get a
 * UI id and getDirFromUIId to turn it into a direction. The menu-visible flag gates both drawing
 * and hit-testing of the sprite on animation index 68. onEnd frees the textures and clears the
 * instance.
 */
package com.peltatra.smartroom02;

import com.peltatra.smartroom02.Activities.SmartRoom02;
import com.peltatra.smartroom02.animation.CAnimFrame;
import com.peltatra.smartroom02.document.CPoint;
import com.peltatra.smartroom02.document.CScene;
import com.peltatra.smartroom02.document.Rectangle;
import com.peltatra.smartroom02.task.CAnimChara;
import com.peltatra.smartroom02.task.CGraphicTask;
import com.peltatra.smartroom02.task.Vector2D;

import glUi.CJsonXibImporter;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Set;

import javax.microedition.khronos.opengles.GL10;

public class CMoveButton extends CGraphicTask {
    static final String BTN_DEBUG = "btnDebug";
    static final String BTN_DIRDOWN = "btnDirDown";
    static final String BTN_DIRLEFT = "btnDirLeft";
    static final String BTN_DIRRIGHT = "btnDirRight";
    static final String BTN_DIRUP = "btnDirUp";
    static final String BTN_TITLE = "btnTitle";

    static final String BTN_TWEET = "btnTweet";
    public static final int UIID_DEBUG = 10001;
    public static final int UIID_DIRDOWN = UIID_DEBUG + 3;
    public static final int UIID_DIRLEFT = UIID_DEBUG + 1;
    public static final int UIID_DIRRIGHT = UIID_DEBUG + 2;
    public static final int UIID_DIRUP = UIID_DEBUG + 4;
    public static final int UIID_TITLE = UIID_DEBUG + 6;
    public static final int UIID_TWEET = UIID_DEBUG + 5;
    /**
     * Set at the end of the constructor and cleared in onEnd, so getInstance returns null before
     * construction and after teardown.
     */
    private static CMoveButton mInstance = null;
    /**
     * One sprite per outlet, in the same order as the name and UI id arrays built in the
     * constructor; slots whose animation index is negative stay null.
     */
    CAnimChara[] mAnimOfButtons = null;
    private Map<String, Integer> mMapBtnnameToUIId = new HashMap<String, Integer>();
    /**
     * Holds null for outlets without a sprite, which makes isIn ignore touches on them.
     */
    private Map<String, CAnimChara> mMapUIBtnNameToUIAnime = new HashMap<String, CAnimChara>();
    private Map<Integer, Integer> mMapUIIdToScenDir = new HashMap<Integer, Integer>();
    /**
     * Filled only for outlets whose scene direction is not negative; setHiddenOfDirButton works
     * solely through this map.
     */
    private Map<Integer, CAnimChara> mMapSceneDirToAnim = new HashMap<Integer, CAnimChara>();
    private CJsonXibImporter mXibImporter = null;
    /**
     * Starts true, but the constructor sets it to false, so the menu starts hidden.
     */
    private boolean mVisibleOfMenu = true;

    public CMoveButton(GL10 gl) {
        SmartRoom02 mainActivity = SmartRoom02.getInstance();
        mXibImporter = mainActivity.getXibImporter("openglviewcontroller");
        // Animation indices by position: btnDebug, left, right, down, up, tweet, title; -1 means
        // that outlet gets no sprite.
        int[] animIndex = {68, 72, 71, 69, 70, -1, -1};
        mAnimOfButtons = new CAnimChara[animIndex.length];
        for (int i = 0; i < mAnimOfButtons.length; i++) {
            MyLog.logV("info", "init index = " + String.valueOf(i));
            if (animIndex[i] >= 0) {
                mAnimOfButtons[i] = new CAnimChara();
            } else {
                mAnimOfButtons[i] = null;
            }
        }

        String[] forMapString = {BTN_DEBUG, BTN_DIRLEFT, BTN_DIRRIGHT, BTN_DIRDOWN, BTN_DIRUP, BTN_TWEET, BTN_TITLE};
        int[] forMapUIId = {UIID_DEBUG, UIID_DIRLEFT, UIID_DIRRIGHT, UIID_DIRDOWN, UIID_DIRUP, UIID_TWEET, UIID_TITLE};
        // -1 marks outlets with no scene direction; getDirFromUIId returns these values as they
        // stand.
        int[] forMapSceneDir = new int[7];
        forMapSceneDir[0] = -1;
        forMapSceneDir[1] = CScene.SCENE_DIR_LEFT;
        forMapSceneDir[2] = CScene.SCENE_DIR_RIGHT;
        forMapSceneDir[3] = CScene.SCENE_DIR_DOWN;
        forMapSceneDir[5] = -1;
        forMapSceneDir[6] = -1;

        MyLog.logV("info", "setup maps");
        for (int i = 0; i < mAnimOfButtons.length; i++) {
            MyLog.logV("info", "init index = " + String.valueOf(i));
            if (mAnimOfButtons[i] != null) {
                mAnimOfButtons[i].loadTexture(gl, "graphic/textures/parts/parts.png", true);
                // Sprites start hidden; after the loop only position 0 is made visible, and
                // direction buttons are shown through setHiddenOfDirButton.
                mAnimOfButtons[i].setVisible(false);
                mAnimOfButtons[i].getAnimWork();
                mAnimOfButtons[i].initAnimWork(animIndex[i], true, 49);
                Rectangle rect = mXibImporter.getRectByNameOfOutlet(forMapString[i]);
                float x = rect.getLeft();
                // The sprite is shifted up by 30 here and isIn adds 30 back to the touch y before
                // hit-testing, so the two offsets must stay in step.
                float y = rect.getTop() - 30f;
                CAnimFrame frame = mAnimOfButtons[i].getAnimWork().getFrame(0);
                // Centers the sprite using half the first frame's size: left 10, top 100 and a
                // 40x20 frame give x = 30 and y = 100 - 30 + 10 = 80.
                x = x + frame.getSrcWidth() / 2f;
                y = y + frame.getSrcHeight() / 2f;
                mAnimOfButtons[i].setPosCur(new Vector2D(x, y));
            }
            MyLog.logV("info", "key = " + forMapString[i] + " id = " + String.valueOf(forMapUIId[i]));
            mMapBtnnameToUIId.put(forMapString[i], forMapUIId[i]);
            mMapUIBtnNameToUIAnime.put(forMapString[i], mAnimOfButtons[i]);

            MyLog.logV("info", "key = " + forMapUIId[i] + " id = " + String.valueOf(forMapSceneDir[i]));
            mMapUIIdToScenDir.put(forMapUIId[i], forMapSceneDir[i]);
            if (forMapSceneDir[i] >= 0) {
                mMapSceneDirToAnim.put(forMapSceneDir[i], mAnimOfButtons[i]);
            }
            setVisibleOfMenu(false);
        }
        HashSet<String> setKeys = new HashSet<String>();
        for (int i = 0; i < animIndex.length; i++) {
            if (animIndex[i] >= 0) {
                setKeys.add(forMapString[i]);
            }
        }
        // Enables in the importer only the five outlets that have a sprite.
        mXibImporter.setEnalbes(setKeys, true);
        mAnimOfButtons[0].setVisible(true);
        mInstance = this;
    }

    public static CMoveButton getInstance() {
        return mInstance;
    }

    /**
     * Returns the UI id of the outlet under the point, or -1 when nothing is hit, the outlet has
     * no sprite, its sprite is hidden, or it is the animation-68 sprite while the menu is hidden;
     * any exception also yields -1.
     */
    public int isIn(CPoint pos) {
        int result = -1;
        try {
            CPoint posXib = new CPoint();
            posXib.setX(pos.getX());
            posXib.setY(pos.getY() + 30f);
            String nameOutlet = mXibImporter.isIn(posXib);
            if (nameOutlet != null) {
                MyLog.logV("info", "outlet = " + nameOutlet);
                CAnimChara anim = mMapUIBtnNameToUIAnime.get(nameOutlet);
                if (anim != null) {
                    if (anim.getVisible()) {
                        result = mMapBtnnameToUIId.get(nameOutlet).intValue();
                        if (isVisibleOfMenu() == false) {
                            if (anim.getAnimWork().getIndexAnim() == 68) {
                                result = -1;
                            }
                        }
                    } else {
                        MyLog.logV("info", "anim of outlet " + nameOutlet + " not visible");
                    }
                }
            }
        } catch (Exception e) {
            MyLog.logD("exception", e.getMessage());
        }
        return result;
    }

    /**
     * An id not in the map makes get return null, and the resulting exception is caught so the
     * call returns -1; the debug, tweet and title ids map to -1 as well.
     */
    public int getDirFromUIId(int uiId) {
        int result = -1;
        try {
            result = mMapUIIdToScenDir.get(uiId).intValue();
        } catch (Exception e) {
            MyLog.logD("exception", e.getMessage());
        }
        return result;
    }

    public int isTouch(CPoint pos) {
        int result = -1;

        return result;
    }

    /**
     * Wraps raw coordinates in a CPoint and applies the same rules as the CPoint overload.
     */
    public int isIn(float x, float y) {
        CPoint pos = new CPoint();
        pos.setX(x);
        pos.setY(y);


        return isIn(pos);

    }

    /**
     * bHidden true hides and false shows; a direction not in the map is ignored.
     */
    public void setHiddenOfDirButton(int indexDir, boolean bHidden) {
        if (indexDir < 0) {
            // apply to all direction buttons
            Set<Entry<Integer, CAnimChara>> set = mMapSceneDirToAnim.entrySet();
            Iterator<Entry<Integer, CAnimChara>> itr = set.iterator();
            while (itr.hasNext()) {
                Entry<Integer, CAnimChara> e = itr.next();
                e.getValue().setVisible(bHidden ? false : true);
            }
            return;
        }
        if (mMapSceneDirToAnim.containsKey(indexDir)) {
            CAnimChara anim = mMapSceneDirToAnim.get(indexDir);
            anim.setVisible(bHidden ? false : true);
        }

    }

    public boolean isVisibleOfMenu() {
        return mVisibleOfMenu;
    }

    public void setVisibleOfMenu(boolean visible) {
        mVisibleOfMenu = visible;
    }

    @Override
    public void DrawTexture(GL10 gl) {
        for (int i = 0; i < mAnimOfButtons.length; i++) {
            if (mAnimOfButtons[i] != null) {
                if (isVisibleOfMenu() == false) {
                    if (mAnimOfButtons[i].getAnimWork().getIndexAnim() == 68) {
                        // menu button is not drawn while the menu is hidden
                        continue;
                    }
                }
                mAnimOfButtons[i].DrawTexture(gl);
            }
        }
    }

    @Override
    public int Update(GL10 gl) {
        return 0;
    }

    @Override
    protected void onEnd(GL10 gl) {
        for (int i = 0; i < mAnimOfButtons.length; i++) {
            if (mAnimOfButtons[i] != null) {
                mAnimOfButtons[i].dispose(gl);
            }
        }
        // Cleared after the textures are disposed so later getInstance calls see no instance for
        // the torn-down scene.
        mInstance = null;
        super.onEnd(gl);
    }
}
