package com.peltatra.smartroom02;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import appserver.AppServerStandIn;
import twitterstub.TwitterStandIn;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start command (README), not a test of the test command: starts the stand-in servers,
 * launches the title in Robolectric, starts a new game, plays its opening and saves pictures of
 * both screens to target/title.png and target/game.png, on a phone-sized screen (480x800) where
 * the icon-ad row has its own space.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w320dp-h533dp-hdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GameStart {
	@Test
	public void start() throws Exception {
		AppServerStandIn appServer = new AppServerStandIn(443, new File("stubs/appserver"));
		TwitterStandIn twitter = new TwitterStandIn(18090);
		appServer.start();
		twitter.start();
		try {
			GameDriver driver = new GameDriver();
			save(driver.mTitle, "title.png");
			driver.start(false);
			driver.playOpening();
			save(driver.mGame, "game.png");
		} finally {
			twitter.stop();
			appServer.stop();
		}
	}

	private static void save(Activity activity, String name) throws Exception {
		View root = activity.getWindow().getDecorView();
		Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(bitmap));
		File file = new File("target", name);
		file.getParentFile().mkdirs();
		try (FileOutputStream out = new FileOutputStream(file)) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("saved " + file.getAbsolutePath());
	}
}
