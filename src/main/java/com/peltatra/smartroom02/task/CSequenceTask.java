/*
 * Runs one scripted sequence from the document, one command per frame, with the menu and direction
 * buttons hidden. The constructor picks the sequence from a game variable and registers the task
 * as the single instance, which isInSequence checks. Update first has the shared black-band task
 * fade in, then runs the current command in STEP_BRANCH and advances. It parks in a wait step for
 * messages, timed waits, taps or scene moves, and finally fades the band out and returns
 * RESULT_END. A movie started by a command is updated and drawn alongside, and onEnd disposes it,
 * clears the sequence variable and restores the menu.
 */
package com.peltatra.smartroom02.task;

import com.peltatra.smartroom02.CGameContext;
import com.peltatra.smartroom02.CGameSound;
import com.peltatra.smartroom02.CMoveButton;
import com.peltatra.smartroom02.CUI_Input;
import com.peltatra.smartroom02.document.CDocument;
import com.peltatra.smartroom02.document.CGameData;
import com.peltatra.smartroom02.document.CPoint;
import com.peltatra.smartroom02.document.CScene;
import com.peltatra.smartroom02.document.CSeq1Data;
import com.peltatra.smartroom02.document.CSequenceObject;
import com.peltatra.smartroom02.document.CValueSet;

import javax.microedition.khronos.opengles.GL10;

public class CSequenceTask extends  CGraphicTask {
    /**
     * Step values are only compared for equality, so their numeric order does not matter.
     */
    private final static int STEP_INIT = 0;
    private final static int STEP_WAIT_BLACKBAND_TO_BOLACK = 1;
    private final static int STEP_BRANCH = 2;
    private final static int STEP_WAIT_COUNT = 4;
    private final static int STEP_WAIT_END_OF_MSG = 3;
    private final static int STEP_WAIT_TAP = 5;
    private final static int STEP_WAIT_MOVE = 6;
    private final static int STEP_WAIT_END_READY = 7;
    private final static int STEP_END = 8;

    /**
     * Update returns RESULT_END from each update in STEP_END once the band has stopped fading;
     * every other update returns RESULT_NONE.
     */
    public final static int RESULT_NONE = 0;
    public final static int RESULT_END = 1;


    private static CSequenceTask sInstance = null;

    /**
     * Reused output holders that checkTap fills from the game context on each call.
     */
    CPoint mPosTouch = new CPoint();
    CUI_Input mUiInput = new CUI_Input();

    static public CSequenceTask getInstance()
    {
        return sInstance;
    }


    private CSequenceObject mSeqObj = null;
    private CMovieTask mMovie = null;
    /**
     * Set from each message command's second parameter and kept afterwards, so it also decides
     * whether a tap can cut a later timed wait short.
     */
    private boolean mIsCheckTap = false;
    /**
     * Frames left in a timed wait.
     */
    private int mCount = 0;

    public CSequenceTask()
    {
        sInstance = this;   // これがnullでないときは処理中。

        // メッセージなどで待ってる処理ができている場合があるので、ここでステップを変えておく。
        setStep(STEP_INIT);
        // 現在のシークエンスを取得
        int index = CGameData.getValueOfVariable(CGame._INDEX_VAR_SEQUENCE) - 1;
        CDocument doc = CDocument.getInstance();
        mSeqObj = doc.getSequenceByIndex(index);
        assert (mSeqObj != null);
        mMovie = null;
        // メニューボタンや移動ボタンを消しておく
        CMoveButton mvBtn = CMoveButton.getInstance();
        assert(mvBtn != null);
        mvBtn.setVisibleOfMenu(false);
        mvBtn.setHiddenOfDirButton(-1, true);
    }

    /**
     * True from construction until onEnd clears the instance.
     */
    static public boolean isInSequence()
    {
        boolean result = false;
        if( getInstance() != null )
        {
            result = true;
        }
        return result;
    }

