/*
 * Plays sound effects and background music through one SoundPool. Effects are picked by an index
 * into a name list whose first eleven entries are the basic effects set by setBasicSEName.
 * getSoundId turns a raw resource name into a pool id, loading it once and caching it. A singleton
 * is kept: the constructor registers itself, and getInstance creates one from the title activity
 * if none exists.
 */
package com.peltatra.smartroom02;

import android.content.Context;
import android.media.AudioManager;
import android.media.SoundPool;

import com.peltatra.smartroom02.Activities.SmartRoom02;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 効果音とBGM
 * 効果音は名前リストの番号で鳴らす（先頭が基本効果音）。音はres/rawの "se_" + 名前、BGMは "bgm" + 番号。
 * BGMは同時に一つだけ。
 */
public class CGameSound {
	/**
	 * 基本効果音 番号0..10
	 */
	static final String[] BASIC_SE_NAMES = {
		"type",			// 0 文字送り
		"select",		// 1 アイテム選択
		"cancel",		// 2 選択解除・使えない
		"push",			// 3
		"open",			// 4
		"close",		// 5
		"combo",		// 6 パネル
		"unlock",		// 7
		"page",			// 8 ヘルプのページ送り
		"menu",			// 9 メニュー
		"save",			// 10 セーブ
	};

	/**
	 * BGMの数 bgm0..
	 */
	static final int NUM_BGM = 2;

	private static CGameSound mInstance = null;

	private SoundPool mSoundPool = null;
	private Context mContext = null;
	/**
	 * This is the caller's list, not a copy. Names the caller appends later are loaded on the next
	 * playSE.
	 */
	private ArrayList<String> mArraySEName = null;
	/**
	 * Caches 0 for resources that were not found, so missing names are logged only once.
	 */
	private Map<String, Integer> mMapSoundId = new HashMap<String, Integer>();
	/**
	 * Stream id of the current music, or 0 when none is playing.
	 */
	private int mStreamBGM = 0;

	public static CGameSound getInstance() {
		if (mInstance == null) {
			mInstance = new CGameSound(SmartRoom02.getInstance());
		}
		return mInstance;
	}

	public static void playStaticSE(int indexSE) {
		getInstance().playSE(indexSE);
	}

	public CGameSound(Context context) {
		mContext = context.getApplicationContext();
		// At most four sounds play at once. Music is played with priority 2 and effects with 1, so
		// effects are stopped first when the pool is full.
		mSoundPool = new SoundPool(4, AudioManager.STREAM_MUSIC, 0);
		mInstance = this;
	}

	/**
	 * 名前リストを受け取り基本効果音の名前を先頭に入れる
	 */
	public void setBasicSEName(ArrayList<String> arraySEName) {
		mArraySEName = arraySEName;
		// Clearing the list first makes indices 0 to 10 always the basic effects.
		mArraySEName.clear();
		for (String name : BASIC_SE_NAMES) {
			mArraySEName.add(name);
		}
		loadNewNames();
		for (int i = 0; i < NUM_BGM; i++) {
			getSoundId("bgm" + i);
		}
	}

	/**
	 * リストに増えた名前の音を読み込む
	 */
	private void loadNewNames() {
		for (String name : mArraySEName) {
			getSoundId("se_" + name);
		}
	}

	private int getSoundId(String nameOfRes) {
		Integer soundId = mMapSoundId.get(nameOfRes);
		if (soundId == null) {
			soundId = 0;
			int indexOfRes = mContext.getResources().getIdentifier(nameOfRes, "raw", mContext.getPackageName());
			if (indexOfRes > 0) {
				soundId = mSoundPool.load(mContext, indexOfRes, 1);
			} else {
				MyLog.logD("sound", nameOfRes + " was not found");
			}
			mMapSoundId.put(nameOfRes, soundId);
		}
		return soundId;
	}

	public void playSE(int indexSE) {
		try {
			// Loads any names added to the list since the last call. Names already loaded are
			// answered from the cache.
			loadNewNames();
			// An index outside the list throws; the exception is caught and logged below, and
			// nothing plays.
			int soundId = getSoundId("se_" + mArraySEName.get(indexSE));
			if (soundId > 0) {
				mSoundPool.play(soundId, 1.0f, 1.0f, 1, 0, 1.0f);
			}
		} catch (Exception e) {
			MyLog.logD("exception", e.getMessage());
		}
	}

	/**
	 * @param numPlay -1:ループ 1以上:その回数
	 */
	public void playBGM(int indexBGM, int numPlay) {
		// Any playing music is stopped first, so at most one music stream exists.
		stopBGM();
		int soundId = getSoundId("bgm" + indexBGM);
		if (soundId > 0) {
			// SoundPool counts extra repeats, so numPlay 3 gives loop 2, which plays three times.
			// Any negative value gives -1, which loops forever; numPlay 0 also gives -1.
			int loop = (numPlay < 0) ? -1 : numPlay - 1;
			mStreamBGM = mSoundPool.play(soundId, 1.0f, 1.0f, 2, loop, 1.0f);
		}
	}

	public void stopBGM() {
		if (mStreamBGM != 0) {
			mSoundPool.stop(mStreamBGM);
			mStreamBGM = 0;
		}
	}
}
