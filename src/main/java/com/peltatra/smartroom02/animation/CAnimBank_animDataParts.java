/*
 * Builds one bank of animation data. Each static int[][] table holds one or more rows of nine
 * integers, and 73 of them are wrapped, one per entry, into CAnimation objects inside the static
 * array s_Animations_Parts. The constructor points the inherited mArrayAnimation field at that
 * array. Static fields initialize in the order they are written, so every table is already filled
 * when the array that wraps it is built. Every instance ends up sharing that same static array.
 */
package com.peltatra.smartroom02.animation;

/**
 * Holds no per-instance data of its own; everything it exposes lives in static final tables that
 * are built once when the class is initialized.
 */
public class CAnimBank_animDataParts extends	CAnimBank{
	/**
	 * Static initialization completes before any constructor body runs, so s_Animations_Parts is
	 * fully populated by the time it is assigned here.
	 */
	public CAnimBank_animDataParts()
	{
		// The static array itself is assigned, not a copy, so every instance refers to the same
		// array object. Replacing an element through one instance's field would be seen by all of
		// them.
		mArrayAnimation = s_Animations_Parts;
	}
	
	/**
	 * Single-row tables like this one all use the same last five values (83, 0, 0, 1, 0) and
	 * differ only in their first four values.
	 */
	static final int[][] s_Frames_Parts_Cursor = {
		{ 0, 984, 40, 40, 83, 0, 0, 1, 0, },
	};
	
	/**
	 * Five rows that match except for the first value, which rises by 106 per row: 61, 167, 273,
	 * 379, 485.
	 */
	static final int[][] s_Frames_Parts_chirupi_jumploop = {
		{ 61, 877, 104, 144, 83, 0, 0, 1, 0, },
		{ 167, 877, 104, 144, 83, 0, 0, 1, 0, },
		{ 273, 877, 104, 144, 83, 0, 0, 1, 0, },
		{ 379, 877, 104, 144, 83, 0, 0, 1, 0, },
		{ 485, 877, 104, 144, 83, 0, 0, 1, 0, },
	};
	
	/**
	 * Its only row is identical to the first row of s_Frames_Parts_chirupi_jumploop, so switching
	 * between the two entries starts from the same data.
	 */
	static final int[][] s_Frames_Parts_chirupi_stand = {
		{ 61, 877, 104, 144, 83, 0, 0, 1, 0, },
	};
	
	static final int[][] s_Frames_Parts_rei_ue1 = {
		{ 2, 250, 168, 104, 83, 0, 0, 1, 0, },
	};
	
	static final int[][] s_Frames_Parts_rei_shita1 = {
		{ 168, 250, 158, 168, 83, 0, 0, 1, 0, },
	};
	
	static final int[][] s_Frames_Parts_bure1 = {
		{ 686, 798, 336, 224, 83, 0, 0, 1, 0, },
	};
	
	static final int[][] s_Frames_Parts_isu = {
		{ 860, 248, 108, 140, 83, 0, 0, 1, 0, },
	};
	
	static final int[][] s_Frames_Parts_kuranku = {
		{ 628, 566, 86, 100, 83, 0, 0, 1, 0, },
	};
	
	static final int[][] s_Frames_Parts_kontorora = {
		{ 718, 452, 306, 218, 83, 0, 0, 1, 0, },
	};
	
	static final int[][] s_Frames_Parts_kuranku2 = {
		{ 686, 718, 330, 80, 83, 0, 0, 1, 0, },
	};
	
	static final int[][] s_Frames_Parts_Gfuse = {
		{ 974, 296, 48, 38, 83, 0, 0, 1, 0, },
	};
	
	static final int[][] s_Frames_Parts_Skey = {
		{ 628, 678, 50, 56, 83, 0, 0, 1, 0, },
	};
	
	static final int[][] s_Frames_Parts_key_futa1 = {
		{ 194, 868, 90, 126, 83, 0, 0, 1, 0, },
	};
	
	/**
	 * Shares its second and fourth values (412, 236) with s_Frames_Parts_door1_yami. That table's
	 * first value, 190, equals this row's first plus third value (2 + 188).
	 */
	static final int[][] s_Frames_Parts_door1 = {
		{ 2, 412, 188, 236, 83, 0, 0, 1, 0, },
	};
	
	static final int[][] s_Frames_Parts_door1_yami = {
		{ 190, 412, 186, 236, 83, 0, 0, 1, 0, },
	};
	
