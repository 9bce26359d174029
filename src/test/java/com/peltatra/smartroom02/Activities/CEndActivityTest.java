/*
 * Tests the end screen under Robolectric. Each test builds a fresh CEndActivity, clicks its tweet
 * or review button, and checks the dialog, result code or started intent that follows. The title
 * is opened before every test so that the not-signed-in case can pass the end screen's result to
 * it and check the title's reply. Language and connectivity are set on the shared CDocument and
 * the shadowed ConnectivityManager before the click they affect.
 */
package com.peltatra.smartroom02.Activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;

import com.peltatra.smartroom02.document.CDocument;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class CEndActivityTest {
	/**
	 * Built fresh by openTitle for each test; only the sign-in test uses it, as the receiver of
	 * result code 3.
	 */
	private SmartRoom02 mTitle = null;

	@Before
	public void openTitle() {
		mTitle = Robolectric.buildActivity(SmartRoom02.class).setup().get();
	}

	private static CEndActivity openEnd() {
		return Robolectric.buildActivity(CEndActivity.class).setup().get();
	}

	@Test
	public void endScreenPlacesTweetReviewAndAds() {
		CEndActivity end = openEnd();
		for (View v : new View[] {end.btnTweet, end.btnReview, end.adsView}) {
			assertSame(end.mLayout, v.getParent());
			// A width above zero shows the view was laid out, not merely added to the layout.
			assertTrue(v.getWidth() > 0);
			assertEquals(View.VISIBLE, v.getVisibility());
		}
	}

	@Test
	public void tweetOfflineShowsTheOfflineAlert() {
		CEndActivity end = openEnd();
		// With no active network, the tweet click must stop at the alert and leave the end screen
		// open.
		shadowOf((ConnectivityManager) end.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		end.btnTweet.performClick();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("device is offline", shadowOf(dialog).getMessage().toString());
		assertFalse(end.isFinishing());
	}

	@Test
	public void tweetNotSignedInEndsWith3AndTitleOffersSignIn() {
		CEndActivity end = openEnd();
		// With a network but no sign-in, the click finishes the end screen instead of opening the
		// tweet screen.
		end.btnTweet.performClick();
		assertTrue(end.isFinishing());
		assertEquals(3, shadowOf(end).getResultCode());
		// CGameActivity hands the 3 up to the title
		mTitle.onActivityResult(100, 3, null);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(CDocument.getInstance().getMsg(184), shadowOf(dialog).getMessage().toString());
		assertTrue(dialog.isShowing());
	}

	@Test
	public void reviewOpensTheStorePage() {
		CEndActivity end = openEnd();
		end.btnReview.performClick();
		Intent intent = shadowOf(end).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, intent.getAction());
		assertEquals("market://details?id=com.peltatra.smartroom02", intent.getDataString());
	}

	@Test
	public void reviewWithNoStoreAppKeepsTheEndScreen() {
		CEndActivity end = openEnd();
		// With activity checking on, starting an intent that no installed activity resolves throws
		// ActivityNotFoundException, as on a device without a store app; the end screen must
		// survive this.
		shadowOf(end.getApplication()).checkActivities(true);
		end.btnReview.performClick();
		assertFalse(end.isFinishing());
	}

	@Test
	public void language2HidesTheTweetButton() {
		// Set before the end screen is built, so its creation already sees language 2.
		CDocument.getInstance().setIndexOfLangage(2);
		CEndActivity end = openEnd();
		assertEquals(View.INVISIBLE, end.btnTweet.getVisibility());
		assertEquals(View.VISIBLE, end.btnReview.getVisibility());
	}
}
