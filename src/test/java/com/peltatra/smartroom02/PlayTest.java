/*
 * Exercises basic play from scene 1 of a new game: moving by taps and swipes, hot-spot messages,
 * picking up and using an item, and two layout details of the game screen. Each test gets a fresh
 * game from GameDriver.newGamePlaying. Results are read from the scene number, the shown message,
 * the sounds played, the item buttons and CGameData flags and variables.
 */
package com.peltatra.smartroom02;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.Gravity;
import android.view.View;

import com.peltatra.smartroom02.Activities.CGameActivity;
import com.peltatra.smartroom02.document.CGameData;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import customControl.CTextView;

@RunWith(RobolectricTestRunner.class)
public class PlayTest {
	GameDriver mDriver;

	@Before
	public void newGame() {
		mDriver = GameDriver.newGamePlaying();
	}

	@Test
	public void directionButtonsAndSwipesMoveAndAMissingLinkIsRefused() {
		mDriver.tap(294, 132);
		mDriver.waitScene(2);
		// A right-to-left swipe in scene 2 leads back to scene 1, as the left point does.
		mDriver.swipe(260, 130, 60, 130);
		mDriver.waitScene(1);
		// A downward swipe in scene 1 has no linked scene, so after 30 frames the scene is
		// unchanged.
		mDriver.swipe(160, 40, 160, 240);
		mDriver.frames(30);
		assertEquals(1, GameDriver.curScene());
	}

	@Test
	public void aHotSpotShowsItsMessageAndEmptyPlaceMessage176() {
		mDriver.tap(150, 60);
		mDriver.framesUntil("176", () -> GameDriver.msg(176).equals(mDriver.shownText()));
		mDriver.tap(280, 250);
		mDriver.tap(60, 190);
		mDriver.framesUntil("found key", () -> GameDriver.msg(105).equals(mDriver.shownText()));
		assertTrue(GameDriver.soundPlayed(R.raw.se_pickup));
		assertEquals(View.VISIBLE, mDriver.mGame.getButtonForItem(0).getVisibility());
	}

	@Test
	public void anItemIsSelectedDeselectedRefusedElsewhereAndUsedOnWhatItOpens() {
		mDriver.tap(60, 190);
		mDriver.frames(60);
		View button = mDriver.mGame.getButtonForItem(0);
		button.performClick();
		mDriver.frames(2);
		// Variable 0 holds the selected item's number: 1 while the key is selected, 0 once it is
		// deselected.
		assertEquals(1, CGameData.getValueOfVariable(0));
		assertTrue(GameDriver.soundPlayed(R.raw.se_select));
		mDriver.framesUntil("item comment", () -> GameDriver.msg(150).equals(mDriver.shownText()));
		button.performClick();
		assertEquals(0, CGameData.getValueOfVariable(0));
		assertTrue(GameDriver.soundPlayed(R.raw.se_cancel));

		GameDriver.clearSounds();
		button.performClick();
		mDriver.frames(60);
		// The key used on the spot at (150, 60) is refused with message 177, and the selection
		// drops back to 0.
		mDriver.tap(150, 60);
		mDriver.framesUntil("cannot use", () -> GameDriver.msg(177).equals(mDriver.shownText()));
		assertTrue(GameDriver.soundPlayed(R.raw.se_cancel));
		assertEquals(0, CGameData.getValueOfVariable(0));

		button.performClick();
		mDriver.frames(60);
		// On the door at (250, 140) the key shows message 127 and sets flag 8.
		mDriver.tap(250, 140);
		mDriver.framesUntil("unlocked", () -> GameDriver.msg(127).equals(mDriver.shownText()));
		assertTrue(CGameData.getFlag(8));
	}

	// a screen too short for message line, game view, buttons and ad: touch y is shifted by the game view's top
	@Test
	@Config(qualifiers = "w320dp-h400dp")
	public void onAShortScreenTouchesAreShiftedByWhereTheGameViewStarts() {
		int[] at = new int[2];
		((View) GameDriver.field(CGameActivity.class, mDriver.mGame, "mGLSurfaceView")).getLocationInWindow(at);
		// The touch offset the game reports equals the game view's y position in the window.
		assertEquals(at[1], mDriver.mGame.getUpScreenSpace());
	}

	// the message line set to left and top is drawn from its left edge
	@Test
	public void aMessageLineSetLeftAndTopIsDrawnFromTheLeft() {
		CTextView text = (CTextView) GameDriver.field(CGameActivity.class, mDriver.mGame, "mText2");
		text.setStrForDisp("abc");
		text.setGravity(Gravity.LEFT | Gravity.TOP);
		Canvas canvas = new Canvas(Bitmap.createBitmap(text.getWidth(), text.getHeight(), Bitmap.Config.ARGB_8888));
		text.draw(canvas);
		// x of the first text draw call; 0 means the line starts at the view's left edge.
		assertEquals(0, shadowOf(canvas).getDrawnTextEvent(0).x, 0);
	}
}
