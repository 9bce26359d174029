/*
 * Integer ids for message texts, grouped under SECTION_MSG_ markers whose own value sits just
 * before the first id of the group. Apart from ids 0 to 2, the values run without a break from 7
 * to 202; nothing in this class takes 3 to 6. Code can reach an entry by adding an offset to its
 * marker, since Kyoutu_001 is SECTION_MSG_ALL plus 1. The class holds only constants.
 */
package com.peltatra.smartroom02;

/**
 * メッセージ用定義
 *
 */
public class CDefMsg {

	//共通
	public static final int Msg_000 = 0;//無し
	/**
	 * Ids 0 to 2 come before the first section marker and belong to no group.
	 */
	public static final int Msg_ScreamOnFail= 1;//悲鳴取得失敗
		/**
		 * Despite the indentation, this is a plain value, 2; the next value in use is 7.
		 */
		public static final int SECTION_Opneing = 2;


		//セクションデータへのアクセスが多いので何番からか記録しておく
		public static final int SECTION_MSG_ALL = 7;
			/**
			 * Kyoutu ids run 8 to 30, twenty-three entries, so Kyoutu_n equals SECTION_MSG_ALL
			 * plus n.
			 */
			public static final int Kyoutu_001 = 8;
			public static final int Kyoutu_002 = 9;
			public static final int Kyoutu_003 = 10;
			public static final int Kyoutu_004 = 11;
			public static final int Kyoutu_005 = 12;
			public static final int Kyoutu_006 = 13;
			public static final int Kyoutu_007 = 14;
			public static final int Kyoutu_008 = 15;
			public static final int Kyoutu_009 = 16;
			public static final int Kyoutu_010 = 17;
			public static final int Kyoutu_011 = 18;
			public static final int Kyoutu_012 = 19;
			public static final int Kyoutu_013 = 20;
			public static final int Kyoutu_014 = 21;
			public static final int Kyoutu_015 = 22;
			public static final int Kyoutu_016 = 23;
			public static final int Kyoutu_017 = 24;
			public static final int Kyoutu_018 = 25;
			public static final int Kyoutu_019 = 26;
			public static final int Kyoutu_020 = 27;
			public static final int Kyoutu_021 = 28;
			public static final int Kyoutu_022 = 29;
			public static final int Kyoutu_023 = 30;
		public static final int SECTION_MSG_Door = 31 ;//初期設定の時に使うから。
		/**
		 * Door_n equals SECTION_MSG_Door plus n, from 32 to 46.
		 */
		public static final int Door_001 = 32;
		public static final int Door_002 = 33;
		public static final int Door_003 = 34;
		public static final int Door_004 = 35;
		public static final int Door_005 = 36;
		public static final int Door_006 = 37;
		public static final int Door_007 = 38;
		public static final int Door_008 = 39;
		public static final int Door_009 = 40;
		public static final int Door_010 = 41;
		public static final int Door_011 = 42;
		public static final int Door_012 = 43;
		public static final int Door_013 = 44;
		public static final int Door_014 = 45;
		public static final int Door_015 = 46;
	/**
	 * EV1 ids are 48 to 51.
	 */
	public static final int SECTION_MSG_EV1 = 47;
		public static final int EV1_001 = 48;
		public static final int EV1_002 = 49;
		public static final int EV1_003 = 50;
		public static final int EV1_004 = 51;
	/**
	 * Numbered Cont ids take 53 to 61.
	 */
	public static final int SECTION_MSG_Cont = 52;
		public static final int Cont_001 = 53;
		public static final int Cont_002 = 54;
		public static final int Cont_003 = 55;
		public static final int Cont_004 = 56;
		public static final int Cont_005 = 57;
		public static final int Cont_006 = 58;
		public static final int Cont_007 = 59;
		public static final int Cont_008 = 60;
		public static final int Cont_009 = 61;


		/**
		 * Direction and button ids continue the Cont group at 62 to 67, after Cont_009 at 61, so
		 * the group spans 53 to 67.
		 */
		public static final int Cont_up = 62;
		public static final int Cont_down = 63;
		public static final int Cont_left = 64;
		public static final int Cont_right = 65;

