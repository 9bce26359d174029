package com.peltatra.smartroom02;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.media.SoundPool;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.gmail.nakanomi.opengles2.MyRendererES20;
import com.peltatra.smartroom02.Activities.CGameActivity;
import com.peltatra.smartroom02.Activities.CMenuActivity;
import com.peltatra.smartroom02.Activities.SmartRoom02;
import com.peltatra.smartroom02.document.CDocument;
import com.peltatra.smartroom02.document.CGameData;
import com.peltatra.smartroom02.task.CGame;
import com.peltatra.smartroom02.task.CSequenceTask;

import customControl.CTextView;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

/**
 * Runs the game as a user would: the title, its start button, and the game screen, feeding the
 * renderer the surface and frame calls that the device's GL thread would.
 */
public class GameDriver {
	public final SmartRoom02 mTitle;
	public ActivityController<CGameActivity> mGameController = null;
	public CGameActivity mGame = null;

	public GameDriver() {
		// the UI thread's name on a device; the renderer tells the threads apart by it
		Thread.currentThread().setName("main");
		mTitle = Robolectric.buildActivity(SmartRoom02.class).setup().get();
	}

	/**
	 * A new game from the title, its opening played.
	 */
	public static GameDriver newGamePlaying() {
		GameDriver driver = new GameDriver();
		driver.start(false);
		driver.playOpening();
		return driver;
	}

	/**
	 * Taps the title's start button; with save data the question is answered by bLoad.
	 */
	public CGameActivity start(boolean bLoad) {
		clickStart();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		if (dialog != null && dialog.isShowing()) {
			dialog.getButton(bLoad ? DialogInterface.BUTTON_POSITIVE : DialogInterface.BUTTON_NEGATIVE).performClick();
			idle();
		}
		Intent intent = shadowOf(mTitle).getNextStartedActivity();
		mGameController = Robolectric.buildActivity(CGameActivity.class, intent).setup();
		mGame = mGameController.get();
		MyRendererES20 renderer = MyRendererES20.getInstance();
		onGlThread(() -> {
			renderer.onSurfaceCreated(null, null);
			renderer.onSurfaceChanged(null, mGame.getPixelsWidth(), mGame.getPixelsHeight());
		});
		return mGame;
	}

	/**
	 * Taps through the opening until flag 106 ends it.
	 */
	public void playOpening() {
		framesUntil("opening end", () -> {
			tap(160, 130);
			return CGameData.getFlag(106) && !CSequenceTask.isInSequence();
		});
		frames(10);
	}

	/**
	 * Waits until the scene has changed to the given one and the move has ended.
	 */
	public void waitScene(int indexScene) {
		framesUntil("scene " + indexScene, () -> curScene() == indexScene
				&& !CGame.getInstance().isMoving());
		frames(5);
	}

	public static SoundPool soundPool() {
		return (SoundPool) field(CGameSound.class, CGameSound.getInstance(), "mSoundPool");
	}

	public static boolean soundPlayed(int resId) {
		return shadowOf(soundPool()).wasResourcePlayed(resId);
	}

	public static void clearSounds() {
		shadowOf(soundPool()).clearPlayed();
	}

	public void clickStart() {
		((View) field(SmartRoom02.class, mTitle, "btnStart")).performClick();
		idle();
	}

	public static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/**
	 * Runs the call on the GL thread while the UI thread's queue keeps running, as on a device
	 * (the renderer waits for the UI thread at times).
	 */
	public static void onGlThread(Runnable call) {
		Future<?> done = sGlThread.submit(call);
		try {
			while (true) {
				idle();
				try {
					done.get(1, TimeUnit.MILLISECONDS);
					break;
				} catch (TimeoutException e) {
					continue;
				}
			}
		} catch (Exception e) {
			throw new AssertionError(e);
		}
		idle();
	}

	private static final ExecutorService sGlThread =
			Executors.newSingleThreadExecutor(r -> new Thread(r, "GLThread"));

	/**
	 * Frames of the GL thread.
	 */
	public void frames(int count) {
		for (int i = 0; i < count; i++) {
			MyRendererES20 renderer = MyRendererES20.getInstance();
			if (renderer == null) {
				break;
			}
			onGlThread(() -> renderer.onDrawFrame(null));
		}
	}

