/*
 * Turns several name/value string tables into one lookup map from symbolic names to integers, and
 * keeps a separate positional list of variable names. Each table holds a name at even positions
 * and its decimal value at the next odd position. mNames gathers the twenty tables, and
 * mVariableName holds twenty names in the same order. The constructor fills the map once. After
 * that, getIndexByEnumName reads the map and getVarName and getVarCount read the name list, and
 * nothing changes after construction.
 */
package com.peltatra.smartroom02.DataSrc;

import com.peltatra.smartroom02.MyLog;

import java.util.HashMap;
import java.util.Map;

public class CDataVarAndValName {
	private static final String[] mVAL_USING_ITEM = {
		"ITEM_NONE", "0", 
		"ITEM_S_KEY", "1", 
		"ITEM_KATA", "2", 
		"ITEM_I_KEY", "3", 
		"ITEM_T_KATA", "4", 
		"ITEM_F_KEY", "5", 
		"ITEM_CRANK", "6", 
		"ITEM_G_FUSE", "7", 
		"ITEM_R_FUSE", "8", 
		"ITEM_G_KEY", "9", 
		"ITEM_SPANNER", "10", 
		"ITEM_M_HAND", "11", 
		"ITEM_BOTLLE", "12", 
		"ITEM_W_BOTLLE", "13", 
		"ITEM_METAL", "14", 
		"ITEM_B_LIGHT", "15", 
		"ITEM_S_CARD", "16", 
		"ITEM_CHEESE", "17", 
		"ITEM_G_CHEESE", "18", 
		"ITEM_B_FUSE", "19", 
		"ITEM_CHAIR", "20", 
		"ITEM_BRUSH", "21", 
		"ITEM_W_BRUSH", "22", 
		"ITEM_HAKURI", "23", 
		"ITEM_KNIFE", "24"
	};
	private static final String[] mVAL_DETAIL_ITEM = {
		"ITEM_NONE", "0"
	};
	private static final String[] mVAL_ITEM_SLOT1 = {
		"ITEM_NONE", "0", 
		"ITEM_S_KEY", "1"
	};
	/**
	 * The slot tables reuse names from mVAL_USING_ITEM with different numbers: ITEM_KATA is 2
	 * there but 1 here, and only the first value seen reaches the map.
	 */
	private static final String[] mVAL_ITEM_SLOT2 = {
		"ITEM_NONE", "0", 
		"ITEM_KATA", "1", 
		"ITEM_I_KEY", "2"
	};
	private static final String[] mVAL_ITEM_SLOT3 = {
		"ITEM_NONE", "0", 
		"ITEM_T_KATA", "1", 
		"ITEM_F_KEY", "2"
	};
	private static final String[] mVAL_ITEM_SLOT4 = {
		"ITEM_NONE", "0", 
		"ITEM_CRANK", "1", 
		"ITEM_G_FUSE", "2", 
		"ITEM_R_FUSE", "3", 
		"ITEM_G_KEY", "4"
	};
	private static final String[] mVAL_ITEM_SLOT5 = {
		"ITEM_NONE", "0", 
		"ITEM_SPANNER", "1"
	};
	private static final String[] mVAL_ITEM_SLOT6 = {
		"ITEM_NONE", "0", 
		"ITEM_M_HAND", "1"
	};
	private static final String[] mVAL_ITEM_SLOT7 = {
		"ITEM_NONE", "0", 
		"ITEM_BOTLLE", "1", 
		"ITEM_W_BOTLLE", "2"
	};
	private static final String[] mVAL_ITEM_SLOT8 = {
		"ITEM_NONE", "0", 
		"ITEM_METAL", "1", 
		"ITEM_B_LIGHT", "2"
	};
	private static final String[] mVAL_ITEM_SLOT9 = {
		"ITEM_NONE", "0", 
		"ITEM_S_CARD", "1", 
		"ITEM_HAKURI", "2"
	};
	private static final String[] mVAL_ITEM_SLOT10 = {
		"ITEM_NONE", "0", 
		"ITEM_CHEESE", "1", 
		"ITEM_G_CHEESE", "2", 
		"ITEM_B_FUSE", "3"
	};
	private static final String[] mVAL_ITEM_SLOT11 = {
		"ITEM_NONE", "0", 
		"ITEM_CHAIR", "1"
	};
	private static final String[] mVAL_ITEM_SLOT12 = {
		"ITEM_NONE", "0", 
		"ITEM_BRUSH", "1", 
		"ITEM_W_BRUSH", "2", 
		"ITEM_KNIFE", "3"
	};
	private static final String[] mVAL_MINIGAME = {
		"MINIGAME_NONE", "0", 
		"MINIGAME_COMMAND", "1", 
		"MINIGAME_GLIDPANEL", "2"
	};
	private static final String[] mVAL_MINIGAME_INPUT_COMMAND = {
		"NUM_0", "0"
	};
	private static final String[] mVAL_MINIGAME_INPUT_GRID = {
		"NUM_0", "0"
	};
	private static final String[] mVAL_PLAY_TIME = {
		"NUM_0", "0"
	};
	private static final String[] mVAL_MOVE_TIME = {
		"NUM_0", "0"
	};
	private static final String[] mVAL_SEQUENCE = {
		"SEQ_NONE", "0", 
		"SEQ_Gfuse", "1", 
		"SEQ_cont_up", "2", 
		"SEQ_GameOver", "3", 
		"SEQ_EscapeSucceed", "4", 
		"SEQ_IDcard", "5", 
		"SEQ_ElvMv1F_2F", "6", 
		"SEQ_ElvMv2F_1F", "7", 
		"SEQ_ElvPnlMv1F_2F", "8", 
		"SEQ_ElvPnlMv2F_1F", "9", 
		"SEQ_ElvPnlMv1F_R", "10", 
		"SEQ_barubu_anim", "11", 
		"SEQ_jibaku", "12", 
		"SEQ_reva_anim", "13", 
		"SEQ_water", "14", 
		"SEQ_StopBgm", "15", 
		"SEQ_Opening", "16", 
		"SEQ_jyaguchi", "17", 
		"SEQ_jyaguchi2", "18", 
		"SEQ_jyaguchi3", "19"
	};
	
