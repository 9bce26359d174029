/*
 * Checks that a new game plays its opening to the end, and that the renderer's shader and texture
 * managers behave as the game screen needs. The opening test steps through messages 3 to 6 until
 * flag 106 is set with scene 1 on screen. For each message it waits until the message is shown,
 * runs 60 frames and taps to go on. The other two tests build on a game already playing.
 */
package com.peltatra.smartroom02;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.gmail.nakanomi.opengles2.CMtrxAndAlpha;
import com.gmail.nakanomi.opengles2.CShaderBase;
import com.gmail.nakanomi.opengles2.CShaderManager;
import com.gmail.nakanomi.opengles2.CTexManagerES2;
import com.peltatra.smartroom02.Activities.SmartRoom02;
import com.peltatra.smartroom02.document.CGameData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
public class NewGameTest {
	@Test
	public void openingShowsItsMessagesAndEnds() {
		GameDriver driver = new GameDriver();
		driver.start(false);
		for (int i = 3; i <= 6; i++) {
			// Copied into a final local because the lambda cannot capture the changing loop
			// counter.
			final String text = GameDriver.msg(i);
			driver.framesUntil("message " + i, () -> text.equals(driver.shownText()));
			driver.frames(60);
			driver.tap(160, 130);
		}
		// Flag 106 marks the end of the opening.
		driver.framesUntil("opening end", () -> CGameData.getFlag(106));
		assertEquals(1, GameDriver.curScene());
	}

	// the game screen holds this shader; another requester releasing it leaves it in place
	@Test
	public void aShaderRequestedAgainAndReleasedStaysForItsFirstHolder() {
		GameDriver.newGamePlaying();
		CShaderManager shaders = CShaderManager.getInstance();
		CShaderManager.Shader sh = CShaderManager.Shader.shMatrixAndAlpha;
		CShaderBase held = shaders.reqShaderByOnlySh(sh);
		assertSame(held, shaders.reqShader(sh, "src/shaders/ShaderMtrxAlphaTexture.vertsh",
				"src/shaders/ShaderMtrxAlphaTexture.fragsh", SmartRoom02.getInstance(), CMtrxAndAlpha.class));
		shaders.releaseShader(sh);
		assertSame(held, shaders.reqShaderByOnlySh(sh));
	}

	// an asset that is no image gives no texture (native graphics decode it as a device does), and
	// the textures still reload after a context loss
	@Test
	@GraphicsMode(GraphicsMode.Mode.NATIVE)
	public void anAssetThatIsNoImageIsNotKeptAsATexture() {
		GameDriver.newGamePlaying();
		CTexManagerES2 textures = CTexManagerES2.getInstance();
		assertNull(textures.reqTexByAssetName("document/document.xml"));
		// The reload is given the basic shader's program and its uSampler uniform name; true is
		// the success result expected.
		int program = CShaderManager.getInstance().reqShaderByOnlySh(CShaderManager.Shader.shBasic).getProgramId();
		assertTrue(textures.reloadTexture(program, "uSampler"));
	}
}
