/*
 * Plays a numbered movie as a frame animation over one texture file. The constructor loads
 * movieNNN.jpeg, then takes the animation bank, start position and height scale from the sMvieInit
 * entry for that number. onUpdateUnit reports END once the animation ends, and onEnd releases the
 * texture.
 */
package com.peltatra.smartroom02.task;

import com.gmail.nakanomi.opengles2.CTexManagerES2;
import com.gmail.nakanomi.opengles2.CTexObjectES2;
import com.peltatra.smartroom02.MyLog;

import javax.microedition.khronos.opengles.GL10;

public class CMovieTask extends CAnimChara {
	
	//動画再生用タスク
	//アニメーション終了時のみUpdateで１を返す
	
	//終了
	public static final int MOVIE_RESULT_END = 1;
	//なにもなし
	public static final int MOVIE_RESULT_NONE = 0;
	
	static class _MovieInit
	{
		public int mAnimBank;
		public boolean mbSpread;
		public OFFSET_MODE mOffsetMode;
		
		public _MovieInit(int animBank, boolean bSpread, OFFSET_MODE offsetMode)
		{
			mAnimBank = animBank;
			mbSpread = bSpread;
			mOffsetMode = offsetMode;
		}
	};
	
	//動画ごとの初期設定
	static public final _MovieInit[] sMvieInit = new _MovieInit[]{
		new _MovieInit(-1, false, OFFSET_MODE.OFFSET_CENTER),   //0
		new _MovieInit(47, false, OFFSET_MODE.OFFSET_LEFTTOP),   //1
		new _MovieInit(48, false, OFFSET_MODE.OFFSET_LEFTTOP),   //2
	};
	
	//動画番号、これからファイル名を算出する
	private int mIndexMovie = -1;

	public void setSpread(boolean bSpread) {
		// Spread doubles the vertical scale only.
		float magHeight = bSpread ? 2.0f : 1.0f;
		setmMagHeight(magHeight);
	}

	public CMovieTask(GL10 gl, int indexMovie) {
		MyLog.logV("info", "CMovieTask constructed");

		mIndexMovie = indexMovie;

		// ファイル名は movie000.jpeg のように保存している
		String strNameTexture = getMovieName();
		CTexManagerES2 mngTex = CTexManagerES2.getInstance();
		CTexObjectES2 objTex = mngTex.reqTexByAssetName("graphic/textures/movie/" + strNameTexture);
		setTexObject(objTex);

		// デフォルトでアニメーションできるようにする
		_MovieInit iniData = sMvieInit[mIndexMovie];
		Vector2D posCur = null;
		
		// Centre mode puts the movie at a fixed point and left-top mode at the origin; the same
		// mode is then set as the offset mode.
		switch(iniData.mOffsetMode)
		{
		case OFFSET_CENTER:
			posCur = new Vector2D(160.0f, 230.0f);
			break;
		case OFFSET_LEFTTOP:
			posCur = new Vector2D(0f, 0f);
			break;
		default:
			assert(false);
			break;
		}
		
		// Animation 0 of the bank, not looping, so it can end and trigger END.
		initAnimWork(0 ,false, iniData.mAnimBank);
		setPosCur(posCur);
		setSpread(iniData.mbSpread);
		setOffsetMode(iniData.mOffsetMode);
	}

	private String getMovieName() {
		// Index 2 gives "movie002.jpeg".
		return "movie" + String.format("%03d", mIndexMovie) + ".jpeg";
	}

	@Override
	protected void onEnd(GL10 gl) {
		MyLog.logV("info", "CMovie onEnd");
		CTexObjectES2 texObj = getTexObject();
		texObj.release();
	}

	@Override
	protected int onUpdateUnit(GL10 gl) {
		int result = MOVIE_RESULT_NONE;
		if (getAnimWork().isEnd()) {
			result = MOVIE_RESULT_END;
		}
		return result;
	}

}
