// Stand-in for the i-mobile ad SDK's AdIconViewParams: accepts the icon gravity and size and
// reports a fixed title font size. Nothing on screen depends on it.
package jp.co.imobile.android;

import android.content.Context;

public class AdIconViewParams
{
	// Title text size in sp, the same for every icon size.
	private static final int ICON_TITLE_FONT_SIZE = 10;

	public AdIconViewParams(Context context)
	{
	}

	// The stand-in icon view draws one placeholder, so gravity and size are not kept.
	public void setIconGravity(int gravity)
	{
	}

	public void setIconSize(int size)
	{
	}

	public int getIconTitleFontSize()
	{
		return ICON_TITLE_FONT_SIZE;
	}
}
