/*
 * Checks MainActivity as it stands right after setup and what pressing Play changes. The three
 * background tiles and the three flames start at x 0 and follow one another, each one width apart.
 * The flames rest on the bottom line alt, a single coin waits, and only the start screen is
 * visible. The ad view is checked to sit centred at the bottom of the frame layout.
 */
package com.talsavik;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.google.android.gms.ads.AdView;

import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;

public class LaunchTest extends GameTest {
	@Test
	public void launchShowsTheGameScreen() {
		assertTrue((game.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);
		assertNull(game.getActionBar());
		assertEquals(MainActivity.alt, game.bg1.bh);
		assertEquals(0f, game.bg1.px, 0);
		// A delta of 1 allows for rounding between the float positions and the tile width.
		assertEquals(game.bg1.bw, game.bg2.px, 1);
		assertEquals(game.bg1.bw * 2, game.bg3.px, 1);
		assertEquals(0, game.cv.valore);
		for (ostacolo flame : new ostacolo[] { game.ost1, game.ost2, game.ost3 })
			assertEquals(MainActivity.alt - flame.bh, flame.py);
		assertEquals(game.ost1.bw, game.ost2.px);
		assertEquals(game.ost1.bw * 2, game.ost3.px);
		List<point> points = children(point.class);
		assertEquals(1, points.size());
		assertEquals(0, points.get(0).valore);
		assertEquals(View.VISIBLE, game.inizio.getVisibility());
		assertEquals(View.INVISIBLE, game.punteggio.getVisibility());
		assertEquals(View.INVISIBLE, game.pause.getVisibility());

		AdView ad = children(AdView.class).get(0);
		assertEquals(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, ((FrameLayout.LayoutParams) ad.getLayoutParams()).gravity);
		// The view's bottom equals the layout's height, and equal left and right margins mean it
		// is centred. A height above zero shows that its size was set before layout.
		assertEquals(game.fl.getHeight(), ad.getBottom());
		assertEquals(game.fl.getWidth() - ad.getRight(), ad.getLeft());
		assertTrue(ad.getHeight() > 0);
	}

	@Test
	public void playStartsTheLoopAndMovesTheWorld() throws InterruptedException {
		point coin = children(point.class).get(0);
		game.findViewById(R.id.start).performClick();
		assertEquals(View.INVISIBLE, game.inizio.getVisibility());
		assertEquals(View.VISIBLE, game.punteggio.getVisibility());
		assertEquals(View.VISIBLE, game.pause.getVisibility());
		assertTrue(game.myThread.isAlive());

		frames(5);
		assertTrue(game.bg1.px < 0);
		assertTrue(game.ost1.px < 0);
		assertTrue(coin.px < game.larg);
		assertTrue(game.cv.py > 0);
	}

	@Test
	public void aSecondGameStartsInTheSameProcess() {
		// alt is static and shared by both activities, so a second activity must still lay out its
		// tiles edge to edge. Its loop is stopped here because @After stops only the first one.
		MainActivity second = Robolectric.buildActivity(MainActivity.class).setup().get();
		assertEquals(second.bg1.bw, second.bg2.px, 1);
		second.ctrlThread("stop");
	}
}