    /**
     * A tap counts only when a click position is available and the touch state is ON_TOUCH_END;
     * any other touch state is ignored.
     */
    boolean checkTap(CGameContext gameContext)
    {
        boolean result = false;
        if(gameContext.getClickPos(mPosTouch, mUiInput))
        if(mUiInput.getOnTouch() == CUI_Input.ON_TOUCH.ON_TOUCH_END )
        {
            result = true;
        }
        return result;
    }
    @Override
    public void onEnd(GL10 gl)
    {
        // メニューボタンや移動ボタンを復帰する。
        if(! CGameData.getFlag(14))
        {
            CMoveButton mvBtn = CMoveButton.getInstance();
            assert(mvBtn != null);
            mvBtn.setVisibleOfMenu(true);
        }
        // 現在のシークエンスを解除
        CGameData.setValueOfVariable(CGame._INDEX_VAR_SEQUENCE, 0);
        if( mMovie != null )
        {
            mMovie.dispose(gl);
            mMovie = null;
        }
        mMovie = null;
        sInstance = null;

        // この時点で移動状態にもよるが、「ひとつ戻る」ボタンだけ消す
        CDocument doc = CDocument.getInstance();
        // The current scene then recomputes which of its buttons stay hidden.
        CScene curScene = doc.getCurScene();
        curScene.setupButtonHidden();
    }

    @Override
    public void DrawTexture(GL10 gl) {
        // Only the movie is drawn here; the black band draws through its own task.
        if( mMovie != null )
        {
            mMovie.DrawTexture(gl);
        }
    }

