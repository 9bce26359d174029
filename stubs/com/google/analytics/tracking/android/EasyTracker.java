// Stand-in for Google Analytics v3's EasyTracker: one tracker per process that queues the hits
// it is sent, in order, until GAServiceManager.dispatchLocalHits() takes them. Nothing is sent
// over the network.
package com.google.analytics.tracking.android;

import android.content.Context;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class EasyTracker
{
	private static final EasyTracker sInstance = new EasyTracker();

	private final List<Map<String, String>> mPendingHits = new ArrayList<Map<String, String>>();

	private EasyTracker()
	{
	}

	// The context is not needed: there is no configuration to read.
	public static EasyTracker getInstance(Context context)
	{
		return sInstance;
	}

	// A copy is queued, so later changes to the caller's map do not alter the hit.
	public void send(Map<String, String> params)
	{
		synchronized(mPendingHits)
		{
			mPendingHits.add(new LinkedHashMap<String, String>(params));
		}
	}

	// Hands over the queued hits and empties the queue.
	List<Map<String, String>> takePendingHits()
	{
		synchronized(mPendingHits)
		{
			List<Map<String, String>> hits = new ArrayList<Map<String, String>>(mPendingHits);
			mPendingHits.clear();
			return hits;
		}
	}
}
