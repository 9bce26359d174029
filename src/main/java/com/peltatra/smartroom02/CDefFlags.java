/*
 * Integer ids for game flags, laid out as one sequence in which each SECTION_ constant marks the
 * start of a group and that group's flags take the values that follow. The values run from 0 to
 * 110 with no gaps or repeats, so an array of 111 entries could be indexed by any of them. ZERO
 * stands for no flag. The class holds only constants and keeps no state.
 */
package com.peltatra.smartroom02;

/**
 * フラグに対して定義(固有のフラグ)
 *
 */
public class CDefFlags {
	public final static int ZERO = 0;			//フラグなし

	/**
	 * Values 1 to 6 are general state flags, placed before the first section marker.
	 */
	public final static int fl_IDLE = 1;
	public final static int fl_GAME_OVER_START = 2;
		public final static int fl_GAME_OVER_MOVEEND = 3;
	public final static int fl_RESERVE2 = 4;
	public final static int fl_RESERVE3 = 5;
	public final static int fl_RESERVE4 = 6;

	/**
	 * A section marker takes the value just before its first flag: the door flags are 8 to 14, and
	 * 15 and 16 follow in the same group.
	 */
	public final static int SECTION_Area_door	= 7;			//扉エリア
		public final static int fl_door_001 = 8;	//右端 コンセント
		public final static int fl_door_002 = 9;	//左から二番目 金庫
		public final static int fl_door_003 = 10;	//右から二番目 ストーブ
		public final static int fl_door_004 = 11;	//右端 女の子
		public final static int fl_door_005 = 12;	//左から二番目 謎の扉
		public final static int fl_door_006 = 13;	//右から二番目 謎の扉
		public final static int fl_door_007 = 14;	//右端 Fuse なし

			public final static int fl_door_jibaku = 15;		//自爆発動
			public final static int fl_door_Blight = 16;		//奥が怖いからライト使う

	/**
	 * This group runs 18 to 25; fl_pushFloor2 at 26 sits between it and the next marker.
	 */
	public final static int SECTION_Area_EV1	= 17;			//(アク)エアダクト
		public final static int fl_EV1_001 = 18;	//お化けでず
		public final static int fl_EV1_002 = 19;	//ネジ陥落
		public final static int fl_EV1_003 = 20;	//通れるようになる

		public final static int fl_EV1_004 = 21;	//ｲﾞﾈ滅び 何００２とか同じじゃ
		public final static int fl_EV1_005 = 22;	//ｲﾞﾈ滅び
		public final static int fl_EV1_006 = 23;	//ｲﾞﾈ滅び
		public final static int fl_EV1_007 = 24;	//ｲﾞﾈ滅び
		public final static int fl_EV1_008 = 25;	//ｲﾞﾈ滅び

	public final static int fl_pushFloor2	= 26;			//エレベータ動力使用

	/**
	 * Control-panel flags take 28 to 35, in the same order as their suffixes.
	 */
	public final static int SECTION_Area_cont	= 27;			//コントロールパネル
		public final static int fl_cont_001 = 28;	//起動
		public final static int fl_cont_002 = 29;	//上
		public final static int fl_cont_003 = 30;	//下
		public final static int fl_cont_004 = 31;	//左
		public final static int fl_cont_005 = 32;	//右
		public final static int fl_cont_006 = 33;	//ioキー取得
		public final static int fl_cont_007 = 34;	//自爆停止
		public final static int fl_cont_008 = 35;	//メーデー点灯

	public final static int SECTION_Area_rei	= 36;			//(アク)冷蔵庫
		public final static int fl_rei_001 = 37;	//お化けでず
		public final static int fl_rei_002 = 38;	//男性原発覚
		public final static int fl_rei_003 = 39;	//女存在発覚未訪問
		public final static int fl_rei_004 = 40;	//S鍵取得
		public final static int fl_rei_005 = 41;	//Skey 使用で女の子生存状態へ
		public final static int fl_rei_006 = 42;	//更衣取得. 女の子生存ﾌﾗｸﾞ変化
		public final static int fl_rei_007 = 43;	//IFKey取得, 女の子消滅ﾌﾗｸﾞ変化
	        //IFKey 取得条件に IFKeyなし
		public final static int fl_rei_008 = 44;	//チルー訪問=ChiruAはがき起動
	/**
	 * fl_rei_moyou takes 45, right after fl_rei_008 and before the SECTION_Area_chiru marker at
	 * 46.
	 */
	public final static int fl_rei_moyou	= 45;		//もよう表示