	/**
	 * Order matters twice here: it matches mVariableName position for position, and when a name
	 * appears in several tables the map keeps its value from the earliest table in this list.
	 */
	private static final String[][] mNames = { 
		mVAL_USING_ITEM, 
		mVAL_DETAIL_ITEM, 
		mVAL_ITEM_SLOT1, 
		mVAL_ITEM_SLOT2, 
		mVAL_ITEM_SLOT3, 
		mVAL_ITEM_SLOT4, 
		mVAL_ITEM_SLOT5, 
		mVAL_ITEM_SLOT6, 
		mVAL_ITEM_SLOT7, 
		mVAL_ITEM_SLOT8, 
		mVAL_ITEM_SLOT9, 
		mVAL_ITEM_SLOT10, 
		mVAL_ITEM_SLOT11, 
		mVAL_ITEM_SLOT12, 
		mVAL_MINIGAME, 
		mVAL_MINIGAME_INPUT_COMMAND, 
		mVAL_MINIGAME_INPUT_GRID, 
		mVAL_PLAY_TIME, 
		mVAL_MOVE_TIME, 
		mVAL_SEQUENCE, 
	};
	
	private static final String[] mVariableName = 
	{
		// variable names:
		"VAL_USING_ITEM", 
		"VAL_DETAIL_ITEM", 
		"VAL_ITEM_SLOT1", 
		"VAL_ITEM_SLOT2", 
		"VAL_ITEM_SLOT3", 
		"VAL_ITEM_SLOT4", 
		"VAL_ITEM_SLOT5", 
		"VAL_ITEM_SLOT6", 
		"VAL_ITEM_SLOT7", 
		"VAL_ITEM_SLOT8", 
		"VAL_ITEM_SLOT9", 
		"VAL_ITEM_SLOT10", 
		"VAL_ITEM_SLOT11", 
		"VAL_ITEM_SLOT12", 
		"VAL_MINIGAME", 
		"VAL_MINIGAME_INPUT_COMMAND", 
		"VAL_MINIGAME_INPUT_GRID", 
		"VAL_PLAY_TIME", 
		"VAL_MOVE_TIME", 
		"VAL_SEQUENCE"
	};
	
	private Map<String, Integer> mMapEnumName = new HashMap<String, Integer>();
	
	public CDataVarAndValName() {
		String nameOfEnum;
		Object valueFound;
		try {
			for (int i = 0; i < mNames.length; i++) {
				// Steps by two so only names are visited, each read with its value at j + 1; a
				// null name ends that table and moves on to the next.
				for (int j = 0; j < mNames[i].length; j += 2) {
					if (mNames[i][j] != null) {
						nameOfEnum = mNames[i][j];
						valueFound = mMapEnumName.get(nameOfEnum);
						// Skipping names already present keeps the first value: ITEM_NONE is 0
						// everywhere and is stored once, and ITEM_I_KEY stays 3 rather than its
						// slot value 2.
						if (valueFound == null) {
							mMapEnumName.put(mNames[i][j], Integer.parseInt(mNames[i][j + 1]));
						}
					} else {
						break;
					}
				}
			}
		} catch (Exception e) {
			// A bad number or an odd-length table stops the whole fill, so tables after the
			// failure never reach the map; the error is logged, and with assertions enabled it
			// then fails hard.
			MyLog.logD("exception", e.getMessage());
			assert false;
		}
	}
	/**
	 * Returns null when i is at or past the end; a negative i raises an index exception that is
	 * swallowed, so it also yields null.
	 */
	public String getVarName(final int i) {
		String ret = null;
		try {
			if (mVariableName.length > i) {
				ret = mVariableName[i];
			} else {
				assert false;
			}
		} catch (Exception e) {
		}
		return ret;
	}
	public int getVarCount() {
		return mVariableName.length;
	}
	/**
	 * For an unknown name, get returns null and unboxing it into the int throws, which is caught
	 * and logged; with assertions disabled the result stays -1, so callers must treat -1 as not
	 * found.
	 */
	public int getIndexByEnumName(String nameOfEnum) {
		int ret = -1;
		try {
			ret = mMapEnumName.get(nameOfEnum);
		} catch (Exception e) {
			MyLog.logD("exception", e.getMessage());
			assert false;
		}
		return ret;
	}
}
