package com.talsavik;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

/**
 * Starts MainActivity under Robolectric as a user does. Robolectric never draws a window itself,
 * so {@link #frames} plays the renderer's part: it draws the window (which sets the hit boxes)
 * before the frames that the game loop posts to the main looper run.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class GameTest {
	ActivityController<MainActivity> controller;
	MainActivity game;

	@Before
	public void launch() {
		controller = Robolectric.buildActivity(MainActivity.class).setup();
		game = controller.get();
	}

	@After
	public void stopLoop() {
		game.ctrlThread("stop");
	}

	<T extends View> List<T> children(Class<T> type) {
		List<T> found = new ArrayList<>();
		for (int i = 0; i < game.fl.getChildCount(); i++)
			if (type.isInstance(game.fl.getChildAt(i)))
				found.add(type.cast(game.fl.getChildAt(i)));
		return found;
	}

	Bitmap frames(int count) throws InterruptedException {
		View window = game.getWindow().getDecorView();
		Bitmap screen = Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(screen);
		ShadowLooper looper = shadowOf(Looper.getMainLooper());
		for (int i = 0; i < count; i++) {
			window.draw(canvas);
			Thread.sleep(20);
			looper.idle();
		}
		window.draw(canvas);
		return screen;
	}

	/** Presses Play, runs a frame and gives the first point. */
	point play() throws InterruptedException {
		game.findViewById(R.id.start).performClick();
		frames(1);
		return children(point.class).get(0);
	}

	/** Drops the character onto the first flame and runs until the loop stops. */
	void crashIntoAFlame() throws InterruptedException {
		game.cv.py = game.ost1.py - 30;
		until(() -> !game.controllo_thread);
	}

	/** Runs frames until done holds, a second at the most. */
	void until(BooleanSupplier done) throws InterruptedException {
		until(done, 50);
	}

	/** Runs frames until done holds, at most the given number of 20 ms frames. */
	void until(BooleanSupplier done, int most) throws InterruptedException {
		for (int i = 0; i < most && !done.getAsBoolean(); i++)
			frames(1);
	}
}
