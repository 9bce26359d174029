/*
 * Tests the more-games screen, opened through the title's button and the intent it starts. The
 * page its WebView loads depends on the device language, and Back closes the screen. The WebView
 * is taken as the first child of the activity's content view, and its shadow reports the last URL
 * loaded.
 */
package com.peltatra.smartroom02.Activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.webkit.WebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
public class CPeltatraGamesActivityTest {
	/**
	 * Opens the title, which takes the language from the device, and taps its more-games button.
	 */
	private CPeltatraGamesActivity openMoreGames() {
		SmartRoom02 title = Robolectric.buildActivity(SmartRoom02.class).setup().get();
		title.btnMoreGames.performClick();
		Intent intent = shadowOf(title).getNextStartedActivity();
		return Robolectric.buildActivity(CPeltatraGamesActivity.class, intent).setup().get();
	}

	private static String loadedUrl(CPeltatraGamesActivity games) {
		// Expects the WebView to be the activity's content view, the only child this looks at.
		ViewGroup content = games.findViewById(android.R.id.content);
		return shadowOf((WebView) content.getChildAt(0)).getLastLoadedUrl();
	}

	@Test
	@Config(qualifiers = "ja-rJP")
	public void japaneseOpensTheJapanesePage() {
		assertEquals("http://games.example/android/main_jp", loadedUrl(openMoreGames()));
	}

	@Test
	public void otherLanguagesOpenTheEnglishPage() {
		assertEquals("http://games.example/android/main_en", loadedUrl(openMoreGames()));
	}

	@Test
	public void backFinishesIt() {
		CPeltatraGamesActivity games = openMoreGames();
		// Both the down and the up event are sent, as a key press on a device produces both.
		games.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		games.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		assertTrue(games.isFinishing());
	}
}
