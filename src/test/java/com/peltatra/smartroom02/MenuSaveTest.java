/*
 * Drives a game already in play through its menu, its Back-key dialog, saving and loading, and
 * checks both what the screens show and what the save file holds. Each test starts from
 * GameDriver.newGamePlaying, so scene 1 of a new game is on screen. Helpers reach private menu
 * fields by reflection, walk the view tree and read the resource behind a button image. Save tests
 * share one route: take the key in scene 1, step right into scene 2, save from the menu, then
 * either resume or go back to the title. The file is read back raw to check its layout and CRC, or
 * changed in place before loading, and each load is judged by scene, flags and item buttons.
 */
package com.peltatra.smartroom02;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;

import com.gmail.nakanomi.opengles2.MyRendererES20;
import com.peltatra.smartroom02.Activities.CBaseActivity;
import com.peltatra.smartroom02.Activities.CGameActivity;
import com.peltatra.smartroom02.Activities.CMenuActivity;
import com.peltatra.smartroom02.Activities.SmartRoom02;
import com.peltatra.smartroom02.document.CGameData;
import com.peltatra.smartroom02.task.CGame;
import com.peltatra.smartroom02.task.CSequenceTask;

import java.io.File;
import java.io.RandomAccessFile;
import java.nio.ByteBuffer;
import java.nio.file.Files;
import java.util.zip.CRC32;

import jp.co.imobile.android.AdIconView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

/**
 * The in-game menu, save and load, and leaving a game, from the game screen of a game in progress.
 */
@RunWith(RobolectricTestRunner.class)
public class MenuSaveTest {
	/**
	 * Recreated before each test, so no driver state carries from one test to the next.
	 */
	GameDriver mDriver;

	@Before
	public void newGame() {
		mDriver = GameDriver.newGamePlaying();
	}

	/**
	 * Reads the menu's private field of this name; the cast assumes the field holds a View.
	 */
	private static View button(CMenuActivity menu, String name) {
		return (View) GameDriver.field(CMenuActivity.class, menu, name);
	}

