/*
 * Plain holder for a continue flag and a remaining-time value, each read and written through
 * accessors without checks.
 */
package com.peltatra.smartroom02;

/**
 * コンティニューデータ管理用
 *
 */
public class CContinueData {
	/**
	 * コンティニューフラグ
	 */
	private boolean mContinue = false;

	public boolean isContinue() {
		return mContinue;
	}

	public void setContinue(boolean bContinue) {
		this.mContinue = bContinue;
	}

	/**
	 * 残り時間
	 */
	private int Time=0;

	public int getTime() {
		return Time;
	}

	public void setTime(int time) {
		Time = time;
	}
	/**
	 * コンストラクタ
	 */
	public CContinueData(){

	}
}
