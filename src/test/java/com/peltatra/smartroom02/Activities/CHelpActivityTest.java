/*
 * Tests the help pages. openHelp reaches CHelpActivity through the title's help button and the
 * intent it starts; each test then clicks the page buttons and checks the page label, the image
 * resource shown, which arrows are visible and how often the page sound played. The shown image is
 * read from a private ImageView, and the sound pool from CGameSound, through GameDriver.field
 * reflection. Tests without a locale qualifier run in the default English locale, so they expect
 * the en images. openHelp must run first, because se() reads resources through the title it
 * stores.
 */
package com.peltatra.smartroom02.Activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import com.peltatra.smartroom02.GameDriver;
import com.peltatra.smartroom02.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowSoundPool;

@RunWith(RobolectricTestRunner.class)
public class CHelpActivityTest {
	private SmartRoom02 mTitle = null;

	/**
	 * Opens the title, which takes the language from the device, and taps its help button.
	 */
	private CHelpActivity openHelp() {
		mTitle = Robolectric.buildActivity(SmartRoom02.class).setup().get();
		mTitle.btnHelp.performClick();
		Intent intent = shadowOf(mTitle).getNextStartedActivity();
		return Robolectric.buildActivity(CHelpActivity.class, intent).setup().get();
	}

	/**
	 * Gives the resource id that the shown drawable was created from, so each page can be matched
	 * to its raw image.
	 */
	private static int shownImage(CHelpActivity help) {
		return shadowOf(((ImageView) GameDriver.field(CHelpActivity.class, help, "mImageMain")).getDrawable())
				.getCreatedFromResId();
	}

	private static ShadowSoundPool soundPool() {
		return shadowOf(GameDriver.soundPool());
	}

	/**
	 * Resolves the raw resource se_<name>; getIdentifier returns 0 when there is none.
	 */
	private int se(String name) {
		return mTitle.getResources().getIdentifier("se_" + name, "raw", mTitle.getPackageName());
	}

	@Test
	@Config(qualifiers = "ja-rJP")
	public void helpOpensFromTitleOnPageOne() throws Exception {
		CHelpActivity help = openHelp();
		assertEquals("1/3", help.labelPage.getText().toString());
		assertEquals(R.raw.graphic_interface_help_help_jp_01, shownImage(help));
		assertEquals(View.INVISIBLE, help.btnBack.getVisibility());
		// Each control must be a direct child of the help layout and must have been laid out.
		for (View v : new View[] {help.btnForward, help.btnEnd, help.labelPage, help.adsView}) {
			assertSame(help.mLayout, v.getParent());
			assertTrue(v.getWidth() > 0);
		}
	}

	@Test
	public void forwardAndBackTurnPagesWithSound() throws Exception {
		CHelpActivity help = openHelp();
		help.btnForward.performClick();
		help.btnForward.performClick();
		assertEquals("3/3", help.labelPage.getText().toString());
		assertEquals(R.raw.graphic_interface_help_help_en_03, shownImage(help));
		assertEquals(View.INVISIBLE, help.btnForward.getVisibility());
		assertEquals(View.VISIBLE, help.btnBack.getVisibility());
		// Two forward clicks give two page sounds.
		assertEquals(2, soundPool().getResourcePlaybacks(se("page")).size());
		help.btnBack.performClick();
		assertEquals("2/3", help.labelPage.getText().toString());
		assertEquals(R.raw.graphic_interface_help_help_en_02, shownImage(help));
		assertEquals(View.VISIBLE, help.btnForward.getVisibility());
	}

	@Test
	public void pageBoundsChangeNothing() throws Exception {
		CHelpActivity help = openHelp();
		// performClick runs the listener even on an invisible button, so this checks that the
		// handler itself ignores a back step on page 1.
		help.btnBack.performClick();
		assertEquals("1/3", help.labelPage.getText().toString());
		assertEquals(R.raw.graphic_interface_help_help_en_01, shownImage(help));
		help.btnForward.performClick();
		help.btnForward.performClick();
		// This third forward click goes past page 3; the count of 2 below shows that neither
		// out-of-range click played a sound.
		help.btnForward.performClick();
		assertEquals("3/3", help.labelPage.getText().toString());
		assertEquals(R.raw.graphic_interface_help_help_en_03, shownImage(help));
		assertEquals(2, soundPool().getResourcePlaybacks(se("page")).size());
	}

	@Test
	public void endPlaysMenuSoundAndGoesBackToTitle() throws Exception {
		CHelpActivity help = openHelp();
		help.btnEnd.performClick();
		assertTrue(help.isFinishing());
		assertTrue(soundPool().wasResourcePlayed(se("menu")));
	}
}
