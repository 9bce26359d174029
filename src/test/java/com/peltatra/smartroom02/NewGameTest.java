package com.peltatra.smartroom02;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.peltatra.smartroom02.document.CGameData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class NewGameTest {
	@Test
	public void openingShowsItsMessagesAndEnds() {
		GameDriver driver = new GameDriver();
		driver.start(false);
		for (int i = 3; i <= 6; i++) {
			final String text = GameDriver.msg(i);
			driver.framesUntil("message " + i, () -> text.equals(driver.shownText()));
			driver.frames(60);
			driver.tap(160, 130);
		}
		driver.framesUntil("opening end", () -> CGameData.getFlag(106));
		assertEquals(1, GameDriver.curScene());
	}
}
