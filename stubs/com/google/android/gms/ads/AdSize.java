// Stand-in for the Google Mobile Ads AdSize: only the BANNER constant the app passes along;
// it carries no dimensions because the stand-in AdView ignores it.
package com.google.android.gms.ads;

public final class AdSize
{
	public static final AdSize BANNER = new AdSize();

	private AdSize()
	{
	}
}