    @Override
    public int Update(GL10 gl)
    {
        int result = RESULT_NONE;
        try {
            // メインスレッドで立ち上がっているものと同じインスタンスが返ってくる
            CDocument doc = CDocument.getInstance();
            CGame game = CGame.getInstance();
            // The band task is fetched each frame and used without a null check, so a
            // CSeqBlackBandTask must already exist when a sequence first updates.
            CSeqBlackBandTask blackBand = CSeqBlackBandTask.getInstance();
            switch (getStep()) {
                case STEP_INIT:
                    setStep(STEP_WAIT_BLACKBAND_TO_BOLACK);
                    // 前段階で、メッセージとメニューボタンを表示しないようにしておく
                    mSeqObj.resetSequence();
                    blackBand.startBand();
                    break;


                case STEP_WAIT_BLACKBAND_TO_BOLACK:
                    // Leaves this step once the band stops changing alpha, that is, once it is
                    // fully black.
                    if( ! blackBand.isInChangingAlpha() )
                    {
                        setStep(STEP_BRANCH);
                        setStep( STEP_BRANCH );
                    }
                break;
                case STEP_BRANCH:
                {
                    // Each visit runs one command. Movie, sound, flag, fade and BGM commands set
                    // no step and stay in STEP_BRANCH, so the next command runs on the following
                    // frame. Message, wait and scene-move commands park in a wait step that later
                    // returns here.
                    CSeq1Data.SEQ_DOWHAT todo =  mSeqObj.whatToDo();
                    int nextStep = -1;
                    boolean[] arResult = new boolean[1];
                    boolean isConvertString;
                    switch( todo )
                    {
                        case doMOVIE:
                            // A movie command is skipped while another movie still plays. The step
                            // stays in STEP_BRANCH, so later commands run while the new movie is
                            // updated at the bottom of Update.
                            if( mMovie == null ) {
                                String strNumber = mSeqObj.getParamStrByIndex(0);
                                isConvertString = CValueSet.isDigitString(strNumber);
                                assert(isConvertString);
                                // Integer.parseInt throws on a non-numeric parameter, and the
                                // outer catch then ends that frame's work.
                                int indexMovie = Integer.parseInt(strNumber);
                                mMovie = new CMovieTask(gl, indexMovie);
                            }
                            break;
                        case doMSG:
                        {
                            // メッセージを得てメッセージ機構にセットする
                            String strNameOfMsg = mSeqObj.getParamStrByIndex(0);
                            // 名前からインデックスを得る
                            int indexMsg = doc.getMsgNumberByName(strNameOfMsg);
                            // インデックスから文字列を得る。
                            String strMsg = doc.getMsg(indexMsg);
                            // メッセージタスクに渡す
                            game.setTypeMsg( strMsg );
                            // メッセージ完了状態は異なる可能性があるようなので、状態遷移
                            setStep(STEP_WAIT_END_OF_MSG);
                            // The second parameter, parsed into arResult[0], decides whether the
                            // message also needs a tap after typing ends.
                            isConvertString = CSeq1Data.isTrueOrFalseString(mSeqObj.getParamStrByIndex(1), arResult);
                            assert(isConvertString);
                            mIsCheckTap = arResult[0];
                        }
                        break;
                        case doPLAY_SE:
                        {
                            String strNameOfSound = mSeqObj.getParamStrByIndex(0);
                            int indexSE = doc.getSoundNumberByName(strNameOfSound);
                            assert (indexSE >= 0);
                            CGameSound.getInstance().playSE(indexSE);
                        }
                        break;
                        case doWAIT:
                        {
                            String strTime = mSeqObj.getParamStrByIndex(0);
                            isConvertString = CValueSet.isDigitString(strTime);
                            assert(isConvertString);
                            int time = Integer.parseInt(strTime);
                            // The wait time becomes a frame count that STEP_WAIT_COUNT counts
                            // down.
                            mCount = (int)CFade.timeToCount(time);
                            setStep( STEP_WAIT_COUNT );
                        }
                        break;
                        case doSET_FLAG:
                        {
                            String strNameOfFlag = mSeqObj.getParamStrByIndex(0);
                            int indexFlag = doc.getFlagNumByName(strNameOfFlag);
                            isConvertString = CSeq1Data.isTrueOrFalseString(mSeqObj.getParamStrByIndex(1), arResult);
                            assert(isConvertString);
                            CGameData.setFlag(indexFlag, arResult[0]);
                        }
                        break;
                        case doMOVE_SCENE:
                        {
                            // 自動的に方向はわかるので利用する
                            CScene curScene = doc.getCurScene();
                            String strNameOfScene = mSeqObj.getParamStrByIndex(0);
                            int mv = curScene.getMoveDirBySceneName(strNameOfScene);
                            // When the scene name gives no direction from the current scene,
                            // signalled by a negative result, direction 4 is used.
                            if( mv < 0) mv = 4;
                            // 名前からインデックスを得る
                            int indexScene = doc.getSceneNumByName(strNameOfScene);
                            assert ( indexScene > 0);
                            game.requestMove(mv, indexScene);
                            setStep(STEP_WAIT_MOVE);
                        }
                        break;
                        case doFADE:
                        {
                            String strFade = mSeqObj.getParamStrByIndex(0);
                            int modeFade = -1;
                            // 文字列から判断する
                            if(strFade.equals("FadeIn"))
                            {
                                modeFade = CFade.MODE_BLACK_IN;
                            }else if(strFade.equals("FadeOut"))
                            {
                                modeFade = CFade.MODE_BLACK_OUT;
                            }else if(strFade.equals("WhiteIn"))
                            {
                                modeFade = CFade.MODE_WHITE_IN;
                            }else if(strFade.equals("WhiteOut"))
                            {
                                modeFade = CFade.MODE_WHITE_OUT;
                            }
                            assert (modeFade >= 0);
                            String strTime = mSeqObj.getParamStrByIndex(1);
                            int time = Integer.parseInt(strTime);
                            // The first parameter picks one of four named fade modes, and any
                            // other string leaves -1 for the assert; the second parameter is the
                            // duration passed to requestFade.
                            game.setFadeMax(true, 255.0f);
                            game.requestFade(modeFade, time);
                        }
                        break;
                        case doBGM:
                        {
                            String strBGM = mSeqObj.getParamStrByIndex(0);
                            // "StopBgm" stops the music, and the inner break leaves the command
                            // switch. Otherwise the parameter is a BGM index, and a true second
                            // parameter sets numPlay to -1 instead of 1.
                            if( strBGM.equals("StopBgm"))
                            {
                                CGameSound.getInstance().stopBGM();
                                break;
                            }
                            // BGM Indxの取得
                            int indexBGM = Integer.parseInt(strBGM);
                            assert (indexBGM >= 0);
                            int numPlay = 1;
                            CSeq1Data.isTrueOrFalseString(mSeqObj.getParamStrByIndex(1), arResult);
                            if( arResult[0] ) numPlay = -1;
                            CGameSound.getInstance().playBGM(indexBGM, numPlay);
                        }
                        break;
                        case doEND_SEQUENCE:
                            // The end command only records STEP_WAIT_END_READY, which is applied
                            // after the advance below and never returns to STEP_BRANCH, so
                            // commands after it do not run.
                            nextStep = STEP_WAIT_END_READY;
                            break;
                    }
                    // The command has already run above, so it is consumed here whether or not its
                    // step changed. A wait step set above stays in place unless no command follows
                    // and no end command was seen. In that case STEP_END replaces it, and the band
                    // fades out as after an end command.
                    if( mSeqObj.nextSequence() )
                    {
                        if(nextStep >= 0 )
                        {// 終了があるなら、そちらにいく、
                            setStep(nextStep);
                        }
                    }else
                    {
                        if(nextStep >= 0 )
                        {// 終了があるなら、そちらにいく
                            setStep(nextStep);
                        }else
                        {
                            setStep(STEP_END);
                            blackBand.endBand();
                        }
                    }
                }
                break;
                case STEP_WAIT_END_OF_MSG:
                    // Once typing ends, the task either waits for a tap or returns to STEP_BRANCH.
                    if(game.isMsgTypingEnd())
                    {// メッセージ完了状態になったかどうか。
                        if( mIsCheckTap )
                        {
                            setStep(STEP_WAIT_TAP);
                        }else
                        {
                            setStep(STEP_BRANCH);
                        }
                    }
                    break;
                case STEP_WAIT_COUNT:
                {
                    // Example: a count of 3 returns to STEP_BRANCH on the third update, or earlier
                    // on a tap when mIsCheckTap is set.
                    boolean bEnd = false;
                    --mCount;
                    if( mCount <= 0 )
                    {
                        bEnd = true;
                    }else if( mIsCheckTap )
                    {
                        if(checkTap(CGameContext.getInstance()))
                        {
                            bEnd = true;
                        }
                    }
                    if( bEnd )
                    {
                        setStep(STEP_BRANCH);
                    }
                }
                break;
                case STEP_WAIT_TAP:
                    if( checkTap(CGameContext.getInstance()))
                    {
                        setStep(STEP_BRANCH);
                    }
                    break;
                case STEP_WAIT_MOVE:
                    // Returns to STEP_BRANCH once the game reports that the move requested by the
                    // scene command is over.
                    if( !game.isMoving() )
                    {// 移動状態ではなくなった
                        setStep(STEP_BRANCH);
                    }
                break;
                case STEP_WAIT_END_READY:
                    // The end waits for any playing movie to finish before fading the band out.
                    if( mMovie == null )
                    {
                        setStep(STEP_END);
                        blackBand.endBand();
                    }
                break;
                case STEP_END:
                    // RESULT_END is returned only after the band's fade-out completes.
                    if( ! blackBand.isInChangingAlpha() )
                    {
                        result = RESULT_END;
                    }
                break;
            }
            // The movie is updated in every step. When it reports RESULT_END it is disposed and
            // cleared, which releases STEP_WAIT_END_READY and lets a later movie command start a
            // new one.
            if( mMovie != null )
            {
                int resultMovie = mMovie.Update(gl);
                if( resultMovie == RESULT_END )
                {
                    mMovie.dispose(gl);
                    mMovie = null;
                }
            }
        }catch(Exception e)
        {

        }

        // An exception anywhere above is caught and discarded, so that frame returns the result
        // set so far.
        return result;
    }
}
