/*
 * App-wide constants: the ad network choices, the design canvas size that screen scaling divides
 * by, the blink interval, the message row length and the item image names. The image names are
 * indexed by item number, with 0 as a "none" placeholder and 1 to 24 for items.
 */
package com.peltatra.smartroom02;

/**
 * 定数定義
 */
public class CDefines {
	/**
	 * Ad network choices. ADSTYPE_NONE stands for showing no ad.
	 */
	public enum ADSTYPE {
		ADSTYPE_NONE,
		ADSTYPE_I_MOBILE,
		ADSTYPE_ADLANTIS,
		ADSTYPE_NEND,
		ADSTYPE_ADMOB,
	}

	/**
	 * 広告テスト時の種類
	 */
	public static final ADSTYPE ADSTYPE_TEST = ADSTYPE.ADSTYPE_ADMOB;

	/**
	 * 背景（デザイン上）のサイズ
	 */
	public static final float bgWidth = 320.0f;
	/**
	 * Together with bgWidth, this gives the 320 x 268 design canvas.
	 */
	public static final float bgHeight = 268.0f;

	/**
	 * 描画先のサイズ（背景と同じ）
	 */
	public static final float backBufferWidth = bgWidth;
	/**
	 * Stays equal to the background size, so drawing coordinates match design coordinates one to
	 * one.
	 */
	public static final float backBufferHeight = bgHeight;

	/**
	 * 点滅の切り替え間隔（フレーム数）
	 */
	public static final int CHARA_BLINK_TICK = 4;

	/**
	 * メッセージ欄の一行の文字数（日本語）
	 */
	public static final float textLetterInRowJP = 17.0f;

	/**
	 * アイテムボタンの画像名 アイテム番号で引く（0は無し）
	 */
	public static final String[] BTN_FILES = {
		"none",
		"s_key",
		"kata",
		"i_key",
		"t_kata",
		"f_key",
		"crank",
		"g_fuse",
		"r_fuse",
		"g_key",
		"spanner",
		"m_hand",
		"botlle",
		"w_botlle",
		"metal",
		"b_light",
		"s_card",
		"cheese",
		"g_cheese",
		"b_fuse",
		"chair",
		"brush",
		"w_brush",
		"hakuri",
		"knife",
	};
}
