/*
 * Holds the fixed list of animation banks and the integer constants callers use to pick a bank and
 * then an animation inside it. A caller passes an ANIM_BANK_* value to getBank, then passes an
 * animation constant to that bank's getAnimation; the two numbers index different arrays. The
 * single instance and the bank array are created once when the class is initialised and are never
 * replaced.
 */
package com.peltatra.smartroom02.animation;

import com.peltatra.smartroom02.MyLog;

public class CAnimBankArray {

	/**
	 * Eager singleton; static fields initialise in textual order, so this runs while mBanks is
	 * still null, and the constructor must not touch mBanks.
	 */
	static CAnimBankArray mInstance = new CAnimBankArray(); 
	public static CAnimBankArray getInstance() { return mInstance; }
	
	/**
	 * Position in this array is the bank number: the ANIM_BANK_* constants below run from 0 to 49
	 * in exactly this order. Inserting or removing an entry shifts every later bank, and the
	 * constants must then be renumbered to match.
	 */
	final static CAnimBank mBanks[] = new CAnimBank[] {
		new CAnimBank_animDataBG001(),
		new CAnimBank_animDataBG002(),
		new CAnimBank_animDataBG003(),
		new CAnimBank_animDataBG004(),
		new CAnimBank_animDataBG005(),
		new CAnimBank_animDataBG006(),
		new CAnimBank_animDataBG007(),
		new CAnimBank_animDataBG008(),
		new CAnimBank_animDataBG009(),
		new CAnimBank_animDataBG010(),
		new CAnimBank_animDataBG011(),
		new CAnimBank_animDataBG012(),
		new CAnimBank_animDataBG013(),
		new CAnimBank_animDataBG014(),
		new CAnimBank_animDataBG015(),
		new CAnimBank_animDataBG016(),
		new CAnimBank_animDataBG017(),
		new CAnimBank_animDataBG018(),
		new CAnimBank_animDataBG019(),
		new CAnimBank_animDataBG020(),
		new CAnimBank_animDataBG021(),
		new CAnimBank_animDataBG022(),
		new CAnimBank_animDataBG023(),
		new CAnimBank_animDataBG024(),
		new CAnimBank_animDataBG025(),
		new CAnimBank_animDataBG026(),
		new CAnimBank_animDataBG027(),
		new CAnimBank_animDataCongratulations(),
		new CAnimBank_animDataMove0102(),
		new CAnimBank_animDataMove0203(),
		new CAnimBank_animDataMove0304(),
		new CAnimBank_animDataMove0104(),
		new CAnimBank_animDataMove1112(),
		new CAnimBank_animDataMove1213(),
		new CAnimBank_animDataMove1314(),
		new CAnimBank_animDataMove1321(),
		new CAnimBank_animDataMove1421(),
		new CAnimBank_animDataMove1421A(),
		new CAnimBank_animDataMove1114(),
		new CAnimBank_animDataMove0307(),
		new CAnimBank_animDataMove0407(),
		new CAnimBank_animDataMove0407A(),
		new CAnimBank_animDataMove0703(),
		new CAnimBank_animDataMove0721(),
		new CAnimBank_animDataMove0722(),
		new CAnimBank_animDataMove2122(),
		new CAnimBank_animDataMove2227(),
		new CAnimBank_animDataMovie001(),
		new CAnimBank_animDataMovie002(),
		new CAnimBank_animDataParts(),
	};
	
