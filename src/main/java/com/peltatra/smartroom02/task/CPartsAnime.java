/*
 * Plays one animation from the shared parts texture, shifted by half its first frame's size;
 * isAnimEnd lets the caller wait for it to finish.
 */
package com.peltatra.smartroom02.task;

import com.gmail.nakanomi.opengles2.CTexManagerES2;
import com.gmail.nakanomi.opengles2.CTexObjectES2;
import com.peltatra.smartroom02.MyLog;
import com.peltatra.smartroom02.animation.CAnimFrame;

import javax.microedition.khronos.opengles.GL10;

// パーツ画像のアニメーション
public class CPartsAnime extends CAnimChara {

	public CPartsAnime() {
	}
	
	//異常ならfalse
	public boolean setAnimation(GL10 gl, int indexAnime, boolean bLoop) {
	
		boolean result = false;
		
		try {
			CTexManagerES2 mngTex = CTexManagerES2.getInstance();
			CTexObjectES2 objTex = mngTex.reqTexByAssetName("graphic/textures/parts/parts.png");
			setTexObject(objTex);
			initAnimWork(indexAnime, bLoop, 49);
				
			// 先頭フレームのサイズの半分だけ位置をずらす
			CAnimFrame frame = getAnimWork().getFrame(0);
			Vector2D size2D = new Vector2D(frame.getSrcWidth(), frame.getSrcHeight());
		
			Vector2D posCur = getPosCur();
			posCur.x += size2D.x / 2.0f;
			posCur.y += size2D.y / 2.0f;
	
			setPosCur(posCur);
	  
			result = true;
		} catch(Exception e) {
			MyLog.logD("debug", e.getMessage());
		}
		
		
		
		return result;	
	}
	
	public boolean isAnimEnd() {
		return getAnimWork().isEnd();
	}
}
