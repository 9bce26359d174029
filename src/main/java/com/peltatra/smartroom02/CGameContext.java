/*
 * Hands taps from the UI thread to the game loop under one lock. setClickPos stores a tap as
 * pending, and updateOnMainEnd, run at the end of each frame, moves it to current. getClickPos
 * then reports it throughout the next frame. Only the last tap before a frame end survives.
 */
package com.peltatra.smartroom02;

import com.peltatra.smartroom02.document.CPoint;

/**
 * UIスレッドのタップをゲームループへ渡す
 * setClickPosで受けたタップは次のフレームの間だけgetClickPosで読める。
 */
public class CGameContext {
	private static CGameContext mInstance = new CGameContext();

	/**
	 * Written by the UI thread, read only by updateOnMainEnd.
	 */
	private boolean mPending = false;
	private float mPendingX = 0.0f;
	private float mPendingY = 0.0f;
	private CUI_Input.ON_TOUCH mPendingTouch = CUI_Input.ON_TOUCH.ON_TOUCH_NONE;

	/**
	 * Stays fixed during a frame, so every getClickPos call in that frame sees the same tap.
	 */
	private boolean mCurrent = false;
	private float mCurrentX = 0.0f;
	private float mCurrentY = 0.0f;
	private CUI_Input.ON_TOUCH mCurrentTouch = CUI_Input.ON_TOUCH.ON_TOUCH_NONE;

	public static CGameContext getInstance() {
		return mInstance;
	}

	/**
	 * UIスレッドから呼ばれる
	 */
	public synchronized void setClickPos(float x, float y, CUI_Input.ON_TOUCH onTouch) {
		mPendingX = x;
		mPendingY = y;
		mPendingTouch = onTouch;
		mPending = true;
	}

	/**
	 * このフレームのタップがあればposとinputに入れてtrueを返す
	 */
	public synchronized boolean getClickPos(CPoint pos, CUI_Input input) {
		// pos and input are left untouched when there is no tap.
		if (mCurrent) {
			pos.setX(mCurrentX);
			pos.setY(mCurrentY);
			input.setOnTouch(mCurrentTouch);
		}
		return mCurrent;
	}

	/**
	 * GLスレッドのフレームの終わりに呼ばれる 受けたタップを次のフレームへ渡す
	 */
	public synchronized void updateOnMainEnd() {
		// Without a pending tap this sets mCurrent false, so a tap is reported for exactly one
		// frame.
		mCurrent = mPending;
		mCurrentX = mPendingX;
		mCurrentY = mPendingY;
		mCurrentTouch = mPendingTouch;
		mPending = false;
	}
}
