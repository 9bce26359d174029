/*
 * Tests the whole tweet path against a local Twitter server started for each test. The path covers
 * the title's sign-in offer, the authorize page answered as the player's browser would, and the
 * callback handed back to the title. It then covers the end screen's tweet button, the tweet
 * screen's text and the post that reaches the server. AsyncTask work runs inline and its results
 * arrive when the main looper idles, so the test steps through the flow without waiting on
 * threads.
 */
package com.peltatra.smartroom02.Activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;

import com.peltatra.smartroom02.document.CDocument;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URI;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Collections;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import twitter4j.conf.ConfigurationContext;
import twitterstub.TwitterStandIn;

@RunWith(RobolectricTestRunner.class)
public class CTweetActivityTest {
	/**
	 * Started before and stopped after each test; it records the texts posted to it.
	 */
	private TwitterStandIn mTwitterServer = null;

	@Before
	public void startTwitter() throws Exception {
		// the stand-in listens where twitter4j.properties points
		mTwitterServer = new TwitterStandIn(URI.create(ConfigurationContext.getInstance().getRestBaseURL()).getPort());
		mTwitterServer.start();
	}

	@After
	public void stopTwitter() {
		mTwitterServer.stop();
	}

	/**
	 * The player's browser on the authorize page presses its button; gives where it is sent back to.
	 */
	private static String approveInBrowser(String authorizeUrl) throws Exception {
		// The request goes to the same scheme, host, port and path, with the query moved into the
		// POST body.
		URI uri = URI.create(authorizeUrl);
		HttpURLConnection connection = (HttpURLConnection) new URL(uri.getScheme(), uri.getHost(), uri.getPort(), uri.getPath()).openConnection();
		// Redirects are not followed, so the 302 and its Location header, the app's callback
		// address, can be read.
		connection.setInstanceFollowRedirects(false);
		connection.setRequestMethod("POST");
		connection.setDoOutput(true);
		try (OutputStream os = connection.getOutputStream()) {
			os.write(uri.getRawQuery().getBytes(StandardCharsets.UTF_8));
		}
		assertEquals(302, connection.getResponseCode());
		return connection.getHeaderField("Location");
	}

	@Test
	public void signedInTweetPostsTheClearTime() throws Exception {
		ActivityController<SmartRoom02> titleController = Robolectric.buildActivity(SmartRoom02.class).setup();
		SmartRoom02 title = titleController.get();
		// from here background work runs at once, its results on the next idle of the main looper
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
		CDocument.getInstance().setIndexOfLangage(1);
		// The stored 75 * 60 = 4500 appears in the expected tweet below as 1:15.
		SmartRoom02.getSharedPreferences().edit().putInt("sns_game_cleartime", 75 * 60).commit();

		// not signed in: the title offers the sign-in, the player takes it
		title.onActivityResult(100, 3, null);
		// The positive button accepts the sign-in; the idle that follows lets the background
		// work's result arrive, which starts the browser intent.
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		Intent browser = shadowOf(title).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, browser.getAction());
		// The callback reaches the title as a new intent, as the browser's redirect would deliver
		// it on a device.
		titleController.newIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(approveInBrowser(browser.getDataString()))));
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(title.isConnected());

		// the end screen's tweet now opens the tweet screen, which posts on the player's word
		CEndActivity end = Robolectric.buildActivity(CEndActivity.class).setup().get();
		// Now signed in, the click starts CTweetActivity instead of finishing the end screen with
		// result 3.
		end.btnTweet.performClick();
		Intent tweetIntent = shadowOf(end).getNextStartedActivity();
		assertEquals(CTweetActivity.class.getName(), tweetIntent.getComponent().getClassName());
		CTweetActivity tweet = Robolectric.buildActivity(CTweetActivity.class, tweetIntent).setup().get();
		String expected = "I could get out of the game \"SMART ROOM2\"  with a time of 1:15";
		assertEquals(expected, tweet.mTextTweet.getText().toString());
		tweet.mBtnPost.performClick();
		shadowOf(Looper.getMainLooper()).idle();
		// Exactly one post must arrive, carrying the text shown on the tweet screen.
		assertEquals(Collections.singletonList(expected), mTwitterServer.getPostedTexts());
		assertTrue(tweet.isFinishing());
	}
}