		public static final int Cont_circle = 66;
		public static final int Cont_square = 67;
	/**
	 * Rei_n equals 68 plus n, from 69 to 78.
	 */
	public static final int SECTION_MSG_Rei = 68;
		public static final int Rei_001 = 69;
		public static final int Rei_002 = 70;
		public static final int Rei_003 = 71;
		public static final int Rei_004 = 72;
		public static final int Rei_005 = 73;
		public static final int Rei_006 = 74;
		public static final int Rei_007 = 75;
		public static final int Rei_008 = 76;
		public static final int Rei_009 = 77;
		public static final int Rei_010 = 78;
	/**
	 * Chiru ids are 80 to 83.
	 */
	public static final int SECTION_MSG_Chiru = 79;
		public static final int Chiru_001 = 80;
		public static final int Chiru_002 = 81;
		public static final int Chiru_003 = 82;
		public static final int Chiru_004 = 83;
	/**
	 * The EV2 group holds a single id, 85.
	 */
	public static final int SECTION_MSG_EV2 = 84;
		public static final int EV2_001 = 85;
	/**
	 * Suidou ids are 87 to 92.
	 */
	public static final int SECTION_MSG_Suidou = 86;
		public static final int Suidou_001 = 87;
		public static final int Suidou_002 = 88;
		public static final int Suidou_003 = 89;
		public static final int Suidou_004 = 90;
		public static final int Suidou_005 = 91;
		public static final int Suidou_006 = 92;
	/**
	 * Oven_n equals 93 plus n, from 94 to 103.
	 */
	public static final int SECTION_MSG_Oven = 93;
		public static final int Oven_001 = 94;
		public static final int Oven_002 = 95;
		public static final int Oven_003 = 96;
		public static final int Oven_004 = 97;
		public static final int Oven_005 = 98;
		public static final int Oven_006 = 99;
		public static final int Oven_007 = 100;
		public static final int Oven_008 = 101;
		public static final int Oven_009 = 102;
		public static final int Oven_010 = 103;
	/**
	 * GetItem_n equals SECTION_MSG_GetItem plus n, from 105 to 125, twenty-one entries.
	 */
	public static final int SECTION_MSG_GetItem = 104;
		public static final int GetItem_001 = 105;
		public static final int GetItem_002 = 106;
		public static final int GetItem_003 = 107;
		public static final int GetItem_004 = 108;
		public static final int GetItem_005 = 109;
		public static final int GetItem_006 = 110;
		public static final int GetItem_007 = 111;
		public static final int GetItem_008 = 112;
		public static final int GetItem_009 = 113;
		public static final int GetItem_010 = 114;
		public static final int GetItem_011 = 115;
		public static final int GetItem_012 = 116;
		public static final int GetItem_013 = 117;
		public static final int GetItem_014 = 118;
		public static final int GetItem_015= 119;
		public static final int GetItem_016 = 120;
		public static final int GetItem_017 = 121;
		public static final int GetItem_018 = 122;
		public static final int GetItem_019 = 123;
		public static final int GetItem_020 = 124;
		public static final int GetItem_021 = 125;
	/**
	 * UseItem ids run 127 to 148, twenty-two entries, one more than the GetItem group.
	 */
	public static final int SECTION_MSG_UseItem = 126;