	static final int[][] s_Frames_Parts_EVdoor0 = {
		{ 108, 438, 118, 182, 83, 0, 0, 1, 0, },
	};
	
	static final int[][] s_Frames_Parts_kata1_rei = {
		{ 710, 196, 68, 52, 83, 0, 0, 1, 0, },
	};
	
	static final int[][] s_Frames_Parts_kata2_rei = {
		{ 784, 196, 74, 50, 83, 0, 0, 1, 0, },
	};
	
	static final int[][] s_Frames_Parts_kata3_rei = {
		{ 858, 194, 70, 62, 83, 0, 0, 1, 0, },
	};
	
	static final int[][] s_Frames_Parts_Tkara1_oven = {
		{ 818, 390, 66, 64, 83, 0, 0, 1, 0, },
	};
	
	static final int[][] s_Frames_Parts_Tkata2_oven = {
		{ 886, 390, 66, 68, 83, 0, 0, 1, 0, },
	};
	
	static final int[][] s_Frames_Parts_Tkata3_oven = {
		{ 952, 390, 70, 58, 83, 0, 0, 1, 0, },
	};
	
	static final int[][] s_Frames_Parts_Scard = {
		{ 978, 338, 46, 40, 83, 0, 0, 1, 0, },
	};
	
	static final int[][] s_Frames_Parts_cheese_rei = {
		{ 912, 104, 68, 58, 83, 0, 0, 1, 0, },
	};
	
	static final int[][] s_Frames_Parts_spanner = {
		{ 514, 514, 112, 100, 83, 0, 0, 1, 0, },
	};
	
	static final int[][] s_Frames_Parts_cheese_oven = {
		{ 704, 658, 70, 58, 83, 0, 0, 1, 0, },
	};
	
	static final int[][] s_Frames_Parts_Gcheese_oven = {
		{ 780, 660, 64, 60, 83, 0, 0, 1, 0, },
	};
	
	static final int[][] s_Frames_Parts_Rfuse = {
		{ 630, 384, 102, 64, 83, 0, 0, 1, 0, },
	};
	
	static final int[][] s_Frames_Parts_Rfuse_set = {
		{ 4, 648, 44, 88, 83, 0, 0, 1, 0, },
	};
	
	static final int[][] s_Frames_Parts_Gfuse_set = {
		{ 48, 648, 42, 90, 83, 0, 0, 1, 0, },
	};
	
	static final int[][] s_Frames_Parts_Bfuse_set = {
		{ 92, 650, 44, 88, 83, 0, 0, 1, 0, },
	};
	
	static final int[][] s_Frames_Parts_moyou = {
		{ 276, 736, 146, 148, 83, 0, 0, 1, 0, },
	};
	
	static final int[][] s_Frames_Parts_water = {
		{ 2, 880, 50, 86, 83, 0, 0, 1, 0, },
	};
	
	/**
	 * The oven0 and oven1 tables are separate entries, 33 and 34, with unrelated values, not two
	 * rows of one table.
	 */
	static final int[][] s_Frames_Parts_oven0 = {
		{ 120, 634, 94, 88, 83, 0, 0, 1, 0, },
	};
	static final int[][] s_Frames_Parts_oven1 = {
		{ 484, 618, 148, 112, 83, 0, 0, 1, 0, },
	};
	
	static final int[][] s_Frames_Parts_isu_chirubi = {
		{ 674, 248, 112, 136, 83, 0, 0, 1, 0, },
	};
	
	static final int[][] s_Frames_Parts_command = {
		{ 906, 4, 116, 100, 83, 0, 0, 1, 0, },
	};
	
	static final int[][] s_Frames_Parts_pane0 = {
		{ 648, 458, 42, 40, 83, 0, 0, 1, 0, },
	};
	
	static final int[][] s_Frames_Parts_pane1 = {
		{ 642, 506, 54, 44, 83, 0, 0, 1, 0, },
	};
	
	static final int[][] s_Frames_Parts_pene_tobira = {
		{ 808, 104, 104, 74, 83, 0, 0, 1, 0, },
	};
	
	static final int[][] s_Frames_Parts_tainetuKata = {
		{ 636, 198, 68, 46, 83, 0, 0, 1, 0, },
	};
	
	static final int[][] s_Frames_Parts_rei_tana_ue = {
		{ 332, 246, 124, 108, 83, 0, 0, 1, 0, },
	};
	
	static final int[][] s_Frames_Parts_rei_tana_shita = {
		{ 456, 246, 114, 148, 83, 0, 0, 1, 0, },
	};
	
