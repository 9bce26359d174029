// Stand-in for the i-mobile ad SDK's icon-ad AdIconView: a plain View showing a solid grey
// placeholder with the word AD; no icons or ads are fetched.
package jp.co.imobile.android;

import adstub.AdPlaceholderView;
import android.app.Activity;

public class AdIconView extends AdPlaceholderView
{
	private AdIconView(Activity activity)
	{
		super(activity);
	}

	// The ids, icon count and params only shape real icon ads, so they are not kept.
	public static AdIconView create(Activity activity, int mediaId, int spotId, int iconCount,
			AdIconViewParams params)
	{
		return new AdIconView(activity);
	}

	// Nothing to load: the placeholder is simply drawn again.
	public void start()
	{
		invalidate();
	}
}