	/**
	 * Private, so mInstance is the only instance; it only logs.
	 */
	private CAnimBankArray() {
		MyLog.logV("info", "construct CAnimBankArray");
	}
	/**
	 * No bounds check: an index outside 0 to 49 throws ArrayIndexOutOfBoundsException straight to
	 * the caller, unlike CAnimBank.getAnimation, which catches it.
	 */
	public CAnimBank getBank(final int indexBank) {
		return mBanks[indexBank];
	}
	
/**
 * Constants come in groups: an ANIM_BANK_* value selects the bank, and the constants after it give
 * animation indices within that bank. For example, ANIM_BANK_BG001 = 0 with ANIM_BG001_BG = 0
 * reaches the only animation of CAnimBank_animDataBG001.
 */
public static final int	ANIM_BANK_BG001 = 0;
public static final int	ANIM_BG001_BG = 0;
public static final int	ANIM_BANK_BG002 = 1;
public static final int	ANIM_BG002_BG = 0;
public static final int	ANIM_BANK_BG003 = 2;
public static final int	ANIM_BG003_BG = 0;
public static final int	ANIM_BANK_BG004 = 3;
public static final int	ANIM_BG004_BG = 0;
public static final int	ANIM_BANK_BG005 = 4;
public static final int	ANIM_BG005_BG = 0;
public static final int	ANIM_BANK_BG006 = 5;
public static final int	ANIM_BG006_BG = 0;
public static final int	ANIM_BANK_BG007 = 6;
public static final int	ANIM_BG007_BG = 0;
public static final int	ANIM_BANK_BG008 = 7;
public static final int	ANIM_BG008_BG = 0;
public static final int	ANIM_BANK_BG009 = 8;
/**
 * BG009 uses a different animation name but the same index 0 as the other background banks.
 */
public static final int	ANIM_BG009_PATTERN01 = 0;
public static final int	ANIM_BANK_BG010 = 9;
public static final int	ANIM_BG010_BG = 0;
public static final int	ANIM_BANK_BG011 = 10;
public static final int	ANIM_BG011_BG = 0;
public static final int	ANIM_BANK_BG012 = 11;
public static final int	ANIM_BG012_BG = 0;
public static final int	ANIM_BANK_BG013 = 12;
public static final int	ANIM_BG013_BG = 0;
public static final int	ANIM_BANK_BG014 = 13;
public static final int	ANIM_BG014_BG = 0;
public static final int	ANIM_BANK_BG015 = 14;
public static final int	ANIM_BG015_BG = 0;
public static final int	ANIM_BANK_BG016 = 15;
public static final int	ANIM_BG016_BG = 0;
public static final int	ANIM_BANK_BG017 = 16;
public static final int	ANIM_BG017_BG = 0;
public static final int	ANIM_BANK_BG018 = 17;
public static final int	ANIM_BG018_BG = 0;
public static final int	ANIM_BANK_BG019 = 18;
public static final int	ANIM_BG019_BG = 0;
public static final int	ANIM_BANK_BG020 = 19;
public static final int	ANIM_BG020_BG = 0;
public static final int	ANIM_BANK_BG021 = 20;
public static final int	ANIM_BG021_BG = 0;
public static final int	ANIM_BANK_BG022 = 21;
public static final int	ANIM_BG022_BG = 0;
public static final int	ANIM_BANK_BG023 = 22;
public static final int	ANIM_BG023_BG = 0;
public static final int	ANIM_BANK_BG024 = 23;
/**
 * Every background animation constant is 0, so ANIM_BG026_BG here and ANIM_BG027_BG below select
 * index 0 in whichever bank they are paired with.
 */
public static final int	ANIM_BG026_BG = 0;
public static final int	ANIM_BANK_BG025 = 24;
public static final int	ANIM_BG025_BG = 0;
public static final int	ANIM_BANK_BG026 = 25;
public static final int	ANIM_BG027_BG = 0;
public static final int	ANIM_BANK_BG027 = 26;
/**
 * Bank 27 follows the last background bank, and banks 28 to 46 are the MOVE ones.
 */
public static final int	ANIM_BANK_ANIMDATACONGRATULATIONS = 27;
public static final int	ANIM_CONGRATULATIONS_BG = 0;
/**
 * Most move banks hold an animation at 0 and its reversed digit order at 1, as MOVE0102 at 0 and
 * MOVE0201 at 1 here.
 */
public static final int	ANIM_BANK_MOVE0102 = 28;
public static final int	ANIM_MOVE0102_MOVE0102 = 0;
public static final int	ANIM_MOVE0102_MOVE0201 = 1;
public static final int	ANIM_BANK_MOVE0203 = 29;
public static final int	ANIM_MOVE0203_MOVE0203 = 0;
public static final int	ANIM_MOVE0203_MOVE0302 = 1;
/**
 * MOVE0203 and MOVE0304 add a second pair, with the _2 variants at 2 and 3.
 */
public static final int	ANIM_MOVE0203_MOVE0203_2 = 2;
public static final int	ANIM_MOVE0203_MOVE0302_2 = 3;
public static final int	ANIM_BANK_MOVE0304 = 30;
public static final int	ANIM_MOVE0304_MOVE0304 = 0;
public static final int	ANIM_MOVE0304_MOVE0403 = 1;
public static final int	ANIM_MOVE0304_MOVE0304_2 = 2;
public static final int	ANIM_MOVE0304_MOVE0403_2 = 3;
public static final int	ANIM_BANK_MOVE0104 = 31;
public static final int	ANIM_MOVE0104_MOVE0104 = 0;
public static final int	ANIM_MOVE0104_MOVE0401 = 1;
public static final int	ANIM_BANK_MOVE1112 = 32;
public static final int	ANIM_MOVE1112_MOVE1112 = 0;
public static final int	ANIM_MOVE1112_MOVE1211 = 1;
public static final int	ANIM_BANK_MOVE1213 = 33;
public static final int	ANIM_MOVE1213_MOVE1213 = 0;
public static final int	ANIM_MOVE1213_MOVE1312 = 1;
public static final int	ANIM_BANK_MOVE1314 = 34;
public static final int	ANIM_MOVE1314_MOVE1314 = 0;
public static final int	ANIM_MOVE1314_MOVE1413 = 1;
public static final int	ANIM_BANK_MOVE1321 = 35;
/**
 * Some move banks expose only one animation at index 0, and its name may carry the reversed digit
 * order, as MOVE2113 does in bank MOVE1321.
 */
public static final int	ANIM_MOVE1321_MOVE2113 = 0;
public static final int	ANIM_BANK_MOVE1421 = 36;
public static final int	ANIM_MOVE1421_MOVE1421 = 0;
public static final int	ANIM_BANK_MOVE1421A = 37;
public static final int	ANIM_MOVE1421A_MOVE2114 = 0;
public static final int	ANIM_BANK_MOVE1114 = 38;
public static final int	ANIM_MOVE1114_MOVE1114 = 0;
public static final int	ANIM_MOVE1114_MOVE1411 = 1;
public static final int	ANIM_BANK_MOVE0307 = 39;
public static final int	ANIM_MOVE0307_MOVE0703 = 0;
public static final int	ANIM_BANK_MOVE0407 = 40;
public static final int	ANIM_MOVE0407_MOVE0407 = 0;
public static final int	ANIM_BANK_MOVE0407A = 41;
public static final int	ANIM_MOVE0407A_MOVE0704 = 0;
public static final int	ANIM_BANK_MOVE0703 = 42;
public static final int	ANIM_MOVE0703_MOVE0703 = 0;
public static final int	ANIM_BANK_MOVE0721 = 43;
public static final int	ANIM_MOVE0721_MOVE0721 = 0;
public static final int	ANIM_MOVE0721_MOVE2107 = 1;
public static final int	ANIM_BANK_MOVE0722 = 44;
public static final int	ANIM_MOVE0722_MOVE0722 = 0;
public static final int	ANIM_MOVE0722_MOVER2207 = 1;
public static final int	ANIM_BANK_MOVE2122 = 45;
public static final int	ANIM_MOVE2122_MOVE2122 = 0;
public static final int	ANIM_MOVE2122_MOVE2221 = 1;
public static final int	ANIM_BANK_MOVE2227 = 46;
public static final int	ANIM_MOVE2227_MOVE2227 = 0;
/**
 * Banks 47 and 48 each hold a single animation at index 0.
 */
public static final int	ANIM_BANK_MOVIE001 = 47;
public static final int	ANIM_MOVIE001_MOVIE = 0;
public static final int	ANIM_BANK_MOVIE002 = 48;
public static final int	ANIM_MOVIE002_MOVIE = 0;
/**
 * Last bank, number 49, and the only one with a long list of animation constants.
 */
public static final int	ANIM_BANK_PARTS = 49;
/**
 * From here on the values are parts animation indices, not bank numbers: ANIM_PARTS_BIN equals 49
 * like ANIM_BANK_PARTS, but it goes to the parts bank's getAnimation, not to getBank. This run
 * covers 49 to 72, and the run starting at ANIM_PARTS_CURSOR covers 0 to 48, so the 73 parts
 * constants take each value from 0 to 72 exactly once.
 */
public static final int	ANIM_PARTS_BIN = 49;
public static final int	ANIM_PARTS_RITAKU = 50;
public static final int	ANIM_PARTS_KNIFE_ITEM = 51;
public static final int	ANIM_PARTS_KATA_ITEM = 52;
public static final int	ANIM_PARTS_OVENTANA_UE = 53;
public static final int	ANIM_PARTS_OVENTANA_NAKA = 54;
public static final int	ANIM_PARTS_OVENTANA_SHITA = 55;
public static final int	ANIM_PARTS_HIJYOU = 56;
public static final int	ANIM_PARTS_HIJYOU_YAMI = 57;
public static final int	ANIM_PARTS_BARUBU_ANIM = 58;
public static final int	ANIM_PARTS_MC_ITEM = 59;
public static final int	ANIM_PARTS_EV_BOX = 60;
public static final int	ANIM_PARTS_GKEY_BOX = 61;
public static final int	ANIM_PARTS_GKEY_ITEM = 62;
public static final int	ANIM_PARTS_BLIGHT = 63;
public static final int	ANIM_PARTS_BLIGHT_YAMI = 64;
public static final int	ANIM_PARTS_LIGHTBOX = 65;
public static final int	ANIM_PARTS_LIGHTBOX_YAMI = 66;
public static final int	ANIM_PARTS_REVA_ANIM = 67;
public static final int	ANIM_PARTS_BUTTONMENU = 68;
public static final int	ANIM_PARTS_BUTTONMOVEDOWN = 69;
public static final int	ANIM_PARTS_BUTTONMOVEUP = 70;
public static final int	ANIM_PARTS_BUTTONMOVERIGHT = 71;
public static final int	ANIM_PARTS_BUTTONMOVELEFT = 72;
/**
 * Numbering restarts at 0 here, so declaration order does not follow index order; look up a parts
 * index by its value, not by its place in this list.
 */
public static final int	ANIM_PARTS_CURSOR = 0;
public static final int	ANIM_PARTS_CHIRUPI_JUMPLOOP = 1;
public static final int	ANIM_PARTS_CHIRUPI_STAND = 2;
public static final int	ANIM_PARTS_REI_UE1 = 3;
public static final int	ANIM_PARTS_REI_SHITA1 = 4;
public static final int	ANIM_PARTS_BURE1 = 5;
public static final int	ANIM_PARTS_ISU = 6;
public static final int	ANIM_PARTS_KURANKU = 7;
public static final int	ANIM_PARTS_KONTORORA = 8;
public static final int	ANIM_PARTS_KURANKU2 = 9;
public static final int	ANIM_PARTS_GFUSE = 10;
public static final int	ANIM_PARTS_SKEY = 11;
public static final int	ANIM_PARTS_KEY_FUTA1 = 12;
public static final int	ANIM_PARTS_DOOR1 = 13;
public static final int	ANIM_PARTS_DOOR1_YAMI = 14;
public static final int	ANIM_PARTS_EVDOOR0 = 15;
public static final int	ANIM_PARTS_KATA1_REI = 16;
public static final int	ANIM_PARTS_KATA2_REI = 17;
public static final int	ANIM_PARTS_KATA3_REI = 18;
public static final int	ANIM_PARTS_TKARA1_OVEN = 19;
public static final int	ANIM_PARTS_TKATA2_OVEN = 20;
public static final int	ANIM_PARTS_TKATA3_OVEN = 21;
public static final int	ANIM_PARTS_SCARD = 22;
public static final int	ANIM_PARTS_CHEESE_REI = 23;
public static final int	ANIM_PARTS_SPANNER = 24;
public static final int	ANIM_PARTS_CHEESE_OVEN = 25;
public static final int	ANIM_PARTS_GCHEESE_OVEN = 26;
public static final int	ANIM_PARTS_RFUSE = 27;
public static final int	ANIM_PARTS_RFUSE_SET = 28;
public static final int	ANIM_PARTS_GFUSE_SET = 29;
public static final int	ANIM_PARTS_BFUSE_SET = 30;
public static final int	ANIM_PARTS_MOYOU = 31;
public static final int	ANIM_PARTS_WATER = 32;
public static final int	ANIM_PARTS_OVEN0 = 33;
public static final int	ANIM_PARTS_OVEN1 = 34;
public static final int	ANIM_PARTS_ISU_CHIRUBI = 35;
public static final int	ANIM_PARTS_COMMAND = 36;
public static final int	ANIM_PARTS_PANE0 = 37;
public static final int	ANIM_PARTS_PANE1 = 38;
public static final int	ANIM_PARTS_PENE_TOBIRA = 39;
public static final int	ANIM_PARTS_TAINETUKATA = 40;
public static final int	ANIM_PARTS_REI_TANA_UE = 41;
public static final int	ANIM_PARTS_REI_TANA_SHITA = 42;
public static final int	ANIM_PARTS_ISU_IN_TANA = 43;
public static final int	ANIM_PARTS_ISU_IN_MOTO = 44;
public static final int	ANIM_PARTS_COMMAND_NAKA = 45;
public static final int	ANIM_PARTS_YAMI_ISU = 46;
public static final int	ANIM_PARTS_CHIRUTANA_UP = 47;
/**
 * Highest value of the 0-based run; a new parts animation needs the next unused value, 73, not 49.
 */
public static final int	ANIM_PARTS_CHIRUTANA_DOWN = 48;

}