	static final int[][] s_Frames_Parts_isu_in_tana = {
		{ 784, 256, 80, 124, 83, 0, 0, 1, 0, },
	};
	
	static final int[][] s_Frames_Parts_isu_in_moto = {
		{ 928, 160, 86, 92, 83, 0, 0, 1, 0, },
	};
	
	static final int[][] s_Frames_Parts_command_naka = {
		{ 730, 384, 84, 64, 83, 0, 0, 1, 0, },
	};
	
	static final int[][] s_Frames_Parts_yami_isu = {
		{ 572, 248, 108, 140, 83, 0, 0, 1, 0, },
	};
	
	static final int[][] s_Frames_Parts_chirutana_up = {
		{ 304, 4, 326, 240, 83, 0, 0, 1, 0, },
	};
	
	static final int[][] s_Frames_Parts_chirutana_down = {
		{ 6, 6, 296, 244, 83, 0, 0, 1, 0, },
	};
	
	static final int[][] s_Frames_Parts_bin = {
		{ 632, 4, 172, 196, 83, 0, 0, 1, 0, },
	};
	
	static final int[][] s_Frames_Parts_ritaku = {
		{ 802, 8, 92, 96, 83, 0, 0, 1, 0, },
	};
	
	static final int[][] s_Frames_Parts_knife_item = {
		{ 928, 662, 90, 56, 83, 0, 0, 1, 0, },
	};
	
	static final int[][] s_Frames_Parts_kata_item = {
		{ 846, 664, 84, 54, 83, 0, 0, 1, 0, },
	};
	
	static final int[][] s_Frames_Parts_ovenTana_ue = {
		{ 376, 390, 130, 96, 83, 0, 0, 1, 0, },
	};
	
	static final int[][] s_Frames_Parts_ovenTana_naka = {
		{ 384, 490, 124, 102, 83, 0, 0, 1, 0, },
	};
	
	static final int[][] s_Frames_Parts_ovenTana_shita = {
		{ 380, 596, 108, 94, 83, 0, 0, 1, 0, },
	};
	
	/**
	 * The hijyou and hijyou_yami rows have different values in all four leading positions, so they
	 * are separate entries, not one row reused.
	 */
	static final int[][] s_Frames_Parts_hijyou = {
		{ 64, 860, 128, 134, 83, 0, 0, 1, 0, },
	};
	
	static final int[][] s_Frames_Parts_hijyou_yami = {
		{ 508, 388, 124, 132, 83, 0, 0, 1, 0, },
	};
	
	/**
	 * Twelve rows made of the same four rows repeated three times in the same order. Their first
	 * value steps by 56 (141, 197, 253, 309), which equals their third value. Their fifth value is
	 * 140 rather than the 83 used by the single-row tables, so changing one repeated row means
	 * changing all three copies of it.
	 */
	static final int[][] s_Frames_Parts_barubu_anim = {
		{ 141, 655, 56, 74, 140, 0, 0, 1, 0, },
		{ 197, 655, 56, 74, 140, 0, 0, 1, 0, },
		{ 253, 655, 56, 74, 140, 0, 0, 1, 0, },
		{ 309, 655, 56, 74, 140, 0, 0, 1, 0, },
		{ 141, 655, 56, 74, 140, 0, 0, 1, 0, },
		{ 197, 655, 56, 74, 140, 0, 0, 1, 0, },
		{ 253, 655, 56, 74, 140, 0, 0, 1, 0, },
		{ 309, 655, 56, 74, 140, 0, 0, 1, 0, },
		{ 141, 655, 56, 74, 140, 0, 0, 1, 0, },
		{ 197, 655, 56, 74, 140, 0, 0, 1, 0, },
		{ 253, 655, 56, 74, 140, 0, 0, 1, 0, },
		{ 309, 655, 56, 74, 140, 0, 0, 1, 0, },
	};
	
	static final int[][] s_Frames_Parts_mc_item = {
		{ 4, 744, 56, 90, 83, 0, 0, 1, 0, },
	};
	
	static final int[][] s_Frames_Parts_ev_box = {
		{ 60, 742, 84, 110, 83, 0, 0, 1, 0, },
	};
	
	static final int[][] s_Frames_Parts_Gkey_box = {
		{ 152, 744, 124, 118, 83, 0, 0, 1, 0, },
	};
	
	static final int[][] s_Frames_Parts_Gkey_item = {
		{ 292, 888, 126, 120, 83, 0, 0, 1, 0, },
	};
	
