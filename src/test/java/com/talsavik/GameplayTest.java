/*
 * Drives play through the GameTest harness: each test presses Play, sets the character's or a
 * point's position by hand, then runs 20 ms frames until a MainActivity field changes, and checks
 * scores, speeds, visibility and drawables. A point is moved onto the character so that the next
 * frames see the contact. The end of a game shows as controllo_thread turning false. Timed effects
 * are brought forward by moving the activity's start time back instead of running frames.
 */
package com.talsavik;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.media.SoundPool;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.util.ReflectionHelpers;

public class GameplayTest extends GameTest {
	/** Puts the point on the character, 100 px from the top, where nothing else touches it. */
	private void meet(point p, int valore) {
		game.cv.py = 100;
		// The value passed sets the point's kind: these tests use 0 for a coin, 1 for fire and 2
		// for a flash. The +15 offsets put the point near the character's corner.
		p.updatePos(valore, game.cv.px + 15, game.cv.py + 15);
	}

	private int drawableOf(View view) {
		// Robolectric records which resource a drawable was loaded from, so the pause button's
		// image can be compared with R.drawable.start or R.drawable.pause.
		return shadowOf(view.getBackground()).getCreatedFromResId();
	}

	@Test
	public void touchMakesTheCharacterJumpWithItsSoundThenFall() throws InterruptedException {
		play();
		// A known height lets the jump target be checked as 200 minus salto.
		game.cv.py = 200;
		long now = SystemClock.uptimeMillis();
		// The touch goes to the activity itself, not to a button, so any point of the screen
		// starts a jump.
		game.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 300, 0));
		assertTrue(game.cv.in_salita);
		assertEquals(200 - game.cv.salto, game.cv.dest);
		// The field is private, so it is read by reflection. The SoundPool shadow keeps a record
		// of which resources were played.
		SoundPool sounds = ReflectionHelpers.getField(game, "sounds");
		assertTrue(shadowOf(sounds).wasResourcePlayed(R.raw.jump));

		// Waits until the character has really moved up before checking that it shows valore 1
		// while rising.
		until(() -> game.cv.py < 200);
		assertEquals(1, game.cv.valore);
		int top = game.cv.py;
		// Tracks the peak, the smallest py, while in_salita holds. The cap of 100 frames makes a
		// jump that never ends fail at the assert below instead of looping forever.
		for (int i = 0; i < 100 && game.cv.in_salita; i++) {
			frames(1);
			top = Math.min(top, game.cv.py);
		}
		assertFalse(game.cv.in_salita);
		assertEquals(0, game.cv.valore);
		// The peak may stop up to 5 px short of dest.
		assertTrue(top <= game.cv.dest + 5);
		frames(2);
		// Two frames later the character must be more than 5 px below its peak, so it is falling.
		assertTrue(game.cv.py > top + 5);
	}

	@Test
	public void coinsScoreAndRaiseTheGameAtPunteggioSteps() throws InterruptedException {
		point coin = play();
		meet(coin, 0);
		until(() -> game.punti == 1);
		assertEquals("1", game.punteggio.getText().toString());
		assertFalse(children(point.class).contains(coin));
		assertEquals(2, children(point.class).size());
		// The coin is removed and two new points are placed past the right edge, larg.
		assertTrue(children(point.class).stream().allMatch(p -> p.px > game.larg));

		int speed = game.velocita_pt;
		// The score is set to 4, in both the field and the label, so one more coin reaches 5,
		// where velocita_pt must rise by exactly one.
		game.punti = 4;
		game.punteggio.setText("4");
		meet(children(point.class).get(0), 0);
		until(() -> game.punti == 5);
		assertEquals("5", game.punteggio.getText().toString());
		assertEquals(speed + 1, game.velocita_pt);
	}

	@Test
	public void flashSpeedsThePointsForTwoSeconds() throws InterruptedException {
		point flash = play();
		int speed = game.velocita_pt;
		meet(flash, 2);
		until(() -> game.cv.controllo_velocita);
		assertEquals(speed + 5, game.velocita_pt);
		assertEquals(3, game.cv.valore);
		assertFalse(children(point.class).contains(flash));

		game.cv.py = 100;
		// Moving the start time back 2000 ms makes the flash's two seconds run out at once.
		game.start.set(game.start.toMillis(true) - 2000);
		until(() -> !game.cv.controllo_velocita);
		assertEquals(speed, game.velocita_pt);
		assertFalse(game.cv.controllo_velocita);
		assertNotEquals(3, game.cv.valore);
	}

	/**
	 * Game over means the loop has stopped, all three speeds are zero and the character shows
	 * valore 2. The end-screen views are shown and pause is hidden.
	 */
	private void assertGameOver() {
		assertFalse(game.controllo_thread);
		assertEquals(0, game.velocita_pt);
		assertEquals(0f, game.velocita_bg, 0);
		assertEquals(0, game.velocita_st);
		assertEquals(2, game.cv.valore);
		assertEquals(View.VISIBLE, game.game_over.getVisibility());
		assertEquals(View.VISIBLE, game.restart.getVisibility());
		assertEquals(View.VISIBLE, game.score.getVisibility());
		assertEquals(View.INVISIBLE, game.pause.getVisibility());
	}

	@Test
	public void touchingAFlameEndsTheGame() throws InterruptedException {
		play();
		crashIntoAFlame();
		assertGameOver();
	}

	@Test
	public void touchingFireEndsTheGame() throws InterruptedException {
		meet(play(), 1);
		until(() -> !game.controllo_thread);
		assertGameOver();
	}

	@Test
	public void pauseButtonFreezesTheGameAndResumesIt() throws InterruptedException {
		point coin = play();
		int speed = game.velocita_pt;
		game.pause.performClick();
		// The pause takes hold during this frame. Positions are read after it and must stay the
		// same through the next three frames.
		frames(1);
		float bg = game.bg1.px;
		int flames = game.ost1.px, px = coin.px;
		frames(3);
		assertEquals(bg, game.bg1.px, 0);
		assertEquals(flames, game.ost1.px);
		assertEquals(px, coin.px);
		assertEquals(R.drawable.start, drawableOf(game.pause));

		game.pause.performClick();
		// The speed comes back at the click, before any frame runs.
		assertEquals(speed, game.velocita_pt);
		assertEquals(R.drawable.pause, drawableOf(game.pause));
		frames(2);
		assertTrue(game.bg1.px < bg);
		assertTrue(coin.px < px);
	}

	@Test
	public void leavingTheAppPausesTheGame() throws InterruptedException {
		// Runs one pause and resume before Play, so the later checks show that Play still starts
		// and moves the game after that cycle.
		controller.pause().resume();
		play();
		frames(2);
		assertFalse(game.ctrl_pause);
		assertTrue(game.bg1.px < 0);

		// Pausing the activity must pause the game the same way its button does.
		controller.pause();
		assertTrue(game.ctrl_pause);
		assertFalse(game.controllo_thread);
		assertEquals(0, game.velocita_pt);
		assertEquals(R.drawable.start, drawableOf(game.pause));
	}

	@Test
	public void restartAfterGameOverStartsANewGame() throws InterruptedException {
		point old = play();
		crashIntoAFlame();
		assertFalse(game.controllo_thread);

		game.restart.performClick();
		// Restart drops the old points and leaves exactly one new point, with the score reset to
		// "0" and a live thread.
		assertFalse(children(point.class).contains(old));
		assertEquals(1, children(point.class).size());
		assertEquals("0", game.punteggio.getText().toString());
		assertEquals(View.INVISIBLE, game.game_over.getVisibility());
		assertEquals(View.VISIBLE, game.pause.getVisibility());
		assertTrue(game.myThread.isAlive());
		float bg = game.bg1.px;
		frames(2);
		assertTrue(game.bg1.px < bg);
	}

	@Test
	public void backPausesAndAsksToExit() throws InterruptedException {
		play();
		game.onBackPressed();
		assertTrue(game.ctrl_pause);
		// The dialog is the latest one shown after back was pressed.
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(dialog.isShowing());
		assertEquals("Exit", shadowOf(dialog).getTitle().toString());

		// The negative button closes the dialog but leaves the game paused at speed 0.
		dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		assertTrue(game.ctrl_pause);
		assertEquals(0, game.velocita_pt);
	}

	@Test
	public void circlesIntersectWhenTheyTouchOrOverlap() {
		assertTrue(game.CircleIntersect(0, 0, 3, 5, 0, 2));
		assertTrue(game.CircleIntersect(0, 0, 3, 1, 1, 1));
		assertFalse(game.CircleIntersect(0, 0, 3, 0, 6, 2));
	}
}
