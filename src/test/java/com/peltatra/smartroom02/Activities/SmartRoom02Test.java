package com.peltatra.smartroom02.Activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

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
}
