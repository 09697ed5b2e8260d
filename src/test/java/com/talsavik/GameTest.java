package com.talsavik;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Starts MainActivity under Robolectric as a user does. Robolectric never draws a window itself,
 * so {@link #frames} plays the renderer's part: it draws the window (which sets the hit boxes)
 * before each frame the game loop posts to the main looper.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class GameTest {
	MainActivity game;

	@Before
	public void launch() {
		game = Robolectric.buildActivity(MainActivity.class).setup().get();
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
		for (int i = 0; i < count; i++) {
			window.draw(canvas);
			Thread.sleep(20);
			shadowOf(Looper.getMainLooper()).idle();
		}
		window.draw(canvas);
		return screen;
	}
}
