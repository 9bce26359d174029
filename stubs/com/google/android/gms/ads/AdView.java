// Stand-in for the Google Mobile Ads (AdMob) AdView: a plain View showing a solid grey
// placeholder with the word AD; no ads are fetched.
package com.google.android.gms.ads;

import adstub.AdPlaceholderView;
import android.content.Context;

public class AdView extends AdPlaceholderView
{
	public AdView(Context context)
	{
		super(context);
	}

	// The unit id only picks an ad on the real service, so it is not kept.
	public void setAdUnitId(String adUnitId)
	{
	}

	// The view's size comes from its layout params, as the app sets them.
	public void setAdSize(AdSize adSize)
	{
	}

	// Nothing to load: the placeholder is simply drawn again.
	public void loadAd(AdRequest request)
	{
		invalidate();
	}
}