		public static final int UseItem_001 = 127; // 「必要なさそうだ」
		public static final int UseItem_002 = 128;
		public static final int UseItem_003 = 129;
		public static final int UseItem_004 = 130;
		public static final int UseItem_005 = 131;
		public static final int UseItem_006 = 132;
		public static final int UseItem_007 = 133;
		public static final int UseItem_008 = 134;
		public static final int UseItem_009 = 135;
		public static final int UseItem_010 = 136;
		public static final int UseItem_011 = 137;
		public static final int UseItem_012 = 138;
		public static final int UseItem_013 = 139;
		public static final int UseItem_014 = 140;
		public static final int UseItem_015 = 141;
		public static final int UseItem_016 = 142;
		public static final int UseItem_017 = 143;
		public static final int UseItem_018 = 144;
		public static final int UseItem_019 = 145;
		public static final int UseItem_020 = 146;
		public static final int UseItem_021 = 147;
		public static final int UseItem_022 = 148;
	/**
	 * Ids in this group use the ItemSelect prefix rather than SelectItem, and run 150 to 173,
	 * twenty-four entries.
	 */
	public static final int SECTION_MSG_SelectItem = 149;
		public static final int ItemSelect_001 = 150;
		public static final int ItemSelect_002 = 151;
		public static final int ItemSelect_003 = 152;
		public static final int ItemSelect_004 = 153;
		public static final int ItemSelect_005 = 154;
		public static final int ItemSelect_006 = 155;
		public static final int ItemSelect_007 = 156;
		public static final int ItemSelect_008 = 157;
		public static final int ItemSelect_009 = 158;
		public static final int ItemSelect_010 = 159;
		public static final int ItemSelect_011 = 160;
		public static final int ItemSelect_012 = 161;
		public static final int ItemSelect_013 = 162;
		public static final int ItemSelect_014 = 163;
		public static final int ItemSelect_015 = 164;
		public static final int ItemSelect_016 = 165;
		public static final int ItemSelect_017 = 166;
		public static final int ItemSelect_018 = 167;
		public static final int ItemSelect_019 = 168;
		public static final int ItemSelect_020 = 169;
		public static final int ItemSelect_021 = 170;
		public static final int ItemSelect_022 = 171;
		public static final int ItemSelect_023 = 172;
		public static final int ItemSelect_024 = 173;
	//メッセージセクション
	public static final int SECTION_MSG_SYSTEM = 174;

		/**
		 * System ids from 175 on carry no numeric suffix; each dialog's strings take consecutive
		 * values, such as title 179, message 180, cancel 181 and ok 182.
		 */
		public static final int Msg_Blank = 175;//空白
		public static final int Msg_TherIsNothing = 176;//あたりはしずまりかえっている
		public static final int Msg_CanNotUse = 177;//しまっている 使用できない
		public static final int Msg_TITLE_BACK = 178;//タイトルにもどる
		//標準ダイアログ＞アラート＞ゲーム終了
			public static final int Msg_Alert_GameEnd_Title = 179;
			public static final int Msg_Alert_GameEnd_Msg = 180;
			public static final int Msg_Alert_GameEnd_Cancel = 181;
			public static final int Msg_Alert_GameEnd_Ok = 182;
			//ﾆｭｰｹﾞｰﾑｶｳﾝﾄﾀﾞｳﾝ
			public static final int Msg_Count_Down = 183;

		//ツイッターアカウント問い合わせダイアログ
		public static final int Msg_NoTwitterAccount = 184;
	    //つぶやきメッセージ
		public static final int Msg_Twitter1 = 185;
		public static final int Msg_Twitter2 = 186;

		//購入確認ダイアログ
		public static final int Msg_Purchase1 = 187;
		public static final int Msg_Purchase2 = 188;

		//もふやｹﾞｰﾑｽ シェア
		public static final int Msg_PeltatraGames_Title = 189;
		public static final int Msg_PeltatraGames_Msg = 190;


		//購入エラー ｱﾗｰﾄ
		public static final int Msg_PurchaseFailed_Title = 191;
		public static final int Msg_PurchaseFailed_Msg = 192;

		//自爆無敵のヘルプダイアログ
		public static final int Msg_JibakuHelp_Title = 193;
		public static final int Msg_JibakuHelp_Msg = 194;

		//LINE 送信失敗アラート
		public static final int Msg_LINE_Failed_Title = 195;
		public static final int Msg_LINE_Failed_Msg = 196;

		//Restore 結果アラート
		public static final int Msg_RestoreSucceed_Msg = 197;
		public static final int Msg_RestoreFailed_Msg = 198;


		//ゲームスタートの continue/new ダイアログs
		public static final int Msg_GameStart_Title = 199;
		/**
		 * The game-start dialog ids, 199 to 202, are the last values in use; a new id placed after
		 * them keeps the sequence unbroken.
		 */
		public static final int Msg_GameStart_Msg = 200;
		public static final int Msg_GameStart_Continue = 201;
		public static final int Msg_GameStart_NewGame = 202;



	//文字列の終了

}