	/**
	 * Depth-first search that checks a view before its children and returns the first match, the
	 * root included; null when nothing in the tree is of the type.
	 */
	private static View find(View view, Class<?> type) {
		if (type.isInstance(view)) {
			return view;
		}
		if (view instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) view;
			for (int i = 0; i < group.getChildCount(); i++) {
				View found = find(group.getChildAt(i), type);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	/**
	 * Resource id the button's drawable was created from, as recorded by Robolectric's shadow; the
	 * cast fails for any view that is not an ImageButton.
	 */
	private static int imageOf(View view) {
		return shadowOf(((ImageButton) view).getDrawable()).getCreatedFromResId();
	}

	private void takeKey() {
		// Taps the key's spot in scene 1 and waits until message 105 is shown, the sign the key
		// was picked up.
		mDriver.tap(60, 190);
		mDriver.framesUntil("found key", () -> GameDriver.msg(105).equals(mDriver.shownText()));
	}

	/**
	 * Takes the key, moves to scene 2, saves there from the menu and closes it with the button.
	 */
	private void saveInScene2(String closeButton) {
		takeKey();
		// (294, 132) is the right-hand direction point; from scene 1 it leads to scene 2.
		mDriver.tap(294, 132);
		mDriver.waitScene(2);
		CMenuActivity menu = mDriver.openMenu();
		button(menu, "btnSave").performClick();
		// The menu stays open after saving, so the caller's button is what closes it: btnResume
		// returns to play, btnBackToTitle leaves the game.
		button(menu, closeButton).performClick();
		mDriver.closeMenu();
	}

	/**
	 * Saves in scene 2 and goes back to the title.
	 */
	private void saveInScene2AndLeave() {
		saveInScene2("btnBackToTitle");
		mDriver.endGame();
	}

	private void waitPlay() {
		// The menu becoming visible marks play as running; the extra 30 frames run before the
		// caller taps.
		mDriver.framesUntil("play", () -> CGame.getInstance().getVisibleOfMenu());
		mDriver.frames(30);
	}

	private static File saveFile() {
		// Same file the save test reads through the menu activity's getFileStreamPath.
		return SmartRoom02.getInstance().getFileStreamPath("savedata.dat");
	}

	@Test
	public void menuButtonOpensTheMenuWithItsButtonsAndAds() throws Exception {
		CMenuActivity menu = mDriver.openMenu();
		String[] names = {"btnSave", "btnBackToTitle", "btnResume"};
		int[] images = {R.raw.graphic_interface_buttons_btn_save, R.raw.graphic_interface_buttons_btn_backtotitle,
				R.raw.graphic_interface_buttons_btn_resume};
		for (int i = 0; i < names.length; i++) {
			View btn = button(menu, names[i]);
			assertEquals(images[i], imageOf(btn));
			// A parent and a positive width show each button is attached and laid out, not only
			// created.
			assertNotNull(btn.getParent());
			assertTrue(btn.getWidth() > 0);
			assertEquals(View.VISIBLE, btn.getVisibility());
		}
		View banner = (View) GameDriver.field(CBaseActivity.class, menu, "adsView");
		// The banner shares the buttons' container, while the icon ad is searched for anywhere in
		// the window.
		assertSame(button(menu, "btnSave").getParent(), banner.getParent());
		assertTrue(banner.getWidth() > 0);
		assertNotNull(find(menu.getWindow().getDecorView(), AdIconView.class));
	}

	@Test
	public void resumeClosesTheMenuAndPlayGoesOn() {
		CMenuActivity menu = mDriver.openMenu();
		button(menu, "btnResume").performClick();
		// Resume finishes only the menu activity; the game activity stays, and taking the key and
		// moving to scene 2 below show input still reaches it.
		assertTrue(menu.isFinishing());
		assertTrue(GameDriver.soundPlayed(R.raw.se_menu));
		mDriver.closeMenu();
		assertFalse(mDriver.mGame.isFinishing());
		takeKey();
		assertEquals(View.VISIBLE, mDriver.mGame.getButtonForItem(0).getVisibility());
		mDriver.tap(294, 132);
		mDriver.waitScene(2);
	}

	@Test
	public void saveWritesFlagsVariablesSceneAndItsCrc() throws Exception {
		takeKey();
		mDriver.tap(294, 132);
		mDriver.waitScene(2);
		CMenuActivity menu = mDriver.openMenu();
		button(menu, "btnSave").performClick();
		assertTrue(GameDriver.soundPlayed(R.raw.se_save));
		assertFalse(menu.isFinishing());

		byte[] data = Files.readAllBytes(menu.getFileStreamPath("savedata.dat").toPath());
		boolean[][] flags = new boolean[1][];
		int[][] values = new int[1][];
		// loadData returns its results through one-element arrays; the loops then compare each
		// decoded value with the live one.
		CGameData.getInstance().loadData(flags, values);
		for (int i = 0; i < flags[0].length; i++) {
			assertEquals("flag " + i, CGameData.getFlag(i), flags[0][i]);
		}
		for (int i = 0; i < values[0].length; i++) {
			assertEquals("variable " + i, CGameData.getValueOfVariable(i), values[0][i]);
		}
		// A new game has flag 83 unset and variable 2 at 0, so these values show the file was
		// written after taking the key and reaching scene 2.
		assertTrue(flags[0][83]);
		assertEquals(1, values[0][2]);
		// One byte per flag, four per variable, a four-byte scene number, then eight bytes of
		// checksum; e.g. 120 flags and 20 variables give 120 + 80 + 4 + 8 = 212 bytes.
		assertEquals(flags[0].length + 4 * values[0].length + 4 + 8, data.length);
		// The last 12 bytes read as a big-endian int, the scene (2 here), then a long,
		// ByteBuffer's default order.
		ByteBuffer tail = ByteBuffer.wrap(data, data.length - 12, 12);
		assertEquals(2, tail.getInt());
		CRC32 crc = new CRC32();
		// The checksum covers every byte before it, the scene included; CRC32.getValue's unsigned
		// 32-bit result is held in the long.
		crc.update(data, 0, data.length - 8);
		assertEquals(crc.getValue(), tail.getLong());
	}

	@Test
	public void backToTitleEndsTheGameWithResult2AndTheTitleShows() {
		CMenuActivity menu = mDriver.openMenu();
		button(menu, "btnBackToTitle").performClick();
		assertTrue(GameDriver.soundPlayed(R.raw.se_menu));
		// Back to title sets result code 2 on the menu, and the game activity finishes with the
		// same code once the game ends.
		assertEquals(2, shadowOf(menu).getResultCode());
		mDriver.closeMenu();
		mDriver.endGame();
		assertEquals(2, shadowOf(mDriver.mGame).getResultCode());
		assertNull(CGameActivity.getInstance());
		assertNull(MyRendererES20.getInstance());
		assertFalse(mDriver.mTitle.isFinishing());
	}

	@Test
	public void loadAtTheTitleRestoresFlagsItemsAndSceneAndSkipsTheOpening() {
		saveInScene2("btnResume");
		// play on past the save: back in scene 1 the key opens the door
		mDriver.tap(26, 132);
		mDriver.waitScene(1);
		// Selecting item 0 and tapping the door at (250, 140) sets flag 8 after the save, so a
		// load that showed flag 8 would reflect play rather than the file.
		mDriver.mGame.getButtonForItem(0).performClick();
		mDriver.frames(60);
		mDriver.tap(250, 140);
		mDriver.framesUntil("unlocked", () -> CGameData.getFlag(8));
		CMenuActivity menu = mDriver.openMenu();
		button(menu, "btnBackToTitle").performClick();
		mDriver.closeMenu();
		mDriver.endGame();

		// start(true) loads; the dialog built from messages 199 to 202 is the latest one shown.
		mDriver.start(true);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(GameDriver.msg(199), shadowOf(dialog).getTitle().toString());
		assertEquals(GameDriver.msg(200), shadowOf(dialog).getMessage().toString());
		assertEquals(GameDriver.msg(201), dialog.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
		assertEquals(GameDriver.msg(202), dialog.getButton(DialogInterface.BUTTON_NEGATIVE).getText().toString());
		waitPlay();
		assertNull(CSequenceTask.getInstance());
		// Scene 2 and flag 83 come from the file, while flag 8, set only after the save, is unset
		// again.
		assertEquals(2, GameDriver.curScene());
		assertTrue(CGameData.getFlag(83));
		assertFalse(CGameData.getFlag(8));
		View item = mDriver.mGame.getButtonForItem(0);
		assertEquals(View.VISIBLE, item.getVisibility());
		assertEquals(R.raw.graphic_interface_itemicons_up_s_key, imageOf(item));
		mDriver.tap(26, 132);
		mDriver.waitScene(1);
	}

	/**
	 * A game left with the Back key while its opening plays leaves no sequence behind: the loaded
	 * game after it shows its direction buttons.
	 */
	@Test
	public void aLoadAfterAGameLeftInItsOpeningPlaysAsSaved() {
		saveInScene2AndLeave();
		mDriver.start(false);
		// Waits for the opening's sequence to exist, then runs 30 frames so Back arrives while it
		// plays.
		mDriver.framesUntil("opening", () -> CSequenceTask.getInstance() != null);
		mDriver.frames(30);
		mDriver.pressBack().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		GameDriver.idle();
		mDriver.endGame();
		mDriver.start(true);
		waitPlay();
		assertEquals(2, GameDriver.curScene());
		mDriver.tap(26, 132);
		mDriver.waitScene(1);
	}

	@Test
	public void newGameAtTheTitleStartsFromSceneOneWithNothingSet() {
		saveInScene2AndLeave();
		// Even with a save of scene 2 on disk, a new game starts in scene 1 with flags 83 and 106
		// unset and variable 2 at 0.
		mDriver.start(false);
		assertEquals(1, GameDriver.curScene());
		assertFalse(CGameData.getFlag(83));
		assertFalse(CGameData.getFlag(106));
		assertEquals(0, CGameData.getValueOfVariable(2));
		mDriver.playOpening();
		assertEquals(1, GameDriver.curScene());
		// After the opening the item slot is hidden again, and the key can be taken anew.
		assertEquals(View.INVISIBLE, mDriver.mGame.getButtonForItem(0).getVisibility());
		takeKey();
	}

	@Test
	public void aSaveWhoseCrcDoesNotMatchLoadsNothing() throws Exception {
		saveInScene2AndLeave();
		// Overwrites one byte in place; the file length stays the same, so only the checksum can
		// reveal the change.
		try (RandomAccessFile file = new RandomAccessFile(saveFile(), "rw")) {
			// the byte of flag 83
			file.seek(83);
			file.write(0);
		}
		mDriver.start(true);
		// On a mismatch isLoadData stays false and play starts as new: scene 1, the opening not
		// yet played (flag 106 unset), no key in the item bar.
		assertEquals(1, GameDriver.curScene());
		assertFalse(CGameData.getFlag(106));
		assertFalse(CGameData.getInstance().isLoadData());
		mDriver.playOpening();
		assertEquals(1, GameDriver.curScene());
		assertEquals(View.INVISIBLE, mDriver.mGame.getButtonForItem(0).getVisibility());
	}

	@Test
	public void backKeyOkEndsTheGameAndTheTitleShows() {
		AlertDialog dialog = mDriver.pressBack();
		assertTrue(dialog.isShowing());
		assertEquals(GameDriver.msg(179), shadowOf(dialog).getTitle().toString());
		assertEquals(GameDriver.msg(180), shadowOf(dialog).getMessage().toString());
		// The positive button carries message 182 and the negative one message 181.
		assertEquals(GameDriver.msg(182), dialog.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
		assertEquals(GameDriver.msg(181), dialog.getButton(DialogInterface.BUTTON_NEGATIVE).getText().toString());
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		GameDriver.idle();
		mDriver.endGame();
		assertNull(CGameActivity.getInstance());
		assertFalse(mDriver.mTitle.isFinishing());
	}

	@Test
	public void backKeyCancelLeavesPlayAsItWas() {
		AlertDialog dialog = mDriver.pressBack();
		dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		GameDriver.idle();
		// Cancel dismisses the dialog; 30 frames later the game is still in scene 1 and accepts
		// the usual moves.
		assertFalse(dialog.isShowing());
		mDriver.frames(30);
		assertFalse(mDriver.mGame.isFinishing());
		assertEquals(1, GameDriver.curScene());
		takeKey();
		mDriver.tap(294, 132);
		mDriver.waitScene(2);
	}
}