	/**
	 * Runs frames until the condition holds, failing after the limit.
	 */
	public void framesUntil(String what, BooleanSupplier condition) {
		for (int i = 0; i < 5000; i++) {
			if (condition.getAsBoolean()) {
				return;
			}
			frames(1);
		}
		throw new AssertionError("never: " + what);
	}

	private float[] toScreen(float x, float y) {
		MyRender20Game02 renderer = (MyRender20Game02) MyRendererES20.getInstance();
		return new float[] {x * renderer.getMag(), y * renderer.getMag() + mGame.getUpScreenSpace()};
	}

	private void touch(int action, float[] pos) {
		long now = SystemClock.uptimeMillis();
		MotionEvent event = MotionEvent.obtain(now, now, action, pos[0], pos[1], 0);
		mGame.onTouchEvent(event);
		event.recycle();
	}

	/**
	 * A tap at a point of the 320 x 268 design space of the game screen, then two frames.
	 */
	public void tap(float x, float y) {
		float[] pos = toScreen(x, y);
		touch(MotionEvent.ACTION_DOWN, pos);
		touch(MotionEvent.ACTION_UP, pos);
		frames(2);
	}

	/**
	 * A slide across the game screen from one design point to another.
	 */
	public void swipe(float x0, float y0, float x1, float y1) {
		touch(MotionEvent.ACTION_DOWN, toScreen(x0, y0));
		touch(MotionEvent.ACTION_UP, toScreen(x1, y1));
		frames(2);
	}

	public String shownText() {
		return ((CTextView) field(CGameActivity.class, mGame, "mText2")).getStrAll();
	}

	public static Object field(Class<?> owner, Object object, String name) {
		try {
			java.lang.reflect.Field field = owner.getDeclaredField(name);
			field.setAccessible(true);
			return field.get(object);
		} catch (ReflectiveOperationException e) {
			throw new AssertionError(e);
		}
	}

	public View bombCounter() {
		return (View) field(CGameActivity.class, mGame, "mFrameBombCount");
	}

	public String bombText() {
		return ((TextView) field(CGameActivity.class, mGame, "mTextBomb")).getText().toString();
	}

	public CContinueData continueData() {
		return (CContinueData) field(SmartRoom02.class, mTitle, "mContinueData");
	}

	public ActivityController<CMenuActivity> mMenuController = null;

	/**
	 * Taps the menu button; the menu it starts opens over the game, which pauses and stops.
	 */
	public CMenuActivity openMenu() {
		tap(292, 26);
		Intent intent = shadowOf(mGame).getNextStartedActivity();
		if (intent == null || !intent.getComponent().getClassName().equals(
				CMenuActivity.class.getName())) {
			throw new AssertionError("the menu button started no menu: " + intent);
		}
		mGameController.pause().stop();
		mMenuController = Robolectric.buildActivity(CMenuActivity.class, intent).setup();
		return mMenuController.get();
	}

	/**
	 * After the menu has finished itself: the game comes back with the menu's result and its GL
	 * surface made anew, as on a device, and the menu goes.
	 */
	public void closeMenu() {
		Activity menu = mMenuController.get();
		mMenuController.pause();
		mGameController.restart();
		shadowOf(mGame).receiveResult(menu.getIntent(), shadowOf(menu).getResultCode(),
				shadowOf(menu).getResultIntent());
		mGameController.resume();
		MyRendererES20 renderer = MyRendererES20.getInstance();
		if (renderer != null) {
			onGlThread(() -> {
				renderer.onSurfaceCreated(null, null);
				renderer.onSurfaceChanged(null, mGame.getPixelsWidth(), mGame.getPixelsHeight());
			});
		}
		mMenuController.stop().destroy();
	}

	/**
	 * Feeds frames until the renderer has finished the game screen, then hands the game's result
	 * to the title as Android does, and the game screen goes.
	 */
	public void endGame() {
		framesUntil("game finished", () -> mGame.isFinishing());
		mGameController.pause();
		shadowOf(mTitle).receiveResult(mGame.getIntent(), shadowOf(mGame).getResultCode(),
				shadowOf(mGame).getResultIntent());
		mGameController.stop().destroy();
	}

	/**
	 * Presses the Back key on the game screen and gives the dialog it shows.
	 */
	public AlertDialog pressBack() {
		mGame.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		mGame.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		idle();
		return ShadowAlertDialog.getLatestAlertDialog();
	}

	public static String msg(int index) {
		return CDocument.getInstance().getMsg(index);
	}

	public static int curScene() {
		return CDocument.getInstance().getIndexCurScene();
	}
}
