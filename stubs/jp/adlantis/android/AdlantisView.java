// Stand-in for the AdLantis ad SDK's AdlantisView: a plain View showing a solid grey
// placeholder with the word AD; no ads are fetched.
package jp.adlantis.android;

import adstub.AdPlaceholderView;
import android.content.Context;

public class AdlantisView extends AdPlaceholderView
{
	public AdlantisView(Context context)
	{
		super(context);
	}

	// The publisher id only picks an ad on the real service, so it is not kept.
	public void setPublisherID(String publisherId)
	{
	}
}
