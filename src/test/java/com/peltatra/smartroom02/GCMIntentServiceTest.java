/*
 * Tests the push-message service. receivePush broadcasts a RECEIVE intent like the system's, idles
 * the main looper so the receiver runs and starts the service, then runs that service's intent
 * handling directly. Each push must leave the wake lock released. A message with title, text and
 * URL raises notification 1, which opens the URL; a message without a URL raises none.
 */
package com.peltatra.smartroom02;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPowerManager;

@RunWith(RobolectricTestRunner.class)
public class GCMIntentServiceTest {
	private Application mApp = RuntimeEnvironment.getApplication();

	// sends the push as the system does and runs the service it starts
	private void receivePush(String... keysAndValues) {
		Intent push = new Intent("com.google.android.c2dm.intent.RECEIVE");
		push.addCategory("com.peltatra.smartroom02");
		// Arguments alternate key and value; an odd count would read past the end at i + 1.
		for (int i = 0; i < keysAndValues.length; i += 2) {
			push.putExtra(keysAndValues[i], keysAndValues[i + 1]);
		}
		mApp.sendBroadcast(push);
		shadowOf(Looper.getMainLooper()).idle();
		Intent started = shadowOf(mApp).getNextStartedService();
		assertNotNull(started);
		// handleIntent runs the IntentService's work synchronously on this thread, so the checks
		// that follow see its result.
		Robolectric.buildIntentService(GCMIntentService.class, started).create().handleIntent();
		// The wake lock taken for the push must be released once the service is done.
		assertFalse(ShadowPowerManager.getLatestWakeLock().isHeld());
	}

	private NotificationManager notificationManager() {
		return (NotificationManager) mApp.getSystemService(Context.NOTIFICATION_SERVICE);
	}

	@Test
	public void messageShowsNotificationOpeningItsUrl() {
		receivePush("mofu2msg_title_en", "News", "mofu2msg_message_en", "A new room",
				"mofu2msg_url_en", "http://games.example/news");
		Notification notification = shadowOf(notificationManager()).getNotification(1);
		assertNotNull(notification);
		assertEquals(R.drawable.ic_launcher, notification.icon);
		// The notification's pending intent is unwrapped to the intent it would start.
		Intent open = shadowOf(notification.contentIntent).getSavedIntent();
		assertEquals(Intent.ACTION_VIEW, open.getAction());
		assertEquals(Uri.parse("http://games.example/news"), open.getData());
	}

	@Test
	public void messageWithoutItsUrlShowsNothing() {
		receivePush("mofu2msg_title_en", "News", "mofu2msg_message_en", "A new room");
		assertEquals(0, shadowOf(notificationManager()).size());
	}
}
