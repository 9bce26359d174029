/*
 * Adds game-state side effects to background moves: leaving certain scenes clears a door flag and
 * may set variable 12, leaving scene 13 stops the music, and each call counts up variable 18.
 */
package com.peltatra.smartroom02.bg;

import com.peltatra.smartroom02.CDefFlags;
import com.peltatra.smartroom02.CGameSound;
import com.peltatra.smartroom02.document.CGameData;

public class CBGSmartRoom002 extends CBG 
{
	@Override
	protected void onMove(int indexNewScene, int indexOldScene)
	{
		boolean bRecoverChair = false;
		switch(indexOldScene)
		{
		case 11:
			switch(indexNewScene)
			{
			case 12:
			case 14:
				bRecoverChair = true;
				break;
			}
			break;
		case 1:
			if(indexNewScene!=6)
			{
				bRecoverChair = true;
			}
			break;
		case 13:
			{
				// BGM ストップ
				CGameSound soundPlayer = CGameSound.getInstance();
				soundPlayer.stopBGM();
			}
			break;
		}
		if(bRecoverChair)
		{
			// Variable 12 is set to 20 only while the fl_Item_020 flag is set; the door flag is
			// cleared either way.
			if(CGameData.getFlag(CDefFlags.fl_Item_020))
			{
				CGameData.setValueOfVariable(12, 20);
			}
			CGameData.setFlag(CDefFlags.fl_door_002, false);
		}
		
		{
			int value = CGameData.getValueOfVariable(18);
			++value;
			CGameData.setValueOfVariable(18, value);
		}
	} 
}
