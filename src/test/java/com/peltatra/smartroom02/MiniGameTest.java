/*
 * Plays the game's puzzles and timed events through taps at fixed screen points and checks the
 * flags, sounds, views and activities each leaves behind. Every test but one starts from a new
 * game in scene 1 and walks from scene to scene with the four direction points, waiting for each
 * scene change before the next tap. The command console takes a six-press code on a three-column
 * keypad, and the grid puzzle takes a set of cells on a four-column board. Flag 15 drives a bomb
 * countdown that either stops or ends the game. One test exercises CCollisionChara directly, with
 * no game running.
 */
package com.peltatra.smartroom02;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.peltatra.smartroom02.animation.CAnimBankArray;
import com.peltatra.smartroom02.bg.CBG;
import com.peltatra.smartroom02.bg.CBgAnimation;
import com.peltatra.smartroom02.document.CGameData;
import com.peltatra.smartroom02.task.CCollisionChara;
import com.peltatra.smartroom02.task.CGame;
import com.peltatra.smartroom02.task.Vector2D;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MiniGameTest {
	GameDriver mDriver;

	@Before
	public void newGame() {
		mDriver = GameDriver.newGamePlaying();
	}

	/** From scene 1 to scene 9 (the command console) through 2, 3 and 7. */
	void goToConsole() {
		mDriver.tap(294, 132);
		mDriver.waitScene(2);
		mDriver.tap(294, 132);
		mDriver.waitScene(3);
		mDriver.tap(160, 26);
		mDriver.waitScene(7);
		mDriver.tap(26, 132);
		mDriver.waitScene(9);
	}

	/**
	 * Buttons are numbered from 1 in rows of three: i = button − 1 gives column i % 3 at x 130 +
	 * 70·column and row i / 3 at y 172 + 55·row; e.g. button 5 gives i = 4, column 1, row 1, a tap
	 * at (200, 227).
	 */
	void pressCommand(int... buttons) {
		for (int button : buttons) {
			int i = button - 1;
			mDriver.tap(130 + (i % 3) * 70, 172 + (i / 3) * 55);
			mDriver.frames(30);
		}
	}

	@Test
	public void commandAnswerSetsFlag75AndAWrongOneLeavesItUnset() {
		goToConsole();
		// The tap at (160, 60) starts the console before any button is pressed.
		mDriver.tap(160, 60);
		mDriver.frames(5);
		pressCommand(1, 4, 2, 3, 5, 5);
		assertFalse(CGameData.getFlag(75));
		// The right code differs from the wrong one only in its last press, 6 instead of 5.
		pressCommand(1, 4, 2, 3, 5, 6);
		assertTrue(CGameData.getFlag(75));
	}

	@Test
	public void flag15DuringTheCommandGameStartsTheBombCountAndKeepsTheCommandGame() {
		goToConsole();
		mDriver.tap(160, 60);
		mDriver.frames(5);
		Object command = GameDriver.field(CGame.class, CGame.getInstance(), "mMiniGame");
		assertNotNull(command);
		// Set through GameDriver.onGlThread rather than directly from the test thread.
		GameDriver.onGlThread(() -> CGameData.setFlag(15, true));
		mDriver.frames(5);
		assertNotNull(GameDriver.field(CGame.class, CGame.getInstance(), "mMiniGameJibakku"));
		// The bomb mini game runs beside the command game: mMiniGame still holds the same object.
		assertSame(command, GameDriver.field(CGame.class, CGame.getInstance(), "mMiniGame"));
	}

	@Test
	public void aCharaKeepsThePositionOfItsLastUpdate() {
		CCollisionChara chara = new CCollisionChara();
		chara.setPosCur(new Vector2D(10, 20));
		// Update records the current position as the old one; the later setPosCur changes only the
		// current position, so old x stays 10.
		chara.Update(null);
		chara.setPosCur(new Vector2D(30, 40));
		assertEquals(10, chara.getPosOld().x, 0);
	}

	void move(float x, float y, int indexScene) {
		mDriver.tap(x, y);
		mDriver.waitScene(indexScene);
	}

	static final float[] UP = {160, 26};
	static final float[] LEFT = {26, 132};
	static final float[] RIGHT = {294, 132};
	static final float[] DOWN = {160, 244};

	/**
	 * Takes pairs of a direction array and the scene expected after it; a pair without its scene
	 * fails with an index error, and a non-Integer scene fails with a cast error.
	 */
	void moves(Object... dirAndScene) {
		for (int i = 0; i < dirAndScene.length; i += 2) {
			float[] dir = (float[]) dirAndScene[i];
			move(dir[0], dir[1], (Integer) dirAndScene[i + 1]);
		}
	}

	@Test
	public void gridAnswerSetsFlag73AndTheExitThenClearsTheGame() {
		moves(RIGHT, 2, RIGHT, 3, UP, 7, RIGHT, 10);
		// Scene 10 is reached, and the tap at (100, 30) starts the grid.
		mDriver.tap(100, 30);
		mDriver.frames(5);
		// Cells are numbered 0 to 15 in rows of four: column i % 4 at x 100 + 42·column, row i / 4
		// at y 83 + 48·row; e.g. cell 5 is tapped at (142, 131).
		for (int i : new int[] {5, 6, 10, 12, 13, 14}) {
			mDriver.tap(100 + (i % 4) * 42, 83 + (i / 4) * 48);
			mDriver.frames(10);
		}
		assertFalse(CGameData.getFlag(73));
		// Cell 15, at (226, 227), completes the answer; only then is flag 73 set.
		mDriver.tap(100 + 3 * 42, 83 + 3 * 48);
		mDriver.frames(10);
		assertTrue(CGameData.getFlag(73));

		// Back through 7, 3 and 2 to scene 5, where the tap at (160, 140) starts the end screen.
		moves(LEFT, 7, DOWN, 3, LEFT, 2, UP, 5);
		mDriver.tap(160, 140);
		mDriver.framesUntil("end screen", () -> org.robolectric.Shadows.shadowOf(mDriver.mGame).peekNextStartedActivity() != null);
		assertTrue(CGameData.getFlag(108));
		assertEquals(com.peltatra.smartroom02.Activities.CEndActivity.class.getName(),
				org.robolectric.Shadows.shadowOf(mDriver.mGame).getNextStartedActivity().getComponent().getClassName());
		assertTrue(GameDriver.soundPlayed(R.raw.bgm1));
		// The stored clear time must match variable 17; the default −1 makes a missing key fail.
		assertEquals(CGameData.getValueOfVariable(17),
				com.peltatra.smartroom02.Activities.SmartRoom02.getSharedPreferences().getInt("sns_game_cleartime", -1));
	}

	@Test
	public void bombCountsDownAndStopsWhenFlag15IsCleared() {
		goToConsole();
		mDriver.tap(160, 60);
		mDriver.frames(5);
		// With the code solved first, a tap at (160, 130) in scene 8 starts the countdown within
		// 120 frames.
		pressCommand(1, 4, 2, 3, 5, 6);
		moves(RIGHT, 7, DOWN, 3, RIGHT, 4, UP, 8);
		mDriver.tap(160, 130);
		mDriver.frames(120);
		assertTrue(CGameData.getFlag(15));
		assertTrue(GameDriver.soundPlayed(R.raw.bgm0));
		assertEquals(View.VISIBLE, mDriver.bombCounter().getVisibility());
		assertTrue(mDriver.bombText().startsWith(GameDriver.msg(183)));
		// A second tap at the same point clears flag 15 and hides the counter.
		mDriver.tap(160, 130);
		mDriver.frames(10);
		assertFalse(CGameData.getFlag(15));
		assertEquals(View.INVISIBLE, mDriver.bombCounter().getVisibility());
	}

	@Test
	public void bombRunningOutPlaysSequence3ToGameOverAndATapEndsTheGame() {
		// Without the code solved, the countdown in scene 8 runs out.
		moves(LEFT, 4, UP, 8);
		mDriver.tap(160, 130);
		// Each check runs 20 frames and taps through any sequence on screen, until flag 109 is set
		// and no sequence plays.
		mDriver.framesUntil("game over", () -> {
			mDriver.frames(20);
			if (com.peltatra.smartroom02.task.CSequenceTask.getInstance() != null) {
				mDriver.tap(160, 130);
			}
			return CGameData.getFlag(109) && !com.peltatra.smartroom02.task.CSequenceTask.isInSequence();
		});
		assertTrue(mDriver.continueData().isContinue());
		mDriver.frames(10);
		// The game-over screen holds until one more tap finishes the game activity.
		assertFalse(mDriver.mGame.isFinishing());
		mDriver.tap(160, 130);
		mDriver.frames(10);
		assertTrue(mDriver.mGame.isFinishing());
	}

	@Test
	public void liftMovesPlaySequencesWithTheMenuHidden() {
		moves(RIGHT, 2, RIGHT, 3, UP, 7);
		mDriver.tap(UP[0], UP[1]);
		mDriver.frames(5);
		assertTrue(com.peltatra.smartroom02.task.CSequenceTask.isInSequence());
		// A tap at (292, 26) while the lift sequence plays must start no activity.
		mDriver.tap(292, 26);
		assertEquals(null, org.robolectric.Shadows.shadowOf(mDriver.mGame).getNextStartedActivity());
		mDriver.waitScene(21);
		mDriver.framesUntil("sequence end", () -> !com.peltatra.smartroom02.task.CSequenceTask.isInSequence());
		mDriver.tap(DOWN[0], DOWN[1]);
		mDriver.frames(5);
		assertTrue(com.peltatra.smartroom02.task.CSequenceTask.isInSequence());
		mDriver.waitScene(7);
	}

	@Test
	public void scene20ShowsItsOwnBackgroundBank() {
		moves(RIGHT, 2, RIGHT, 3, UP, 7);
		mDriver.tap(UP[0], UP[1]);
		mDriver.waitScene(21);
		mDriver.framesUntil("sequence end", () -> !com.peltatra.smartroom02.task.CSequenceTask.isInSequence());
		move(RIGHT[0], RIGHT[1], 20);
		// First entry of CBG's private background array, read by reflection.
		CBgAnimation bg = ((CBgAnimation[]) GameDriver.field(CBG.class, CBG.getInstance(), "mBg"))[0];
		assertEquals(CAnimBankArray.ANIM_BANK_BG020, bg.getAnimWork().getAnimBank());
	}
}
