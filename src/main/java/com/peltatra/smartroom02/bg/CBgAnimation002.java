/*
 * Transition animation that CBG uses for scene moves, adding game-over handling and special cases
 * for the file name and animation index.
 */
package com.peltatra.smartroom02.bg;

import com.peltatra.smartroom02.CDefFlags;
import com.peltatra.smartroom02.MyLog;
import com.peltatra.smartroom02.document.CGameData;

import javax.microedition.khronos.opengles.GL10;

public class CBgAnimation002 extends CBgAnimation {
	@Override
	protected int onUpdate(GL10 gl)
	{
		int result = 0;
		// While the game-over start flag is set, updates are skipped, so the transition holds its
		// current frame.
		if(CGameData.getFlag(CDefFlags.fl_GAME_OVER_START))
		{
			MyLog.logV("info", "anim stop");
		} else {
			result = super.onUpdate(gl);
		}
		return result;
	}
	@Override
	protected String makeBGName()
	{
		String strResult = null;
		String strName = null;
		
		try {
		// These two moves use their own asset with an "a" suffix instead of the file shared by the
		// pair.
		if(7==mIndexFrom && 4==mIndexDisp)
		{
			strName = "move0407a.jpeg";
		}else if(21==mIndexFrom && 14==mIndexDisp)
		{
			strName = "move1421a.jpeg";
		} else {
			strResult = super.makeBGName();
		}

		if(strResult==null)
		{
			
			strResult = ("graphic/textures/bg/"+strName);
		}
		}catch(Exception exp){
			MyLog.logEx(exp);
		}
		return strResult;
	}
	@Override
	public boolean isAnimEnd()
	{
		boolean result = super.isAnimEnd();
		// The game-over move-end flag forces a single end report and is then cleared, so later
		// calls report the animation's real state.
		if(CGameData.getFlag(CDefFlags.fl_GAME_OVER_MOVEEND))
		{
			MyLog.logV("info", "move stop");
			CGameData.setFlag(CDefFlags.fl_GAME_OVER_MOVEEND,false);
			result = true;
		}
		return result;
	}

	@Override
	protected int getIndexOfAnimation(int indexDisp, int indexFrom)
	{
		int indexAnim = super.getIndexOfAnimation(indexDisp, indexFrom);
		// 特定の移動は常に先頭のアニメを使う
		if(indexDisp==13 && indexFrom==21 )
		{
			indexAnim = 0;
		}else if(indexDisp==3 && indexFrom==7)
		{
			indexAnim = 0;
		}else if(indexDisp==4 && indexFrom==7)
		{
			indexAnim = 0;
		}else if(indexDisp==14 && indexFrom==21)
		{
			indexAnim = 0;
		}else if(indexDisp==3 || indexFrom==3)
		{
			if(CGameData.getFlag(CDefFlags.fl_cont_002))
			{
				indexAnim += 2;
			}
		}
		return indexAnim;
	}
}