	/**
	 * This entry and s_Frames_Parts_Blight_yami differ in every one of their first four values
	 * (428/427, 792/872, 50/52, 30/30 apart from the last), so they are separate data, not one row
	 * shifted.
	 */
	static final int[][] s_Frames_Parts_Blight = {
		{ 428, 792, 50, 30, 83, 0, 0, 1, 0, },
	};
	
	static final int[][] s_Frames_Parts_Blight_yami = {
		{ 427, 872, 52, 30, 83, 0, 0, 1, 0, },
	};
	
	static final int[][] s_Frames_Parts_lightbox = {
		{ 428, 746, 56, 40, 83, 0, 0, 1, 0, },
	};
	
	static final int[][] s_Frames_Parts_lightbox_yami = {
		{ 428, 824, 54, 40, 83, 0, 0, 1, 0, },
	};
	
	/**
	 * Four rows whose first values run 516, 571, 626, 571. Read in order and wrapped around, the
	 * sequence goes forward and back without repeating 516 or 626 back to back. The fifth value
	 * here is 180.
	 */
	static final int[][] s_Frames_Parts_reva_anim = {
		{ 516, 748, 54, 268, 180, 0, 0, 1, 0, },
		{ 571, 748, 54, 268, 180, 0, 0, 1, 0, },
		{ 626, 748, 54, 268, 180, 0, 0, 1, 0, },
		{ 571, 748, 54, 268, 180, 0, 0, 1, 0, },
	};
	
	/**
	 * The five button tables follow, indices 68 to 72 in s_Animations_Parts.
	 */
	static final int[][] s_Frames_Parts_ButtonMenu = {
		{ 433, 911, 70, 32, 83, 0, 0, 1, 0, },
	};
	
	/**
	 * Differs from s_Frames_Parts_ButtonMoveUp only in its second value, and the gap (980 − 948 =
	 * 32) equals the shared fourth value.
	 */
	static final int[][] s_Frames_Parts_ButtonMoveDown = {
		{ 424, 948, 68, 32, 83, 0, 0, 1, 0, },
	};
	
	static final int[][] s_Frames_Parts_ButtonMoveUp = {
		{ 424, 980, 68, 32, 83, 0, 0, 1, 0, },
	};
	
	/**
	 * The Right and Left tables have their third and fourth values in the opposite proportion to
	 * the Up and Down tables (32 by 50 or 56, against 68 by 32).
	 */
	static final int[][] s_Frames_Parts_ButtonMoveRight = {
		{ 4, 832, 32, 50, 83, 0, 0, 1, 0, },
	};
	
	static final int[][] s_Frames_Parts_ButtonMoveLeft = {
		{ 38, 830, 32, 56, 83, 0, 0, 1, 0, },
	};
	
	
	
