/*
 * Tests the title screen, each test building its own title. Its three buttons must be laid out and
 * visible. Start with no save data must go straight to a new game at scene 1 without asking. The
 * layout loader must read the bundled document XML.
 */
package com.peltatra.smartroom02.Activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.peltatra.smartroom02.document.CDocument;
import com.peltatra.smartroom02.document.CGameData;

import glUi.CGLUserInterface;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class SmartRoom02Test {
	@Test
	public void titleOpensWithItsThreeButtons() {
		SmartRoom02 title = Robolectric.buildActivity(SmartRoom02.class).setup().get();
		for (View btn : new View[] {title.btnStart, title.btnHelp, title.btnMoreGames}) {
			assertNotNull(btn.getParent());
			assertTrue(btn.getWidth() > 0);
			assertEquals(View.VISIBLE, btn.getVisibility());
		}
	}

	@Test
	public void startWithoutSaveDataOpensANewGameAtScene1() {
		SmartRoom02 title = Robolectric.buildActivity(SmartRoom02.class).setup().get();
		title.btnStart.performClick();
		// A fresh test has no save data, so no load question may be shown.
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
		assertEquals(CGameActivity.class.getName(), shadowOf(title).getNextStartedActivity().getComponent().getClassName());
		assertEquals(1, CDocument.getInstance().getIndexCurScene());
		// The game starts new rather than from loaded data.
		assertFalse(CGameData.getInstance().isLoadData());
	}

	@Test
	public void aLayoutAssetThatParsesLoads() {
		// The title is created first, and only the loader's return value is checked.
		Robolectric.buildActivity(SmartRoom02.class).setup();
		assertTrue(new CGLUserInterface().load("document/document.xml"));
	}
}
