// Stand-in for the i-mobile ad SDK's banner AdView: a plain View showing a solid grey
// placeholder with the word AD; no ads are fetched.
package jp.co.imobile.android;

import adstub.AdPlaceholderView;
import android.content.Context;

public class AdView extends AdPlaceholderView
{
	private AdView(Context context)
	{
		super(context);
	}

	// The media and spot ids only pick an ad on the real service, so they are not kept.
	public static AdView create(Context context, int mediaId, int spotId)
	{
		return new AdView(context);
	}

	// Test ads and real ads look the same here.
	public void setTest(boolean test)
	{
	}

	// Nothing to load: the placeholder is simply drawn again.
	public void start()
	{
		invalidate();
	}
}