	static final CAnimation[]		s_Animations_Parts = {
		/*  0 */	new CAnimation( s_Frames_Parts_Cursor ),
		/*  1 */	new CAnimation( s_Frames_Parts_chirupi_jumploop ),
		/*  2 */	new CAnimation( s_Frames_Parts_chirupi_stand ),
		/*  3 */	new CAnimation( s_Frames_Parts_rei_ue1 ),
		/*  4 */	new CAnimation( s_Frames_Parts_rei_shita1 ),
		/*  5 */	new CAnimation( s_Frames_Parts_bure1 ),
		/*  6 */	new CAnimation( s_Frames_Parts_isu ),
		/*  7 */	new CAnimation( s_Frames_Parts_kuranku ),
		/*  8 */	new CAnimation( s_Frames_Parts_kontorora ),
		/*  9 */	new CAnimation( s_Frames_Parts_kuranku2 ),
		/* 10 */	new CAnimation( s_Frames_Parts_Gfuse ),
		/* 11 */	new CAnimation( s_Frames_Parts_Skey ),
		/* 12 */	new CAnimation( s_Frames_Parts_key_futa1 ),
		/* 13 */	new CAnimation( s_Frames_Parts_door1 ),
		/* 14 */	new CAnimation( s_Frames_Parts_door1_yami ),
		/* 15 */	new CAnimation( s_Frames_Parts_EVdoor0 ),
		/* 16 */	new CAnimation( s_Frames_Parts_kata1_rei ),
		/* 17 */	new CAnimation( s_Frames_Parts_kata2_rei ),
		/* 18 */	new CAnimation( s_Frames_Parts_kata3_rei ),
		/* 19 */	new CAnimation( s_Frames_Parts_Tkara1_oven ),
		/* 20 */	new CAnimation( s_Frames_Parts_Tkata2_oven ),
		/* 21 */	new CAnimation( s_Frames_Parts_Tkata3_oven ),
		/* 22 */	new CAnimation( s_Frames_Parts_Scard ),
		/* 23 */	new CAnimation( s_Frames_Parts_cheese_rei ),
		/* 24 */	new CAnimation( s_Frames_Parts_spanner ),
		/* 25 */	new CAnimation( s_Frames_Parts_cheese_oven ),
		/* 26 */	new CAnimation( s_Frames_Parts_Gcheese_oven ),
		/* 27 */	new CAnimation( s_Frames_Parts_Rfuse ),
		/* 28 */	new CAnimation( s_Frames_Parts_Rfuse_set ),
		/* 29 */	new CAnimation( s_Frames_Parts_Gfuse_set ),
		/* 30 */	new CAnimation( s_Frames_Parts_Bfuse_set ),
		/* 31 */	new CAnimation( s_Frames_Parts_moyou ),
		/* 32 */	new CAnimation( s_Frames_Parts_water ),
		/* 33 */	new CAnimation( s_Frames_Parts_oven0 ),
		/* 34 */	new CAnimation( s_Frames_Parts_oven1 ),
		/* 35 */	new CAnimation( s_Frames_Parts_isu_chirubi ),
		/* 36 */	new CAnimation( s_Frames_Parts_command ),
		/* 37 */	new CAnimation( s_Frames_Parts_pane0 ),
		/* 38 */	new CAnimation( s_Frames_Parts_pane1 ),
		/* 39 */	new CAnimation( s_Frames_Parts_pene_tobira ),
		/* 40 */	new CAnimation( s_Frames_Parts_tainetuKata ),
		/* 41 */	new CAnimation( s_Frames_Parts_rei_tana_ue ),
		/* 42 */	new CAnimation( s_Frames_Parts_rei_tana_shita ),
		/* 43 */	new CAnimation( s_Frames_Parts_isu_in_tana ),
		/* 44 */	new CAnimation( s_Frames_Parts_isu_in_moto ),
		/* 45 */	new CAnimation( s_Frames_Parts_command_naka ),
		/* 46 */	new CAnimation( s_Frames_Parts_yami_isu ),
		/* 47 */	new CAnimation( s_Frames_Parts_chirutana_up ),
		/* 48 */	new CAnimation( s_Frames_Parts_chirutana_down ),
		/* 49 */	new CAnimation( s_Frames_Parts_bin ),
		/* 50 */	new CAnimation( s_Frames_Parts_ritaku ),
		/* 51 */	new CAnimation( s_Frames_Parts_knife_item ),
		/* 52 */	new CAnimation( s_Frames_Parts_kata_item ),
		/* 53 */	new CAnimation( s_Frames_Parts_ovenTana_ue ),
		/* 54 */	new CAnimation( s_Frames_Parts_ovenTana_naka ),
		/* 55 */	new CAnimation( s_Frames_Parts_ovenTana_shita ),
		/* 56 */	new CAnimation( s_Frames_Parts_hijyou ),
		/* 57 */	new CAnimation( s_Frames_Parts_hijyou_yami ),
		/* 58 */	new CAnimation( s_Frames_Parts_barubu_anim ),
		/* 59 */	new CAnimation( s_Frames_Parts_mc_item ),
		/* 60 */	new CAnimation( s_Frames_Parts_ev_box ),
		/* 61 */	new CAnimation( s_Frames_Parts_Gkey_box ),
		/* 62 */	new CAnimation( s_Frames_Parts_Gkey_item ),
		/* 63 */	new CAnimation( s_Frames_Parts_Blight ),
		/* 64 */	new CAnimation( s_Frames_Parts_Blight_yami ),
		/* 65 */	new CAnimation( s_Frames_Parts_lightbox ),
		/* 66 */	new CAnimation( s_Frames_Parts_lightbox_yami ),
		/* 67 */	new CAnimation( s_Frames_Parts_reva_anim ),
		/* 68 */	new CAnimation( s_Frames_Parts_ButtonMenu ),
		/* 69 */	new CAnimation( s_Frames_Parts_ButtonMoveDown ),
		/* 70 */	new CAnimation( s_Frames_Parts_ButtonMoveUp ),
		/* 71 */	new CAnimation( s_Frames_Parts_ButtonMoveRight ),
		/* 72 */	new CAnimation( s_Frames_Parts_ButtonMoveLeft ),
	};
	
	
	
};
