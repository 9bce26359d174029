/*
 * Tracks playback of one animation: initWork picks it from a bank, then each UpdateWork call adds
 * 16 ticks and moves on once the current frame's delay is exceeded. At the end it either restarts
 * at frame 0 when looping or raises the end flag. Until initWork runs, UpdateWork only counts
 * ticks, and getFrame or getAnimeTime throw NullPointerException.
 */
package com.peltatra.smartroom02.animation;

public class CAnimWork {
    CAnimation mAnimation = null;
    int mIndexAnim = -1;
    int mIndexFrame = -1;
    int mPassedTick = 0;
    boolean mbLoop = false;
    boolean mbEnd = false;
    int mAnimBank = -1;

    public CAnimation getAnimation() {
        return mAnimation;
    }

    public void setmAnimation(CAnimation mAnimation) {
        this.mAnimation = mAnimation;
    }

    public int getIndexAnim() {
        return mIndexAnim;
    }

    public void setmIndexAnim(int mIndexAnim) {
        this.mIndexAnim = mIndexAnim;
    }

    public int getIndexFrame() {
        return mIndexFrame;
    }

    public void setmIndexFrame(int mIndexFrame) {
        this.mIndexFrame = mIndexFrame;
    }

    public int getPassedTick() {
        return mPassedTick;
    }

    public void setmPassedTick(int mPassedTick) {
        this.mPassedTick = mPassedTick;
    }

    public int getAnimBank() {
        return mAnimBank;
    }

    public void setmAnimBank(int mAnimBank) {
        this.mAnimBank = mAnimBank;
    }

    public boolean isLoop() {
        return mbLoop;
    }

    public void setLoop(boolean mbLoop) {
        this.mbLoop = mbLoop;
    }

    public boolean isEnd() {
        return mbEnd;
    }

    public void setEnd(boolean mbEnd) {
        this.mbEnd = mbEnd;
    }

    public void reset() {
        mAnimation = null;
        mIndexAnim = -1;
        mIndexFrame = -1;
        mPassedTick = 0;
        mAnimBank = -1;
        mbLoop = false;
        mbEnd = false;
    }

    /**
     * Clears all state first, so a reused work keeps no old ticks or end flag; an unknown bank
     * index fails with AssertionError.
     */
    public void initWork(int indexAnimation, boolean bLoop, int indexBank) {
        reset();
        CAnimBank bank = CAnimBankArray.getInstance().getBank(indexBank);
        if (bank == null) {
            throw new AssertionError();
        }

        mIndexAnim = indexAnimation;
        mAnimation = bank.getAnimation(mIndexAnim);
        mbLoop = bLoop;

        mAnimBank = indexBank;

        mIndexFrame = 0;

    }

    // アニメーション実行
    public void	UpdateWork()
    {
        // アニメが進む(1回16ティック)
        mPassedTick += 16;
        // Strictly greater: with delay 100, seven updates give 112, and 12 ticks carry into the
        // next frame. At most one frame advances per call.
        if (mAnimation != null && mPassedTick > mAnimation.getFrame(mIndexFrame).delay)
        {
            // フレームが進む
            mPassedTick -= mAnimation.getFrame(mIndexFrame).delay;// 経過ティック調整
            int	nextFrame = mIndexFrame + mAnimation.getFrame(mIndexFrame).toNext;
            if (nextFrame < mAnimation.getNumFrames())
            {
                // 次のフレームに進む
                mIndexFrame = nextFrame;
            }
            else
            {
                // Looping drops leftover ticks; otherwise the last frame stays and mbEnd is set
                // again each time its delay passes.
                if (isLoop())
                {
                    resetTime();
                } else
                {
                    // アニメが終端に達したら
                    mbEnd = true;
                }
            }

        }
    }

    public void resetTime()
    {
        mIndexFrame = 0;
        mPassedTick = 0;
        return;
    }

    /**
     * Offset is relative to the current frame; an out-of-range result throws AssertionError.
     */
    public CAnimFrame getFrame(int offset)
    {
        return mAnimation.getFrame(mIndexFrame+offset);
    }

    // アニメ全体の時間を取得する
    public int getAnimeTime()
    {
        // Sums every frame's delay regardless of toNext, for example 9 times 100 gives 900 for the
        // Movie002 table.
        int	totaltime = 0;
        for (int	i = 0;i < mAnimation.getNumFrames();i++)
        {
            totaltime += mAnimation.getFrame(i).delay;
        }

        return totaltime;
    }

}
