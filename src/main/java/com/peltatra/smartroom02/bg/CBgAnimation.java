/*
 * Plays one background, either a scene's still image or a transition between two scenes, as an
 * animation anchored at its left-top corner at the origin. load records the scene pair, builds the
 * asset path, requests the texture by that name, and starts the animation with the bank from CBG
 * and an animation index chosen by direction. Subclasses override makeBGName and
 * getIndexOfAnimation to change these choices.
 */
package com.peltatra.smartroom02.bg;

import android.content.res.AssetManager;

import com.gmail.nakanomi.opengles2.CTexManagerES2;
import com.gmail.nakanomi.opengles2.CTexObjectES2;
import com.peltatra.smartroom02.Activities.SmartRoom02;
import com.peltatra.smartroom02.MyLog;
import com.peltatra.smartroom02.animation.CAnimWork;
import com.peltatra.smartroom02.task.CAnimChara;
import com.peltatra.smartroom02.task.Vector2D;

import java.io.IOException;
import java.util.Arrays;

import javax.microedition.khronos.opengles.GL10;

public class CBgAnimation extends CAnimChara {
	int mIndexDisp = -1;
	int mIndexFrom = -1;
	int mIndexAnim = 0;
	
	public CBgAnimation()
	{
		super();
		Vector2D posCur = new Vector2D(0.0f,0.0f);
		setPosCur(posCur);
		//アニメ表示の基準点は左上
		setOffsetMode(OFFSET_MODE.OFFSET_LEFTTOP);
	}
	public void setIndexAnim(int iIndex)
	{
		mIndexAnim = iIndex;
	}
	protected String makeBGName()
	{
		String strResult = makeBGName(mIndexDisp, mIndexFrom);
		
		return strResult;
	}
	/**
	 * Both directions share one file, e.g. (7, 4) and (4, 7) both give
	 * graphic/textures/bg/move0407.jpeg. A still background for scene 5 gives bg005.png, and a
	 * negative indexDisp gives null.
	 */
	public static String makeBGName(int indexDisp, int indexFrom)
	{
		String strResult = null;
		if(indexDisp>=0)
		{
			String strFileName;
			if(indexFrom>=0)
			{
				int indexMin = Math.min(indexDisp, indexFrom);
				int indexMax = Math.max(indexDisp, indexFrom);
				strFileName = "move"+String.format("%02d", indexMin)+String.format("%02d", indexMax)+".jpeg";
			} else { 
				strFileName = "bg"+String.format("%03d", indexDisp)+".png";
			}
			strResult = "graphic/textures/bg/"+strFileName;
		}
		return strResult;
	}
	public static boolean isAbleToLoad(int indexDisp, int indexFrom)
	{
		// Lists the folder without its trailing slash and compares bare file names; an IOException
		// while listing is raised as AssertionError.
		AssetManager mngAssets = SmartRoom02.getInstance().getResources().getAssets();
		String strDir = "graphic/textures/bg/";
		strDir = strDir.substring(0,strDir.length()-1);
		try {
			String[] listNames = mngAssets.list(strDir);
			String strOnlyFile = makeBGName(indexDisp, indexFrom);
			strOnlyFile = strOnlyFile.substring(strDir.length()+1);
			return Arrays.asList(listNames).contains(strOnlyFile);
		} catch (IOException e) {
			throw new AssertionError();
		}
	}
	
	protected int getIndexOfAnimation(int indexDisp, int indexFrom)
	{
		// Picks animation 1 when the shown scene is numbered lower than the source, else 0; a
		// still background with from -1 always gets 0.
		int indexAnim = (indexDisp<indexFrom)?1:0;
		return indexAnim;
	}
	
	public boolean load(GL10 gl, int indexDisp, int indexFrom)
	{
		boolean bResult = false;
		mIndexDisp = indexDisp;
		mIndexFrom = indexFrom;
		String strNameOfAssets = makeBGName();
		// A null name leaves the texture and animation unchanged and returns false.
		if(strNameOfAssets!=null){
			CTexManagerES2 mngTex = CTexManagerES2.getInstance();
			CTexObjectES2 objTex = mngTex.reqTexByAssetName(strNameOfAssets);
			setTexObject(objTex);
			CBG bg = CBG.getInstance();
			int bank = bg.getBank(indexDisp, indexFrom);

			mIndexAnim = getIndexOfAnimation(indexDisp, indexFrom);
			
			initAnimWork(mIndexAnim, false, bank);
			bResult = true;
		}
		return bResult;
	}
	public boolean isAnimEnd()
	{
		CAnimWork animWork = getAnimWork();
		return animWork.isEnd();
	}
	@Override
	protected void onEnd(GL10 gl)
	{
		super.onEnd(gl);
		MyLog.logV("info", "CBgAnimation onEnd");
	}
}
