// Stand-in for Google Analytics v3's GAServiceManager: dispatchLocalHits() moves the hits
// queued in EasyTracker to a dispatched list that tests can read. Nothing is sent over the
// network.
package com.google.analytics.tracking.android;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public class GAServiceManager
{
	private static final GAServiceManager sInstance = new GAServiceManager();

	private static final List<Map<String, String>> sDispatchedHits =
			Collections.synchronizedList(new ArrayList<Map<String, String>>());

	private GAServiceManager()
	{
	}

	public static GAServiceManager getInstance()
	{
		return sInstance;
	}

	public void dispatchLocalHits()
	{
		sDispatchedHits.addAll(EasyTracker.getInstance(null).takePendingHits());
	}

	// The live list, oldest hit first. Tests may clear it between runs.
	public static List<Map<String, String>> getDispatchedHits()
	{
		return sDispatchedHits;
	}
}
