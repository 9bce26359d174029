// Stand-in for the nend ad SDK's NendAdView: a plain View showing a solid grey placeholder
// with the word AD; no ads are fetched.
package net.nend.android;

import adstub.AdPlaceholderView;
import android.content.Context;

public class NendAdView extends AdPlaceholderView
{
	// The spot id and API key only pick an ad on the real service, so they are not kept.
	public NendAdView(Context context, int spotId, String apiKey)
	{
		super(context);
	}

	// Nothing to load: the placeholder is simply drawn again.
	public void loadAd()
	{
		invalidate();
	}
}