	public final static int SECTION_Area_chiru = 46;			//チルー
	public final static int fl_chiru_001	= 47;	//チルー再生前
	//	何番目かわからんのですが・・・でもIFキー入手イベントのフラグが必要です
	public final static int fl_chiru_002		= 48;	//チルー再生中
	public final static int fl_chiru_003		= 49;	//チルー再生後
	public final static int fl_chiru_004		= 50; //チルー横倒し

	/**
	 * This marker and its single flag still take 51 and 52, which keeps every later value in
	 * sequence.
	 */
	public final static int SECTION_Area_EV2 = 51;			//EV2 (不使用)
	public final static int fl_EV2_001 = 52;	//Iキー入手 =未使用確定

	public final static int SECTION_Area_suidou = 53;			//水道
	public final static int fl_suidou_001	= 54;	//回収（謎）
	public final static int fl_suidou_002	= 55;	//パトリオット入手

	public final static int SECTION_Area_oven = 56;			//オーブン
	public final static int fl_oven_001 = 57;	//パトリオット解析前
	public final static int fl_oven_002 = 58;	//パトリオット解析中
	public final static int fl_oven_003 = 59;	//パトリオット解析後
	public final static int fl_oven_004 = 60;	//... 未使用
	public final static int fl_oven_005 = 61;	//... 未使用
	public final static int fl_oven_006 = 62;	//... 未使用
	public final static int fl_oven_007 = 63;	//... 未使用
	public final static int fl_oven_008 = 64;	//... 未使用
	public final static int fl_oven_009 = 65;	//... 未使用

	public final static int SECTION_Key = 66;		//鍵関係
	public final static int fl_Skey = 67;
	/**
	 * Name prefixes in this group differ (fl_Ikey1, fl_iIkey2, fl_iFkey, lf_Gkey), but the values
	 * run 68 to 71 without a break, so searching by value finds all four.
	 */
	public final static int fl_Ikey1 = 68;		//IFAダクト侵入時ネジ陥落時に開くフラグ。ダクトオブジェクトはこのフラグを使ってオブジェクトになる
		public final static int fl_iIkey2=69;			//IFAキーのフラグ。
		public final static int fl_iFkey=70;			//Fの写真とか解読。使うのはfl_EV1_002 あとON/OFFのフラグ自身に使うことがある
		public final static int lf_Gkey=71;

	/**
	 * SECTION_Lock at 72 is followed by the panel and command flags at 73 to 76 and fl_Scard at
	 * 77, ahead of the fuse marker at 78.
	 */
	public final static int SECTION_Lock = 72;//Panel Lock

	//パネル
	public final static int fl_panel=73;
		public final static int fl_panel_Open=74;

	//コマンド
	public final static int fl_command1=75;
	public final static int fl_command2=76;

	//Fuse 関連
	public final static int fl_Scard=77;//fl_EV1_002チェック用
	public final static int SECTION_Fuse = 78;		//フューズ関係
		public final static int fl_FuseR=79;
		public final static int fl_FuseG=80;
		public final static int fl_FuseB=81;

	/**
	 * Item flags take 83 to 104, twenty-two values, each equal to its suffix plus 82; for example,
	 * fl_Item_010 is 92.
	 */
	public final static int SECTION_Item = 82;		//アイテム関係
		public final static int fl_Item_001 = 83;//鍵取得済みとかのフラグ
		public final static int fl_Item_002 = 84;
		public final static int fl_Item_003 = 85;
		public final static int fl_Item_004 = 86;
		public final static int fl_Item_005 = 87;
		public final static int fl_Item_006 = 88;
		public final static int fl_Item_007 = 89;
		public final static int fl_Item_008 = 90;
		public final static int fl_Item_009 = 91;
		public final static int fl_Item_010 = 92;
		public final static int fl_Item_011 = 93;
		public final static int fl_Item_012 = 94;
		public final static int fl_Item_013 = 95;
		public final static int fl_Item_014 = 96;
		public final static int fl_Item_015 = 97;
		public final static int fl_Item_016 = 98;
		public final static int fl_Item_017 = 99;
		public final static int fl_Item_018 = 100;
		public final static int fl_Item_019 = 101;
		public final static int fl_Item_020 = 102;
		public final static int fl_Item_021 = 103;
		public final static int fl_Item_022 = 104;

	public final static int SECTION_Opening=105;
		public final static int fl_OpenningEnd=106;
	public final static int SECTION_GameOver=107;
		public final static int fl_False=109;//Bad End
		/**
		 * fl_Succeed is declared after fl_False but holds the smaller value, 108 against 109, so
		 * file order and value order differ here.
		 */
		public final static int fl_Succeed=108;//GoodEnd
	/**
	 * Highest flag id, 110.
	 */
	public final static int fl_End=110;
}
